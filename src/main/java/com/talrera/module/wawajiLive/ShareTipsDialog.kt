/*
 * Shows a notice whose text fills R.string.qu with a verb chosen by the from argument, and closes
 * when the OK button is tapped.
 */
package com.talrera.module.wawajiLive

import android.os.Bundle
import android.view.View
import com.fenrorel.agentclient.R
import com.talrera.module.base.CompatDialogK
import com.talrera.voicebroadcast.databinding.DialogShareTipsBinding

class ShareTipsDialog : CompatDialogK<DialogShareTipsBinding>() {
    private var from: Int = 0

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Reads from from the arguments, falling back to the field value when the key or the
        // bundle is missing.
        from = arguments?.getInt("from", from) ?: from
        viewBinding.apply {
            tvXieyi.text = getString(
                R.string.qu, when (from) {
                    0 -> {
                        "分享"
                    }
                    1 -> {
                        "上传"
                    }
                    else -> {
                        "保存"
                    }
                }
            )
            btnOk.setOnClickListener {
                dismissAllowingStateLoss()
            }
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(from: Int): ShareTipsDialog {
            val args = Bundle()
            args.putInt("from", from)
            val fragment = ShareTipsDialog()
            fragment.from = from
            fragment.arguments = args
            return fragment
        }
    }
}
