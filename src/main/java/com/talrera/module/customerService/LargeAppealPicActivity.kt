/*
 * Shows the local image whose path comes in the "data" extra, and closes when the close button is
 * tapped.
 */
package com.talrera.module.customerService

import android.content.Context
import android.content.Intent
import com.talrera.util.image.ImageUtil
import com.talrera.voicebroadcast.databinding.AcLargeAppealPicBinding
import com.dorsavik.ukaka.module.base.BaseKtActivity

/**
 * 申诉图片大图查看
 */
class LargeAppealPicActivity : BaseKtActivity<AcLargeAppealPicBinding>() {

    override fun initData() {
        super.initData()
        viewBinding?.let {
            // The path is read straight from the intent, so it is null unless the activity was
            // started with that extra, as start does.
            ImageUtil.loadLocal(this, intent.getStringExtra("data"), it.image)
            it.ivClose.setOnClickListener {finish()}
        }
    }

    companion object {
        @JvmStatic
        fun start(context: Context, path: String) {
            val intent = Intent(context, LargeAppealPicActivity::class.java)
            intent.putExtra("data", path)
            context.startActivity(intent)
        }
    }
}
