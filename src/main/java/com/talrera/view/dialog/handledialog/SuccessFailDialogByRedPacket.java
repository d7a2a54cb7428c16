/*
 * Builds the whole dialog in code: a red rounded column holding the title, the picture, the money
 * and credit lines, and a row of text buttons. type is fixed at construction and chooses the
 * title, the set of buttons and the wording of setMoney; any type other than 0 gets the missed
 * layout. The content setters work before or after show, because every view exists once the
 * constructor returns.
 */
package com.talrera.view.dialog.handledialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrera.util.image.ImageUtil;

/**
 * Result of a red-packet room. Type 0 = caught: the packet's money and the credit won, with a share
 * button (right, code 998) beside the close button. Type 1 = missed: close only. Close reports
 * onClickLeftBtn(0).
 */
public class SuccessFailDialogByRedPacket extends Dialog {
    private final int type;
    private final ImageView ivDoll;
    private final TextView tvMoney;
    private final TextView tvCredit;

    public SuccessFailDialogByRedPacket(Activity activity, int type, ITwoBtnClickListener listener) {
        super(activity);
        this.type = type;
        // Must come before setContentView, because window features cannot be requested once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The back key and taps outside do not close it, so the user leaves through a button.
        setCancelable(false);
        float dp = activity.getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        int pad = (int) (20 * dp);
        root.setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xFFE8413C);
        bg.setCornerRadius(12 * dp);
        root.setBackground(bg);

        TextView title = text(activity, type == 0 ? "恭喜抓中红包" : "很遗憾，没有抓中", 20);
        root.addView(title);
        ivDoll = new ImageView(activity);
        ivDoll.setScaleType(ImageView.ScaleType.CENTER_CROP);
        root.addView(ivDoll, new LinearLayout.LayoutParams((int) (120 * dp), (int) (120 * dp)));
        tvMoney = text(activity, "", 18);
        root.addView(tvMoney);
        tvCredit = text(activity, "", 14);
        root.addView(tvCredit);

        LinearLayout buttons = new LinearLayout(activity);
        buttons.setGravity(Gravity.CENTER);
        TextView close = text(activity, type == 0 ? "收下" : "知道了", 16);
        close.setPadding(pad, pad / 2, pad, pad / 2);
        close.setOnClickListener(v -> {
            // Dismissed first, and only then is the listener told; the dialog itself is passed
            // along for reference.
            dismiss();
            if (listener != null) listener.onClickLeftBtn(0, this);
        });
        buttons.addView(close);
        if (type == 0) {
            TextView share = text(activity, "分享", 16);
            share.setPadding(pad, pad / 2, pad, pad / 2);
            share.setOnClickListener(v -> {
                dismiss();
                // 998 is the code by which the listener recognises the share button.
                if (listener != null) listener.onCLickRightBtn(998, this);
            });
            buttons.addView(share);
        }
        root.addView(buttons);
        // The dialog is 280 dp wide and as tall as its content; the transparent window background
        // below lets the rounded corners show.
        setContentView(root, new ViewGroup.LayoutParams((int) (280 * dp), ViewGroup.LayoutParams.WRAP_CONTENT));
        if (getWindow() != null) getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    private static TextView text(Activity activity, String s, int sp) {
        TextView tv = new TextView(activity);
        tv.setText(s);
        // The int size is taken as sp.
        tv.setTextSize(sp);
        tv.setTextColor(Color.WHITE);
        tv.setGravity(Gravity.CENTER);
        return tv;
    }

    public void setDollImage(String url) {
        ImageUtil.loadInto(getContext(), url, ivDoll);
    }

    public void setMoney(String money) {
        // Example: money "5.20" reads 获得红包 5.20 元 for type 0 and 红包 5.20 元 for any other type.
        tvMoney.setText(type == 0 ? "获得红包 " + money + " 元" : "红包 " + money + " 元");
    }

    public void setCredit(int credit) {
        // Zero or negative credit leaves the line empty instead of showing +0.
        tvCredit.setText(credit > 0 ? "+" + credit + " 积分" : "");
    }
}
