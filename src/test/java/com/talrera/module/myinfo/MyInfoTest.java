/*
 * Drives the me tab of the home screen under Robolectric against the server state held by AppRun.
 * meTab() seeds MMKV with a saved account, launches WelcomeActivity, waits for HomeActivity and
 * switches it to tab 3, and each test starts from that screen. me() and dialog() reach into the
 * tab's fragment and its child dialogs so the tests can read views and click inside dialogs. State
 * a test changes, App.myAccount or the meCenter limit on the server, is put back afterwards so the
 * next test starts from the defaults.
 */
package com.talrera.module.myinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.fenrorel.agentclient.R;
import com.talrera.AppRun;
import com.talrera.module.app.App;
import com.talrera.module.coin.buycoin.BuyActivity;
import com.talrera.module.common.AddWxWelfareDialog;
import com.talrera.module.dolls.Me;
import com.talrera.module.dolls.MyDollActivity;
import com.talrera.module.main.HomeActivity;
import com.talrera.module.main.WelcomeActivity;
import com.talrera.module.myinfo.personalinfo.PersonAvatarActivity;
import com.talrera.module.myinfo.seckill.SeckillFragment;
import com.talrera.module.order.OrderActivity;
import com.tencent.mmkv.MMKV;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

/** The "me" tab of the home screen. */
@RunWith(RobolectricTestRunner.class)
public class MyInfoTest {

    /**
     * Clears the static App.myAccount after each test, so the account loaded by meTab() does not
     * carry into the next test run in the same process.
     */
    @After
    public void forgetAccount() {
        App.myAccount = null;
    }

    /** The "me" tab of the home screen the launcher leads a saved, signed-in account to, its data loaded. */
    static HomeActivity meTab() throws Exception {
        // Both writes must come before the launch on the next lines. The saved account carries
        // userId 10001, which the ID：10001 assertion here and the server lookups in the other test
        // classes expect.
        MMKV.defaultMMKV().encode("privacy_popup", "close");
        MMKV.defaultMMKV().encode("save_my_account_data", "{\"data\":{\"token\":\"t1\",\"userId\":\"10001\"}}");
        WelcomeActivity welcome = AppRun.launch(WelcomeActivity.class);
        // Each wait is asserted, so a condition that never holds fails the test at this step
        // rather than at a later lookup. The welcome screen finishing is taken as the sign that it
        // has handed over, and AppRun.top then returns the HomeActivity it started.
        assertTrue(AppRun.waitFor(welcome::isFinishing));
        HomeActivity home = (HomeActivity) AppRun.top(welcome);
        // Waits for a text from the home tab's loaded data before switching tabs, then for the
        // wallet row of tab 3, so callers get a me tab whose views are already filled.
        assertTrue(AppRun.waitFor(() -> AppRun.texts(home).stream().anyMatch(t -> t.contains("粉色小兔"))));
        home.setTab(3);
        assertTrue(AppRun.waitFor(() -> AppRun.texts(home).contains("我的钱包")));
        return home;
    }

    /**
     * Finds the tab by its fragment tag "me"; callers use the result without a null check, so this
     * relies on meTab() having shown tab 3 first.
     */
    static MyInfoFragment me(HomeActivity home) {
        return (MyInfoFragment) home.getSupportFragmentManager().findFragmentByTag("me");
    }

    /** The dialog the "me" tab shows of the given type, or null. */
    static Dialog dialog(HomeActivity home, Class<?> type) {
        // Only the me tab's child fragments are searched, so dialogs the activity shows itself are
        // not found here. type must be a DialogFragment subclass, because a match is cast to it. A
        // dialog that exists but is not showing counts as absent, so waitFor(dialog(...) != null)
        // waits until it is on screen.
        for (Fragment f : me(home).getChildFragmentManager().getFragments()) {
            if (type.isInstance(f) && ((DialogFragment) f).getDialog() != null && ((DialogFragment) f).getDialog().isShowing()) {
                return ((DialogFragment) f).getDialog();
            }
        }
        return null;
    }

