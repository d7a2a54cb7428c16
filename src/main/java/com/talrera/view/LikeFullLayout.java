/*
 * Drops a large heart centered on a given point and tilts it at random. It then animates the heart
 * bigger, higher and transparent, and removes it at the end, so a call leaves no view behind.
 */
package com.talrera.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * The live video area: a double tap drops a large heart where the finger was, which grows, rises
 * and fades.
 */
public class LikeFullLayout extends ConstraintLayout {
    public LikeFullLayout(Context context) {
        super(context);
    }

    public LikeFullLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addFullLikeView(float x, float y) {
        TextView heart = LikeView.heart(getContext(), 48);
        addView(heart, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Zero measure specs are UNSPECIFIED, which gives the heart's natural size before any
        // layout pass; that size is needed to center it on x and y.
        heart.measure(0, 0);
        heart.setX(x - heart.getMeasuredWidth() / 2f);
        heart.setY(y - heart.getMeasuredHeight() / 2f);
        // The tilt is spread evenly between -20 and 20 degrees.
        heart.setRotation((float) (Math.random() * 40 - 20));
        heart.setScaleX(0.6f);
        heart.setScaleY(0.6f);
        // Over 900 ms the heart grows from 0.6 to 1.2 scale, rises by twice its height and fades
        // to fully transparent.
        heart.animate().scaleX(1.2f).scaleY(1.2f).translationYBy(-heart.getMeasuredHeight() * 2f).alpha(0f)
                .setDuration(900).setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        removeView(heart);
                    }
                }).start();
    }
}
