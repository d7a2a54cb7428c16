/*
 * Floats hearts up from the bottom center of this view along curved paths. heart builds the
 * colored heart text used both here and by LikeFullLayout. addLikeView adds one heart, drives its
 * position with a two-second ValueAnimator and removes it when the animation ends.
 */
package com.talrera.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.Random;

/**
 * Like button area: each like sends a heart from the bottom center up a random curve, fading out.
 */
public class LikeView extends FrameLayout {
    private static final int[] COLORS = {0xFFFF5172, 0xFFFFB300, 0xFF7C4DFF, 0xFF00BFA5, 0xFFFF7043};
    private static final Random RANDOM = new Random();

    public LikeView(Context context) {
        super(context);
    }

    public LikeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** A heart in a random color, sized in sp, for this view or LikeFullLayout. */
    static TextView heart(Context context, float sp) {
        TextView heart = new TextView(context);
        heart.setText("\u2764");
        heart.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        // Each call picks a color at random from COLORS.
        heart.setTextColor(COLORS[RANDOM.nextInt(COLORS.length)]);
        heart.setShadowLayer(2, 0, 0, Color.WHITE);
        return heart;
    }

    public void addLikeView() {
        TextView heart = heart(getContext(), 24);
        addView(heart, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        heart.measure(0, 0);
        // The path starts at the bottom center and ends at a random x along the top. It bends
        // toward a control point at a random x halfway up, so each heart takes its own route.
        float w = getWidth(), h = getHeight();
        PointF start = new PointF((w - heart.getMeasuredWidth()) / 2, h - heart.getMeasuredHeight());
        PointF control = new PointF(RANDOM.nextFloat() * w, h / 2);
        PointF end = new PointF(RANDOM.nextFloat() * (w - heart.getMeasuredWidth()), 0);
        // ofObject passes each fraction, with start and end, to the evaluator built around
        // control; the PointF it returns becomes the heart's position.
        ValueAnimator animator = ValueAnimator.ofObject(new BizierEvaluator(control), start, end);
        animator.setDuration(2000);
        animator.addUpdateListener(a -> {
            PointF p = (PointF) a.getAnimatedValue();
            heart.setX(p.x);
            heart.setY(p.y);
            // Opacity is one minus the animated fraction, so it reaches zero just as the heart
            // reaches end.
            heart.setAlpha(1 - a.getAnimatedFraction());
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Removing each finished heart keeps them from piling up as children of this view.
                removeView(heart);
            }
        });
        animator.start();
    }
}
