/*
 * Checks the login screen's WeChat path under Robolectric. One test posts a successful
 * ThirdPartyRespond on the default EventBus, as a completed sign-in would. It expects the screen
 * to finish, start HomeActivity and save the account and the login type in MMKV. The other test
 * shows that R.id.x3 is refused until R.id.qh is clicked, and that without WeChat the screen stays
 * open with a failure toast. click() is also used by HomeActivityTest for its phone sign-in.
 */
package com.talrera.module.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.fenrorel.agentclient.R;
import com.talrera.AppRun;
import com.talrera.compose.bean.ThirdPartyRespond;
import com.talrera.module.app.App;
import com.talrera.compose.bean.ThirdPartyUser;
import com.tencent.mmkv.MMKV;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import de.greenrobot.event.EventBus;

/** WeChat login from the login screen. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @After
    public void signOut() {
        App.myAccount = null; // static: the next test starts signed out
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Runs the work queued on the main looper, so the click's effects are visible as soon as
        // click returns.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void wechatAnswerLogsInSavesTheAccountAndOpensHome() throws Exception {
        LoginActivity login = AppRun.launch(LoginActivity.class);
        ThirdPartyRespond answer = new ThirdPartyRespond();
        // code 1 with platform "wx" is the answer the screen must treat as a successful WeChat
        // sign-in.
        answer.code = 1;
        answer.platform = "wx";
        answer.user = new ThirdPartyUser();
        answer.user.setUnionId("union-wx-1");
        answer.user.setOpenId("open-wx-1");
        answer.user.setNick("微信用户");
        // The screen is launched first so that it is there to receive the posted answer.
        EventBus.getDefault().post(answer);

        assertTrue(AppRun.waitFor(login::isFinishing));
        Intent next = Shadows.shadowOf(login).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        String saved = MMKV.defaultMMKV().decodeString("save_my_account_data", "");
        // The saved data must hold the nickname and a sessionId, so what is stored is the account
        // the server returned, not only the posted answer.
        assertTrue(saved.contains("微信用户") && saved.contains("sessionId"));
        // The saved login type flag must be true after a WeChat sign-in.
        assertTrue(MMKV.defaultMMKV().decodeBool("save_my_login_weixin_type", false));
    }

    @Test
    public void wechatNeedsTheAgreementTickAndReportsWechatMissing() throws Exception {
        LoginActivity login = AppRun.launch(LoginActivity.class);
        assertFalse(login.findViewById(R.id.wc).isShown()); // debug token entry only with AppConfig.IS_SHOW_LOG
        click(login, R.id.x3);
        // Before qh is clicked, x3 only shows the R.string.i6 toast.
        assertEquals(login.getString(R.string.i6), ShadowToast.getTextOfLatestToast());

        click(login, R.id.qh);
        click(login, R.id.x3);
        // WeChat is not installed here: ComposeManager answers a failed sign-in
        assertTrue(AppRun.waitFor(() -> "登录失败".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(login.isFinishing());
        // After the failure no activity may have been started from the login screen.
        assertEquals(null, Shadows.shadowOf(login).getNextStartedActivity());
    }
}
