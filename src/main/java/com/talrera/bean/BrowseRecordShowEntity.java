/*
 * Rows for a sectioned list: (isHeader, header) builds a header row, and (t) wraps one item.
 */
package com.talrera.bean;

import com.chad.library.adapter.base.entity.SectionEntity;

public class BrowseRecordShowEntity<T> extends SectionEntity<T> {
    public BrowseRecordShowEntity(boolean isHeader, String header) {
        super(isHeader, header);
    }

    public BrowseRecordShowEntity(T t) {
        super(t);
    }
}
