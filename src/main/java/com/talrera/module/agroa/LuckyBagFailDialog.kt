/*
 * Shows a fixed lucky-bag failure message whose only action is a button that closes the dialog; it
 * takes no data, so a re-created instance shows the same content.
 */
package com.talrera.module.agroa

import android.os.Bundle
import android.view.View
import com.talrera.module.base.CompatDialogK
import com.talrera.voicebroadcast.databinding.DialogLuckyBagFailBinding

class LuckyBagFailDialog : CompatDialogK<DialogLuckyBagFailBinding>() {
    companion object {
        @JvmStatic
        fun newInstance(): LuckyBagFailDialog {
            val args = Bundle()
            val fragment = LuckyBagFailDialog()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding?.ivButton?.setOnClickListener { dismissAllowingStateLoss() }
    }

}
