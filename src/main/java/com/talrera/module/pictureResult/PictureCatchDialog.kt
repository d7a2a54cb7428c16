/*
 * Shows a countdown dialog that closes itself on timeout and reports the outcome through an
 * ITwoBtnClick2Listener. onViewCreated wires the views and starts TimeCount, whose ticks relabel
 * the negative button. Button clicks or timer expiry set clickState before dismissing, and the
 * dismiss callback set in onCreate reads clickState to decide whether to call onClickLeftBtn. A
 * clickable link in the text asks the parent WaWaFragment to open its detail dialog.
 */
package com.talrera.module.pictureResult

import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import com.fenrorel.agentclient.R
import com.talrera.compose.util.LogUtil
import com.talrera.module.app.App
import com.talrera.module.base.CompatDialogK
import com.talrera.module.wawajiLive.WaWaFragment
import com.talrera.view.dialog.ITwoBtnClick2Listener
import com.talrera.voicebroadcast.databinding.DialogPictureCatchBinding

class PictureCatchDialog : CompatDialogK<DialogPictureCatchBinding>(), View.OnClickListener {

    /**
     * Decides what the dismiss callback reports: only FALSE triggers onClickLeftBtn, while TRUE
     * has already sent onClickRightBtn from onClick.
     */
    private var clickState = ClickState.NONE
    private var listener: ITwoBtnClick2Listener? = null
    /**
     * Countdown length in seconds; newInstance overwrites it and onViewCreated turns a 0 back into
     * 30.
     */
    private var leftTime = 30
    var buttonEndTime: Long = 0

    /**
     * Built on first use, which is mTimer.start() in onViewCreated, so it picks up leftTime after
     * the 0-to-30 reset; for example, leftTime 30 gives 30000 ms ticking every 1000 ms.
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
            // Integer division truncates, so 29999 ms left shows as 29.
            val value = millisUntilFinished / 1000
            viewBinding?.negative?.text = "下机（${value}s)"
            buttonEndTime = value
        }

        // 计时完毕的方法
        override fun onFinish() {
            // A timeout with no choice counts as a left-button outcome; a choice made earlier is
            // kept.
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
            // Reports code 996 without changing clickState or dismissing, so the dialog stays open
            // and the countdown keeps running.
            R.id.a9e -> {
                listener?.onClickRightBtn(996, this)
                LogUtil.dx("弹出截图机:点击截图判定")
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
        // Stops the timer so onFinish cannot dismiss the dialog or touch the binding after
        // destruction.
        mTimer.cancel()
        super.onDestroy()
    }

    companion object {
        @JvmStatic
        fun newInstance(leftTime: Int, listener: ITwoBtnClick2Listener) =
            PictureCatchDialog().apply {
                this.listener = listener
                this.leftTime = leftTime
                arguments = Bundle().apply {
                }
            }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding?.let { binding ->
            if (leftTime == 0) {
                leftTime = 30
            }
            val text = "出货说明"
            val spannableString = SpannableString(text)
            // Tapping the text requires the parent fragment to be a WaWaFragment; any other parent
            // makes the cast throw ClassCastException.
            spannableString.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    (parentFragment as WaWaFragment).showPictureDetailDialog()
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.color = Color.parseColor("#629CFF")
                }
            }, 0, spannableString.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            // LinkMovementMethod is what lets the ClickableSpan receive taps, and the transparent
            // highlight hides the tap colour.
            binding.tvState.movementMethod = LinkMovementMethod.getInstance()
            binding.tvState.highlightColor = App.mContext.resources.getColor(android.R.color.transparent)
            binding.tvState.text = spannableString
            binding.negative.setOnClickListener(this)
            binding.positive.setOnClickListener(this)
            binding.stSure.setOnClickListener(this)
            mTimer.start()
            LogUtil.dx("弹出截图机需要截图判定弹框")
        }
    }

    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)
        dialog.window?.setDimAmount(0.3f)
    }
}
