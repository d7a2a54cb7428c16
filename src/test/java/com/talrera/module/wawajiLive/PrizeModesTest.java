package com.talrera.module.wawajiLive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.alibaba.fastjson.JSON;
import com.fenrorel.agentclient.R;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.talrera.AppRun;
import com.talrera.bean.account.Account;
import com.talrera.module.app.App;
import com.talrera.module.dolls.Me;
import com.talrera.module.main.HomeActivity;
import com.talrera.module.main.HomeActivityTest;
import com.talrera.util.APPUtils;
import com.talrera.module.fanshang.FanShangCatchDialog;
import com.talrera.module.flipCard.FlipCardDialog;
import com.talrera.module.guaka.InputCardAgainDialog;
import com.talrera.module.guaka.InputCardDialog;
import com.talrera.module.guaka.SureCatchBaojiaDialog;
import com.talrera.module.guaka.SureCatchDialog;
import com.talrera.module.pictureResult.PictureCatchDialog;
import com.talrera.module.pictureResult.PictureSureDialog;
import com.talrera.view.dialog.ITwoBtnClick2Listener;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** J31i-J31p, L05, L06: the room's prize-mode dialogs, shown as the room shows them (same factory, room info, listener). */
@RunWith(RobolectricTestRunner.class)
public class PrizeModesTest {
    private final List<String> clicks = new ArrayList<>();
    private final ITwoBtnClick2Listener room = new ITwoBtnClick2Listener() {
        public void onClickLeftBtn(int code, DialogFragment d) {
            clicks.add("left " + code);
        }

        public void onClickRightBtn(int code, DialogFragment d) {
            clicks.add("right " + code);
        }
    };
    private FragmentActivity host;

    @After
    public void logOut() {
        App.myAccount = null;
    }

    /** J31i: a room opens with its doll's detail (details, catch records, rules); a card room's with its pool, records, rules and a prize's detail. */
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

