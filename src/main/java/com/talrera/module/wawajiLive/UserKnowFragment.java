/*
 * Loads the play protocol page in a WebView and hands every link the page follows to the app
 * router instead of the WebView. full picks one of two layouts. The page address is the PHP API
 * base URL plus a fixed path.
 */
package com.talrera.module.wawajiLive;

import android.annotation.SuppressLint;

import com.fenrorel.agentclient.R;
import com.talrera.module.app.AppConfig;
import com.talrera.module.base.BaseFragment;
import com.talrera.util.APPUtils;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * 用户须知: the play protocol page. full fills a dialog page; otherwise the page takes its content
 * height inside the room's footer. Links open through the app router.
 */
public class UserKnowFragment extends BaseFragment {
    /**
     * Set only by newInstance and not stored in arguments, so a fragment the system recreates
     * falls back to the non-full layout.
     */
    private boolean full;

    public static UserKnowFragment newInstance(boolean full) {
        UserKnowFragment fragment = new UserKnowFragment();
        fragment.full = full;
        return fragment;
    }

    @Override
    protected int setContentView() {
        return full ? R.layout.fr_user_know_full : R.layout.fr_user_know;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initData() {
        WebView webView = getView().findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                APPUtils.jumpUrl(getContext(), url);
                // Returning true stops the WebView from loading the link itself, so the protocol
                // page stays in place.
                return true;
            }
        });
        webView.loadUrl(AppConfig.PHP_API_URL + "client/play/actProtocol?type=0");
    }
}
