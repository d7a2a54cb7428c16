/*
 * Draws a countdown ring and a seconds label from two values, max and leftSecs. The setters clamp
 * and invalidate, and onDraw derives the sweep from their ratio. start drives leftSecs with a
 * CountDownTimer that ticks each second, then invokes the listener. cancel and detaching stop it.
 */
package com.talrera.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Round countdown: a ring that shrinks with the seconds left out of max, and the seconds in the
 * middle. The finish listener is called when it reaches zero.
 */
public class CircleClock extends View {

    public interface TimeFinishListener {
        void onFinish();
    }

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    /**
     * Starts at 1, and setMax clamps it to at least 1, so the sweep division in onDraw never
     * divides by zero.
     */
    private int max = 1;
    private int leftSecs;
    /**
     * Stored as a Kotlin Function0 so Kotlin callers can pass a lambda, and the Java interface
     * overload wraps its listener into one.
     */
    private Function0<Unit> finishListener;
    private CountDownTimer timer;

    public CircleClock(Context context) {
        this(context, null);
    }

    public CircleClock(Context context, AttributeSet attrs) {
        super(context, attrs);
        float dp = getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(3 * dp);
        ringPaint.setStrokeCap(Paint.Cap.ROUND);
        ringPaint.setColor(0xFFFFD33A);
        textPaint.setColor(0xFFFFFFFF);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(12 * dp);
        textPaint.setFakeBoldText(true);
    }

    public void setMax(int max) {
        this.max = Math.max(1, max);
        invalidate();
    }

    public void setLeftSecs(int leftSecs) {
        this.leftSecs = Math.max(0, leftSecs);
        invalidate();
    }

    public Function0<Unit> getTimeFinishListener() {
        return finishListener;
    }

    public void setTimeFinishListener(Function0<Unit> listener) {
        finishListener = listener;
    }

    public void setTimeFinishListener(TimeFinishListener listener) {
        finishListener = listener == null ? null : () -> {
            listener.onFinish();
            return Unit.INSTANCE;
        };
    }

    /**
     * The timer reference doubles as the running flag: start sets it, while cancel and onFinish
     * null it.
     */
    public boolean isCounting() {
        return timer != null;
    }

    /** Counts down from the seconds left; restarting replaces a running countdown. */
    public void start() {
        cancel();
        timer = new CountDownTimer(leftSecs * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounding up keeps the label on the second still running: 4200 ms left shows 5s,
                // not 4s.
                setLeftSecs((int) ((millisUntilFinished + 999) / 1000));
            }

            @Override
            public void onFinish() {
                // The timer is cleared before the listener runs, so the listener sees isCounting
                // false and may call start again.
                timer = null;
                setLeftSecs(0);
                if (finishListener != null) finishListener.invoke();
            }
        }.start();
    }

    public void cancel() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        cancel();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float inset = ringPaint.getStrokeWidth();
        oval.set(inset, inset, getWidth() - inset, getHeight() - inset);
        // The arc starts at -90 degrees (12 o'clock) and sweeps clockwise in proportion: 15 of 60
        // seconds draws 90 degrees.
        canvas.drawArc(oval, -90, 360f * leftSecs / max, false, ringPaint);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Subtracting the averaged ascent and descent puts the text's visual middle at the view's
        // center.
        canvas.drawText(leftSecs + "s", getWidth() / 2f, getHeight() / 2f - (fm.ascent + fm.descent) / 2, textPaint);
    }
}
