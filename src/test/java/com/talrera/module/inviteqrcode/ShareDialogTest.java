/*
 * Runs a page share from a signed-in account and checks the result in the page, the started
 * intents and the server's JSON state. The test sets App.myAccount, opens the invite page and
 * works out the expected balance before sharing. shareToQzone then clicks through the permission
 * dialog, the chooser fragment and the follow-up dialog. The share must start a chooser intent,
 * raise the account's amount to the computed sum and call the page back through a javascript: URL.
 */
package com.talrera.module.inviteqrcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.DialogFragment;

import com.fenrorel.agentclient.R;
import com.talrera.AppRun;
import com.talrera.bean.Data;
import com.talrera.bean.account.Account;
import com.talrera.module.app.App;
import com.talrera.module.app.AppConfig;
import com.talrera.module.main.WebViewActivity;
import com.talrera.module.main.WebViewActivityTest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The page's share goes out through the share chooser, and the server rewards it. */
@RunWith(RobolectricTestRunner.class)
public class ShareDialogTest {

    @After
    public void signOut() {
        // App.myAccount is a static field, so leaving it set would carry this sign-in into
        // whatever test runs next.
        App.myAccount = null;
    }

    @Test
    public void pageShareToQzoneIsReportedToTheServer() throws Exception {
        // The account must exist before the page opens, because the header check below reads its
        // userId from the page's request headers.
        App.myAccount = new Account();
        App.myAccount.data = new Data();
        App.myAccount.data.userId = "10001";
        App.myAccount.data.sessionId = "s1";
        // The reward is computed from the server's coin count, not from this "120", so the wait
        // below passes only once the amount has been replaced from the server.
        App.myAccount.data.amount = "120";
        WebViewActivity web = WebViewActivityTest.open(AppConfig.H5MALL + "?invite_friends");
        // the server's state outlives a test: the reward adds to whatever the user holds now
        int coins = AppRun.server().state.getAsJsonArray("users").get(0).getAsJsonObject().get("coin").getAsInt();
        // With 200 coins on the server and a shareReward of 10, rewarded is "210", compared as a
        // string with App.myAccount.data.amount.
        String rewarded = String.valueOf(coins + AppRun.server().state.get("shareReward").getAsInt());
        // the signed-in user's headers go with the page
        assertEquals("10001", WebViewActivityTest.web(web).getLastAdditionalHttpHeaders().get("username"));
        shareToQzone(web);

        // getNextStartedActivity takes the next intent off the activity's queue, and the share
        // must have made it a chooser.
        Intent sheet = shadowOf(web).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, sheet.getAction());
        assertTrue(AppRun.waitFor(() -> rewarded.equals(App.myAccount.data.amount)));
        // The callback's first arguments are '1' and 'qq'; the rest of the call is not checked.
        assertTrue(WebViewActivityTest.web(web).getLastLoadedUrl().startsWith("javascript:app.share_callback('1','qq'"));
    }

    /** The page asks to share; the user allows storage, picks QQ zone and goes on. */
    public static void shareToQzone(WebViewActivity web) throws Exception {
        // The JSON is what the page would pass to share: a title, a content line and a linkurl
        // pointing at H5MALL.
        WebViewActivityTest.client(web).share("{\"title\":\"来抓娃娃\",\"content\":\"一起玩\",\"linkurl\":\"" + AppConfig.H5MALL + "\"}");
        // This wait's result is not asserted; the text check on the next line fails instead if no
        // dialog appeared.
        AppRun.waitFor(() -> !AppRun.dialogs(web).isEmpty());
        assertTrue(AppRun.texts(web).contains("为了分享图片，需要使用您的存储权限，用于读取和保存图片文件。"));
        AppRun.dialogs(web).get(0).getDialog().findViewById(R.id.btn_ok).performClick();
        // The chooser is looked up as the page fragment's first child fragment, not among the
        // activity's dialogs, so another child added before it would break the cast or the click.
        DialogFragment chooser = (DialogFragment) WebViewActivityTest.page(web).getChildFragmentManager().getFragments().get(0);
        chooser.getDialog().findViewById(R.id.wl).performClick();
        // The follow-up dialog is recognised by its 继续 text before R.id.a11 is clicked in it.
        AppRun.waitFor(() -> AppRun.texts(web).contains("继续"));
        AppRun.dialogs(web).get(0).getDialog().findViewById(R.id.a11).performClick();
    }
}
