/*
 * Asks the user to confirm a catch under a 10-second countdown shown on the positive button, and
 * on confirmation sends a manual trading request for the given flow. newInstance sets the listener
 * and flow. onViewCreated wires both buttons and starts the timer, and each tick writes the
 * remaining seconds to the label and to buttonEndTime. If time runs out without a confirm, the
 * timer taps the positive button itself and then closes the dialog. onDestroy cancels the timer.
 */
package com.talrera.module.guaka

import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import com.fenrorel.agentclient.R
import com.talrera.compose.bean.BaseEntity
import com.talrera.compose.net.Tcallback
import com.talrera.compose.util.LUtils
import com.talrera.compose.util.LogUtil
import com.talrera.module.app.App
import com.talrera.module.base.CompatDialogK
import com.talrera.net.DollService
import com.talrera.view.dialog.ITwoBtnClick2Listener
import com.talrera.voicebroadcast.databinding.DialogSureCatchBaojiaBinding
import org.json.JSONObject

class SureCatchBaojiaDialog : CompatDialogK<DialogSureCatchBaojiaBinding>(), View.OnClickListener {
    private var listener: ITwoBtnClick2Listener? = null
    /**
     * Guards reqBaojia so only one request is in flight at a time; it is reset when the reply
     * arrives.
     */
    private var isClick = false
    private var clickState = ClickState.NONE
    private var leftTime = 10

    enum class ClickState//客户操作状态，到时间默认不操作
    {
        NONE,
        TRUE,
        FALSE
    }

    private val mTimer by lazy {
        // 10 * 1000 ms gives 10000 ms in total, ticking once per second; being lazy, the timer is
        // built on first use in onViewCreated.
        TimeCount(leftTime * 1000L, 1000)
    }

    var buttonEndTime: Long = 0

    private var flow: String = ""

    companion object {
        @JvmStatic
        fun newInstance(listener: ITwoBtnClick2Listener, flow: String): SureCatchBaojiaDialog {
            val args = Bundle()
            val fragment = SureCatchBaojiaDialog()
            fragment.flow = flow
            fragment.arguments = args
            fragment.listener = listener
            return fragment
        }
    }

    //发起报价API
    private fun reqBaojia() {
        if (isClick) return
        isClick = true

        App.retrofit.create(DollService::class.java).reqManualTradingCall(flow)
            .enqueue(object : Tcallback<BaseEntity<JSONObject>>() {
                override fun onCallback(result: BaseEntity<JSONObject>, code: Int) {
                    // Only a positive code reports 995 to the listener and closes the dialog.
                    // Otherwise the dialog stays open, and because isClick is cleared the user can
                    // try again.
                    if (code > 0) {
                        listener?.onClickRightBtn(995, this@SureCatchBaojiaDialog)
                        dismissAllowingStateLoss()
                    }
                    isClick = false
                }

            }.acceptNullData(true))
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.zn -> if (LUtils.isNetworkAvailable(activity)) {
                listener?.onClickRightBtn(996, this)
                dismissAllowingStateLoss()
            }

            R.id.a11 -> if (LUtils.isNetworkAvailable(activity)) {
                // Marking TRUE before the request stops onFinish from clicking the button a second
                // time.
                clickState = ClickState.TRUE
                reqBaojia()
            }
        }
    }

    private inner class TimeCount(millisInFuture: Long, countDownInterval: Long) :
        CountDownTimer(millisInFuture, countDownInterval) {
        override fun onFinish() { //计时完毕时触发
            if (clickState != ClickState.TRUE) {
                // performClick goes through onClick, so this automatic confirm still needs the
                // network check to pass.
                viewBinding.positive.performClick()
            }
            buttonEndTime = 0
            dismissAllowingStateLoss()
            LogUtil.dx("刮刮赏-定时器超时")
        }

        override fun onTick(millisUntilFinished: Long) {
            // Whole seconds come from integer division: 9400 ms left shows 9s.
            val leftS = millisUntilFinished / 1000
            viewBinding.positive.text = "领取保送（${leftS}s)"
            buttonEndTime = leftS
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setOnDismissListening {
            if (clickState == ClickState.FALSE) listener?.onClickLeftBtn(1, this)
        }
    }

    override fun onDestroy() {
        mTimer.cancel()
        super.onDestroy()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding.negative.setOnClickListener(this)
        viewBinding.positive.setOnClickListener(this)
        mTimer.start()
        LogUtil.dx("刮刮赏-弹出确认抓中弹框-保夹")
    }
}
