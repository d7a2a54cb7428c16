/*
 * Fetches doll details for one dollId through DollService once the view is created, and loads the
 * returned image3 into ivImg. Build it with newInstance, because dollId is lateinit and reqData
 * reads it.
 */
package com.talrera.module.pictureResult

import android.os.Bundle
import android.view.View
import com.fenrorel.agentclient.R
import com.talrera.bean.other.DollsDetailsEntity
import com.talrera.compose.bean.BaseEntity
import com.talrera.compose.net.Tcallback
import com.talrera.module.app.App
import com.talrera.module.base.CompatDialogK
import com.talrera.net.DollService
import com.talrera.util.image.ImageUtil
import com.talrera.voicebroadcast.databinding.DialogPictureDetailBinding

class PictureDetailDialog : CompatDialogK<DialogPictureDetailBinding>() {

    private lateinit var dollId: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Called in onCreate, before the dialog is built, so the no-title style takes effect.
        setStyle(STYLE_NO_TITLE, R.style.iq)
    }

    companion object {
        @JvmStatic
        fun newInstance(dollId: String) = PictureDetailDialog().apply {
            this.dollId = dollId
            arguments = Bundle().apply {
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setCanceledOnTouchOutside(true)
        reqData()
    }

    private fun reqData() {
        App.retrofit.create(DollService::class.java).requestDollsDetails(dollId)
            .enqueue(object : Tcallback<BaseEntity<DollsDetailsEntity>>() {
                override fun onCallback(t: BaseEntity<DollsDetailsEntity>, code: Int) {
                    // Only a code above 0 loads the image, and the safe call skips loading if the
                    // binding is already gone.
                    if (code > 0) {
                        ImageUtil.loadInto(this@PictureDetailDialog, t.data.image3, viewBinding?.ivImg)
                    }
                }
            })
    }
}
