/*
 * Runs a timed draw for one doll room and closes once a draw succeeds. On view creation it adds an
 * embedded FanShangShowFragment, asks the server for pool data to fill it, and starts a countdown.
 * A draw is sent either when stButton is tapped or when the countdown ends. openLottery lets only
 * one request be pending at a time through canClick. On success it passes the result to a
 * SuccessFailNewDialog or to the parent WaWaFragment, chosen by outResult, and then closes.
 * newInstance must set room before the view is created.
 */
package com.talrera.module.fanshang

import android.os.Bundle
import android.os.CountDownTimer
import android.view.View
import androidx.fragment.app.DialogFragment
import com.fenrorel.agentclient.R
import com.talrera.bean.LotteryResultInfo
import com.talrera.bean.ShangChiBean
import com.talrera.bean.other.GiveUpKeepEntity
import com.talrera.bean.other.EnterRoomInfo.RoomInfo
import com.talrera.compose.bean.BaseEntity
import com.talrera.compose.net.Tcallback
import com.talrera.module.app.App
import com.talrera.module.base.CompatDialogK
import com.talrera.module.base.MyContext
import com.talrera.module.wawajiLive.WaWaFragment
import com.talrera.module.wawajiLive.WaWaLiveRoomActivity
import com.talrera.net.DollService
import com.talrera.view.dialog.ITwoBtnClick2Listener
import com.talrera.view.dialog.SuccessFailNewDialog
import com.talrera.voicebroadcast.databinding.DialogFsCatchBinding

/**
 * 娃娃机翻赏拉取抽赏时弹出
 */
class FanShangCatchDialog : CompatDialogK<DialogFsCatchBinding>() {

    /**
     * Set only by newInstance and held in a field, not in the arguments Bundle. reqData reads it
     * in onViewCreated; a dialog rebuilt without it closes.
     */
    private lateinit var room: RoomInfo
    /**
     * Set only by TimeCount.onFinish. After the countdown has run out, a failed draw closes the
     * dialog instead of waiting for another tap.
     */
    private var isEnd: Boolean = false
    /**
     * Read only when mTimer is first built, at mTimer.start in onViewCreated, so changes made
     * after that have no effect on the countdown.
     */
    var leftTime: Int = 15//翻赏倒计时
    /**
     * Lazy, so the value is captured on first read, which happens inside the draw callbacks; later
     * reads reuse that value.
     */
    private val fragmentActivity by lazy { activity }
    // 为 1 时显示保价标识
    var tradingCatch: Int = 0

    // true 时结果用 SuccessFailNewDialog 展示
    var outResult = false

    /**
     * Cleared at the start of openLottery and restored only on a failed draw. A tap and the
     * timer's onFinish therefore cannot send a second draw while one is pending.
     */
    var canClick = true//是否可以点击摇到按钮

    /**
     * Starts with an empty ShangChiBean. reqData fills it with setNewData once the pool response
     * arrives.
     */
    private val fragment by lazy {
        FanShangShowFragment.newInstance(ShangChiBean())
    }

