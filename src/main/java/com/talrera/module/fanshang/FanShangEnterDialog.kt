/*
 * Shows pool contents before drawing. It embeds a FanShangShowFragment built from the ShangChiBean
 * given to newInstance and lists the remaining and total item counts. The bean is kept only in a
 * field, so a dialog rebuilt from saved state has none and closes at once.
 */
package com.talrera.module.fanshang

import android.os.Bundle
import android.view.View
import com.fenrorel.agentclient.R
import com.talrera.bean.ShangChiBean
import com.talrera.module.base.CompatDialogK
import com.talrera.voicebroadcast.databinding.DialogFanshangEnterBinding

/**
 * 翻赏入口对话框
 */
class FanShangEnterDialog : CompatDialogK<DialogFanshangEnterBinding>() {
    /**
     * Set only through newInstance. onViewCreated reads it, and closes a dialog rebuilt without it.
     */
    private lateinit var data: ShangChiBean

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.iq)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!::data.isInitialized) {
            dismissAllowingStateLoss()
            return
        }
        viewBinding?.apply {
            val fragment = FanShangShowFragment.newInstance(data)
            childFragmentManager.beginTransaction().add(R.id.mv, fragment).commitAllowingStateLoss()
            // For example, leftNum 3 and poolNum 10 display as 余3件/总数10件.
            tvCount.text = "赏品数量（余${data.leftNum}件/总数${data.poolNum}件）"
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(data: ShangChiBean) = FanShangEnterDialog().apply {
            // The Bundle stays empty; data lives only in the field that onViewCreated checks.
            arguments = Bundle()
            this.data = data
        }
    }

}
