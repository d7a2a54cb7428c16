/*
 * Shows the result of a flip card in a dialog. onViewCreated adds a FlipCardSuccessFragment built
 * from the first reward and plays a lottie animation chosen by highReward. When the animation
 * ends, the content fades in over 500 ms, the dim rises from 0 to 0.5, a touch-blocking stub is
 * hidden, an order-flush event is posted, and a countdown starts if a listener exists. Each tick
 * rewrites the child fragment's button text; on finish the dialog marks itself auto-ended and
 * dismisses. The dismiss listener reports and logs only when clickState is FALSE.
 */
package com.talrera.module.flipCard

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Dialog
import android.os.Bundle
import android.os.CountDownTimer
import android.view.View

import com.fenrorel.agentclient.R
import com.talrera.bean.other.FlipCardJCInfo
import com.talrera.compose.util.LogUtil
import com.talrera.constant.MyConstants
import com.talrera.kt.writeLog
import com.talrera.module.app.MsgEvent
import com.talrera.module.base.BaseKtFragment
import com.talrera.module.base.CompatDialogK
import com.talrera.util.APPUtils
import com.talrera.view.dialog.ITwoBtnClick2Listener
import com.talrera.voicebroadcast.databinding.DialogFanpaiResultBinding
import com.talrera.voicebroadcast.databinding.FrFlipCardSuccessBinding

import de.greenrobot.event.EventBus

class FlipCardResultV2Dialog : CompatDialogK<DialogFanpaiResultBinding>() {

    companion object {
        @JvmStatic
        fun newInstance(data: FlipCardJCInfo, listener: ITwoBtnClick2Listener?): FlipCardResultV2Dialog {
            val args = Bundle()
            val fragment = FlipCardResultV2Dialog()
            fragment.arguments = args
            fragment.data = data
            fragment.listener = listener
            return fragment
        }
    }

    /**
     * NONE until a choice is recorded; onFinish turns NONE into FALSE, and the dismiss listener
     * acts only on FALSE.
     */
    enum class ClickState {
        NONE, TRUE, FALSE
    }

    /**
     * Set only by newInstance and not stored in the arguments, so a recreated dialog finds it
     * uninitialized and dismisses.
     */
    private lateinit var data: FlipCardJCInfo

    var listener: ITwoBtnClick2Listener? = null

    private var logContent: String? = null

    var isAutoEnd = false
    /**
     * Passed to FlipCardSuccessFragment.newInstance, so it must be set before onViewCreated first
     * reads the lazy fragment.
     */
    var tradingCatch = 0
    var clickState = ClickState.NONE
    var buttonLeftTime = 10L
    var leftTime = 10
    /**
     * leftTime is read on the first access, so later changes have no effect; 10 gives 10000 ms in
     * 1000 ms ticks.
     */
    internal val mTimer by lazy { TimeCount(leftTime * 1000L, 1000L) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Type 22 and the timeout text mean the countdown ran out; type 21 means the dialog was
        // closed otherwise.
        setOnDismissListening {
            if (clickState == ClickState.FALSE) {
                listener?.onClickLeftBtn(0b1, this)
                val content: String
                val type: Int
                if (isAutoEnd) {
                    content = "超时自动放弃"
                    type = 22
                } else {
                    content = "点击关闭按钮 下次再来"
                    type = 21
                }
                APPUtils.sendGameLog(type)
                LogUtil.dx("$logContent：$content")
            }
        }
    }

    override fun onDestroy() {
        // Cancelling stops onTick from writing into the child fragment's binding after the dialog
        // is gone.
        mTimer.cancel()
        super.onDestroy()
    }

    inner class TimeCount(millisInFuture: Long, countDownInterval: Long) : CountDownTimer(millisInFuture, countDownInterval) {
        /**
         * 倒计时完成时被调用
         */
        override fun onFinish() {
            buttonLeftTime = 0
            isAutoEnd = true
            // An earlier TRUE or FALSE choice is kept; only NONE becomes FALSE, so the timeout
            // alone triggers the dismiss report.
            if (clickState == ClickState.NONE) clickState = ClickState.FALSE
            this@FlipCardResultV2Dialog.dismissAllowingStateLoss()
        }

        /**
         * 倒计时过程中回调
         * @param millisUntilFinished ms
         */
        override fun onTick(millisUntilFinished: Long) {
            // Integer division truncates, so 9400 ms left shows "再来一局 9s" and stores 9 in
            // buttonLeftTime.
            val time = millisUntilFinished / 1000
            (fragment.getViewBing() as FrFlipCardSuccessBinding).positive.text = "再来一局 ${time}s"
            buttonLeftTime = time
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without data the reward fragment and animation choice cannot be built.
        if (!::data.isInitialized) {
            dismissAllowingStateLoss()
            return
        }
        val binding = viewBinding
        // This first read of the lazy fragment creates it from data.rewards[0] and tradingCatch.
        childFragmentManager.beginTransaction().replace(R.id.mv, fragment).commitAllowingStateLoss()
        // The empty listener swallows taps on the stub until it is hidden after the fade-in.
        binding.stub.setOnClickListener { }
        playAnimation(binding)
    }

    // 播放 lottie 动画
    private fun playAnimation(binding: DialogFanpaiResultBinding) {
        val isHigh = data.highReward
        val path = if (isHigh) "flipGaoji" else "flipPutong"
        val json = if (isHigh) "flip_gaoji.json" else "flip_putong.json"
        binding.lottie.run {
            imageAssetsFolder = path
            setAnimation(json)
            addAnimatorListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    super.onAnimationEnd(animation)
                    // Removing the listener keeps the fade-in from running again if the animation
                    // is replayed.
                    binding.lottie.removeAnimatorListener(this)
                    binding.frContent.animate().alpha(1f).setDuration(500).setListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationStart(animation: Animator) {
                            super.onAnimationStart(animation)
                            // Raises the dim from the 0 set in setupDialog, so the background
                            // darkens only once the content appears.
                            dialog?.window?.setDimAmount(0.5f)
                        }

                        override fun onAnimationEnd(animation: Animator) {
                            super.onAnimationEnd(animation)
                            "显示翻牌奖励结果".writeLog()
                            hideView(binding.stub)
                            EventBus.getDefault().post(MsgEvent.obtain(MyConstants.EVENT_ORDER_FLUSH))
                            // With no listener the countdown never starts, so the dialog does not
                            // auto-dismiss.
                            if (listener != null) mTimer.start()
                        }
                    })
                        .start()
                }
            })
            playAnimation()
        }

    }

    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)
        // The background stays undimmed while the lottie animation plays.
        dialog.window?.setDimAmount(0f)
    }

    /**
     * Only the first reward is shown; onTick casts this fragment's binding to
     * FrFlipCardSuccessBinding.
     */
    private val fragment : BaseKtFragment<*> by lazy { FlipCardSuccessFragment.newInstance(data.rewards[0], tradingCatch) }

}
