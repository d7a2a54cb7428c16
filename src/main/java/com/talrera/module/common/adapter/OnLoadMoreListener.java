package com.talrera.module.common.adapter;

/**
 * Called by RecyclerAdapter when the last row is bound and the previous page said there is more.
 */
public interface OnLoadMoreListener {
    void onLoadMoreRequested();
}
