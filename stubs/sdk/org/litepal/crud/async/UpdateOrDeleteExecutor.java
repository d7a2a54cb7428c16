// Stand-in for LitePal's UpdateOrDeleteExecutor: runs an update/delete on a background thread and reports the row count on the main thread.
package org.litepal.crud.async;

import android.os.Handler;
import android.os.Looper;

import org.litepal.crud.callback.UpdateOrDeleteCallback;

import java.util.concurrent.Callable;

public class UpdateOrDeleteExecutor {
    private volatile UpdateOrDeleteCallback callback;

    public UpdateOrDeleteExecutor(Callable<Integer> task) {
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            int rows;
            try {
                rows = task.call();
            } catch (Exception e) {
                rows = 0;
            }
            final int result = rows;
            // posted, so a listen() made right after the call is in place when it runs
            main.post(() -> {
                if (callback != null) callback.onFinish(result);
            });
        }, "litepal-async").start();
    }

    public void listen(UpdateOrDeleteCallback callback) {
        this.callback = callback;
    }
}
