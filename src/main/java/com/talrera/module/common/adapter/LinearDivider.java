/*
 * Gives each item of a linear list a leading gap and gives the last item a trailing gap. The gaps
 * go left/right for a horizontal LinearLayoutManager and top/bottom otherwise.
 */
package com.talrera.module.common.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Spacing for a linear list along its orientation: a gap between items, space before the first item
 * and space after the last one.
 */
public class LinearDivider extends RecyclerView.ItemDecoration {
    private final int space, start, end;

    public LinearDivider(int space) {
        this(space, 0, 0);
    }

    public LinearDivider(int space, int start) {
        this(space, start, 0);
    }

    public LinearDivider(int space, int start, int end) {
        this.space = space;
        this.start = start;
        this.end = end;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) return;
        // Example with space 8, start 16, end 24 and three items: positions get before/after 16/0,
        // 8/0 and 8/24. A single item gets 16/24.
        int before = position == 0 ? start : space;
        int after = position == state.getItemCount() - 1 ? end : 0;
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        // Any other layout manager, or a vertical one, is treated as vertical.
        if (lm instanceof LinearLayoutManager && ((LinearLayoutManager) lm).getOrientation() == RecyclerView.HORIZONTAL) {
            outRect.set(before, 0, after, 0);
        } else {
            outRect.set(0, before, 0, after);
        }
    }
}
