/*
 * Shows one drawn prize as a card dialog. newInstance keeps the LotteryResultInfo in a field,
 * onViewCreated fills the card from it and flips it into view, and every dismissal posts
 * EVENT_FLUSH_LOTTERY on the default EventBus so subscribers can reload. The info is held only in
 * memory, so a dialog recreated without it closes itself straight away.
 */
package com.talrera.module.fanshang

import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.fenrorel.agentclient.R
import com.talrera.bean.LotteryResultInfo
import com.talrera.constant.MyConstants
import com.talrera.module.app.MsgEvent
import com.talrera.module.base.CompatDialog
import com.talrera.util.image.ImageUtil
import de.greenrobot.event.EventBus

/**
 * The card drawn from the reward pool, turned over on show; a tap closes it and the pool reloads
 * (MsgEvent 2040).
 */
class FanShangCardFragment : CompatDialog() {
    private lateinit var info: LotteryResultInfo

    override fun getLayoutResource() = R.layout.dialog_fanshang_card

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.iq)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // info is set only by newInstance and is never written to the arguments, so a dialog the
        // system rebuilds has no info; closing here keeps the lateinit reads below from throwing.
        if (!::info.isInitialized) {
            dismissAllowingStateLoss()
            return
        }
        ImageUtil.loadInto(this, info.bgImg, view.findViewById<ImageView>(R.id.iv_card_bg))
        ImageUtil.loadInto(this, info.dollImg, view.findViewById<ImageView>(R.id.iv_card_doll))
        val reward = view.findViewById<TextView>(R.id.tv_card_reward)!!
        reward.text = info.loRewName
        // An empty or null color keeps the layout's text color; otherwise the string goes to
        // Color.parseColor, which throws IllegalArgumentException on a format it cannot read.
        if (!info.fontColor.isNullOrEmpty()) reward.setTextColor(Color.parseColor(info.fontColor))
        view.findViewById<TextView>(R.id.tv_card_doll)!!.text = info.dollName
        val card = view.findViewById<View>(R.id.fl_card)!!
        // The card starts edge-on at 90 degrees and turns to 0 over 400 ms, so it looks like it
        // flips face up.
        card.rotationY = 90f
        card.animate().rotationY(0f).setDuration(400).start()
        view.setOnClickListener { dismissAllowingStateLoss() }
    }

    /**
     * This runs on every dismissal, including the early close in onViewCreated, so the pool is
     * asked to reload each time.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        EventBus.getDefault().post(MsgEvent.obtain(MyConstants.EVENT_FLUSH_LOTTERY))
    }

    companion object {
        @JvmStatic
        fun newInstance(info: LotteryResultInfo) = FanShangCardFragment().apply {
            // The arguments stay empty; the prize travels only through the info field.
            arguments = Bundle()
            this.info = info
        }
    }
}
