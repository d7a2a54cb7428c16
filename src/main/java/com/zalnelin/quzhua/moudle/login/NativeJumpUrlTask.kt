package com.zalnelin.quzhua.moudle.login

import android.webkit.WebView
import kotlinx.coroutines.delay
import org.json.JSONObject

class NativeJumpUrlTask(
    private val isNoAccess: Boolean,
    private val activity: WebViewActivity,
    private val view: WebView?,
    private val linkUrl: String
) {
    suspend fun run() {
        // When access is denied, the jump waits 2 s.
        if (isNoAccess) {
            delay(2000)
        }
        // Checked after the delay, since the active WebView may have changed meanwhile.
        if (activity.isActiveWebView(view)) {
            // quoted as a JS string literal so the URL cannot break out of the call
            view?.evaluateJavascript("window.app.nativeJumpUrl(" + JSONObject.quote(linkUrl) + ")", null)
        }
    }
}
