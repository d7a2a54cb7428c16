/*
 * A CompatDialogK dialog that lets a touch outside close it once its view exists; newInstance
 * gives it an empty arguments Bundle.
 */
package com.talrera.module.agroa

import android.os.Bundle
import android.view.View
import com.talrera.module.base.CompatDialogK
import com.talrera.voicebroadcast.databinding.DialogAgoraPermissionBinding

class AgoraPermissionDialog : CompatDialogK<DialogAgoraPermissionBinding>() {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = getViewBinding()
        setCanceledOnTouchOutside(true)
    }

    companion object {

        @JvmStatic
        fun newInstance() = AgoraPermissionDialog().apply {
            arguments = Bundle().apply {

            }
        }
    }
}
