/*
 * Shows a dialog whose content text view displays caller-supplied text and lets it scroll.
 * newInstance stores the text in the field and in the arguments bundle. onCreate reads it back
 * from the arguments, and onViewCreated binds it to the view.
 */
package com.talrera.module.coin.buycoin

import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.View
import com.fenrorel.agentclient.R
import com.talrera.module.base.CompatDialogK
import com.talrera.voicebroadcast.databinding.DialogAlipayTipsBinding

class AlipayTipsDialog : CompatDialogK<DialogAlipayTipsBinding>() {

    /**
     * newInstance sets this and also keeps it in the arguments bundle, from which onCreate
     * restores it when the dialog is recreated.
     */
    private lateinit var alipayText: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If the arguments or the key are missing, the field keeps any value newInstance set. If
        // neither set it, reading it in onViewCreated throws.
        arguments?.getString("alipay_text")?.let { alipayText = it }
        setStyle(1, R.style.iq)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Lets text longer than the view's height scroll inside the text view.
        viewBinding.tvContent.movementMethod = ScrollingMovementMethod.getInstance()
        viewBinding.tvContent.text = alipayText
    }

    companion object {
        @JvmStatic
        fun newInstance(alipayText: String): AlipayTipsDialog {
            val args = Bundle()
            args.putString("alipay_text", alipayText)
            val fragment = AlipayTipsDialog()
            fragment.arguments = args
            fragment.alipayText = alipayText
            return fragment
        }
    }
}
