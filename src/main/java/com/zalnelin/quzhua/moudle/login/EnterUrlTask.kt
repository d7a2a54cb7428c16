/*
 * Passes the JSON to the page's window.app.getUserInfo, but only while the script's WebView is
 * still the active one.
 */
package com.zalnelin.quzhua.moudle.login

class EnterUrlTask(
    private val activity: WebViewActivity,
    private val script: WebViewActivity.AndroidJavaScript,
    private val json: String
) {
    fun run() {
        if (activity.isActiveWebView(script.webView)) {
            activity.webView?.evaluateJavascript("window.app.getUserInfo($json)", null)
        }
    }
}
