/*
 * Lists the user's highlight videos in a two-column grid, fetching them page by page through
 * DollService and handing each reply to the adapter. Tapping a cell opens HighlightVideoActivity
 * with the whole loaded list and the tapped position, unless the item's endTime has passed. A long
 * press reveals three overlay views on the cell. The qc view only hides them again, while r6 hides
 * them and sends a delete request. The item leaves the adapter once the server answers with a
 * positive code.
 */
package com.talrera.module.hightlight

import android.content.Context
import android.content.Intent
import androidx.recyclerview.widget.GridLayoutManager
import com.fenrorel.agentclient.R
import com.talrera.bean.other.HighlightEntity
import com.talrera.compose.bean.BaseEntity
import com.talrera.compose.kt.showToast
import com.talrera.compose.net.Tcallback
import com.talrera.compose.util.ToastUtil
import com.talrera.module.app.App
import com.talrera.module.common.adapter.BaseViewHolder
import com.talrera.module.common.adapter.Gdm
import com.talrera.module.common.adapter.RecyclerAdapter
import com.talrera.net.DollService
import com.talrera.voicebroadcast.databinding.AcHighlightListBinding
import com.dorsavik.ukaka.module.base.BaseKtActivity
import org.json.JSONObject

class MyHighlightListActivity : BaseKtActivity<AcHighlightListBinding>() {

    private val adapter: MyAdapter by lazy {
        MyAdapter(this, R.layout.jj)
    }


    /**
     * Asks for the adapter's next page. Only a positive code passes the list and its more flag to
     * onLoadSuccess; any other reply leaves the list as it is.
     */
    private fun reqData() {
        App.retrofit.create(DollService::class.java).reqMyHighlight(adapter.nextPage, adapter.pageSize)
            .enqueue(object : Tcallback<BaseEntity<HighlightEntity>>() {
                override fun onCallback(result: BaseEntity<HighlightEntity>, code: Int) {
                    if (code > 0) {
                        val data = result.data
                        adapter.onLoadSuccess(data.list, data.more)
                    }

                }

            })
    }

    private fun reqDeleteVideo(id: String, position: Int) {
        App.retrofit.create(DollService::class.java).reqDelHighlight(id)
            .enqueue(object : Tcallback<BaseEntity<JSONObject>>() {
                override fun onCallback(result: BaseEntity<JSONObject>, code: Int) {
                    if (code > 0) {
                        ToastUtil.show(result.msg)
                        // The position is looked up again at reply time, since earlier removals may
                        // have shifted the list.
                        val current = adapter.data.indexOfFirst { it.gameId == id }
                        // Because items are matched by gameId, a reply for an item that is no
                        // longer in the list removes nothing.
                        if (current >= 0) adapter.remove(current)
                    }
                }

            }.acceptNullData(true))
    }


    override fun initData() {
        super.initData()
        viewBinding?.let {
            it.rvList.layoutManager = GridLayoutManager(this, 2)
            it.rvList.adapter = adapter
            val padding = resources.getDimensionPixelSize(R.dimen.pc)
            val itemSpacing = resources.getDimensionPixelSize(R.dimen.pz)
            it.rvList.addItemDecoration(
                Gdm(
                    padding, padding, itemSpacing, padding, padding
                )
            )
            // Refresh is on for the first request only. Each load-more turns it off before asking
            // for the next page.
            adapter.setRefresh(true)
            adapter.setOnLoadMoreListener {
                adapter.setRefresh(false)
                reqData()
            }
            reqData()
        }
    }


    private inner class MyAdapter(context: Context, layoutId: Int) :
        RecyclerAdapter<HighlightEntity.HighlightItem>(context, layoutId) {

        /**
         * When the list has no items, the empty cell shows a hint text and image and hides the l3
         * view.
         */
        override fun convertEmpty(helper: BaseViewHolder) {
            super.convertEmpty(helper)
            helper.setVisible(R.id.l5, true)
            helper.setVisible(R.id.l3, false)
            helper.setVisible(R.id.l4, true)
            helper.setText(R.id.l5, "去抓娃娃生成你的高光时刻吧")
            helper.setImageResource(R.id.l4, R.drawable.o3)
        }

        /**
         * The three overlay views are hidden on every bind, so a recycled holder never keeps an
         * overlay that a long press opened on another item.
         */
        override fun convert(helper: BaseViewHolder, item: HighlightEntity.HighlightItem) {

            helper.setImageQuick(R.id.s3, item.cover)
            helper.setVisible(R.id.a_h, false)
            helper.setVisible(R.id.qc, false)
            helper.setVisible(R.id.r6, false)

            helper.setOnItemClickListener {
                // Uses the same strict seconds check as the video page: an expired item only shows
                // a toast and opens nothing.
                if (System.currentTimeMillis() / 1000 > item.endTime) {
                    showToast(
                        1, "视频已失效"
                    )
                    return@setOnItemClickListener
                }
                // The adapter's data is cast to ArrayList and passed whole, with layoutPosition as
                // the start index.
                HighlightVideoActivity.start(
                    mContext, data as ArrayList<HighlightEntity.HighlightItem>, helper.layoutPosition
                )
            }
            helper.setOnClickListener(R.id.qc) {
                helper.setVisible(R.id.a_h, false)
                helper.setVisible(R.id.qc, false)
                helper.setVisible(R.id.r6, false)
            }
            helper.setOnClickListener(R.id.r6) {
                helper.setVisible(R.id.a_h, false)
                helper.setVisible(R.id.qc, false)
                helper.setVisible(R.id.r6, false)
                // The overlay closes at once, but removal waits for the server reply, which finds
                // the item again by gameId. The position passed here is not used for the removal.
                reqDeleteVideo(item.gameId, helper.layoutPosition)
            }

            helper.setOnItemLongClickListener {
                helper.setVisible(R.id.a_h, true)
                helper.setVisible(R.id.qc, true)
                helper.setVisible(R.id.r6, true)
                // Returning true marks the long press as handled.
                true
            }


        }
    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            val starter = Intent(context, MyHighlightListActivity::class.java)
            context.startActivity(starter)
        }
    }

}
