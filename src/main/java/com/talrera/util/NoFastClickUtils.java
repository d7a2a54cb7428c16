package com.talrera.util;

import android.os.SystemClock;

/** Guards against repeated taps. */
public class NoFastClickUtils {
    private static long lastClick, lastAccepted;

    /** True when the previous tap came less than ms ago; every tap restarts the interval. */
    public static boolean isFastClick(int ms) {
        long now = SystemClock.elapsedRealtime();
        boolean fast = now - lastClick < ms;
        lastClick = now;
        return fast;
    }

    /** True when the last accepted tap came less than ms ago; rejected taps do not extend the interval. */
    public static boolean isFastClickNoDelay(int ms) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastAccepted < ms) return true;
        lastAccepted = now;
        return false;
    }
}
