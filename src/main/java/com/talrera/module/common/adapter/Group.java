package com.talrera.module.common.adapter;

import java.util.ArrayList;
import java.util.List;

/**
 * One group of GroupAdapter: an optional kind (shown as a header row) and its children. A collapsed
 * group shows only the adapter's collapse count of children.
 */
public class Group<K, V> {
    private K kind;
    private final List<V> list = new ArrayList<>();
    boolean collapsed = true;
    int collapseCount = Integer.MAX_VALUE;

    public K getKind() {
        return kind;
    }

    public void setKind(K kind) {
        this.kind = kind;
    }

    public List<V> getList() {
        return list;
    }

    public void addItem(V item) {
        list.add(item);
    }

    /** A group with a kind has a header row. */
    public boolean hasGroupItem() {
        return kind != null;
    }

    public boolean isCollapsed() {
        return collapsed;
    }

    /** Rows shown for this group: the given header rows plus the visible children. */
    public int getCount(int headerRows) {
        return headerRows + (collapsed ? Math.min(collapseCount, list.size()) : list.size());
    }
}
