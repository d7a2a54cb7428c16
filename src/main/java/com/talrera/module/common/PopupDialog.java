/*
 * Gives subclasses a fixed order of steps. onCreateView reads the density, builds the white
 * rounded card and calls build to fill it. onStart then makes the window transparent and 280 dp
 * wide. The helpers text, addImage, button and addButtons all size through px, so they give
 * correct sizes only when run from build or later, after dp is set.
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
import androidx.fragment.app.ExposedDialogFragment;

import com.fenrorel.agentclient.R;
import com.talrera.util.image.ImageUtil;

/**
 * Base of the small popups built in code: a white rounded card, 280 dp wide, that subclasses fill
 * with pictures, texts and a row of buttons.
 */
abstract class PopupDialog extends ExposedDialogFragment {
    /**
     * Pixels per dp, set in onCreateView; until then it is 0, and so is every value px returns.
     */
    protected float dp;

    /**
     * Called once per onCreateView with the empty padded card; a subclass may dismiss here and
     * leave the card empty.
     */
    protected abstract void build(LinearLayout card);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.h0);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        dp = getResources().getDisplayMetrics().density;
        LinearLayout card = new LinearLayout(requireContext());
        card.setOrientation(LinearLayout.VERTICAL);
        card.setGravity(Gravity.CENTER_HORIZONTAL);
        int pad = px(20);
        card.setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(px(12));
        card.setBackground(bg);
        // build runs after dp and the card background are set, so subclasses can use px and add
        // children to the card directly.
        build(card);
        return card;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            getDialog().getWindow().setLayout(px(280), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * The cast truncates toward zero: at density 2.75, px(20) is 55 and px(1) is 2.
     */
    protected int px(float value) {
        return (int) (value * dp);
    }

    /**
     * The size is in sp, through setTextSize's default unit. The text is centered, with 4 dp of
     * padding at top and bottom.
     */
    protected TextView text(CharSequence s, int sp, int color, boolean bold) {
        TextView tv = new TextView(requireContext());
        tv.setText(s);
        tv.setTextSize(sp);
        tv.setTextColor(color);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(0, px(4), 0, px(4));
        if (bold) tv.setTypeface(Typeface.DEFAULT_BOLD);
        return tv;
    }

    /** A picture of the given size in dp, or nothing for an empty url. */
    protected void addImage(LinearLayout card, String url, int widthDp, int heightDp) {
        // Returning early adds no view at all, so no blank slot is left where a picture would go.
        if (TextUtils.isEmpty(url)) return;
        ImageView iv = new ImageView(requireContext());
        iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
        ImageUtil.loadInto(requireContext(), url, iv);
        card.addView(iv, new LinearLayout.LayoutParams(px(widthDp), px(heightDp)));
    }

    /** A rounded button; primary ones are filled, the others outlined. */
    protected TextView button(String label, boolean primary, View.OnClickListener listener) {
        // The primary flag also makes the label bold.
        TextView tv = text(label, 15, primary ? Color.WHITE : 0xFF666666, primary);
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(px(20));
        if (primary) bg.setColor(0xFFFF5172);
        else bg.setStroke(px(1), 0xFFCCCCCC);
        tv.setBackground(bg);
        // Replaces the 4 dp padding set by text with 12 dp at the sides and 8 dp at top and
        // bottom.
        tv.setPadding(px(12), px(8), px(12), px(8));
        tv.setOnClickListener(listener);
        return tv;
    }

    protected void addButtons(LinearLayout card, TextView... buttons) {
        LinearLayout row = new LinearLayout(requireContext());
        row.setPadding(0, px(16), 0, 0);
        // Each button has width 0 and weight 1, so all buttons share the row equally, and each one
        // after the first gets a 12 dp left gap; with no buttons the row is still added as 16 dp
        // of empty space.
        for (int i = 0; i < buttons.length; i++) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
            if (i > 0) lp.leftMargin = px(12);
            row.addView(buttons[i], lp);
        }
        card.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }
}
