package com.talrera.module.wawajiLive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.fenrorel.agentclient.R;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.talrera.AppRun;
import com.talrera.module.app.App;
import com.talrera.module.dolls.Me;
import com.talrera.module.main.HomeActivity;
import com.talrera.module.main.HomeActivityTest;
import com.talrera.util.APPUtils;
import com.talrera.module.fanshang.FanShangCatchDialog;
import com.talrera.module.guaka.InputCardAgainDialog;
import com.talrera.module.guaka.InputCardDialog;
import com.talrera.module.guaka.SureCatchBaojiaDialog;
import com.talrera.module.guaka.SureCatchDialog;
import com.talrera.module.pictureResult.PictureCatchDialog;
import com.talrera.module.pictureResult.PictureSureDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The room's prize-mode dialogs, from its menu and from the results of games played in it. */
@RunWith(RobolectricTestRunner.class)
public class PrizeModesTest {
    private FragmentActivity host;

    @After
    public void logOut() {
        App.myAccount = null;
        com.talrera.module.base.MyContext.gameState = new GameState(); // no game of this test stays open for the next
    }

    /** A room opens with its doll's detail (details, catch records, rules); a card room's with its pool, records, rules and a prize's detail. */
    @Test
    public void dollDetailShowsTheDollAndTheCardRoomsPool() throws Exception {
        enter("301", "\"roomType\":0,\"catchType\":99,\"isMix\":1");
        waitText("奶茶熊");
        waitText("30积分");
        enter("303", "\"roomType\":1,\"catchType\":99");
        waitText("选择编号7");
        waitText("输入未选的编号，小哥按编号刮卡");
        waitText("选中的编号即得对应奖品");
        click("星空兔");
        waitText("可兑积分:100");
    }

    /** A mixed room's menu lists the prizes, a row opens a prize's detail (its name over a back arrow, its pictures the screen's width);
     *  the prize of a catch is chosen (a sold-out one refused) and stands in my dolls; a choice for no catch is refused. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h760dp")
    public void mixedDollPrizeIsChosenAndOpensItsDetail() throws Exception {
        enter("301", "\"roomType\":0,\"catchType\":99,\"isMix\":1");
        waitText("奶茶熊");
        wawa().getView().findViewById(R.id.r8).performClick();
        waitText("以下2款奖品任选一款");
        GiftListDialog menu = dialog(GiftListDialog.class);
        click("星空兔");
        Activity detail = AppRun.top(host);
        assertEquals(GiftDetailsActivity.class, detail.getClass());
        assertTrue(AppRun.texts(detail).contains("星空兔"));
        assertTrue(((androidx.appcompat.widget.Toolbar) detail.findViewById(R.id.title).getParent()).getNavigationIcon() != null);
        ViewGroup pictures = detail.findViewById(R.id.a50);
        assertTrue(AppRun.waitFor(() -> pictures.getChildCount() == 2 && ((android.widget.ImageView) pictures.getChildAt(1).findViewById(R.id.ra)).getDrawable() != null));
        View picture = pictures.getChildAt(0).findViewById(R.id.ra);
        assertTrue(picture.getWidth() + " of " + detail.getWindow().getDecorView().getWidth(), picture.getWidth() > detail.getWindow().getDecorView().getWidth() * 3 / 4);
        menu.dismissAllowingStateLoss();
        String flow = play(true);
        waitText("立即选款");
        wawa().getChildFragmentManager().findFragmentByTag("success").getView().findViewById(R.id.a11).performClick();
        assertTrue(AppRun.waitFor(() -> dialog(GiftListDialog.class) != null && dialog(GiftListDialog.class).getView() != null
                && ((ViewGroup) dialog(GiftListDialog.class).getView().findViewById(R.id.a2n)).getChildCount() == 2));
        ViewGroup list = dialog(GiftListDialog.class).getView().findViewById(R.id.a2n);
        list.getChildAt(1).findViewById(R.id.ar2).performClick();
        waitText("为奖品？");
        click("确定");
        assertTrue(AppRun.waitFor(() -> "该款式已抢光，请选择其他款式".equals(ShadowToast.getTextOfLatestToast())));
        list.getChildAt(0).findViewById(R.id.ar2).performClick();
        waitText("为奖品？");
        click("确定");
        assertTrue(AppRun.waitFor(() -> "选款成功，可前往我的娃娃列表查看".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("311", state().getAsJsonObject("mixChoices").get(flow).getAsString());
        assertEquals("星空兔", doll(flow).get("name").getAsString());
        assertEquals(100, doll(flow).get("score").getAsInt()); // the prize's own points, not the machine doll's
        // a choice for a doll not caught in this room is refused and takes nothing from stock
        GiftListDialog other = GiftListDialog.newInstance(wawa().infos.roomInfo, false, "501");
        other.showAllowingLoss(wawa().getChildFragmentManager(), null);
        assertTrue(AppRun.waitFor(() -> other.getView() != null && ((ViewGroup) other.getView().findViewById(R.id.a2n)).getChildCount() == 2));
        ((ViewGroup) other.getView().findViewById(R.id.a2n)).getChildAt(0).findViewById(R.id.ar2).performClick();
        waitText("为奖品？");
        click("确定");
        assertTrue(AppRun.waitFor(() -> "没有待选款的娃娃".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(1, state().getAsJsonObject("mixDolls").getAsJsonObject("301").getAsJsonArray("list").get(0).getAsJsonObject().get("stock").getAsInt());
        host = Me.open(com.talrera.module.dolls.MyDollActivity.class); // my dolls, down to the newest catch
        waitText("草莓兔");
        assertTrue(AppRun.waitFor(() -> { // each page's list (a2i) down to its last row, until the newest catch shows (its status tag before its name)
            scrollDown(host.getWindow().getDecorView());
            return texts().contains("寄存中星空兔");
        }));
    }

    /** A flip-card room opens with its pool (pictures), records and a card's detail; a catch lets the player turn a card (Lottie, then the result), which stands in my dolls. */
    @Test
    public void flipCardPoolShowsCardsAndACatchTurnsOne() throws Exception {
        enter("304", "\"roomType\":0,\"catchType\":8");
        waitText("已选 2 号格：");
        waitText("星空兔");
        click("星空兔");
        waitText("可兑积分：100");
        com.talrera.module.flipCard.FlipCardDetailDialog card = dialog(com.talrera.module.flipCard.FlipCardDetailDialog.class);
        assertTrue(AppRun.waitFor(() -> card.getViewBinding().civDoll.getDrawable() != null)); // the prize's picture
        String flow = play(true);
        waitText("秒后自动翻牌");
        waitText("点击翻牌");
        click("点击翻牌");
        waitText("恭喜获得 星空兔");
        assertEquals(2, state().getAsJsonObject("flipPools").getAsJsonArray("304").size());
        assertEquals("星空兔", doll(flow).get("name").getAsString());
    }

