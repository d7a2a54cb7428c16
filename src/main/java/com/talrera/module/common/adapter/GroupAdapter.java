/*
 * Flattens a list of Group objects into adapter rows that follow an optional top row. Each row
 * maps to a (group, row-in-group) pair, found by walking the groups and subtracting their row
 * counts. Row counts come from rows, which first pushes the adapter's collapse count into each
 * group. View types, view creation and binding all go through this same mapping, and toggleGroup
 * flips a group's collapsed flag and refreshes everything.
 */
package com.talrera.module.common.adapter;

import android.content.Context;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

/**
 * A RecyclerAdapter of groups, shown flat: a header row for each group with a kind, then its
 * children. Rows are addressed by Pair(group index, row in group); in a group with a header the
 * header is row 0 and child i is row i + 1.
 */
public abstract class GroupAdapter<G, C> extends RecyclerAdapter<Group<G, C>> {

    /**
     * These header and child types lie outside RecyclerAdapter.isFullSpan's range, so neither
     * spans a staggered grid.
     */
    public static final int TYPE_GROUP = 2001;
    public static final int TYPE_CHILD = 2002;

    private final int groupLayoutId;
    private int collapseCount = Integer.MAX_VALUE;

    public GroupAdapter(Context context, int groupLayoutId, int childLayoutId) {
        super(context, childLayoutId);
        this.groupLayoutId = groupLayoutId;
    }

    /**
     * Both bind methods receive the pair so a subclass can tell which group and row it is binding.
     */
    protected abstract void onBindGroupViewHolder(BaseViewHolder helper, G item, Pair<Integer, Integer> pair);

    protected abstract void onBindChildViewHolder(BaseViewHolder helper, C item, Pair<Integer, Integer> pair);

    /**
     * Left empty because onBindViewHolder here never calls convert; rows are bound through the two
     * methods above.
     */
    @Override
    protected void convert(BaseViewHolder helper, Group<G, C> item) {
    }

    /** Children still shown while a group is collapsed. */
    public void setCollapseCount(int collapseCount) {
        this.collapseCount = collapseCount;
    }

    /**
     * pair.first selects the group; a full refresh is used because the group's row count changes.
     */
    protected void toggleGroup(Pair<Integer, Integer> pair) {
        Group<G, C> group = mData.get(pair.first);
        group.collapsed = !group.collapsed;
        notifyDataSetChanged();
    }

    private int rows(Group<G, C> group) {
        // Must run before getCount, which reads the group's own copy of the limit; a group without
        // a kind ignores collapsing and shows every child.
        group.collapseCount = collapseCount;
        return group.hasGroupItem() ? group.getCount(1) : group.getList().size();
    }

    /**
     * Linear scan over the groups on each call. Example: group 0 has a kind and 3 shown children
     * (4 rows) and group 1 has none and 2 children. Row 5 passes group 0 (5 - 4 = 1) and becomes
     * Pair(1, 1), the second child of group 1. A row beyond the last group gives null.
     */
    private Pair<Integer, Integer> pairAt(int row) {
        for (int i = 0; i < mData.size(); i++) {
            int n = rows(mData.get(i));
            if (row < n) return new Pair<>(i, row);
            row -= n;
        }
        return null;
    }

    @Override
    public int getItemCount() {
        // Counts the top row plus each group's rows; no load, empty or foot row is added here.
        int count = getTopCount();
        for (Group<G, C> group : mData) count += rows(group);
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        if (position < getTopCount()) return TYPE_TOP;
        Pair<Integer, Integer> pair = pairAt(position - getTopCount());
        return mData.get(pair.first).hasGroupItem() && pair.second == 0 ? TYPE_GROUP : TYPE_CHILD;
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_GROUP || viewType == TYPE_CHILD) {
            // Child rows use the item layout passed to the superclass.
            int layout = viewType == TYPE_GROUP ? groupLayoutId : mLayoutResId;
            return new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
        }
        // Only TYPE_TOP reaches here, where the parent wraps its top view.
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        if (position < getTopCount()) return;
        Pair<Integer, Integer> pair = pairAt(position - getTopCount());
        Group<G, C> group = mData.get(pair.first);
        if (group.hasGroupItem()) {
            // In a group with a header, child i sits at row i + 1, hence the minus one below.
            if (pair.second == 0) onBindGroupViewHolder(holder, group.getKind(), pair);
            else onBindChildViewHolder(holder, group.getList().get(pair.second - 1), pair);
        } else {
            onBindChildViewHolder(holder, group.getList().get(pair.second), pair);
        }
    }
}
