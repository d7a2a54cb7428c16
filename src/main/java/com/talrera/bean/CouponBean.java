/*
 * Nests the charge-coupon list under DataBean. CouponBean itself has no fields, so the data is
 * reached only through DataBean.getChargeCoupon.
 */
package com.talrera.bean;

import java.util.List;

public class CouponBean {

    public static class DataBean {
        private List<ChargeCouponBean> chargeCoupon;

        public List<ChargeCouponBean> getChargeCoupon() {
            return chargeCoupon;
        }

        /**
         * Each coupon has an id, a name, an int condition and an int award. Only id and name have
         * setters, so condition and award stay 0 unless filled from outside.
         */
        public static class ChargeCouponBean {
            private int id;
            private String name;
            private int condition;
            private int award;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getCondition() {
                return condition;
            }

            public int getAward() {
                return award;
            }
        }
    }
}
