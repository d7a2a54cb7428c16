/*
 * Robolectric tests that sign in through Me.open, open my dolls and the ship, detail, convert,
 * give and chip screens it leads to, and check both what shows and what lands in the server's JSON
 * state. myDolls() waits for the deposit list to load, so tests can tap at once. Me.pause
 * separates taps the app would otherwise drop. spinning() and clickText() read dialogs directly.
 * Several tests take back at their end what they added, and @After sets postageType back to 1 and
 * empties the addresses.
 */
package com.talrera.module.dolls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.fenrorel.agentclient.R;
import com.google.gson.JsonParser;
import com.talrera.AppRun;
import com.talrera.module.app.App;
import com.talrera.module.dolls.dollsorder.CommitOrderActivity;
import com.talrera.module.myinfo.userdolls.WawaDetailsActivity;
import com.talrera.module.shop.ConvertCreaditActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/** My dolls (from the "me" tab) and the screens it opens: ship, detail, convert, give. */
@RunWith(RobolectricTestRunner.class)
public class MyDollsTest {

    /** The next test starts logged out, as a fresh launch would. */
    @After
    public void logOut() throws Exception {
        App.myAccount = null;
        // postageType and addresses are reset because the postage tests change the first and add
        // to the second without taking the entries out.
        AppRun.server().state.addProperty("postageType", 1);
        AppRun.server().state.add("addresses", new com.google.gson.JsonArray());
    }


    private static MyDollActivity myDolls() throws Exception {
        MyDollActivity dolls = Me.open(MyDollActivity.class);
        // A kept doll's row reads its status followed by its name, so waiting for 寄存中草莓兔 means the
        // list has loaded.
        assertTrue(AppRun.waitFor(() -> AppRun.texts(dolls).contains("寄存中草莓兔")));
        return dolls;
    }

    /** Which tab the line under the tabs stands under, once a frame is drawn (the pager steps its scroll and tells the tab strip). */
    private static int underlined(Activity screen) {
        android.view.View tabs = screen.findViewById(R.id.indicator);
        // The 1x1 bitmap is only a target: drawing the decor view into it runs a frame, in which
        // the pager steps its scroll and tells the tab strip.
        android.graphics.Bitmap frame = android.graphics.Bitmap.createBitmap(1, 1, android.graphics.Bitmap.Config.ARGB_8888);
        screen.getWindow().getDecorView().draw(new android.graphics.Canvas(frame));
        float[] line = {-1};
        // Overriding drawRect records the centre x of the rectangle drawn, in the tab strip's own
        // coordinates.
        tabs.draw(new android.graphics.Canvas(frame) { // the tab strip draws its titles' text and one rectangle: the line
            @Override
            public void drawRect(android.graphics.RectF rect, android.graphics.Paint paint) {
                line[0] = rect.centerX();
            }
        });
        // The centre maps to one of three equal tabs: with a width of 1080 px and a centre at 540,
        // 540 * 3 / 1080 = 1.5, truncated to 1; -1 means no rectangle was drawn.
        return line[0] < 0 ? -1 : (int) (line[0] * 3 / tabs.getWidth());
    }

    @Test
    @Config(qualifiers = "w360dp-h760dp")
    public void myDollsShowCaughtDollsAndChips() throws Exception {
        MyDollActivity dolls = myDolls();
        assertTrue(AppRun.texts(dolls).contains("星星狗"));
        // a tap on 寄存中 shows the deposit tab, with the line under its title: it counts the dolls kept and names each
        int kept = AppRun.server().state.getAsJsonArray("userDolls").size();
        // Before the tap the line stands under the first tab; after the tap and a frame it must
        // stand under the second, 寄存中.
        assertEquals(0, underlined(dolls));
        Me.click(Me.find(dolls.findViewById(R.id.indicator), "寄存中"), "寄存中");
        Me.pause();
        assertEquals(1, underlined(dolls));
        // The result of this first wait is ignored; the assertion below checks the header again
        // together with a doll row.
        AppRun.waitFor(() -> AppRun.texts(dolls).contains("共抓中" + kept + "个，" + kept + "个寄存中"));
        android.view.View list = Me.find(dolls.getWindow().getDecorView(), "共抓中"); // the deposit list, past its header
        while (!(list instanceof androidx.recyclerview.widget.RecyclerView)) list = (android.view.View) list.getParent();
        ((androidx.recyclerview.widget.RecyclerView) list).scrollToPosition(1);
        boolean counted = AppRun.waitFor(() -> AppRun.texts(dolls).containsAll(java.util.List.of("共抓中" + kept + "个，" + kept + "个寄存中", "草莓兔")));
        assertTrue(String.valueOf(AppRun.texts(dolls)), counted);
    }

