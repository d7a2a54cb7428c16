/*
 * Shows a chat message in a dialog that either leads to a report or lets a permitted user mute or
 * unmute the sender. newInstance sets hasPermission and message as fields only, not in the
 * arguments bundle. Without permission, the positive button opens ReportNextDialog for the
 * message. With permission, reqMuteStatus fetches the sender's state, and handleButtonStatus
 * rebuilds the prompt and button to match it. handleMuteUser then sends the change with the chosen
 * duration in seconds.
 */
package com.talrera.module.guaka

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import com.talrera.bean.OtherInfo
import com.talrera.bean.account.Account
import com.talrera.bean.im.Message
import com.talrera.compose.bean.BaseEntity
import com.talrera.compose.net.Tcallback
import com.talrera.module.app.App
import com.talrera.module.base.CompatDialogK
import com.talrera.net.DollService
import com.talrera.voicebroadcast.databinding.DialogReportBinding
import org.json.JSONObject

class ReportDialog : CompatDialogK<DialogReportBinding>() {

    /**
     * Duration in seconds sent with a mute: 21 600 for six hours by default, replaced by 630 720
     * 000 (20 × 365 days) when the permanent option is chosen.
     */
    private var mutedTime = 6 * 60 * 60L //six hours
    private var muted: Boolean = false
    private lateinit var message: Message
    private var hasPermission: Boolean = false

    @SuppressLint("SetTextI18n")
    private fun handleButtonStatus(binding: DialogReportBinding) {
        // The duration choices are only shown when a mute, not an unmute, is being offered.
        if (!muted) showView(binding.llSilence)

        val tip = "是否确定${if (muted) "解禁" else "禁言"}${message.nick}?"
        // The coloured span starts after the fixed prefix and covers the nick: the prefix is six
        // characters, so a three-character nick is coloured from index 6 to 9.
        val index = "是否确定${if (muted) "解禁" else "禁言"}".length
        val anotherIndex = index + message.nick.length
        val spannableString = SpannableString(tip)
        val commonColor = ForegroundColorSpan(0xFF65CCFF.toInt())
        spannableString.setSpan(
            commonColor, index, anotherIndex, Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )
        binding.tvContent.text = spannableString

        binding.positive.setGradientColor(
            if (muted) "#47D62D,#47D62D" else "#F31717,#F31717", true
        )
        binding.positive.text = if (muted) "解禁" else "确认禁言"
    }

    private fun handleMuteUser() {
        // p is 1 to mute and 0 to unmute, the opposite of the current state; muted is only updated
        // once the server returns a positive code.
        val p = if (muted) 0 else 1
        App.retrofit.create(DollService::class.java)
            .reqMuteUser(
                Account.curUid(), message.from.replace(
                    "@mk", ""
                ), p, message.roomid, mutedTime
            ).enqueue(object : Tcallback<BaseEntity<JSONObject>>() {
                override fun onCallback(result: BaseEntity<JSONObject>, code: Int) {
                    if (code > 0) {
                        muted = p == 1
                        dismissAllowingStateLoss()
                    }
                }
            }.acceptNullData(true))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A dialog rebuilt by the system has no message to show, so it closes.
        if (!::message.isInitialized) {
            dismissAllowingStateLoss()
            return
        }
        val viewBinding = viewBinding ?: return

        if (!hasPermission) {
            //to ReportNextDialog
            viewBinding.positive.text = "举报"
            val nick = message.nick
            val tip = "【消息】${nick}：${message.body}"
            // The span begins after the four-character 【消息】 prefix and ends one past the nick, so
            // it also covers the colon; a three-character nick colours indices 4 to 8.
            val index = nick.length + 4 + 1
            val spannableString = SpannableString(tip)
            val commonColor = ForegroundColorSpan(0xFF65CCFF.toInt())
            spannableString.setSpan(
                commonColor, 4, index, Spanned.SPAN_INCLUSIVE_INCLUSIVE
            )
            viewBinding.tvContent.text = spannableString
        } else {
            // Preselected to match the six-hour default already held in mutedTime.
            viewBinding.tvSix.isSelected = true
            reqMuteStatus()
        }

        viewBinding.negative.setOnClickListener {
            dismissAllowingStateLoss()
        }
        viewBinding.positive.setOnClickListener {
            if (!hasPermission) {
                ReportNextDialog.newInstance(message).showAllowingLoss(childFragmentManager, null)
            } else handleMuteUser()
        }
        viewBinding.tvSix.setOnClickListener {
            viewBinding.tvSix.isSelected = true
            viewBinding.tvPermanent.isSelected = false
            mutedTime = 6 * 60 * 60L
        }
        viewBinding.tvPermanent.setOnClickListener {
            viewBinding.tvSix.isSelected = false
            viewBinding.tvPermanent.isSelected = true
            mutedTime = 20 * 365 * 24 * 60 * 60L
        }
    }

    /**
     * 请求对方用户是否被禁言
     */
    private fun reqMuteStatus() {
        App.retrofit.create(DollService::class.java)
            .reqPeopleMute(message.from.replace("@mk", ""))
            .enqueue(object : Tcallback<BaseEntity<OtherInfo>>() {
                override fun onCallback(result: BaseEntity<OtherInfo>, code: Int) {
                    if (code > 0) {
                        // Any positive muted value counts as muted; the prompt and button keep
                        // their layout defaults until this response arrives.
                        muted = result.data.muted > 0
                        handleButtonStatus(viewBinding)
                    }
                }
            })
    }

    companion object {
        @JvmStatic
        fun newInstance(hasPermission: Boolean, message: Message): ReportDialog {
            val args = Bundle()
            val fragment = ReportDialog()
            fragment.arguments = args
            fragment.hasPermission = hasPermission
            fragment.message = message
            return fragment
        }
    }
}
