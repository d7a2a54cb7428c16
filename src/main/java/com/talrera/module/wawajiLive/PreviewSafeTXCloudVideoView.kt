/*
 * Video view that skips the TXCloudVideoView attach logic when drawn in a layout editor preview,
 * where isInEditMode returns true.
 */
package com.talrera.module.wawajiLive

import android.content.Context
import android.util.AttributeSet
import com.tencent.rtmp.ui.TXCloudVideoView

class PreviewSafeTXCloudVideoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    TXCloudVideoView(context, attrs) {
    override fun onAttachedToWindow() {
        if (isInEditMode()) {
            return
        }
        super.onAttachedToWindow()
    }
}
