/*
 * Drives the chat room r401 under Robolectric, end to end. Each test adds the room to the shared
 * server state, signs a second IM client (user 10002) in over a raw socket, enters the room from
 * the lobby and then acts through the game fragment's views. The second client works both ways:
 * heard reads what the app relays to other viewers, and viewerSays injects lines as if that viewer
 * had typed them. The @Before snapshot and the @After write-back of the server state keep rooms,
 * mute flags and reports from leaking into the next test.
 */
package com.talrera.module.wawajiLive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.media.MediaPlayer;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.fenrorel.agentclient.R;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.talrera.AppRun;
import com.talrera.module.app.App;
import com.talrera.module.dialog.IdleRecommendDialog;
import com.talrera.module.dolls.Me;
import com.talrera.module.main.HomeActivity;
import com.talrera.module.main.HomeActivityTest;
import com.talrera.util.APPUtils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** Chat, report from a chat line, idle recommendation, sounds: in a full-screen TRTC room with chat. */
@RunWith(RobolectricTestRunner.class)
public class RoomChatTest {
    /**
     * Deep copy of the server state taken before each test; restore writes each of its top-level
     * keys back.
     */
    private JsonObject saved;
    /**
     * Second viewer's IM connection, opened only inside room(), so restore closes it only when a
     * test got that far.
     */
    private Socket viewer;
    /**
     * Line reader over that socket: the first line is the login reply, which room() consumes, and
     * later lines are what the server relays to the viewer.
     */
    private BufferedReader heard;

    @Before
    public void keepServerState() throws Exception {
        // deepCopy keeps later changes to the live arrays (rooms, chatReports, mutedUsers) out of
        // the snapshot.
        saved = AppRun.server().state.deepCopy();
        // A fresh GameState, so no room state from an earlier test carries into room().
        com.talrera.module.base.MyContext.gameState = new GameState();
    }

    @After
    public void restore() throws Exception {
        if (viewer != null) viewer.close();
        App.myAccount = null;
        // Only keys present in the snapshot are put back; a top-level key that a test newly
        // created on the state object stays.
        for (String key : saved.keySet()) AppRun.server().state.add(key, saved.get(key));
    }

    /** The chat room r401, entered from the lobby, with another viewer (10002) signed in on the IM server. */
    private WaWaFragment room() throws Exception {
        // Appended to the shared rooms array, so the snapshot restore after the test removes it
        // again.
        AppRun.server().state.getAsJsonArray("rooms").add(JsonParser.parseString("{\"roomId\":\"r401\",\"dollId\":\"401\",\"name\":\"聊天小猫\","
                + "\"price\":\"20\",\"machineId\":\"m401\",\"roomType\":1,\"videoType\":5,\"screenRoomType\":1,\"tencentSign\":\"sig\",\"dollX\":0,\"dollY\":0}"));
        // The port comes from the im.port system property and falls back to the IM_PORT constant.
        viewer = new Socket("127.0.0.1", Integer.parseInt(System.getProperty("im.port", "" + StandInServer.IM_PORT)));
        // Each stanza ends in a newline, which matches the line-by-line reading on this side.
        viewer.getOutputStream().write("<iq type=\"set\" id=\"login\" from=\"10002@mk\"><query xmlns=\"jabber:iq:login\"><sid>s2</sid></query></iq>\n"
                .getBytes(StandardCharsets.UTF_8));
        // With a 10-second read timeout, a broadcast that never arrives makes readLine throw
        // instead of hanging the test.
        viewer.setSoTimeout(10000);
        heard = new BufferedReader(new InputStreamReader(viewer.getInputStream(), StandardCharsets.UTF_8));
        // Consumes the login reply, so later reads start at the room's traffic.
        heard.readLine();
        HomeActivity home = HomeActivityTest.lobby();
        // Opens doll 401 through the app's URL router, as a link in the lobby would.
        APPUtils.jumpUrl(home, "app://listOrRoom&dollId=401");
        WaWaLiveRoomActivity room = (WaWaLiveRoomActivity) RoomTest.following(home);
        assertTrue(AppRun.waitFor(() -> AppRun.texts(room).contains("聊天小猫")));
        return RoomTest.game(room);
    }

    /** Opens the chat bar, types and sends. */
    private static void say(WaWaFragment game, String text) throws Exception {
        Me.pause();
        // Opens the chat bar, and waits for clChatBottom to be visible before typing into kw and
        // pressing send (ai5).
        game.getView().findViewById(R.id.r8).performClick();
        assertTrue(AppRun.waitFor(() -> game.clChatBottom.getVisibility() == android.view.View.VISIBLE));
        ((EditText) game.getView().findViewById(R.id.kw)).setText(text);
        game.getView().findViewById(R.id.ai5).performClick();
    }

    /**
     * Sends a groupchat stanza into r401 from 10002 with nick 路人; text is placed into the body as
     * is.
     */
    private void viewerSays(String text) throws Exception {
        viewer.getOutputStream().write(("<message type=\"groupchat\" id=\"v1\" from=\"10002@mk\" to=\"live_route.mk\" roomid=\"r401\" nick=\"路人\" newstype=\"text\">"
                + "<body>" + text + "</body></message>\n").getBytes(StandardCharsets.UTF_8));
    }

