/*
 * Draws a 16 by 3 dp rounded bar, 4 dp above the bottom of the view, under the tab titles.
 * onPositionDataProvide supplies each title's position. onPageScrolled moves the bar's center
 * between the current and the next title in proportion to the scroll offset. onDraw only paints
 * the stored rectangle.
 */
package com.talrera.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.model.PositionData;

import java.util.List;

/**
 * Tab indicator: a short rounded bar under the selected title that slides with the pager.
 */
public class MainIndicator extends View implements IPagerIndicator {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private final float lineWidth;
    private final float lineHeight;
    private final float bottomMargin;
    private List<PositionData> positions;

    public MainIndicator(Context context) {
        super(context);
        float dp = getResources().getDisplayMetrics().density;
        lineWidth = 16 * dp;
        lineHeight = 3 * dp;
        bottomMargin = 4 * dp;
        paint.setColor(0xFFFF5172);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Until positions arrive, the rectangle stays empty and nothing visible is drawn.
        if (positions == null || positions.isEmpty()) return;
        // Both indexes are clamped to the last title, so on the last page that title pairs with
        // itself and the bar stays put.
        PositionData current = positions.get(Math.min(position, positions.size() - 1));
        PositionData next = positions.get(Math.min(position + 1, positions.size() - 1));
        // With centers at 100 and 200 px and an offset of 0.25, the bar is centered at 125 px.
        float center = current.horizontalCenter() + (next.horizontalCenter() - current.horizontalCenter()) * positionOffset;
        float bottom = getHeight() - bottomMargin;
        rect.set(center - lineWidth / 2, bottom - lineHeight, center + lineWidth / 2, bottom);
        invalidate();
    }

    /**
     * Left empty because onPageScrolled already places the bar at every step.
     */
    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPositionDataProvide(List<PositionData> dataList) {
        positions = dataList;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawRoundRect(rect, lineHeight / 2, lineHeight / 2, paint);
    }
}
