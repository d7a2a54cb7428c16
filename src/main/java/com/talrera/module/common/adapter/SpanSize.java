package com.talrera.module.common.adapter;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * Gives the top, foot, empty and load rows of a RecyclerAdapter the full width of a grid.
 */
public class SpanSize extends GridLayoutManager.SpanSizeLookup {
    private final RecyclerAdapter<?> adapter;
    private final int spanCount;

    public SpanSize(RecyclerAdapter<?> adapter, int spanCount) {
        this.adapter = adapter;
        this.spanCount = spanCount;
    }

    @Override
    public int getSpanSize(int position) {
        return RecyclerAdapter.isFullSpan(adapter.getItemViewType(position)) ? spanCount : 1;
    }
}
