/*
 * Shows one prize-pool page inside a parent dialog, with a FanShangShowFragment embedded for the
 * pool contents and two DollService requests that fill it. The room and orderId come either from
 * newInstance directly or from the arguments Bundle in onCreate; initData then adds the child
 * fragment and starts both requests. firstEndTime drives a one-second CountDownTimer that rewrites
 * stCoundown, and when it finishes it shows a toast and dismisses a FanShangDialog parent.
 * EventBus events re-run either request, and onDestroy cancels the timer and unregisters.
 */
package com.talrera.module.fanshang

import android.os.Bundle
import android.os.CountDownTimer
import android.text.TextUtils
import com.fenrorel.agentclient.R
import com.talrera.bean.FirstEndTimeVo
import com.talrera.bean.ShangChiBean
import com.talrera.bean.account.Account
import com.talrera.bean.im.NextDollChangeIq
import com.talrera.bean.other.EnterRoomInfo
import com.talrera.compose.bean.BaseEntity
import com.talrera.compose.kt.setRichTextContent
import com.talrera.constant.MyConstants
import com.talrera.module.app.App
import com.talrera.module.app.MsgEvent
import com.talrera.module.base.BaseKtFragment
import com.talrera.module.main.WebViewActivity
import com.talrera.net.DollService
import com.talrera.net.Tcallback
import com.talrera.util.ToastUtil
import com.talrera.voicebroadcast.databinding.FrShangchiBinding
import de.greenrobot.event.EventBus

class ShangChildFragment : BaseKtFragment<FrShangchiBinding>() {
    private lateinit var room: EnterRoomInfo.RoomInfo

