package com.talrera.module.fanshang

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import com.talrera.util.image.ImageUtil
import com.talrera.view.URLDrawable

/**
 * Fills an HTML image placeholder of FanShangExplain once its picture is loaded, scaled down to
 * the text width, and lays the text out again.
 */
class ImageLoadCallback(private val urlDrawable: URLDrawable, private val explain: FanShangExplain) : ImageUtil.DownOnlyListener {
    override fun success(bitmap: Bitmap) {
        val textView = explain.viewBinding?.tvExplain ?: return
        val maxWidth = textView.width - textView.paddingLeft - textView.paddingRight
        val width = if (maxWidth in 1 until bitmap.width) maxWidth else bitmap.width
        val height = bitmap.height * width / bitmap.width
        val drawable = BitmapDrawable(textView.resources, bitmap)
        drawable.setBounds(0, 0, width, height)
        urlDrawable.setBounds(0, 0, width, height)
        urlDrawable.setDrawable(drawable)
        textView.text = textView.text
    }

    override fun failed() {
    }
}
