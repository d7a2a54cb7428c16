package com.talrera.module.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.talrera.AppRun;
import com.talrera.bean.YoungMode;
import com.talrera.module.app.App;
import com.tencent.mmkv.MMKV;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J04 and J06: the home screen's exit question and its pop-up queue. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @After
    public void forgetAccount() {
        App.myAccount = null;
    }

    /** The home screen of a saved, signed-in account, its lobby loaded. */
    static HomeActivity lobby() throws Exception {
        MMKV.defaultMMKV().encode("save_my_account_data", "{\"data\":{\"token\":\"t1\",\"userId\":\"10001\",\"sessionId\":\"s1\","
                + "\"switchData\":{\"clawGrabAlias\":\"{x}\",\"guaranteedWinAlias\":\"{x}\"}}}");
        HomeActivity home = AppRun.launch(HomeActivity.class);
        assertTrue(AppRun.waitFor(() -> AppRun.texts(home).stream().anyMatch(t -> t.contains("粉色小兔"))));
        return home;
    }

    private static View withText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = withText(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void backAsksBeforeLeavingAndStayingKeepsTheLobby() throws Exception {
        HomeActivity home = lobby();
        home.onBackPressed();
        AppRun.waitFor(() -> !AppRun.dialogs(home).isEmpty());
        assertTrue(AppRun.texts(home).contains("确定要离开吗？"));
        DialogFragment exit = AppRun.dialogs(home).get(0);
        withText(exit.getDialog().getWindow().getDecorView(), "朕再想想").performClick();
        assertTrue(AppRun.waitFor(() -> AppRun.dialogs(home).isEmpty()));
        assertFalse(home.isFinishing());
    }

    @Test
    public void popUpsShowOneAtATimeInPushOrder() throws Exception {
        HomeActivity home = lobby();
        HomeDialogManager queue = new HomeDialogManager(home);
        queue.push(new HomeDialogManager.DialogModel(new Object(), HomeDialogManager.NewYearAni));
        queue.push(new HomeDialogManager.DialogModel(new YoungMode(), HomeDialogManager.Young));
        queue.run();
        AppRun.waitFor(() -> !AppRun.dialogs(home).isEmpty());
        assertEquals(1, AppRun.dialogs(home).size());
        DialogFragment first = AppRun.dialogs(home).get(0);
        assertEquals(NewYearAnimationDialog.class, first.getClass());

        first.dismiss();
        assertTrue(AppRun.waitFor(() -> !AppRun.dialogs(home).isEmpty()));
        assertEquals(1, AppRun.dialogs(home).size());
        assertTrue(AppRun.texts(home).contains("进入青少年模式"));
    }
}
