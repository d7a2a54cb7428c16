/*
 * Sends stored crash data to the server in three ways: a crash file upload, a log report that
 * points at an uploaded key, and a crash alert. Each path throws on failure instead of returning a
 * status, so callers learn of problems only through exceptions. The normal file upload runs on the
 * main looper through ComposeManager, and the calling thread blocks until a callback arrives. The
 * immediate file upload goes through CrashFileUploader, which calls back into uploadFile. Report
 * and alert calls first check that the stored user id still matches the current environment.
 */
package com.talrera.compose.crash

import android.os.Handler
import android.os.Looper
import com.talrera.compose.bean.UploadType
import com.talrera.compose.main.ComposeManager
import com.qiniu.android.storage.Configuration
import com.qiniu.android.storage.UploadManager
import java.io.IOException
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

internal class CrashLogUploader(private val environment: CrashEnvironment) {
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Created only on the first immediate upload.
     */
    private val fileUploader by lazy {
        CrashFileUploader(environment.uploadUrl, ::uploadFile)
    }
    fun upload(pending: CrashLogStore.Pending) {
        val latch = CountDownLatch(1)
        // Only the first of success, failure, exception or timeout counts. The compareAndSet calls
        // below stop a late callback from overwriting the recorded outcome.
        val active = AtomicBoolean(true)
        val error = AtomicReference<Throwable>()
        val task = Runnable {
            // If the caller has already stopped waiting, the task does nothing.
            if (!active.get()) return@Runnable
            try {
                ComposeManager.upload(
                    null,
                    UploadType(
                        pending.key,
                        environment.uploadUrl,
                        "PhotoServlet",
                        "",
                        "imeach",
                        pending.file.absolutePath
                    ),
                    object : UploadCallback {
                        override fun onUploadProgress(tag: Any?, current: Long, total: Long) = Unit
                        override fun onUploadSuccess(tag: Any?, response: String?) {
                            if (active.compareAndSet(true, false)) latch.countDown()
                        }
                        override fun onUploadFailure(tag: Any?, reason: String?) {
                            if (active.compareAndSet(true, false)) {
                                error.set(IOException("Crash file upload failed: $reason"))
                                latch.countDown()
                            }
                        }
                    }
                )
            } catch (throwable: Exception) {
                if (active.compareAndSet(true, false)) {
                    error.set(throwable)
                    latch.countDown()
                }
            }
        }
        // post returns false when the main looper cannot accept work. In that case this throws
        // IllegalStateException before any wait.
        if (!handler.post(task)) error("Cannot schedule crash upload")
        try {
            // The calling thread blocks for up to 90 seconds while the task runs on the main
            // thread.
            if (!latch.await(90, TimeUnit.SECONDS)) {
                throw IOException("Crash upload timed out")
            }
            error.get()?.let { throw IOException("Crash file upload failed", it) }
        } finally {
            // Clearing the flag makes any late callback a no-op. Removing the callback drops the
            // task if it has not run yet.
            active.set(false)
            handler.removeCallbacks(task)
        }
    }
    fun upload(pending: CrashLogStore.Pending, budget: CrashUploadBudget, immediate: Boolean) {
        // Only the immediate path uses the budget; the main-thread path ignores it.
        if (immediate) uploadImmediately(pending, budget) else upload(pending)
    }
    fun flush(pending: CrashLogStore.Pending) = report(pending)
    fun flush(pending: CrashLogStore.Pending, immediate: Boolean) {
        // Immediate reports get a 5-second call timeout; all others get 40 seconds.
        if (immediate) report(pending, 5_000) else report(pending)
    }
    fun flush(pending: CrashAlertStore.Pending, immediate: Boolean) = reportCrash(pending)
    fun reportCrash(pending: CrashAlertStore.Pending) {
        val values = pending.parameters
        // getValue throws if a key is missing. An account mismatch fails before any network call
        // is made.
        if (environment.userId != values.getValue("user_id")) {
            error("Crash alert account changed")
        }
        val call = environment.api.reportCrash(
            values.getValue("user_id"),
            values.getValue("appname"),
            values.getValue("downfrom"),
            values.getValue("version"),
            values.getValue("device_model"),
            values.getValue("os"),
            values.getValue("reason")
        )
        call.timeout().timeout(2, TimeUnit.SECONDS)
        val response = call.execute()
        if (!response.isSuccessful) {
            response.errorBody()?.close()
            error("Crash alert HTTP ${response.code()}")
        }
        // A null body gives a null code, which is not in the set, so an empty response also fails.
        // Only codes 1 and 200 are accepted.
        if (response.body()?.code !in setOf(1, 200)) {
            error("Crash alert not acknowledged")
        }
    }
    fun reportImmediately(pending: CrashLogStore.Pending, budget: CrashUploadBudget) {
        report(pending, budget.remainingMillis(2_000))
    }
    fun report(pending: CrashLogStore.Pending) {
        report(pending, 40_000)
    }
    private fun report(pending: CrashLogStore.Pending, timeoutMillis: Long) {
        if (environment.userId != pending.userId) error("Crash report account changed")
        val call = environment.api.reportLog(
            pending.userId,
            environment.appName,
            "Android",
            pending.key
        )
        // This timeout covers the whole call, not just connecting.
        call.timeout().timeout(timeoutMillis, TimeUnit.MILLISECONDS)
        val response = call.execute()
        if (!response.isSuccessful) {
            response.errorBody()?.close()
            error("Crash report HTTP ${response.code()}")
        }
        val body = response.body() ?: error("Empty crash report response")
        if (body.code !in setOf(1, 200)) error("Crash report not acknowledged")
    }
    fun uploadImmediately(pending: CrashLogStore.Pending, budget: CrashUploadBudget) {
        fileUploader.upload(pending, budget)
    }
    /**
     * Passed to CrashFileUploader as a function reference; the upload token comes from that
     * caller.
     */
    private fun uploadFile(
        pending: CrashLogStore.Pending,
        token: String,
        budget: CrashUploadBudget
    ): String? {
        // Remaining budget in whole seconds, rounded up.
        val timeoutSeconds = ((budget.remainingMillis(2_000) + 999) / 1_000).toInt()
        val manager = UploadManager(
            Configuration.Builder()
                .useHttps(true)
                .connectTimeout(timeoutSeconds)
                .responseTimeout(timeoutSeconds)
                .build()
        )
        val result = manager.syncPut(pending.file, pending.key, token, null)
        // Returns the "key" field of the JSON response, or an empty string when there is no
        // response object.
        if (result.isOK) return result.response?.optString("key") ?: ""
        error("Immediate crash file upload failed: ${result.statusCode}")
    }
}
