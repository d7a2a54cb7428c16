package com.talrera.module.main;

import android.content.Context;
import android.content.Intent;

/**
 * The app's Weibo page, shown in the same web screen as WebViewActivity.
 */
public class WebViewSinaActivity extends WebViewActivity {

    public static void toWebView(Context context, String url) {
        context.startActivity(new Intent(context, WebViewSinaActivity.class).putExtra("url", url));
    }
}
