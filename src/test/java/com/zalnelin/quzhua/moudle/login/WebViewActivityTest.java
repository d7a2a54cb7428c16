package com.zalnelin.quzhua.moudle.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.talrera.AppRun;
import com.talrera.module.app.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

/** The other flavour's H5 shell answers its page through the URL tasks (user info, pay). */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    @Test
    public void tasksAnswerThePage() throws Exception {
        AppRun.server();
        Intent it = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class).putExtra("url", AppConfig.H5MALL);
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, it).setup().get();
        ShadowWebView page = shadowOf(web.getWebView());
        WebViewActivity.AndroidJavaScript client = (WebViewActivity.AndroidJavaScript) page.getJavascriptInterface("client");

        client.enterUrl();
        AppRun.waitFor(() -> page.getLastEvaluatedJavascript() != null);
        assertTrue(page.getLastEvaluatedJavascript().startsWith("window.app.getUserInfo({"));
        // pay stand-in: the order is never paid, so the page gets no order id
        client.nativePay("{\"payType\":\"4\",\"productId\":\"1\",\"productType\":\"1\"}");
        assertTrue(AppRun.waitFor(() -> page.getLastEvaluatedJavascript().startsWith("window.app.nativePayCallback")));
        assertEquals("window.app.nativePayCallback('')", page.getLastEvaluatedJavascript());
        // a picture is fetched for a page on the host the shell opened with, and for no other
        java.util.concurrent.atomic.AtomicInteger fetched = standin.PaidOrders.count(AppRun.server(), "res/");
        String picture = AppConfig.SERVER + "res/coupon/giveup.png";
        web.getWebView().loadUrl("http://other.example/page.html");
        client.imageToBase64("r1", picture);
        web.getWebView().loadUrl(AppConfig.H5MALL);
        client.imageToBase64("r2", picture);
        assertTrue(AppRun.waitFor(() -> page.getLastEvaluatedJavascript().startsWith("window.app.imageBase64Callback")));
        assertTrue(page.getLastEvaluatedJavascript().contains("\"requestId\":\"r2\",\"success\":true"));
        assertEquals(1, fetched.get());
    }
}
