/*
 * Tests the coin shop against the server's state. openPaySheet builds BuyActivity, waits for its
 * packages and opens a package's PayCoinDialog; tests then click sheet rows by id and read the
 * orders, coins and coupons the server records. Before every test, signIn resets the account, the
 * paid flag in MMKV, the chinapay result and the fast-click guard; afterwards closeShop tears down
 * the shop. PaidOrders marks the last order paid or counts requests to a server path.
 */
package com.talrera.module.coin.buycoin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chinapay.mobilepayment.global.ResultInfo;
import com.chinapay.mobilepayment.utils.Utils;
import com.fenrorel.agentclient.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.talrera.AppRun;
import com.talrera.bean.Data;
import com.talrera.bean.account.Account;
import com.talrera.module.app.App;
import com.talrera.module.coupon.PayCoinDialog;
import com.tencent.mmkv.MMKV;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

import standin.PaidOrders;
import standin.StandInServer;

/** The coin shop, its pay sheet, the UnionPay channel and the bills. */
@RunWith(RobolectricTestRunner.class)
public class BuyActivityTest {
    private StandInServer server;
    /**
     * Set by openPaySheet and torn down in closeShop; it stays null when a test never opens the
     * shop.
     */
    private ActivityController<BuyActivity> shop;

    @Before
    public void signIn() throws Exception {
        server = AppRun.server();
        App.myAccount = new Account();
        App.myAccount.data = new Data();
        App.myAccount.data.userId = "10001";
        App.myAccount.data.sessionId = "s1";
        // Clears the per-user paid flag, keyed as the user id followed by _payed, so each test
        // starts as a user who has not paid.
        MMKV.defaultMMKV().encode("10001_payed", false);
        // Drops any pay result left by an earlier test, so no return from a pay screen reads as
        // success until a test sets one.
        Utils.setResultInfo(null);
        // the fast-click guard keeps its last click across tests while the clock starts again
        java.lang.reflect.Field last = com.talrera.util.APPUtils.class.getDeclaredField("lastClick");
        last.setAccessible(true);
        // A value of -1000 lies before the restarted clock's start, so a click near time 0 is not
        // taken for a fast repeat.
        last.setLong(null, -1000);
    }

    @After
    public void closeShop() {
        // Runs the shop's lifecycle down in order after each test that opened it.
        if (shop != null) shop.pause().stop().destroy();
    }

    private int serverCoins() {
        return server.state.getAsJsonArray("users").get(0).getAsJsonObject().get("coin").getAsInt();
    }

    private JsonObject lastOrder() {
        JsonArray orders = server.state.getAsJsonArray("orders");
        // The newest order is the last element; this throws if the server has no order yet.
        return orders.get(orders.size() - 1).getAsJsonObject();
    }

    private PayCoinDialog openPaySheet() throws Exception {
        return openPaySheet(0);
    }

    /** Opens the shop, waits for its packages and opens the pay sheet of a package (0: 6 yuan, 1: 30 yuan). */
    private PayCoinDialog openPaySheet(int row) throws Exception {
        shop = Robolectric.buildActivity(BuyActivity.class).setup();
        // The ¥ 6.0 package text shows the list has loaded from the server.
        assertTrue(AppRun.waitFor(() -> AppRun.texts(shop.get()).contains("¥ 6.0")));
        return paySheetOf(row);
    }

    /** Opens the pay sheet of a package in the open shop. */
    private PayCoinDialog paySheetOf(int row) throws Exception {
        BuyActivity buy = shop.get();
        BuyCoinFragment f = (BuyCoinFragment) buy.getSupportFragmentManager().findFragmentById(R.id.my);
        // Idles the main looper for 600 ms first, as click() also does, so posted and delayed UI
        // work runs before a row is pressed.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        f.rvBuy.scrollToPosition(row);
        // Scrolling and then idling lays the row out, so findViewHolderForAdapterPosition finds a
        // holder for a row that was off screen.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        f.rvBuy.findViewHolderForAdapterPosition(row).itemView.performClick();
        assertTrue(AppRun.waitFor(() -> !AppRun.dialogs(buy).isEmpty()));
        // The pay sheet is the first dialog shown by the shop.
        return (PayCoinDialog) AppRun.dialogs(buy).get(0);
    }

    private static void click(DialogFragment d, int id) {
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        d.getDialog().findViewById(id).performClick();
    }

    @Test
    public void shopListsPackagesAwardsAndNotices() throws Exception {
        openPaySheet();
        java.util.List<String> texts = AppRun.texts(shop.get());
        assertTrue(texts.contains("首充福利"));
        assertTrue(texts.contains("公告：充值后金币即时到账"));
        assertTrue(texts.contains("￥6"));
        assertTrue(texts.contains("暂无可用充值券"));
    }

