package com.talrera.compose.bean;

/**
 * Result of an order query: the coin balance after the order; for a hold order also its status
 * (0 = not settled yet) and the hold seconds left.
 */
public class QueryOrderResp {
    public String coin;
    public int status;
    public int leftTime;
}
