/*
 * Receives the result intent from the open SDK. onCreate hands the launching intent to a
 * DouYinOpenApi, which calls back onResp or onErrorIntent on this activity. A share result becomes
 * a toast and the activity closes.
 */
package com.fenrorel.agentclient.douyinapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.bytedance.sdk.open.aweme.common.handler.IApiEventHandler;
import com.bytedance.sdk.open.aweme.common.model.BaseReq;
import com.bytedance.sdk.open.aweme.common.model.BaseResp;
import com.bytedance.sdk.open.aweme.share.Share;
import com.bytedance.sdk.open.douyin.DouYinOpenApiFactory;
import com.bytedance.sdk.open.douyin.api.DouYinOpenApi;
import com.talrera.service.LogService;
import com.talrera.util.ToastUtil;

public class DouYinEntryActivity extends Activity implements IApiEventHandler {

    DouYinOpenApi douYinOpenApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // handleIntent dispatches to this activity's IApiEventHandler callbacks.
        douYinOpenApi = DouYinOpenApiFactory.create(this);
        douYinOpenApi.handleIntent(this.getIntent(), this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onErrorIntent(Intent intent) {
        // An intent the SDK cannot handle shows a failure toast and closes the activity at once.
        ToastUtil.show("分享失败");
        finish();
    }

    /**
     * 分享后的回调，类型 4 为分享结果
     */
    @Override
    public void onResp(BaseResp baseResp) {
        if (baseResp.getType() == 4) {
            Share.Response response = (Share.Response) baseResp;
            // Logs the error code, sub-code and message for every share result.
            LogService.writeLogx("分享失败,errorCode: " + response.errorCode + "subcode" + response.subErrorCode + " Error Msg : " + response.errorMsg);
            // errorCode 0 gives the success toast, -2 the cancelled toast, and any other value the
            // failure toast.
            switch (response.errorCode) {
                case 0:
                    ToastUtil.show("分享成功");
                    break;
                case -2:
                    ToastUtil.show("取消分享");
                    break;
                default:
                    ToastUtil.show("分享失败");
                    break;
            }
            // Finishes only for share results; other response types leave the activity open.
            finish();
        }
    }
}
