/*
 * Shows a coupon pop-up whose image is the gift picture from a PopImgIq handed in through
 * newInstance. Its view setup records one display event, loads the image and attaches a click
 * handler. The handler opens the register package URL and records a click event with the same
 * advertise fields.
 */
package com.talrera.module.common

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.talrera.bean.PopRegister
import com.talrera.bean.im.PopImgIq
import com.talrera.module.base.CompatDialogK
import com.talrera.util.APPUtils
import com.talrera.util.image.ImageUtil
import com.talrera.voicebroadcast.databinding.DialogPopImgBinding

class PopImgDialog : CompatDialogK<DialogPopImgBinding>() {
    companion object {
        @JvmStatic
        fun newInstance(popImgIq: PopImgIq): PopImgDialog {
            val args = Bundle()
            val fragment = PopImgDialog()
            fragment.arguments = args
            // The arguments bundle stays empty, so popImgIq lives only in memory; a dialog rebuilt
            // without it closes.
            fragment.popImgIq = popImgIq
            return fragment
        }
    }

    private lateinit var popImgIq: PopImgIq

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This check must run before any read of popImgIq, because reading an uninitialized
        // lateinit property throws.
        if (!::popImgIq.isInitialized) {
            dismissAllowingStateLoss()
            return
        }
        // The display event is sent each time the view is created, before the image has loaded.
        val eventMap = hashMapOf<String, Any>()
        eventMap["sf_msg_title"] = "派券弹框"
        eventMap["advertise_type"] = "其他"
        APPUtils.eventPoint("PlanPopupDisplay", eventMap)

        val vb = viewBinding
        ImageUtil.loadInto(this@PopImgDialog, popImgIq.gift.itemPic, vb.img)
        vb.img.setOnClickListener {
            APPUtils.jumpUrl(context, popImgIq.registerPackage?.url)

            val data = hashMapOf<String, Any>()
            data["advertise_name"] = "派券弹框"
            data["advertise_type"] = "其他"
            data["advertise_id"] = ""
            // TextUtils.isEmpty treats null as empty, so a missing registerPackage or URL is
            // logged as "". Any other URL is logged as given.
            if (TextUtils.isEmpty(popImgIq.registerPackage?.url)) {
                data["target_url"] = ""
            } else {
                data["target_url"] = popImgIq.registerPackage?.url.toString()
            }
            APPUtils.eventPoint("PlanPopupClick", data)
        }
    }
}
