/*
 * Shows a play type's guide as one image in a dialog. The first tap swaps the small picture for
 * the big one and the second tap closes the dialog; showingBig records which step comes next.
 * onDismiss posts the guide-finish event on the default EventBus.
 */
package com.talrera.module.wawajiLive

import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import com.talrera.bean.live.PlayTypeEntity
import com.talrera.constant.MyConstants
import com.talrera.module.base.CompatDialogK
import com.talrera.util.image.ImageUtil
import com.talrera.voicebroadcast.databinding.DialogPlayGuideBinding
import de.greenrobot.event.EventBus

/**
 * Play-type guide of a room: the small guide picture first, a tap shows the big one, the next tap
 * closes; closing lets the room continue (EVENT_ZHIBOJIAN_GUIDE_FINISH).
 */
class PlayRoomGuideDialog : CompatDialogK<DialogPlayGuideBinding>() {
    /**
     * Set only by newInstance and not stored in the arguments, so a dialog the system recreates
     * has it uninitialized.
     */
    private lateinit var playType: PlayTypeEntity
    private var showingBig = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a play type there is no picture to load, so the dialog closes at once.
        if (!::playType.isInitialized) {
            dismissAllowingStateLoss()
            return
        }
        ImageUtil.loadInto(this, playType.smallGuideImg, viewBinding.img)
        viewBinding.img.setOnClickListener {
            if (showingBig) {
                dismissAllowingStateLoss()
            } else {
                showingBig = true
                ImageUtil.loadInto(this, playType.bigGuideImg, viewBinding.img)
            }
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Posted on every dismissal, whatever closed the dialog.
        EventBus.getDefault().post(MyConstants.EVENT_ZHIBOJIAN_GUIDE_FINISH)
    }

    companion object {
        @JvmStatic
        fun newInstance(playType: PlayTypeEntity) = PlayRoomGuideDialog().apply {
            arguments = Bundle()
            this.playType = playType
        }
    }
}
