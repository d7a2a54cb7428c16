/*
 * Computes the spacing around each RecyclerView item. getItemOffsets picks a layout shape from the
 * layout manager's type and orientation. When there is a header, it takes the header out of the
 * position and count, then passes them to one of four helpers that fill outRect. Inner gaps come
 * from the two spacing values, and the four margins are used only on sides that touch the list's
 * outer edge. The header item and staggered grids get no offsets.
 */
package com.talrera.util;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talrera.module.common.adapter.RecyclerAdapter;

/**
 * Description: 列表Item间distance处理
 */

public class CommonItemDecoration extends RecyclerView.ItemDecoration {

    private int horizontalSpacing;//水平方向的间距
    private int verticalSpacing;//垂直方向的间距

    /**
     * Outer margins, used only on the sides of edge items; inner sides get spacing instead.
     */
    private int leftMargin;
    private int topMargin;
    private int rightMargin;
    private int bottomMargin;

    /**
     * Uses no outer margin at all.
     */
    public CommonItemDecoration(int horizontalSpacing, int verticalSpacing) {
        this(horizontalSpacing, verticalSpacing, 0);
    }

    /**
     * Uses one margin value for all four edges.
     */
    public CommonItemDecoration(int horizontalSpacing, int verticalSpacing, int margin) {
        this(horizontalSpacing, verticalSpacing, margin, margin, margin, margin);

    }

    public CommonItemDecoration(int horizontalSpacing, int verticalSpacing, int leftMargin, int topMargin, int rightMargin, int bottomMargin) {
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
        this.leftMargin = leftMargin;
        this.topMargin = topMargin;
        this.rightMargin = rightMargin;
        this.bottomMargin = bottomMargin;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Super resets outRect to zero, so the early header returns and the staggered branch leave
        // the item with no offset.
        super.getItemOffsets(outRect, view, parent, state);
        // 获取当前项的位置
        int position = parent.getChildAdapterPosition(view);
        int itemCount = parent.getAdapter().getItemCount();

        // 判断RecyclerView的布局管理器，并获取相应布局管理器的相关信息
        if (parent.getLayoutManager() instanceof GridLayoutManager) {
            // 是网格列表
            GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
            // Columns in a vertical grid, rows in a horizontal one.
            int spanCount = layoutManager.getSpanCount();

            // Shifting position makes the first data item 0. itemCount is reduced too, so it no
            // longer counts the header.
            if (parent.getAdapter() instanceof BaseQuickAdapter) {
                // 判断是否有头部
                if (((BaseQuickAdapter) parent.getAdapter()).getHeaderLayout() != null) {
                    // 当前位置有头部，直接忽略头部间距处理
                    if (position == 0) return;
                    // 有头部的列表，position需要统一-1再做处理
                    position -= 1;
                    itemCount -= 1;
                }
            } else if (parent.getAdapter() instanceof RecyclerAdapter) {
                // 判断是否有头部
                if (((RecyclerAdapter) parent.getAdapter()).getTopCount() > 0) {
                    // 当前位置有头部，直接忽略头部间距处理
                    if (position == 0) return;
                    // 有头部的列表，position需要统一-1再做处理
                    position -= 1;
                    itemCount -= 1;
                }
            }

            // 1 is RecyclerView.VERTICAL.
            if (1 == layoutManager.getOrientation()) {
                // 垂直方向的列表，根据列数不同，需要分别做一列列表的纵向处理和多列列表的纵向处理
                if (spanCount == 1) {
                    // A one-column grid is spaced like a plain vertical list.
                    applyVerticalOffsets(outRect, position, itemCount);
                } else {
                    applyGridVerticalOffsets(outRect, position, itemCount, spanCount);
                }
            } else if (layoutManager.getOrientation() == RecyclerView.HORIZONTAL) {
                // 水平方向的列表，根据行数不同，需要分别做一排列表的横向处理和多排列表的横向处理
                if (spanCount == 1) {
                    applyHorizontalOffsets(outRect, position, itemCount);
                } else {
                    applyGridHorizontalOffsets(outRect, position, itemCount, spanCount);
                }
            }

        } else if (parent.getLayoutManager() instanceof LinearLayoutManager) {
            // Reached only for non-grid managers: GridLayoutManager extends LinearLayoutManager
            // and is caught by the branch above.
            LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();
            if (1 == layoutManager.getOrientation()) {
                // 垂直方向的列表
                applyVerticalOffsets(outRect, position, itemCount);
            } else if (layoutManager.getOrientation() == RecyclerView.HORIZONTAL) {
                // 水平方向的列表
                applyHorizontalOffsets(outRect, position, itemCount);
            }
        } else if (parent.getLayoutManager() instanceof StaggeredGridLayoutManager) {
            // 是瀑布流列表
        }


    }


