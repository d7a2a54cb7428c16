/*
 * Exercises the room's dialogs and side screens one at a time, either inside the bare host
 * activity Room or in a room entered through RoomTest. Each test snapshots the shared server state
 * in @Before and writes its keys back in @After, and the Heard subscriber registered by room()
 * collects the GiveUpKeep and HoldMachineContent events that dialogs post on EventBus. The helpers
 * top, find, shows and tap locate the innermost showing dialog, search its window for an exact
 * visible text and click the nearest clickable ancestor; RoomChatTest reuses shows and tap.
 * Assertions then read toasts and the server arrays orders, holdLogs, appeals and chatReports.
 */
package com.talrera.module.wawajiLive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.fenrorel.agentclient.R;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.talrera.AppRun;
import com.talrera.bean.EventTypes;
import com.talrera.bean.account.Account;
import com.talrera.bean.PurchaseEntity;
import com.talrera.bean.ShangChiBean;
import com.talrera.bean.im.PopImgIq;
import com.talrera.bean.other.DollsManualPoolEntity;
import com.talrera.bean.other.EnterRoomInfo;
import com.talrera.bean.other.FlipCardJCInfo;
import com.talrera.bean.other.HighlightEntity;
import com.talrera.bean.other.LuckyBagInfoEntity;
import com.talrera.bean.other.SecBanner;
import com.talrera.module.chipCompose.DollsChipListDialog;
import com.talrera.module.coin.buycoin.GiveDollTipDialog;
import com.talrera.module.common.LiveRoomPromptDialog;
import com.talrera.module.common.PopImgDialog;
import com.talrera.module.fanshang.FanShangCatchDialog;
import com.talrera.module.fanshang.FanShangEnterDialog;
import com.talrera.module.fanshang.ShangDollDetailsDialog;
import com.talrera.module.flipCard.FlipCardDetailDialog;
import com.talrera.module.flipCard.FlipCardDialog;
import com.talrera.module.flipCard.FlipCardResultV2Dialog;
import com.talrera.module.guaka.CardDetailDialog;
import com.talrera.module.guaka.CardSCFragment;
import com.talrera.module.hightlight.HighlightVideoFragment;
import com.talrera.module.luckBag.LuckBagDetailsDialog;
import com.talrera.module.luckBag.LuckBagDetailsFragment;
import com.talrera.module.myinfo.seckill.SeckillFragment;
import com.talrera.bean.im.HoldMachineContent;
import com.talrera.bean.im.Message;
import com.talrera.module.app.App;
import com.talrera.module.base.BaseActivity;
import com.talrera.module.base.MyContext;
import com.talrera.module.dialog.IdleRecommendDialog;
import com.talrera.module.dolls.Me;
import com.talrera.module.guaka.ReportDialog;
import com.talrera.module.joystick.JoystickGuideFragment;
import com.talrera.module.main.EnterRankFragment;
import com.talrera.module.coin.buycoin.ShowBoxBuyDialog;

import com.tencent.mmkv.MMKV;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import de.greenrobot.event.EventBus;

/** The room's dialogs and side screens, shown as the room shows them. */
@RunWith(RobolectricTestRunner.class)
public class RoomDialogsTest {

    /** Hosts the dialogs whose way in the stand-in room does not offer yet (other branches of the hold dialogs, chat rooms, TRTC idle): the room's base type and layout. */
    public static class Room extends BaseActivity {
        @Override
        protected int getContentView() {
            // Inflates layout b6, so dialogs looking up views of their host find them.
            return R.layout.b6;
        }

        /**
         * Left empty, so the host itself makes no requests and only the dialogs under test talk to
         * the server.
         */
        @Override
        protected void initData() {
        }
    }

    /** Hears what the dialogs post to the room. */
    public static class Heard {
        /**
         * Events in arrival order; tests index into this list, so only events posted while it is
         * registered count.
         */
        final List<Object> events = new ArrayList<>();

        /**
         * This EventBus finds subscriber methods by the onEventMainThread name and delivers to
         * them on the main thread.
         */
        public void onEventMainThread(EventTypes.GiveUpKeep e) {
            events.add(e);
        }

        public void onEventMainThread(HoldMachineContent e) {
            events.add(e);
        }
    }

    /**
     * JUnit makes a new test object for each test, so each test starts with an empty event list.
     */
    private final Heard heard = new Heard();

