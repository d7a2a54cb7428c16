/*
 * Shows the flip-card activity rules page in a com.tencent.smtt WebView. newInstance stores type
 * both in a field and in the arguments bundle, and onViewCreated reads it back so a recreated
 * fragment keeps it. The web view is then configured, every link it tries to open is handed to
 * APPUtils.jumpUrl, and it loads the protocol URL with type as the query parameter.
 */
package com.talrera.module.flipCard

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import com.talrera.compose.util.LogUtil
import com.talrera.kt.args
import com.talrera.module.app.AppConfig
import com.talrera.module.base.BaseKtFragment
import com.talrera.util.APPUtils
import com.talrera.voicebroadcast.databinding.FrUserKnowFullBinding
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient

/**
 *  翻牌活动规则
 */
class RuleFragment : BaseKtFragment<FrUserKnowFullBinding>() {
    private var type = 0

    companion object {
        @JvmStatic
        fun newInstance(type: Int = 0): RuleFragment {
            return RuleFragment()
                .args {}.apply {
                    this.type = type
                    (arguments ?: Bundle().also { arguments = it }).putInt("type", type)
                }
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The value from the arguments wins; the field is only the fallback when there are no
        // arguments or no "type" key.
        type = arguments?.getInt("type", type) ?: type
        viewBinding?.run {
            webView.settings.javaScriptEnabled = true
            webView.settings.setSupportZoom(false)
            webView.settings.builtInZoomControls = false
            webView.settings.displayZoomControls = false

            // 2: mixed content compatibility mode
            webView.settings.mixedContentMode = 2
            webView.settings.domStorageEnabled = true

            webView.settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
            webView.settings.useWideViewPort = true
            webView.settings.loadWithOverviewMode = false
            webView.settings.pluginState = WebSettings.PluginState.ON
            webView.settings.allowFileAccess = true

            webView.webViewClient = object : WebViewClient() {
                // Returning true for every URL stops the WebView from navigating itself, so any
                // link click goes through jumpUrl instead.
                override fun shouldOverrideUrlLoading(webView: WebView, s: String): Boolean {
                    APPUtils.jumpUrl(context, s)
                    return true
                }
            }

            // For example, type 0 gives PHP_API_URL followed by "client/play/actProtocol?type=0".
            val url = AppConfig.PHP_API_URL + "client/play/actProtocol?type=$type"
            LogUtil.dx("RuleFragment url-> ${url}")
            webView.loadUrl(url)

        }
    }

}
