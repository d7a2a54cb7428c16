/*
 * Dialog that shows one chat Message as a line with a colored nick and offers to report it.
 * newInstance stores the Message in a field rather than in the arguments Bundle, so onViewCreated
 * dismisses the dialog whenever that field was never set.
 */
package com.talrera.module.agroa

import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import com.talrera.bean.im.Message
import com.talrera.module.base.CompatDialogK
import com.talrera.util.APPUtils
import com.talrera.voicebroadcast.databinding.DialogClickCommentBinding

class ClickCommentDialog : CompatDialogK<DialogClickCommentBinding>() {

    private lateinit var message: Message

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!::message.isInitialized) {
            dismissAllowingStateLoss()
            return
        }
        val binding = getViewBinding() ?: return
        val color = Color.parseColor("#65CCFF")
        val nick = APPUtils.handUserNick(message.from, message.nick)
        // The span end covers the nick plus the full-width colon. For nick "Tom" it is 4, which
        // colors "Tom：" but not the body.
        val current = nick.length + 1 //这个是冒号的长度
        val text = nick + '：' + message.body
        val spannableString = SpannableString(text)
        val colorSpan = ForegroundColorSpan(color)
        spannableString.setSpan(colorSpan, 0, current, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
        binding.tvContent.text = spannableString
        binding.positive.setOnClickListener {
            // The report dialog is shown in this dialog's child fragment manager, and this dialog
            // stays open.
            ReportCommentDialog.newInstance(message).showAllowingLoss(childFragmentManager, null)
        }
        binding.negative.setOnClickListener {
            dismissAllowingStateLoss()
        }
    }

    companion object {

        @JvmStatic
        fun newInstance(message: Message) = ClickCommentDialog().apply {
            arguments = Bundle().apply {

            }
            this.message = message
        }
    }
}
