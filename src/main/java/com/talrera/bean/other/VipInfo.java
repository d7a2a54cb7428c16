/*
 * VIP offer answer: code, msg and data with the VIP id, current and original price, an expiry time
 * and a list of powers, each an icon and a name.
 */
package com.talrera.bean.other;

import java.util.List;

public class VipInfo {
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String vip_id;
        /**
         * Prices are Strings, so compare or compute with them only after parsing.
         */
        private String now_price;
        private String original_price;
        /**
         * A long, so the value is not cut down to the int range.
         */
        private long expire_time;
        private List<PowersBean> powers;

        public String getVip_id() {
            return vip_id;
        }

        public String getNow_price() {
            return now_price;
        }

        public String getOriginal_price() {
            return original_price;
        }

        public long getExpire_time() {
            return expire_time;
        }

        /**
         * Returns the held list itself, or null if none came.
         */
        public List<PowersBean> getPowers() {
            return powers;
        }

        public static class PowersBean {
            private String icon;
            private String name;

            public String getIcon() {
                return icon;
            }

            public String getName() {
                return name;
            }
        }
    }
}
