package com.talrera.flavor;

import android.app.Activity;
import android.os.Handler;

import java.util.HashMap;
import java.util.Map;

/**
 * Payment entry of the build flavor. This flavor carries no Alipay SDK, so a payment is never made: the caller's
 * handler gets the Alipay result map with status "6001" (cancelled by the user).
 */
public class FlavorHelper {
    public static void payByAli(Activity activity, String orderInfo, Handler handler, int what) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("memo", "支付取消");
        handler.sendMessage(handler.obtainMessage(what, result));
    }
}
