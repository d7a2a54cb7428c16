/*
 * Process-wide pair of executors: a cached thread pool for background work and an executor that
 * posts runnables to the main looper. The single instance is built lazily on the first get, and
 * the static diskIO and mainThread accessors both go through it.
 */
package com.talrera.repository;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class AppExecutors {
    private Executor ioExecutor;
    private MainExecutor mainExecutor;

    /**
     * Volatile so the double-checked get publishes a fully constructed instance to other threads.
     */
    private static volatile AppExecutors app;
    private AppExecutors(){
        // The cached pool creates threads on demand and reuses idle ones, with no upper bound on
        // concurrent tasks.
        this(Executors.newCachedThreadPool(),new MainExecutor());
    }

    public static AppExecutors get(){
        if(app==null){
           synchronized (AppExecutors.class){
               if(app==null)
                   app= new AppExecutors();
           }
        }
        return app;
    }

    private AppExecutors(Executor ioExecutor, MainExecutor mainExecutor) {
        this.ioExecutor = ioExecutor;
        this.mainExecutor = mainExecutor;
    }

    public static Executor diskIO(){
        return get().ioExecutor;
    }

    public static MainExecutor mainThread(){
        return get().mainExecutor;
    }

    public static class MainExecutor implements Executor{
        private Handler handler;
        public MainExecutor(){
            // Binding to the main looper makes tasks run on the main thread, whichever thread
            // built this executor.
            handler = new Handler(Looper.getMainLooper());
        }

        @Override
        public void execute(@NonNull Runnable runnable) {
            handler.post(runnable);
        }
        /**
         * The delay is in milliseconds, as Handler.postDelayed takes it.
         */
        public void post(@NonNull Runnable runnable,long delay) {
            handler.postDelayed(runnable,delay);
        }
    }
}