    /** On a phone's screen the detail shows its picture and its controls with their words: back, 分享, 兑换积分, 申请发货. */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h760dp")
    public void dollDetailOpensFromTheList() throws Exception {
        MyDollActivity dolls = myDolls();
        Me.click(dolls, "寄存中草莓兔");
        Activity detail = AppRun.top(dolls);
        assertEquals(WawaDetailsActivity.class, detail.getClass());
        assertTrue(AppRun.waitFor(() -> AppRun.texts(detail).contains("草莓兔")));
        assertTrue(AppRun.texts(detail).containsAll(java.util.List.of("分享", "兑换积分", "申请发货")));
        // Heights are checked in dp: at a density of 2.0 each control must be at least 64 px tall.
        float dp = detail.getResources().getDisplayMetrics().density;
        android.graphics.Rect seen = new android.graphics.Rect();
        // Each view must be shown and actually on screen (getGlobalVisibleRect true), wider than 0
        // and at least 32 dp tall; the failure message names the view and its rectangle.
        for (int id : new int[]{R.id.uf, R.id.alj, R.id.de, R.id.am1}) {
            android.view.View v = detail.findViewById(id);
            assertTrue(detail.getResources().getResourceEntryName(id) + " " + seen,
                    v.isShown() && v.getGlobalVisibleRect(seen) && seen.width() > 0 && seen.height() >= 32 * dp);
        }
        // alj sits in a Toolbar whose navigation icon must be set, giving the back control.
        assertTrue(((androidx.appcompat.widget.Toolbar) detail.findViewById(R.id.alj).getParent()).getNavigationIcon() != null);
    }

    @Test
    public void aDollCaughtAnHourAgoOpensWithItsCreditTip() throws Exception {
        com.google.gson.JsonArray mine = AppRun.server().state.getAsJsonArray("userDolls");
        // catchTime is now minus 3600 s, an hour ago in seconds; leftTime 2592000 s is 30 days.
        mine.add(JsonParser.parseString("{\"catchId\":\"510\",\"orderId\":\"510\",\"dollId\":\"31\",\"name\":\"新鲜兔\",\"status\":0,\"canSubmit\":1,"
                + "\"score\":30,\"exchange_score\":30,\"leftTime\":2592000,\"catchTime\":" + (System.currentTimeMillis() / 1000 - 3600) + "}"));
        MyDollActivity dolls = myDolls();
        Me.click(dolls, "寄存中新鲜兔");
        Activity detail = AppRun.top(dolls);
        assertTrue(AppRun.waitFor(() -> detail.findViewById(R.id.aep).isShown()));
        // The added doll is taken out again, so other tests see the seed list.
        mine.remove(mine.size() - 1);
    }

