/*
 * Asks the user to confirm a catch with three buttons and a 10-second countdown shown on the
 * negative button. Each choice is recorded in clickState before the dialog is dismissed. The
 * dismiss listener set in onCreate calls the listener's left button only when that state is FALSE,
 * which covers both an explicit decline and a timeout. The other two buttons pass 997 or 996 to
 * onClickRightBtn, and only when the network is available.
 */
package com.talrera.module.guaka

import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import com.fenrorel.agentclient.R
import com.talrera.compose.util.LUtils
import com.talrera.compose.util.LogUtil
import com.talrera.module.base.CompatDialogK
import com.talrera.view.dialog.ITwoBtnClick2Listener
import com.talrera.voicebroadcast.databinding.DialogSureCatchBinding

class SureCatchDialog : CompatDialogK<DialogSureCatchBinding>(), View.OnClickListener {
    private var listener: ITwoBtnClick2Listener? = null
    private var clickState = ClickState.NONE
    private var leftTime = 10

    enum class ClickState//客户操作状态，到时间默认不操作
    {
        NONE,
        TRUE,
        FALSE
    }

    private val mTimer by lazy {
        TimeCount(leftTime * 1000L, 1000)
    }

    var buttonEndTime: Long = 0

    companion object {
        @JvmStatic
        fun newInstance(listener: ITwoBtnClick2Listener): SureCatchDialog {
            val args = Bundle()
            val fragment = SureCatchDialog()
            fragment.arguments = args
            fragment.listener = listener
            return fragment
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.zn -> {
                // Setting FALSE first makes the dismiss listener fire onClickLeftBtn(1).
                clickState = ClickState.FALSE
                dismissAllowingStateLoss()
            }

            R.id.a11 -> if (LUtils.isNetworkAvailable(activity)) {
                clickState = ClickState.TRUE
                listener?.onClickRightBtn(997, this)
                dismissAllowingStateLoss()
            }

            // clickState stays NONE here, so the dismissal sends no left-button callback.
            R.id.a9e -> {
                if (LUtils.isNetworkAvailable(activity)) {
                    listener?.onClickRightBtn(996, this)
                    dismissAllowingStateLoss()
                }
            }
        }
    }

    private inner class TimeCount(millisInFuture: Long, countDownInterval: Long) :
        CountDownTimer(millisInFuture, countDownInterval) {
        override fun onFinish() { //计时完毕时触发
            // A timeout with no choice counts as a decline. A TRUE set earlier is kept, so no left
            // callback follows.
            if (clickState == ClickState.NONE) {
                clickState = ClickState.FALSE
            }
            buttonEndTime = 0
            dismissAllowingStateLoss()
        }

        override fun onTick(millisUntilFinished: Long) {
            val leftS = millisUntilFinished / 1000
            // Integer division gives whole seconds: 9400 ms left reads 9s, and buttonEndTime keeps
            // the same value.
            viewBinding.negative.text = "下机（${leftS}s)"
            buttonEndTime = leftS
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setOnDismissListening {
            if (clickState == ClickState.FALSE) listener?.onClickLeftBtn(1, this)
        }
    }

    /**
     * Cancelling stops onFinish from dismissing the dialog or touching the binding after the
     * dialog is destroyed.
     */
    override fun onDestroy() {
        mTimer.cancel()
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding.negative.setOnClickListener(this)
        viewBinding.positive.setOnClickListener(this)
        viewBinding.stSure.setOnClickListener(this)
        mTimer.start()
        LogUtil.dx("弹出确认抓中弹框")
    }
}
