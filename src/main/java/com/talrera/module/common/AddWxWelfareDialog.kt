/*
 * Shows a promotional image dialog for one ad entry and records analytics events when it is
 * displayed and when it is clicked. newInstance sets info directly and leaves the arguments bundle
 * empty, so info is not restored when the dialog is recreated. onViewCreated therefore dismisses
 * the dialog when info is unset. Otherwise it logs a display event and loads the ad image. A tap
 * on the image logs a click event, opens the ad's link and closes the dialog.
 */
package com.talrera.module.common

import android.os.Bundle
import android.view.View
import com.fenrorel.agentclient.R
import com.talrera.bean.main.AdServiceInfo
import com.talrera.module.base.CompatDialogK
import com.talrera.util.APPUtils
import com.talrera.util.image.ImageUtil
import com.talrera.voicebroadcast.databinding.DialogAddWxWelfareBinding
import java.util.HashMap

class AddWxWelfareDialog : CompatDialogK<DialogAddWxWelfareBinding>() {

    lateinit var info: AdServiceInfo.AdServiceInnerInfo

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(1, R.style.h0)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!::info.isInitialized) {
            dismissAllowingStateLoss()
            return
        }

        //用户浏览广告位操作
        val eventMap1 = HashMap<String, Any>()
        eventMap1["sf_msg_title"] = "私域广告位"
        eventMap1["advertise_type"] = "营销广告位"
        // Sent every time the view is created with info set, whether or not the image below loads.
        APPUtils.eventPoint("PlanPopupDisplay", eventMap1)

        ImageUtil.loadInto(requireActivity(), info.adImage, viewBinding.ivPic)

        viewBinding.ivPic.setOnClickListener {
            val eventMap = HashMap<String, Any>()
            eventMap["advertise_name"] = "私域广告位"
            eventMap["advertise_type"] = "营销广告位"
            // Only the click event carries the ad's id and link; the display event has just the
            // two fixed labels.
            eventMap["advertise_id"] = info.id
            eventMap["target_url"] = info.link
            APPUtils.eventPoint("PlanPopupClick", eventMap)

            APPUtils.jumpUrl(requireActivity(), info.link)
            // Dismisses with state loss allowed, so the call does not throw if the activity's
            // state has already been saved by the time of the tap.
            dismissAllowingStateLoss()
        }

    }

    companion object {
        @JvmStatic
        fun newInstance(info: AdServiceInfo.AdServiceInnerInfo): AddWxWelfareDialog {
            val args = Bundle()
            val fragment = AddWxWelfareDialog()
            fragment.info = info
            fragment.arguments = args
            return fragment
        }
    }
}
