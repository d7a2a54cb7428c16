/*
 * Gives an activity's status bar a solid color.
 */
package com.talrera.view;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

/**
 * Colors an activity's status bar.
 */
public class SystemBarTintManager {
    private final Window window;

    public SystemBarTintManager(Activity activity) {
        window = activity.getWindow();
        // A translucent status bar would not show the color, and the window must draw the system
        // bar backgrounds for setStatusBarColor to take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
    }

    public void setStatusBarTintColor(int color) {
        window.setStatusBarColor(color);
    }
}
