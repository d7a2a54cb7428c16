/*
 * Pays through the ChinaPay mobile-payment SDK. createOrder sends the base class's JSON body to
 * pay/createPay, and the base orderCallback hands the prepay data to onOrderCreated, which opens
 * the SDK's activity with the returned sign. The base class's lifecycle observer calls onPayResult
 * on every resume of the host activity. onPayResult reads the result the SDK stored, logs it,
 * reports success or failure, and then re-initialises the SDK's global info.
 */
package com.talrera.module.pay;

import android.content.Intent;
import android.text.TextUtils;

import com.chinapay.mobilepayment.activity.MainActivity;
import com.chinapay.mobilepayment.global.CPGlobalInfo;
import com.chinapay.mobilepayment.global.ResultInfo;
import com.chinapay.mobilepayment.utils.Utils;
import com.talrera.bean.pay.PayReq;
import com.talrera.bean.pay.PrepayResp;
import com.talrera.module.base.BaseActivity;
import com.talrera.service.LogService;

public class ChinaPay extends PayChannel<PrepayResp> {

    public ChinaPay(BaseActivity activity, PayService payService, PayReq payReq) {
        super(activity, payService, payReq);
    }

    @Override
    public void createOrder() {
        // super.createOrder must run first: it is the only place requestBody is built from payReq.
        super.createOrder();
        payService.createOrder(requestBody).enqueue(orderCallback);
    }

    @Override
    protected void onPayResult() {
        // This runs on every resume, not only after a payment, so nothing happens unless the SDK
        // holds a result.
        if (null != Utils.getResultInfo()) {
            ResultInfo resultInfo = Utils.getResultInfo();
            // A null or empty response code reports nothing, but CPGlobalInfo.init below still
            // runs.
            if (null != resultInfo.getRespCode()
                    && !resultInfo.getRespCode().equals("")) {
                Utils.getResultInfo();
                String orderInfo = ResultInfo.getOrderInfo();

                String inFo = "应答码：" + resultInfo.getRespCode() + "\n应答描述:"
                        + resultInfo.getRespDesc() + "\n" + "订单信息:"
                        + orderInfo;
                LogService.writeLogx(inFo);
                // Only "0000" takes the success path: it polls the server when
                // isCheckOrderAfterPay is set, and otherwise calls onPayDone(true) at once.
                if (TextUtils.equals(resultInfo.getRespCode(), "0000")) {
                    if (payReq.isCheckOrderAfterPay()) {
                        checkOrderAfterPay();
                    } else {
                        if (payCallback != null) payCallback.onPayDone(true, currentOrderId, null);
                    }
                } else {
                    if (payCallback != null) payCallback.onPayDone(false, currentOrderId, null);
                    // currentOrderId is static and shared by all channels, so it is cleared before
                    // the failure is shown.
                    currentOrderId = null;
                    onPayFailed(resultInfo.getRespDesc());
                }
            }
            CPGlobalInfo.init();
        }
    }

    @Override
    protected void onOrderCreated(PrepayResp data) {
        // This overwrites the id that orderCallback already copied from entity.msg.
        currentOrderId = data.orderId;
        recordOrderToWawaFragment();
        Intent intent = new Intent(activity, MainActivity.class);
        intent.putExtra("orderInfo", data.sign);
        intent.putExtra("mode", "00");
        activity.startActivity(intent);
    }
}
