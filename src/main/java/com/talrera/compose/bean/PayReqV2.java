package com.talrera.compose.bean;

/**
 * Order request of ComposeManager.payV2, sent to the server as JSON.
 */
public class PayReqV2 {
    public String productId;
    public String productType;
    public int payType;
    public String rmb;
    public String couponRecordId;
    public String orderIdList;
    public String activityOrderIdList;
    public String addressId;
    public String machineId;
    public boolean isJumpAdultCheck;
    private transient boolean checkOrderAfterPay = true;

    public PayReqV2() {
    }

    public PayReqV2(String productId, String productType, int payType) {
        this.productId = productId;
        this.productType = productType;
        this.payType = payType;
    }

    public boolean isCheckOrderAfterPay() {
        return checkOrderAfterPay;
    }

    public void setCheckOrderAfterPay(boolean checkOrderAfterPay) {
        this.checkOrderAfterPay = checkOrderAfterPay;
    }
}
