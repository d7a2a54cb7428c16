/*
 * Data extends QueryOrderResp without adding members, reusing it under this name.
 */
package com.talrera.bean;

public class QueryOrderBean {

    public static class Data extends com.talrera.compose.bean.QueryOrderResp {
    }
}