    /** J31k: a mixed room's menu lists the prizes, a row opens a prize's detail; after a catch a sold-out one is refused, another is chosen. */
    @Test
    public void mixedDollPrizeIsChosenAndOpensItsDetail() throws Exception {
        enter("301", "\"roomType\":0,\"catchType\":99,\"isMix\":1");
        waitText("奶茶熊");
        wawa().getView().findViewById(R.id.r8).performClick();
        waitText("以下2款奖品任选一款");
        click("星空兔");
        Activity detail = AppRun.top(host);
        assertEquals(GiftDetailsActivity.class, detail.getClass());
        assertTrue(AppRun.texts(detail).contains("星空兔"));
        GiftListDialog dialog = GiftListDialog.newInstance(wawa().infos.roomInfo, false, "501");
        dialog.showAllowingLoss(wawa().getChildFragmentManager(), null);
        assertTrue(AppRun.waitFor(() -> dialog.getView() != null && ((ViewGroup) dialog.getView().findViewById(R.id.a2n)).getChildCount() == 2));
        ViewGroup list = dialog.getView().findViewById(R.id.a2n);
        list.getChildAt(1).findViewById(R.id.ar2).performClick();
        waitText("为奖品？");
        click("确定");
        assertTrue(AppRun.waitFor(() -> "该款式已抢光，请选择其他款式".equals(ShadowToast.getTextOfLatestToast())));
        list.getChildAt(0).findViewById(R.id.ar2).performClick();
        waitText("为奖品？");
        click("确定");
        assertTrue(AppRun.waitFor(() -> "选款成功，可前往我的娃娃列表查看".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("311", state().getAsJsonObject("mixChoices").get("501").getAsString());
    }

    /** J31l, L06: a flip-card room opens with its pool, records and a card's detail; after a miss the player turns a card (Lottie, then the result). */
    @Test
    public void flipCardPoolShowsCardsAndAMissTurnsOne() throws Exception {
        enter("304", "\"roomType\":0,\"catchType\":8");
        waitText("已选 2 号格：");
        waitText("星空兔");
        click("星空兔");
        waitText("可兑积分：100");
        FlipCardDialog.newInstance(wawa().infos.roomInfo, 5, 0, 0).showAllowingLoss(wawa().getChildFragmentManager(), null);
        waitText("秒后自动翻牌");
        waitText("点击翻牌");
        click("点击翻牌");
        waitText("恭喜获得 星空兔");
        assertEquals(2, state().getAsJsonObject("flipPools").getAsJsonArray("304").size());
    }

    /** J31l: a flip-card bag among my dolls opens to its card (Lottie, then the result), which leaves the pool. */
    @Test
    public void flipCardBagOpensToItsCard() throws Exception {
        JsonObject bag = JsonParser.parseString("{\"catchId\":\"601\",\"orderId\":\"601\",\"dollId\":\"306\",\"name\":\"翻牌福袋\","
                + "\"status\":-4,\"catchTime\":1765000000,\"canSubmit\":0,\"score\":0,\"exchange_score\":0,\"leftTime\":2592000}").getAsJsonObject();
        state().getAsJsonArray("userDolls").add(bag);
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

    /** J31m, L17: the reward pool with what is left, its records and rules; a draw takes a prize out of the pool and the room shows it; the pool's entry preview. */
    @Test
    public void rewardPoolShowsWhatIsLeftAndADrawTakesAPrize() throws Exception {
        enter("302", "\"roomType\":0,\"catchType\":6");
        waitText("剩余 5/5 赏");
        waitText("小红");
        waitText("后系统将自动完结一番赏");
        waitText("抽完开启LAST赏");
        click("星空兔");
        waitText("A赏：星空兔");
        FanShangCatchDialog draw = FanShangCatchDialog.newInstance(wawa().infos.roomInfo);
        draw.showAllowingLoss(wawa().getChildFragmentManager(), null);
        waitText("秒后自动抽赏");
        draw.getViewBinding().stButton.performClick();
        assertTrue(AppRun.waitFor(() -> draw.getDialog() == null));
        com.google.gson.JsonArray records = state().getAsJsonObject("lotteryRecords").getAsJsonArray("302");
        assertEquals(2, records.size());
        JsonObject won = records.get(1).getAsJsonObject();
        waitText("恭喜抽中" + won.get("loRewName").getAsString() + "赏：" + won.get("dollName").getAsString());
        wawa().getView().findViewById(R.id.r8).performClick();
        waitText("剩余 4/5 赏");
        com.talrera.bean.ShangChiBean pool = App.retrofit.create(com.talrera.net.DollService.class).requestShangChi("302", "").execute().body().data;
        com.talrera.module.fanshang.FanShangEnterDialog.newInstance(pool).showAllowingLoss(wawa().getChildFragmentManager(), null);
        waitText("赏品数量（余4件/总数5件）");
    }

    /** J31n: a photo room's menu shows the shipping note; the photo result is confirmed by the player, or left when its countdown ends. */
    @Test
    public void photoResultIsConfirmedOrLeftWhenTimeRunsOut() throws Exception {
        enter("307", "\"roomType\":0,\"catchType\":11");
        waitText("奖品房307");
        wawa().getView().findViewById(R.id.r8).performClick();
        waitText("出货说明");
        PictureCatchDialog photo = PictureCatchDialog.newInstance(10, room);
        photo.show(host.getSupportFragmentManager(), null);
        waitText("下机（");
        photo.getViewBinding().positive.performClick();
        PictureSureDialog sure = PictureSureDialog.newInstance(3, room);
        sure.show(host.getSupportFragmentManager(), null);
        assertTrue(AppRun.waitFor(() -> clicks.size() == 2));
        assertEquals(List.of("right 1", "left 1"), clicks);
    }

    /** J31o: in a scratch-card room, a number is sent within the countdown; an empty or malformed one is refused. */
    @Test
    public void scratchCardNumberIsCheckedAndSent() throws Exception {
        enter("303", "\"roomType\":1,\"catchType\":99");
        InputCardDialog input = InputCardDialog.newInstance(wawa().infos.roomInfo.machineId, 30, "f303");
        input.showAllowingLoss(wawa().getChildFragmentManager(), null);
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

    /** J31p: confirming a catch, and the guaranteed catch that calls the manual trading. */
    @Test
    public void confirmCatchAndGuaranteedCatch() throws Exception {
        SureCatchDialog sure = SureCatchDialog.newInstance(room);
        show(sure, "下机（");
        sure.getViewBinding().positive.performClick();
        SureCatchBaojiaDialog baojia = SureCatchBaojiaDialog.newInstance(room, "f9");
        baojia.show(host.getSupportFragmentManager(), null);
        waitText("领取保送（");
        baojia.getViewBinding().positive.performClick();
        assertTrue(AppRun.waitFor(() -> clicks.size() == 2));
        assertEquals(List.of("right 997", "right 995"), clicks);
        assertTrue(state().getAsJsonArray("tradingCalls").toString().contains("f9"));
    }

    /** L05: the lucky bags of a machine with their odds and prizes, and a prize's detail. */
    @Test
    public void luckyBagsShowOddsAndPrizes() throws Exception {
        enter("305", "\"roomType\":0,\"catchType\":9");
        waitText("60%");
        waitText("可兑积分：50");
        click("云朵猫");
        assertTrue(AppRun.waitFor(() -> texts().stream().filter("云朵猫"::equals).count() == 2));
    }

    /** Shows the dialog on a logged-in screen and waits until it shows text. */
    private void show(DialogFragment dialog, String text) throws Exception {
        ((App) RuntimeEnvironment.getApplication()).baseInit();
        App.myAccount = JSON.parseObject("{\"code\":200,\"data\":{\"userId\":\"10001\",\"token\":\"t1\",\"sessionId\":\"s1\"}}", Account.class);
        host = AppRun.launch(AppCompatActivity.class);
        host.setTheme(androidx.appcompat.R.style.Theme_AppCompat);
        dialog.show(host.getSupportFragmentManager(), null);
        waitText(text);
    }

    /** Enters the room of the doll from the lobby, as an app:// link does; fields: the room's prize mode. */
    private void enter(String dollId, String fields) throws Exception {
        if (!state().get("rooms").toString().contains("\"r" + dollId + "\"")) {
            state().getAsJsonArray("rooms").add(JsonParser.parseString("{\"roomId\":\"r" + dollId + "\",\"dollId\":\"" + dollId
                    + "\",\"name\":\"奖品房" + dollId + "\",\"price\":\"20\",\"machineId\":\"m" + dollId + "\",\"rename\":\"rn" + dollId.charAt(2)
                    + "\",\"videoType\":0,\"sid1\":\"live1\",\"sid2\":\"live2\"," + fields + "}"));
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

    private WaWaFragment wawa() {
        return (WaWaFragment) host.getSupportFragmentManager().findFragmentByTag("wawa");
    }

    private static JsonObject state() throws Exception {
        return AppRun.server().state;
    }
}
