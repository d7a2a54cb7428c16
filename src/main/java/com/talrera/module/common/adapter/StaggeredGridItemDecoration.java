/*
 * Sets item offsets for a staggered grid by span index. Index 0 gets the full space on the left
 * and half on the right, and every other index gets the reverse. Items that are not full span also
 * get top and bottom space from the setters.
 */
package com.talrera.module.common.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * Two-column staggered spacing: the full space at the outer edges, half of it on each inner side,
 * and top/bottom space around every item. Full-span rows get none.
 */
public class StaggeredGridItemDecoration extends RecyclerView.ItemDecoration {
    private final int space;
    /**
     * top and bottom start at 0 and are read on each getItemOffsets call.
     */
    private int top;
    private int bottom;

    public StaggeredGridItemDecoration(int space) {
        this.space = space;
    }

    public int getTop() {
        return top;
    }

    public void setTop(int top) {
        this.top = top;
    }

    public int getBottom() {
        return bottom;
    }

    public void setBottom(int bottom) {
        this.bottom = bottom;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (!(view.getLayoutParams() instanceof StaggeredGridLayoutManager.LayoutParams)) return;
        StaggeredGridLayoutManager.LayoutParams lp = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
        if (lp.isFullSpan()) return;
        // Example with space 10: the left column gets 10/5 and the right column 5/10, leaving 10
        // between them. An odd space such as 11 halves down to 5, leaving 10.
        if (lp.getSpanIndex() == 0) {
            outRect.left = space;
            outRect.right = space / 2;
        } else {
            outRect.left = space / 2;
            outRect.right = space;
        }
        outRect.top = top;
        outRect.bottom = bottom;
    }
}
