/*
 * Holds code, msg and a nested Data whose only value is a long expiryTime, all read-only here;
 * getData returns null when data is unset.
 */
package com.talrera.bean;

public class QueryProductOrderBean {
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

    public static class Data {
        private long expiryTime;

        public long getExpiryTime() {
            return expiryTime;
        }
    }
}
