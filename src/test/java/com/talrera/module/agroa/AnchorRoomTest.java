/*
 * Drives the anchor room activity against the server from AppRun.server(). Each test reaches the
 * room through room(), acts on views by resource id, and checks three things: what the room shows,
 * which dialogs it opens, and what the server's state JSON records (coins, collections, reports,
 * gifts, lucky bags, machine holds). Tests that change server state, such as a user's coin or
 * holdSeconds, put it back in finally so later tests see the original values. A second socket
 * opened by signIn acts as another user on the IM server.
 */
package com.talrera.module.agroa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;

import com.fenrorel.agentclient.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.talrera.AppRun;
import com.talrera.module.app.App;
import com.talrera.module.dolls.Me;
import com.talrera.module.main.HomeActivity;
import com.talrera.module.main.HomeActivityTest;
import com.talrera.module.wawajiLive.PlayRoomGuideDialog;
import com.talrera.util.APPUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.net.Socket;
import java.nio.charset.StandardCharsets;

import standin.StandInServer;

/** The anchor room, reached from the lobby, and the dialogs it opens: gift, lucky bag, comment report, mic tip. */
@RunWith(RobolectricTestRunner.class)
public class AnchorRoomTest {

    @After
    public void logOut() {
        // Clears the static account so the next test does not inherit this one's user.
        App.myAccount = null;
    }

    /** The anchor room, entered from the lobby through the app's room link (the router opens anchor rooms here), its play guide looked through. */
    static WawaLiveAgoraActivity room() throws Exception {
        HomeActivity home = HomeActivityTest.lobby();
        APPUtils.jumpUrl(home, "app://listOrRoom&dollId=201");
        // Waits until the lobby has started an activity before reading the top one; without this
        // wait AppRun.top could still return the lobby and the cast would fail.
        assertTrue(AppRun.waitFor(() -> Shadows.shadowOf(home).peekNextStartedActivity() != null));
        WawaLiveAgoraActivity room = (WawaLiveAgoraActivity) AppRun.top(home);
        // the play guide shows on the user's first visit of this play type only
        AppRun.waitFor(() -> dialog(room, PlayRoomGuideDialog.class) != null || AppRun.texts(room).contains("小美的娃娃机"));
        // The guide is tapped twice on its image to get past it; on a visit after the first it is
        // absent, so the null check skips this.
        PlayRoomGuideDialog guide = dialog(room, PlayRoomGuideDialog.class);
        if (guide != null) {
            guide.getViewBinding().img.performClick();
            guide.getViewBinding().img.performClick();
        }
        // The room title text marks a loaded room; tests acting before it appears would find the
        // room's views unfilled.
        assertTrue(AppRun.waitFor(() -> AppRun.texts(room).contains("小美的娃娃机")));
        return room;
    }

    @SuppressWarnings("unchecked")
    private static <T> T dialog(WawaLiveAgoraActivity room, Class<T> type) {
        // Returns the first shown dialog of the given type, or null; the unchecked cast holds
        // because the filter keeps only instances of type.
        return (T) AppRun.dialogs(room).stream().filter(type::isInstance).findFirst().orElse(null);
    }

    /** Whether the dialog's window takes more than half the room's width, as its content needs. */
    private static boolean wide(WawaLiveAgoraActivity room, androidx.fragment.app.DialogFragment d) {
        // Compares decor view widths, doubled: a room 720 px wide passes with a dialog 361 px wide
        // but not with one 360 px wide. A null fragment or a dialog not yet created counts as not
        // wide instead of throwing.
        return d != null && d.getDialog() != null && d.getDialog().getWindow().getDecorView().getWidth() * 2 > room.getWindow().getDecorView().getWidth();
    }

    private static int coin() throws Exception {
        // Reads the first entry of the server's users array; tests compare its coin before and
        // after an action.
        return AppRun.server().state.getAsJsonArray("users").get(0).getAsJsonObject().get("coin").getAsInt();
    }

