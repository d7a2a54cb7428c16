/*
 * Sends a Base64 image conversion result to the page, keyed by requestId. A success sends the data
 * with an empty error. A failure is logged with its URL and sends empty data with the exception
 * message.
 */
package com.zalnelin.quzhua.moudle.login

import com.talrera.compose.util.LogUtil

class ImageBase64Task(
    private val result: Result<String>,
    private val activity: WebViewActivity,
    private val requestId: String,
    private val url: String
) {
    fun run() {
        result.onSuccess { base64 ->
            activity.sendImageBase64Result(requestId, true, base64, "")
        }
        val exception = result.exceptionOrNull()
        if (exception != null) {
            LogUtil.e("远程图片转换Base64失败: " + exception.message + ", url=" + url)
            activity.sendImageBase64Result(requestId, false, "", exception.message ?: "图片下载失败")
        }
    }
}
