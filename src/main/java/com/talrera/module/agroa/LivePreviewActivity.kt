/*
 * Screen that shows a live-stream preview and lets the user toggle a reservation for it. start()
 * packs the preview info and the two ids into the Intent under fixed keys. initData reads them
 * back, fills the views through makeData and wires the preview view's click to reqReverse, which
 * sends the request and refreshes the status label from the server reply.
 */
package com.talrera.module.agroa

import android.content.Context
import android.content.Intent
import com.talrera.bean.live.LivePreviewInfo
import com.talrera.bean.live.LiveReverseInfo
import com.talrera.compose.bean.BaseEntity
import com.talrera.module.app.App
import com.talrera.net.DollService
import com.talrera.net.Tcallback
import com.talrera.util.ToastUtil
import com.talrera.util.TransitionTime
import com.talrera.util.image.ImageUtil
import com.talrera.voicebroadcast.databinding.AcLivePreviewBinding
import com.dorsavik.ukaka.module.base.BaseKtActivity

class LivePreviewActivity : BaseKtActivity<AcLivePreviewBinding>() {

    private lateinit var info: LivePreviewInfo

    private lateinit var anchorId: String

    private lateinit var previewId: String

    override fun initData() {
        super.initData()
        val binding = getViewBinding()?:return
        // These keys must match the ones written in start(). A missing "source" or "record" extra
        // makes the !! throw before any view is filled.
        info = intent.getSerializableExtra("data") as LivePreviewInfo
        anchorId = intent.getStringExtra("source")!!
        previewId = intent.getStringExtra("record")!!
        makeData(binding)
        binding.svPreview.setOnClickListener {
            reqReverse(binding)
        }
    }

    private fun makeData(binding: AcLivePreviewBinding) {
        ImageUtil.loadInto(this, info.bgUrl, binding.civDoll)
        binding.tvTitle.text = info.title
        binding.tvSubTitle.text = info.desc
        ImageUtil.loadInto(this, info.anchorUrl, binding.civAvatar)
        binding.tvAnchorName.text = info.anchorName
        binding.tvLiveTime.text = TransitionTime.formartLivePreview(info.previewTime)
        // The label shows the reserved text when reserve is true and the start-reminder text
        // otherwise; reqReverse applies the same rule to the reply.
        binding.tvLiveStatus.text = if (info.reserve) "已预约" else "开播提醒"
    }

    private fun reqReverse(binding: AcLivePreviewBinding) {
        showLoadingProgress()
        App.retrofit
            .create(DollService::class.java)
            .reqLivePreviewReverse(anchorId, previewId)
            .enqueue(object : Tcallback<BaseEntity<LiveReverseInfo>>() {
                override fun onCallback(result: BaseEntity<LiveReverseInfo>?, code: Int) {
                    // The progress dialog is dismissed on every callback, success or failure,
                    // before the result is checked.
                    dismissLoadingProgress()
                    // A failed call or a null result leaves the label unchanged and shows no
                    // toast.
                    if (code > 0 && result != null) {
                        ToastUtil.show(if (result.data.reserve) "已预约直播" else "预约已取消")
                        binding.tvLiveStatus.text = if (result.data.reserve) "已预约" else "开播提醒"
                    }
                }
            })
    }

    companion object {
        @JvmStatic
        fun start(context: Context, info: LivePreviewInfo, anchorId: String,previewId:String) {
            val intent = Intent(context, LivePreviewActivity::class.java)
            intent.putExtra("data", info)
            intent.putExtra("source", anchorId)
            intent.putExtra("record", previewId)
            context.startActivity(intent)
        }
    }
}
