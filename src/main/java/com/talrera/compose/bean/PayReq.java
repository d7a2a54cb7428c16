package com.talrera.compose.bean;

/**
 * An order created by the server for PayReqV2: what is handed to the pay channel.
 */
public class PayReq {
    public String orderId;
    public int payType;
    public String payInfo;
}
