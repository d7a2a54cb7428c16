/*
 * Lists the draw records for one item, identified by dollId, and links to a web page of finished
 * draws. newInstance stores dollId both in the arguments and in the field. initData falls back to
 * the arguments when the field is empty, builds the adapter, styles the link text and then calls
 * request, which fills the adapter from the network. The first time the fragment becomes visible,
 * it sends one tracking event.
 */
package com.talrera.module.fanshang

import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import com.fenrorel.agentclient.R
import com.talrera.bean.ScRcordBean
import com.talrera.compose.bean.BaseEntity
import com.talrera.module.app.App
import com.talrera.module.app.AppConfig
import com.talrera.module.base.BaseKtFragment
import com.talrera.module.common.adapter.BaseViewHolder
import com.talrera.module.common.adapter.RecyclerAdapter
import com.talrera.module.main.WebViewActivity
import com.talrera.net.DollService
import com.talrera.net.Tcallback
import com.talrera.util.APPUtils
import com.talrera.util.image.ImageUtil
import com.talrera.view.ComposeTextView
import com.talrera.voicebroadcast.databinding.FrScRecordBinding

/**
 * 一番赏抽赏记录
 */
class ScRecordFragment : BaseKtFragment<FrScRecordBinding>() {

    /**
     * Created in initData; request uses it, so request must not run before initData.
     */
    lateinit var adapter: RecyclerAdapter<ScRcordBean.LotteryList>

    fun request() {
        App.retrofit.create(DollService::class.java)
            .reqScRecordList(dollId)
            .enqueue(object : Tcallback<BaseEntity<ScRcordBean>>() {
                override fun onCallback(result: BaseEntity<ScRcordBean>?, code: Int) {
                    // A non-positive code or a missing body leaves the list as it was; otherwise
                    // the returned list replaces the adapter's data.
                    if (code <= 0 || result == null) return
                    adapter.setNewData(result.data.list)
                }
            })
    }

    override fun initData() {
        super.initData()
        // A field already set by newInstance wins. After recreation the field is empty, so the
        // Bundle value is used, or an empty string if there are no arguments.
        if (dollId.isEmpty()) dollId = arguments?.getString("dollId") ?: ""

        adapter = (object : RecyclerAdapter<ScRcordBean.LotteryList>(context, R.layout.k9) {
            // Used when the list has no rows: the message and image views are made visible and
            // view aj5 is hidden.
            override fun convertEmpty(helper: BaseViewHolder?) {
                super.convertEmpty(helper)
                helper?.setVisible( R.id.l5,true)
                helper?.setVisible(R.id.l4,true)
                helper?.setText(R.id.l5, "暂无抽赏记录～")
                helper?.setImageResource(R.id.l4,R.drawable.sa)
                helper?.setVisible( R.id.aj5,false)
            }

            override fun convert(helper: BaseViewHolder, item: ScRcordBean.LotteryList) {
                ImageUtil.loadInto(mContext, item.avatar, helper.getView<ImageView>(R.id.rz))
                helper.setText(R.id.ain, item.nick)
                helper.setText(R.id.afi, item.dollName)
                val viewLuckLevel = helper.getView<ComposeTextView>(R.id.ali)
                viewLuckLevel.setLeftText(item.loRewName)
                viewLuckLevel.setTextColor(item.fontColor)
            }

        })
        //内容改颜色
        val viewBinding = viewBinding ?: return
        val span = SpannableString("已完结一番赏出赏记录")

        val clickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                WebViewActivity.toWebView(context, AppConfig.FS_RECORD)
            }

            // The parent sets the link colour and the underline first; the colour is then replaced
            // with a fixed blue while the underline stays.
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                var ch = Color.parseColor("#5890FF")
                ds.color = ch
            }
        }
        // The span covers the whole text, so a tap anywhere on it opens the web page.
        span.setSpan(clickableSpan, 0, span.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        // Without LinkMovementMethod the ClickableSpan gets no clicks; the transparent highlight
        // hides the tap highlight.
        viewBinding.tvRecord.movementMethod = LinkMovementMethod.getInstance()
        viewBinding.tvRecord.highlightColor = App.mContext.resources.getColor(android.R.color.transparent)
        viewBinding.tvRecord.text = span
        viewBinding.recyclerView.layoutManager = LinearLayoutManager(activity)
        viewBinding.recyclerView.adapter = adapter
        adapter.setRefresh(true)
        request()
    }

    var dollId = ""
    private var map = mutableMapOf<String, Any>()
    private var hasShow = false    //已展示（防止埋点触发两次）
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (!isVisibleToUser || hasShow) return   //不可见或者已展示的禁止放行
        // These keys are written again on each call, but hasShow limits the event to once per
        // fragment instance.
        map["sf_msg_title"] = "抽赏记录"
        map["advertise_type"] = "其他"   //广告类型
        APPUtils.eventPoint("PlanPopupDisplay",map)
        hasShow = true
    }

    companion object {
        @JvmStatic
        fun newInstance(dollId: String): ScRecordFragment {
            return ScRecordFragment().apply {
                arguments = Bundle().also {
                    // dollId is kept in the Bundle so it survives recreation.
                    it.putString("dollId", dollId)
                    this.dollId = dollId
                }
            }
        }
    }
}
