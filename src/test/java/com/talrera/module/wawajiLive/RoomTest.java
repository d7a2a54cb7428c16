/*
 * Robolectric tests drive the claw-machine room against the test server: entering from the lobby,
 * starting and paying for a game, steering, the win and miss dialogs, too few coins, returning to
 * a running game, favourites and a room that cannot play. The static helpers form a chain that
 * most tests follow: enter taps the lobby grid and waits for the room, start taps the start button
 * and waits for play, and press sends touches. Checks read both the screens and the server's JSON
 * state, which each test may change. A snapshot taken before each test is written back afterwards.
 */
package com.talrera.module.wawajiLive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import androidx.recyclerview.widget.RecyclerView;

import com.fenrorel.agentclient.R;
import com.talrera.AppRun;
import com.talrera.module.app.App;
import com.talrera.module.main.HomeActivity;
import com.talrera.module.main.HomeActivityTest;
import com.talrera.module.main.MainFragment;
import com.talrera.util.APPUtils;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Entering a room, playing a game, the result. */
@RunWith(RobolectricTestRunner.class)
public class RoomTest {

    /**
     * Deep copy of the server state taken before each test, written back after it.
     */
    private JsonObject saved;

    @Before
    public void keepServerState() throws Exception {
        // Copied deeply so that the server's later changes to its live state leave the snapshot as
        // it was.
        saved = AppRun.server().state.deepCopy();
        // a fresh start of the app: no game of an earlier test is open
        com.talrera.module.base.MyContext.gameState = new GameState();
    }

    @After
    public void forgetAccount() throws Exception {
        // Signs the user out, so the next test starts with no account.
        App.myAccount = null;
        // Puts each saved top-level key back, replacing whatever the test left under that key.
        for (String key : saved.keySet()) AppRun.server().state.add(key, saved.get(key));
    }

    static int coin() throws Exception {
        // Reads the first user's coin balance straight from the server state, so it shows what the
        // server charged rather than what the screen displays.
        return AppRun.server().state.getAsJsonArray("users").get(0).getAsJsonObject().get("coin").getAsInt();
    }

