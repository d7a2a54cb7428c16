package com.talrera.module.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import androidx.recyclerview.widget.RecyclerView;

import com.fenrorel.agentclient.R;
import com.talrera.AppRun;
import com.talrera.bean.BrowseRecordEntity;
import com.talrera.bean.YoungMode;
import com.talrera.module.app.App;
import com.tencent.mmkv.MMKV;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;

/** J04, J06, J07: the home screen's exit question, its pop-up queue and the machine grid. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @After
    public void forgetAccount() {
        App.myAccount = null;
    }

    /** The home screen the launcher leads a saved, signed-in account to, its lobby loaded. */
    public static HomeActivity lobby() throws Exception {
        MMKV.defaultMMKV().encode("privacy_popup", "close");
        // as LoginActivity saves it: with the server's switch data
        MMKV.defaultMMKV().encode("save_my_account_data", "{\"data\":{\"token\":\"t1\",\"userId\":\"10001\","
                + "\"switchData\":{\"clawGrabAlias\":\"{x}人抓中\",\"guaranteedWinAlias\":\"保底{x}次\"}}}");
        WelcomeActivity welcome = AppRun.launch(WelcomeActivity.class);
        assertTrue(AppRun.waitFor(welcome::isFinishing));
        HomeActivity home = (HomeActivity) AppRun.top(welcome);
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

    @Test
    public void tappingAMachineOpensItsRoomAndRemembersIt() throws Exception {
        HomeActivity home = lobby();
        MainFragment lobby = (MainFragment) home.getSupportFragmentManager().findFragmentByTag("main");
        RecyclerView grid = lobby.getChildFragmentManager().getFragments().get(0).getView().findViewById(R.id.a5_);
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(AppRun.waitFor(() -> LitePal.where("dollId = ?", "101").find(BrowseRecordEntity.class).size() == 1));
    }
}
