package com.talrera.compose.bean;

/**
 * Order request of ComposeManager.payV2, sent to the server as JSON; the UnionPay channel
 * (module.pay.ChinaPay) takes it as its PayReq.
 */
public class PayReqV2 extends com.talrera.bean.pay.PayReq {
    public String productId;
    public String rmb;
    public String couponRecordId;
    public String orderIdList;
    public String activityOrderIdList;
    public String addressId;
    public String machineId;
    public boolean isJumpAdultCheck;
    {
        checkOrderAfterPay = true;
    }

    public PayReqV2() {
    }

    public PayReqV2(String productId, String productType, int payType) {
        this.productId = productId;
        this.productType = productType;
        this.payType = payType;
    }

    public void setCheckOrderAfterPay(boolean checkOrderAfterPay) {
        this.checkOrderAfterPay = checkOrderAfterPay;
    }
}
