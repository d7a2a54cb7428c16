package com.talrera.module.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.talrera.AppRun;
import com.talrera.module.app.App;
import com.talrera.module.dolls.Me;
import com.talrera.module.dolls.dollsorder.CheckDollsActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** J21 the order list (the "me" tab's 全部订单) and J21a the order detail. */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest {

    /** The next test starts logged out, as a fresh launch would. */
    @After
    public void logOut() {
        App.myAccount = null;
    }


    private static OrderActivity orders() throws Exception {
        OrderActivity orders = Me.open(OrderActivity.class);
        assertTrue(AppRun.waitFor(() -> AppRun.texts(orders).contains("订单号：9001")));
        return orders;
    }

    @Test
    public void confirmingReceiptFinishesTheOrder() throws Exception {
        OrderActivity orders = orders();
        Me.click(orders, "确认收货");
        Me.confirm(orders);
        assertTrue(AppRun.waitFor(() -> "确认收货成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast()))));
        assertTrue(AppRun.server().state.getAsJsonArray("shipOrders").get(0).toString().contains("\"status\":3"));
    }

    @Test
    public void orderDetailShowsTheTrackingNumber() throws Exception {
        OrderActivity orders = orders();
        Me.click(orders, "企鹅宝宝");
        Activity detail = AppRun.top(orders);
        assertEquals(CheckDollsActivity.class, detail.getClass());
        assertTrue(AppRun.waitFor(() -> AppRun.texts(detail).contains("快递单号：ZT2025001")));
    }
}
