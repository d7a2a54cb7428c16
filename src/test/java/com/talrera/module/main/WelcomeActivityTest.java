/*
 * Robolectric tests of WelcomeActivity's start: the privacy dialog and its two answers, the
 * launch-ad covers the server returns, and a saved account going on to the lobby. Consent is kept
 * in MMKV under "privacy_popup": the tests read it with the default "show", accepting stores
 * "close", and declining leaves it unset. button() looks inside the first DialogFragment the
 * activity shows, and wide() checks a dialog view's layout against the display width.
 */
package com.talrera.module.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.fenrorel.agentclient.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.talrera.AppRun;
import com.talrera.module.app.App;
import com.tencent.mmkv.MMKV;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.security.Permission;

/** The splash asks for privacy consent, then leads on to login. */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    private static View button(Activity activity, int id) {
        // Always uses the first dialog, so the privacy dialog must be the first one shown.
        DialogFragment dialog = AppRun.dialogs(activity).get(0);
        return dialog.getDialog().findViewById(id);
    }

    @After
    public void forgetAccount() {
        App.myAccount = null;
    }

    /** Whether the view shows at least that share of the screen's width, inside its dialog's window. */
    private static boolean wide(View v, float share) {
        android.graphics.Rect seen = new android.graphics.Rect();
        // A view counts as wide only if it is shown, its visible rect spans its whole width and
        // ends inside the root view, and it is wider than share times the display width. For
        // example, on the 360dp screen below, a share of 0.6 needs more than 216dp of pixels.
        return v.isShown() && v.getGlobalVisibleRect(seen) && seen.width() == v.getWidth() && seen.right <= v.getRootView().getWidth()
                && v.getWidth() > share * v.getResources().getDisplayMetrics().widthPixels;
    }

    @Test
    @Config(qualifiers = "w360dp-h760dp")
    public void firstLaunchAsksForConsentAndAcceptingLeadsToLogin() throws Exception {
        WelcomeActivity welcome = AppRun.launch(WelcomeActivity.class);
        assertTrue(AppRun.texts(welcome).contains("个人隐私保护指引"));
        // on a phone the terms read across the dialog, and both answers are there to tap
        assertTrue(AppRun.waitFor(() -> wide(button(welcome, R.id.message), 0.6f)
                && wide(button(welcome, R.id.zn), 0.3f) && wide(button(welcome, R.id.a11), 0.3f)));

        // R.id.a11 accepts: "close" is stored, the splash finishes and login opens.
        button(welcome, R.id.a11).performClick();
        assertEquals("close", MMKV.defaultMMKV().decodeString("privacy_popup", "show"));
        assertTrue(AppRun.waitFor(welcome::isFinishing));
        Activity login = AppRun.top(welcome);
        assertEquals(LoginActivity.class, login.getClass());
        // the server's login switch turns the phone-login row on
        assertTrue(AppRun.waitFor(() -> AppRun.texts(login).contains("手机号登录")));
    }

    @Test
    public void launchAdCountsDownOrNothingToShowThenLeadsToLogin() throws Exception {
        MMKV.defaultMMKV().encode("privacy_popup", "close");
        JsonArray covers = new JsonArray();
        // A photo cover with leftTime 2 shows a skip label counting from 2s before the splash
        // moves on.
        covers.add(JsonParser.parseString("{\"photos\":\"ad.png\",\"hide\":0,\"leftTime\":2}"));
        AppRun.server().state.add("covers", covers);
        // The finally block empties "covers" again, so later launches of the splash see no ad.
        try {
            WelcomeActivity welcome = AppRun.launch(WelcomeActivity.class);
            assertTrue(AppRun.waitFor(() -> AppRun.texts(welcome).contains("跳过 2s")));
            assertTrue(AppRun.waitFor(welcome::isFinishing));
            assertEquals(LoginActivity.class, AppRun.top(welcome).getClass());
            // a GIF cover leads on once it has played
            covers.set(0, JsonParser.parseString("{\"photos\":\"ad.gif\",\"hide\":0}"));
            WelcomeActivity gif = AppRun.launch(WelcomeActivity.class);
            assertTrue(AppRun.waitFor(gif::isFinishing));
            assertEquals(LoginActivity.class, AppRun.top(gif).getClass());
            // a cover with neither pictures nor a video leads on at once
            covers.set(0, JsonParser.parseString("{\"photos\":\"\",\"video\":\"\",\"hide\":0}"));
            WelcomeActivity bare = AppRun.launch(WelcomeActivity.class);
            assertTrue(AppRun.waitFor(bare::isFinishing));
            assertEquals(LoginActivity.class, AppRun.top(bare).getClass());
        } finally {
            AppRun.server().state.add("covers", new JsonArray());
        }
    }

    @Test
    public void decliningEndsTheApp() throws Exception {
        WelcomeActivity welcome = AppRun.launch(WelcomeActivity.class);
        SecurityManager before = System.getSecurityManager();
        int[] exitStatus = {-1};
        // The replacement manager makes System.exit throw instead of ending the JVM, and records
        // the status; checkPermission allows everything else, which also lets the old manager be
        // put back.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                exitStatus[0] = status;
                throw new SecurityException("exit");
            }
        });
        try {
            // R.id.zn declines; the SecurityException from checkExit is expected and swallowed.
            button(welcome, R.id.zn).performClick();
        } catch (SecurityException expected) {
        } finally {
            System.setSecurityManager(before);
        }
        // Declining exits with status 0, finishes the splash and leaves the stored consent unset,
        // so it still reads "show".
        assertEquals(0, exitStatus[0]);
        assertTrue(welcome.isFinishing());
        assertEquals("show", MMKV.defaultMMKV().decodeString("privacy_popup", "show"));
    }

    /** A saved account logs in quietly and the lobby shows the machines. */
    @Test
    public void savedAccountGoesToTheLobby() throws Exception {
        assertEquals(HomeActivity.class, HomeActivityTest.lobby().getClass());
    }
}
