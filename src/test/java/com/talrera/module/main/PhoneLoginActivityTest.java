/*
 * Robolectric tests of PhoneLoginActivity that drive its views by id against the app's test
 * server: requesting an SMS code, logging in with it or being refused, binding a phone, lifting
 * the youth-mode lock and skipping the bind. requestCode is the shared step that most tests build
 * on. It types a phone, taps R.id.adr, waits for the sent toast, then reads the code the server
 * issued from its "smsCodes" state, so later steps can type the real code. Each test sets
 * App.myAccount itself, through signedIn or a real login, and signOut clears it afterwards.
 */
package com.talrera.module.main;

import static com.talrera.module.main.LoginActivityTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.fenrorel.agentclient.R;
import com.talrera.AppRun;
import com.talrera.bean.Data;
import com.talrera.bean.account.Account;
import com.talrera.module.app.App;
import com.tencent.mmkv.MMKV;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.talrera.module.myinfo.settings.SettingsActivity;

/** Phone login with an SMS code, bind phone, youth-mode unlock, skip. */
@RunWith(RobolectricTestRunner.class)
public class PhoneLoginActivityTest {

    @After
    public void signOut() {
        App.myAccount = null; // static: the next test starts signed out
    }

    /**
     * Calls AppRun.server() and ignores its result, so only the call itself matters before the
     * activity is built; setup() then runs the activity through its lifecycle. As the tests below
     * show, extras such as "purebind", "bind" and "from" change the title, the buttons and where
     * the screen leads.
     */
    private static PhoneLoginActivity open(Intent intent) throws Exception {
        AppRun.server();
        return Robolectric.buildActivity(PhoneLoginActivity.class, intent).setup().get();
    }

    /**
     * The cast needs the id to belong to a TextView or a subclass of it, otherwise a
     * ClassCastException is thrown.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Sets the whole text at once rather than typing key by key; text watchers on the view still
     * see the change.
     */
    private static void type(Activity a, int id, String s) {
        ((TextView) a.findViewById(id)).setText(s);
    }

