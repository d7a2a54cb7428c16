package com.talrera.compose.crash

import android.os.SystemClock

/**
 * Time left for an immediate upload, never less than the given minimum.
 */
internal class CrashUploadBudget(totalMillis: Long) {
    private val deadline = SystemClock.elapsedRealtime() + totalMillis

    fun remainingMillis(minimum: Int): Long = maxOf(deadline - SystemClock.elapsedRealtime(), minimum.toLong())
}
