/*
 * Answer envelope of an icon list: code, msg and data, whose list holds activity icons with id,
 * image, description and link.
 */
package com.talrera.bean.main;

import java.util.List;

public class IconEntity {
    private int code;
    private String msg;
    private Data data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Data getData() {
        return data;
    }

    /**
     * data and its list may each be null, so reach entries through getData and getList with
     * checks.
     */
    public static class Data {
        private List<DataBean> list;

        public List<DataBean> getList() {
            return list;
        }

        public static class DataBean {
            /**
             * These fields are public and also have getters; both ways reach the same values.
             */
            public String activityId;
            public String icon;
            public String desci;
            public String link;

            public String getActivityId() {
                return activityId;
            }

            public String getIcon() {
                return icon;
            }

            public String getDesci() {
                return desci;
            }

            public String getLink() {
                return link;
            }
        }
    }
}