    /** The texts of the dialogs the room shows. */
    static List<String> dialogTexts(WaWaFragment game) {
        // Gathers visible, non-empty texts in tree order from every child dialog fragment of the
        // game.
        List<String> out = new ArrayList<>();
        for (Fragment f : game.getChildFragmentManager().getFragments()) {
            // Dialog fragments whose dialog has not been created yet are skipped.
            if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null) {
                collect(((DialogFragment) f).getDialog().getWindow().getDecorView(), out);
            }
        }
        return out;
    }

    private static void collect(View v, List<String> out) {
        // Returning before the recursion skips a hidden view and its whole subtree.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        // The instanceof test in the loop condition gives a view that is not a ViewGroup zero
        // passes.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }

    static Activity following(Activity from) throws InterruptedException {
        // A one-element array, because the lambda must write the latest top activity to it; the
        // wait ends once that activity differs from from.
        Activity[] top = {from};
        AppRun.waitFor(() -> (top[0] = AppRun.top(top[0])) != from);
        return top[0];
    }

    /** The room of the lobby's first machine, entered by tapping it. */
    static WaWaLiveRoomActivity enter() throws Exception {
        return enter(HomeActivityTest.lobby());
    }

    static WaWaLiveRoomActivity enter(HomeActivity home) throws Exception {
        // Looks up the lobby fragment that the home screen added under the tag "main".
        MainFragment lobby = (MainFragment) home.getSupportFragmentManager().findFragmentByTag("main");
        RecyclerView grid = null; // the doll pager's page (the lobby's other child fragments, the topic row among them, hold no grid)
        for (androidx.fragment.app.Fragment page : lobby.getChildFragmentManager().getFragments()) {
            // The grid == null test keeps the first page whose view holds R.id.a5_; pages with no
            // view yet are skipped.
            if (grid == null && page.getView() != null) grid = page.getView().findViewById(R.id.a5_);
        }
        // Taps the item at adapter position 0, which is the lobby's first machine.
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        WaWaLiveRoomActivity room = (WaWaLiveRoomActivity) following(home);
        // Waits for the room to show the first machine's doll name, so callers get a room that has
        // loaded its data.
        assertTrue(AppRun.waitFor(() -> AppRun.texts(room).contains("粉色小兔")));
        return room;
    }

    static WaWaFragment game(WaWaLiveRoomActivity room) {
        // The game fragment is found by its tag "wawa" and is null until it has been added.
        return (WaWaFragment) room.getSupportFragmentManager().findFragmentByTag("wawa");
    }

    /** Taps the start button and waits for the machine's answer. */
    static WaWaFragment start(WaWaLiveRoomActivity room) throws InterruptedException {
        WaWaFragment game = game(room);
        com.talrera.module.dolls.Me.pause();
        game.getView().findViewById(R.id.a3r).performClick();
        // The wait's result is not asserted, so start also returns when no game begins;
        // tooFewCoinsStopTheStartAndOfferCoins depends on that.
        AppRun.waitFor(() -> game.mState.isPlaying());
        return game;
    }

    static void press(WaWaFragment game, int button) {
        // A touch at the view's centre, with no push in any direction.
        press(game, button, 0, 0);
    }

    /** Touches the view at x, y from its centre and lets go (the joystick: a push that way). */
    static void press(WaWaFragment game, int button, float x, float y) {
        android.view.View v = game.getView().findViewById(button);
        for (int action : new int[]{android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP}) {
            // Down and up land on the same point, offset from the centre; screen y grows downward,
            // so on a 200 by 200 view, x 100 and y -100 touch at (200, 0), which is up and to the
            // right.
            v.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, action, v.getWidth() / 2f + x, v.getHeight() / 2f + y, 0));
        }
        com.talrera.module.dolls.Me.pause();
    }

    @Test
    public void playingToTheDollsPlaceCatchesIt() throws Exception {
        WaWaLiveRoomActivity room = enter();
        // Balance before the game; one start costs 20 coins.
        int before = coin();
        game(room).getView().findViewById(R.id.un).performClick(); // the joystick instead of the buttons
        WaWaFragment game = start(room);
        assertEquals(before - 20, coin());
        // The room must also show the new balance as text.
        assertTrue(AppRun.texts(room).contains(String.valueOf(before - 20)));
        press(game, R.id.app, 100, -100); // up and right, then up and left: the doll's place (0, 2)
        press(game, R.id.app, -100, -100);
        // Pressing R.id.rx ends the steering, and the win dialog is then expected.
        press(game, R.id.rx);
        assertTrue(AppRun.waitFor(() -> dialogTexts(game).contains("恭喜获得\n粉色小兔")));
        // The server has added the doll to the user's dolls.
        assertTrue(AppRun.server().state.getAsJsonArray("userDolls").toString().contains("粉色小兔"));
        com.talrera.module.dolls.Me.pause();
        // The a11 button of the "success" dialog leads to the share dialog, which is awaited next.
        game.getChildFragmentManager().findFragmentByTag("success").getView().findViewById(R.id.a11).performClick();
        assertTrue(AppRun.waitFor(() -> game.getChildFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof com.talrera.module.inviteqrcode.ShareDialog)));
        // a share is no choice that closes the dialog: left open, it runs out and that is reported (logType 22: timed out)
        com.google.gson.JsonElement logs = AppRun.server().state.get("gameLogs");
        // Checks the log list as text, so the match depends on flow coming before logType in the
        // JSON object; cacheLogFlow ties the entry to this game.
        assertTrue(AppRun.waitFor(() -> logs.toString().contains("{\"flow\":\"" + game.cacheLogFlow + "\",\"logType\":\"22\"")));
        // the room's catch records list this catch first, above the older one of another player
        WaWaLiveRoomActivity again = enter();
        Fragment tabs = again.getSupportFragmentManager().findFragmentByTag("tab");
        List<String> records = new ArrayList<>();
        assertTrue(AppRun.waitFor(() -> {
            // Cleared on each poll so that texts from earlier polls do not pile up.
            records.clear();
            tabs.getChildFragmentManager().getFragments().stream().filter(f -> f instanceof NewDollsCatchFragment).forEach(f -> collect(f.getView(), records));
            // Index 0 means this user's name comes before every other text in the records.
            return records.indexOf("小熊") == 0 && records.contains("小明");
        }));
    }

    /** Whole, inside the window, and big enough to tap (40 dp a side). */
    static boolean onScreen(Activity activity, int id) {
        View v = activity.findViewById(id);
        Rect seen = new Rect();
        // Converts 40 dp to pixels; at density 2 the least size is 80 px a side.
        int least = (int) (40 * activity.getResources().getDisplayMetrics().density);
        // The visible rectangle equals the view's own size only when no part of it is clipped by
        // the window or a parent.
        return v.isShown() && v.getWidth() >= least && v.getHeight() >= least && v.getGlobalVisibleRect(seen)
                && seen.width() == v.getWidth() && seen.height() == v.getHeight();
    }

    @Test
    @Config(qualifiers = "w360dp-h760dp")
    public void aPhoneShowsTheStartButtonThenTheJoystickAndTheCatchButton() throws Exception {
        WaWaLiveRoomActivity room = enter();
        assertTrue(AppRun.waitFor(() -> onScreen(room, R.id.a3r)));
        start(room);
        assertTrue(AppRun.waitFor(() -> onScreen(room, R.id.a3q) && onScreen(room, R.id.u_) && onScreen(room, R.id.rx)));
        // Once play has started, the start button must be gone.
        assertFalse(room.findViewById(R.id.a3r).isShown());
    }

    @Test
    public void aMissedCatchOffersAnotherGameThatCostsAgain() throws Exception {
        WaWaLiveRoomActivity room = enter();
        int before = coin();
        WaWaFragment game = start(room);
        press(game, R.id.rx);
        assertTrue(AppRun.waitFor(() -> dialogTexts(game).contains("没有抓中娃娃")));
        com.talrera.module.dolls.Me.pause();
        // The a11 button of the "fail" dialog starts a new game at once.
        game.getChildFragmentManager().findFragmentByTag("fail").getView().findViewById(R.id.a11).performClick();
        assertTrue(AppRun.waitFor(() -> game.mState.isPlaying()));
        // Two starts at 20 coins each: before minus 40.
        assertEquals(before - 40, coin());
    }

    @Test
    public void tooFewCoinsStopTheStartAndOfferCoins() throws Exception {
        // Sets the balance to 10, below the 20 a start costs.
        AppRun.server().state.getAsJsonArray("users").get(0).getAsJsonObject().addProperty("coin", 10);
        WaWaFragment game = start(enter());
        // The dialog offering a top-up must be showing, with its price and bonus texts.
        assertTrue(AppRun.waitFor(() -> dialogTexts(game).containsAll(List.of("¥ 6", "首充加送20金币"))));
        assertFalse(game.mState.isPlaying());
        // The failed start charged nothing.
        assertEquals(10, coin());
    }

    @Test
    public void aMachineTappedDuringAGameLeadsBackToThatGame() throws Exception {
        HomeActivity home = HomeActivityTest.lobby();
        WaWaFragment game = start(enter(home));
        int left = coin();
        // The flow key identifies this game, so the returned game can be matched to it.
        String flow = game.mState.getFlowKey(game.mState.gameInfo);
        com.talrera.module.dolls.Me.pause();
        // Opens another machine's link while a game is still running.
        APPUtils.jumpUrl(home, "app://listOrRoom&dollId=103");
        assertTrue(AppRun.waitFor(() -> AppRun.texts(home).contains("返回游戏房间")));
        // Answers the prompt that leads back to the running game.
        com.talrera.module.dolls.Me.confirm(home);
        WaWaLiveRoomActivity back = (WaWaLiveRoomActivity) following(home);
        // The room is r1, the one being played, not the room of the machine in the link.
        assertEquals("r1", back.info.roomInfo.roomId);
        assertTrue(AppRun.waitFor(() -> game(back) != null && game(back).mState.isPlaying()));
        assertEquals(flow, game(back).mState.getFlowKey(game(back).mState.gameInfo));
        // Going back must not charge again.
        assertEquals(left, coin());
    }

    @Test
    public void tappingAMachineEntersItsRoom() throws Exception {
        WaWaLiveRoomActivity room = enter();
        // r1 is the room of the lobby's first machine.
        assertTrue(room.info.roomInfo.roomId.equals("r1"));
        AudienceAdapter audience = (AudienceAdapter) ((androidx.recyclerview.widget.RecyclerView) game(room).getView()
                .findViewById(R.id.a5c)).getAdapter();
        // The audience list must hold two entries, with the first named user at its head.
        assertTrue(AppRun.waitFor(() -> audience.getItemCount() == 2 && "小熊".equals(audience.getData().get(0).getUsername())));
        // the room's welfare officer shows its title and picture; a tap opens its link, the coin shop
        com.talrera.view.WelfareOfficerView welfare = game(room).clWelfare;
        assertTrue(AppRun.waitFor(() -> welfare.getVisibility() == View.VISIBLE && "新人福利".equals(welfare.getTvWelfareTop().getText().toString())
                && welfare.getIvWelfare().getDrawable() != null));
        welfare.performClick();
        // The welfare view's link opens the coin shop screen.
        assertEquals(com.talrera.module.coin.buycoin.BuyActivity.class, following(room).getClass());
    }

    @Test
    public void collectingTheDollIsSavedAndSaid() throws Exception {
        // Builds the text "dollId":"<id>" for the first room's doll, used to search the
        // collections array as text.
        String doll = "\"dollId\":\"" + AppRun.server().state.getAsJsonArray("rooms").get(0).getAsJsonObject().get("dollId").getAsString() + "\"";
        WaWaFragment game = game(enter());
        // the seed user keeps this doll among his favourites
        assertTrue(game.getView().findViewById(R.id.qu).isActivated());
        com.talrera.module.dolls.Me.pause();
        game.getView().findViewById(R.id.qu).performClick();
        // The first tap removes the favourite, and the toast says so.
        assertTrue(AppRun.waitFor(() -> "已取消收藏娃娃".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast())));
        assertFalse(AppRun.server().state.getAsJsonArray("collections").toString().contains(doll));
        com.talrera.module.dolls.Me.pause();
        // A second tap adds it back.
        game.getView().findViewById(R.id.qu).performClick();
        assertTrue(AppRun.waitFor(() -> "娃娃收藏成功".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast())));
        assertTrue(AppRun.server().state.getAsJsonArray("collections").toString().contains(doll));
    }

    @Test
    public void aMachineThatCannotPlaySaysSoAndStaysInTheLobby() throws Exception {
        HomeActivity home = HomeActivityTest.lobby();
        // Doll 102 belongs to a machine that cannot play.
        APPUtils.jumpUrl(home, "app://listOrRoom&dollId=102");
        assertTrue(AppRun.waitFor(() -> AppRun.texts(home).contains("暂时无法游戏")));
        // The top screen must not be a room, so the app stayed in the lobby.
        assertFalse(AppRun.top(home) instanceof WaWaLiveRoomActivity);
    }
}
