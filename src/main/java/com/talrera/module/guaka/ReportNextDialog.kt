/*
 * Shows a two-column grid of six fixed report categories for one chat message and sends the chosen
 * category to the server. Callers must build it through newInstance, which puts the message on the
 * instance. onViewCreated fills ReportAdapter with the list. The confirm button reads the
 * adapter's selectItem to send the report, and the cancel button only closes the dialog.
 */
package com.talrera.module.guaka

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.fenrorel.agentclient.R
import com.talrera.bean.ReportInfo
import com.talrera.bean.im.Message
import com.talrera.kt.showToast
import com.talrera.module.app.App
import com.talrera.module.base.CompatDialogK
import com.talrera.module.common.adapter.GridDivider
import com.talrera.net.DollService
import com.talrera.util.APPUtils
import com.talrera.voicebroadcast.databinding.DialogReportNextBinding

class ReportNextDialog : CompatDialogK<DialogReportNextBinding>() {

    companion object {
        fun newInstance(message: Message): ReportNextDialog {
            val args = Bundle()
            val fragment = ReportNextDialog()
            fragment.arguments = args
            // The message is held only in this field and never in arguments, so it exists just on
            // the instance that newInstance returns.
            fragment.message = message
            return fragment
        }
    }

    private val list: MutableList<ReportInfo> = mutableListOf(
        ReportInfo("色情"),
        ReportInfo("辱骂"),
        ReportInfo("反政治"),
        ReportInfo("诈骗"),
        ReportInfo("广告"),
        ReportInfo("其他")
    )

    /**
     * Lazy, so context is first read in onViewCreated, when the dialog is attached.
     */
    private val adapter by lazy {
        ReportAdapter(context)
    }

    private lateinit var message: Message

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A dialog recreated by the system has no message to report, so it is closed.
        if (!::message.isInitialized) {
            dismissAllowingStateLoss()
            return
        }
        if (viewBinding == null) return

        viewBinding?.rvList?.layoutManager = GridLayoutManager(context, 2)
        viewBinding?.rvList?.adapter = adapter
        viewBinding?.rvList?.addItemDecoration(
            GridDivider(
                APPUtils.getWidth(context, 7.2f),
                APPUtils.getWidth(context, 3.5f),
                App.mContext.resources.getDimensionPixelSize(R.dimen.v8),
                App.mContext.resources.getDimensionPixelSize(R.dimen.p1),
                null
            )
        )

        adapter.setNewData(list)
        viewBinding?.negative?.setOnClickListener { dismissAllowingStateLoss() }
        viewBinding?.positive?.setOnClickListener {
            // Nothing is sent until a row has been tapped; until then a toast asks the user to
            // pick a report type.
            if (adapter.selectItem == null) {
                showToast(1, "请选择举报类型")
                return@setOnClickListener
            }

            // The report carries the sender's user id taken from message.from, the room id, the
            // chosen category label, the message body and the message id. ReportCommentCallback
            // receives this dialog to act on the reply.
            App.retrofit.create(DollService::class.java)
                .reportComment(
                    APPUtils.getUserIdFrom(message.from),
                    message.roomid,
                    adapter.selectItem!!.content,
                    message.body,
                    message.message_id
                )
                .enqueue(ReportCommentCallback(this).acceptNullData(true))
        }
    }
}
