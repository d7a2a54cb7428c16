package com.talrera.compose.crash

/**
 * Uploads and reports one saved crash log at once, on its own thread, then releases the alert.
 */
internal class CrashImmediateUpload(
    private val store: CrashLogStore,
    private val onUpload: (CrashLogStore.Pending, CrashUploadBudget) -> Unit,
    private val onProcessed: (CrashLogStore.Pending) -> Unit,
    private val onDeferred: (Throwable) -> Unit
) {
    /** With wait, the caller (a crashing thread) waits until the budget of 8 s is spent. */
    fun submit(report: CrashLogStore.Pending, wait: Boolean, releaseAlert: () -> Unit) {
        val budget = CrashUploadBudget(8_000)
        val worker = Thread({
            try {
                if (!report.uploaded) {
                    onUpload(report, budget)
                    store.markUploaded(report)
                }
                onProcessed(report)
                store.complete(report)
            } catch (e: Exception) {
                onDeferred(e)
            } finally {
                store.release(listOf(report))
                releaseAlert()
            }
        }, "crash-upload-now")
        worker.start()
        if (wait) worker.join(budget.remainingMillis(1))
    }
}