    /**
     * Lazy, so leftTime is read after the zero check in onViewCreated. For example, 15 gives a
     * 15000 ms countdown that ticks every 1000 ms.
     */
    private val mTimer by lazy {
        TimeCount(leftTime * 1000L, 1000)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.iq)
    }

    override fun onDestroy() {
        // Stops the countdown so onFinish cannot start a draw after the dialog is destroyed.
        mTimer.cancel()
        super.onDestroy()
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)
        // newInstance stores room only on the instance. A dialog rebuilt from saved state has
        // none, so it closes here before any request reads room.dollId.
        if (!::room.isInitialized) {
            dismissAllowingStateLoss()
            return
        }
        getViewBinding().apply {
            // A countdown of 0 ms would make CountDownTimer call onFinish at once and draw
            // immediately, so 0 falls back to 15 seconds.
            if (leftTime == 0) {
                leftTime = 15
            }
            if (tradingCatch == 1) {
                title.text = "没抓中，送一个"
                showView(ivBaojia)
            }
            // The fragment is added before reqData so that setNewData has a target. The timer
            // starts at the same time and does not wait for the pool data.
            childFragmentManager.beginTransaction().add(R.id.mv, fragment).commitAllowingStateLoss()
            reqData()
            mTimer.start()
            stButton.setOnClickListener {
                openLottery()
            }
        }
    }

    private fun openLottery() {
        if (!canClick) return
        canClick = false
        val service = App.retrofit.create(DollService::class.java)
        service.openLottery(room.dollId, "").enqueue(object : Tcallback<BaseEntity<LotteryResultInfo>>() {
            override fun onCallback(result: BaseEntity<LotteryResultInfo>, code: Int) {
                // Only a positive code is treated as a drawn result; any other code re-enables
                // drawing.
                if (code > 0) {
                    // Stamps the room's dollId onto the result so the result dialog receives it
                    // along with the data.
                    result.data.dollId = room.dollId

                    if (outResult) {
                        SuccessFailNewDialog.newInstance(0, object : ITwoBtnClick2Listener {
                            override fun onClickLeftBtn(dialogType: Int, dialog: DialogFragment) {
                                // machineId is read before clearLocalGameInfo wipes the local game
                                // info, then giveUp is sent for that machine. Its response is
                                // ignored, and empty data is accepted.
                                val gameState = MyContext.gameState
                                val machineId = gameState.gameInfo.machineId
                                gameState.clearLocalGameInfo()
                                App.retrofit.create(DollService::class.java).giveUp(machineId).enqueue(object : Tcallback<BaseEntity<GiveUpKeepEntity>>() {
                                    override fun onCallback(result: BaseEntity<GiveUpKeepEntity>, code: Int) {
                                    }
                                }.acceptNullData(true))
                            }

                            override fun onClickRightBtn(dialogType: Int, dialog: DialogFragment) {
                                // autoStart is set and the activity is started with gameInfo
                                // before clearLocalGameInfo runs, so the live room still receives
                                // the saved game info.
                                MyContext.gameState.gameInfo.autoStart=true
                                WaWaLiveRoomActivity.start(fragmentActivity,MyContext.gameState.gameInfo)
                                MyContext.gameState.clearLocalGameInfo()
                                dialog.dismissAllowingStateLoss()
                            }
                        }).apply {
                            setCatchType("6")
                            setOutResult(outResult)
                            setLotteryResultInfo(result.data)
                            setDollImage(result.data.dollImg)
                        }.showAllowingLoss(fragmentActivity?.supportFragmentManager, null)
                    } else {
                        (parentFragment as WaWaFragment?)?.showFsResultDialog(result.data, 10, tradingCatch)
                    }

                    // Runs on every positive code, whichever result dialog was used, so the
                    // countdown dialog never stays open over its result.
                    dismissAllowingStateLoss()
                } else {
                    canClick = true
                    // Before the countdown ends, a failure leaves the dialog open for another tap.
                    // After it ends, nothing else would trigger a draw, so the dialog closes.
                    if (isEnd) dismissAllowingStateLoss()
                }
            }
        })
    }

    // 调接口拉取数据
    private
    /**
     * Fetches the pool for room.dollId. On success it fills the count line from R.string.qz using
     * leftNum and poolNum, and passes the bean to the embedded fragment. The binding is read with
     * ?. so a view that is already gone skips the text.
     */
    fun reqData() {
        val service = App.retrofit.create(DollService::class.java)
        service.requestShangChi(room.dollId, null).enqueue(object : Tcallback<BaseEntity<ShangChiBean>>(this) {
            override fun onCallback(result: BaseEntity<ShangChiBean>, code: Int) {
                if (code > 0) {
                    getViewBinding()?.tvAllNumTip?.text = getString(R.string.qz, result.data.leftNum, result.data.poolNum)
                    fragment.setNewData(result.data)
                }
            }
        })

    }

    /**
     * An inner class, so onFinish can set the dialog's isEnd and call openLottery.
     */
    inner class TimeCount(millisInFuture: Long, countDownInterval: Long) : CountDownTimer(millisInFuture, countDownInterval) {//参数依次为总时长,和计时的时间间隔

        override fun onFinish() {//计时完毕时触发
            isEnd = true
            openLottery()
        }

        override fun onTick(millisUntilFinished: Long) {//计时过程显示
            // Whole seconds by integer division, so 14600 ms left shows 14.
            getViewBinding()?.tvTime?.text = "${millisUntilFinished / 1000} 秒后自动抽赏"
        }
    }

    companion object {
        @Suppress("unused")
        @JvmStatic
        fun newInstance(room: RoomInfo) = FanShangCatchDialog().apply {
            // The Bundle stays empty; room lives only in the field, which is why onViewCreated
            // checks it.
            arguments = Bundle()
            this.room = room
        }
    }
}
