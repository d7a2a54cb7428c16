/*
 * Covers SettingsActivity and the screens it leads to: the sound switch, web pages for the SDK and
 * personal-data lists, youth mode, the update check, about, the public-account QR page and
 * log-out. Tests open settings either through the me tab with MyInfoTest.meTab() or with Me.open,
 * and check results in views, toasts, MMKV, App.myAccount and the server state. reset() runs after
 * every test and puts back the server entries they change, the youth locks, the offered app
 * version and the first user's sessionId, together with latest_ver in MMKV and App.myAccount.
 */
package com.talrera.module.myinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.fenrorel.agentclient.R;
import com.talrera.AppRun;
import com.talrera.module.app.App;
import com.talrera.module.common.UpdateDialog;
import com.talrera.module.dolls.Me;
import com.talrera.module.main.HomeActivity;
import com.talrera.module.main.LoginActivity;
import com.talrera.module.main.PhoneLoginActivity;
import com.talrera.module.main.WebViewActivity;
import com.talrera.module.myinfo.about.AboutActivity;
import com.talrera.module.myinfo.about.WXPublicNumActivity;
import com.talrera.module.myinfo.settings.SettingYoungModelActivity;
import com.talrera.module.myinfo.settings.SettingsActivity;
import com.talrera.module.myinfo.settings.YoungModelPasswordActivity;
import com.tencent.mmkv.MMKV;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Settings, the youth-mode password, about and the public-account QR page. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @After
    public void reset() throws Exception {
        // youthLocks is replaced with a new empty object rather than cleared key by key, which
        // drops any lock a test set.
        AppRun.server().state.add("youthLocks", new com.google.gson.JsonObject());
        // The version check goes back to 1.0.0 on the server and latest_ver is reset in MMKV, so a
        // later test does not see the 99.0.0 the first test offers.
        MMKV.defaultMMKV().encode("latest_ver", "");
        AppRun.server().state.getAsJsonObject("appVersion").addProperty("newestVersion", "1.0.0");
        AppRun.server().state.getAsJsonObject("appVersion").addProperty("verIntro", "首个版本");
        AppRun.server().state.getAsJsonArray("users").get(0).getAsJsonObject().addProperty("sessionId", "s1"); // logged out above
        App.myAccount = null;
    }

    /**
     * Writes the text straight into the EditText with setText, without sending key events.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void meTabSettingsKeepSwitchesOpenPagesUpdateAndLogOut() throws Exception {
        // With newestVersion raised to 99.0.0, the update row hq in About must be shown and its
        // UpdateDialog must carry the verIntro set on the next line.
        AppRun.server().state.getAsJsonObject("appVersion").addProperty("newestVersion", "99.0.0"); // the server offers a newer version
        AppRun.server().state.getAsJsonObject("appVersion").addProperty("verIntro", "修复已知问题");
        HomeActivity home = MyInfoTest.meTab();
        Me.click(home, "设置");
        SettingsActivity settings = (SettingsActivity) AppRun.top(home);
        // ao4 must read 已关闭 for this account. Turning a_m off must store false under the
        // user-prefixed key 10001sound_control; decodeBool's default of true means a missing key
        // would fail the check.
        assertEquals("已关闭", ((TextView) settings.findViewById(R.id.ao4)).getText().toString());
        ((SwitchCompat) settings.findViewById(R.id.a_m)).setChecked(false);
        assertFalse(MMKV.defaultMMKV().decodeBool("10001sound_control", true));

        // Clicks keep going to settings after other activities are started from it, and each check
        // reads AppRun.top(settings) for the latest one.
        settings.findViewById(R.id.ace).performClick();
        assertEquals(WebViewActivity.class, AppRun.top(settings).getClass());
        // the third-party SDK list and the personal-data list: pages the server serves
        int[] lists = {R.id.amd, R.id.ajg};
        String[] titles = {"第三方SDK列表", "个人信息收集清单"};
        // For each row, the web view's last loaded URL is fetched again through App.client and the
        // page must carry the matching title: index 0 pairs amd with the SDK list, index 1 pairs
        // ajg with the personal-data list. try-with-resources closes each response.
        for (int i = 0; i < lists.length; i++) {
            settings.findViewById(lists[i]).performClick();
            String url = com.talrera.module.main.WebViewActivityTest.web(AppRun.top(settings)).getLastLoadedUrl();
            try (okhttp3.Response page = App.client.newCall(new okhttp3.Request.Builder().url(url).build()).execute()) {
                assertTrue(page.body().string().contains("<title>" + titles[i] + "</title>"));
            }
        }
        // With no youth lock, ao5 opens the intro page SettingYoungModelActivity; the closing test
        // shows that a locked account goes straight to the password page instead.
        settings.findViewById(R.id.ao5).performClick();
        assertEquals(SettingYoungModelActivity.class, AppRun.top(settings).getClass());
        settings.findViewById(R.id.ac7).performClick();
        assertEquals(AboutActivity.class, AppRun.top(settings).getClass());
        // hq is looked up on settings and must be shown; the UpdateDialog is awaited rather than
        // read at once, and it is dismissed so it does not cover the log-out confirmation.
        assertTrue(settings.findViewById(R.id.hq).isShown());
        settings.findViewById(R.id.hq).performClick();
        assertTrue(AppRun.waitFor(() -> AppRun.dialogs(settings).stream().anyMatch(d -> d instanceof UpdateDialog)));
        assertTrue(AppRun.texts(settings).contains("修复已知问题"));
        AppRun.dialogs(settings).get(0).dismiss();

        // ahw with the confirmation must finish settings and start LoginActivity; this logs the
        // account out on the server, which reset() undoes.
        settings.findViewById(R.id.ahw).performClick();
        Me.confirm(settings);
        assertTrue(settings.isFinishing());
        assertEquals(LoginActivity.class, AppRun.top(settings).getClass());
    }

    /** On a phone-sized screen the settings and about rows show their titles, and a tap on a title opens its page. */
    @Test
    @Config(qualifiers = "w360dp-h760dp")
    public void settingsAndAboutRowsShowTheirTitles() throws Exception {
        SettingsActivity settings = Me.open(SettingsActivity.class);
        // containsAll fails if any one title is missing on this screen size, so each row's title
        // is checked.
        assertTrue(AppRun.texts(settings).containsAll(java.util.List.of("用户协议", "隐私政策", "个人信息收集清单", "第三方SDK列表", "青少年模式")));
        Me.click(settings, "关于我们");
        AboutActivity about = (AboutActivity) AppRun.top(settings);
        assertTrue(AppRun.texts(about).containsAll(java.util.List.of("去应用商店好评", "用户协议", "微信公众号", "新浪微博")));
        Me.click(about, "微信公众号");
        assertEquals(WXPublicNumActivity.class, AppRun.top(about).getClass());
    }

    /** On a phone-sized screen each step shows its title, what to type and its one button; the second boxes and 完成 come after 下一步. */
    @Test
    @Config(qualifiers = "w360dp-h760dp")
    public void youthModeOpensWithTheSamePasswordTwiceAndRefusesAMismatch() throws Exception {
        // With no lock, ao5 leads to the intro page, whose adq opens the password page in its
        // set-up mode.
        SettingsActivity settings = Me.open(SettingsActivity.class);
        settings.findViewById(R.id.ao5).performClick();
        Activity intro = AppRun.top(settings);
        intro.findViewById(R.id.adq).performClick();
        YoungModelPasswordActivity pwd = (YoungModelPasswordActivity) AppRun.top(intro);
        assertTrue(AppRun.texts(pwd).containsAll(java.util.List.of("设置密码", "请设置4位数字密码", "下一步")));
        // At the start only the first step, lq with aik, is shown; a three-digit password is
        // refused with a toast and the page stays on step one.
        assertFalse(pwd.findViewById(R.id.lr).isShown() || pwd.findViewById(R.id.ae0).isShown());
        type(pwd, R.id.lq, "123");
        pwd.findViewById(R.id.aik).performClick();
        assertEquals("请输入4位数的密码", ShadowToast.getTextOfLatestToast());
        type(pwd, R.id.lq, "1234");
        pwd.findViewById(R.id.aik).performClick();
        // After 下一步 the roles swap: lr and ae0 are shown and lq and aik hidden, so the second
        // entry goes into lr and is compared with the first, 4321 against 1234 here.
        assertTrue(AppRun.texts(pwd).containsAll(java.util.List.of("请再次输入密码", "完成")));
        assertFalse(pwd.findViewById(R.id.lq).isShown() || pwd.findViewById(R.id.aik).isShown());
        type(pwd, R.id.lr, "4321");
        pwd.findViewById(R.id.ae0).performClick();
        assertEquals("两次密码输入不一致", ShadowToast.getTextOfLatestToast());

        type(pwd, R.id.lr, "1234");
        pwd.findViewById(R.id.ae0).performClick();
        // Matching entries finish the page, set userAppLock in App.myAccount and store the
        // password under the user ID in youthLocks. The next activity is HomeActivity with pos 3,
        // the tab index meTab() selects; getIntExtra's default of 0 means a missing extra fails.
        assertTrue(AppRun.waitFor(pwd::isFinishing));
        assertEquals("青少年成功开启", ShadowToast.getTextOfLatestToast());
        assertTrue(App.myAccount.data.switchData.userAppLock);
        assertEquals("1234", AppRun.server().state.getAsJsonObject("youthLocks").get("10001").getAsString());
        Intent home = Shadows.shadowOf(pwd).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(3, home.getIntExtra("pos", 0));
    }

    @Test
    public void youthModeClosesOnlyWithItsPasswordAndForgetGoesToPhoneLogin() throws Exception {
        // The lock is put on the server before settings opens, and userAppLock is set on the
        // loaded account only after Me.open, so ao5 leads straight to the closing page.
        AppRun.server().state.getAsJsonObject("youthLocks").addProperty("10001", "2468");
        SettingsActivity settings = Me.open(SettingsActivity.class);
        App.myAccount.data.switchData.userAppLock = true;
        settings.findViewById(R.id.ao5).performClick();
        YoungModelPasswordActivity pwd = (YoungModelPasswordActivity) AppRun.top(settings);
        assertTrue(AppRun.texts(pwd).containsAll(java.util.List.of("关闭青少年模式", "请输入密码", "忘记密码")));
        // A wrong password gives the error toast, awaited rather than read at once, and leaves the
        // page open.
        type(pwd, R.id.lq, "1111");
        pwd.findViewById(R.id.aik).performClick();
        assertTrue(AppRun.waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(pwd.isFinishing());

        // agg must start PhoneLoginActivity with the extra from set to 222. The intent is only
        // read from the shadow, so pwd stays usable for the correct password afterwards.
        pwd.findViewById(R.id.agg).performClick();
        Intent forget = Shadows.shadowOf(pwd).getNextStartedActivity();
        assertEquals(PhoneLoginActivity.class.getName(), forget.getComponent().getClassName());
        assertEquals(222, forget.getIntExtra("from", 0));

        // 2468 matches the server's lock: the page finishes, userAppLock turns false and the entry
        // for 10001 is removed from youthLocks.
        type(pwd, R.id.lq, "2468");
        pwd.findViewById(R.id.aik).performClick();
        assertTrue(AppRun.waitFor(pwd::isFinishing));
        assertEquals("青少年模式已关闭", ShadowToast.getTextOfLatestToast());
        assertFalse(App.myAccount.data.switchData.userAppLock);
        assertFalse(AppRun.server().state.getAsJsonObject("youthLocks").has("10001"));
    }

    @Test
    public void aboutShowsTheVersionAndTheQrCodeSavesOnLongPress() throws Exception {
        SettingsActivity settings = Me.open(SettingsActivity.class);
        settings.findViewById(R.id.ac7).performClick();
        AboutActivity about = (AboutActivity) AppRun.top(settings);
        // aes shows the current version after the prefix 当前版本 and a space; a3m opens a
        // WebViewActivity and a4c the QR page, whose image t4 must already hold a drawable.
        assertTrue(((TextView) about.findViewById(R.id.aes)).getText().toString().startsWith("当前版本 "));
        about.findViewById(R.id.a3m).performClick();
        assertEquals(WebViewActivity.class, AppRun.top(about).getClass());
        about.findViewById(R.id.a4c).performClick();
        WXPublicNumActivity qr = (WXPublicNumActivity) AppRun.top(about);
        assertTrue(AppRun.texts(qr).containsAll(java.util.List.of("微信公众号", "长按二维码保存到相册")));
        assertTrue(((android.widget.ImageView) qr.findViewById(R.id.t4)).getDrawable() != null);
        // A long press on t4, not a tap, saves the image, and the saved toast is read at once
        // without a wait.
        qr.findViewById(R.id.t4).performLongClick();
        assertEquals("已保存到相册", ShadowToast.getTextOfLatestToast());
    }
}
