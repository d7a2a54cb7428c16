/*
 * Lays rows out in a fixed order: an optional top view, then either the data items or a single
 * empty row, then an optional load/end row, then an optional foot view. getItemCount,
 * getItemViewType and onBindViewHolder all follow that order. Paging state (page, refresh, loaded,
 * loading, more) is advanced by onLoadSuccess and onLoadError. Binding the last data row or the
 * load row calls requestMore, which asks the listener for the next page once until a result
 * arrives. Selection is kept in selectItem and selectItems and mirrored onto the beans through
 * reflection.
 */
package com.talrera.module.common.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * The project's list adapter: one item layout bound by convert, an optional top view and foot view,
 * an empty row for subclasses that override convertEmpty (the item layout with its children hidden,
 * then filled by convertEmpty), paging with load-more, and single or multiple selection.
 */
public abstract class RecyclerAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    /**
     * The four special row types must stay contiguous from TYPE_TOP to TYPE_FOOT because
     * isFullSpan tests them as a range; data rows use type 0.
     */
    public static final int TYPE_TOP = 1001;
    public static final int TYPE_EMPTY = 1002;
    public static final int TYPE_LOAD = 1003;
    public static final int TYPE_FOOT = 1004;

    /** Same listener under the name Kotlin callers use. */
    public interface OnLoadMoreListener extends com.talrera.module.common.adapter.OnLoadMoreListener {
    }

    protected Context mContext;
    protected List<T> mData;
    protected final int mLayoutResId;

    private View topView;
    private View footView;
    private com.talrera.module.common.adapter.OnLoadMoreListener loadMoreListener;
    /**
     * Rows per page; onLoadSuccess(List) treats a page this long as a sign that more may exist.
     */
    private int pageSize = 10;
    /**
     * Last loaded page number, set from getNextPage on each successful load.
     */
    private int page;
    private boolean refresh = true;
    /**
     * False until the first data or load result, which keeps the empty row hidden before anything
     * is fetched.
     */
    private boolean loaded;
    /**
     * True while a load-more request is outstanding, so requestMore does not fire twice.
     */
    private boolean loading;
    /**
     * Whether another page may exist; when false the load row can only show as the end row.
     */
    private boolean more;
    private boolean showEndHint;

    private boolean multiChoice;
    private T selectItem;
    private final List<T> selectItems = new ArrayList<>();
    /**
     * Decided once when the object is built; getClass() already returns the subclass at this
     * point.
     */
    private final boolean hasEmptyRow = overridesConvertEmpty();

    public RecyclerAdapter(Context context, int layoutResId) {
        this(context, layoutResId, null);
    }

    public RecyclerAdapter(Context context, int layoutResId, List<T> data) {
        mContext = context;
        mLayoutResId = layoutResId;
        mData = new ArrayList<>();
        if (data != null) {
            mData.addAll(data);
            // Data given up front counts as loaded, so an empty list can show the empty row at
            // once.
            loaded = true;
        }
    }

    protected abstract void convert(BaseViewHolder helper, T item);

    /** Binds the empty row shown once a load brought no data; its children are hidden before this is called. */
    protected void convertEmpty(BaseViewHolder helper) {
    }

    // ---- data ----

    public List<T> getData() {
        return mData;
    }

    public int getDataSize() {
        return mData.size();
    }

    /**
     * Replaces all data and resets selection and paging flags; with more false, no further page is
     * requested.
     */
    public void setNewData(List<T> data) {
        mData = new ArrayList<>();
        if (data != null) mData.addAll(data);
        selectItem = null;
        selectItems.clear();
        loaded = true;
        loading = false;
        more = false;
        notifyDataSetChanged();
    }

    public void add(T item) {
        mData.add(item);
        // The first item may replace the empty row, so this case uses a full refresh; later items
        // are inserted after the current last data row.
        if (mData.size() == 1) notifyDataSetChanged();
        else notifyItemInserted(getTopCount() + mData.size() - 1);
    }

    public void addDataOnly(T item) {
        mData.add(item);
    }

    public void addNotifyAll(T item) {
        mData.add(item);
        notifyDataSetChanged();
    }

    /**
     * Appends without touching more or page.
     */
    public void addData(List<T> data) {
        if (data != null) mData.addAll(data);
        loaded = true;
        notifyDataSetChanged();
    }

    /** Removes the row at an adapter position. */
    public void remove(int position) {
        // position is an adapter position; the top row and rows after the data are ignored.
        int index = position - getTopCount();
        if (index < 0 || index >= mData.size()) return;
        T item = mData.remove(index);
        // List removal uses equals, while selectItem is cleared only when it is the same instance.
        selectItems.remove(item);
        if (item == selectItem) selectItem = null;
        // Removing the last item may bring back the empty row, which needs a full refresh.
        if (mData.isEmpty()) notifyDataSetChanged();
        else notifyItemRemoved(position);
    }

    /** Removes the item without notifying; the caller refreshes the list. */
    public void removeItem(T item) {
        mData.remove(item);
        selectItems.remove(item);
        if (item == selectItem) selectItem = null;
    }

    public void clear() {
        mData.clear();
        selectItem = null;
        selectItems.clear();
        notifyDataSetChanged();
    }

    /** Adapter position of the item. */
    public int getItemIndex(T item) {
        return mData.indexOf(item) + getTopCount();
    }

    // ---- top / foot ----

    public void setTopView(View view) {
        topView = view;
        notifyDataSetChanged();
    }

    public void setFootView(View view) {
        footView = view;
        notifyDataSetChanged();
    }

    /**
     * Either 0 or 1; a data index is the adapter position minus this.
     */
    public int getTopCount() {
        return topView == null ? 0 : 1;
    }

    // ---- paging ----

    public void setOnLoadMoreListener(com.talrera.module.common.adapter.OnLoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getPageSize() {
        return pageSize;
    }

    /** Page to request next: 1 on a refresh, else the one after the last loaded page. */
    public int getNextPage() {
        // Example: with refresh set this gives 1; after setRefresh(false) with page 2 loaded, it
        // gives 3.
        return refresh ? 1 : page + 1;
    }

    public void setRefresh(boolean refresh) {
        this.refresh = refresh;
    }

    public boolean isRefresh() {
        return refresh;
    }

    public boolean isRefreshing() {
        return refresh;
    }

    /** Shows a "no more" row under the data once the last page is loaded. */
    public void setShowEndHint(boolean showEndHint) {
        this.showEndHint = showEndHint;
    }

    /** A page arrived; a full page means there may be more. */
    public void onLoadSuccess(List<T> data) {
        // Example with pageSize 10: 10 items set more, while 7 items or null clear it.
        onLoadSuccess(data, data != null && data.size() >= pageSize);
    }

    public void onLoadSuccess(List<T> data, boolean more) {
        // Read before the data is touched, so a refresh records page 1.
        page = getNextPage();
        // A refresh drops old rows and any selection before the page is added.
        if (refresh) {
            mData.clear();
            selectItem = null;
            selectItems.clear();
        }
        if (data != null) mData.addAll(data);
        this.more = more;
        loaded = true;
        // Clearing loading lets the next bind of the last row request again.
        loading = false;
        notifyDataSetChanged();
    }

    public void onLoadSuccessForFast(List<T> data, boolean more) {
        onLoadSuccess(data, more);
    }

    /** A failed load stops paging until the next refresh. */
    public void onLoadError() {
        // With more false, requestMore does nothing until a later success sets it again; loaded
        // lets the empty row show if there is no data.
        loaded = true;
        loading = false;
        more = false;
        notifyDataSetChanged();
    }

    // ---- selection ----

    public void setMultiChoiceMode(boolean multiChoice) {
        this.multiChoice = multiChoice;
    }

    public T getSelectItem() {
        return selectItem;
    }

    public List<T> getSelectItems() {
        return selectItems;
    }

    public int getSelectPosition() {
        return mData.indexOf(selectItem);
    }

    /** Selects the item at a data index. */
    public void setSelectItem(int index) {
        setSelectItem(mData.get(index));
    }

    public void setSelectItem(T item) {
        // Multi mode adds the item once and leaves earlier marks alone. Single mode unmarks the
        // previous item (compared by identity) and keeps only the new one in selectItems.
        if (multiChoice) {
            if (!selectItems.contains(item)) selectItems.add(item);
        } else {
            if (selectItem != null && selectItem != item) mark(selectItem, false);
            selectItems.clear();
            selectItems.add(item);
        }
        // In either mode selectItem is the most recent choice.
        selectItem = item;
        mark(item, true);
    }

    public void unSelectItem(T item) {
        selectItems.remove(item);
        // Falls back to the last remaining selection, or to null.
        if (selectItem == item) selectItem = selectItems.isEmpty() ? null : selectItems.get(selectItems.size() - 1);
        mark(item, false);
    }

    /** Keeps the bean's own selected flag in step: setSelected(boolean), or a public selected/isSelected field. */
    private static void mark(Object item, boolean selected) {
        if (item == null) return;
        try {
            // getMethod finds only public methods, inherited ones included; any failure, such as
            // no such method, moves on to the fields.
            item.getClass().getMethod("setSelected", boolean.class).invoke(item, selected);
            return;
        } catch (Exception ignored) {
        }
        // Only a public boolean field is set; a bean with none of these is left unchanged, and no
        // error escapes.
        for (String name : new String[]{"isSelected", "selected"}) {
            try {
                Field f = item.getClass().getField(name);
                if (f.getType() == boolean.class) {
                    f.setBoolean(item, selected);
                    return;
                }
            } catch (Exception ignored) {
            }
        }
    }

    // ---- RecyclerView.Adapter ----

    private boolean overridesConvertEmpty() {
        // Walks from the runtime class up to, but not including, RecyclerAdapter, so an override
        // anywhere in between counts; the parameter type must match exactly.
        for (Class<?> c = getClass(); c != RecyclerAdapter.class; c = c.getSuperclass()) {
            try {
                c.getDeclaredMethod("convertEmpty", BaseViewHolder.class);
                return true;
            } catch (NoSuchMethodException ignored) {
            }
        }
        return false;
    }

    private boolean showEmpty() {
        // The empty row needs a convertEmpty override, a finished load and no data.
        return hasEmptyRow && loaded && mData.isEmpty();
    }

    private boolean showLoadRow() {
        if (mData.isEmpty()) return false;
        // Never shown with empty data. It shows as the loading row while more pages may come and a
        // listener exists, or as the end row when showEndHint is on and the last page is in.
        return (more && loadMoreListener != null) || (showEndHint && loaded && !more);
    }

    @Override
    public int getItemCount() {
        // Example: a top view, 5 items, more with a listener, and a foot view give 1 + 5 + 1 + 1 =
        // 8 rows.
        int body = showEmpty() ? 1 : mData.size();
        return getTopCount() + body + (showLoadRow() ? 1 : 0) + (footView == null ? 0 : 1);
    }

    @Override
    public int getItemViewType(int position) {
        if (topView != null && position == 0) return TYPE_TOP;
        int p = position - getTopCount();
        int body = showEmpty() ? 1 : mData.size();
        // Data rows map to type 0; when the empty row is shown, the body is that single row.
        if (p < body) return showEmpty() ? TYPE_EMPTY : 0;
        p -= body;
        if (showLoadRow() && p == 0) return TYPE_LOAD;
        // Anything after the body and the load row is the foot.
        return TYPE_FOOT;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_TOP:
                // Top and foot rows wrap the one view passed in, not a copy.
                return new BaseViewHolder(topView);
            case TYPE_FOOT:
                return new BaseViewHolder(footView);
            case TYPE_LOAD:
                TextView tv = new TextView(parent.getContext());
                tv.setGravity(Gravity.CENTER);
                // 12 dp of vertical padding, converted to pixels.
                int pad = (int) (12 * parent.getResources().getDisplayMetrics().density);
                tv.setPadding(0, pad, 0, pad);
                tv.setTextColor(0xFF999999);
                tv.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                return new BaseViewHolder(tv);
            default:
                BaseViewHolder holder = new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(mLayoutResId, parent, false));
                holder.itemView.setOnClickListener(v -> {
                    // The listener is read at click time, so one set on the holder after creation
                    // still works.
                    if (holder.onItemClickListener != null) holder.onItemClickListener.onItemClick(v);
                });
                return holder;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        switch (holder.getItemViewType()) {
            case TYPE_TOP:
            case TYPE_FOOT:
                return;
            case TYPE_EMPTY:
                if (holder.itemView instanceof ViewGroup) {
                    ViewGroup group = (ViewGroup) holder.itemView;
                    // The empty row reuses the item layout; its direct children are hidden so
                    // convertEmpty shows only what it needs.
                    for (int i = 0; i < group.getChildCount(); i++) group.getChildAt(i).setVisibility(View.GONE);
                }
                convertEmpty(holder);
                return;
            case TYPE_LOAD:
                ((TextView) holder.itemView).setText(more ? "加载中..." : "没有更多了");
                requestMore();
                return;
            default:
                int index = position - getTopCount();
                convert(holder, mData.get(index));
                // Binding the last data row requests the next page, even when no load row is
                // shown.
                if (index == mData.size() - 1) requestMore();
        }
    }

    private void requestMore() {
        // Fires only when more is set, nothing is pending and a listener exists; loading stays
        // true until onLoadSuccess, onLoadError or setNewData clears it.
        if (more && !loading && loadMoreListener != null) {
            loading = true;
            loadMoreListener.onLoadMoreRequested();
        }
    }

    /** Top, foot, empty and load rows span all columns of a staggered grid. */
    @Override
    public void onViewAttachedToWindow(@NonNull BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        // Other layout params, such as a plain grid's, are skipped.
        if (lp instanceof StaggeredGridLayoutManager.LayoutParams && isFullSpan(holder.getItemViewType())) {
            ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
        }
    }

    public static boolean isFullSpan(int viewType) {
        // True for 1001 to 1004; data rows (0) and GroupAdapter's 2001 and 2002 fall outside.
        return viewType >= TYPE_TOP && viewType <= TYPE_FOOT;
    }
}