    /** Asks for a code for the phone and returns the one the server issued. */
    static String requestCode(Activity a, String phone) throws Exception {
        type(a, R.id.lt, phone);
        click(a, R.id.adr);
        assertTrue(text(a, R.id.adr).matches("60S|59S")); // on a busy machine the first tick may have come
        // Polls rather than asserting at once, because the toast appears only after the server has
        // answered the code request.
        assertTrue(AppRun.waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast())));
        // Issued codes are kept per phone in the server's JSON state; a phone with no issued code
        // makes get return null, and getAsString then throws.
        JsonObject codes = AppRun.server().state.getAsJsonObject("smsCodes");
        return codes.get(phone).getAsString();
    }

    /**
     * Takes the next started intent off the shadow, so each call consumes one; returns null when
     * nothing was started, which aWrongCodeIsRefused relies on.
     */
    private static Intent next(Activity a) {
        return Shadows.shadowOf(a).getNextStartedActivity();
    }

    /**
     * A minimal signed-in account that sets only the phone; callers add a sessionId or switches as
     * they need, and the bind tests pass "" for an account with no phone.
     */
    private static void signedIn(String phone) {
        App.myAccount = new Account();
        App.myAccount.data = new Data();
        App.myAccount.data.phone = phone;
    }

    @Test
    public void phoneLoginWithTheIssuedCodeOpensHomeWithTheRegisterGift() throws Exception {
        com.talrera.compose.im.IMClient.getIns().disconnect(); // the new user signs in to the IM server
        LoginActivity login = AppRun.launch(LoginActivity.class);
        // The clicks below wait until R.id.wg is actually shown.
        assertTrue(AppRun.waitFor(() -> login.findViewById(R.id.wg).isShown()));
        click(login, R.id.qh);
        click(login, R.id.wg);
        Activity phone = AppRun.top(login);
        assertEquals(PhoneLoginActivity.class, phone.getClass());

        String code = requestCode(phone, "13900000002");
        // After the request the button counts down from 60S; reaching 59S shows the timer ticks,
        // and the button stays unclickable while it counts.
        assertTrue(AppRun.waitFor(() -> "59S".equals(text(phone, R.id.adr))));
        assertFalse(phone.findViewById(R.id.adr).isClickable());
        type(phone, R.id.li, code);
        // R.id.qh must be clicked before submitting: phoneAndCodeAreCheckedBeforeLogin shows that
        // submitting without it gives the R.string.i6 toast.
        click(phone, R.id.qh);
        click(phone, R.id.ahy);
        // Login is asynchronous, so the test waits until a start is queued; peek leaves the intent
        // in place for AppRun.top below.
        assertTrue(AppRun.waitFor(() -> Shadows.shadowOf(phone).peekNextStartedActivity() != null));
        // A new user gets the phone as the nickname, and the account is saved in MMKV under
        // "save_my_account_data".
        assertEquals("13900000002", App.myAccount.data.nick);
        assertTrue(MMKV.defaultMMKV().decodeString("save_my_account_data", "").contains("13900000002"));

        HomeActivity home = (HomeActivity) AppRun.top(phone);
        assertTrue(AppRun.waitFor(() -> AppRun.dialogs(home).stream().anyMatch(d -> d instanceof com.talrera.module.common.PopImgDialog)));
        android.widget.ImageView gift = AppRun.dialogs(home).stream().filter(d -> d instanceof com.talrera.module.common.PopImgDialog).findFirst().get()
                .getView().findViewById(R.id.o_);
        assertTrue(AppRun.waitFor(() -> gift.getDrawable() != null)); // its picture
        gift.performClick(); // its link: the doll's room (app://listOrRoom&dollId=101)
        // A one-element array lets the lambda move the current top activity forward on each poll;
        // the wait ends as soon as the top is no longer home.
        Activity[] top = {home};
        assertTrue(AppRun.waitFor(() -> (top[0] = AppRun.top(top[0])) != home));
        assertEquals(com.talrera.module.wawajiLive.WaWaLiveRoomActivity.class, top[0].getClass());
    }

    @Test
    public void phoneAndCodeAreCheckedBeforeLogin() throws Exception {
        // The checks run in order: an empty phone, then a 7-digit phone refused as malformed; the
        // button keeps its first label because no countdown started.
        PhoneLoginActivity phone = open(new Intent());
        click(phone, R.id.adr);
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        type(phone, R.id.lt, "1390000");
        click(phone, R.id.adr);
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        assertEquals("获取验证码", text(phone, R.id.adr));

        click(phone, R.id.ahy);
        assertEquals(phone.getString(R.string.i6), ShadowToast.getTextOfLatestToast());
        click(phone, R.id.qh);
        type(phone, R.id.lt, "13900000003");
        click(phone, R.id.ahy);
        assertEquals("请输入短信验证码", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aWrongCodeIsRefused() throws Exception {
        PhoneLoginActivity phone = open(new Intent());
        String code = requestCode(phone, "13900000004");
        // Always types a code that differs from the issued one: 111111 if the server issued
        // 000000, otherwise 000000.
        type(phone, R.id.li, code.equals("000000") ? "111111" : "000000");
        click(phone, R.id.qh);
        click(phone, R.id.ahy);
        assertTrue(AppRun.waitFor(() -> "请输入正确的短信验证码".equals(ShadowToast.getTextOfLatestToast())));
        // After the refusal nothing was started, so the screen stays where it is.
        assertEquals(null, next(phone));
    }

    @Test
    public void bindPhoneFromPersonalInfo() throws Exception {
        // The first server user and the local account share the sessionId "sid-bind", so the bind
        // request reaches that user and its "phone" property is updated in place.
        JsonObject user = AppRun.server().state.getAsJsonArray("users").get(0).getAsJsonObject();
        user.addProperty("sessionId", "sid-bind");
        signedIn("");
        App.myAccount.data.sessionId = "sid-bind";
        // "purebind" with "from" 1002 puts the screen in bind mode, with its own title and submit
        // label.
        PhoneLoginActivity phone = open(new Intent().putExtra("purebind", true).putExtra("from", 1002));
        assertEquals("绑定手机号", text(phone, R.id.title));
        assertEquals("提交", text(phone, R.id.ahy));

        type(phone, R.id.li, requestCode(phone, "13900000005"));
        click(phone, R.id.ahy);
        // A successful bind finishes the screen and writes the new phone to both the server user
        // and App.myAccount.
        assertTrue(AppRun.waitFor(phone::isFinishing));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("13900000005", user.get("phone").getAsString());
        assertEquals("13900000005", App.myAccount.data.phone);
    }

    @Test
    public void youthModeUnlockWithACodeOpensHome() throws Exception {
        signedIn("13800000001");
        // The session id is copied from the first server user, so the unlock targets the lock
        // stored under "10001" below, which the last assertion expects to be removed.
        App.myAccount.data.sessionId = AppRun.server().state.getAsJsonArray("users").get(0).getAsJsonObject().get("sessionId").getAsString();
        App.myAccount.data.switchData.userAppLock = true;
        AppRun.server().state.getAsJsonObject("youthLocks").addProperty("10001", "2468");
        PhoneLoginActivity phone = open(new Intent().putExtra("from", 222));
        assertEquals("手机验证", text(phone, R.id.title));

        type(phone, R.id.li, requestCode(phone, "13800000001"));
        click(phone, R.id.ahy);
        assertTrue(AppRun.waitFor(phone::isFinishing));
        assertEquals("青少年模式已关闭", ShadowToast.getTextOfLatestToast());
        // Home is started with "pos" 0, and the lock is cleared both locally and on the server.
        assertEquals(0, next(phone).getIntExtra("pos", -1));
        assertFalse(App.myAccount.data.switchData.userAppLock);
        assertFalse(AppRun.server().state.getAsJsonObject("youthLocks").has("10001"));
    }

    /** A second user's own youth-mode lock does not open with the first user's phone. */
    @Test
    public void youthModeUnlockWithAnotherUsersPhoneIsRefused() throws Exception {
        // Keeps the first user's lock element, to check later that setting the second user's lock
        // leaves it untouched.
        JsonObject locks = AppRun.server().state.getAsJsonObject("youthLocks");
        com.google.gson.JsonElement firstLock = locks.get("10001");
        // A second user is added to the server state, and the local account signs in as them with
        // the matching session id.
        JsonObject second = JsonParser.parseString("{\"userId\":\"10023\",\"phone\":\"13900000024\",\"sessionId\":\"s23\",\"coin\":0}").getAsJsonObject();
        AppRun.server().state.getAsJsonArray("users").add(second);
        signedIn("13900000024");
        App.myAccount.data.sessionId = "s23";
        // Sets that user's lock through settings: R.id.ao5, then R.id.adq, the same four digits
        // typed into R.id.lq and R.id.lr, then R.id.aik and R.id.ae0.
        SettingsActivity settings = AppRun.launch(SettingsActivity.class);
        settings.findViewById(R.id.ao5).performClick();
        Activity intro = AppRun.top(settings);
        intro.findViewById(R.id.adq).performClick();
        Activity pwd = AppRun.top(intro);
        for (int id : new int[]{R.id.lq, R.id.lr}) type(pwd, id, "1357");
        click(pwd, R.id.aik);
        click(pwd, R.id.ae0);
        // Waits until the server holds the lock under 10023 and a next activity has been started,
        // which must be home.
        assertTrue(AppRun.waitFor(() -> locks.has("10023") && Shadows.shadowOf(pwd).peekNextStartedActivity() != null));
        assertEquals(firstLock, locks.get("10001"));
        assertEquals(HomeActivity.class.getName(), next(pwd).getComponent().getClassName());

        // Tapping R.id.ao5 again now leads to a screen whose R.id.agg starts the phone check with
        // "from" 222.
        settings.findViewById(R.id.ao5).performClick();
        Activity close = AppRun.top(settings);
        click(close, R.id.agg);
        Activity phone = AppRun.top(close);
        assertEquals(222, phone.getIntent().getIntExtra("from", 0));
        // The server does issue a code for the first user's phone, but the unlock is refused
        // because that is not the signed-in account's phone; the screen, the local phone and the
        // lock all stay.
        type(phone, R.id.li, requestCode(phone, "13800000001"));
        click(phone, R.id.ahy);
        assertTrue(AppRun.waitFor(() -> "请使用本账号绑定的手机号".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(phone.isFinishing());
        assertEquals("13900000024", App.myAccount.data.phone);
        assertTrue(locks.has("10023"));
    }

    @Test
    public void skipLeavesABindForHome() throws Exception {
        // With "bind" set and an account without a phone, R.id.e1 is shown; clicking it finishes
        // the screen and starts home without binding.
        signedIn("");
        PhoneLoginActivity phone = open(new Intent().putExtra("bind", true));
        assertTrue(phone.findViewById(R.id.e1).isShown());
        click(phone, R.id.e1);
        assertTrue(phone.isFinishing());
        assertEquals(HomeActivity.class.getName(), next(phone).getComponent().getClassName());
    }
}
