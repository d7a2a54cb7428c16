/*
 * Shows a lucky-bag offer and lets the user join it through a suspend network call. It registers
 * with EventBus in onCreate so countdown events can update or close it, and unregisters in
 * onDestroy. onViewCreated picks one of two layouts from the join flag: an already-joined view
 * that closes itself after five seconds, or an offer with cancel and join buttons. A successful
 * join posts a balance refresh event, tells the host activity and closes the dialog.
 */
package com.talrera.module.agroa

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.talrera.bean.other.LuckyBagInfo
import com.talrera.constant.MyConstants
import com.talrera.kt.responseWithNull
import com.talrera.kt.showToast
import com.talrera.module.app.App
import com.talrera.module.app.MsgEvent
import com.talrera.module.base.CompatDialogK
import com.talrera.net.DollService
import com.talrera.voicebroadcast.databinding.DialogLuckyBagBinding
import de.greenrobot.event.EventBus
import kotlinx.coroutines.launch

class LuckyBagDialog : CompatDialogK<DialogLuckyBagBinding>() {
    companion object {
        @JvmStatic
        fun newInstance(luckyBagInfo: LuckyBagInfo): LuckyBagDialog {
            val args = Bundle()
            val fragment = LuckyBagDialog()
            fragment.arguments = args
            // The info is kept in a field, not in the arguments bundle, so it must be set here
            // before onViewCreated reads it; a re-created dialog closes itself.
            fragment.luckyBagInfo = luckyBagInfo
            return fragment
        }
    }

    private lateinit var luckyBagInfo: LuckyBagInfo
    /**
     * Main-thread handler used only for the delayed auto-close; onDestroy clears it so the close
     * cannot run after the dialog is gone.
     */
    private val mHandler = Handler(Looper.getMainLooper())

    /**
     * Exceptions are caught here, so the toast, refresh event, activity update and dismiss run
     * only when the call returns without throwing; the host activity must be a
     * WawaLiveAgoraActivity.
     */
    private suspend fun reqJoinLuckyBag() {
        try {
            val call = App.retrofit.create(DollService::class.java).reqJoinLuckBag(luckyBagInfo.bagId)
            call.responseWithNull()
            showToast("参与成功！")
            EventBus.getDefault().post(MsgEvent.obtain(MyConstants.REFRESH_AMOUNT))
            (activity as WawaLiveAgoraActivity).setLuckyBagHasJoin()
            dismissAllowingStateLoss()
        } catch (e: Exception) {
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        // For an already-joined bag onViewCreated has already unregistered, so registration is
        // checked first.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        mHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    fun onEventMainThread(msgEvent: MsgEvent) {
        when (msgEvent.what) {
            MyConstants.EVENT_FUDAI_LEFT_TIME -> {
                val time = msgEvent.obj as String
                // The string "-1" closes the dialog; any other value is shown as the remaining
                // time, and the label is revealed on its first update.
                if (time == "-1") {
                    dismissAllowingStateLoss()
                } else {
                    // Events can arrive before the view exists or after it is destroyed, and the
                    // binding is read without a null check, so the update is skipped then.
                    if (view == null) return
                    val binding = viewBinding

                    if (binding.stTime.visibility != View.VISIBLE) {
                        showView(binding.stTime)
                    }

                    binding.stTime.text = time
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!::luckyBagInfo.isInitialized) {
            dismissAllowingStateLoss()
            return
        }
        viewBinding?.run {
            // For awardGold 10 and bagNum 5 this reads 参与可得10金币，共5个机会.
            message.text = StringBuilder().append("参与可得")
                    .append(luckyBagInfo.awardGold).append("金币，共")
                    .append(luckyBagInfo.bagNum).append("个机会").toString()

            if (luckyBagInfo.join == 1) {
                hideView(negative, positive)
                showView(stHasJoin)
                // Stops countdown events for a joined bag, so only the five-second timer closes
                // it.
                EventBus.getDefault().unregister(this@LuckyBagDialog)

                mHandler.postDelayed({
                    dismissAllowingStateLoss()
                }, 5000)
            } else {
                // A joinGold of "0" gives the free label; "20" gives 20金币参与.
                positive.text = if (luckyBagInfo.joinGold == "0") "免费参与" else {
                    StringBuilder().append(luckyBagInfo.joinGold).append("金币参与").toString()
                }


                negative.setOnClickListener { dismissAllowingStateLoss() }
                positive.setOnClickListener {
                    lifecycleScope.launch {
                        // The button is disabled while the request runs, blocking repeated joins,
                        // and is re-enabled afterwards because reqJoinLuckyBag catches its own
                        // exceptions.
                        positive.isEnabled = false
                        reqJoinLuckyBag()
                        positive.isEnabled = true
                    }
                }
            }

            base.setOnClickListener {
                //拦截点击
            }

        }

    }
}