    @Test
    public void giveSharesTheGiftLinkToWeChat() throws Exception {
        MyDollActivity dolls = myDolls();
        Me.click(dolls, "赠送好友");
        Activity give = AppRun.top(dolls);
        assertEquals(GiveWawaActivity.class, give.getClass());
        assertTrue(AppRun.waitFor(() -> AppRun.texts(give).contains("草莓兔")));
        Me.click(give, "草莓兔");
        // After a doll is chosen, tv_give starts the share flow, whose steps are dialogs shown one
        // after another.
        give.findViewById(R.id.tv_give).performClick();
        assertTrue(AppRun.waitFor(() -> !AppRun.dialogs(give).isEmpty()));
        Me.pause();
        // Both dialogs are found by type among those the screen shows; the final step is the
        // right-hand button that Me.confirm taps.
        Me.dialog(give, com.talrera.module.wawajiLive.ShareTipsDialog.class).findViewById(R.id.btn_ok).performClick();
        Me.dialog(give, com.talrera.module.inviteqrcode.ShareDialog.class).findViewById(R.id.x2).performClick();
        Me.confirm((androidx.fragment.app.FragmentActivity) give);
        // the link went to WeChat's SDK, which answers that WeChat is not installed here
        assertTrue(AppRun.waitFor(() -> "分享失败".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void convertedDollLeavesTheListAndAddsPoints() throws Exception {
        StandInServer server = AppRun.server();
        MyDollActivity dolls = myDolls();
        Me.click(dolls, "兑换积分");
        Activity convert = AppRun.top(dolls);
        assertEquals(ConvertCreaditActivity.class, convert.getClass());
        assertTrue(AppRun.waitFor(() -> AppRun.texts(convert).contains("奶油熊")));
        Me.click(convert, "奶油熊");
        convert.findViewById(R.id.ae7).performClick();
        // Me.confirm taps the right-hand button of the topmost showing dialog, which accepts the
        // conversion.
        Me.confirm((ConvertCreaditActivity) convert);
        assertTrue(AppRun.waitFor(() -> "兑换成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast()))));
        // dollPoints must read 20 afterwards, and the convert screen must have closed so that my
        // dolls is on top again.
        assertEquals(20, server.state.get("dollPoints").getAsInt());
        assertEquals(MyDollActivity.class, AppRun.top(convert).getClass());
        assertTrue(!server.state.getAsJsonArray("userDolls").toString().contains("奶油熊"));
    }

    @Test
    public void shippingIsRefusedWithoutAddressOrDoll() throws Exception {
        StandInServer server = AppRun.server();
        MyDollActivity dolls = myDolls();
        Me.click(dolls, "申请发货");
        Activity commit = AppRun.top(dolls);
        assertEquals(CommitOrderActivity.class, commit.getClass());
        assertTrue(AppRun.waitFor(() -> AppRun.texts(commit).contains("草莓兔")));
        commit.findViewById(R.id.aj1).performClick();
        // With addresses empty, submit refuses with the toast asking for full receiving details.
        assertEquals("请填写完整的收货信息", ShadowToast.getTextOfLatestToast());
        server.state.getAsJsonArray("addresses").add(JsonParser.parseString("{\"addressId\":701,\"toName\":\"李四\",\"phone\":\"13800000002\","
                + "\"province\":\"北京市\",\"city\":\"北京市\",\"area\":\"朝阳区\",\"town\":\"望京街道\",\"addr\":\"幸福路2号\"}"));
        // The ship screen is closed and reopened so that it loads the address just added.
        commit.finish();
        Me.click(dolls, "申请发货");
        Activity again = AppRun.top(dolls);
        assertTrue(AppRun.waitFor(() -> AppRun.texts(again).contains("李四") && AppRun.texts(again).contains("草莓兔")));
        // After the tap on tl and a pause past the click guard, submit answers 请先选择一个娃娃, so no
        // doll is chosen by then.
        again.findViewById(R.id.tl).performClick();
        Me.pause();
        again.findViewById(R.id.aj1).performClick();
        assertEquals("请先选择一个娃娃", ShadowToast.getTextOfLatestToast());
        server.state.getAsJsonArray("addresses").remove(0);
    }

    @Test
    public void chipsComposeIntoADoll() throws Exception {
        StandInServer server = AppRun.server();
        MyDollActivity dolls = myDolls();
        Me.click(dolls, "合成娃娃");
        // 碎片：5/3 shows 5 chips held against 3 needed; composing uses 3, leaving the 2 checked
        // below.
        assertTrue(AppRun.waitFor(() -> Me.shows(dolls, "碎片：5/3")));
        Me.click(dolls, "立即合成");
        assertTrue(AppRun.waitFor(() -> "合成成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast()))));
        com.google.gson.JsonArray mine = server.state.getAsJsonArray("userDolls");
        assertTrue(mine.get(mine.size() - 1).toString().contains("星星狗"));
        assertEquals(2, server.state.getAsJsonArray("chips").get(0).getAsJsonObject().get("totalNum").getAsInt());
        assertEquals(25, mine.get(mine.size() - 1).getAsJsonObject().get("score").getAsInt()); // it converts like any doll
        // The composed doll is removed and the chip count set back to 5, so the seed state holds
        // again.
        mine.remove(mine.size() - 1);
        server.state.getAsJsonArray("chips").get(0).getAsJsonObject().addProperty("totalNum", 5);
    }

    @Test
    public void chipListClosedBeforeItsReplyComesLeavesTheReplyAlone() throws Exception {
        java.util.concurrent.CountDownLatch replied = new java.util.concurrent.CountDownLatch(1);
        // The request to order/order/scrapDolls is answered only after replied counts down, and
        // restore.run() puts normal answers back.
        Runnable restore = standin.Answers.held(AppRun.server(), "order/order/scrapDolls", replied);
        try {
            MyDollActivity dolls = myDolls();
            Me.click(dolls, "碎片明细");
            Me.pause();
            // The chip list is a DialogFragment under a tab's child fragment manager, so each tab
            // is searched and any DollsChipListDialog is dismissed before the reply arrives.
            for (androidx.fragment.app.Fragment tab : dolls.getSupportFragmentManager().getFragments()) {
                for (androidx.fragment.app.Fragment f : tab.getChildFragmentManager().getFragments()) {
                    if (f instanceof com.talrera.module.chipCompose.DollsChipListDialog) ((androidx.fragment.app.DialogFragment) f).dismiss();
                }
            }
            Me.pause();
            // Releasing the latch lets the answer go out; the 300 ms sleep gives it time off the
            // main thread, and the pause then runs its callback on the main looper, where nothing
            // may throw.
            replied.countDown();
            Thread.sleep(300);
            Me.pause(); // the reply reaches the closed list
        } finally {
            // A second countDown does nothing once the count is zero, and it ensures the held
            // answer never waits forever when the test fails early.
            replied.countDown();
            restore.run();
        }
    }

    /** Whether a loading spinner shows. */
    private static boolean spinning() {
        // A spinner counts as a showing dialog whose content view's first child is a ProgressBar.
        for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) {
            android.view.View content = d.findViewById(android.R.id.content);
            if (d.isShowing() && content instanceof android.view.ViewGroup
                    && ((android.view.ViewGroup) content).getChildAt(0) instanceof android.widget.ProgressBar) return true;
        }
        return false;
    }

    @Test
    public void postageSettingsThatFailToLoadLeaveNoSpinner() throws Exception {
        // The postage request answers status 500 with 系统繁忙 until restore runs.
        Runnable restore = standin.Answers.failing(AppRun.server(), "charge/postage/postage", 500, "系统繁忙");
        try {
            MyDollActivity dolls = myDolls();
            Me.click(dolls, "申请发货");
            assertEquals(CommitOrderActivity.class, AppRun.top(dolls).getClass());
            // The spinner shows at once; after the failure toast it must go away instead of
            // staying over the screen.
            assertTrue(spinning());
            assertTrue(AppRun.waitFor(() -> "系统繁忙".equals(String.valueOf(ShadowToast.getTextOfLatestToast()))));
            assertTrue(AppRun.waitFor(() -> !spinning()));
        } finally {
            restore.run();
        }
    }

    @Test
    public void postageLeftUnpaidShipsNothing() throws Exception {
        StandInServer server = AppRun.server();
        // postageType 3, together with an address, makes the ship screen price postage at ￥10,
        // which is paid through an order.
        server.state.addProperty("postageType", 3);
        server.state.getAsJsonArray("addresses").add(JsonParser.parseString("{\"addressId\":703,\"toName\":\"王五\",\"phone\":\"13800000003\","
                + "\"province\":\"北京市\",\"city\":\"北京市\",\"area\":\"朝阳区\",\"town\":\"望京街道\",\"addr\":\"幸福路3号\"}"));
        String shipped = server.state.get("shipOrders").toString();
        MyDollActivity dolls = myDolls();
        Me.click(dolls, "申请发货");
        Activity commit = AppRun.top(dolls);
        boolean priced = AppRun.waitFor(() -> AppRun.texts(commit).contains("王五") && AppRun.texts(commit).contains("￥10"));
        assertTrue(String.valueOf(AppRun.texts(commit)), priced);
        commit.findViewById(R.id.aj1).performClick();
        Me.confirm((androidx.fragment.app.FragmentActivity) commit);
        // After submit and confirm, the pay dialog is the latest one shown; the pause keeps the
        // next tap past the click guard.
        android.app.Dialog pay = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        Me.pause();
        clickText(pay.getWindow().getDecorView(), "支付宝支付");
        com.google.gson.JsonArray orders = server.state.getAsJsonArray("orders");
        // An order for product "1" must be created, but while it stays unpaid shipOrders must not
        // change and the ship screen stays open.
        assertTrue(AppRun.waitFor(() -> orders.size() > 0 && orders.get(orders.size() - 1).toString().contains("\"productId\":\"1\"")));
        Me.pause();
        assertTrue(!orders.get(orders.size() - 1).getAsJsonObject().get("paid").getAsBoolean());
        assertEquals(shipped, server.state.get("shipOrders").toString());
        assertTrue(!commit.isFinishing());
    }

    @Test
    public void freePostageShipsTheDolls() throws Exception {
        StandInServer server = AppRun.server();
        // postageType 0 shows 免运费, so submit and confirm ship at once.
        server.state.addProperty("postageType", 0);
        server.state.getAsJsonArray("addresses").add(JsonParser.parseString("{\"addressId\":704,\"toName\":\"赵六\",\"phone\":\"13800000004\","
                + "\"province\":\"北京市\",\"city\":\"北京市\",\"area\":\"朝阳区\",\"town\":\"望京街道\",\"addr\":\"幸福路4号\"}"));
        com.google.gson.JsonArray mine = server.state.getAsJsonArray("userDolls"), ships = server.state.getAsJsonArray("shipOrders");
        // A deep copy lets the end of the test restore the doll list exactly as it was.
        com.google.gson.JsonArray before = mine.deepCopy();
        MyDollActivity dolls = myDolls();
        App.myAccount.data.phone = null; // signed in by WeChat: the server knows the phone bound, so no bind prompt
        Me.click(dolls, "申请发货");
        Activity commit = AppRun.top(dolls);
        boolean free = AppRun.waitFor(() -> AppRun.texts(commit).contains("赵六") && AppRun.texts(commit).contains("免运费"));
        assertTrue(String.valueOf(AppRun.texts(commit)), free);
        commit.findViewById(R.id.aj1).performClick();
        assertTrue(AppRun.waitFor(() -> !AppRun.dialogs(commit).isEmpty()));
        Me.confirm((androidx.fragment.app.FragmentActivity) commit);
        assertTrue(AppRun.waitFor(commit::isFinishing));
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        String order = ships.get(ships.size() - 1).toString();
        assertTrue(order, order.contains("草莓兔") && order.contains("赵六") && !mine.toString().contains("草莓兔"));
        assertEquals("no screen opens: back to my dolls", commit, AppRun.top(commit));
        assertTrue(AppRun.waitFor(() -> !AppRun.texts(dolls).contains("寄存中草莓兔")));
        ships.remove(ships.size() - 1);
        while (mine.size() > 0) mine.remove(0);
        mine.addAll(before);
        com.google.gson.JsonArray orders = server.state.getAsJsonArray("orders");
        orders.remove(orders.size() - 1);
    }

    private static boolean clickText(android.view.View v, String text) {
        // Unlike Me.find, the match is exact (contentEquals), and the result is what performClick
        // returns.
        if (v instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) v).getText())) return v.performClick();
        // Children are searched depth-first; for a view that is not a ViewGroup the loop ends at
        // once.
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            if (clickText(((android.view.ViewGroup) v).getChildAt(i), text)) return true;
        }
        return false;
    }
}