    companion object {
        @JvmStatic
        fun newInstance(room: EnterRoomInfo.RoomInfo, orderId: String) =
            ShangChildFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("room", room)
                    putString("orderId", orderId)
                }
                // The fields are set directly as well as put in the arguments, so onCreate's
                // isInitialized check skips the Bundle for a fresh instance; after the system
                // recreates the fragment only the arguments remain.
                this.room = room
                this.orderId = orderId
            }
    }

    var timedown: CountDownTimer? = null

    var orderId: String = ""

    /**
     * A single instance starts with an empty ShangChiBean; reqData later pushes real data into
     * this same instance through setNewData, which is why initData adds it rather than a new one.
     */
    private val fragment: FanShangShowFragment by lazy {
        FanShangShowFragment.newInstance(ShangChiBean())
    }

    private fun firstEndTime() {
        val retrofit = App.retrofit.create(DollService::class.java)
        retrofit.requestFirstEndTime(room.rename).enqueue(object :
            Tcallback<BaseEntity<FirstEndTimeVo>>(this) {
            override fun onCallback(result: BaseEntity<FirstEndTimeVo>?, code: Int) {
                if (code > 0) {
                    // The old timer is cancelled before any branch runs, so calling this again
                    // through event 2051 never leaves two timers writing the same label.
                    timedown?.cancel()
                    timedown = null
                    result?.data?.run {
                        // Counting starts only for a positive leftTime with type 0; leftTime is in
                        // seconds and becomes milliseconds for the timer.
                        if (leftTime > 0 && type == 0) {
                            timedown = object : CountDownTimer(leftTime * 1000L, 1000) {
                                override fun onTick(p0: Long) {
                                    // Example: p0 = 3725000 ms gives s = 3725, h = 1, min = 2, i =
                                    // 5, displayed as 01:02:05.
                                    val s = p0 / 1000
                                    val h = s / 3600
                                    val min = s % 3600 / 60
                                    val i = s % 3600 % 60
                                    viewBinding?.stCoundown?.text =
                                        "机器闲置" + fmt(h) + ":" + fmt(min) + ":" + fmt(i) + "后系统将自动完结一番赏并开启 LAST 赏"
                                }

                                override fun onFinish() {
                                    viewBinding?.run {
                                        hide(stCoundown)
                                        ToastUtil.show("商品已自动完结开奖")
                                        if (this@ShangChildFragment.parentFragment is FanShangDialog) {
                                            (this@ShangChildFragment.parentFragment as FanShangDialog).dismissAllowingStateLoss()
                                        }
                                    }
                                }
                            }
                            timedown?.start()
                            viewBinding?.run {
                                show(stCoundown)
                            }
                            // Returning here keeps the later branches from hiding the label that
                            // was just shown.
                            return
                        }
                    }
                    // Type 1 shows a fixed paused message instead of a running countdown.
                    if (result?.data?.type == 1) {
                        viewBinding?.run {
                            show(stCoundown)
                            stCoundown.text = "机器忙碌中，自动完结倒计时已暂停"
                        }
                        return
                    }
                    // Any other successful reply with a body hides the label; a null result leaves
                    // its visibility as it was.
                    if (result != null) {
                        viewBinding?.run {
                            hide(stCoundown)
                        }
                    }
                }
            }

        })
    }

    /**
     * Pads to at least two digits: 5 becomes "05", 12 stays "12" and 123 stays "123".
     */
    fun fmt(it: Long): String {
        return it.toString().padStart(2, '0')
    }

    private fun reqData() {
        val retrofit = App.retrofit.create(DollService::class.java)
        retrofit.requestShangChi(room.dollId, orderId)
            .enqueue(object : Tcallback<BaseEntity<ShangChiBean>>(this) {
                override fun onCallback(result: BaseEntity<ShangChiBean>, code: Int) {
                    if (code > 0) {
                        // R.string.qz is formatted with leftNum first and poolNum second.
                        viewBinding?.tvAllNumTip?.text =
                            getString(
                                R.string.qz,
                                result.data.leftNum,
                                result.data.poolNum
                            )
                        fragment.setNewData(result.data)
                    }
                }
            })
    }

    override fun initData() {
        super.initData()
        viewBinding?.run {
            // The tip is shown only for a positive totalTradingValue, with "{x}" replaced by that
            // value; otherwise tvBj's visibility is not touched here.
            if (room.totalTradingValue > 0) {
                show(tvBj)
                tvBj.text =
                    App.myAccount.data.switchData.guaranteedWinTipText.replace(
                        "{x}",
                        room.totalTradingValue.toString()
                    )
            }
            childFragmentManager.beginTransaction().add(R.id.mv, fragment).commitAllowingStateLoss()
            reqData()
            firstEndTime()

            // Rich text for the prize-pool detail; any link tapped in it opens in WebViewActivity.
            if(room.complianceInfo!=null&& !room.complianceInfo?.prizePoolDetail.isNullOrEmpty()) {
                show(tvTips)
                tvTips.setRichTextContent(room.complianceInfo.prizePoolDetail) {
                    WebViewActivity.toWebView(context, it)
                }
            }
            else{
                hide(tvTips)
            }

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The Bundle is read only when newInstance did not already set room, which is the case
        // after recreation.
        if (!::room.isInitialized) {
            room = arguments?.getSerializable("room") as EnterRoomInfo.RoomInfo
            orderId = arguments?.getString("orderId").orEmpty()
        }
        // Registering in onCreate pairs with unregistering in onDestroy, so events reach this
        // fragment for its whole lifetime.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        timedown?.cancel()
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * EVENT_FLUSH_LOTTERY refreshes the pool data, and what 2051 refreshes only the countdown
     * status.
     */
    fun onEventMainThread(msgEvent: MsgEvent) {
        when (msgEvent.what) {
            MyConstants.EVENT_FLUSH_LOTTERY -> {
                reqData()
            }
            2051 -> {
                firstEndTime()
            }
        }
    }

    fun onEventMainThread(nextUserIq: NextDollChangeIq) {
        // The parent dialog is dismissed only when the IQ's to field equals the current uid
        // followed by "@mk".
        if (TextUtils.equals(nextUserIq.to, Account.curUid() + "@mk")) {
            (parentFragment as FanShangDialog).dismissAllowingStateLoss()
        }
    }
}
