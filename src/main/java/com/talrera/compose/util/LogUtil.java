package com.talrera.compose.util;

/** The compose layer's name for com.talrera.util.LogUtil. */
public class LogUtil {
    /** Also hands the line to the crash collector (CrashManager.onEvent) through EventBus. */
    public static void dx(String msg) {
        de.greenrobot.event.EventBus.getDefault().post(new com.talrera.compose.bean.LogInfo(msg));
        com.talrera.util.LogUtil.dx(msg);
    }

    public static void d(String msg) {
        com.talrera.util.LogUtil.d(msg);
    }

    public static void e(String msg) {
        com.talrera.util.LogUtil.e(msg);
    }
}
