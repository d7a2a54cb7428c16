/*
 * Parses the page's JSON payment parameters and dispatches on payType. The three outcomes are a
 * WeChat mini program launch, loading an Alipay page, or the activity's other pay flow. Any
 * exception during parsing or dispatch is caught, logged and shown as a toast.
 */
package com.zalnelin.quzhua.moudle.login

import com.talrera.compose.main.ComposeManager
import com.talrera.compose.util.LogUtil
import com.talrera.compose.util.ToastUtil
import org.json.JSONObject

class NativePayTask(
    private val param: String,
    private val activity: WebViewActivity
) {
    fun run() {
        try {
            val jsonObject = JSONObject(param)
            // "41": WeChat mini program, "28": Alipay, anything else goes through the pay SDK
            val payTypeStr = jsonObject.optString("payType", "41")
            if (payTypeStr == "41") {
                // If the WeChat configuration check fails, nothing is launched and nothing is
                // logged.
                if (ComposeManager.getShareManager().checkWxConfig()) {
                    val wxMiniId = jsonObject.optString("wxMiniId", "")
                    val wxMiniPath = jsonObject.optString("wxMiniPath", "")

                    // Both values must be non-empty; otherwise the request is only logged.
                    if (wxMiniId.isNotEmpty() && wxMiniPath.isNotEmpty()) {
                        activity.launchWxMiniProgram(wxMiniId, wxMiniPath)
                    } else {
                        LogUtil.dx("微信小程序支付参数缺失: wxMiniId=$wxMiniId, wxMiniPath=$wxMiniPath")
                    }
                }
            } else if (payTypeStr == "28") {
                val zfbPath = jsonObject.optString("zfbPath", "")
                if (zfbPath.isNotEmpty()) {
                    activity.loadPayHtml(zfbPath)
                } else {
                    LogUtil.e("支付宝支付参数缺失")
                }
            } else {
                activity.startOtherPay(jsonObject, payTypeStr)
            }
        } catch (exception: Exception) {
            LogUtil.e("nativePay解析异常: " + exception.message)
            exception.printStackTrace()
            ToastUtil.show("支付异常！APP内存告警，可重启APP后再试！")
        }
    }
}
