/*
 * Static helpers for a window's status bar. They toggle the translucent flag, switch between dark
 * and light status bar icons through the decor view's system UI flags, and read the status bar
 * height from the system resources.
 */
package com.talrera.module.common;

import android.content.res.Resources;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar helpers for windows that draw under the status bar.
 */
public class StatusBarUtil {

    /** darkText: dark icons and text for a light background; otherwise light ones. */
    public static void setStatusBarTextColor(Window window, boolean darkText) {
        View decor = window.getDecorView();
        // Reads the current flags and changes only the light status bar bit, so any other system
        // UI flags already set on the decor are kept.
        int flags = decor.getSystemUiVisibility();
        if (darkText) flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        else flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decor.setSystemUiVisibility(flags);
    }

    public static void setStatusBarTranslucent(Window window, boolean translucent, boolean darkText) {
        if (translucent) window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        else window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        setStatusBarTextColor(window, darkText);
    }

    public static int getStatusBarHeight() {
        Resources res = Resources.getSystem();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the dimen is not found, and the height is then reported as
        // 0.
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
