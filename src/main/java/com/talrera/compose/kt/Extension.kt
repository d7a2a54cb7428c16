package com.talrera.compose.kt

import android.text.Html
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View
import android.widget.TextView
import android.widget.Toast
import com.talrera.module.app.App

/** Shows HTML text; a tap on one of its links passes the link's address to onLink. */
fun TextView.setRichTextContent(html: String?, onLink: (String) -> Unit) {
    val text = SpannableStringBuilder(Html.fromHtml(html ?: "", Html.FROM_HTML_MODE_LEGACY))
    for (span in text.getSpans(0, text.length, URLSpan::class.java)) {
        val start = text.getSpanStart(span)
        val end = text.getSpanEnd(span)
        text.removeSpan(span)
        text.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) = onLink(span.url)
        }, start, end, 0)
    }
    this.text = text
    movementMethod = LinkMovementMethod.getInstance()
}

/** Toast of msg for duration (Toast.LENGTH_SHORT or LENGTH_LONG); null or empty text shows none. */
fun <T> T.showToast(duration: Int, msg: String?) {
    if (!msg.isNullOrEmpty()) Toast.makeText(App.mContext, msg, duration).show()
}
