package com.talrera.bean.pay;

/**
 * Created order: id and the signed order info handed to the pay SDK.
 */
public class PrepayResp {
    public String orderId;
    public String sign;
}
