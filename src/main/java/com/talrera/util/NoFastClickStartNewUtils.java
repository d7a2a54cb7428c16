package com.talrera.util;

import android.os.SystemClock;

/** Tap guard of the start-game button, kept apart from the other buttons' guard. */
public class NoFastClickStartNewUtils {
    private static long lastAccepted;

    public static boolean isFastClick(int ms) {
        long now = SystemClock.elapsedRealtime();
        if (now - lastAccepted < ms) return true;
        lastAccepted = now;
        return false;
    }
}
