/*
 * Exercises PersonalInfoActivity and the pages it opens, checking each change both on screen and
 * in the server's entry for user 10001. A test first saves a deep copy of that entry, through
 * personalInfo() or directly, and restore() writes the copy back after the test, recreating the
 * entry when log-off has deleted it. WeChat sign-in answers are delivered by posting
 * ThirdPartyRespond objects built by wechat() on the default EventBus, and MMKV entries set up the
 * WeChat-login and sensitive-word cases.
 */
package com.talrera.module.myinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.fenrorel.agentclient.R;
import com.google.gson.JsonObject;
import com.talrera.AppRun;
import com.talrera.compose.bean.ThirdPartyRespond;
import com.talrera.compose.bean.ThirdPartyUser;
import com.talrera.module.app.App;
import com.talrera.module.dolls.Me;
import com.talrera.module.dolls.dollsorder.OrderAddrManagementActivity;
import com.talrera.module.main.LoginActivity;
import com.talrera.module.main.PhoneLoginActivity;
import com.talrera.module.myinfo.personalinfo.LogOffActivity;
import com.talrera.module.myinfo.personalinfo.MyNickActivity;
import com.talrera.module.myinfo.personalinfo.PersonAvatarActivity;
import com.talrera.module.myinfo.personalinfo.PersonalInfoActivity;
import com.tencent.mmkv.MMKV;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** Personal info and its pages: nickname, avatar, account deletion. */
@RunWith(RobolectricTestRunner.class)
public class PersonalInfoTest {
    /**
     * Snapshot of user 10001 taken before a test changes it; every test must set it, because
     * restore() reads it without a null check.
     */
    private JsonObject saved;

    @After
    public void restore() throws Exception {
        // After log-off the user is gone, so a fresh object is appended to users and filled from
        // the snapshot. Only keys in the snapshot are written back, so bindThirdList, which the
        // WeChat binding adds, is removed on its own.
        JsonObject user = user();
        if (user == null) AppRun.server().state.getAsJsonArray("users").add(user = new JsonObject());
        for (String k : saved.keySet()) user.add(k, saved.get(k));
        user.remove("bindThirdList");
        App.myAccount = null;
    }

    /**
     * Linear search of the server's users array for userId 10001; null means the account has been
     * deleted.
     */
    private JsonObject user() throws Exception {
        for (var u : AppRun.server().state.getAsJsonArray("users")) {
            if ("10001".equals(u.getAsJsonObject().get("userId").getAsString())) return u.getAsJsonObject();
        }
        return null;
    }

    /**
     * deepCopy matters: a plain reference would change along with the user, and restore() would
     * then write back the test's own edits.
     */
    private PersonalInfoActivity personalInfo() throws Exception {
        saved = user().deepCopy();
        return Me.open(PersonalInfoActivity.class);
    }

    /**
     * Builds a successful answer, code 1 on platform wx, with fixed union and open IDs; open-wx-9
     * reappears in the avatar URL of the WeChat avatar test so the upload can be traced back to
     * it.
     */
    private static ThirdPartyRespond wechat(String nick, String avatar) {
        ThirdPartyRespond answer = new ThirdPartyRespond();
        answer.code = 1;
        answer.platform = "wx";
        answer.user = new ThirdPartyUser();
        answer.user.setUnionId("union-wx-9");
        answer.user.setOpenId("open-wx-9");
        answer.user.setNick(nick);
        answer.user.setAvatar(avatar);
        return answer;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void meTabOpensPersonalInfoWhichBindsWechatAndOpensPhoneAndAddresses() throws Exception {
        // This test reaches the page through the me tab rather than personalInfo(), so it takes
        // the snapshot itself. ad2 shows the phone number with its middle four digits masked.
        saved = user().deepCopy();
        var home = MyInfoTest.meTab();
        home.findViewById(R.id.apd).performClick();
        Activity info = AppRun.top(home);
        assertEquals(PersonalInfoActivity.class, info.getClass());
        assertEquals("小熊", text(info, R.id.ain));
        assertEquals("138****0001", text(info, R.id.ad2));

        // what WeChat's sign-in answers where it is installed (no WeChat app here)
        EventBus.getDefault().post(wechat("微信熊", null));
        // The posted answer must both show its nick in ad4 and add a binding of type weixin on the
        // server, which restore() later removes.
        assertTrue(AppRun.waitFor(() -> "微信熊".equals(text(info, R.id.ad4))));
        assertEquals("weixin", user().getAsJsonArray("bindThirdList").get(0).getAsJsonObject().get("type").getAsString());

        // a3l opens address management and d8 the phone login page; both are started from info, so
        // AppRun.top(info) is what is checked.
        info.findViewById(R.id.a3l).performClick();
        assertEquals(OrderAddrManagementActivity.class, AppRun.top(info).getClass());
        info.findViewById(R.id.d8).performClick();
        assertEquals(PhoneLoginActivity.class, AppRun.top(info).getClass());
    }

    @Test
    public void emptyNicknameIsRefusedAndANewOneIsSavedAndShown() throws Exception {
        // The comma-separated list stored under save_sensitive_world must contain 坏蛋 for the
        // second attempt, 坏蛋熊, to be refused.
        MMKV.defaultMMKV().encode("save_sensitive_world", "坏蛋,,广告");
        PersonalInfoActivity info = personalInfo();
        info.findViewById(R.id.a42).performClick();
        Activity nick = AppRun.top(info);
        assertEquals(MyNickActivity.class, nick.getClass());
        ((EditText) nick.findViewById(R.id.lo)).setText("  ");
        nick.findViewById(R.id.dy).performClick();
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());

        ((EditText) nick.findViewById(R.id.lo)).setText("坏蛋熊");
        Me.pause();
        nick.findViewById(R.id.dy).performClick();
        assertEquals("昵称包含垃圾信息", ShadowToast.getTextOfLatestToast());
        ((EditText) nick.findViewById(R.id.lo)).setText("大熊");
        Me.pause();
        nick.findViewById(R.id.dy).performClick();
        assertTrue(AppRun.waitFor(nick::isFinishing));
        // The server holds the new nick once nick finishes. Robolectric does not deliver the
        // activity result by itself, so it is passed to info with receiveResult, and only then
        // does ain show 大熊.
        assertEquals("大熊", user().get("nick").getAsString());
        Shadows.shadowOf(info).receiveResult(Shadows.shadowOf(info).getNextStartedActivityForResult().intent,
                Shadows.shadowOf(nick).getResultCode(), Shadows.shadowOf(nick).getResultIntent());
        assertEquals("大熊", text(info, R.id.ain));
    }

