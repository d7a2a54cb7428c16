/*
 * Logs in a VIP account by filling App.myAccount directly, launches VipActivity and waits for the
 * server's one-month price and original price. It then opens the purchase dialog, chooses Alipay,
 * and checks that the cancellation toast appears and that the server's last order is an unpaid
 * order for product v1. tap() finds and clicks the dialog's Alipay entry.
 */
package com.talrera.module.vip;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenrorel.agentclient.R;
import com.google.gson.JsonArray;
import com.talrera.AppRun;
import com.talrera.bean.Data;
import com.talrera.bean.account.Account;
import com.talrera.module.app.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The VIP screen starts and shows the server's offer; its Alipay order stays unpaid. */
@RunWith(RobolectricTestRunner.class)
public class VipActivityTest {

    @Test
    public void showsTheVipOffer() throws Exception {
        App.myAccount = new Account();
        App.myAccount.data = new Data();
        App.myAccount.data.realVip = 1;
        // The same "s1" value is set as both sid and sessionId on the fake account.
        App.myAccount.data.sid = App.myAccount.data.sessionId = "s1";
        VipActivity vip = AppRun.launch(VipActivity.class);
        assertTrue(AppRun.waitFor(() -> AppRun.texts(vip).contains("￥18/1个月")));
        assertTrue(AppRun.texts(vip).contains("原价￥30"));
        // Alipay: the order is made, unpaid, and the payment ends cancelled
        vip.findViewById(R.id.u7).performClick();
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "支付宝支付");
        assertTrue(AppRun.waitFor(() -> "支付取消".equals(ShadowToast.getTextOfLatestToast())));
        JsonArray orders = AppRun.server().state.getAsJsonArray("orders");
        // The regex expects productId to come before paid in the serialized order, so it depends
        // on the order of keys in the server's JSON.
        assertTrue(orders.get(orders.size() - 1).toString().matches(".*\"productId\":\"v1\".*\"paid\":false.*"));
    }

    /**
     * Depth-first search that clicks the first TextView whose text equals the given text. It
     * returns performClick's result, so a matching view without a click listener gives false and
     * the search goes on through later siblings.
     */
    private static boolean tap(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v.performClick();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) if (tap(((ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }
}