    private Room room() throws Exception {
        ((App) RuntimeEnvironment.getApplication()).baseInit();
        // Signs in account 10001 with amount 120 and empty switchData; leave() clears it.
        App.myAccount = JSON.parseObject("{\"code\":200,\"data\":{\"userId\":\"10001\",\"token\":\"t1\",\"sessionId\":\"s1\","
                + "\"amount\":\"120\",\"switchData\":{}}}", Account.class);
        Room room = AppRun.launch(Room.class);
        // Registered only once the host is launched; leave() always unregisters it.
        EventBus.getDefault().register(heard);
        return room;
    }

    private JsonObject saved;

    @org.junit.Before
    public void keepServerState() throws Exception {
        saved = AppRun.server().state.deepCopy();
        MyContext.gameState = new GameState();
    }

    @After
    public void leave() throws Exception {
        // Unregisters, so this test's Heard gets none of the next test's events on the global bus.
        EventBus.getDefault().unregister(heard);
        App.myAccount = null;
        for (String key : saved.keySet()) AppRun.server().state.add(key, saved.get(key));
    }

    private static JsonArray state(String key) throws Exception {
        return AppRun.server().state.getAsJsonArray(key);
    }

    /** The signed-in user's coins on the server. */
    private static String coin() throws Exception {
        // users[0] is the signed-in user; the coin count is returned as a string so it compares
        // directly with Account amounts.
        return state("users").get(0).getAsJsonObject().get("coin").getAsString();
    }

    private static View view(DialogFragment d, int id) {
        // Looks in the Dialog's own window, where a dialog's views live, rather than in the
        // fragment view.
        return d.getDialog().findViewById(id);
    }

    private static boolean gone(DialogFragment d) {
        // A dialog whose Dialog is not yet created counts as gone, so tests wait for a shown text
        // or for !gone before waiting for gone.
        return d.getDialog() == null || !d.getDialog().isShowing();
    }

    /** The dialog on top: the innermost showing one, also among the fragments' and dialogs' own child dialogs. */
    private static DialogFragment top(androidx.fragment.app.FragmentManager fm) {
        // The same depth-first search as in RoomChatTest: children of added fragments first, then
        // the fragment itself if it is a DialogFragment that is still showing; null if none is.
        for (Fragment f : fm.getFragments()) {
            DialogFragment child = f.isAdded() ? top(f.getChildFragmentManager()) : null;
            if (child != null) return child;
            if (f instanceof DialogFragment && !gone((DialogFragment) f)) return (DialogFragment) f;
        }
        return null;
    }