    @Test
    public void roomShowsTheAnchorAndTheMicrophoneTip() throws Exception {
        WawaLiveAgoraActivity room = room();
        // These texts come from the room's data for doll 201, and the permission text appears
        // together with the AgoraPermissionDialog checked next.
        assertTrue(AppRun.texts(room).containsAll(java.util.List.of("10币/次", "人气值：88", "2件包邮", "请开启摄像头和麦克风权限")));
        assertTrue(dialog(room, AgoraPermissionDialog.class) != null);
        // the welfare float shows its titles; a tap opens its link, the coin shop
        assertTrue(AppRun.waitFor(() -> room.clWelfare.getVisibility() == android.view.View.VISIBLE && AppRun.texts(room).containsAll(java.util.List.of("新人福利", "首充送好礼"))));
        room.clWelfare.performClick();
        // AppRun.top is polled because the shop activity starts after the click, not during it.
        assertTrue(AppRun.waitFor(() -> AppRun.top(room) instanceof com.talrera.module.coin.buycoin.BuyActivity));
    }

    @Test
    public void anotherRoomOpenedOverTheRoomBecomesItsRoom() throws Exception {
        WawaLiveAgoraActivity room = room();
        com.google.gson.Gson gson = new com.google.gson.Gson();
        // A Gson round trip makes a deep copy of the room's info, so changing dollId on the copy
        // leaves room.infos untouched before onNewIntent is called.
        com.talrera.bean.other.EnterRoomInfo next = gson.fromJson(gson.toJson(room.infos), room.infos.getClass());
        next.roomInfo.dollId = "202";
        room.onNewIntent(new android.content.Intent().putExtra("info", next));
        // After onNewIntent the room field must follow the new intent's dollId instead of keeping
        // 201.
        assertEquals("202", room.room.dollId);
    }

    @Test
    public void tapsOnTheVideoAreSentAsOneBatchOfLikes() throws Exception {
        WawaLiveAgoraActivity room = room();
        // Reads anchor 20001's like count first so the check below expects exactly three more:
        // with 88 before, the room must show 人气值：91.
        long before = AppRun.server().state.getAsJsonObject("anchorLikes").get("20001").getAsLong();
        for (int i = 0; i < 3; i++) {
            long t = SystemClock.uptimeMillis();
            // Each tap is a DOWN and an UP 50 ms later at (5, 5), sent straight to the view's
            // dispatchTouchEvent.
            room.findViewById(R.id.hr).dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
            room.findViewById(R.id.hr).dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        }
        String hot = "人气值：" + (before + 3);
        assertTrue(AppRun.waitFor(() -> AppRun.texts(room).contains(hot)));
    }

