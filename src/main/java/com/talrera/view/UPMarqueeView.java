/*
 * Cycles its child views every three seconds. Each change slides the old view up out of sight
 * while the new one comes in from below over 500 ms. setViews replaces the children and restarts
 * the cycle.
 */
package com.talrera.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ViewFlipper;

import java.util.List;

/**
 * Vertical news ticker: shows its views one at a time, each sliding up every three seconds.
 */
public class UPMarqueeView extends ViewFlipper {
    public UPMarqueeView(Context context) {
        this(context, null);
    }

    public UPMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(3000);
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
    }

    /**
     * Offsets are fractions of the view's own height: 1 is one full height below and -1 one full
     * height above.
     */
    private static Animation slide(float from, float to) {
        TranslateAnimation a = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, from, Animation.RELATIVE_TO_SELF, to);
        a.setDuration(500);
        return a;
    }

    public void setViews(List<View> views) {
        stopFlipping();
        removeAllViews();
        for (View v : views) addView(v);
        // A single view stays still, and an empty list leaves the ticker blank and stopped.
        if (views.size() > 1) startFlipping();
    }
}
