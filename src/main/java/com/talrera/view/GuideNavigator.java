/*
 * Draws a row of rounded page dots centered in the view, the selected dot 2.5 times as wide and in
 * its own color. setPageSize and setMargin only store values. build resets the selection to the
 * first page and requests a new layout, and onPageSelected moves the selection and redraws.
 */
package com.talrera.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Page dots under the lobby icon row: one dot per page, the selected one wider and brighter.
 */
public class GuideNavigator extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float dot;
    private int pageSize;
    private int margin;
    private int selected;

    public GuideNavigator(Context context) {
        this(context, null);
    }

    public GuideNavigator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Dot height and normal width are 4 dp; the margin starts equal to this until setMargin
        // changes it.
        dot = 4 * getResources().getDisplayMetrics().density;
        margin = (int) dot;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    /** Space between dots in pixels. */
    public void setMargin(int margin) {
        this.margin = margin;
    }

    /** Lays the dots out again after the page count or margin changed. */
    public void build() {
        selected = 0;
        requestLayout();
        invalidate();
    }

    public void onPageSelected(int index) {
        selected = index;
        invalidate();
    }

    private float width(int i) {
        return i == selected ? dot * 2.5f : dot;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float w = 0;
        // At density 2 with three pages, dots are 8 px and the selected one is 20 px. With two 8
        // px margins the row is 20 + 8 + 8 + 8 + 8 = 52 px, plus padding.
        for (int i = 0; i < pageSize; i++) w += width(i) + (i > 0 ? margin : 0);
        setMeasuredDimension(resolveSize((int) Math.ceil(w) + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize((int) dot + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float total = 0;
        for (int i = 0; i < pageSize; i++) total += width(i) + (i > 0 ? margin : 0);
        // The row is centered in the actual width, which can differ from the measured width when
        // the parent imposes a size.
        float x = (getWidth() - total) / 2;
        float top = (getHeight() - dot) / 2;
        for (int i = 0; i < pageSize; i++) {
            paint.setColor(i == selected ? 0xFFFF5172 : 0x33000000);
            canvas.drawRoundRect(x, top, x + width(i), top + dot, dot / 2, dot / 2, paint);
            x += width(i) + margin;
        }
    }
}
