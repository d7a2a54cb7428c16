// Stand-in for xUtils 2's HttpUtils: downloads a URL to a file on a background thread, with the callbacks on the main thread.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** Downloads are never served from a cache, so the expiry has nothing to act on. */
    public HttpUtils configCurrentHttpCacheExpiry(long currRequestExpiry) {
        return this;
    }

    /**
     * Returns nothing, unlike xUtils, whose download gives an HttpHandler that can cancel it; here
     * the transfer runs until it finishes or fails.
     */
    public void download(final String url, final String target, final RequestCallBack<File> callBack) {
        MAIN.post(callBack::onStart);
        new Thread(() -> {
            File file = new File(target);
            try {
                HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setConnectTimeout(15000);
                conn.setReadTimeout(15000);
                int code = conn.getResponseCode();
                if (code >= 300) throw new HttpException("HTTP " + code + " " + conn.getResponseMessage());
                final long total = conn.getContentLengthLong();
                File dir = file.getParentFile();
                if (dir != null) dir.mkdirs();
                long current = 0;
                try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buf = new byte[8192];
                    int n;
                    while ((n = in.read(buf)) != -1) {
                        out.write(buf, 0, n);
                        current += n;
                        final long done = current;
                        MAIN.post(() -> callBack.onLoading(total, done, false));
                    }
                } finally {
                    conn.disconnect();
                }
                MAIN.post(() -> callBack.onSuccess(new ResponseInfo<>(file)));
            } catch (Exception e) {
                final HttpException error = e instanceof HttpException ? (HttpException) e : new HttpException(String.valueOf(e));
                MAIN.post(() -> callBack.onFailure(error, error.getMessage()));
            }
        }, "xutils-download").start();
    }
}