    @Test
    public void paySheetIsWideEnoughForItsRows() throws Exception {
        PayCoinDialog sheet = openPaySheet();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        View pay = sheet.getDialog().findViewById(R.id.am2);
        // Needs at least 280 dp in pixels: at density 2.0 that is 560 px; the assertion message
        // gives the actual width.
        assertTrue(pay.getWidth() + " px", pay.getWidth() >= 280 * pay.getResources().getDisplayMetrics().density);
    }

    @Test
    public void chosenOrDroppedChargeCouponGoesWithTheOrder() throws Exception {
        // Row 1 is the 30 yuan package, which meets the coupon's 30 yuan threshold.
        PayCoinDialog sheet = openPaySheet(1);
        assertTrue(AppRun.texts(shop.get()).contains("满30.0元加送30币"));
        JsonArray orders = server.state.getAsJsonArray("orders");
        int before = orders.size();
        click(sheet, R.id.gm);
        click(sheet, R.id.am2);
        assertTrue(AppRun.waitFor(() -> orders.size() == before + 1));
        assertEquals("c30", lastOrder().get("productId").getAsString());
        // Paying through R.id.gm without touching the picker sends coupon record 7 with order c30,
        // so the coupon is preselected.
        assertEquals(7, lastOrder().get("couponRecordId").getAsInt());
        // the picker lists the coupon and "no coupon"; dropping it sends coupon 0
        click(sheet, R.id.wq);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        DialogFragment picker = (DialogFragment) sheet.getChildFragmentManager().getFragments().get(0);
        RecyclerView rows = picker.getDialog().findViewById(R.id.a4y);
        // Two rows, the coupon and the no-coupon row; the row at index 1 is the latter.
        assertEquals(2, rows.getAdapter().getItemCount());
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        rows.getChildAt(1).performClick();
        assertTrue(AppRun.waitFor(() -> AppRun.texts(shop.get()).contains("不使用充值券") && !picker.isAdded()));
        click(sheet, R.id.am2);
        assertTrue(AppRun.waitFor(() -> orders.size() == before + 2));
        // Dropping the coupon sends couponRecordId 0, and the order stays unpaid.
        assertEquals(0, lastOrder().get("couponRecordId").getAsInt());
        assertFalse(lastOrder().get("paid").getAsBoolean());
        // the 6 yuan package, below the coupon's 30 yuan, goes without the coupon picked for 30 yuan
        sheet.dismiss();
        PayCoinDialog small = paySheetOf(0);
        click(small, R.id.am2);
        assertTrue(AppRun.waitFor(() -> orders.size() == before + 3));
        // The 6 yuan order again carries coupon record 0.
        assertEquals(0, lastOrder().get("couponRecordId").getAsInt());
    }

    @Test
    public void activityTagsOpenTheirTips() throws Exception {
        PayCoinDialog sheet = openPaySheet();
        click(sheet, R.id.a8m);
        click(sheet, R.id.j7);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        java.util.List<String> tips = new java.util.ArrayList<>();
        // Each tag opens a tip dialog as a child fragment of the sheet; the tips are read in the
        // order the fragments were added.
        for (androidx.fragment.app.Fragment f : sheet.getChildFragmentManager().getFragments()) {
            tips.add(((TextView) ((DialogFragment) f).getDialog().findViewById(R.id.tv_content)).getText().toString());
        }
        assertEquals(Arrays.asList("支付宝支付多送5%", "银联支付随机立减"), tips);
    }

    @Test
    public void serverFoldsWeChatUnderMoreForThePackage() throws Exception {
        PayCoinDialog sheet = openPaySheet(1);
        View weChat = sheet.getDialog().findViewById(R.id.ht), more = sheet.getDialog().findViewById(R.id.h7);
        // For package 1 the server hides the R.id.ht row and shows R.id.h7; clicking h7 shows the
        // hidden row again.
        assertTrue(AppRun.waitFor(() -> more.getVisibility() == View.VISIBLE && weChat.getVisibility() == View.GONE));
        click(sheet, R.id.h7);
        assertEquals(View.VISIBLE, weChat.getVisibility());
        click(sheet, R.id.ht);
        click(sheet, R.id.am2);
        // The offer text appears once the pay attempt returns without success.
        assertTrue(AppRun.waitFor(() -> AppRun.texts(shop.get()).contains("充值优惠进行中，忍心错过？")));
        // The order records payType 1 for the R.id.ht channel.
        assertEquals(1, lastOrder().get("payType").getAsInt());
        assertFalse(lastOrder().get("paid").getAsBoolean());
    }

