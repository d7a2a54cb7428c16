/*
 * Shows the gold won from a lucky bag with a glow animation, which is started when the view is
 * created and cancelled in onDestroy; the single button closes the dialog.
 */
package com.talrera.module.agroa

import android.os.Bundle
import android.view.View
import com.talrera.module.base.CompatDialogK
import com.talrera.voicebroadcast.databinding.DialogLuckyBagWinBinding

class LuckyBagWinDialog : CompatDialogK<DialogLuckyBagWinBinding>() {
    companion object {
        @JvmStatic
        fun newInstance(gold: String): LuckyBagWinDialog {
            val args = Bundle()
            args.putString("gold", gold)
            val fragment = LuckyBagWinDialog()
            fragment.arguments = args
            // The amount is kept in a field and also in the arguments, so a re-created
            // instance can restore it before onViewCreated reads it.
            fragment.gold = gold
            return fragment
        }
    }

    private lateinit var gold: String

    override fun onDestroy() {
        viewBinding?.ivAnimGuang?.cancel()
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The field is set only by newInstance, so after re-creation the amount is read back from
        // the arguments.
        if (!::gold.isInitialized) gold = arguments?.getString("gold").orEmpty()
        viewBinding?.run {
            ivAnimGuang.startAnimation()
            // For gold "50" the text reads 恭喜获得50金币！
            tvGold.text = StringBuilder().append("恭喜获得").append(gold).append("金币！").toString()
            ivButton.setOnClickListener { dismissAllowingStateLoss() }
        }
    }
}
