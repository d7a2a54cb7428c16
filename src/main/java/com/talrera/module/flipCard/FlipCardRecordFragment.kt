/*
 * Shows a paged list of flip-card records for the doll of one room. onViewCreated wires the
 * RecyclerView to the adapter, registers a load-more listener and calls refresh for the first
 * page. Both refresh and load-more go through reqData and differ only in the refresh flag set on
 * the adapter beforehand. reqData asks for the adapter's next page and page size, then hands the
 * returned list and more flag back to the adapter. The room info is set by newInstance, or read
 * back from the arguments when the fragment is recreated.
 */
package com.talrera.module.flipCard

import android.content.Context
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.fenrorel.agentclient.R
import com.talrera.bean.other.EnterRoomInfo
import com.talrera.bean.other.FlipCardRecordInfo
import com.talrera.compose.bean.BaseEntity
import com.talrera.compose.net.Tcallback
import com.talrera.module.app.App
import com.talrera.module.base.BaseKtFragment
import com.talrera.module.common.adapter.BaseViewHolder
import com.talrera.module.common.adapter.LinearDivider
import com.talrera.module.common.adapter.RecyclerAdapter
import com.talrera.net.DollService
import com.talrera.util.TransitionTime
import com.talrera.voicebroadcast.databinding.FrFsRecordBinding

class FlipCardRecordFragment : BaseKtFragment<FrFsRecordBinding>() {

    /**
     * Set by newInstance, or read back from the arguments by reqData, which reads dollId from it.
     */
    private lateinit var info: EnterRoomInfo.RoomInfo

    /**
     * Built lazily with the fragment's context, on the first access in onViewCreated.
     */
    private val adapter by lazy { MyAdapter(context, R.layout.ja) }

    private fun refresh() {
        // Load-more sets this flag to false instead, so the flag is the only difference between
        // the two request paths.
        adapter.setRefresh(true)
        reqData()
    }

    private fun reqData() {
        // A recreated fragment never passes through newInstance, so the field is filled from the
        // "info" argument that newInstance stored.
        if (!::info.isInitialized) info = arguments?.getSerializable("info") as EnterRoomInfo.RoomInfo
        App.retrofit.create(DollService::class.java).reqFlipCardRecord(info.dollId, adapter.getNextPage(), adapter.getPageSize()).enqueue(object : Tcallback<BaseEntity<FlipCardRecordInfo>>() {

            override fun onCallback(t: BaseEntity<FlipCardRecordInfo>, code: Int) {
                // On a non-positive code the adapter is left unchanged, so no page is appended and
                // no empty state is triggered from this response.
                if (code <= 0) return
                val data = t.data
                adapter.onLoadSuccess(data.list, data.more)
            }

        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The binding can be null here, so setup is skipped rather than crashing.
        val viewBinding = viewBinding ?: return
        viewBinding.recyclerView.run {
            layoutManager = LinearLayoutManager(this@FlipCardRecordFragment.context)
            adapter = this@FlipCardRecordFragment.adapter
            val margin = this@FlipCardRecordFragment.resources.getDimensionPixelSize(R.dimen.yb)
            // The divider spacing comes from a dimension resource; a divider is added each time
            // the view is created.
            viewBinding.recyclerView.addItemDecoration(LinearDivider(margin, 0))
        }
        adapter.setOnLoadMoreListener {
            adapter.setRefresh(false)
            reqData()
        }
        refresh()
    }

    private inner class MyAdapter(context: Context?, layout: Int) : RecyclerAdapter<FlipCardRecordInfo.FlipCardRecordInnerInfo>(context, layout) {

        /**
         * Shown when the adapter has no records; the text view and image are made visible, and the
         * image gets a fixed drawable.
         */
        override fun convertEmpty(helper: BaseViewHolder) {
            super.convertEmpty(helper)
            helper.setVisible(R.id.l5, true)
            helper.setVisible(R.id.l6, false)
            helper.setVisible(R.id.l4, true)
            helper.setText(R.id.l5, "暂无选赏记录～")
            helper.setImageResource(R.id.l4, R.drawable.uc)
        }

        override fun convert(helper: BaseViewHolder, item: FlipCardRecordInfo.FlipCardRecordInnerInfo) {
            helper.setImageUrl(R.id.g3, item.avatar)
            val levelIcon = item.levelIcon
            // A null or empty level icon is switched off through setVisibleNotGone instead of
            // loading an empty URL.
            if (levelIcon.isNullOrEmpty()) {
                helper.setVisibleNotGone(R.id.q6, false)
            } else {
                helper.setVisibleNotGone(R.id.q6, true)
                helper.setImageUrl(R.id.q6, item.levelIcon)
            }
            helper.setImageUrl(R.id.g4, item.dollImage)
            helper.setText(R.id.ain, item.nick)
            helper.setText(R.id.afk, TransitionTime.formatTimeRecord(item.time))
            // The record's boxId is placed inside the label text.
            helper.setText(R.id.al8, "已选 ${item.boxId} 号格：")
            helper.setText(R.id.afi, item.dollName)
        }
    }

    companion object {
        /**
         * Info goes both into the arguments, for recreation, and into the field, so the first
         * reqData needs no deserialization.
         */
        fun newInstance(info: EnterRoomInfo.RoomInfo): FlipCardRecordFragment {
            val args = Bundle()
            args.putSerializable("info", info)
            val fragment = FlipCardRecordFragment()
            fragment.arguments = args
            fragment.info = info
            return fragment
        }
    }

}
