/*
 * NestedScrollView gated by one flag, which both touch entry points check before delegating to the
 * superclass.
 */
package com.talrera.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.widget.NestedScrollView;

/**
 * A NestedScrollView whose touch scrolling can be switched off; scrolling from code still works.
 */
public class CustomNestedScrollView extends NestedScrollView {
    private boolean scrollingEnabled = true;

    public CustomNestedScrollView(Context context) {
        super(context);
    }

    public CustomNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollingEnabled(boolean enabled) {
        scrollingEnabled = enabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When disabled, both handlers return false. Drags are then neither taken from children
        // nor applied to this view, and scrollTo or smooth scrolls from code still work.
        return scrollingEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scrollingEnabled && super.onTouchEvent(ev);
    }
}
