package com.talrera.compose.util;

/** The compose layer's name for com.talrera.util.ToastUtil. */
public class ToastUtil {
    public static void show(String msg) {
        com.talrera.util.ToastUtil.show(msg);
    }
}
