/*
 * Builds a white rounded card, 280 dp wide, in code, but on CompatDialogK, so the result goes to
 * the listener returned by getOnclickListener. The picture, the text and the rules link each
 * appear only when the room's complianceInfo carries that field. Both buttons go through choose,
 * which closes the dialog and then reports the tapped view with its code.
 */
package com.talrera.module.common;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.talrera.bean.other.EnterRoomInfo;
import com.talrera.module.base.CompatDialogK;
import com.talrera.module.main.WebViewActivity;
import com.talrera.util.image.ImageUtil;

/**
 * First visit to a room of a catch type: the room's compliance notice (picture, text, link to the
 * rules). Confirm reports ChooseCode.OK to the click listener, close reports CANCEL.
 */
public class LiveRoomPromptDialog extends CompatDialogK<ViewBinding> {
    private EnterRoomInfo.RoomInfo room;

    public static LiveRoomPromptDialog newInstance(EnterRoomInfo.RoomInfo room) {
        LiveRoomPromptDialog dialog = new LiveRoomPromptDialog();
        dialog.room = room;
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (room == null) { // rebuilt without the room and the opener's listener: nothing to confirm
            dismissAllowingStateLoss();
            return null;
        }
        // Pixels per dp; at density 3 the 20 dp padding becomes 60 px.
        float dp = getResources().getDisplayMetrics().density;
        EnterRoomInfo.ComplianceInfo info = room.complianceInfo;
        LinearLayout card = new LinearLayout(requireContext());
        card.setOrientation(LinearLayout.VERTICAL);
        card.setGravity(Gravity.CENTER_HORIZONTAL);
        int pad = (int) (20 * dp);
        card.setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(12 * dp);
        card.setBackground(bg);
        // Each optional part checks info for null on its own, so a room without complianceInfo
        // shows only the button row.
        if (info != null && !TextUtils.isEmpty(info.popePic)) {
            ImageView iv = new ImageView(requireContext());
            iv.setAdjustViewBounds(true);
            ImageUtil.loadInto(requireContext(), info.popePic, iv);
            // Full width, wrapped height and adjustViewBounds let the picture keep its aspect
            // ratio.
            card.addView(iv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        if (info != null && !TextUtils.isEmpty(info.firstPopTxt)) card.addView(text(info.firstPopTxt, 14, 0xFF333333));
        if (info != null && !TextUtils.isEmpty(info.protocolUrl)) {
            TextView link = text("《" + info.protocolName + "》", 13, 0xFF3F8CFF);
            // The rules page opens in WebViewActivity while this dialog stays open.
            link.setOnClickListener(v -> WebViewActivity.toWebView(requireContext(), info.protocolUrl));
            card.addView(link);
        }
        LinearLayout row = new LinearLayout(requireContext());
        row.setPadding(0, pad, 0, 0);
        // Both buttons have width 0 and weight 1, so they split the row evenly; the second one
        // gets a 12 dp gap on its left.
        row.addView(button("取消", false, dp, v -> choose(v, ChooseCode.CANCEL)), new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        lp.leftMargin = (int) (12 * dp);
        row.addView(button("我知道了", true, dp, v -> choose(v, ChooseCode.OK)), lp);
        card.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return card;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null && getDialog().getWindow() != null) {
            // The transparent window background lets the card's rounded corners show. The size is
            // set in onStart, once the dialog and its window exist.
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // 280 dp at density 3 is 840 px; the height wraps the card.
            getDialog().getWindow().setLayout((int) (280 * getResources().getDisplayMetrics().density), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private void choose(View v, ChooseCode code) {
        // Dismisses before the callback, so the listener runs while the dialog is already closing.
        dismissAllowingStateLoss();
        if (getOnclickListener() != null) getOnclickListener().onClick(v, code);
    }

    private TextView text(String s, int sp, int color) {
        TextView tv = new TextView(requireContext());
        tv.setText(s);
        tv.setTextSize(sp);
        tv.setTextColor(color);
        // This vertical padding of 8 is in raw pixels and is not scaled by density.
        tv.setPadding(0, 8, 0, 8);
        return tv;
    }

    /**
     * Primary buttons are filled pink with bold white text; the others are outlined in grey. The
     * (int) dp truncates, so at density 2.75 the outline is 2 px wide.
     */
    private TextView button(String label, boolean primary, float dp, View.OnClickListener listener) {
        TextView tv = text(label, 15, primary ? Color.WHITE : 0xFF666666);
        tv.setGravity(Gravity.CENTER);
        if (primary) tv.setTypeface(Typeface.DEFAULT_BOLD);
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(20 * dp);
        if (primary) bg.setColor(0xFFFF5172);
        else bg.setStroke((int) dp, 0xFFCCCCCC);
        tv.setBackground(bg);
        // Replaces the padding set by text, giving 8 dp at top and bottom and none at the sides.
        tv.setPadding(0, (int) (8 * dp), 0, (int) (8 * dp));
        tv.setOnClickListener(listener);
        return tv;
    }
}
