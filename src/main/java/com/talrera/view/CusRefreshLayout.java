/*
 * SmartRefreshLayout subclass that only forwards the two standard view constructors, so it behaves
 * as the library's layout does.
 */
package com.talrera.view;

import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Pull-to-refresh container of the lobby.
 */
public class CusRefreshLayout extends SmartRefreshLayout {
    public CusRefreshLayout(Context context) {
        super(context);
    }

    public CusRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
