/*
 * Reservation answer: code, msg and data with the subscriber count and the user's rank.
 */
package com.talrera.bean.main;

public class ReserveBaseInfo {
    public int code;
    public String msg;
    public ReserveInfo data;

    public ReserveInfo getData() {
        return data;
    }

    public static class ReserveInfo {
        public int subscribeNum;
        public int subscribeRank;
    }
}
