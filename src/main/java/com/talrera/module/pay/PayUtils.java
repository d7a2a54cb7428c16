/*
 * Fetches a payment configuration from the server and copies its fields into the shared account
 * data held in App.myAccount. The request runs asynchronously, and its values are applied only
 * when the callback reports a positive state. The no-argument overload passes null, so the request
 * falls back to the default channel.
 */
package com.talrera.module.pay;

import android.text.TextUtils;

import com.talrera.bean.Data;
import com.talrera.compose.bean.BaseEntity;
import com.talrera.compose.bean.PayConfigInfo;
import com.talrera.module.app.App;
import com.talrera.net.DollService;
import com.talrera.net.Tcallback;

@Deprecated
public class PayUtils {


    /**
     * Passes a null channel, so the overload below substitutes its default.
     */
    public static void reqWxConfig() {
        reqWxConfig(null);
    }

    public static void reqWxConfig(String channel) {
        // A null or empty channel both fall back to "pop".
        if (TextUtils.isEmpty(channel)) {
            channel = "pop";
        }
        // The call is enqueued and returns at once, so code that reads switchData right after this
        // call still sees the old values.
        App.retrofit.create(DollService.class).reqWechatConfig(channel, "")
                .enqueue(new Tcallback<BaseEntity<PayConfigInfo>>() {
                    @Override
                    public void onCallback(BaseEntity<PayConfigInfo> bean, int stateFromResult) {
                        // A zero or negative state leaves the account data untouched.
                        if (stateFromResult > 0) {
                            // The values are written into the shared Data object itself, so every
                            // holder of App.myAccount.data sees them; shrink goes on data, and the
                            // rest go on its switchData.
                            Data data = App.myAccount.data;
                            Data.SwitchData switchData = data.switchData;
                            switchData.payAppId = bean.data.miniAppId;
                            switchData.wechatPay = bean.data.wechatType;
                            data.shrink = bean.data.shrink;
                            switchData.firstPopFoldWechat = bean.data.firstPopFoldWechat;
                            switchData.popFoldWechat = bean.data.popFoldWechat;
                            switchData.zfbType = bean.data.zfbType;
                            switchData.mchId = bean.data.mchId;
                        }
                    }
                });
    }
}
