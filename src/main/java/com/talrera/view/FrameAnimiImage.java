/*
 * Spins the image a full turn around its own center every six seconds, at a constant speed and
 * without end, until cancel clears the animation.
 */
package com.talrera.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The light rays behind a prize: turns slowly around its center until cancelled.
 */
public class FrameAnimiImage extends AppCompatImageView {
    public FrameAnimiImage(Context context) {
        super(context);
    }

    public FrameAnimiImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startAnimation() {
        // Pivot values of 0.5 relative to the view itself put the rotation axis at its center.
        RotateAnimation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(6000);
        rotate.setRepeatCount(Animation.INFINITE);
        rotate.setInterpolator(new LinearInterpolator());
        startAnimation(rotate);
    }

    public void cancel() {
        // Stops the endless rotation started by startAnimation.
        clearAnimation();
    }
}
