/*
 * Shows a won box result page inside a FlipCardResultV2Dialog and sends its button clicks back to
 * that dialog's listener. newInstance stores the box info and tradingCatch in fields.
 * onViewCreated fills the cover, title and button texts from those fields and from the parent's
 * leftTime and listener. onClick then sets the parent's clickState and either dismisses the dialog
 * or calls onClickLeftBtn or onClickRightBtn with code 1, 998 or 999. Which path runs depends on
 * whether the listener is null, a WaWaFragment or anything else.
 */
package com.talrera.module.flipCard

import android.os.Bundle
import android.view.View
import com.fenrorel.agentclient.R
import com.talrera.bean.other.FlipCardJCInfo
import com.talrera.kt.args
import com.talrera.module.base.BaseKtFragment
import com.talrera.module.wawajiLive.WaWaFragment
import com.talrera.util.image.ImageUtil
import com.talrera.voicebroadcast.databinding.FrFlipCardSuccessBinding

class FlipCardSuccessFragment : BaseKtFragment<FrFlipCardSuccessBinding>(), View.OnClickListener {
    private lateinit var data: FlipCardJCInfo.BoxInfo
    /**
     * This needs a FlipCardResultV2Dialog parent, and the cast first runs on first use in
     * onViewCreated or onClick; every later access reuses the same parent reference.
     */
    private val fragment by lazy { parentFragment as FlipCardResultV2Dialog }

    /**
     * Only the value 1 is checked, and it makes onViewCreated pass ivBj to show; the default 0
     * leaves ivBj untouched.
     */
    private var tradingCatch = 0

    override fun onClick(v: View) {
        // Each click first resets the dialog's click state; the a11 branch with a listener and the
        // zn branch outside the live room set it back to TRUE before forwarding.
        fragment.clickState = FlipCardResultV2Dialog.ClickState.FALSE
        when (v.id) {
            R.id.qn -> {
                // qn closes the dialog directly with clickState left FALSE, and no listener is
                // called.
                fragment.dismissAllowingStateLoss()
            }
            R.id.zn -> {
                // Without a listener, or inside the live room, the dialog stays open
                if (fragment.listener is WaWaFragment || fragment.listener == null) {
                    // With a null listener the safe call does nothing, so the click has no effect;
                    // a WaWaFragment gets code 998 while clickState is still FALSE.
                    fragment.listener?.onClickRightBtn(998, fragment)
                } else {
                    fragment.clickState = FlipCardResultV2Dialog.ClickState.TRUE
                    // The left callback runs while the dialog is still shown, and the dialog is
                    // dismissed only afterwards.
                    fragment.listener?.onClickLeftBtn(1, fragment)
                    fragment.dismissAllowingStateLoss()
                }
            }
            R.id.a11 -> {
                if (fragment.listener == null) {
                    fragment.dismissAllowingStateLoss()
                } else {
                    fragment.clickState = FlipCardResultV2Dialog.ClickState.TRUE
                    // Here the dialog is not dismissed, so closing it is left to the listener that
                    // receives code 999.
                    fragment.listener?.onClickRightBtn(999, fragment)
                }
            }
            else -> {

            }
        }
    }

    companion object {
        /**
         * data and tradingCatch are assigned only here; a page rebuilt without them stays empty
         * while its dialog closes.
         */
        fun newInstance(data: FlipCardJCInfo.BoxInfo, tradingCatch: Int): FlipCardSuccessFragment {
            return FlipCardSuccessFragment()
                .args {}
                .apply {
                    this.data = data
                    this.tradingCatch = tradingCatch
                }
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!::data.isInitialized) return
        viewBinding?.run {
            if (tradingCatch == 1) show(ivBj)

            ImageUtil.loadInto(this@FlipCardSuccessFragment, data.cover, civImg)

            // For example, a leftTime of 5 gives "再来一局 5s"; when there is no listener this text is
            // replaced below.
            positive.text = "再来一局 ${fragment.leftTime}" + "s"
            tvTitle.text = "恭喜获得 ${data.dollName}"

            // A null listener hides negative and relabels positive, a WaWaFragment keeps the
            // layout's own texts, and any other listener gets the "下次再战" label.
            when (fragment.listener) {
                null -> {
                    hide(negative)
                    positive.text = "太棒了"
                }
                is WaWaFragment -> {
                }
                else -> negative.text = "下次再战"
            }
            // Click listeners are attached in all three cases, including when negative is hidden.
            negative.setOnClickListener(this@FlipCardSuccessFragment)
            positive.setOnClickListener(this@FlipCardSuccessFragment)

            ivClose.setOnClickListener(this@FlipCardSuccessFragment)
        }
    }

}
