/*
 * Uploads one log file within the caller's time budget. It first requests a token keyed by the
 * file's key, then calls uploadFile with that token. Every failure along the way is thrown as an
 * IOException, so the caller can defer the log.
 */
package com.talrera.compose.crash

import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject
import java.io.IOException
import java.util.concurrent.TimeUnit

/**
 * Gets an upload token for a log file from the upload service (uploadUrl + "token"), then stores
 * the file with uploadFile.
 */
internal class CrashFileUploader(
    private val uploadUrl: String,
    private val uploadFile: (CrashLogStore.Pending, String, CrashUploadBudget) -> String?
) {
    fun upload(pending: CrashLogStore.Pending, budget: CrashUploadBudget) {
        // The call timeout is whatever remains of the budget, but at least 2 s. For example, with
        // 500 ms left the client still allows 2 000 ms.
        val client = OkHttpClient.Builder().callTimeout(budget.remainingMillis(2_000), TimeUnit.MILLISECONDS).build()
        val url = (uploadUrl + "token").toHttpUrl().newBuilder().addQueryParameter("key", pending.key).build()
        val token = client.newCall(Request.Builder().url(url).build()).execute().use { response ->
            if (!response.isSuccessful) throw IOException("Upload token HTTP ${response.code}")
            // A missing body is treated as an empty JSON object, so optString yields an empty
            // token, which the next check rejects.
            JSONObject(response.body?.string() ?: "{}").optString("token")
        }
        if (token.isEmpty()) throw IOException("No upload token")
        // A null result from uploadFile means the file wasn't stored; a non-null value is not
        // used.
        uploadFile(pending, token, budget) ?: throw IOException("Crash file not stored")
    }
}
