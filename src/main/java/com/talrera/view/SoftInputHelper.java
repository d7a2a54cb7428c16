/*
 * Infers the soft keyboard from the window's visible frame each time the decor view is laid out.
 * It tells the listener only when the keyboard switches between open and closed.
 */
package com.talrera.view;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Watches an activity's window for the soft keyboard opening or closing and reports its height.
 */
public class SoftInputHelper implements ViewTreeObserver.OnGlobalLayoutListener {

    public interface OnKeyboardListener {
        void onKeyboard(boolean open, int height);
    }

    private final View root;
    private final Rect visible = new Rect();
    private OnKeyboardListener listener;
    private boolean open;

    public SoftInputHelper(Activity activity) {
        root = activity.getWindow().getDecorView();
        root.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public void setKeyboardListener(OnKeyboardListener listener) {
        this.listener = listener;
    }

    @Override
    public void onGlobalLayout() {
        root.getWindowVisibleDisplayFrame(visible);
        // Whatever is hidden below the visible frame is taken as the keyboard's height.
        int height = root.getHeight() - visible.bottom;
        // A gap below one fifth of the root height counts as closed. For a 2000 px root whose
        // frame ends at 1200 px, 800 > 400, so the keyboard is open at 800 px.
        boolean nowOpen = height > root.getHeight() / 5;
        if (nowOpen != open) {
            open = nowOpen;
            // Closing reports 0 rather than any small leftover gap.
            if (listener != null) listener.onKeyboard(open, open ? height : 0);
        }
    }
}
