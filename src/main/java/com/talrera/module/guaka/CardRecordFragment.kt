/*
 * Shows a paged list of catch records for one room's doll and machine. roomInfo comes from
 * newInstance or, after the fragment is rebuilt, from its arguments. initData sets up the
 * RecyclerView and sends the first request with refresh on; each load-more event sends another
 * request with refresh off. Each request asks for the adapter's nextPage and pageSize, and a
 * successful reply passes the list and the more flag to onLoadSuccess. MyAdapter draws each record
 * row and the empty state.
 */
package com.talrera.module.guaka

import android.content.Context
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.fenrorel.agentclient.R
import com.talrera.bean.other.DollsCatchRecordEntity
import com.talrera.bean.other.EnterRoomInfo
import com.talrera.compose.bean.BaseEntity
import com.talrera.compose.net.Tcallback
import com.talrera.kt.args
import com.talrera.module.app.App
import com.talrera.module.base.BaseKtFragment
import com.talrera.module.common.adapter.BaseViewHolder
import com.talrera.module.common.adapter.RecyclerAdapter
import com.talrera.net.DollService
import com.talrera.util.TransitionTime
import com.talrera.voicebroadcast.databinding.SimpleRvBinding

class CardRecordFragment : BaseKtFragment<SimpleRvBinding>() {
    /**
     * Set through newInstance, or read back from the arguments by a page its pager rebuilt.
     */
    private lateinit var roomInfo: EnterRoomInfo.RoomInfo

    private val adapter by lazy { MyAdapter(context, R.layout.ji) }

    override fun initData() {
        super.initData()
        if (!::roomInfo.isInitialized) {
            // Reached only when the fragment was rebuilt without newInstance, so the serialized
            // copy from the arguments is used.
            roomInfo = arguments?.getSerializable("roomInfo") as EnterRoomInfo.RoomInfo
        }
        viewBinding?.run {
            rvList.layoutManager = LinearLayoutManager(context)
            rvList.adapter = adapter
            // The refresh flag is true only for the first request; load-more requests set it to
            // false before calling reqData.
            adapter.setRefresh(true)
            reqData()
            adapter.setOnLoadMoreListener(RecyclerAdapter.OnLoadMoreListener {
                adapter.setRefresh(false)
                reqData()
            })
        }
    }

    private fun reqData() {
        App.retrofit
            .create(DollService::class.java)
            .reqManualCatchList(roomInfo.rename, roomInfo.dollId, roomInfo.machineId, adapter.nextPage, adapter.pageSize)
            .enqueue(object : Tcallback<BaseEntity<DollsCatchRecordEntity>>() {
                override fun onCallback(result: BaseEntity<DollsCatchRecordEntity>, code: Int) {
                    // A reply with a code of zero or below is ignored, leaving the current rows
                    // and load-more state as they were.
                    if (code > 0) {
                        adapter.onLoadSuccess(result.data?.list, result.data.more)
                    }
                }
            })
    }


    companion object {
        fun newInstance(roomInfo: EnterRoomInfo.RoomInfo): CardRecordFragment {
            return CardRecordFragment().args {
                // A serialized copy goes into the arguments for rebuilds, and the field is also
                // set so that the first creation skips reading it back.
                putSerializable("roomInfo", roomInfo)
            }.apply {
                this.roomInfo = roomInfo
            }
        }
    }

    private inner class MyAdapter(context: Context?, layoutId: Int) : RecyclerAdapter<DollsCatchRecordEntity.CatchRecords>(context, layoutId) {
        override fun convertEmpty(helper: BaseViewHolder) {
            super.convertEmpty(helper)
            // In the empty state l5 is shown with the no-records text, l7 is hidden and l4 shows
            // the uc drawable.
            helper.setVisible(R.id.l5, true)
            helper.setVisible(R.id.l7, false)
            helper.setVisible(R.id.l4, true)
            helper.setText(R.id.l5, "暂无选赏记录～")
            helper.setImageResource(R.id.l4, R.drawable.uc)
        }

        override fun convert(helper: BaseViewHolder, item: DollsCatchRecordEntity.CatchRecords) {
            helper.setImageUrl(R.id.jl, item.avatar)
            helper.setText(R.id.aie, item.name)
            helper.setImageUrl(R.id.s3, item.dollIcon)
            helper.setImageUrl(R.id.to, item.rewIcon)
            helper.setComposeText(R.id.j_, item.rewName)
            // awardTime is converted to display text by TransitionTime.formatGKTimeRecord.
            helper.setText(R.id.adh, TransitionTime.formatGKTimeRecord(item.awardTime))
            // For example, a selectNumber of 7 is shown as "选择编号7".
            helper.setText(R.id.al8, "选择编号${item.selectNumber}")
            helper.setText(R.id.afi, item.dollName)
        }

    }
}