    /** A flip room shows how many prizes are left; its last card sells it out, and the room says so. */
    @Test
    public void lastCardSellsTheFlipRoomOut() throws Exception {
        state().getAsJsonObject("flipPools").add("310", JsonParser.parseString("[{\"dollId\":\"312\",\"dollName\":\"云朵猫\",\"dollImg\":\"\",\"levelIcon\":\"\",\"high\":false}]"));
        enter("310", "\"roomType\":0,\"catchType\":8");
        waitText("奖品数量：1/1");
        play(true);
        waitText("点击翻牌");
        click("点击翻牌");
        waitText("恭喜获得 云朵猫");
        dialog(com.talrera.module.flipCard.FlipCardSuccessFragment.class).getView().findViewById(R.id.qn).performClick(); // closed: the game is over
        waitText("当前商品已售罄，请退出房间重新选择~");
        // the next game is refused and costs nothing
        int coins = RoomTest.coin();
        wawa().getView().findViewById(R.id.a3r).performClick();
        assertTrue(AppRun.waitFor(() -> "奖池已翻完".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(coins, RoomTest.coin());
    }

    /** A flip-card bag among my dolls opens to its card (Lottie, then the result), which leaves the pool. */
    @Test
    public void flipCardBagOpensToItsCard() throws Exception {
        JsonObject bag = JsonParser.parseString("{\"catchId\":\"601\",\"orderId\":\"601\",\"dollId\":\"306\",\"name\":\"翻牌福袋\","
                + "\"status\":-4,\"catchTime\":1765000000,\"canSubmit\":0,\"score\":0,\"exchange_score\":0,\"leftTime\":2592000}").getAsJsonObject();
        com.google.gson.JsonArray dolls = new com.google.gson.JsonArray(); // first in the list, above the dolls caught in the other tests
        dolls.add(bag);
        dolls.addAll(state().getAsJsonArray("userDolls"));
        state().add("userDolls", dolls);
        try {
            host = Me.open(com.talrera.module.dolls.MyDollActivity.class);
            waitText("未选赏翻牌福袋");
            click("未选赏翻牌福袋");
            waitText("恭喜获得 云朵猫");
            click("太棒了");
            assertTrue(AppRun.waitFor(() -> !texts().contains("恭喜获得 云朵猫")));
            assertEquals(0, bag.get("status").getAsInt());
            assertEquals(0, state().getAsJsonObject("flipPools").getAsJsonArray("306").size());
        } finally {
            state().getAsJsonArray("userDolls").remove(bag);
        }
    }

    /** The reward pool with what is left, its records and rules; a catch draws a prize out of the pool and the room shows it; the pool's entry preview. */
    @Test
    public void rewardPoolShowsWhatIsLeftAndADrawTakesAPrize() throws Exception {
        enter("302", "\"roomType\":0,\"catchType\":6");
        waitText("剩余 5/5 赏");
        waitText("小红");
        waitText("后系统将自动完结一番赏");
        waitText("抽完开启LAST赏");
        click("星空兔");
        waitText("A赏：星空兔");
        String flow = play(true);
        assertTrue(AppRun.waitFor(() -> dialog(FanShangCatchDialog.class) != null));
        FanShangCatchDialog draw = dialog(FanShangCatchDialog.class);
        waitText("秒后自动抽赏");
        draw.getViewBinding().stButton.performClick();
        assertTrue(AppRun.waitFor(() -> draw.getDialog() == null));
        com.google.gson.JsonArray records = state().getAsJsonObject("lotteryRecords").getAsJsonArray("302");
        assertEquals(2, records.size());
        JsonObject won = records.get(1).getAsJsonObject();
        waitText("恭喜抽中" + won.get("loRewName").getAsString() + "赏：" + won.get("dollName").getAsString());
        assertEquals(won.get("dollName"), doll(flow).get("name")); // the catch is the drawn prize in my dolls
        com.talrera.net.DollService service = App.retrofit.create(com.talrera.net.DollService.class);
        assertEquals(500, service.openLottery("302", null).execute().body().code); // its draw is taken: no second one
        wawa().getView().findViewById(R.id.r8).performClick();
        waitText("剩余 4/5 赏");
        com.talrera.bean.ShangChiBean pool = service.requestShangChi("302", "").execute().body().data;
        com.talrera.module.fanshang.FanShangEnterDialog.newInstance(pool).showAllowingLoss(wawa().getChildFragmentManager(), null);
        waitText("赏品数量（余4件/总数5件）");
    }

    /** A photo room's menu shows the shipping note; after a game the photo result opens, a photo judgement sends the machine's frame with the game, and its verdict shows back in the room. */
    @Test
    public void photoGameSendsTheMachinesFrameForJudgement() throws Exception {
        enter("307", "\"roomType\":0,\"catchType\":11");
        waitText("奖品房307");
        wawa().getView().findViewById(R.id.r8).performClick();
        waitText("出货说明");
        // an earlier photo game here, missed, whose verdict is still open: coming back shows the newest game's
        state().getAsJsonArray("gameRecords").add(JsonParser.parseString("{\"gameId\":\"p307\",\"userId\":\"10001\",\"dollId\":\"307\",\"roomId\":\"r307\","
                + "\"dollName\":\"奖品房307\",\"icon\":\"\",\"result\":0,\"status\":0,\"startTime\":\"1765000000\",\"pictureTime\":" + System.currentTimeMillis() / 1000 + "}"));
        String flow = play(true);
        assertTrue(AppRun.waitFor(() -> dialog(PictureCatchDialog.class) != null));
        waitText("下机（");
        dialog(PictureCatchDialog.class).getViewBinding().stSure.performClick();
        assertTrue(AppRun.waitFor(() -> dialog(PictureSureDialog.class) != null));
        assertTrue(AppRun.waitFor(() -> "截图成功，已提交".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(state().getAsJsonObject("gamePictures").has(flow));
        // back in the room, the game's verdict shows: caught (2)
        enter("307", "");
        assertTrue(AppRun.waitFor(() -> dialog(PictureSureDialog.class) != null && dialog(PictureSureDialog.class).getPictureResult() == 2));
    }

    /** A light-eye machine keeps a game whose claw is down for its player, who may enter another room meanwhile. */
    @Test
    public void aGameHeldByItsMachineLetsThePlayerEnterAnotherRoom() throws Exception {
        enter("309", "\"roomType\":1,\"catchType\":99,\"lightEyeType\":1");
        play(false);
        assertTrue(AppRun.waitFor(() -> dialog(SureCatchDialog.class) != null));
        HomeActivity home = HomeActivityTest.lobby();
        APPUtils.jumpUrl(home, "app://listOrRoom&dollId=101");
        assertTrue(AppRun.waitFor(() -> AppRun.texts(home).containsAll(List.of("返回游戏房间", "进入"))));
        Me.confirm(home);
        assertEquals("r1", ((WaWaLiveRoomActivity) RoomTest.following(home)).info.roomInfo.roomId);
    }

    /** The older selection screen names each prize of a mixed doll. */
    @Test
    public void selectionScreenNamesTheMixedDollsPrizes() throws Exception {
        HomeActivity home = HomeActivityTest.lobby();
        SelectionActivity.start(home, "301", "501");
        host = (FragmentActivity) AppRun.top(home);
        waitText("星空兔");
        waitText("云朵猫");
    }

    /** After a catch in a scratch-card room, a number is sent within the countdown; an empty or malformed one is refused. */
    @Test
    public void scratchCardNumberIsCheckedAndSent() throws Exception {
        enter("303", "\"roomType\":1,\"catchType\":99");
        play(true);
        assertTrue(AppRun.waitFor(() -> dialog(InputCardDialog.class) != null));
        InputCardDialog input = dialog(InputCardDialog.class);
        waitText("请在倒计时内输入未选的编号");
        input.getViewBinding().stKj.performClick();
        assertEquals("请输入未选的编号", ShadowToast.getTextOfLatestToast());
        input.getViewBinding().etNumber.setText("1-8");
        input.getViewBinding().stKj.performClick();
        assertEquals("请输入正确的编号格式，例如：1+8", ShadowToast.getTextOfLatestToast());
        input.getViewBinding().etNumber.setText("1+8");
        input.getViewBinding().stKj.performClick();
        assertTrue(AppRun.waitFor(() -> "已发送，等小哥选赏~".equals(ShadowToast.getTextOfLatestToast())));
        InputCardAgainDialog again = InputCardAgainDialog.newInstance(wawa().infos.roomInfo.machineId, "f303");
        again.showAllowingLoss(wawa().getChildFragmentManager(), null);
        waitText("该编号已被选");
        again.getViewBinding().etNumber.setText("2");
        again.getViewBinding().stKj.performClick();
        assertTrue(AppRun.waitFor(() -> again.getDialog() == null));
        assertEquals("[\"1+8\",\"2\"]", state().getAsJsonObject("cardNumbers").get("m303").toString());
    }

    /** A light-eye machine asks the player to confirm the catch; after a miss its guaranteed game is claimed by the manual trading call and ends in the card number. */
    @Test
    public void confirmedMissThenGuaranteedCatch() throws Exception {
        enter("308", "\"roomType\":1,\"catchType\":99,\"lightEyeType\":1,\"guarantee\":1");
        play(false);
        assertTrue(AppRun.waitFor(() -> dialog(SureCatchDialog.class) != null));
        waitText("下机（");
        dialog(SureCatchDialog.class).getViewBinding().positive.performClick();
        assertTrue(AppRun.waitFor(() -> wawa().getChildFragmentManager().findFragmentByTag("fail") != null));
        wawa().getChildFragmentManager().findFragmentByTag("fail").getView().findViewById(R.id.a11).performClick();
        assertTrue(AppRun.waitFor(() -> wawa().mState.isPlaying()));
        String flow = wawa().mState.getFlowKey(wawa().mState.gameInfo);
        RoomTest.press(wawa(), R.id.rx);
        waitText("领取保送（");
        dialog(SureCatchBaojiaDialog.class).getViewBinding().positive.performClick();
        waitText("保夹：请在倒计时内输入未选的编号");
        assertTrue(state().getAsJsonArray("tradingCalls").toString().contains(flow));
    }

    /** The lucky bags of a machine with their odds and prizes, and a prize's detail. */
    @Test
    public void luckyBagsShowOddsAndPrizes() throws Exception {
        enter("305", "\"roomType\":0,\"catchType\":9");
        waitText("60%");
        waitText("可兑积分：50");
        click("云朵猫");
        assertTrue(AppRun.waitFor(() -> texts().stream().filter("云朵猫"::equals).count() == 2));
    }

    /** Enters the room of the doll from the lobby, as an app:// link does; fields: the room's prize mode. */
    private void enter(String dollId, String fields) throws Exception {
        if (!state().get("rooms").toString().contains("\"r" + dollId + "\"")) {
            state().getAsJsonArray("rooms").add(JsonParser.parseString("{\"roomId\":\"r" + dollId + "\",\"dollId\":\"" + dollId
                    + "\",\"name\":\"奖品房" + dollId + "\",\"price\":\"10\",\"machineId\":\"m" + dollId + "\",\"rename\":\"rn" + dollId.charAt(2)
                    + "\",\"videoType\":0,\"score\":\"20\",\"dollX\":0,\"dollY\":0,\"sid1\":\"live1\",\"sid2\":\"live2\",\"gameSid\":\"live3\"," + fields + "}"));
        }
        HomeActivity home = HomeActivityTest.lobby();
        APPUtils.jumpUrl(home, "app://listOrRoom&dollId=" + dollId);
        host = (FragmentActivity) RoomTest.following(home);
    }

    private void waitText(String text) throws InterruptedException {
        assertTrue(text + " in " + texts(), AppRun.waitFor(() -> texts().stream().anyMatch(t -> t.contains(text))));
    }

    /** The texts of the screen and of every dialog showing on it, nested ones too. */
    private List<String> texts() {
        List<String> out = new ArrayList<>();
        for (View root : windows(host.getSupportFragmentManager(), new ArrayList<>(List.of(host.getWindow().getDecorView())))) {
            collect(root, out, null);
        }
        return out;
    }

    private static void scrollDown(View v) {
        if (v instanceof androidx.recyclerview.widget.RecyclerView && v.getId() == R.id.a2i) {
            ((androidx.recyclerview.widget.RecyclerView) v).scrollToPosition(((androidx.recyclerview.widget.RecyclerView) v).getAdapter().getItemCount() - 1);
        }
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) scrollDown(((ViewGroup) v).getChildAt(i));
    }

    private static List<View> windows(FragmentManager fm, List<View> into) {
        for (Fragment f : fm.getFragments()) {
            if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null && ((DialogFragment) f).getDialog().isShowing()) {
                into.add(((DialogFragment) f).getDialog().getWindow().getDecorView());
            }
            if (f.isAdded()) windows(f.getChildFragmentManager(), into);
        }
        return into;
    }

    private static View collect(View v, List<String> out, String find) {
        if (!v.isShown()) return null;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            if (out != null) out.add(((TextView) v).getText().toString());
            else if (((TextView) v).getText().toString().equals(find)) return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = collect(((ViewGroup) v).getChildAt(i), out, find);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** Taps what shows the text (its nearest clickable view), in the topmost window showing it. */
    private void click(String text) {
        List<View> roots = windows(host.getSupportFragmentManager(), new ArrayList<>(List.of(host.getWindow().getDecorView())));
        for (int i = roots.size() - 1; i >= 0; i--) {
            View v = collect(roots.get(i), null, text);
            while (v != null && !v.hasOnClickListeners()) v = (View) v.getParent();
            if (v != null) {
                v.performClick();
                return;
            }
        }
        throw new AssertionError("nothing clickable shows " + text);
    }

    /** Plays a game: the claw goes down where it starts (on the doll) or one step up (a miss); returns the game's flow. */
    private String play(boolean hit) throws Exception {
        WaWaFragment game = RoomTest.start((WaWaLiveRoomActivity) host);
        String flow = game.mState.getFlowKey(game.mState.gameInfo);
        if (!hit) RoomTest.press(game, R.id.u_);
        RoomTest.press(game, R.id.rx);
        return flow;
    }

    /** The dialog of that type the room shows, nested ones too. */
    private <T extends Fragment> T dialog(Class<T> type) {
        return find(wawa().getChildFragmentManager(), type);
    }

    private static <T extends Fragment> T find(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            T found = type.isInstance(f) ? type.cast(f) : f.isAdded() ? find(f.getChildFragmentManager(), type) : null;
            if (found != null) return found;
        }
        return null;
    }

    /** The entry among my dolls of the catch of that game. */
    private static JsonObject doll(String flow) throws Exception {
        for (com.google.gson.JsonElement d : state().getAsJsonArray("userDolls")) {
            if (d.getAsJsonObject().get("catchId").getAsString().equals(flow)) return d.getAsJsonObject();
        }
        throw new AssertionError("no doll of the catch " + flow);
    }

    private WaWaFragment wawa() {
        return (WaWaFragment) host.getSupportFragmentManager().findFragmentByTag("wawa");
    }

    private static JsonObject state() throws Exception {
        return AppRun.server().state;
    }
}
