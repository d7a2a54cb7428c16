/*
 * Collects the app facts that go into a crash report and the Retrofit API for the two report
 * endpoints. The label, version name and debuggable flag are read once from the Context when the
 * object is built. api is different from the adapter-backed properties: it is created once, on
 * first access, from the Retrofit the adapter returns at that moment.
 */
package com.talrera.compose.crash

import android.content.Context
import android.content.pm.ApplicationInfo
import com.talrera.compose.bean.BaseEntity
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * App facts of a crash report; the user, channel and servers are read from the adapter on each use.
 */
internal class CrashEnvironment(context: Context, private val adapter: () -> CrashAdapter) {
    val appName: String = context.applicationInfo.loadLabel(context.packageManager).toString()
    /**
     * A missing package or a null version name gives an empty string, so construction does not
     * fail.
     */
    val version: String = runCatching {
        context.packageManager.getPackageInfo(context.packageName, 0).versionName
    }.getOrNull() ?: ""
    /**
     * The infix and binds tighter than !=, so this tests only the debuggable bit of the flags.
     */
    val debuggable = context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0
    val userId: String get() = adapter().userId()
    val channel: String get() = adapter().channel()
    val uploadUrl: String get() = adapter().uploadUrl()
    val api: Api by lazy { adapter().retrofit().create(Api::class.java) }

    /**
     * Both endpoints send every value as a GET query parameter. The crash call's parameter names
     * match the keys that CrashAlertContext.parameters builds.
     */
    interface Api {
        @GET("log/index")
        fun reportLog(
            @Query("user_id") userId: String, @Query("app") app: String,
            @Query("os") os: String, @Query("fileid") fileId: String
        ): Call<BaseEntity<Any>>

        @GET("log/crash")
        fun reportCrash(
            @Query("user_id") userId: String, @Query("appname") appname: String,
            @Query("downfrom") downfrom: String, @Query("version") version: String,
            @Query("device_model") deviceModel: String, @Query("os") os: String,
            @Query("reason") reason: String
        ): Call<BaseEntity<Any>>
    }
}
