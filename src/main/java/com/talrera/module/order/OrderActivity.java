package com.talrera.module.order;

import android.content.Context;
import android.content.Intent;

import com.talrera.module.dolls.MyOrderActivity;

/**
 * 我的订单, opened on one status tab: MyOrderActivity's screen (OrderFragment) under this name.
 */
public class OrderActivity extends MyOrderActivity {

    /**
     * pos is the status tab (0 all .. 4 finished), type the order type (0 caught, 1 points).
     */
    public static void start(Context context, int pos, int type) {
        context.startActivity(new Intent(context, OrderActivity.class).putExtra("pos", pos).putExtra("type", type));
    }
}
