/*
 * Shows a dialog with a countdown clock and reports its outcome to the listener passed to
 * newInstance: onBackToRoom or onTimeout on a click, or onTimeout when the clock ends or the
 * dialog is dismissed some other way. isClickedButton is shared by the click, timer and dismiss
 * paths, so the dismiss handler does not report onTimeout again once a callback has been sent. The
 * listener lives only in a field, not in arguments, so a recreated dialog has none and its
 * callbacks are skipped.
 */
package com.talrera.module.dialog

import android.os.Bundle
import android.view.View
import com.fenrorel.agentclient.R
import com.talrera.module.base.CompatDialogK
import com.talrera.voicebroadcast.databinding.DialogIdleRecommendBinding
import kotlin.jvm.JvmStatic

/**
 * 描述: 空闲推荐娃娃对话框
 */
class IdleRecommendDialog : CompatDialogK<DialogIdleRecommendBinding>(), View.OnClickListener {

    /**
     * Seconds to count down, used both as the clock's maximum and as its starting value.
     */
    private var leftTime: Int = 10

    private var isClickedButton: Boolean = false
    private var listener: IIdleRecommendListener? = null

    interface IIdleRecommendListener {
        fun onBackToRoom()
        fun onTimeout()
    }

    companion object {
        @JvmStatic
        fun newInstance(listener: IIdleRecommendListener): IdleRecommendDialog {
            val dialog = IdleRecommendDialog()
            dialog.listener = listener
            return dialog
        }
    }

    private fun startCountdown() {
        viewBinding.circleClock.apply {
            setMax(leftTime)
            setLeftSecs(leftTime)
            // The flag is set before dismissing so the dismiss handler does not send a second
            // onTimeout.
            timeFinishListener = {
                if (!isClickedButton) {
                    isClickedButton = true
                    listener?.onTimeout()
                    dismissAllowingStateLoss()
                }
            }
            start()
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.a8n -> {
                isClickedButton = true
                listener?.onBackToRoom()
            }
            R.id.a95 -> {
                isClickedButton = true
                listener?.onTimeout()
            }
        }
        // Any other view id still dismisses, and with the flag still false the dismiss handler
        // then reports onTimeout.
        dismissAllowingStateLoss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        setOnDismissListening {
            if (!isClickedButton) {
                listener?.onTimeout()
            }
        }
    }

    override fun onDestroy() {
        // Stops the clock so its finish callback cannot run after the dialog is destroyed.
        viewBinding.circleClock.cancel()
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        
        startCountdown()
        
        viewBinding.stBackRoom.setOnClickListener(this)
        viewBinding.stOtherDoll.setOnClickListener(this)
    }
}
