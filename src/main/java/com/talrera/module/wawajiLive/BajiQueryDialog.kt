/*
 * Waits for a hold order to be confirmed by polling the server every three seconds, while a
 * countdown decides what the single button does. checkOrder chains itself through the shared
 * handler and runnable. MyTimer or an EventBus countdown sets clickError, which picks both the
 * button label and whether a click only closes the dialog or gives up through findOrderFailed.
 * Confirmation and timeout each post EventBus events before dismissing, and onDestroy stops the
 * timer, the polling and the subscription.
 */
package com.talrera.module.wawajiLive

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.view.View
import com.talrera.bean.EventTypes
import com.talrera.bean.im.HoldMachineContent
import com.talrera.compose.bean.BaseEntity
import com.talrera.compose.bean.QueryOrderResp
import com.talrera.compose.pay.PayService
import com.talrera.module.app.App
import com.talrera.module.base.CompatDialogK
import com.talrera.module.base.MyContext
import com.talrera.net.Tcallback
import com.talrera.service.LogService
import com.talrera.util.APPUtils
import com.talrera.util.LogUtil
import com.talrera.voicebroadcast.databinding.DialogBajiQueryBinding
import de.greenrobot.event.EventBus

class BajiQueryDialog : CompatDialogK<DialogBajiQueryBinding>() {

    private lateinit var orderId: String

    private var leftTime = 0L

    /**
     * When true, onCreate forces leftTime to 0, so no countdown starts and the button opens in
     * give-up mode.
     */
    private var needRectify = false

    private val handler = Handler(Looper.getMainLooper())

    /**
     * True means the button only closes the dialog; false means a click abandons the hold through
     * findOrderFailed.
     */
    private var clickError = true

    private val runnable: Runnable = Runnable { checkOrder() }

    private fun checkOrder() {
        if (orderId.isEmpty()) {
            dismissAllowingStateLoss()
            return
        }
        val service = App.retrofit.create(PayService::class.java)
        service.checkHoldOrderV2(orderId).enqueue(object : Tcallback<BaseEntity<QueryOrderResp>>() {
            override fun onCallback(result: BaseEntity<QueryOrderResp>?, code: Int) {
                // A failed or empty response posts nothing further, so polling stops and the
                // dialog then depends on its timer or the user.
                if (code <= 0 || result == null) {
                    return
                }

                result.data?.let {

                    // The dialog may already be gone when the response arrives; all UI and event
                    // work is skipped then.
                    if (!isAdded) return

                    // Status 0 with time left polls again after 3000 ms; status 0 with no time
                    // left is treated as a lost hold.
                    if (it.status == 0) {
                        if (it.leftTime <= 0) {
                            findOrderFailed()
                        } else
                            handler.postDelayed(runnable, 3000)
                    } else {
                        if (it.leftTime > 0) {
                            // On confirmation with time left, the coin balance is refreshed and
                            // listeners are told the hold took effect, using the server's coin and
                            // leftTime.
                            App.myAccount.data.amount = it.coin
                            EventBus.getDefault().post(App.myAccount)

                            MyContext.bajiRecord.add(5)

                            val holdMachineContent = HoldMachineContent()
                            val holdMachine = HoldMachineContent.HoldMachine()

                            holdMachine.amount = it.coin
                            holdMachine.leftTime = it.leftTime
                            holdMachine.effect = "true"

                            holdMachineContent.holdMachine = holdMachine

                            EventBus.getDefault().post(holdMachineContent)
                            dismissAllowingStateLoss()
                        }else{
                            findOrderFailed()
                        }
                    }
                }
            }
        })
    }

    /**
     * Shared failure path for a timeout, a lost order and the give-up click: it records -4, posts
     * GiveUpKeep and closes.
     */
    private fun findOrderFailed() {
        MyContext.bajiRecord.add(-4)
        LogService.writeLogx("爆机购买项选择弹窗：爆机超时")
        EventBus.getDefault().post(EventTypes.GiveUpKeep())
        dismissAllowingStateLoss()
    }

    private fun showText(flag: Boolean) {

        clickError = flag

        viewBinding.stButton.text = if (clickError) {
            "手滑了，返回充值"
        } else {
            "下机走人"
        }
    }

    @SuppressLint("MissingSuperCall")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restores orderId when the fragment is recreated; leftTime and needRectify are held only
        // in fields set by newInstance.
        arguments?.getString("orderId")?.let { orderId = it }

        if (needRectify) {
            leftTime = 0
        }

        if (leftTime < 0) {  //没有剩余时间的爆机订单 才需要读取通知
            EventBus.getDefault().register(this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this)
        myTimer?.cancel()
        // Removes any pending poll, so checkOrder does not run after destruction.
        handler.removeCallbacksAndMessages(null)
    }

    fun onEventMainThread(updateCountDown: EventTypes.UpdateCountDown) {

        // Converts milliseconds to whole seconds; for example, 2500 gives 2, so the button stays
        // in close mode until less than one second remains.
        val time = updateCountDown.time / 1000

        showText((time > 0))

        LogUtil.d("Query2 $time")
    }

    private var myTimer: MyTimer? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewBinding.apply {

            LogUtil.d("Query1 ${leftTime<0 || leftTime>30}")

            // Sets the opening mode: a leftTime of 45 or -1 gives close mode, and 20 or 0 gives
            // give-up mode.
            showText((leftTime<0 || leftTime>30))

            aeUfo.playAnimation()
            stButton.setOnClickListener {
                map["advertise_id"] = ""
                map["target_url"] = ""
                APPUtils.eventPoint("PlanPopupClick", map)

                if (clickError) {
                    dismissAllowingStateLoss()
                } else {
                    findOrderFailed()
                }
            }

            // For example, a leftTime of 45 runs MyTimer(45000, 1000), which ticks each second and
            // finishes after 45 s.
            if (leftTime > 0) {
                myTimer = MyTimer(leftTime * 1000, 1000)
                myTimer?.start()
            }

            // The first poll runs at once; later polls are chained by the callback.
            checkOrder()

            map["sf_msg_title"] = "爆机查询"
            map["advertise_type"] = "其他"
            APPUtils.eventPoint("PlanPopupDisplay", map)
            // The map is shared with the click event, so the title used only for display is
            // dropped here.
            map.remove("sf_msg_title")
        }
    }

    inner class MyTimer(millisInFuture: Long, countDownInterval: Long) : CountDownTimer(
        millisInFuture
        , countDownInterval
    ) {

        override fun onTick(millisUntilFinished: Long) {

            val time = millisUntilFinished / 1000

            LogUtil.d("Query3 $time")

            // Switches to give-up mode once 30 seconds or fewer remain; for example, 31 shows
            // close mode and 30 shows give-up mode.
            showText((time > 30))
        }

        override fun onFinish() {   //触发爆机停止 关闭本页面
            findOrderFailed()
        }
    }

    private val map = mutableMapOf<String, Any>()

    companion object {
        @JvmStatic
        fun newInstance(orderId:String,leftTime:Long,needRectify:Boolean): BajiQueryDialog {
            val args = Bundle()
            args.putString("orderId", orderId)

            val fragment = BajiQueryDialog()

            fragment.arguments = args

            fragment.orderId = orderId

            fragment.leftTime = leftTime

            fragment.needRectify = needRectify

            return fragment
        }
    }
}
