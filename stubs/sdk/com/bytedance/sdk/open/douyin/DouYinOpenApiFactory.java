// Stand-in for the Douyin open SDK's DouYinOpenApiFactory: no Douyin app exists here, so the api reports it missing; a returning intent carries its response in the extras named below.
package com.bytedance.sdk.open.douyin;

import android.app.Activity;
import android.content.Intent;

import com.bytedance.sdk.open.aweme.common.handler.IApiEventHandler;
import com.bytedance.sdk.open.aweme.share.Share;
import com.bytedance.sdk.open.douyin.api.DouYinOpenApi;

public class DouYinOpenApiFactory {
    public static final String EXTRA_TYPE = "douyin.type", EXTRA_ERROR_CODE = "douyin.errorCode",
            EXTRA_SUB_ERROR_CODE = "douyin.subErrorCode", EXTRA_ERROR_MSG = "douyin.errorMsg";

    public static DouYinOpenApi create(Activity activity) {
        return new DouYinOpenApi() {
            @Override
            public boolean handleIntent(Intent intent, IApiEventHandler eventHandler) {
                if (intent == null || intent.getIntExtra(EXTRA_TYPE, 0) != 4) {
                    eventHandler.onErrorIntent(intent);
                    return false;
                }
                Share.Response response = new Share.Response();
                response.errorCode = intent.getIntExtra(EXTRA_ERROR_CODE, 0);
                response.subErrorCode = intent.getIntExtra(EXTRA_SUB_ERROR_CODE, 0);
                response.errorMsg = intent.getStringExtra(EXTRA_ERROR_MSG);
                eventHandler.onResp(response);
                return true;
            }

            @Override
            public boolean isAppInstalled() {
                return false;
            }
        };
    }
}