    @Test
    public void presetAvatarNeedsAChoiceAndIsSaved() throws Exception {
        PersonalInfoActivity info = personalInfo();
        info.findViewById(R.id.a3o).performClick();
        PersonAvatarActivity avatar = (PersonAvatarActivity) AppRun.top(info);
        RecyclerView grid = avatar.findViewById(R.id.a5_);
        // The grid fills after the page opens, so the test waits for its three presets; saving
        // before any choice gives the toast and keeps the page open.
        assertTrue(AppRun.waitFor(() -> grid.getAdapter().getItemCount() == 3));
        avatar.findViewById(R.id.am2).performClick();
        assertEquals("请选择一种头像后保存!", ShadowToast.getTextOfLatestToast());

        // Position 1 is the second preset, which must be saved as avatar/2.png both on the server
        // and in App.myAccount.
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        Me.pause();
        avatar.findViewById(R.id.am2).performClick();
        assertTrue(AppRun.waitFor(avatar::isFinishing));
        assertEquals("avatar/2.png", user().get("avatar").getAsString());
        assertEquals("avatar/2.png", App.myAccount.data.avatar);
    }

    @Test
    public void wechatAvatarIsDownloadedUploadedAndSaved() throws Exception {
        // With save_my_login_weixin_type true the page shows the WeChat avatar option hu; the flag
        // is written back to false at the end of the test.
        MMKV.defaultMMKV().encode("save_my_login_weixin_type", true);
        PersonalInfoActivity info = personalInfo();
        info.findViewById(R.id.a3o).performClick();
        PersonAvatarActivity avatar = (PersonAvatarActivity) AppRun.top(info);
        assertTrue(avatar.findViewById(R.id.hu).isShown());
        avatar.findViewById(R.id.agq).performClick(); // WeChat is not installed here: no answer comes
        // The avatar URL points at AppConfig.SERVER and carries the open ID, so stored upload
        // content containing open-wx-9 shows the image was fetched from that URL and saved under a
        // new key starting with imeach/.
        EventBus.getDefault().post(wechat("微信熊", com.talrera.module.app.AppConfig.SERVER + "wx/avatar.png?openId=open-wx-9"));
        assertTrue(AppRun.waitFor(avatar::isFinishing));
        assertEquals("更新头像成功", ShadowToast.getTextOfLatestToast());
        String key = user().get("avatar").getAsString();
        assertTrue(key.startsWith("imeach/"));
        assertTrue(AppRun.server().state.getAsJsonObject("uploads").get(key).getAsString().contains("open-wx-9"));
        MMKV.defaultMMKV().encode("save_my_login_weixin_type", false);
    }

    @Test
    public void confirmedLogOffDeletesTheAccountAndGoesBackToLogin() throws Exception {
        PersonalInfoActivity info = personalInfo();
        // dq opens LogOffActivity; ahx and the confirmation must delete user 10001 on the server
        // and start LoginActivity, and restore() then re-adds the user from the snapshot.
        info.findViewById(R.id.dq).performClick();
        LogOffActivity logOff = (LogOffActivity) AppRun.top(info);
        logOff.findViewById(R.id.ahx).performClick();
        Me.confirm(logOff);
        assertTrue(AppRun.waitFor(logOff::isFinishing));
        assertEquals(null, user());
        assertEquals(LoginActivity.class.getName(), Shadows.shadowOf(logOff).getNextStartedActivity().getComponent().getClassName());
    }
}
