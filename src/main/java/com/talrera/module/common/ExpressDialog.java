/*
 * Lists each express entry as a tappable row tagged with its delivery type, and outlines the rows
 * that match the current type. A tap only changes expressType and redraws the outlines; nothing is
 * reported until confirm. On confirm the dialog passes itself to the listener, which reads the
 * final choice through getExpressType.
 */
package com.talrera.module.common;

import android.graphics.drawable.GradientDrawable;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrera.bean.chekdolls.ExpressEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Lets the user pick the delivery of an order: each express config with its price. SF is the fast
 * type (20), the others the normal type (10); confirm reports the chosen type.
 */
public class ExpressDialog extends PopupDialog {
    private static final int NORMAL = 10;
    private static final int FAST = 20;

    public interface OnConfirmListener {
        void onConfirm(ExpressDialog dialog);
    }

    private List<ExpressEntity> list;
    private int expressType;
    private OnConfirmListener confirmListener;
    /**
     * Rows from the most recent build; mark walks them to restyle their outlines.
     */
    private final List<TextView> rows = new ArrayList<>();

    public static ExpressDialog newInstance(List<ExpressEntity> list, int expressType) {
        ExpressDialog dialog = new ExpressDialog();
        dialog.list = list;
        dialog.expressType = expressType;
        return dialog;
    }

    public ExpressDialog setConfirmListener(OnConfirmListener listener) {
        confirmListener = listener;
        return this;
    }

    public int getExpressType() {
        return expressType;
    }

    /**
     * The match ignores case, so "sf" also maps to FAST; any other name, including a null one,
     * maps to NORMAL.
     */
    private static int typeOf(ExpressEntity e) {
        return "SF".equalsIgnoreCase(e.getPostName()) ? FAST : NORMAL;
    }

    @Override
    protected void build(LinearLayout card) {
        card.addView(text("选择快递", 18, 0xFF333333, true));
        // Drops the rows of an earlier build so that mark does not style views of a discarded
        // card.
        rows.clear();
        for (ExpressEntity e : list) {
            TextView row = text(e.getPostName() + "  ¥" + e.getPrice(), 15, 0xFF333333, false);
            row.setPadding(px(12), px(10), px(12), px(10));
            // The type is stored as a boxed Integer, and the (int) casts in the click listener and
            // in mark unbox it.
            row.setTag(typeOf(e));
            row.setOnClickListener(v -> {
                expressType = (int) v.getTag();
                mark();
            });
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.topMargin = px(8);
            card.addView(row, lp);
            rows.add(row);
        }
        // Sets the first outline from the type given to newInstance; a type that matches no row
        // leaves every row grey.
        mark();
        addButtons(card, button("取消", false, v -> dismissAllowingStateLoss()), button("确定", true, v -> {
            // The listener runs before the dismissal and gets this dialog, whose getExpressType
            // holds the last tapped type.
            if (confirmListener != null) confirmListener.onConfirm(this);
            dismissAllowingStateLoss();
        }));
    }

    private void mark() {
        for (TextView row : rows) {
            GradientDrawable bg = new GradientDrawable();
            bg.setCornerRadius(px(6));
            // Rows are compared by type, not by identity, so with two non-SF entries both get the
            // pink outline when expressType is 10.
            bg.setStroke(px(1), (int) row.getTag() == expressType ? 0xFFFF5172 : 0xFFDDDDDD);
            row.setBackground(bg);
        }
    }
}
