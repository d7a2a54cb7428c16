/*
 * Hosts one WebView that loads the "url" extra, exposes a JavaScript object named client to the
 * page, and hands non-http links to other apps. Bridge calls arrive on a WebView background
 * thread. All except downloadMedia hop to the main thread through runOnUiThread or lifecycleScope,
 * and enterUrl, nativePay and imageToBase64 first check showsStartHost. Results go back to the
 * page by evaluating window.app callbacks. webView is set in onCreate and cleared in onDestroy, so
 * later callbacks through it do nothing.
 */
package com.zalnelin.quzhua.moudle.login

import android.content.ActivityNotFoundException
import android.content.ContentValues
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.util.Base64
import android.webkit.JavascriptInterface
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.alibaba.fastjson.JSON
import com.talrera.bean.WebInfo
import com.talrera.bean.account.Account
import com.talrera.compose.bean.PayReqV2
import com.talrera.compose.main.ComposeManager
import com.talrera.compose.util.ToastUtil
import com.talrera.constant.MyConstants
import com.talrera.module.app.App
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.zalnelin.quzhua.R
import com.zalnelin.quzhua.bean.DownloadMediaRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.Request
import org.json.JSONObject
import java.io.File

/**
 * This flavour's H5 shell: shows the page of extra "url" and answers its "client" bridge (user
 * info, pay, third-party links, media download, image as Base64) through the tasks of this package.
 */
