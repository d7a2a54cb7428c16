/*
 * A tab title for a CommonNavigator that shows its state by blending between a normal and a
 * selected color, and between two pixel sizes when both are set. onSelected and onDeselected jump
 * fully to one state and switch the bold typeface when that is enabled. onEnter and onLeave blend
 * in between only while the gradient flag is on. textView is protected and not final;
 * KindTitleView swaps in a TextView from its own layout.
 */
package com.talrera.view;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * A tab title for a CommonNavigator: its TextView takes the selected or normal color, and, when
 * set, the selected/normal text size and bold. With the gradient on, color and size follow the
 * pager's scroll between two tabs.
 */
public class HomePagerTitleView extends FrameLayout implements IPagerTitleView {
    /**
     * ArgbEvaluator keeps no state, so one shared instance serves every title.
     */
    private static final ArgbEvaluator ARGB = new ArgbEvaluator();

    protected TextView textView;
    private int selectedColor;
    private int normalColor;
    private float selectedSize;
    private float normalSize;
    private boolean useBold;
    private boolean useGradient;

    public HomePagerTitleView(Context context) {
        super(context);
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setSingleLine();
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    public TextView getTextView() {
        return textView;
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    public void setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
    }

    public int getNormalColor() {
        return normalColor;
    }

    public void setNormalColor(int normalColor) {
        this.normalColor = normalColor;
    }

    /** Pixels. */
    public void setSelectedSize(float selectedSize) {
        this.selectedSize = selectedSize;
    }

    /** Pixels. */
    public void setNormalSize(float normalSize) {
        this.normalSize = normalSize;
    }

    public void setUseBold(boolean useBold) {
        this.useBold = useBold;
    }

    public void setUseGrandient(boolean useGradient) {
        this.useGradient = useGradient;
    }

    private void apply(float fraction) {
        // A fraction of 0 gives normalColor and 1 gives selectedColor; each color channel is
        // blended in between.
        textView.setTextColor((Integer) ARGB.evaluate(fraction, normalColor, selectedColor));
        // The size changes only when both sizes are positive, so a title without sizes keeps its
        // own text size. With sizes of 14 and 18 px and a fraction of 0.7, the size becomes 14 + 4
        // * 0.7 = 16.8 px.
        if (selectedSize > 0 && normalSize > 0) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, normalSize + (selectedSize - normalSize) * fraction);
        }
    }

    @Override
    public void onSelected(int index, int totalCount) {
        apply(1);
        if (useBold) textView.setTypeface(Typeface.DEFAULT_BOLD);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        apply(0);
        if (useBold) textView.setTypeface(Typeface.DEFAULT);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        // leavePercent rises from 0 to 1 as this title is scrolled away, so the fraction falls
        // from fully selected toward normal; a leavePercent of 0.3 gives 0.7.
        if (useGradient) apply(1 - leavePercent);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        // enterPercent is used unchanged, moving the incoming title from normal toward selected.
        if (useGradient) apply(enterPercent);
    }
}