    @Test
    public void chatReachesTheOtherViewersAndTheirsShows() throws Exception {
        WaWaFragment game = room();
        say(game, "大家好");
        // The speaker's own line shows as nick, full-width colon and text; the signed-in account's
        // nick here is 小熊.
        assertTrue(AppRun.waitFor(() -> AppRun.texts(game.getActivity()).contains("小熊：大家好")));
        String line;
        // Skips other relayed lines until the one carrying the text; the socket timeout bounds
        // this wait.
        do line = heard.readLine(); while (!line.contains("大家好"));
        // The relayed stanza must be addressed to the room the message was sent from.
        assertTrue(line.contains("roomid=\"r401\""));
        viewerSays("一起抓");
        assertTrue(AppRun.waitFor(() -> AppRun.texts(game.getActivity()).contains("路人：一起抓")));
    }

    @Test
    public void sensitiveWordsAndAMutedSpeakerAreRefused() throws Exception {
        WaWaFragment game = room();
        say(game, "加微信聊");
        // A sentence containing a filtered word is refused with the illegal-words toast.
        assertEquals("不能输入非法词语", ShadowToast.getTextOfLatestToast());
        // The server pushes a shutUp iq to 10001 with isMuted 1; from then on, sending is refused
        // with the muted toast.
        standin.Im.send("10001", "<iq type=\"set\" id=\"m1\"><query xmlns=\"jabber:iq:room:shutUp\"><userid>10001</userid><isMuted>1</isMuted></query></iq>");
        // The send click is retried inside waitFor because the mute iq arrives asynchronously;
        // performClick returns true whenever a listener ran, so only the toast decides.
        assertTrue(AppRun.waitFor(() -> game.getView().findViewById(R.id.ai5).performClick()
                && "由于您发布违规言论，已被禁言 ".equals(ShadowToast.getTextOfLatestToast())));
    }

    /** The innermost dialog showing: a dialog's own child dialog before the dialog. */
    private static androidx.fragment.app.DialogFragment top(androidx.fragment.app.FragmentManager fm) {
        // Depth first: the child managers of added fragments are searched before the fragment
        // itself, so a dialog opened by another dialog wins over its opener. A DialogFragment
        // counts only while its Dialog exists and is showing; null when none is.
        for (androidx.fragment.app.Fragment f : fm.getFragments()) {
            androidx.fragment.app.DialogFragment child = f.isAdded() ? top(f.getChildFragmentManager()) : null;
            if (child != null) return child;
            if (f instanceof androidx.fragment.app.DialogFragment && ((androidx.fragment.app.DialogFragment) f).getDialog() != null
                    && ((androidx.fragment.app.DialogFragment) f).getDialog().isShowing()) return (androidx.fragment.app.DialogFragment) f;
        }
        return null;
    }

    @Test
    public void anotherViewersChatLineIsReported() throws Exception {
        WaWaFragment game = room();
        viewerSays("广告");
        RecyclerView chat = game.getView().findViewById(R.id.a4u);
        assertTrue(AppRun.waitFor(() -> AppRun.texts(game.getActivity()).contains("路人：广告")));
        // Long-pressing the newest row, which holds the viewer's line just received, opens the
        // report dialog for that message.
        chat.findViewHolderForAdapterPosition(chat.getAdapter().getItemCount() - 1).itemView.performLongClick();
        assertTrue(AppRun.waitFor(() -> RoomTest.dialogTexts(game).contains("【消息】路人：广告")));
        Me.pause();
        // On the first dialog a11 leads to ReportNextDialog, which the next line waits for.
        top(game.getChildFragmentManager()).getDialog().findViewById(R.id.a11).performClick();
        assertTrue(AppRun.waitFor(() -> top(game.getChildFragmentManager()) instanceof com.talrera.module.guaka.ReportNextDialog));
        RecyclerView reasons = top(game.getChildFragmentManager()).getDialog().findViewById(R.id.a5_);
        // Picks the reason row at position 1; the stored content 辱骂 shows that this is the reason
        // sent.
        reasons.findViewHolderForAdapterPosition(1).itemView.performClick();
        Me.pause();
        // The same id a11 on the second dialog submits the report.
        top(game.getChildFragmentManager()).getDialog().findViewById(R.id.a11).performClick();
        JsonObject state = AppRun.server().state;
        // The server must hold a report naming 10002 as the reported user, r401 as the room and
        // the chosen reason as the content.
        assertTrue(AppRun.waitFor(() -> state.getAsJsonArray("chatReports").toString()
                .contains("\"reportedUserId\":\"10002\",\"roomId\":\"r401\",\"content\":\"辱骂\"")));
    }

