/*
 * Builds a square gift picture with a time strip over its lower edge, all in code. setData
 * supplies the gift and the activity that the tap handler needs, and it must come before
 * beginDownTime, which reads info.leftTime. The CountDownTimer rewrites the strip once a second.
 * When it finishes, the view hides itself and calls the listener. Detaching from the window
 * cancels the timer, so no finish is reported after that.
 */
package com.talrera.view;

import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.talrera.bean.HomeTimeOutIconEntity;
import com.talrera.module.common.TimeLimitDialog;
import com.talrera.util.image.ImageUtil;

import java.util.Locale;

/**
 * Floating limited-time gift on the home screen: the gift picture with the time left under it.
 * A tap opens the gift dialog; when the time is up the finish listener is told.
 */
public class WelfareView extends FrameLayout {

    public interface OnFinishListener {
        void onFinish();
    }

    private final ImageView image;
    private final TextView time;
    private HomeTimeOutIconEntity info;
    private FragmentActivity activity;
    private OnFinishListener onFinishListener;
    private CountDownTimer timer;

    public WelfareView(Context context) {
        this(context, null);
    }

    public WelfareView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Converts 64 dp to pixels: at density 3.0 the picture is 192 px square.
        int size = (int) (64 * getResources().getDisplayMetrics().density);
        image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(image, new LayoutParams(size, size));
        time = new TextView(context);
        time.setTextColor(Color.WHITE);
        time.setTextSize(10);
        time.setBackgroundColor(0x99000000);
        time.setGravity(Gravity.CENTER);
        // The strip has the picture's width, and bottom gravity lays it over the picture's lower
        // edge.
        addView(time, new LayoutParams(size, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        setOnClickListener(v -> {
            // Taps that come before setData do nothing.
            if (info != null && activity != null) {
                TimeLimitDialog.newInstance(info).showAllowingLoss(activity.getSupportFragmentManager(), "timeLimitDialog");
            }
        });
    }

    public HomeTimeOutIconEntity getInfo() {
        return info;
    }

    public WelfareView setData(HomeTimeOutIconEntity info, FragmentActivity activity) {
        this.info = info;
        this.activity = activity;
        ImageUtil.loadImg(image, info.getImages());
        return this;
    }

    public void setOnFinishListener(OnFinishListener listener) {
        onFinishListener = listener;
    }

    /** Counts the gift's leftTime (seconds) down to zero. */
    public void beginDownTime() {
        if (timer != null) timer.cancel();
        // A negative leftTime is clamped to zero, so the timer finishes at once; calling this
        // again replaces any countdown already running.
        timer = new CountDownTimer(Math.max(0, info.leftTime) * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                long s = millisUntilFinished / 1000;
                // Example: 3725 s left shows 01:02:05; hours are not wrapped at 24 and take more
                // digits past 99.
                time.setText(String.format(Locale.US, "%02d:%02d:%02d", s / 3600, s / 60 % 60, s % 60));
            }

            @Override
            public void onFinish() {
                // Cleared so the field holds a timer only while a countdown is running.
                timer = null;
                time.setText("00:00:00");
                setVisibility(GONE);
                if (onFinishListener != null) onFinishListener.onFinish();
            }
        }.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling here means onFinish, and with it the listener, does not run for a detached
        // view.
        if (timer != null) timer.cancel();
        timer = null;
        super.onDetachedFromWindow();
    }
}
