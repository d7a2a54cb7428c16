/*
 * Robolectric tests of WebViewActivity and its WebViewFragment: the splash's agreement link, the
 * page's "client" JavaScript bridge, URL handling in the WebViewClient, request signing by host,
 * deep links, the file chooser and the blind-box start. The public static helpers work as a chain.
 * open builds the activity from a "url" extra, page takes its first fragment, web shadows that
 * fragment's WebView, and client fetches the bridge registered under "client". The tests call the
 * shadowed clients directly and read back the last loaded URL and the started intents.
 */
package com.talrera.module.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebChromeClient.FileChooserParams;
import android.webkit.WebViewClient;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;


import com.fenrorel.agentclient.R;
import com.talrera.AppRun;
import com.talrera.module.app.App;
import com.talrera.module.app.AppConfig;
import com.tencent.mmkv.MMKV;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import okhttp3.Request;
import okhttp3.Response;

/** WebViewActivity: the web screen the splash, login, settings and 24 other screens open. */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    @After
    public void signOut() {
        App.myAccount = null;
    }

    public static ShadowWebView web(Activity web) {
        // Unwraps the fragment's mWebView through getView() and casts it to
        // android.webkit.WebView, so the shadow can report loaded URLs, clients and JS interfaces.
        return shadowOf((android.webkit.WebView) page(web).mWebView.getView());
    }

    public static WebViewFragment page(Activity web) {
        // Takes the first fragment the manager holds; get(0) throws if no fragment is attached
        // yet.
        return (WebViewFragment) ((WebViewActivity) web).getSupportFragmentManager().getFragments().get(0);
    }

    /** The web screen as its callers open it (WebViewActivity.toWebView), with its page's "client" bridge. */
    public static WebViewActivity open(String url) throws Exception {
        AppRun.server();
        Intent it = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("url", url);
        return Robolectric.buildActivity(WebViewActivity.class, it).setup().get();
    }

    public static WebViewFragment.AndroidJavaScript client(Activity web) {
        return (WebViewFragment.AndroidJavaScript) web(web).getJavascriptInterface("client");
    }

    /**
     * Depth-first search for the first TextView whose text contains the string, descending into
     * ViewGroups; returns null when no view matches.
     */
    static TextView find(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return (TextView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextView t = find(((ViewGroup) v).getChildAt(i), text);
            if (t != null) return t;
        }
        return null;
    }

    @Test
    public void agreementLinkOfTheSplashOpensTheAgreementPage() throws Exception {
        WelcomeActivity welcome = AppRun.launch(WelcomeActivity.class);
        // The splash's first dialog holds the privacy text, where the agreement title is a
        // ClickableSpan, so the test calls onClick on the span at the title's first character
        // instead of tapping coordinates.
        TextView msg = find(AppRun.dialogs(welcome).get(0).getDialog().getWindow().getDecorView(), "《用户协议》");
        Spanned text = (Spanned) msg.getText();
        int at = text.toString().indexOf("《用户协议》");
        text.getSpans(at, at + 1, ClickableSpan.class)[0].onClick(msg);

        Activity web = AppRun.top(welcome);
        assertEquals(WebViewActivity.class, web.getClass());
        assertEquals(AppConfig.USERAGREEMENT_URL, web(web).getLastLoadedUrl());
        // the stand-in server serves the page
        try (Response page = App.client.newCall(new Request.Builder().url(AppConfig.USERAGREEMENT_URL).build()).execute()) {
            assertTrue(page.header("Content-Type").startsWith("text/html"));
            assertTrue(page.body().string().contains("<title>用户协议</title>"));
        }
        web.onBackPressed();
        assertTrue(web.isFinishing());
    }

    @Test
    public void pageBridgeOpensAnotherPageAndClosesItsOwn() throws Exception {
        WebViewActivity web = open(AppConfig.H5MALL);
        // goToWebView starts a new WebViewActivity with the URL in its "url" extra, and closePage
        // finishes the calling one.
        client(web).goToWebView(AppConfig.H5RANK);
        Intent next = shadowOf(web).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(AppConfig.H5RANK, next.getStringExtra("url"));
        client(web).closePage();
        assertTrue(web.isFinishing());
    }

    @Test
    public void appLinksOfThePageGoToTheRouterAndOtherAppsToTheSystem() throws Exception {
        WebViewActivity web = open(AppConfig.H5MALL);
        WebViewClient client = web(web).getWebViewClient();
        android.webkit.WebView view = (android.webkit.WebView) page(web).mWebView.getView();
        assertTrue(client.shouldOverrideUrlLoading(view, "app://myWallet"));
        assertEquals("com.talrera.module.coin.buycoin.BuyActivity", shadowOf(web).getNextStartedActivity().getComponent().getClassName());
        assertTrue(client.shouldOverrideUrlLoading(view, "tel://10086"));
        assertEquals(Uri.parse("tel://10086"), shadowOf(web).getNextStartedActivity().getData());
        assertFalse(client.shouldOverrideUrlLoading(view, AppConfig.H5RANK));
    }

    @Test
    public void onlyPagesOfTheHostItOpenedWithAreSignedAndALinkOpensOnlyTheAppsPages() throws Exception {
        WebViewActivity web = open(AppConfig.H5MALL);
        // While the page is on the host it was opened with, getSign returns a signature; once a
        // page from another host starts, it returns "".
        assertFalse(client(web).getSign("a=1").isEmpty());
        android.webkit.WebView view = (android.webkit.WebView) page(web).mWebView.getView();
        web(web).getWebViewClient().onPageStarted(view, "https://elsewhere.example/x", null);
        assertEquals("", client(web).getSign("a=1"));

        Intent link = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("url", AppConfig.H5MALL);
        Intent elsewhere = new Intent(link).setData(Uri.parse("wawa://elsewhere.example/x"));
        WebViewActivity other = Robolectric.buildActivity(WebViewActivity.class, elsewhere).setup().get();
        assertEquals(AppConfig.H5MALL, web(other).getLastLoadedUrl());
        String rank = AppConfig.H5RANK.substring(AppConfig.H5RANK.indexOf(':'));
        Intent ownPage = new Intent(link).setData(Uri.parse("wawa" + rank));
        WebViewActivity own = Robolectric.buildActivity(WebViewActivity.class, ownPage).setup().get();
        assertEquals("https" + rank, web(own).getLastLoadedUrl());
    }

    @Test
    public void fileChooserHandsThePickedFileToThePage() throws Exception {
        // Storage permissions are granted up front, so after the explanation dialog's OK the next
        // thing awaited is the chooser intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
        WebViewActivity web = open(AppConfig.QUESTION_URL);
        Uri[][] picked = {null};
        // The callback stores the picked URIs in a one-element array for the assertion below; the
        // params ask for images in open mode.
        web(web).getWebChromeClient().onShowFileChooser((android.webkit.WebView) page(web).mWebView.getView(), uris -> picked[0] = uris, new FileChooserParams() {
            public int getMode() { return MODE_OPEN; }
            public String[] getAcceptTypes() { return new String[]{"image/*"}; }
            public boolean isCaptureEnabled() { return false; }
            public CharSequence getTitle() { return null; }
            public String getFilenameHint() { return null; }
            public Intent createIntent() { return null; }
        });
        AppRun.waitFor(() -> !AppRun.dialogs(web).isEmpty());
        assertTrue(AppRun.texts(web).contains("为了上传图片，需要使用您的存储权限，用于读取和保存图片文件。"));
        AppRun.dialogs(web).get(0).getDialog().findViewById(R.id.btn_ok).performClick();
        AppRun.waitFor(() -> shadowOf(web).peekNextStartedActivityForResult() != null);

        Intent chooser = shadowOf(web).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Uri file = Uri.parse("content://media/external/images/media/1");
        // Returning RESULT_OK with a content URI to the chooser request passes that URI to the
        // page's callback as its first element.
        shadowOf(web).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(file));
        assertEquals(file, picked[0][0]);
    }

    @Test
    public void blindBoxUserStartsOnTheBlindBoxPageWithoutBackIcon() throws Exception {
        // Consent is stored as "close" and the saved account has switchData.showBox true, so the
        // splash skips the dialog and starts the blind-box page for a result, with request code
        // 789.
        MMKV.defaultMMKV().encode("privacy_popup", "close");
        MMKV.defaultMMKV().encode("save_my_account_data",
                "{\"data\":{\"userId\":\"10001\",\"token\":\"t1\",\"switchData\":{\"showBox\":true}}}");
        WelcomeActivity welcome = AppRun.launch(WelcomeActivity.class);
        assertTrue(AppRun.waitFor(() -> shadowOf(welcome).peekNextStartedActivityForResult() != null));
        assertEquals(789, shadowOf(welcome).peekNextStartedActivityForResult().requestCode);
        Activity web = AppRun.top(welcome);
        assertEquals(AppConfig.H5_BLINDBOX_URL, web(web).getLastLoadedUrl());
        web(web).getWebChromeClient().onReceivedTitle((android.webkit.WebView) page(web).mWebView.getView(), "盲盒");
        // After a title is received, the back icon is GONE for this page.
        assertEquals(View.GONE, page(web).iv_back.getVisibility());
    }
}