    @Test
    public void collectedDollIsShownSoOnReturnAndUndone() throws Exception {
        // The array object is taken once and read again after each click, so the checks see the
        // server's in-place changes to it.
        JsonArray collected = AppRun.server().state.getAsJsonArray("collections");
        WawaLiveAgoraActivity room = room();
        room.findViewById(R.id.qu).performClick();
        assertTrue(AppRun.waitFor(() -> "娃娃收藏成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast()))));
        assertTrue(collected.toString().contains("\"dollId\":\"201\""));
        room.finish();
        // Leaving and entering again builds a new room, so an activated R.id.qu shows the
        // collected state outlived the first visit.
        WawaLiveAgoraActivity again = room();
        assertTrue(again.findViewById(R.id.qu).isActivated());
        Me.pause();
        again.findViewById(R.id.qu).performClick();
        assertTrue(AppRun.waitFor(() -> "已取消收藏娃娃".equals(String.valueOf(ShadowToast.getTextOfLatestToast()))));
        // The second click removes the doll 201 entry from the same collections array.
        assertTrue(!collected.toString().contains("\"dollId\":\"201\""));
    }

    @Test
    public void startWithTooFewCoinsOffersCoins() throws Exception {
        JsonObject user = AppRun.server().state.getAsJsonArray("users").get(0).getAsJsonObject();
        // Saves the real balance and sets 5 coins, below the room's 10 coins per game, so the
        // start button must offer the charge dialog instead of starting; finally restores the
        // balance even when an assertion fails.
        int before = coin();
        user.addProperty("coin", 5);
        try {
            WawaLiveAgoraActivity room = room();
            Me.pause();
            room.findViewById(R.id.gf).performClick();
            assertTrue(AppRun.waitFor(() -> dialog(room, com.talrera.module.coin.FastChargeDialog.class) != null));
            assertTrue(AppRun.texts(room).containsAll(java.util.List.of("¥ 6", "首充加送20金币")));
            assertTrue(AppRun.waitFor(() -> wide(room, dialog(room, com.talrera.module.coin.FastChargeDialog.class))));
            // The balance stays at 5, so no game was charged.
            assertEquals(5, coin());
        } finally {
            user.addProperty("coin", before);
        }
    }

    private static void press(WawaLiveAgoraActivity room, int button) {
        // Presses a control button with raw touch events, a DOWN then an UP, with all times and
        // coordinates zero, rather than through performClick.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            room.findViewById(button).dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0));
        }
        Me.pause();
    }

    /** The anchor room with a game started by its start button. */
    private static WawaLiveAgoraActivity playing() throws Exception {
        WawaLiveAgoraActivity room = room();
        Me.pause();
        room.findViewById(R.id.gf).performClick();
        // Returns only once mState reports a game in progress, so callers press controls during a
        // live game.
        assertTrue(AppRun.waitFor(() -> room.mState.isPlaying()));
        return room;
    }

    @Test
    public void playingTheAnchorsMachineCatchesTheDoll() throws Exception {
        int before = coin();
        WawaLiveAgoraActivity room = playing();
        // Starting a game costs the room's 10 coins: for example, 100 before leaves 90.
        assertEquals(before - 10, coin());
        press(room, R.id.u_);
        press(room, R.id.q7);
        press(room, R.id.rx);
        // A caught doll shows as the fragment tagged success; a miss uses the tag fail, as the
        // next test checks.
        assertTrue(AppRun.waitFor(() -> room.getSupportFragmentManager().findFragmentByTag("success") != null));
        assertTrue(AppRun.waitFor(() -> wide(room, (androidx.fragment.app.DialogFragment) room.getSupportFragmentManager().findFragmentByTag("success"))));
        // The server records the catch in userDolls under the machine's doll name.
        assertTrue(AppRun.server().state.getAsJsonArray("userDolls").toString().contains("主播兔"));
    }

    @Test
    public void aResultLostOnTheWayIsAskedForOverHttp() throws Exception {
        WawaLiveAgoraActivity room = playing();
        // the user's IM session now ends on another socket: the machine's answer misses the app
        try (Socket other = signIn("10001")) {
            // Reading one byte waits for the server's reply to the second login, so the session
            // has moved before the controls are pressed; the socket's 10 s timeout bounds the
            // wait.
            other.getInputStream().read();
            press(room, R.id.u_);
            press(room, R.id.rx);
            // The fail dialog appearing shows the app got the result even though the IM message
            // never reached it.
            assertTrue(AppRun.waitFor(() -> room.getSupportFragmentManager().findFragmentByTag("fail") != null));
        }
    }

    @Test
    public void aMissShortOfCoinsHoldsTheMachineTillTheUnpaidTopUpRunsOut() throws Exception {
        JsonObject st = AppRun.server().state, user = st.getAsJsonArray("users").get(0).getAsJsonObject();
        // Room index 3 in the server's rooms array is the machine whose holdBy the test watches.
        JsonObject machine = st.getAsJsonArray("rooms").get(3).getAsJsonObject();
        int before = coin();
        long hold = st.get("holdSeconds").getAsLong();
        // 15 coins pay for one 10-coin game and leave 5, too few for a second; a hold of 5 seconds
        // lets the hold run out within the wait below.
        user.addProperty("coin", 15);
        st.addProperty("holdSeconds", 5);
        try {
            WawaLiveAgoraActivity room = playing();
            press(room, R.id.u_);
            press(room, R.id.rx);
            assertTrue(AppRun.waitFor(() -> dialog(room, com.talrera.module.wawajiLive.SmallBajiDialog.class) != null));
            // While the top-up dialog is up, the server marks the machine as held by user 10001.
            assertEquals("10001", machine.get("holdBy").getAsString());
            // R.id.arb in the hold dialog leads to BajiQueryDialog; the test then expects the
            // unpaid hold to lapse, which clears holdBy and shows 超过霸机时间.
            dialog(room, com.talrera.module.wawajiLive.SmallBajiDialog.class).getDialog().findViewById(R.id.arb).performClick();
            assertTrue(AppRun.waitFor(() -> dialog(room, com.talrera.module.wawajiLive.BajiQueryDialog.class) != null));
            assertTrue(AppRun.waitFor(() -> !machine.has("holdBy") && AppRun.texts(room).contains("超过霸机时间")));
        } finally {
            // Restores balance and hold time and frees the machine even when an assertion failed,
            // so other tests find it unheld.
            user.addProperty("coin", before);
            st.addProperty("holdSeconds", hold);
            machine.remove("holdBy");
        }
    }

    @Test
    public void emptyChatMessageIsRefused() throws Exception {
        WawaLiveAgoraActivity room = room();
        room.findViewById(R.id.sn).performClick();
        Me.pause();
        room.findViewById(R.id.ai5).performClick();
        // The toast is read right after the click without waiting, so the refusal must be raised
        // during the click itself.
        assertEquals("请输入内容再发送哦", ShadowToast.getTextOfLatestToast());
    }

    /** A user signed in on the IM server (10002: another viewer of the room). */
    private static Socket signIn(String uid) throws Exception {
        // The IM port comes from the im.port system property when set, otherwise from
        // StandInServer.IM_PORT.
        Socket viewer = new Socket("127.0.0.1", Integer.parseInt(System.getProperty("im.port", "" + StandInServer.IM_PORT)));
        // Logs the user in with one line of XML carrying session id s2; the caller reads the
        // reply.
        viewer.getOutputStream().write(("<iq type=\"set\" id=\"login\" from=\"" + uid + "@mk\"><query xmlns=\"jabber:iq:login\"><sid>s2</sid></query></iq>\n")
                .getBytes(StandardCharsets.UTF_8));
        // The 10 s read timeout keeps a missing reply from blocking a test.
        viewer.setSoTimeout(10000);
        return viewer;
    }

    @Test
    public void chatMessageShowsAndReachesTheOtherViewers() throws Exception {
        WawaLiveAgoraActivity room = room();
        try (Socket viewer = signIn("10002")) {
            java.io.BufferedReader in = new java.io.BufferedReader(new java.io.InputStreamReader(viewer.getInputStream(), StandardCharsets.UTF_8));
            // Skips the login reply so the lines read later are chat traffic.
            in.readLine();
            room.findViewById(R.id.sn).performClick();
            Me.pause();
            ((android.widget.EditText) room.findViewById(R.id.kw)).setText("主播好");
            room.findViewById(R.id.ai5).performClick();
            assertTrue(AppRun.waitFor(() -> AppRun.texts(room).contains("小熊：主播好")));
            String line;
            // Reads lines until the chat text arrives, since other pushes to viewer 10002 may come
            // first; each read is bounded by the 10 s timeout.
            do line = in.readLine(); while (!line.contains("主播好"));
            // The broadcast carries a1, the id of this anchor room.
            assertTrue(line.contains("roomid=\"a1\""));
        }
    }

    @Test
    public void musicSwitchIsKeptForTheUser() throws Exception {
        WawaLiveAgoraActivity room = room();
        room.findViewById(R.id.so).performClick();
        // The choice is stored in MMKV under the user id followed by wwj_music, here
        // 10001wwj_music. Because true is the default when the key is missing, reading false
        // proves the value was written.
        assertTrue(!room.findViewById(R.id.so).isSelected() && !com.tencent.mmkv.MMKV.defaultMMKV().decodeBool("10001wwj_music", true));
    }

    @Test
    public void giftCostsCoinsAndThanksInTheChat() throws Exception {
        int before = coin();
        WawaLiveAgoraActivity room = room();
        room.findViewById(R.id.rw).performClick();
        assertTrue(AppRun.waitFor(() -> dialog(room, SendGiftDialog.class) != null));
        dialog(room, SendGiftDialog.class).getViewBinding().positive.performClick();
        assertTrue(AppRun.waitFor(() -> AppRun.texts(room).contains("感谢小熊赠送的礼物！")));
        // The default gift costs 10 coins: for example, 100 becomes 90.
        assertEquals(before - 10, coin());
        // The server records the gift against anchor 20001.
        assertTrue(AppRun.server().state.getAsJsonArray("anchorGifts").toString().contains("\"anchorId\":\"20001\""));
    }

    private static WawaLiveAgoraActivity roomWithBag(String joined) throws Exception {
        // Adds one bag to anchorBags for room a1: 5 gold to join, a 50 gold award, one chance, a
        // 3-second duration and the given joined list. nanoTime gives each bag a new id across
        // tests.
        AppRun.server().state.add("anchorBags", JsonParser.parseString("[{\"bagId\":\"b" + System.nanoTime() + "\",\"roomId\":\"a1\",\"duration\":3,"
                + "\"joinGold\":\"5\",\"awardGold\":\"50\",\"bagNum\":1,\"joined\":[" + joined + "]}]"));
        WawaLiveAgoraActivity room = room();
        room.findViewById(R.id.rr).performClick();
        assertTrue(AppRun.waitFor(() -> AppRun.texts(room).contains("参与可得50金币，共1个机会")));
        LuckyBagDialog bag = dialog(room, LuckyBagDialog.class);
        // The join button shows the bag's joinGold.
        assertEquals("5金币参与", bag.getViewBinding().positive.getText().toString());
        bag.getViewBinding().positive.performClick();
        assertTrue(AppRun.waitFor(() -> "参与成功！".equals(String.valueOf(ShadowToast.getTextOfLatestToast()))));
        return room;
    }

    @Test
    public void luckyBagJoinerWinsTheGold() throws Exception {
        int before = coin();
        WawaLiveAgoraActivity room = roomWithBag("");
        assertTrue(AppRun.waitFor(() -> AppRun.dialogs(room).stream().anyMatch(d -> d instanceof LuckyBagWinDialog)));
        assertTrue(AppRun.texts(room).contains("恭喜获得50金币！"));
        // Joining costs 5 and winning pays 50, so the balance rises by 45: 100 would become 145.
        assertEquals(before + 45, coin());
        assertTrue(AppRun.waitFor(() -> AppRun.texts(room).contains("恭喜小熊获得福袋奖励!")));
    }

    @Test
    public void luckyBagJoinerAfterTheLastChanceLoses() throws Exception {
        // With user 10002 already in the joined list and bagNum 1, this user's join succeeds but
        // ends with the fail dialog.
        WawaLiveAgoraActivity room = roomWithBag("\"10002\"");
        assertTrue(AppRun.waitFor(() -> AppRun.dialogs(room).stream().anyMatch(d -> d instanceof LuckyBagFailDialog)));
    }

    @Test
    public void anotherViewersCommentIsReportedWithAReason() throws Exception {
        StandInServer server = AppRun.server();
        WawaLiveAgoraActivity room = room();
        try (Socket viewer = signIn("10002")) {
            // User 10002 sends a group chat message into room a1 under nick 路人; the room shows it
            // as nick：body.
            viewer.getOutputStream().write(("<message type=\"groupchat\" from=\"10002@mk\" to=\"live_route.mk\" roomid=\"a1\" nick=\"路人\" newstype=\"text\">"
                    + "<body>广告加我</body></message>\n").getBytes(StandardCharsets.UTF_8));
            assertTrue(AppRun.waitFor(() -> AppRun.texts(room).contains("路人：广告加我")));
        }
        Me.click(room, "路人：广告加我");
        assertTrue(AppRun.waitFor(() -> dialog(room, ClickCommentDialog.class) != null));
        ClickCommentDialog comment = dialog(room, ClickCommentDialog.class);
        comment.getViewBinding().positive.performClick();
        // The report dialog is a child fragment of the comment dialog, so the test waits for it to
        // be added before taking index 0.
        assertTrue(AppRun.waitFor(() -> !comment.getChildFragmentManager().getFragments().isEmpty()));
        ReportCommentDialog report = (ReportCommentDialog) comment.getChildFragmentManager().getFragments().get(0);
        assertEquals("弹幕内容：广告加我", report.getViewBinding().tvContent.getText().toString());
        report.getViewBinding().positive.performClick();
        // A report with no reason is refused with this toast, and the toast is read without
        // waiting; the reason is then filled in and the report sent again.
        assertEquals("输入举报原因（限20个字）", ShadowToast.getTextOfLatestToast());
        report.getViewBinding().etReason.setText("广告");
        report.getViewBinding().positive.performClick();
        assertTrue(AppRun.waitFor(() -> "举报成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast()))));
        // This contains check relies on the server writing these three fields next to each other
        // in this order.
        assertTrue(server.state.getAsJsonArray("chatReports").toString().contains("\"reportedUserId\":\"10002\",\"roomId\":\"a1\",\"content\":\"广告\""));
        // A successful report also closes the comment dialog.
        assertTrue(AppRun.waitFor(() -> dialog(room, ClickCommentDialog.class) == null));
    }

    @Test
    public void dollDetailOpensFromTheDollPicture() throws Exception {
        WawaLiveAgoraActivity room = room();
        room.findViewById(R.id.g4).performClick();
        assertTrue(AppRun.waitFor(() -> AppRun.texts(room).contains("抓中娃娃可获得该奖品，抓中2件免邮寄到家～")
                && AppRun.texts(room).contains("10金币/次")));
    }

    @Test
    public void shareShowsThePosterAndAppealOpensTheAppealPage() throws Exception {
        WawaLiveAgoraActivity room = room();
        room.findViewById(R.id.tp).performClick();
        assertTrue(AppRun.waitFor(() -> dialog(room, com.talrera.module.inviteqrcode.ShareDialog.class) != null));
        Me.pause();
        room.findViewById(R.id.pq).performClick();
        // The appeal page's intent is read straight after the click, without waiting.
        assertEquals(com.talrera.module.customerService.AppealActivity.class.getName(),
                Shadows.shadowOf(room).getNextStartedActivity().getComponent().getClassName());
    }

    /** The old overlays queue the catch banners and show the gift rows of their room. */
    @Test
    public void oldOverlaysQueueCatchBannersAndShowGiftRows() throws Exception {
        // fastjson builds an account whose data holds only userId 10001.
        App.myAccount = com.alibaba.fastjson.JSON.parseObject("{\"data\":{\"userId\":\"10001\"}}", com.talrera.bean.account.Account.class);
        // A bare AppCompatActivity hosts both fragments, so they run outside any room.
        androidx.appcompat.app.AppCompatActivity host = AppRun.launch(androidx.appcompat.app.AppCompatActivity.class);
        WaWaAgroaCatchFragment catches = WaWaAgroaCatchFragment.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, catches)
                .add(android.R.id.content, WaWaSendGiftFragment.newInstance("a1")).commitNow();
        // Two begin events arrive back to back.
        for (boolean begin : new boolean[]{true, true}) {
            com.talrera.bean.agroa.AgroaCatchInfo info = new com.talrera.bean.agroa.AgroaCatchInfo();
            info.isBegin = begin;
            catches.show(info);
        }
        // After two begin events the queue holds one, which the wait below expects to drain while
        // the begin banner text shows.
        assertEquals(1, catches.queueBegin.size());
        assertTrue(AppRun.waitFor(() -> catches.queueBegin.isEmpty() && AppRun.texts(host).contains("主播开始抓娃娃啦")));
        // A gift IQ for room a1 from user 10002 is parsed by IMUtils and posted on the default
        // EventBus, for the gift fragment made for a1 to show.
        de.greenrobot.event.EventBus.getDefault().post(com.talrera.compose.im.IMUtils.parseXml("<iq xmlns=\"jabber:iq:room:gift\">"
                + "<gift itemid=\"1\" num=\"3\" sendUserId=\"10002\" roomId=\"a1\"/></iq>", com.talrera.bean.wawajiLive.GiftIq.class));
        assertTrue(AppRun.waitFor(() -> AppRun.texts(host).containsAll(java.util.List.of("10002", "x2"))));
    }
}
