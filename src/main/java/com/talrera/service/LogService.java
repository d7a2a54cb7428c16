/*
 * Appends timestamped lines to a per-day text file under files/log and can send the current day's
 * file for upload. Writes and uploads both go through one single-thread executor, so lines are
 * written in call order and an upload starts only after earlier queued lines have been written.
 * After an upload succeeds, the returned file id is reported to the server.
 */
package com.talrera.service;

import android.content.Context;

import com.talrera.bean.account.Account;
import com.talrera.compose.bean.UploadType;
import com.talrera.compose.main.ComposeManager;
import com.talrera.compose.net.HttpAdapter;
import com.talrera.module.app.App;
import com.talrera.module.app.AppConfig;
import com.talrera.net.DollService;

import org.json.JSONObject;

import java.io.File;
import java.io.FileWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The app's operation log: one file per day under files/log, written in order on a background thread.
 * uploadLog sends today's file to the upload service and reports it to the server (log/index).
 */
public class LogService {
    /**
     * One thread runs the tasks in the order they are submitted, so appends to a file never
     * interleave.
     */
    private static final Executor WRITER = Executors.newSingleThreadExecutor();

    private static File logFile(Context context) {
        // Each call builds its own SimpleDateFormat, because that class must not be shared between
        // threads.
        String day = new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date());
        return new File(new File(context.getFilesDir(), "log"), day + ".txt");
    }

    public static void writeLog(Context context, Object msg) {
        if (context == null) return;
        Context app = context.getApplicationContext();
        // The time is taken on the calling thread, but the day file is chosen when the task runs,
        // so a line queued just before midnight can go into the next day's file.
        String line = new SimpleDateFormat("HH:mm:ss.SSS", Locale.CHINA).format(new Date()) + " " + msg + "\n";
        WRITER.execute(() -> {
            File file = logFile(app);
            file.getParentFile().mkdirs();
            // Append mode keeps earlier lines. A failed write is only reported to logcat, and that
            // line is lost.
            try (Writer w = new FileWriter(file, true)) {
                w.write(line);
            } catch (Exception e) {
                android.util.Log.e("LogService", "write: " + e.getMessage());
            }
        });
    }

    public static void writeLogx(String msg) {
        writeLog(App.mContext, msg);
    }

    public static void uploadLog(Context context) {
        Context app = context.getApplicationContext();
        WRITER.execute(() -> {
            File file = logFile(app);
            // With no log yet today, nothing is uploaded.
            if (!file.exists()) return;
            ComposeManager.upload(null, new UploadType(App.qiNiuUploadUrl, "PhotoServlet", "txt", "imeach", file.getAbsolutePath()),
                    new HttpAdapter() {
                        @Override
                        public void onHttpSuccess(String fileId) {
                            // The file id from the upload is reported together with the current
                            // user id, the app name and the platform.
                            App.retrofit.create(DollService.class).reportLog(Account.curUid(), AppConfig.appname, "android", fileId)
                                    .enqueue(new Callback<JSONObject>() {
                                        @Override
                                        public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                                        }

                                        @Override
                                        public void onFailure(Call<JSONObject> call, Throwable t) {
                                            // Only a failed report is recorded, in today's log
                                            // through the app context.
                                            writeLogx("log upload report failed: " + t.getMessage());
                                        }
                                    });
                        }
                    });
        });
    }
}
