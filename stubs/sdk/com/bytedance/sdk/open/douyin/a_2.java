// Stand-in for the Douyin open SDK's obfuscated factory alias a_2: same as DouYinOpenApiFactory.
package com.bytedance.sdk.open.douyin;

import android.app.Activity;

import com.bytedance.sdk.open.douyin.api.DouYinOpenApi;

public class a_2 {
    public static DouYinOpenApi create(Activity activity) {
        return DouYinOpenApiFactory.create(activity);
    }
}
