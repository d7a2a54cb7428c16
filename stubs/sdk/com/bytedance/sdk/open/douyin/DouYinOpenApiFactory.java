// Stand-in for the Douyin open SDK's DouYinOpenApiFactory: the Douyin app counts as installed when the package manager knows it;
// a share hands the media to that app; a returning intent carries its response in the extras named below.
package com.bytedance.sdk.open.douyin;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.bytedance.sdk.open.aweme.common.handler.IApiEventHandler;
import com.bytedance.sdk.open.aweme.share.Share;
import com.bytedance.sdk.open.douyin.api.DouYinOpenApi;

import java.util.ArrayList;

/**
 * Builds an API object that reports any intent without a type-4 extra to onErrorIntent, turns
 * type-4 extras into a Share.Response for onResp, and shares by sending every media path as one
 * video send intent to the Douyin package, only when that package is installed.
 */
public class DouYinOpenApiFactory {
    public static final String EXTRA_TYPE = "douyin.type", EXTRA_ERROR_CODE = "douyin.errorCode",
            EXTRA_SUB_ERROR_CODE = "douyin.subErrorCode", EXTRA_ERROR_MSG = "douyin.errorMsg";
    private static final String DOUYIN = "com.ss.android.ugc.aweme";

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
                try {
                    return activity.getPackageManager().getPackageInfo(DOUYIN, 0) != null;
                } catch (PackageManager.NameNotFoundException e) {
                    return false;
                }
            }

            @Override
            public boolean share(Share.Request request) {
                if (!isAppInstalled()) return false;
                ArrayList<Uri> media = new ArrayList<>();
                for (String path : request.mediaPaths) media.add(Uri.parse(path));
                activity.startActivity(new Intent(Intent.ACTION_SEND_MULTIPLE).setPackage(DOUYIN).setType("video/*")
                        .putParcelableArrayListExtra(Intent.EXTRA_STREAM, media).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION));
                return true;
            }
        };
    }
}
