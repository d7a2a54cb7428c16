/*
 * Hosts one WebViewFragment in R.id.web_container, built from the "url" and "tag" extras that the
 * two toWebView starters put on the intent. Back presses go to the fragment first, and the
 * activity closes only when the fragment reports it did not handle them.
 */
package com.talrera.module.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.fenrorel.agentclient.R;
import com.talrera.module.base.BaseActivity;

/**
 * Shows a web page (extra "url") in the app's WebViewFragment. Opened for a result, the request
 * code goes to the page as its tag (789 = the blind-box page).
 */
public class WebViewActivity extends BaseActivity {

    public static void toWebView(Context context, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        // Starting an activity from a context that is not an Activity, such as the application
        // context, needs FLAG_ACTIVITY_NEW_TASK; without it Android rejects the start.
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * The tag and the request code are the same number, so the page sees the code its result will
     * come back with.
     */
    public static void toWebView(Activity activity, String url, int requestCode) {
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("tag", requestCode);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected int getContentView() {
        return R.layout.web_view;
    }

    @Override
    protected void initData() {
        String url = getIntent().getStringExtra("url");
        // Without the extra, as after the first toWebView, tag is 0.
        int tag = getIntent().getIntExtra("tag", 0);
        // A null url reaches the fragment as an empty string; replace drops any fragment already
        // in the container.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.web_container, WebViewFragment.newInstance(url == null ? "" : url, tag)).commit();
    }

    @Override
    public void onBackPressed() {
        Fragment page = getSupportFragmentManager().findFragmentById(R.id.web_container);
        // The fragment's onBackPressed runs only when the container holds a WebViewFragment, and a
        // true result from it consumes the press.
        if (!(page instanceof WebViewFragment) || !((WebViewFragment) page).onBackPressed()) super.onBackPressed();
    }
}
