/*
 * Uploads a fingerprint's pending crash logs from a store on an executor, running at most one task
 * per fingerprint at a time. enqueue claims the fingerprint in inFlightKeys and submits
 * uploadPending. That task uploads each item not yet uploaded, marks it, reports it processed and
 * completes it. It then releases the items and frees the fingerprint, and exceptions go to onError
 * rather than the caller.
 */
package com.talrera.compose.crash;

import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;

public final class CrashLogUploadQueue {
    @NotNull
    public final Function1<CrashLogStore.Pending, Unit> onProcessed;
    @NotNull
    public final Function1<Exception, Unit> onError;
    /**
     * Concurrent set shared by enqueue and the worker threads; a key stays in it from enqueue
     * until its task's finally block runs.
     */
    public final Set<String> inFlightKeys;
    @NotNull
    public final CrashLogStore store;
    @NotNull
    public final Executor executor;
    @NotNull
    public final Function1<CrashLogStore.Pending, Unit> onUpload;

    public CrashLogUploadQueue(@NotNull CrashLogStore store,
                               @NotNull Executor executor,
                               @NotNull Function1<? super CrashLogStore.Pending, Unit> onUpload,
                               @NotNull Function1<? super CrashLogStore.Pending, Unit> onProcessed,
                               @NotNull Function1<? super Exception, Unit> onError) {
        // Each getClass() call throws NullPointerException on a null argument before any field is
        // set.
        store.getClass();
        executor.getClass();
        onUpload.getClass();
        onProcessed.getClass();
        onError.getClass();
        this.store = store;
        this.executor = executor;

        this.onUpload = (Function1<CrashLogStore.Pending, Unit>) onUpload;
        this.onProcessed = (Function1<CrashLogStore.Pending, Unit>) onProcessed;
        this.onError = (Function1<Exception, Unit>) onError;
        this.inFlightKeys = Collections.newSetFromMap(new ConcurrentHashMap<String, Boolean>());
    }

    public final void enqueue(@NotNull String fingerprint) {
        fingerprint.getClass();
        // Blank keys are ignored, and add returns false while the key is in flight, so a repeat
        // enqueue during that time is dropped rather than queued.
        if ((kotlin.text.StringsKt.isBlank(fingerprint) ^ true) && this.inFlightKeys.add(fingerprint)) {
            try {
                this.executor.execute(() -> uploadPending(this, fingerprint));
            } catch (Exception e) {
                // Frees the key when execute throws, so a later enqueue can try again.
                this.inFlightKeys.remove(fingerprint);
                this.onError.invoke(e);
            }
        }
    }

    public static void uploadPending(CrashLogUploadQueue this$0, String fingerprint) {
        // The empty default lets release run even when pending() throws.
        List<CrashLogStore.Pending> items = kotlin.collections.CollectionsKt.emptyList();


        try {
            items = this$0.store.pending(fingerprint);
            for (CrashLogStore.Pending pending : items) {
                // Items already uploaded skip onUpload but still get onProcessed and complete.
                if (!pending.getUploaded()) {
                    this$0.onUpload.invoke(pending);
                    this$0.store.markUploaded(pending);
                }
                this$0.onProcessed.invoke(pending);
                this$0.store.complete(pending);
            }
        } catch (Exception e) {
            // The first failure ends the loop, and items after it are not handled in this run.
            this$0.onError.invoke(e);
        } finally {
            try {
                this$0.store.release(items);
            } finally {
                // The nested finally frees the key even if release throws.
                this$0.inFlightKeys.remove(fingerprint);
            }

        }
    }
}
