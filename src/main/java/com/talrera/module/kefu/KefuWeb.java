package com.talrera.module.kefu;

import android.net.Uri;
import android.os.Bundle;

import com.talrera.bean.account.Account;
import com.talrera.module.app.AppConfig;
import com.talrera.module.base.BaseActivity;
import com.talrera.module.main.WebViewActivity;

/**
 * Opens the customer-service page of the signed-in user in the web screen; an order's submitId in
 * the extras goes along so the service sees which order it is about.
 */
public class KefuWeb {
    private final BaseActivity activity;

    private KefuWeb(BaseActivity activity) {
        this.activity = activity;
    }

    public static KefuWeb newInstance(BaseActivity activity) {
        return new KefuWeb(activity);
    }

    public void launchKefu(Bundle extras) {
        Uri.Builder url = Uri.parse(AppConfig.SERVER + "h5/kefu.html").buildUpon()
                .appendQueryParameter("userId", Account.curUid());
        Object submitId = extras == null ? null : extras.getSerializable("submitId");
        if (submitId != null) url.appendQueryParameter("submitId", submitId.toString());
        WebViewActivity.toWebView(activity, url.build().toString());
    }
}
