// Stand-in for the Douyin open SDK's DouYinOpenApiFactory: no Douyin app exists here, so the api reports it missing and finds no response in any intent.
package com.bytedance.sdk.open.douyin;

import android.app.Activity;
import android.content.Intent;

import com.bytedance.sdk.open.aweme.common.handler.IApiEventHandler;
import com.bytedance.sdk.open.douyin.api.DouYinOpenApi;

public class DouYinOpenApiFactory {
    public static DouYinOpenApi create(Activity activity) {
        return new DouYinOpenApi() {
            @Override
            public boolean handleIntent(Intent intent, IApiEventHandler eventHandler) {
                return false;
            }

            @Override
            public boolean isAppInstalled() {
                return false;
            }
        };
    }
}
