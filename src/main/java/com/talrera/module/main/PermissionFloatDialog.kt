/*
 * Shows a text passed to newInstance in a dialog and closes when told to over EventBus. It
 * registers with the default bus in onCreate and unregisters in onDestroy, so it receives events
 * for its whole lifetime. onEventMainThread dismisses it when a MsgEvent arrives whose what equals
 * EVENT_CLOSE_PERMISSION, and any other value is ignored.
 */
package com.talrera.module.main

import android.os.Bundle
import android.view.View
import com.fenrorel.agentclient.R
import com.talrera.compose.bean.MsgEvent
import com.talrera.constant.MyConstants
import com.talrera.module.base.CompatDialogK
import com.talrera.voicebroadcast.databinding.FrPermissionFloatBinding
import de.greenrobot.event.EventBus

class PermissionFloatDialog : CompatDialogK<FrPermissionFloatBinding>() {

    /**
     * Also kept in arguments, so a recreated dialog reads the text back from there.
     */
    private var content: String? = null

    companion object {
        @JvmStatic
        fun newInstance(content: String): PermissionFloatDialog {

            val args = Bundle()
            args.putString("content", content)
            val dialog = PermissionFloatDialog()
            dialog.arguments = args
            dialog.content = content
            return dialog
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.h2)
        // Paired with the unregister in onDestroy; without that, the bus would keep a reference to
        // a destroyed dialog.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    fun onEventMainThread(eventType: MsgEvent) {
        when (eventType.what) {
            MyConstants.EVENT_CLOSE_PERMISSION -> {
                // Allowing state loss lets the event close the dialog even after the host has
                // saved its state.
                dismissAllowingStateLoss()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding.stTips.text = content ?: arguments?.getString("content")
    }
}
