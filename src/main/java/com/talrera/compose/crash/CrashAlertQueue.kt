package com.talrera.compose.crash

import java.util.concurrent.ExecutorService
import java.util.concurrent.TimeUnit

/**
 * Sends saved alerts on the executor; an alert that fails stays on disk for retry(userId).
 */
internal class CrashAlertQueue(
    private val store: CrashAlertStore,
    private val executor: ExecutorService,
    private val uploadAfterSave: (CrashAlertStore.Pending) -> Unit,
    private val onDeferred: (Throwable) -> Unit
) {
    /** With wait, the caller (a crashing thread) waits up to 5 s for the send. */
    fun submit(pending: CrashAlertStore.Pending, wait: Boolean) {
        val task = executor.submit(Runnable { send(pending) })
        if (wait) runCatching { task.get(5, TimeUnit.SECONDS) }
    }

    fun retry(userId: String) {
        executor.execute { store.pending().filter { it.parameters["user_id"] == userId }.forEach(::send) }
    }

    private fun send(pending: CrashAlertStore.Pending) {
        if (!pending.file.exists()) return
        try {
            uploadAfterSave(pending)
            store.remove(pending)
        } catch (e: Exception) {
            onDeferred(e)
        }
    }
}