    @Test
    public void aModeratorMutesAndUnmutesAViewer() throws Exception {
        // Grants the signed-in user 10001 mutePermission before entering, so the long press offers
        // muting (确认禁言) for the line.
        for (com.google.gson.JsonElement u : AppRun.server().state.getAsJsonArray("users")) {
            if ("10001".equals(u.getAsJsonObject().get("userId").getAsString())) u.getAsJsonObject().addProperty("mutePermission", 1);
        }
        WaWaFragment game = room();
        viewerSays("广告");
        RecyclerView chat = game.getView().findViewById(R.id.a4u);
        assertTrue(AppRun.waitFor(() -> AppRun.texts(game.getActivity()).contains("路人：广告")));
        chat.findViewHolderForAdapterPosition(chat.getAdapter().getItemCount() - 1).itemView.performLongClick();
        assertTrue(AppRun.waitFor(() -> RoomDialogsTest.shows(game.getActivity(), "确认禁言")));
        // Chooses the permanent duration, then confirms.
        RoomDialogsTest.tap(game.getActivity(), "永久");
        RoomDialogsTest.tap(game.getActivity(), "确认禁言");
        JsonObject muted = AppRun.server().state.getAsJsonObject("mutedUsers");
        // A permanent mute is stored in mutedUsers under 10002; the check only requires a value
        // above 630_000_000.
        assertTrue(AppRun.waitFor(() -> muted.has("10002") && muted.get("10002").getAsLong() > 630_000_000L));
        Me.pause();
        // A second long press on the same row now offers 解禁, since 10002 is muted.
        chat.findViewHolderForAdapterPosition(chat.getAdapter().getItemCount() - 1).itemView.performLongClick();
        assertTrue(AppRun.waitFor(() -> RoomDialogsTest.shows(game.getActivity(), "解禁")));
        RoomDialogsTest.tap(game.getActivity(), "解禁");
        // Unmuting writes 0 for 10002 rather than removing the key, so get() does not return null
        // here.
        assertTrue(AppRun.waitFor(() -> muted.get("10002").getAsLong() == 0));
    }

    @Test
    @Config(qualifiers = "w360dp-h760dp")
    public void threeIdleMinutesOfferOtherDollsAndLeaving() throws Exception {
        WaWaFragment game = room();
        // Advances the main looper clock by three minutes without any input; this fires the idle
        // timer that adds IdleRecommendDialog under the tag idle_recommend.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMinutes(3));
        assertTrue(AppRun.waitFor(() -> game.getChildFragmentManager().findFragmentByTag("idle_recommend") instanceof IdleRecommendDialog));
        Me.pause();
        android.app.Dialog idle = ((IdleRecommendDialog) game.getChildFragmentManager().findFragmentByTag("idle_recommend")).getDialog();
        for (int id : new int[]{R.id.a8n, R.id.a95}) { // on a phone both answers show under the countdown
            android.view.View button = idle.findViewById(id);
            android.graphics.Rect seen = new android.graphics.Rect();
            // Each button must be shown at full size: its global visible rect must equal its own
            // nonzero width and height, so clipping by the 360x760dp screen fails the check.
            assertTrue(button.isShown() && button.getGlobalVisibleRect(seen) && seen.height() == button.getHeight() && seen.width() == button.getWidth()
                    && button.getHeight() > 0 && button.getWidth() > 0);
        }
        // Pressing a95 leaves, which finishes the room activity.
        idle.findViewById(R.id.a95).performClick();
        assertTrue(AppRun.waitFor(() -> game.getActivity().isFinishing()));
    }

    @Test
    public void soundEffectsPlayFromTheAssets() throws Exception {
        WaWaFragment game = room();
        // Tapping qb plays a click sound, whose file is copied into the cache dir; the test
        // asserts that the copy has exactly 1248 bytes.
        game.getView().findViewById(R.id.qb).performClick();
        assertEquals(1248, new java.io.File(App.mContext.getCacheDir(), "caozuodianji.mp3").length());
    }

    @Test
    public void musicSwitchPausesAndResumesTheBackgroundMusic() throws Exception {
        // Gives every data source a 300 ms duration, so ShadowMediaPlayer can prepare and play the
        // background music.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(300, 0));
        WaWaFragment game = room();
        // bgMusicPlayer is private and is read through reflection.
        java.lang.reflect.Field f = WaWaFragment.class.getDeclaredField("bgMusicPlayer");
        f.setAccessible(true);
        // The player is read on each poll, because the field may be set only after the room has
        // started.
        assertTrue(AppRun.waitFor(() -> player(game, f) != null && player(game, f).isPlaying()));
        game.getView().findViewById(R.id.so).performClick();
        // The first press of so pauses the player; the second press, made after a pause, resumes
        // it.
        assertEquals(ShadowMediaPlayer.State.PAUSED, org.robolectric.Shadows.shadowOf(player(game, f)).getState());
        Me.pause();
        game.getView().findViewById(R.id.so).performClick();
        assertTrue(player(game, f).isPlaying());
    }

    /**
     * Wraps the checked reflection exception in AssertionError, so the helper can be called from
     * inside lambdas.
     */
    private static MediaPlayer player(WaWaFragment game, java.lang.reflect.Field f) {
        try {
            return (MediaPlayer) f.get(game);
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }
}
