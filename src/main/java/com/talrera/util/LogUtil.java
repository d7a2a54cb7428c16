package com.talrera.util;

import android.util.Log;

import com.talrera.module.app.AppConfig;
import com.talrera.service.LogService;

/**
 * Debug log. d/i print only when AppConfig.IS_SHOW_LOG is on; dx (game flow) and i(msg, true) also go to the
 * log file of LogService.
 */
public class LogUtil {
    private static final String TAG = "wawa";

    public static void d(String msg) {
        if (AppConfig.IS_SHOW_LOG) Log.d(TAG, String.valueOf(msg));
    }

    public static void dx(Object msg) {
        d(String.valueOf(msg));
        LogService.writeLogx(String.valueOf(msg));
    }

    public static void i(String msg) {
        if (AppConfig.IS_SHOW_LOG) Log.i(TAG, String.valueOf(msg));
    }

    public static void i(String msg, boolean save) {
        i(msg);
        if (save) LogService.writeLogx(msg);
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
