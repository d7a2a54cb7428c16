/*
 * Builds a cancel popup in one of two modes chosen by state. For state 1 it shows a list of reason
 * rows, with one row always highlighted, and a confirm button that sends the cancel request. For
 * any other state it shows only a notice and one dismiss button. The reason rows and the request
 * share the chosen field: choose writes it, and cancelOrder reads its text.
 */
package com.talrera.module.common;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrera.compose.bean.BaseEntity;
import com.talrera.constant.MyConstants;
import com.talrera.module.app.App;
import com.talrera.net.DollService;
import com.talrera.net.Tcallback;
import com.talrera.util.ToastUtil;

import org.json.JSONObject;

import de.greenrobot.event.EventBus;

/**
 * Cancels an order after tryOrderCancel. State 1 means it can still be cancelled: the user picks a
 * reason and the order is cancelled, then the order screens reload. Any other state only says the
 * order can no longer be cancelled.
 */
public class CancelOrderDialog extends PopupDialog {
    /**
     * Each label is also the exact text that cancelOrder sends as the reason.
     */
    private static final String[] REASONS = {"不想要了", "地址填错了", "想换其他娃娃", "其他原因"};

    /**
     * Set only by newInstance; cancelOrder passes relatedOrderId first, then submitId.
     */
    private String submitId;
    private int state;
    private String relatedOrderId;
    /**
     * The outlined reason row; it starts null and is set to the first row while build runs.
     */
    private TextView chosen;

    public static CancelOrderDialog newInstance(String submitId, int state, String relatedOrderId) {
        CancelOrderDialog dialog = new CancelOrderDialog();
        dialog.submitId = submitId;
        dialog.state = state;
        dialog.relatedOrderId = relatedOrderId;
        return dialog;
    }

    @Override
    protected void build(LinearLayout card) {
        // Any state other than 1, including 0, takes this branch and builds no reason rows.
        if (state != 1) {
            card.addView(text("订单已在处理中，暂时无法取消", 16, 0xFF333333, true));
            addButtons(card, button("知道了", true, v -> dismissAllowingStateLoss()));
            return;
        }
        card.addView(text("请选择取消原因", 18, 0xFF333333, true));
        for (String reason : REASONS) {
            TextView item = text(reason, 14, 0xFF333333, false);
            item.setPadding(px(12), px(10), px(12), px(10));
            item.setOnClickListener(v -> choose((TextView) v));
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.topMargin = px(8);
            card.addView(item, lp);
            // Only the first row is chosen here, so a reason is outlined before any button can be
            // pressed and cancelOrder never reads a null chosen.
            if (chosen == null) choose(item);
        }
        addButtons(card, button("再想想", false, v -> dismissAllowingStateLoss()), button("确定取消", true, v -> cancelOrder()));
    }

    private void choose(TextView item) {
        // Clears the previous outline so only one row is outlined at a time.
        if (chosen != null) chosen.setBackground(null);
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(px(6));
        bg.setStroke(px(1), 0xFFFF5172);
        bg.setColor(Color.WHITE);
        item.setBackground(bg);
        chosen = item;
    }

    private void cancelOrder() {
        // The chosen row's label text is the reason sent with the two ids.
        App.retrofit.create(DollService.class).orderCancel(relatedOrderId, submitId, chosen.getText().toString())
                .enqueue(new Tcallback<BaseEntity<JSONObject>>() {
                    @Override
                    public void onCallback(BaseEntity<JSONObject> response, int code) {
                        // Only a positive code counts as success, and then the toast, the
                        // EVENT_FLUSH_ORDER_DETAIL post and the dismissal happen together; any
                        // other code leaves the dialog open, so the user can press confirm again
                        // or back out.
                        if (code > 0) {
                            ToastUtil.show("订单已取消");
                            EventBus.getDefault().post(MyConstants.EVENT_FLUSH_ORDER_DETAIL);
                            dismissAllowingStateLoss();
                        }
                    }
                }.acceptNullData(true));
    }
}
