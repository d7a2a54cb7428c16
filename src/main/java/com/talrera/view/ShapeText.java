package com.talrera.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A TextView on a shape background whose fill, gradient, stroke and corner radius callers set. A
 * plain color or shape background from the layout is kept as the starting shape.
 */
public class ShapeText extends AppCompatTextView {
    private final GradientDrawable shape;

    public ShapeText(Context context) {
        this(context, null);
    }

    public ShapeText(Context context, AttributeSet attrs) {
        super(context, attrs);
        Drawable bg = getBackground();
        if (bg instanceof GradientDrawable) {
            shape = (GradientDrawable) bg.mutate();
        } else {
            shape = new GradientDrawable();
            if (bg instanceof ColorDrawable) shape.setColor(((ColorDrawable) bg).getColor());
        }
    }

    public void setColor(int color) {
        shape.setColors(null);
        shape.setColor(color);
        setBackground(shape);
    }

    public void setRadius(float radius) {
        shape.setCornerRadius(radius);
        setBackground(shape);
    }

    /** colors: "#start,#end"; horizontal runs left to right, otherwise top to bottom. */
    public void setGradientColor(String colors, boolean horizontal) {
        String[] parts = colors.split(",");
        int[] values = new int[Math.max(2, parts.length)];
        for (int i = 0; i < values.length; i++) values[i] = Color.parseColor(parts[Math.min(i, parts.length - 1)].trim());
        shape.setOrientation(horizontal ? GradientDrawable.Orientation.LEFT_RIGHT : GradientDrawable.Orientation.TOP_BOTTOM);
        shape.setColors(values);
        setBackground(shape);
    }

    /** type 1: filled with color; type 2: transparent with a 1 dp border of color. */
    public void setFillType(int type, int color) {
        shape.setColors(null);
        if (type == 1) {
            shape.setColor(color);
            shape.setStroke(0, Color.TRANSPARENT);
        } else {
            shape.setColor(Color.TRANSPARENT);
            shape.setStroke(Math.max(1, (int) getResources().getDisplayMetrics().density), color);
        }
        setBackground(shape);
    }
}