class WebViewActivity : AppCompatActivity() {
    var webView: WebView? = null
    private var startHost: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = WebView(this)
        view.settings.javaScriptEnabled = true
        view.settings.domStorageEnabled = true
        view.addJavascriptInterface(AndroidJavaScript(view), "client")
        // startHost comes from the same extra that is loaded below, and a missing or host-less URL
        // leaves it null. If the page later moves to another host, showsStartHost turns false.
        startHost = Uri.parse(intent.getStringExtra("url") ?: "").host
        view.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(v: WebView, request: WebResourceRequest): Boolean {
                val url = request.url.toString()
                // Returning false lets the WebView load http and https itself. Any other scheme
                // goes to handleAppLink, and the WebView does not navigate.
                if (url.startsWith("http")) return false
                handleAppLink(url)
                return true
            }
        }
        setContentView(view)
        webView = view
        view.loadUrl(intent.getStringExtra("url") ?: "")
    }

    override fun onDestroy() {
        // destroy runs before the reference is cleared, so the WebView is released. Later
        // callbacks then see null and skip the page.
        webView?.destroy()
        webView = null
        super.onDestroy()
    }

    fun isActiveWebView(view: WebView?): Boolean = view != null && view === webView

    /** True while the page shown is on the host the shell opened with; only such a page gets the session, pay and pictures. */
    fun showsStartHost(): Boolean = Uri.parse(webView?.url ?: "").host == startHost

    /** Opens a link of another app (weixin://, alipays://, ...). */
    fun handleAppLink(url: String) {
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (e: ActivityNotFoundException) {
            ToastUtil.show("未安装对应的应用")
        }
    }

    fun reportDownloadResult(request: DownloadMediaRequest, success: Boolean, msg: String) {
        // JSONObject's string form is a JS object literal, so the callback receives an object with
        // source, success and msg.
        val result = JSONObject().put("source", request.source).put("success", success).put("msg", msg)
        webView?.evaluateJavascript("window.app.downloadMediaCallback($result)", null)
    }

    /** Copies the downloaded picture or video into the shared album; true when it was saved. */
    fun saveToAlbum(file: File, request: DownloadMediaRequest): Boolean {
        // The type is chosen by extension only. .mp4 in any case goes to video, and everything
        // else goes to images with MIME image/<extension>, or image/jpeg when the name has no
        // extension; for example, a.PNG gives image/PNG.
        val video = file.name.endsWith(".mp4", true)
        val values = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, file.name)
            put(MediaStore.MediaColumns.MIME_TYPE, if (video) "video/mp4" else "image/" + file.extension.ifEmpty { "jpeg" })
        }
        val target = if (video) MediaStore.Video.Media.EXTERNAL_CONTENT_URI else MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        return try {
            val uri = contentResolver.insert(target, values) ?: return false
            // use closes both streams. A null insert has already returned false, and the result is
            // true only when openOutputStream gave a stream and the copy finished; any exception
            // gives false.
            contentResolver.openOutputStream(uri)?.use { out -> file.inputStream().use { it.copyTo(out) } } != null
        } catch (e: Exception) {
            false
        }
    }

    fun sendImageBase64Result(requestId: String, success: Boolean, base64: String, msg: String) {
        val result = JSONObject().put("requestId", requestId).put("success", success).put("base64", base64).put("msg", msg)
        webView?.evaluateJavascript("window.app.imageBase64Callback($result)", null)
    }

    fun launchWxMiniProgram(miniId: String, path: String) {
        val req = WXLaunchMiniProgram.Req()
        req.userName = miniId
        req.path = path
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE
        WXAPIFactory.createWXAPI(this, ComposeManager.getInstance().wechatAppId).sendReq(req)
    }

    fun loadPayHtml(path: String) {
        webView?.loadUrl(path)
    }

    fun startOtherPay(json: JSONObject, payType: String) {
        // payType must be a decimal integer string, or toInt throws NumberFormatException. A
        // missing productId or productType becomes an empty string through optString.
        val req = PayReqV2(json.optString("productId"), json.optString("productType"), payType.toInt())
        ComposeManager.payV2(this, req, OtherPayCallback(req, this))
    }

    inner class AndroidJavaScript(val webView: WebView) {
        private val activity get() = this@WebViewActivity

        @JavascriptInterface
        fun enterUrl() {
            val info = WebInfo()
            info.platform = "Android"
            info.appName = getString(R.string.app_name)
            info.downFrom = App.downLoadUrl
            info.version = App.curVersion
            info.imei = MyConstants.IMEI
            info.userId = Account.curUid()
            info.sessionId = Account.curSid()
            val json = JSON.toJSONString(info)
            // The info is built on the bridge thread, but the host check and the task run on the
            // UI thread, because showsStartHost reads the WebView's url.
            runOnUiThread { if (showsStartHost()) EnterUrlTask(activity, this, json).run() }
        }

        @JavascriptInterface
        fun nativePay(param: String) = runOnUiThread { if (showsStartHost()) NativePayTask(param, activity).run() }

        @JavascriptInterface
        fun gotoMini(url: String, confirmed: Boolean) = runOnUiThread { GotoMiniTask(confirmed, activity, url).run() }

        @JavascriptInterface
        fun nativeJumpUrl(url: String, noAccess: Boolean) {
            // lifecycleScope runs the task on the main thread and cancels the coroutine when the
            // activity is destroyed.
            lifecycleScope.launch { NativeJumpUrlTask(noAccess, activity, webView, url).run() }
        }

        @JavascriptInterface
        fun downloadMedia(source: String) {
            val request = DownloadMediaRequest()
            request.source = source
            // The saved name is the URL's last path segment, or media when the URL has no path.
            ComposeManager.download(activity, source, Uri.parse(source).lastPathSegment ?: "media", DownloadMediaCallback(request, activity))
        }

        @JavascriptInterface
        fun imageToBase64(requestId: String, url: String) = runOnUiThread {
            // The host is checked on the UI thread; the download then runs on Dispatchers.IO
            // because execute blocks.
            if (showsStartHost()) lifecycleScope.launch(Dispatchers.IO) {
                // runCatching turns any failure, including a non-2xx status, into a failed Result.
                // For example, a 404 response throws HTTP 404, and ImageBase64Task receives that
                // exception.
                val result = runCatching {
                    App.client.newCall(Request.Builder().url(url).build()).execute().use {
                        if (!it.isSuccessful) throw IllegalStateException("HTTP " + it.code)
                        Base64.encodeToString(it.body!!.bytes(), Base64.NO_WRAP)
                    }
                }
                withContext(Dispatchers.Main) { ImageBase64Task(result, activity, requestId, url).run() }
            }
        }
    }
}
