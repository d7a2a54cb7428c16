package com.talrera.compose.crash

import androidx.annotation.Keep

/**
 * Who and what an alert is about; parameters() gives the fields of the alert request.
 */
@Keep
internal data class CrashAlertContext(
    val userId: String,
    val appname: String,
    val downfrom: String,
    val version: String,
    val deviceModel: String,
    val os: String
) {
    fun parameters(trace: String): Map<String, String> = mapOf(
        "user_id" to userId, "appname" to appname, "downfrom" to downfrom, "version" to version,
        "device_model" to deviceModel, "os" to os, "reason" to CrashLogText.reason(trace)
    )
}