    @Test
    public void alipayPurchaseStaysUnpaidAndASecondGiveUpBringsTheCoupon() throws Exception {
        int coins = serverCoins();
        PayCoinDialog sheet = openPaySheet();
        Activity buy = shop.get();
        click(sheet, R.id.g_);
        click(sheet, R.id.am2);
        assertTrue(AppRun.waitFor(() -> AppRun.texts(buy).contains("充值优惠进行中，忍心错过？")));
        assertFalse(lastOrder().get("paid").getAsBoolean());
        assertEquals("c6", lastOrder().get("productId").getAsString());
        // The abandoned 6 yuan order leaves the server's coins unchanged.
        assertEquals(coins, serverCoins());
        // abandoning once more: the give-up coupon comes and the sheet closes
        click(sheet, R.id.am2);
        // The second pay click ends with the sheet dismissed and the cancel toast.
        assertTrue(AppRun.waitFor(() -> !AppRun.dialogs(buy).contains(sheet)));
        assertEquals("取消支付", ShadowToast.getTextOfLatestToast());
        android.view.ViewGroup coupon = (android.view.ViewGroup) ((android.view.ViewGroup) org.robolectric.shadows.ShadowDialog.getLatestDialog()
                .findViewById(android.R.id.content)).getChildAt(0); // the give-up coupon dialog: its picture over 知道了
        // The coupon picture loads after the dialog shows, so the test waits for a drawable.
        assertTrue(AppRun.waitFor(() -> ((android.widget.ImageView) coupon.getChildAt(0)).getDrawable() != null));
        assertEquals(coins, serverCoins());
        // the package's give-up coupon: its pay sheet now offers it
        shop.pause().stop().destroy();
        // A fresh shop fetches the sheet again, and the sheet now offers the 6 yuan give-up
        // coupon.
        openPaySheet();
        assertTrue(AppRun.waitFor(() -> AppRun.texts(shop.get()).contains("满6.0元加送6币")));
    }

    @Test
    public void paidUnionPayOrderAddsCoinsAndTheBillShowsThem() throws Exception {
        int coins = serverCoins();
        PayCoinDialog sheet = openPaySheet();
        BuyActivity buy = shop.get();
        click(sheet, R.id.gm);
        click(sheet, R.id.am2);
        // The R.id.gm channel starts the com.chinapay MainActivity; the test reads its intent
        // instead of running it.
        assertTrue(AppRun.waitFor(() -> Shadows.shadowOf(buy).peekNextStartedActivity() != null));
        assertEquals(com.chinapay.mobilepayment.activity.MainActivity.class.getName(),
                Shadows.shadowOf(buy).getNextStartedActivity().getComponent().getClassName());
        // only a test pays: the UnionPay screen answers success and the provider marks the order paid
        Utils.setResultInfo(new ResultInfo("0000", "成功", ""));
        PaidOrders.payLast(server);
        // Pausing and resuming the shop reproduces the return from the pay screen, after which the
        // shop picks up the success result and the paid order.
        shop.pause().resume();
        // The 6 yuan package adds 60 coins: for example, 100 becomes 160, both on screen and in
        // the account's amount string.
        String paid = String.valueOf(coins + 60);
        assertTrue(AppRun.waitFor(() -> paid.equals(App.myAccount.data.amount) && AppRun.texts(buy).contains(paid)));
        assertEquals(coins + 60, serverCoins());

        buy.findViewById(R.id.q3).performClick();
        Activity bills = AppRun.top(buy);
        assertEquals(BillsActivity.class, bills.getClass());
        // R.id.q3 opens the bills, whose coin tab must list the +60 record.
        assertTrue(AppRun.waitFor(() -> AppRun.texts(bills).contains("+60金币")));
    }

    @Test
    public void unionPayPollingGivesUpAfterFiveQueries() throws Exception {
        int coins = serverCoins();
        PayCoinDialog sheet = openPaySheet();
        click(sheet, R.id.gm);
        click(sheet, R.id.am2);
        assertTrue(AppRun.waitFor(() -> Shadows.shadowOf(shop.get()).peekNextStartedActivity() != null));
        // Counts server requests to pay/queryOrder from this point on.
        AtomicInteger queries = PaidOrders.count(server, "pay/queryOrder");
        Utils.setResultInfo(new ResultInfo("0000", "成功", ""));
        shop.pause().resume();
        assertTrue(AppRun.waitFor(() -> queries.get() == 5));
        // After five queries the test waits again for a sixth that must not come; this wait's
        // result is ignored because it is expected to time out.
        AppRun.waitFor(() -> queries.get() > 5);
        assertEquals(5, queries.get());
        // With the order never marked paid, polling ends with the unpaid toast, and the coins stay
        // as they were.
        assertEquals("订单未支付", ShadowToast.getTextOfLatestToast());
        assertEquals(coins, serverCoins());
    }
}
