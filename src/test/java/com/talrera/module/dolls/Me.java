package com.talrera.module.dolls;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.talrera.AppRun;
import com.talrera.bean.account.Account;
import com.talrera.module.app.App;

import org.robolectric.RuntimeEnvironment;

/** The "me" tab's starting point for the dolls and orders screens: a logged-in user, as WelcomeActivity restores it. */
public final class Me {
    private Me() {
    }

    public static <T extends Activity> T open(Class<T> screen) throws Exception {
        ((App) RuntimeEnvironment.getApplication()).baseInit();
        App.myAccount = JSON.parseObject("{\"code\":200,\"data\":{\"userId\":\"10001\",\"user_id\":\"10001\",\"token\":\"t1\","
                + "\"sessionId\":\"s1\",\"phone\":\"13800000001\",\"amount\":\"120\"}}", Account.class);
        // a fresh start: no click was made yet (the fast-click guard keeps its time across tests)
        java.lang.reflect.Field last = com.talrera.util.APPUtils.class.getDeclaredField("lastClick");
        last.setAccessible(true);
        last.setLong(null, -1000);
        return AppRun.launch(screen);
    }

    /** A second's pause, as between two taps of a person (the app ignores taps 0.5 s apart). */
    public static void pause() {
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
    }

    /** Taps the right-hand button of the dialog a screen or one of its fragments shows. */
    public static void confirm(androidx.fragment.app.FragmentActivity activity) {
        pause();
        java.util.List<android.app.Dialog> shown = org.robolectric.shadows.ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) { // the last shown that still shows is on top
            android.view.View right = shown.get(i).isShowing() ? shown.get(i).findViewById(com.fenrorel.agentclient.R.id.a11) : null;
            if (right != null) {
                right.performClick();
                return;
            }
        }
        throw new AssertionError("no dialog shows");
    }

    private static android.app.Dialog dialog(androidx.fragment.app.FragmentManager fm) {
        for (androidx.fragment.app.Fragment f : fm.getFragments()) {
            if (f instanceof androidx.fragment.app.DialogFragment && ((androidx.fragment.app.DialogFragment) f).getDialog() != null
                    && ((androidx.fragment.app.DialogFragment) f).getDialog().isShowing()) return ((androidx.fragment.app.DialogFragment) f).getDialog();
            android.app.Dialog d = f.isAdded() ? dialog(f.getChildFragmentManager()) : null;
            if (d != null) return d;
        }
        return null;
    }

    /** The dialog of that type showing on the screen. */
    public static android.app.Dialog dialog(Activity on, Class<?> type) {
        return AppRun.dialogs(on).stream().filter(type::isInstance).findFirst().orElseThrow().getDialog();
    }

    /** Clicks the row or button that shows text (the nearest clickable view around it). */
    public static void click(Activity activity, String text) {
        click(shown(activity, text), text);
    }

    /** Clicks the view or the nearest clickable view around it. */
    public static void click(View v, String text) {
        while (v != null && !v.hasOnClickListeners()) v = (View) v.getParent();
        if (v == null) throw new AssertionError("nothing clickable shows " + text);
        v.performClick();
    }

    /** Whether the screen or the dialog it shows has text. */
    public static boolean shows(Activity activity, String text) {
        return shown(activity, text) != null;
    }

    private static View shown(Activity activity, String text) {
        View v = find(activity.getWindow().getDecorView(), text);
        android.app.Dialog d = v != null ? null : dialog(((androidx.fragment.app.FragmentActivity) activity).getSupportFragmentManager());
        return d == null ? v : find(d.getWindow().getDecorView(), text);
    }

    public static View find(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text) && v.isShown()) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }
}
