/*
 * Describes one process session and tests whether an event belongs to it.
 */
package com.talrera.compose.crash

import androidx.annotation.Keep

@Keep
internal data class CrashSession(
    val pid: Int,
    val startedAt: Long,
    val context: CrashAlertContext,
    val javaAlertSaved: Boolean = false
) {
    /**
     * The pid must match and startedAt <= timestamp < endedAt; endedAt itself is excluded.
     */
    fun matches(pid: Int, timestamp: Long, endedAt: Long): Boolean {
        return pid == this.pid && timestamp >= startedAt && timestamp < endedAt
    }
}
