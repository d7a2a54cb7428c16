/*
 * Sets item offsets for a StaggeredGridLayoutManager list. Full-span rows get only a bottom
 * offset. Other items get equal-width column insets from Gdm.setColumnOffsets, plus the same top
 * and bottom space for every item.
 */
package com.talrera.module.common.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * Staggered-grid spacing: gap between columns, space above and below each item, an outer left/right
 * edge, and the space left under full-span rows.
 */
public class StagDivider extends RecyclerView.ItemDecoration {
    private final int space, top, edge, bottom, fullSpanBottom;

    public StagDivider(int space, int top, int edge, int bottom, int fullSpanBottom) {
        this.space = space;
        this.top = top;
        this.edge = edge;
        this.bottom = bottom;
        this.fullSpanBottom = fullSpanBottom;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (!(view.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams)
                || !(parent.getLayoutManager() instanceof StaggeredGridLayoutManager)) return;
        StaggeredGridLayoutManager.LayoutParams lp = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
        // Full-span rows get no side or top offset.
        if (lp.isFullSpan()) {
            outRect.bottom = fullSpanBottom;
            return;
        }
        int spanCount = ((StaggeredGridLayoutManager) parent.getLayoutManager()).getSpanCount();
        // Example: 2 spans, edge 12 and space 8 give a share of (24 + 8) / 2 = 16, so the columns
        // get left/right 12/4 and 4/12.
        Gdm.setColumnOffsets(outRect, lp.getSpanIndex(), spanCount, edge, space);
        outRect.top = top;
        outRect.bottom = bottom;
    }
}
