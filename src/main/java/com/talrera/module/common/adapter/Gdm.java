package com.talrera.module.common.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Grid spacing: outer left/right edge, gap between rows, gap between columns, space above the
 * first row and below the last row. Columns keep equal widths.
 */
public class Gdm extends RecyclerView.ItemDecoration {
    private final int edge, rowGap, columnGap, top, bottom;

    public Gdm(int edge, int rowGap, int columnGap, int top, int bottom) {
        this.edge = edge;
        this.rowGap = rowGap;
        this.columnGap = columnGap;
        this.top = top;
        this.bottom = bottom;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION || !(parent.getLayoutManager() instanceof GridLayoutManager)) return;
        GridLayoutManager lm = (GridLayoutManager) parent.getLayoutManager();
        int spanCount = lm.getSpanCount();
        int count = state.getItemCount();
        GridLayoutManager.SpanSizeLookup lookup = lm.getSpanSizeLookup();
        int column = lookup.getSpanIndex(position, spanCount);
        int row = lookup.getSpanGroupIndex(position, spanCount);
        int lastRow = lookup.getSpanGroupIndex(count - 1, spanCount);
        setColumnOffsets(outRect, column, spanCount, edge, columnGap);
        outRect.top = row == 0 ? top : rowGap;
        outRect.bottom = row == lastRow ? bottom : 0;
    }

    /** Equal widths: every item gives up the same total of left + right. */
    static void setColumnOffsets(Rect outRect, int column, int spanCount, int edge, int gap) {
        int per = (2 * edge + (spanCount - 1) * gap) / spanCount;
        outRect.left = edge + column * (gap - per);
        outRect.right = per - outRect.left;
    }
}
