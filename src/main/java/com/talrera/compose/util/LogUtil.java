package com.talrera.compose.util;

/** The compose layer's name for com.talrera.util.LogUtil. */
public class LogUtil {
    public static void dx(String msg) {
        com.talrera.util.LogUtil.dx(msg);
    }

    public static void d(String msg) {
        com.talrera.util.LogUtil.d(msg);
    }

    public static void e(String msg) {
        com.talrera.util.LogUtil.e(msg);
    }
}