    /**
     * 水平方向的列表（多排列表，一列）
     */
    private void applyHorizontalOffsets(Rect outRect, int position, int itemCount) {
        // Each inner gap is split in half between neighbours, so an odd spacing of 5 gives halves
        // of 2 and 2. A single-item list takes this branch and gets no rightMargin.
        if (position == 0) {
            // 是第一项，不需要左边间距
            outRect.set(leftMargin, topMargin, this.horizontalSpacing / 2, bottomMargin);
        } else if (position == itemCount - 1) {
            // 是最后一项，不需要右边间距
            outRect.set(this.horizontalSpacing / 2, topMargin, rightMargin, bottomMargin);
        } else {
            outRect.set(this.horizontalSpacing / 2, topMargin, this.horizontalSpacing / 2, bottomMargin);
        }
    }


    /**
     * 垂直方向的多列形式列表
     */
    private void applyGridVerticalOffsets(Rect outRect, int position, int itemCount, int spanCount) {
        // 获取每项的宽度
        int width = (leftMargin + rightMargin + this.horizontalSpacing * (spanCount - 1)) / spanCount;

        // 获取总行数
        int row = itemCount / spanCount;
        // Rounds up, so 7 items in 3 columns make 3 rows.
        if (itemCount % spanCount != 0) row++;

        // col holds the item's row index.
        int col = position / spanCount;

        // width is the total side offset every cell gets, so all columns stay equally wide. left
        // grows by a fixed step per column and right takes the rest. Example: margins 0, spacing
        // 30, spanCount 3 gives width 20 and step 10. The columns then get (0,20), (10,10) and
        // (20,0), so each inner gap is 20+10=30. spanCount is at least 2 here, so the step never
        // divides by zero.
        int left = leftMargin + ((position % spanCount + 1) - 1) * (((width - rightMargin - leftMargin) / (spanCount - 1)));
        int right = width - left;

        // The first row is tested first, so a grid with only one row never gets bottomMargin.
        if (col == 0) {
            // 第一排,没有上边而间距
            outRect.set(left, topMargin, right, this.verticalSpacing);
        } else if (col == row - 1) {
            // 是最后一排,没有下边而间距
            outRect.set(left, 0, right, bottomMargin);
        } else {
            outRect.set(left, 0, right, this.verticalSpacing);
        }
    }


    /**
     * 水平方向的多排形式列表（多列列表，一排）
     */
    private void applyGridHorizontalOffsets(Rect outRect, int position, int itemCount, int spanCount) {
        // 获取总列数
        int col = itemCount / spanCount;
        // Rounds up, so 5 items in 2 rows make 3 columns.
        if (itemCount % spanCount != 0) col++;

        // row holds the index of the column the item falls in, as each column is filled with
        // spanCount items.
        int row = (position) / spanCount;

        // (position + 1) % spanCount == 1 means the top cell of a column, and == 0 the bottom
        // cell. Left and right use the outer margin on the first and last column and half the
        // spacing elsewhere.
        if ((position + 1) % spanCount == 1) {
            // 是当前列的第一个（左）
            outRect.set(row == 0 ? leftMargin : this.horizontalSpacing / 2, topMargin, row == col - 1 ? rightMargin : this.horizontalSpacing / 2, 0);
        } else if ((position + 1) % spanCount == 0) {
            // 是当前列最后一项（右）
            outRect.set(row == 0 ? leftMargin : this.horizontalSpacing / 2, this.verticalSpacing, row == col - 1 ? rightMargin : this.horizontalSpacing / 2, bottomMargin);
        } else {
            // 中间的
            outRect.set(row == 0 ? leftMargin : this.horizontalSpacing / 2, this.verticalSpacing, row == col - 1 ? rightMargin : this.horizontalSpacing / 2, 0);
        }


    }


    /**
     * 垂直方向的列表（一列列表）
     */
    private void applyVerticalOffsets(Rect outRect, int position, int itemCount) {
        // Spacing goes on each item's top except the first. A single-item list takes this branch
        // and gets no bottomMargin.
        if (position == 0) {
            // 是第一项，不需要上边间距
            outRect.set(leftMargin, topMargin, rightMargin, 0);
        } else if (position == itemCount - 1) {
            // 是最后一项，不需要底部间距
            outRect.set(leftMargin, this.verticalSpacing, rightMargin, bottomMargin);
        } else {
            outRect.set(leftMargin, this.verticalSpacing, rightMargin, 0);
        }
    }
}
