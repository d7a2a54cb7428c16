/*
 * Holds a msg and a nested Data with ordersign and out_trade_no, all read-only here.
 */
package com.talrera.bean;

public class AliPayBean {
    private String msg;
    private Data data;

    public String getMsg() {
        return msg;
    }

    public Data getData() {
        return data;
    }

    /**
     * getData returns null when data was never filled.
     */
    public static class Data {
        private String ordersign;
        private String out_trade_no;

        public String getOrdersign() {
            return ordersign;
        }

        public String getOut_trade_no() {
            return out_trade_no;
        }
    }
}
