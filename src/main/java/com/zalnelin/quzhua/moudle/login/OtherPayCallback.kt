/*
 * Reports a finished payment back to the page by calling a JavaScript callback chosen by the
 * request's payType.
 */
package com.zalnelin.quzhua.moudle.login

import com.talrera.compose.bean.PayReqV2
import com.talrera.compose.bean.QueryOrderResp
import com.talrera.compose.pay.PayAdapter
import com.talrera.compose.util.LogUtil

class OtherPayCallback(
    private val payReq: PayReqV2,
    private val activity: WebViewActivity
) : PayAdapter() {
    override fun onPayDone(success: Boolean, orderId: String?, resp: QueryOrderResp?) {
        super.onPayDone(success, orderId, resp)
        // The order ID is passed on only for a successful payment with a non-null ID. For example,
        // success=false with orderId "A1" gives ''.
        val finalOrderId = if (success && orderId != null) orderId else ""
        LogUtil.dx("支付回调: success=" + success + ", orderId=" + finalOrderId)
        // Only payType 22 and payType 4 notify the page; any other type stops after logging.
        if (payReq.payType == 22) {
            activity.webView?.evaluateJavascript("window.app.unionPayCallback('" + finalOrderId + "')", null)
        } else if (payReq.payType == 4) {
            activity.webView?.evaluateJavascript("window.app.nativePayCallback('" + finalOrderId + "')", null)
        }
    }
}
