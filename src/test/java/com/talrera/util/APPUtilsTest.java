package com.talrera.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.talrera.AppRun;
import com.talrera.module.app.AppConfig;
import com.talrera.module.main.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app:// router: each family of links opens the screen its callers expect. */
@RunWith(RobolectricTestRunner.class)
public class APPUtilsTest {

    private static Intent jump(Activity from, String url) {
        APPUtils.jumpUrl(from, url);
        // Takes the next started intent from the shadow, which removes it, so each jump sees only
        // its own start; it is null if none started.
        return shadowOf(from).getNextStartedActivity();
    }

    @Test
    public void eachRouteOpensItsScreen() throws Exception {
        Activity from = AppRun.launch(WelcomeActivity.class);
        // Each row pairs a link with the class name of the screen it must open.
        String[][] routes = {
                {"https://example.com/a", "com.talrera.module.main.WebViewActivity"},
                {"app://invitePage", "com.talrera.module.main.WebViewActivity"},
                {"app://newPay", "com.talrera.module.coin.buycoin.BuyActivity"},
                {"app://mydolls", "com.talrera.module.dolls.MyDollActivity"},
                {"app://submitOrderPage", "com.talrera.module.dolls.MyDollActivity"},
                {"app://orderInfoPage", "com.talrera.module.order.OrderActivity"},
                {"app://jump_dollpage", "com.talrera.module.main.HomeActivity"},
        };
        for (String[] route : routes) {
            Intent it = jump(from, route[0]);
            // The link serves as the failure message; a link that started nothing compares as
            // null.
            assertEquals(route[0], route[1], it == null ? null : it.getComponent().getClassName());
        }
        // The invite page's url is built from AppConfig.SERVER.
        assertEquals(AppConfig.SERVER + "h5/invite.html", jump(from, "app://invitePage").getStringExtra("url"));
        // An unknown page starts no screen at all.
        assertEquals(null, jump(from, "app://unknownPage"));
    }
}
