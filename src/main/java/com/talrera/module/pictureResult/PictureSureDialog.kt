/*
 * Shows a countdown dialog that dismisses itself on timeout and reports the outcome through an
 * ITwoBtnClick2Listener. onViewCreated may first ask the parent WaWaFragment to snap a game frame,
 * then wires the two buttons and starts the lazily built TimeCount. Ticks relabel the negative
 * button, and clicks or expiry set clickState before dismissing. The dismiss callback set in
 * onCreate calls onClickLeftBtn only when clickState ends as FALSE.
 */
package com.talrera.module.pictureResult

import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import com.fenrorel.agentclient.R
import com.talrera.compose.util.LogUtil
import com.talrera.module.base.CompatDialogK
import com.talrera.module.wawajiLive.WaWaFragment
import com.talrera.view.dialog.ITwoBtnClick2Listener
import com.talrera.voicebroadcast.databinding.DialogPictureSureBinding

class PictureSureDialog : CompatDialogK<DialogPictureSureBinding>(), View.OnClickListener {

    private var clickState = ClickState.NONE
    /**
     * Not set by newInstance; callers must assign it before the view is created, and only the
     * value 99 triggers snapGameFrame.
     */
    var pictureResult = 0
    private var listener: ITwoBtnClick2Listener? = null
    private var leftTime = 10
    var buttonEndTime: Long = 0
    /**
     * First accessed by mTimer.start(), so the leftTime from newInstance applies; for example,
     * leftTime 10 gives 10000 ms with 1000 ms ticks.
     */
    private val mTimer: TimeCount by lazy {
        TimeCount(leftTime * 1000L, 1000L)
    }

    enum class ClickState {
        NONE, TRUE, FALSE
    }

    inner class TimeCount(millisInFuture: Long, countDownInterval: Long) :
        CountDownTimer(millisInFuture, countDownInterval) {
        // 计时过程
        override fun onTick(millisUntilFinished: Long) {
            val value = millisUntilFinished / 1000
            viewBinding?.negative?.text = "下机（${value}s)"
            buttonEndTime = value
        }

        // 计时完毕的方法
        override fun onFinish() {
            // A timeout with no choice counts as a left-button outcome, so the dismiss callback
            // reports it.
            if (clickState == ClickState.NONE) {
                clickState = ClickState.FALSE
            }
            buttonEndTime = 0
            dismissAllowingStateLoss()
        }

    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.a11 -> {
                clickState = ClickState.TRUE
                listener?.onClickRightBtn(1, this)
                dismissAllowingStateLoss()
            }
            R.id.zn -> {
                clickState = ClickState.FALSE
                dismissAllowingStateLoss()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setOnDismissListening {
            if (clickState == ClickState.FALSE) {
                listener?.onClickLeftBtn(1, this)
            }
        }
    }

    override fun onDestroy() {
        // Cancelling here keeps onFinish from dismissing the dialog after destruction.
        mTimer.cancel()
        super.onDestroy()
    }

    companion object {
        @JvmStatic
        fun newInstance(leftTime: Int, listener: ITwoBtnClick2Listener) =
            PictureSureDialog().apply {
                arguments = Bundle().apply {
                }
                this.leftTime = leftTime
                this.listener = listener
            }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding!!.apply {
            // The cast requires the parent fragment to be a WaWaFragment; otherwise it throws
            // ClassCastException.
            if (pictureResult == 99) {
                (parentFragment as WaWaFragment).snapGameFrame()
            }
            negative.setOnClickListener(this@PictureSureDialog)
            positive.setOnClickListener(this@PictureSureDialog)
            mTimer.start()
        }
        LogUtil.dx("弹出截图机已截图判定弹框")
    }

}
