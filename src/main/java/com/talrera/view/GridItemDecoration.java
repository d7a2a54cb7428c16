/*
 * Adds equal gaps between the columns of a GridLayoutManager and a gap above every row but the
 * first. The Builder's dp values are converted to pixels once, when the decoration is built. With
 * a head item, positions shift down by one, so the head gets no offsets and the grid starts after
 * it.
 */
package com.talrera.view;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Grid gaps in dp between columns (horizontal) and rows (vertical); a head row, if present, is left
 * alone.
 */
public class GridItemDecoration extends RecyclerView.ItemDecoration {
    private final boolean existHead;
    private final int horSize;
    private final int verSize;

    private GridItemDecoration(Builder builder) {
        float density = builder.context.getResources().getDisplayMetrics().density;
        existHead = builder.existHead;
        horSize = (int) (builder.horSize * density);
        verSize = (int) (builder.verSize * density);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // The head takes adapter position 0, so the first grid item becomes 0 and the head becomes
        // -1, which the next check skips.
        if (existHead) position--;
        if (position < 0 || !(parent.getLayoutManager() instanceof GridLayoutManager)) return;
        int spanCount = ((GridLayoutManager) parent.getLayoutManager()).getSpanCount();
        int column = position % spanCount;
        // Each item gives up horSize * (spanCount - 1) / spanCount pixels in total, split so every
        // column ends up the same width. With 3 columns and 12 px, columns 0, 1 and 2 get
        // left/right offsets of 0/8, 4/4 and 8/0.
        outRect.left = column * horSize / spanCount;
        outRect.right = horSize - (column + 1) * horSize / spanCount;
        // A position below spanCount is in the first row, which gets no top gap.
        if (position >= spanCount) outRect.top = verSize;
    }

    public static class Builder {
        private final Context context;
        private boolean existHead;
        private int horSize;
        private int verSize;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder isExistHead(boolean existHead) {
            this.existHead = existHead;
            return this;
        }

        public Builder horSize(int dp) {
            horSize = dp;
            return this;
        }

        public Builder verSize(int dp) {
            verSize = dp;
            return this;
        }

        public GridItemDecoration build() {
            return new GridItemDecoration(this);
        }
    }
}