    @Test
    public void meTabShowsProfileCountsMenusAndOpensTheirScreens() throws Exception {
        HomeActivity home = meTab();
        MyInfoFragment me = me(home);
        // Nickname, ID and a balance of 120 come from the loaded account; a6g must hold the
        // seckill fragment, and the welfare dialog must open without any tap.
        assertTrue(AppRun.texts(home).containsAll(java.util.List.of("小熊", "ID：10001", "120")));
        assertEquals("3", ((android.widget.TextView) me.getView().findViewById(R.id.aeg)).getText().toString()); // the unused coupons
        assertEquals("1", ((android.widget.TextView) me.getView().findViewById(R.id.aez)).getText().toString());
        assertTrue(me.getChildFragmentManager().findFragmentById(R.id.a6g) instanceof SeckillFragment);
        assertTrue(AppRun.waitFor(() -> dialog(home, AddWxWelfareDialog.class) != null));
        // a_d starts hidden and must become visible only after the SendCouponIq event reaches the
        // tab through the default EventBus.
        assertEquals(android.view.View.GONE, me.getView().findViewById(R.id.a_d).getVisibility());
        de.greenrobot.event.EventBus.getDefault().post(new com.talrera.bean.im.SendCouponIq()); // a coupon pushed over IM
        assertTrue(AppRun.waitFor(() -> me.getView().findViewById(R.id.a_d).isShown()));

        // The order, doll and wallet entries are checked in turn, each against AppRun.top(home),
        // which must report the activity that click just started.
        me.getView().findViewById(R.id.ha).performClick();
        assertEquals(OrderActivity.class, AppRun.top(home).getClass());
        Me.pause();
        me.getView().findViewById(R.id.go).performClick();
        assertEquals(MyDollActivity.class, AppRun.top(home).getClass());
        Me.pause();
        Me.click(home, "我的钱包");
        assertEquals(BuyActivity.class, AppRun.top(home).getClass());
        Me.pause();
        // aoq opens ChangeAvatarDialog and its a11 leads on to PersonAvatarActivity; this path
        // needs modifyInfoLimit above zero, the value the last test restores.
        me.getView().findViewById(R.id.aoq).performClick();
        assertTrue(AppRun.waitFor(() -> dialog(home, ChangeAvatarDialog.class) != null));
        dialog(home, ChangeAvatarDialog.class).findViewById(R.id.a11).performClick();
        assertEquals(PersonAvatarActivity.class, AppRun.top(home).getClass());
    }

    @Test
    public void fansGroupDialogCopiesTheWechatIdAndSavesTheQrCode() throws Exception {
        HomeActivity home = meTab();
        // Both storage permissions are granted first, since the QR code is saved to the album
        // later in this test.
        Shadows.shadowOf(home.getApplication()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
        Me.click(home, "加微信福利");
        assertTrue(AppRun.waitFor(() -> dialog(home, com.talrera.module.common.MessageDialog.class) != null));
        Dialog fans = dialog(home, com.talrera.module.common.MessageDialog.class);
        // The message must carry the WeChat ID, and zn must put only the ID, without the prefix,
        // on the clipboard as the first item of the primary clip.
        assertEquals("微信号：zhuawawa_fans", ((android.widget.TextView) fans.findViewById(R.id.message)).getText().toString());
        fans.findViewById(R.id.zn).performClick();
        ClipboardManager clip = (ClipboardManager) home.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("zhuawawa_fans", clip.getPrimaryClip().getItemAt(0).getText().toString());
        // a11 here is the save button of the fans dialog; it opens a further dialog, the first in
        // AppRun.dialogs(home), whose btn_ok confirms, and the saved toast comes only after that,
        // so it is awaited.
        fans.findViewById(R.id.a11).performClick();
        assertTrue(AppRun.waitFor(() -> !AppRun.dialogs(home).isEmpty()));
        AppRun.dialogs(home).get(0).getDialog().findViewById(R.id.btn_ok).performClick();
        assertTrue(AppRun.waitFor(() -> "已保存到相册".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void avatarChangeIsRefusedOnceTheWeeklyChangesAreUsed() throws Exception {
        // The limit is changed before meTab() runs, so the first personal-centre load already
        // reports zero changes left. finally sets it back to 3 even when an assertion fails,
        // because the first test needs the avatar dialog to open.
        com.google.gson.JsonObject center = AppRun.server().state.getAsJsonObject("meCenter");
        center.addProperty("modifyInfoLimit", 0);
        try {
            HomeActivity home = meTab();
            android.widget.TextView coupons = me(home).getView().findViewById(R.id.aeg);
            assertTrue(AppRun.waitFor(() -> "3".contentEquals(coupons.getText()))); // the personal centre has come
            // With the limit at zero a tap on aoq must only give the toast; the null from dialog()
            // shows ChangeAvatarDialog was not opened.
            me(home).getView().findViewById(R.id.aoq).performClick();
            assertEquals("7天内最多可修改3次哦", ShadowToast.getTextOfLatestToast());
            assertEquals(null, dialog(home, ChangeAvatarDialog.class));
        } finally {
            center.addProperty("modifyInfoLimit", 3);
        }
    }
}