    private static View find(View v, String text) {
        // Matches a TextView whose trimmed text equals the wanted text exactly and which is shown,
        // so text under a hidden ancestor is skipped.
        if (v instanceof android.widget.TextView && ((android.widget.TextView) v).getText().toString().trim().equals(text) && v.isShown()) return v;
        // Recurses into children in order and returns the first match found depth first.
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            View f = find(((android.view.ViewGroup) v).getChildAt(i), text);
            if (f != null) return f;
        }
        return null;
    }

    /** Whether the dialog on top shows the text. */
    static boolean shows(androidx.fragment.app.FragmentActivity room, String text) {
        DialogFragment d = top(room.getSupportFragmentManager());
        // False when no dialog is showing; otherwise the whole decor view of the top dialog's
        // window is searched.
        return d != null && find(d.getDialog().getWindow().getDecorView(), text) != null;
    }

    /** Taps what shows the text in the dialog on top, as a person would, a second after the last tap. */
    static void tap(androidx.fragment.app.FragmentActivity room, String text) {
        Me.pause();
        View v = find(top(room.getSupportFragmentManager()).getDialog().getWindow().getDecorView(), text);
        while (v != null && !v.hasOnClickListeners()) v = (View) v.getParent();
        // The loop above climbs from the text to the first ancestor with a click listener, so a
        // label inside a clickable row works; if nothing up to the root listens, it fails here.
        if (v == null) throw new AssertionError("nothing clickable shows " + text);
        v.performClick();
    }

    @Test
    public void holdPurchaseNotBoughtGivesUpWhenCancelledOrWhenTheTimeRunsOut() throws Exception {
        Room room = room();
        // A restore time of 30 leaves room to cancel; the second dialog gets 3, so its countdown
        // ends while waitFor polls.
        ShowBoxBuyDialog cancelled = ShowBoxBuyDialog.newInstance("m1").setRestoreTime(30);
        cancelled.showAllowingLoss(room.getSupportFragmentManager(), "showbox");
        // ¥ 6.0 shows once the dialog has loaded its package for m1 from the server.
        assertTrue(AppRun.waitFor(() -> AppRun.texts(room).contains("¥ 6.0")));
        // ap5 asks to leave; the confirmation then offers 取消霸机, and that cancels with a toast.
        view(cancelled, R.id.ap5).performClick();
        tap(room, "取消霸机");
        assertTrue(AppRun.waitFor(() -> gone(cancelled)));
        assertEquals("已取消霸机充值", ShadowToast.getTextOfLatestToast());
        ShowBoxBuyDialog timedOut = ShowBoxBuyDialog.newInstance("m1").setRestoreTime(3);
        timedOut.showAllowingLoss(room.getSupportFragmentManager(), "showbox");
        assertTrue(AppRun.waitFor(() -> gone(timedOut)));
        // Both exits, cancelling and the timer running out, post one GiveUpKeep each, so two are
        // heard.
        assertEquals(2, heard.events.stream().filter(e -> e instanceof EventTypes.GiveUpKeep).count());
    }

    @Test
    public void holdOrderQueryGivesUpAnUnpaidOrderAndKeepsAPaidOne() throws Exception {
        Room room = room();
        // An unpaid, uncredited hold order H1 for product h6, worth 60 coins at 6.0, timestamped
        // now in seconds.
        JsonObject order = new JsonObject();
        order.addProperty("orderId", "H1");
        order.addProperty("userId", "10001");
        order.addProperty("productId", "h6");
        order.addProperty("coin", 60);
        order.addProperty("rmb", 6.0);
        order.addProperty("paid", false);
        order.addProperty("credited", false);
        order.addProperty("time", System.currentTimeMillis() / 1000);
        state("orders").add(order);
        // Queries H1 alone; the order is still unpaid, so the dialog closes and posts GiveUpKeep
        // as the first event.
        BajiQueryDialog unpaid = BajiQueryDialog.newInstance("H1", 4, false);
        unpaid.showAllowingLoss(room.getSupportFragmentManager(), null);
        assertTrue(AppRun.waitFor(() -> gone(unpaid)));
        assertTrue(heard.events.get(0) instanceof EventTypes.GiveUpKeep);

        int coin = Integer.parseInt(coin());
        order.addProperty("paid", true); // the pay provider's word, which only a test gives here
        // Queries the list H0,H1; the now-paid H1 is credited and HoldMachineContent carries the
        // old coins plus 60, e.g. 25 becomes 85.
        BajiQueryDialog paid = BajiQueryDialog.newInstance("H0,H1", 40, false);
        paid.showAllowingLoss(room.getSupportFragmentManager(), null);
        assertTrue(AppRun.waitFor(() -> heard.events.size() == 2));
        assertEquals(String.valueOf(coin + 60), ((HoldMachineContent) heard.events.get(1)).holdMachine.amount);
        // The local account amount must equal the server's coins after the credit.
        assertEquals(coin(), App.myAccount.data.amount);
    }

    /** Plays in the first room with 25 coins and misses: 5 coins are left, short of the price. */
    private static WaWaLiveRoomActivity missShortOfCoins(int holdSeconds) throws Exception {
        // With 25 coins, one missed game leaves 5; holdSeconds sets how long the server holds the
        // machine afterwards.
        state("users").get(0).getAsJsonObject().addProperty("coin", 25);
        AppRun.server().state.addProperty("holdSeconds", holdSeconds);
        WaWaLiveRoomActivity room = RoomTest.enter();
        RoomTest.press(RoomTest.start(room), R.id.rx);
        assertTrue(AppRun.waitFor(() -> shows(room, "余额不足")));
        // While 余额不足 shows, the server records 10001 as holding rooms[0].
        assertEquals("10001", state("rooms").get(0).getAsJsonObject().get("holdBy").getAsString());
        return room;
    }

    @Test
    public void aMissShortOfCoinsHoldsTheMachineUntilTheUnpaidHoldPurchaseRunsOut() throws Exception {
        WaWaLiveRoomActivity room = missShortOfCoins(10);
        JsonArray orders = state("orders");
        JsonObject machine = state("rooms").get(0).getAsJsonObject();
        int before = orders.size();
        Me.pause();
        // a12 on the short-of-coins dialog opens the hold purchase, awaited by its price.
        view(top(room.getSupportFragmentManager()), R.id.a12).performClick();
        assertTrue(AppRun.waitFor(() -> shows(room, "¥ 6.0")));
        Me.pause();
        // a3n places an order; nothing pays it, so it stays unpaid.
        view(top(room.getSupportFragmentManager()), R.id.a3n).performClick();
        assertTrue(AppRun.waitFor(() -> orders.size() == before + 1));
        assertFalse(orders.get(before).getAsJsonObject().get("paid").getAsBoolean());
        // The unpaid order leads to the 下机走人 prompt while the hold runs.
        assertTrue(AppRun.waitFor(() -> shows(room, "下机走人")));
        JsonArray logs = state("holdLogs");
        // Once holdSeconds (10) pass, the server drops holdBy, writes one hold log and the room
        // shows 超过霸机时间.
        assertTrue(AppRun.waitFor(() -> !machine.has("holdBy") && logs.size() == 1 && shows(room, "超过霸机时间")));
        assertEquals("1,2,3,-4", logs.get(0).getAsJsonObject().get("logList").getAsString()); // offered, packages shown, given up
        // The 5 coins left after the miss stay, since the unpaid order credited nothing.
        assertEquals("5", coin());
    }

    @Test
    public void enteringAgainDuringTheHoldOffersTheSmallTopUpAndClosingGivesUp() throws Exception {
        missShortOfCoins(60);
        JsonObject machine = state("rooms").get(0).getAsJsonObject();
        JsonArray orders = state("orders");
        int before = orders.size();
        MyContext.gameState = new GameState(); // the app opened anew
        WaWaLiveRoomActivity room = RoomTest.enter();
        // Entering while rooms[0] is still held by 10001 opens SmallBajiDialog at once.
        assertTrue(AppRun.waitFor(() -> top(room.getSupportFragmentManager()) instanceof SmallBajiDialog));
        Me.pause();
        view(top(room.getSupportFragmentManager()), R.id.arb).performClick();
        assertTrue(AppRun.waitFor(() -> orders.size() == before + 1));
        // The small top-up places its order for product h3.
        assertEquals("h3", orders.get(before).getAsJsonObject().get("productId").getAsString());
        // i2 closes the dialog; confirming 放弃并下机 releases the machine on the server.
        view(top(room.getSupportFragmentManager()), R.id.i2).performClick();
        tap(room, "放弃并下机");
        assertTrue(AppRun.waitFor(() -> !machine.has("holdBy")));
    }

    @Test
    public void appealDuringAGameNeedsAReasonAndIsFiledForThatGame() throws Exception {
        WaWaLiveRoomActivity room = RoomTest.enter();
        WaWaFragment game = RoomTest.start(room);
        // The running game's flow key; the filed appeal must carry it as gameId.
        String flow = game.mState.getFlowKey(game.mState.gameInfo);
        Me.pause();
        game.getView().findViewById(R.id.pq).performClick();
        assertTrue(AppRun.waitFor(() -> shows(room, "其他问题")));
        tap(room, "提交申诉");
        // Submitting without a reason is refused with a toast.
        assertEquals("请选择申诉理由", ShadowToast.getTextOfLatestToast());
        tap(room, "其他问题");
        tap(room, "提交申诉");
        assertTrue(AppRun.waitFor(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast())));
        // The newest appeal on the server is the one just filed.
        JsonObject appeal = state("appeals").get(state("appeals").size() - 1).getAsJsonObject();
        assertEquals(flow, appeal.get("gameId").getAsString());
        Me.pause();
        game.getView().findViewById(R.id.pq).performClick();
        // A second appeal for the same game is refused at once with a toast.
        assertEquals("本局游戏已经申诉过了", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tutorialSavesTheVideoWithoutDouyinShare() throws Exception {
        Room room = room();
        GameTutorialActivity.start(room, App.LOADIMAGE_URL + "tutorial/r1.mp4", "r1");
        GameTutorialActivity tutorial = (GameTutorialActivity) AppRun.top(room);
        // Waits until the latest shown dialog has closed before checking the buttons.
        assertTrue(AppRun.waitFor(() -> !org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing()));
        // With no share app installed, the share button ard stays GONE.
        assertEquals(View.GONE, tutorial.findViewById(R.id.ard).getVisibility());
        // Write permission is granted before saving, so the save does not stop at a permission
        // request.
        Shadows.shadowOf(tutorial.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tutorial.findViewById(R.id.co).performClick();
        tap(tutorial, "确定");
        assertTrue(AppRun.waitFor(() -> "保存成功".equals(ShadowToast.getTextOfLatestToast())));
        tutorial.findViewById(R.id.ci).performClick();
        assertTrue(tutorial.isFinishing());
    }

    @Test
    public void tutorialSharesTheVideoToDouyin() throws Exception {
        Room room = room();
        // Installs a package under the share app's name, so the tutorial offers its share button.
        PackageInfo douyin = new PackageInfo();
        douyin.packageName = "com.ss.android.ugc.aweme";
        Shadows.shadowOf(room.getPackageManager()).installPackage(douyin);
        Shadows.shadowOf(room.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        GameTutorialActivity.start(room, App.LOADIMAGE_URL + "tutorial/r1.mp4", "r1");
        GameTutorialActivity tutorial = (GameTutorialActivity) AppRun.top(room);
        tutorial.findViewById(R.id.ard).performClick();
        tap(tutorial, "确定");
        // The share intent is started only after the video file is ready; peek leaves it queued
        // for getNextStartedActivity.
        assertTrue(AppRun.waitFor(() -> Shadows.shadowOf(tutorial).peekNextStartedActivity() != null));
        Intent share = Shadows.shadowOf(tutorial).getNextStartedActivity();
        assertEquals("com.ss.android.ugc.aweme", share.getPackage());
        // The shared stream is the saved .mp4 file.
        assertTrue(share.getParcelableArrayListExtra(Intent.EXTRA_STREAM).get(0).toString().endsWith(".mp4"));
    }

    /**
     * A text message from 10002, named 小明, in r1 with message id m9; the report must carry these
     * ids.
     */
    private static Message chat() {
        Message m = new Message();
        m.from = "10002@mk";
        m.nick = "小明";
        m.body = "快来抓";
        m.roomid = "r1";
        m.message_id = "m9";
        m.newstype = "text";
        return m;
    }

    @Test
    public void chatMessageIsReportedWithAReason() throws Exception {
        Room room = room();
        ReportDialog.newInstance(false, chat()).showAllowingLoss(room.getSupportFragmentManager(), null);
        // ReportDialog shows the message as 【消息】, the nick, a full-width colon and the body.
        assertTrue(AppRun.waitFor(() -> shows(room, "【消息】小明：快来抓")));
        tap(room, "举报");
        assertTrue(AppRun.waitFor(() -> shows(room, "辱骂")));
        Me.pause();
        view(top(room.getSupportFragmentManager()), R.id.a11).performClick();
        // Submitting before choosing a type is refused with a toast.
        assertEquals("请选择举报类型", ShadowToast.getTextOfLatestToast());
        int before = state("chatReports").size();
        tap(room, "辱骂");
        view(top(room.getSupportFragmentManager()), R.id.a11).performClick();
        // After submission every dialog of the host is closed.
        assertTrue(AppRun.waitFor(() -> AppRun.dialogs(room).isEmpty()));
        // The report is read at the index the array had before, i.e. the first one added by this
        // test.
        JsonObject report = state("chatReports").get(before).getAsJsonObject();
        assertEquals("10002", report.get("reportedUserId").getAsString());
        assertEquals("辱骂", report.get("content").getAsString());
        assertEquals("m9", report.get("msgId").getAsString());
    }

    @Test
    public void idleRecommendationBacksToTheRoomOrTimesOut() throws Exception {
        Room room = room();
        List<String> said = new ArrayList<>();
        IdleRecommendDialog.IIdleRecommendListener listener = new IdleRecommendDialog.IIdleRecommendListener() {
            public void onBackToRoom() {
                said.add("back");
            }

            public void onTimeout() {
                said.add("timeout");
            }
        };
        IdleRecommendDialog.newInstance(listener).showAllowingLoss(room.getSupportFragmentManager(), "idle_recommend");
        tap(room, "回到房间");
        // The second dialog is left alone until its countdown ends; said must read back, then
        // timeout, in that order.
        IdleRecommendDialog.newInstance(listener).showAllowingLoss(room.getSupportFragmentManager(), "idle_recommend");
        assertTrue(AppRun.waitFor(() -> said.size() == 2));
        assertEquals(Arrays.asList("back", "timeout"), said);
    }

    @Test
    public void theRoomsOtherDialogsWorkWhenShown() throws Exception {
        Room room = room();
        GuideDialog guide = GuideDialog.newInstance();
        guide.showAllowingLoss(room.getSupportFragmentManager(), null);
        // Waits for the guide to show before tapping.
        AppRun.waitFor(() -> false == gone(guide));
        // Three taps on the first child of aqi step through the guide; after the third it
        // dismisses itself.
        for (int i = 0; i < 3; i++) ((android.view.ViewGroup) view(guide, R.id.aqi)).getChildAt(0).performClick();
        assertTrue(AppRun.waitFor(() -> gone(guide)));

        com.talrera.module.notice.GuideFrag tip = com.talrera.module.notice.GuideFrag.newInstance();
        tip.showAllowingLoss(room.getSupportFragmentManager(), null);
        AppRun.waitFor(() -> false == gone(tip));
        // GuideFrag closes on a tap anywhere on its view.
        tip.requireView().performClick();
        assertTrue(AppRun.waitFor(() -> !tip.isAdded()));

        // 2000 is the display time; the test waits for the text first and then for the dialog to
        // close by itself.
        ToastDialogFragment toast = ToastDialogFragment.newInstance("机器维护中，请稍后再来", 2000);
        toast.showAllowingLoss(room.getSupportFragmentManager(), null);
        assertTrue(AppRun.waitFor(() -> shows(room, "机器维护中，请稍后再来")));
        assertTrue(AppRun.waitFor(() -> gone(toast)));

        // Only dollName is set; the ready dialog shows it.
        com.talrera.bean.other.WaWaListInfo info = new Gson().fromJson("{\"dollName\":\"粉色小兔\"}", com.talrera.bean.other.WaWaListInfo.class);
        LiveReadyDailog ready = LiveReadyDailog.newInstance(info);
        ready.showAllowingLoss(room.getSupportFragmentManager(), null);
        assertTrue(AppRun.waitFor(() -> shows(room, "粉色小兔")));
        // dh closes the ready dialog.
        view(ready, R.id.dh).performClick();
        assertTrue(AppRun.waitFor(() -> gone(ready)));
    }

    @Test
    @Config(qualifiers = "w360dp-h760dp")
    public void footerTabsUnderTheVideoShowRecommendationsTheDollAndItsRecords() throws Exception {
        WaWaLiveRoomActivity room = RoomTest.enter();
        assertTrue(AppRun.waitFor(() -> AppRun.texts(room).containsAll(Arrays.asList("新品娃娃", "宇航员手办", "娃娃详情", "小明", "用户须知"))));
        // on a phone the doll tabs' titles stand apart
        View tabs = room.findViewById(R.id.oe);
        String[] titles = {"娃娃详情", "抓中记录", "用户须知"};
        for (int i = 1; i < titles.length; i++) {
            // Pixels between where the previous title's drawn text ends and where the next one's
            // begins.
            float gap = textEdge(Me.find(tabs, titles[i]), false) - textEdge(Me.find(tabs, titles[i - 1]), true);
            // The gap must be at least 8dp; the failure message names the pair and the gap.
            assertTrue(titles[i - 1] + titles[i] + " " + gap, gap >= 8 * room.getResources().getDisplayMetrics().density);
        }
    }

    /** Where a title's text begins or ends on the screen. */
    private static float textEdge(View title, boolean end) {
        android.widget.TextView text = (android.widget.TextView) title;
        int[] at = new int[2];
        text.getLocationOnScreen(at);
        // Screen x plus left compound padding plus the first line's left or right edge, e.g. x
        // 100, padding 4 and line right 56 give an end of 160.
        return at[0] + text.getCompoundPaddingLeft() + (end ? text.getLayout().getLineRight(0) : text.getLayout().getLineLeft(0));
    }

    @Test
    public void joystickGuideStepsThroughItsImagesOnce() throws Exception {
        // Marks the joystick guide unseen for user 10001, so entering the room shows it.
        MMKV.defaultMMKV().encode("play_joy_guide10001", false);
        WaWaLiveRoomActivity room = RoomTest.enter();
        JoystickGuideFragment guide = (JoystickGuideFragment) room.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof JoystickGuideFragment).findFirst().get();
        // Three taps walk its images; it then removes itself and stores the key as true.
        for (int i = 0; i < 3; i++) guide.requireView().performClick();
        assertTrue(AppRun.waitFor(() -> !guide.isAdded()));
        assertTrue(MMKV.defaultMMKV().decodeBool("play_joy_guide10001"));
    }

    /** A first visit of a play type shows its play guide on a phone, a picture and a line a page; a tap shows the next, the last lets the room go on. */
    @Test
    @Config(qualifiers = "w360dp-h760dp")
    public void aFirstVisitShowsThePlayGuideAPictureAndALineAPage() throws Exception {
        MMKV.defaultMMKV().encode("play_joy_guide10001", true); // the joystick guide, which comes first, was seen before
        // Room r309 with videoType 0, mapped to play type 9 in playTypes, a type this user has not
        // yet seen.
        state("rooms").add(com.google.gson.JsonParser.parseString("{\"roomId\":\"r309\",\"dollId\":\"309\",\"name\":\"新玩法\",\"price\":\"10\","
                + "\"machineId\":\"m309\",\"videoType\":0,\"dollX\":0,\"dollY\":0}"));
        AppRun.server().state.getAsJsonObject("playTypes").add("r309", com.google.gson.JsonParser.parseString("{\"playTypeId\":9}"));
        com.talrera.module.main.HomeActivity home = com.talrera.module.main.HomeActivityTest.lobby();
        com.talrera.util.APPUtils.jumpUrl(home, "app://listOrRoom&dollId=309");
        // The lobby starts the room and the room starts the guide, so the guide is two starts
        // away.
        WawaRoomGuideActivity guide = (WawaRoomGuideActivity) RoomTest.following(RoomTest.following(home));
        for (int line : new int[]{R.string.room_guide_1, R.string.room_guide_2, R.string.room_guide_3}) {
            View text = Me.find(guide.getWindow().getDecorView(), guide.getString(line));
            // The picture is the first child of the text's parent.
            View picture = ((android.view.ViewGroup) text.getParent()).getChildAt(0);
            assertTrue(picture.isShown() && picture.getWidth() > 0 && picture.getHeight() > 0 && text.getWidth() > 0 && text.getHeight() > 0);
            Me.click(text, guide.getString(line));
            Me.pause();
        }
        // The last tap finishes the guide, letting the room go on.
        assertTrue(guide.isFinishing());
    }

    @Test
    public void dialogsAndPagesRebuiltAfterARotationCloseOrKeepTheirData() throws Exception {
        // room() does the app setup; that host is finished and a fresh Room is built to be
        // recreated.
        room().finish();
        ActivityController<Room> rotated = Robolectric.buildActivity(Room.class).setup();
        androidx.fragment.app.FragmentManager fm = rotated.get().getSupportFragmentManager();
        Gson gson = new Gson();
        String doll = "{\"dollId\":\"101\"}";
        EnterRoomInfo.RoomInfo info = gson.fromJson("{\"dollId\":\"101\",\"roomId\":\"1\",\"catchType\":1}", EnterRoomInfo.RoomInfo.class);
        EnterRoomInfo.RoomInfo pool = gson.fromJson("{\"dollId\":\"303\",\"roomType\":1}", EnterRoomInfo.RoomInfo.class);
        // Each dialog gets only the minimal data it needs to show; pool differs from info by
        // roomType 1.
        List<DialogFragment> dialogs = Arrays.asList(
                GiveDollTipDialog.newInstance(new PurchaseEntity()),
                FanShangCatchDialog.newInstance(info),
                FlipCardDetailDialog.Companion.newInstance(gson.fromJson(doll, FlipCardJCInfo.GoodsInfo.class)),
                CardDetailDialog.Companion.newInstance(gson.fromJson(doll, DollsManualPoolEntity.DollsManualPoolItem.class)),
                DollsChipListDialog.Companion.newInstance("101"),
                PopImgDialog.newInstance(gson.fromJson("{\"gift\":{}}", PopImgIq.class)),
                FanShangEnterDialog.newInstance(new ShangChiBean()),
                FlipCardDialog.newInstance(info, -1, 0, 0),
                FlipCardResultV2Dialog.newInstance(gson.fromJson("{\"rewards\":[{}]}", FlipCardJCInfo.class), null),
                LuckBagDetailsDialog.Companion.newInstance(new LuckyBagInfoEntity.LuckyBagDollList(), ""),
                DollsDetailDialog.newInstance(info, 0, 0),
                DollsDetailDialog.newInstance(pool, 0, 0),
                ShangDollDetailsDialog.newInstance("A", "301"),
                LiveRoomPromptDialog.newInstance(info));
        // Added untagged with commitNowAllowingStateLoss, so each dialog is attached at once and
        // in list order.
        for (DialogFragment d : dialogs) fm.beginTransaction().add(d, null).commitNowAllowingStateLoss();
        // The five pages go into the content view in one transaction, after the dialogs.
        fm.beginTransaction().add(android.R.id.content, NewDollsTabFragment.newInstance("101", "", info, 1))
                .add(android.R.id.content, HighlightVideoFragment.Companion.newInstance(new HighlightEntity.HighlightItem("", "")))
                .add(android.R.id.content, LuckBagDetailsFragment.newInstance(info))
                .add(android.R.id.content, CardSCFragment.Companion.newInstance(info))
                .add(android.R.id.content, SeckillFragment.newInstance(gson.fromJson("{\"list\":[{\"picture\":\"\"}]}", SecBanner.class))).commitNow();
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();

        // recreate rebuilds the activity as a configuration change does, and the fragment manager
        // restores its fragments from saved state.
        rotated.recreate();
        Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        // the pop-ups whose data and listeners only their opener holds close; the chip list and
        // the pages read theirs back
        List<String> left = new ArrayList<>();
        for (Fragment f : rotated.get().getSupportFragmentManager().getFragments()) left.add(f.getClass().getSimpleName());
        // Of the 14 dialogs only two survive, in their added order, followed by the five pages.
        assertEquals(Arrays.asList("DollsChipListDialog", "ShangDollDetailsDialog", "NewDollsTabFragment", "HighlightVideoFragment",
                "LuckBagDetailsFragment", "CardSCFragment", "SeckillFragment"), left);
        assertTrue(AppRun.texts(rotated.get()).containsAll(Arrays.asList("新品娃娃", "娃娃详情", "抓中记录")));
        // ShangDollDetailsDialog built with A and 301 loads its prize again after the rebuild.
        assertTrue(AppRun.waitFor(() -> AppRun.texts(rotated.get()).contains("A赏：奶茶熊")));
        // Index 6 is SeckillFragment, last in the expected list; its banner had one item, so one
        // child.
        Fragment banners = rotated.get().getSupportFragmentManager().getFragments().get(6);
        assertEquals(1, ((android.view.ViewGroup) banners.getView()).getChildCount());
    }

    @Test
    public void theNextDollOfferedInAnotherRoomOpensThatRoom() throws Exception {
        JsonArray rooms = AppRun.server().state.getAsJsonArray("rooms");
        JsonObject other = rooms.get(0).getAsJsonObject().deepCopy(); // the same doll in another machine
        other.addProperty("roomId", "r9");
        rooms.add(other);
        try {
            WaWaLiveRoomActivity room = RoomTest.enter();
            // The server offers the next doll in room r9 through a nextDollChange iq with req 2.
            standin.Im.send("10001", "<iq id=\"n1\" dollId=\"101\" type=\"set\"><query xmlns=\"jabber:iq:doll:nextDollChange\">"
                    + "<roomId>r9</roomId><dollName>粉色小兔</dollName><dollPrice>20</dollPrice><req>2</req></query></iq>");
            assertTrue(AppRun.waitFor(() -> shows(room, "开始游戏")));
            tap(room, "开始游戏");
            Intent[] next = new Intent[1];
            assertTrue(AppRun.waitFor(() -> (next[0] = Shadows.shadowOf(room).getNextStartedActivity()) != null));
            // The started room activity carries an EnterRoomInfo for r9 in its info extra.
            assertEquals("r9", ((EnterRoomInfo) next[0].getSerializableExtra("info")).roomInfo.roomId);
        } finally {
            // Removes the copied room in finally, whether or not the assertions passed.
            rooms.remove(rooms.size() - 1);
        }
    }

    @Test
    public void rulesButtonShowsTheRoomsPlayRules() throws Exception {
        MMKV.defaultMMKV().encode("play_joy_guide10001", true);
        com.talrera.repository.PlayGuide seen = new com.talrera.repository.PlayGuide(); // the room's play guide was seen before
        seen.userId = "10001";
        seen.playTypeId = 1;
        seen.playShow = 1;
        // Inserted on a separate thread and joined, so the row exists before the room reads it.
        Thread save = new Thread(() -> com.talrera.repository.AppDatabase.getInstance(RuntimeEnvironment.getApplication()).playGuideDao().insert(seen));
        save.start();
        save.join();
        WaWaLiveRoomActivity room = RoomTest.enter();
        Me.pause();
        // t0 opens the rules dialog with the room's price line; i2 closes it.
        room.findViewById(R.id.t0).performClick();
        assertTrue(AppRun.waitFor(() -> shows(room, "每局20金币，抓中即可发货")));
        view(top(room.getSupportFragmentManager()), R.id.i2).performClick();
        assertTrue(AppRun.waitFor(() -> !shows(room, "每局20金币，抓中即可发货")));
    }

    @Test
    public void aRankedPlayerEnteringSlidesABannerOverTheRoom() throws Exception {
        WaWaLiveRoomActivity room = RoomTest.enter();
        // An enterRoom iq announcing user 10003, whose weekRank is 2.
        standin.Im.send("10001", "<iq id=\"e1\" roomid=\"r1\" type=\"set\"><query xmlns=\"jabber:iq:room:enterRoom\"/>"
                + "<hit userid=\"10003\" nick=\"抓娃娃高手\" weekRank=\"2\"/></iq>");
        assertTrue(AppRun.waitFor(() -> AppRun.texts(room).contains("2")));
        Fragment banner = room.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof EnterRankFragment).findFirst().get();
        // The banner removes itself after sliding; a second waitFor allows for a longer run.
        assertTrue(AppRun.waitFor(() -> !banner.isAdded()) || AppRun.waitFor(() -> !banner.isAdded()));
    }
}
