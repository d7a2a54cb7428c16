/*
 * Link movement method that opens tapped URL spans in the app's WebViewActivity instead of handing
 * them to the default link handling.
 */
package com.talrera.view

import android.content.Context
import android.text.Layout
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.view.MotionEvent
import android.widget.TextView
import com.talrera.module.main.WebViewActivity

class InternalMovementMethod(private val context: Context) : LinkMovementMethod() {

    override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
        val action = event.action
        if (action == MotionEvent.ACTION_UP) {
            var x = event.x.toInt()
            var y = event.y.toInt()

            // The touch point is moved into layout coordinates by removing padding and adding
            // scroll, then mapped to a line and character offset.
            x -= widget.totalPaddingLeft
            y -= widget.totalPaddingTop

            x += widget.scrollX
            y += widget.scrollY

            val layout: Layout = widget.layout
            val line = layout.getLineForVertical(y)
            val off = layout.getOffsetForHorizontal(line, x.toFloat())

            val links = buffer.getSpans(off, off, URLSpan::class.java)
            // Only ACTION_UP over a URLSpan is consumed here, with the first span winning when
            // several cover the offset; every other event goes to LinkMovementMethod.
            if (links.isNotEmpty()) {
                val clickedSpan = links[0]
                val url = clickedSpan.url
                openInInternalBrowser(url)
                return true
            }
        }
        return super.onTouchEvent(widget, buffer, event)
    }

    private fun openInInternalBrowser(url: String) {
        WebViewActivity.toWebView(context, url)
    }
}
