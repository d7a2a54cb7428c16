/*
 * Nests a serializable Address under DataBean, and neither outer type has fields. Address exposes
 * public fields and getters for the int addressId, recipient, phone and addr, and the province,
 * city, area and town parts.
 */
package com.talrera.bean.address;

import java.io.Serializable;

public class AddressEntity {

    public static class DataBean {

        public static class Address implements Serializable {
            public int addressId;
            public String toName;
            public String phone;
            public String addr;
            public String province;
            public String city;
            public String area;
            public String town;
            /**
             * controlled has no getter, so it is read only through the public field.
             */
            public String controlled;

            public int getAddressId() {
                return addressId;
            }

            public String getToname() {
                return toName;
            }

            public String getPhone() {
                return phone;
            }

            public String getAddr() {
                return addr;
            }

            public String getProvince() {
                return province;
            }

            public String getCity() {
                return city;
            }

            public String getArea() {
                return area;
            }

            public String getTown() {
                return town;
            }
        }
    }
}
