/*
 * Lets the user report a chat message by entering a reason, then sends the report through
 * DollService. It runs as a child of ClickCommentDialog: cancelling, and any finished report
 * request, close both that parent and this dialog. The message is held in a field rather than in
 * the arguments, so a re-created dialog has none.
 */
package com.talrera.module.agroa

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.talrera.bean.im.Message
import com.talrera.compose.bean.BaseEntity
import com.talrera.kt.showToast
import com.talrera.module.app.App
import com.talrera.module.base.CompatDialogK
import com.talrera.net.DollService
import com.talrera.net.Tcallback
import com.talrera.util.APPUtils
import com.talrera.voicebroadcast.databinding.DialogReportCommentBinding
import org.json.JSONObject

class ReportCommentDialog : CompatDialogK<DialogReportCommentBinding>() {
    companion object {
        @JvmStatic
        fun newInstance(message: Message?): ReportCommentDialog {
            val args = Bundle()
            val fragment = ReportCommentDialog()
            fragment.arguments = args
            fragment.message = message
            return fragment
        }
    }

    var message: Message? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding?.run {
            // Without a message no text or listeners are set, so the buttons do nothing.
            val msg = message ?: return

            tvContent.text = "弹幕内容：" + msg.body
            negative.setOnClickListener {
                (parentFragment as ClickCommentDialog).dismissAllowingStateLoss()
                dismissAllowingStateLoss()
            }
            positive.setOnClickListener {
                // Trimming makes a whitespace-only reason count as empty, so nothing is sent.
                val reason = etReason.text.toString().trim()
                if (TextUtils.isEmpty(reason)) {
                    msg.showToast("输入举报原因（限20个字）")
                    return@setOnClickListener
                }

                val retrofit = App.retrofit.create(DollService::class.java)
                // The report carries the user id taken from the message's from field, the room id,
                // the reason and the message body.
                retrofit.reportComment(APPUtils.getUserIdFrom(message!!.from),
                        message!!.roomid, reason, message!!.body).enqueue(object : Tcallback<BaseEntity<JSONObject>>() {
                    override fun onCallback(result: BaseEntity<JSONObject>?, code: Int) {
                        // A positive code shows the success toast; both dialogs close whatever the
                        // code is.
                        if (code > 0) {
                            showToast("举报成功")
                        }
                        (parentFragment as ClickCommentDialog).dismissAllowingStateLoss()
                        dismissAllowingStateLoss()
                    }
                }.acceptNullData(true))
            }
        }

    }
}
