package com.talrera.emotion;

import java.util.ArrayList;
import java.util.List;

/**
 * Splits a list into pages of pageSize items; pages are numbered from 1.
 */
public class PageModel<T> {
    private static final int DEFAULT_PAGE_SIZE = 20;
    private final List<T> items;
    private final int pageSize;

    public PageModel(List<T> items) {
        this(items, DEFAULT_PAGE_SIZE);
    }

    public PageModel(List<T> items, int pageSize) {
        this.items = items;
        this.pageSize = pageSize;
    }

    public int getTotalPages() {
        return (items.size() + pageSize - 1) / pageSize;
    }

    /** The items of page number (1-based); empty past the last page. */
    public List<T> getPages(int number) {
        int from = Math.min((number - 1) * pageSize, items.size());
        return new ArrayList<>(items.subList(from, Math.min(from + pageSize, items.size())));
    }
}
