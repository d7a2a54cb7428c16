/*
 * Shows a three-column grid of manual pool items for a room, with a header row that can carry a
 * compliance tip, a rule text and a trading value tip. initData sets up the list and header, then
 * calls reqData; the response fills the adapter and the header text. roomInfo must be set before
 * initData runs, because the request and the tip both read it. Tapping an item opens a
 * CardDetailDialog for that item.
 */
package com.talrera.module.guaka

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import androidx.recyclerview.widget.GridLayoutManager
import com.fenrorel.agentclient.R
import com.talrera.bean.other.DollsManualPoolEntity
import com.talrera.bean.other.EnterRoomInfo
import com.talrera.compose.bean.BaseEntity
import com.talrera.compose.kt.setRichTextContent
import com.talrera.compose.net.Tcallback
import com.talrera.module.app.App
import com.talrera.module.base.BaseKtFragment
import com.talrera.module.common.adapter.BaseViewHolder
import com.talrera.module.common.adapter.RecyclerAdapter
import com.talrera.module.main.WebViewActivity
import com.talrera.net.DollService
import com.talrera.util.CommonItemDecoration
import com.talrera.voicebroadcast.databinding.HeaderShangchiTopBinding
import com.talrera.voicebroadcast.databinding.SimpleRvBinding

/**
 * roomInfo is set by newInstance, and a page rebuilt by its pager reads it back from the arguments
 * Bundle in initData.
 */
class CardSCFragment : BaseKtFragment<SimpleRvBinding>() {

    /**
     * Header view bound in initData; reqData's callback writes into it later, so it must be
     * inflated before the request is sent.
     */
    private var topBinding: HeaderShangchiTopBinding? = null
    private lateinit var roomInfo: EnterRoomInfo.RoomInfo
    private val adapter by lazy {
        MyAdapter(context, R.layout.jh)
    }

    override fun initData() {
        super.initData()
        // If roomInfo is unset and the arguments hold no "roomInfo", the null result fails the
        // cast and throws, so the fragment must come from newInstance.
        if (!::roomInfo.isInitialized) {
            roomInfo = arguments?.getSerializable("roomInfo") as EnterRoomInfo.RoomInfo
        }
        viewBinding?.apply {
            rvList.layoutManager = GridLayoutManager(context, 3)
            rvList.adapter = adapter

            // Inflated against rvList without attaching, because the adapter inserts the root as
            // its top view.
            topBinding = HeaderShangchiTopBinding.inflate(LayoutInflater.from(context), this.rvList, false)
            adapter.setTopView(topBinding?.root)

            val margin = App.mContext.resources.getDimensionPixelSize(R.dimen.rk)
            val padding = App.mContext.resources.getDimensionPixelSize(R.dimen.qy)
            val bottomPadding = App.mContext.resources.getDimensionPixelSize(R.dimen.po)
            val spacing = App.mContext.resources.getDimensionPixelSize(R.dimen.pz)
            // Margin and spacing are each passed twice to the decoration, which sits outside the
            // header and grid cells.
            rvList.addItemDecoration(CommonItemDecoration(bottomPadding, padding, margin, spacing, margin, spacing))

            reqData()
        }

        topBinding?.apply {
            // The tip shows only when complianceInfo exists and its prizePoolDetail is non-empty;
            // links in the rich text open in a WebView.
            if (roomInfo.complianceInfo != null && !TextUtils.isEmpty(roomInfo.complianceInfo.prizePoolDetail)) {
                show(tvTips)
                tvTips.setRichTextContent(roomInfo.complianceInfo.prizePoolDetail) {
                    WebViewActivity.toWebView(context, it)
                }
            } else {
                hide(tvTips)
            }
        }
    }

    private fun reqData() {
        val dollService = App.retrofit.create(DollService::class.java)
        dollService.reqManualPool(roomInfo.rename, roomInfo.dollId).enqueue(object : Tcallback<BaseEntity<DollsManualPoolEntity>>(
            this
        ) {
            override fun onCallback(result: BaseEntity<DollsManualPoolEntity>, code: Int) {
                // Only a positive code updates the list and header; any other code leaves the page
                // as it was.
                if(code > 0) {
                    adapter.setNewData(result.data.list)

                    topBinding?.apply {
                        // An empty or null ruleDesc hides tvText instead of showing a blank line.
                        if(result.data.ruleDesc.isNullOrEmpty()){
                            hide(tvText)
                        } else {
                            show(tvText)
                            tvText.text = result.data.ruleDesc
                        }

                        // tvBj is shown only for a positive totalTradingValue; no branch here
                        // hides it.
                        if(roomInfo.totalTradingValue > 0){
                            show(tvBj)
                            // "{x}" in the tip text is replaced by the trading value
                            tvBj.text = App.myAccount.data.switchData.guaranteedWinTipText.replace("{x}", roomInfo.totalTradingValue.toString())
                        }
                    }
                }
            }
        })
    }

    /**
     * Inner class so item clicks can reach the fragment's childFragmentManager.
     */
    private inner class MyAdapter(context: Context?, layoutId: Int) : RecyclerAdapter<DollsManualPoolEntity.DollsManualPoolItem>(context, layoutId) {

        override fun convert(helper: BaseViewHolder, item: DollsManualPoolEntity.DollsManualPoolItem) {
            helper.setText(R.id.aie, item.dollName)
            helper.setImageQuick(R.id.s3, item.dollImg)
            helper.setImageQuick(R.id.to, item.rewIcon)
            // The probability gets a percent sign, so a prob of 12.5 reads "概率：12.5%".
            helper.setText(R.id.a8t, "概率：${item.prob}%")
            helper.setText(R.id.a9_, "${item.point}积分")
            helper.setComposeText(R.id.j_, item.rewName)

            helper.setOnItemClickListener {
                CardDetailDialog.newInstance(item).showAllowingLoss(childFragmentManager, null)
            }
        }
    }

    companion object {
        /**
         * Stores roomInfo both on the instance and in the arguments, so it can be used at once and
         * also after recreation.
         */
        fun newInstance(roomInfo: EnterRoomInfo.RoomInfo): CardSCFragment {

            val args = Bundle()
            args.putSerializable("roomInfo", roomInfo)

            val fragment = CardSCFragment()
            fragment.arguments = args
            fragment.roomInfo = roomInfo
            return fragment
        }
    }
}
