// Stand-in for ChinaPay's ResultInfo: the answer of the last payment screen.
package com.chinapay.mobilepayment.global;

public class ResultInfo {
    private static String orderInfo;
    private final String respCode;
    private final String respDesc;

    public ResultInfo(String respCode, String respDesc, String order) {
        this.respCode = respCode;
        this.respDesc = respDesc;
        orderInfo = order;
    }

    public String getRespCode() {
        return respCode;
    }

    public String getRespDesc() {
        return respDesc;
    }

    public static String getOrderInfo() {
        return orderInfo;
    }
}
