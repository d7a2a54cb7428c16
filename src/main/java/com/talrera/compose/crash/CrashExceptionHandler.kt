package com.talrera.compose.crash

/**
 * Records an uncaught exception, then hands it to the previous handler, or ends the process.
 */
internal class CrashExceptionHandler(
    private val defaultHandler: Thread.UncaughtExceptionHandler?,
    private val onCrash: (Thread, Throwable) -> Unit,
    private val onExit: () -> Unit
) : Thread.UncaughtExceptionHandler {
    override fun uncaughtException(thread: Thread, throwable: Throwable) {
        runCatching { onCrash(thread, throwable) }
        if (defaultHandler != null) defaultHandler.uncaughtException(thread, throwable) else onExit()
    }
}
