// Stand-in for the Douyin open SDK's DouYinOpenApi: the entry point of share/sign-in.
package com.bytedance.sdk.open.douyin.api;

import android.content.Intent;

import com.bytedance.sdk.open.aweme.common.handler.IApiEventHandler;
import com.bytedance.sdk.open.aweme.share.Share;

public interface DouYinOpenApi {
    /** Dispatches a response the Douyin app sent back; false when the intent carries none. */
    boolean handleIntent(Intent intent, IApiEventHandler eventHandler);

    boolean isAppInstalled();

    boolean share(Share.Request request);
}
