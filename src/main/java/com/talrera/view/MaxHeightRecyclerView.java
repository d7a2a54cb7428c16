/*
 * Caps the list's height at android:maxHeight from the layout by turning the height spec into an
 * AT_MOST limit, so short content is wrapped and longer content scrolls.
 */
package com.talrera.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView that grows with its content up to android:maxHeight, then scrolls.
 */
public class MaxHeightRecyclerView extends RecyclerView {
    private int maxHeight = Integer.MAX_VALUE;

    public MaxHeightRecyclerView(Context context) {
        super(context);
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.maxHeight});
        // Without the attribute the value stays MAX_VALUE, which onMeasure reads as no limit.
        maxHeight = a.getDimensionPixelSize(0, Integer.MAX_VALUE);
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // The parent's spec is replaced rather than combined, so even an exact height from the
        // parent is measured as at most maxHeight.
        if (maxHeight != Integer.MAX_VALUE) heightSpec = View.MeasureSpec.makeMeasureSpec(maxHeight, View.MeasureSpec.AT_MOST);
        super.onMeasure(widthSpec, heightSpec);
    }
}
