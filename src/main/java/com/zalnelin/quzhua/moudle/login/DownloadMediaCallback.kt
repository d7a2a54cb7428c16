/*
 * Reports the result of a media download back to the hosting WebViewActivity. A failure shows a
 * toast and reports a failed result on the UI thread. A downloaded file is saved to the album on
 * the IO dispatcher, and the result is then reported from the main thread.
 */
package com.zalnelin.quzhua.moudle.login

import androidx.lifecycle.lifecycleScope
import com.zalnelin.quzhua.bean.DownloadMediaRequest
import com.talrera.compose.net.HttpDownloadAdapter
import com.talrera.compose.util.LogUtil
import com.talrera.compose.util.ToastUtil
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DownloadMediaCallback(
    private val request: DownloadMediaRequest,
    private val activity: WebViewActivity
) : HttpDownloadAdapter() {
    /**
     * The toast always shows the generic failure text. The reported message uses the throwable's
     * own message, and falls back to that text when e or its message is null.
     */
    private fun reportDownloadError(e: Throwable?, activity: WebViewActivity, request: DownloadMediaRequest) {
        val msg = e?.message ?: "下载失败"
        ToastUtil.show("下载失败")
        activity.reportDownloadResult(request, false, msg)
    }

    private fun reportDownloadFailure(activity: WebViewActivity, request: DownloadMediaRequest) {
        ToastUtil.show("下载失败")
        activity.reportDownloadResult(request, false, "下载失败")
    }

    override fun onDownloadFail(file: File?, e: Throwable?) {
        super.onDownloadFail(file, e)
        LogUtil.e("媒体下载失败: " + e?.message)
        activity.runOnUiThread {
            reportDownloadError(e, activity, request)
        }
    }

    override fun onDownloadSuccess(file: File?) {
        super.onDownloadSuccess(file)
        LogUtil.dx("媒体下载成功: " + file?.absolutePath + ", source=" + request.source)
        // A success callback with no file counts as a failure, because there is nothing to save.
        if (file == null) {
            activity.runOnUiThread {
                reportDownloadFailure(activity, request)
            }
            return
        }
        // This runs in the activity's lifecycleScope, so the save and the report are cancelled if
        // the activity is destroyed first.
        activity.lifecycleScope.launch(Dispatchers.IO) {
            val saved = activity.saveToAlbum(file, request)
            withContext(Dispatchers.Main) {
                // On success the page gets saved=true with an empty message.
                val message = if (saved) "" else "保存失败"
                ToastUtil.show(if (saved) "保存成功" else message)
                activity.reportDownloadResult(request, saved, message)
            }
        }
    }
}
