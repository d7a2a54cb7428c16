package com.talrera.compose.crash

import retrofit2.Retrofit

/**
 * What the app tells the crash collector: the signed-in user, the channel, where log files are
 * uploaded and the Retrofit of the app server that takes the reports.
 */
abstract class CrashAdapter {
    abstract fun userId(): String
    abstract fun channel(): String
    abstract fun uploadUrl(): String
    abstract fun retrofit(): Retrofit
}
