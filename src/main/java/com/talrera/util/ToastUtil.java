/*
 * Shows short toasts on the main thread. A call made there runs at once, and a call from any other
 * thread is posted to a main-looper Handler.
 */
package com.talrera.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.talrera.module.app.App;

/** Short toasts; callable from any thread, empty texts show nothing. */
public class ToastUtil {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void show(String msg) {
        showToast(App.mContext, msg);
    }

    public static void showToast(Context context, int resId) {
        showToast(context, context.getString(resId));
    }

    public static void showToast(Context context, String msg) {
        if (context == null || TextUtils.isEmpty(msg)) return;
        // The application context keeps a posted toast from holding an Activity that may finish
        // before the toast appears.
        Context app = context.getApplicationContext();
        Runnable r = () -> Toast.makeText(app, msg, Toast.LENGTH_SHORT).show();
        if (Looper.myLooper() == Looper.getMainLooper()) r.run();
        else MAIN.post(r);
    }
}
