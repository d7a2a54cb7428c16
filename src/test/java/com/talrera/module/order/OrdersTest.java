/*
 * Robolectric tests that drive the order list, order detail, logistics, after-sale, exchange and
 * order-message screens against the test server's JSON state from AppRun.server().state. Before
 * each test the shipOrders array is deep-copied. After each test the account is cleared and the
 * array's contents are put back from that copy, so status changes, address moves and exchanges
 * made by one test do not reach the next. Most tests open the list through orders(), tap by
 * visible text, then check a toast and the server's order JSON.
 */
package com.talrera.module.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.fenrorel.agentclient.R;
import com.talrera.AppRun;
import com.talrera.module.app.AppConfig;
import com.talrera.module.app.App;
import com.talrera.module.dolls.Me;
import com.talrera.module.dolls.dollsorder.CheckDollsActivity;
import com.talrera.module.dolls.dollsorder.LogisticsActivity;
import com.talrera.module.dolls.OrderAfterSaleDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The order list (the "me" tab's 全部订单) and the order detail. */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest {

    /**
     * Snapshot of shipOrders, taken before each test and restored after it.
     */
    private com.google.gson.JsonArray saved;

    @org.junit.Before
    public void keepOrders() throws Exception {
        // The copy must be deep: a reference to the live array would be emptied by the restore
        // itself, and shallow element references would carry edits made during the test.
        saved = AppRun.server().state.getAsJsonArray("shipOrders").deepCopy();
    }

    /** The next test starts logged out, with the seed's orders, as a fresh launch would. */
    @After
    public void logOut() throws Exception {
        App.myAccount = null;
        // The live array is emptied and refilled in place rather than replaced, so the same
        // JsonArray object in state ends up holding the saved orders.
        com.google.gson.JsonArray orders = AppRun.server().state.getAsJsonArray("shipOrders");
        while (orders.size() > 0) orders.remove(0);
        orders.addAll(saved);
    }

    /**
     * Returns the JSON text of the order whose submitId matches, or "" if there is none, so a
     * caller's contains() check then fails instead of throwing. Every entry must have a string
     * submitId.
     */
    private static String order(String submitId) throws Exception {
        for (com.google.gson.JsonElement o : AppRun.server().state.getAsJsonArray("shipOrders")) {
            if (o.getAsJsonObject().get("submitId").getAsString().equals(submitId)) return o.toString();
        }
        return "";
    }

    private static void toast(String text) throws Exception {
        // String.valueOf turns a missing toast (null) into "null", so the condition is simply
        // false until the expected toast appears.
        assertTrue(AppRun.waitFor(() -> text.equals(String.valueOf(ShadowToast.getTextOfLatestToast()))));
    }


    /**
     * Opens the order list and waits until order 9001's number shows, so that later taps by text
     * find rows that have already loaded.
     */
    private static OrderActivity orders() throws Exception {
        OrderActivity orders = Me.open(OrderActivity.class);
        assertTrue(AppRun.waitFor(() -> AppRun.texts(orders).contains("订单号：9001")));
        return orders;
    }

    /** The detail screen of the order holding the doll, opened from the orders list and showing the doll. */
    private static Activity detail(String doll) throws Exception {
        OrderActivity orders = orders();
        Me.click(orders, doll);
        // The screen started by tapping the doll's row is read as the top activity above the list.
        Activity detail = AppRun.top(orders);
        assertTrue(AppRun.waitFor(() -> AppRun.texts(detail).contains(doll)));
        return detail;
    }

    @Test
    public void confirmingReceiptFinishesTheOrder() throws Exception {
        // Taps the first visible confirm-receipt button, then accepts the confirmation dialog.
        OrderActivity orders = orders();
        Me.click(orders, "确认收货");
        Me.confirm(orders);
        assertTrue(AppRun.waitFor(() -> "确认收货成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast()))));
        // Only the first shipOrders entry is inspected, so this relies on that button belonging to
        // the first order; a finished order is expected to have status 2.
        assertTrue(AppRun.server().state.getAsJsonArray("shipOrders").get(0).toString().contains("\"status\":2"));
    }

    /** A shipped order's detail shows its tracking number, when it was submitted and when it was sent. */
    @Test
    public void orderDetailShowsTheTrackingNumberAndItsTimes() throws Exception {
        OrderActivity orders = orders();
        Me.click(orders, "企鹅宝宝");
        Activity detail = AppRun.top(orders);
        assertEquals(CheckDollsActivity.class, detail.getClass());
        assertTrue(AppRun.waitFor(() -> AppRun.texts(detail).contains("快递单号：ZT2025001")));
        // Both expected times are formatted here with the JVM's default time zone from epoch
        // milliseconds, so the test does not hard-code zone-dependent strings.
        java.text.SimpleDateFormat time = new java.text.SimpleDateFormat("yyyy.MM.dd HH:mm:ss");
        assertTrue(AppRun.texts(detail).containsAll(java.util.List.of(time.format(1765500000000L), time.format(1765600000000L))));
    }

    @Test
    public void cancellingAnUnshippedOrder() throws Exception {
        OrderActivity orders = orders();
        Me.click(orders, "取消订单");
        // The cancel button first shows a confirmation; the test waits for it before tapping.
        assertTrue(AppRun.waitFor(() -> Me.shows(orders, "确定取消")));
        Me.click(orders, "确定取消");
        toast("订单已取消");
        // Order 9002 is the unshipped one in the seed; cancelling it is expected to set status 6.
        assertTrue(order("9002").contains("\"status\":6"));
    }

    @Test
    public void movingAnUnshippedOrderToAnotherAddress() throws Exception {
        // A second address (id 702) is added to server state before the list opens, so that the
        // address picker has another entry to move the order to.
        com.google.gson.JsonArray addresses = AppRun.server().state.getAsJsonArray("addresses");
        addresses.add(com.google.gson.JsonParser.parseString("{\"addressId\":702,\"toName\":\"李四\",\"phone\":\"13800000002\","
                + "\"province\":\"北京市\",\"city\":\"北京市\",\"area\":\"朝阳区\",\"town\":\"\",\"addr\":\"幸福路2号\"}"));
        OrderActivity orders = orders();
        Me.click(orders, "修改地址");
        assertTrue(AppRun.waitFor(() -> Me.shows(orders, "李四")));
        Me.click(orders, "李四");
        Me.click(orders, "确认修改");
        toast("修改地址成功");
        // The extra address is taken out again once the move succeeds, leaving the addresses as
        // the seed had them.
        addresses.remove(addresses.size() - 1);
        // The order JSON stores the recipient under the key toname, unlike toName in the address
        // record.
        assertTrue(order("9002").contains("\"toname\":\"李四\""));
    }

    @Test
    public void logisticsListTheParcelsWay() throws Exception {
        OrderActivity orders = orders();
        Me.click(orders, "查看物流");
        Activity logistics = AppRun.top(orders);
        assertEquals(LogisticsActivity.class, logistics.getClass());
        // Passes once the logistics screen lists the delivered step.
        assertTrue(AppRun.waitFor(() -> AppRun.texts(logistics).contains("快件已签收")));
    }

    @Test
    public void afterSaleListsEachDollOfTheOrder() throws Exception {
        Activity detail = detail("企鹅宝宝");
        assertTrue(AppRun.waitFor(() -> AppRun.texts(detail).contains("申请售后")));
        Me.click(detail, "申请售后");
        // Waits for both the after-sale dialog and a second after-sale text, one from the detail
        // screen and one from the dialog, so the dialog's contents have been laid out.
        assertTrue(AppRun.waitFor(() -> AppRun.dialogs(detail).stream().anyMatch(OrderAfterSaleDialog.class::isInstance)
                && AppRun.texts(detail).stream().filter("申请售后"::equals).count() > 1));
        // The search is limited to the dialog's own decor view, so the tap hits the dialog's
        // button and not the detail screen's.
        Me.click(Me.find(AppRun.dialogs(detail).get(0).getDialog().getWindow().getDecorView(), "申请售后"), "申请售后");
        Activity page = AppRun.top(detail);
        // 701 is the order id of the penguin doll; the test also uses it when it opens
        // ChangeDollsActivity for that doll.
        assertEquals(AppConfig.APPLY_SALE_URL + "701", page.getIntent().getStringExtra("url"));
    }

    @Test
    public void aDollOfAnOrderIsExchanged() throws Exception {
        Activity detail = detail("小黄鸭");
        // R.id.vx on the duck doll's detail opens the exchange dialog, which lists the replacement
        // doll.
        detail.findViewById(R.id.vx).performClick();
        assertTrue(AppRun.waitFor(() -> Me.shows(detail, "蜂蜜熊")));
        Me.dialog(detail, com.talrera.module.dolls.ChangeDollsNewDialog.class).findViewById(R.id.st_right).performClick();
        // Me.confirm takes a FragmentActivity, hence the cast of the detail screen.
        Me.confirm((androidx.fragment.app.FragmentActivity) detail);
        assertTrue(AppRun.waitFor(() -> "换货成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast()))));
        // The exchanged order is the second shipOrders entry, and it must now name the replacement
        // doll.
        assertTrue(AppRun.server().state.getAsJsonArray("shipOrders").get(1).toString().contains("蜂蜜熊"));
    }

    @Test
    public void oldOrdersScreenListsTheOrders() throws Exception {
        Activity old = Me.open(com.talrera.module.dolls.MyOrderActivity.class);
        assertTrue(AppRun.waitFor(() -> AppRun.texts(old).contains("订单号：9002")));
    }

    @Test
    public void orderMessageLeadsToShippingTheDoll() throws Exception {
        // Two order messages are built: one addressed to account 10001, and one to 10002 that must
        // stay out of the list.
        com.talrera.bean.im.Message m = new com.talrera.bean.im.Message();
        m.to = "10001@mk";
        m.systemMessageType = com.talrera.bean.im.Message.Order;
        m.subject = "娃娃待发货";
        m.body = "你抓中的草莓兔可以申请发货了";
        m.at = "1765000000";
        m.url = "app://editAddr";
        m.orderid = "501";
        com.talrera.bean.im.Message other = new com.talrera.bean.im.Message();
        other.to = "10002@mk";
        other.systemMessageType = com.talrera.bean.im.Message.Order;
        other.subject = "别人的订单消息";
        other.body = m.body;
        other.at = m.at;
        Activity from = Me.open(com.talrera.module.dolls.MyOrderActivity.class);
        // The messages are saved only after the old orders screen has opened.
        m.save();
        other.save();
        // InformActivity is opened on the order-message category through the id and type extras.
        from.startActivity(new android.content.Intent(from, com.talrera.module.notice.InformActivity.class)
                .putExtra("id", com.talrera.bean.im.Message.Idorder).putExtra("type", com.talrera.bean.im.Message.Order));
        Activity inform = AppRun.top(from);
        boolean listed = AppRun.waitFor(() -> AppRun.texts(inform).contains("娃娃待发货"));
        // On failure, the assertion message shows every text the screen held.
        assertTrue(String.valueOf(AppRun.texts(inform)), listed);
        // another account's message on this phone is not listed
        assertFalse(AppRun.texts(inform).contains("别人的订单消息"));
        Me.click(inform, "娃娃待发货");
        // Waits until tapping the message has queued a new activity, before the top screen is
        // read.
        assertTrue(AppRun.waitFor(() -> org.robolectric.Shadows.shadowOf(inform).peekNextStartedActivity() != null));
        assertEquals(com.talrera.module.dolls.dollsorder.CommitOrderActivity.class, AppRun.top(inform).getClass());
    }

    @Test
    public void oldChangeDollsScreenRefusesToSendWithoutAPlan() throws Exception {
        Activity from = Me.open(com.talrera.module.dolls.MyOrderActivity.class);
        com.talrera.bean.OrderDetailsInfo.OrderDolls doll = new com.talrera.bean.OrderDetailsInfo.OrderDolls();
        doll.name = "企鹅宝宝";
        doll.orderIds = new String[]{"701"};
        // The doll has a name and an order id but no exchange plan was chosen, so sending must be
        // refused.
        com.talrera.module.dolls.dollsorder.ChangeDollsActivity.start(from, doll, "9001");
        Activity change = AppRun.top(from);
        // R.id.ald is the send button; the refusal appears as on-screen text.
        change.findViewById(com.fenrorel.agentclient.R.id.ald).performClick();
        assertTrue(AppRun.waitFor(() -> AppRun.texts(change).contains("您还未选择换货方案，无法提交换货？")));
    }
}
