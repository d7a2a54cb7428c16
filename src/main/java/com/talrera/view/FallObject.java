package com.talrera.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;

import java.util.Random;

/**
 * One falling picture of a FallingView. Builder instances are templates; the view makes the
 * falling copies from them.
 */
public class FallObject {
    private static final Random RANDOM = new Random();

    private final Builder builder;
    private final int parentWidth;
    private final int parentHeight;
    private Bitmap bitmap;
    private float x;
    private float y;
    private float speed;
    private double angle;

    public static class Builder {
        private final BitmapDrawable drawable;
        private int speed = 10;
        private boolean randomSpeed;
        private int width;
        private int height;
        private boolean randomSize;
        private int wind;
        private boolean randomWind;
        private boolean windChange;

        public Builder(BitmapDrawable drawable) {
            this.drawable = drawable;
            width = drawable.getIntrinsicWidth();
            height = drawable.getIntrinsicHeight();
        }

        /** Pixels per frame; random picks up to that speed. */
        public Builder setSpeed(int speed, boolean random) {
            this.speed = speed;
            this.randomSpeed = random;
            return this;
        }

        /** Picture size; random scales each copy between half and full size. */
        public Builder setSize(int width, int height, boolean random) {
            this.width = width;
            this.height = height;
            this.randomSize = random;
            return this;
        }

        /** Wind level 0..10 pushes the fall sideways; random varies it per copy, change lets it drift. */
        public Builder setWind(int level, boolean random, boolean change) {
            this.wind = level;
            this.randomWind = random;
            this.windChange = change;
            return this;
        }

        public FallObject build() {
            return new FallObject(this, 0, 0);
        }
    }

    private FallObject(Builder builder, int parentWidth, int parentHeight) {
        this.builder = builder;
        this.parentWidth = parentWidth;
        this.parentHeight = parentHeight;
        if (parentWidth > 0) {
            float scale = builder.randomSize ? 0.5f + RANDOM.nextFloat() / 2 : 1f;
            int w = Math.max(1, (int) (builder.width * scale));
            int h = Math.max(1, (int) (builder.height * scale));
            bitmap = Bitmap.createScaledBitmap(builder.drawable.getBitmap(), w, h, true);
            reset(true);
        }
    }

    /** A new falling copy of this template inside a parent of the given size. */
    FallObject copy(int parentWidth, int parentHeight) {
        return new FallObject(builder, parentWidth, parentHeight);
    }

    private void reset(boolean anywhere) {
        x = RANDOM.nextInt(Math.max(1, parentWidth));
        y = anywhere ? -RANDOM.nextInt(Math.max(1, parentHeight)) : -bitmap.getHeight();
        speed = builder.randomSpeed ? 1 + RANDOM.nextInt(Math.max(1, builder.speed)) : builder.speed;
        int level = builder.randomWind ? RANDOM.nextInt(builder.wind + 1) : builder.wind;
        angle = (RANDOM.nextBoolean() ? 1 : -1) * level * Math.PI / 60;
    }

    void draw(Canvas canvas) {
        if (builder.windChange) angle += (RANDOM.nextFloat() - 0.5f) * 0.02;
        x += (float) (speed * Math.sin(angle));
        y += (float) (speed * Math.cos(angle));
        if (y > parentHeight || x < -bitmap.getWidth() || x > parentWidth) reset(false);
        canvas.drawBitmap(bitmap, x, y, null);
    }
}
