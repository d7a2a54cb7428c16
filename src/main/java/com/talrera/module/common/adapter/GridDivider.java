/*
 * Sets per-item offsets for a GridLayoutManager list and leaves full-width rows without spacing; a
 * full-width row is one whose span size equals the span count. Row and column come from the given
 * SpanSize, or from the layout manager's lookup when none is given. Column insets come from
 * Gdm.setColumnOffsets, so column widths stay equal. The first and last grid rows are found by
 * skipping a full-width row at either end.
 */
package com.talrera.module.common.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Grid spacing that leaves full-width rows (top view, foot view, empty row) alone: outer edge,
 * space above each row, gap between columns, space below the last row and above the first row.
 */
public class GridDivider extends RecyclerView.ItemDecoration {
    /**
     * firstTop is added to rowTop for the first grid row only.
     */
    private final int edge, rowTop, columnGap, bottom, firstTop;
    private final SpanSize spanSize;

    public GridDivider(int edge, int rowTop, int columnGap, int bottom, SpanSize spanSize) {
        // Gives the first row no extra space.
        this(edge, rowTop, columnGap, bottom, 0, spanSize);
    }

    public GridDivider(int edge, int rowTop, int columnGap, int bottom, int firstTop, SpanSize spanSize) {
        this.edge = edge;
        this.rowTop = rowTop;
        this.columnGap = columnGap;
        this.bottom = bottom;
        this.firstTop = firstTop;
        this.spanSize = spanSize;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION || !(parent.getLayoutManager() instanceof GridLayoutManager)) return;
        GridLayoutManager lm = (GridLayoutManager) parent.getLayoutManager();
        // The given SpanSize wins over the layout manager's lookup, so rows are measured by the
        // adapter's view types.
        GridLayoutManager.SpanSizeLookup lookup = spanSize != null ? spanSize : lm.getSpanSizeLookup();
        int spanCount = lm.getSpanCount();
        // Full-width rows leave the rect as passed in.
        if (lookup.getSpanSize(position) == spanCount) return;
        int row = lookup.getSpanGroupIndex(position, spanCount);
        int last = state.getItemCount() - 1;
        // When the last adapter row is full width, the last grid row is taken as the span group
        // one before it.
        int lastRow = lookup.getSpanGroupIndex(last, spanCount) - (lookup.getSpanSize(last) == spanCount ? 1 : 0);
        // A full-width row at position 0 fills span group 0 by itself, so the grid then starts at
        // group 1.
        int firstRow = lookup.getSpanSize(0) == spanCount ? 1 : 0;
        // Example: with 3 spans, edge 16 and gap 8, the share is (32 + 16) / 3 = 16. Columns get
        // left/right 16/0, 8/8 and 0/16, so every column gives up 16 and neighbouring columns sum
        // to 8.
        Gdm.setColumnOffsets(outRect, lookup.getSpanIndex(position, spanCount), spanCount, edge, columnGap);
        outRect.top = rowTop + (row == firstRow ? firstTop : 0);
        outRect.bottom = row == lastRow ? bottom : 0;
    }
}
