package com.talrera.module.wawajiLive;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.fenrorel.agentclient.R;
import com.talrera.AppRun;
import com.talrera.module.app.App;
import com.talrera.module.main.HomeActivity;
import com.talrera.module.main.HomeActivityTest;
import com.talrera.module.main.MainFragment;
import com.talrera.util.APPUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J30, J31, J31a: entering a room, playing a game, the result. */
@RunWith(RobolectricTestRunner.class)
public class RoomTest {

    @After
    public void forgetAccount() {
        App.myAccount = null;
    }

    static Activity following(Activity from) throws InterruptedException {
        Activity[] top = {from};
        AppRun.waitFor(() -> (top[0] = AppRun.top(top[0])) != from);
        return top[0];
    }

    /** The room of the lobby's first machine, entered by tapping it. */
    static WaWaLiveRoomActivity enter() throws Exception {
        HomeActivity home = HomeActivityTest.lobby();
        MainFragment lobby = (MainFragment) home.getSupportFragmentManager().findFragmentByTag("main");
        RecyclerView grid = lobby.getChildFragmentManager().getFragments().get(0).getView().findViewById(R.id.a5_);
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        WaWaLiveRoomActivity room = (WaWaLiveRoomActivity) following(home);
        assertTrue(AppRun.waitFor(() -> AppRun.texts(room).contains("粉色小兔")));
        return room;
    }

    @Test
    public void tappingAMachineEntersItsRoom() throws Exception {
        assertTrue(enter().info.roomInfo.roomId.equals("r1"));
    }

    @Test
    public void aMachineThatCannotPlaySaysSoAndStaysInTheLobby() throws Exception {
        HomeActivity home = HomeActivityTest.lobby();
        APPUtils.jumpUrl(home, "app://listOrRoom&dollId=102");
        assertTrue(AppRun.waitFor(() -> AppRun.texts(home).contains("暂时无法游戏")));
        assertFalse(AppRun.top(home) instanceof WaWaLiveRoomActivity);
    }
}
