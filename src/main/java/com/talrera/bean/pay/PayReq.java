package com.talrera.bean.pay;

/**
 * Order request of the PayChannel path, sent as JSON. payType is a PayChannel channel constant,
 * productType a PayChannel product constant.
 */
public class PayReq {
    public int payType;
    public String productType;
    public boolean checkOrderAfterPay;

    public boolean isCheckOrderAfterPay() {
        return checkOrderAfterPay;
    }
}
