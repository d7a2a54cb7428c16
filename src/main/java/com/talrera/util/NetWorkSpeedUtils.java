/*
 * Samples TrafficStats received bytes for the app's uid and the elapsed clock, then reposts itself
 * on the main looper every 2000 ms. Each run logs the byte difference from the previous sample in
 * KB/s. startShowNetSpeed clears any pending run and resets the baseline, and stopCheckNetSpeed
 * removes the repeat.
 */
package com.talrera.util;

import android.content.Context;
import android.net.TrafficStats;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/** Logs the app's download speed every two seconds while a live room plays. */
public class NetWorkSpeedUtils {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final int uid;
    private long lastBytes, lastTime;
    private final Runnable task = this::measure;

    private NetWorkSpeedUtils(Context context) {
        uid = context.getApplicationInfo().uid;
    }

    public static NetWorkSpeedUtils newInstance(Context context) {
        return new NetWorkSpeedUtils(context);
    }

    public void startShowNetSpeed() {
        handler.removeCallbacks(task);
        // Zeroing lastTime makes the first measure only record a baseline, so a stale byte count
        // is never turned into a rate.
        lastTime = 0;
        measure();
    }

    public void stopCheckNetSpeed() {
        handler.removeCallbacks(task);
    }

    private void measure() {
        long bytes = TrafficStats.getUidRxBytes(uid), now = SystemClock.elapsedRealtime();
        if (lastTime > 0 && now > lastTime) {
            // Example: 2,048,000 more bytes over 2000 ms gives 2048000*1000/2000/1024 = 1000 KB/s.
            LogUtil.d("网速：" + (bytes - lastBytes) * 1000 / (now - lastTime) / 1024 + "KB/s");
        }
        lastBytes = bytes;
        lastTime = now;
        handler.postDelayed(task, 2000);
    }
}
