/*
 * Plays a one-off animation in a dialog and closes itself when it finishes. On view creation it
 * first writes false to MMKV under a key built from "newyear", the current account uid and the
 * formatted current time. Then it registers an end listener on lottieYear and starts the
 * animation.
 */
package com.talrera.module.main

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.os.Bundle
import android.view.View
import com.talrera.bean.account.Account
import com.talrera.module.base.CompatDialogK
import com.talrera.util.TransitionTime
import com.talrera.voicebroadcast.databinding.DialogHappyNewYearBinding
import com.tencent.mmkv.MMKV

class NewYearAnimationDialog : CompatDialogK<DialogHappyNewYearBinding>() {
    companion object {
        @JvmStatic
        fun newInstance(): NewYearAnimationDialog {

            // Arguments stay empty, and nothing is read back from them.
            val args = Bundle()

            val fragment = NewYearAnimationDialog()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        //保存状态
        val currentDate = TransitionTime.formartTime(System.currentTimeMillis())
        MMKV.defaultMMKV()?.encode("newyear${Account.curUid()}$currentDate",false)
        with(viewBinding) {
            // The listener is attached before playAnimation so that the end of this run is seen.
            lottieYear.addAnimatorListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    dismissAllowingStateLoss()
                }
            })
            lottieYear.playAnimation()
        }

    }
}
