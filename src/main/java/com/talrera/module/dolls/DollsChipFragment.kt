/*
 * Shows the user's doll fragment bag as a two-column staggered grid that loads in pages from the
 * host activity's API. A swipe refresh, the first view setup and an order-flush EventBus message
 * all go through onRefresh. Scrolling to the end goes through loadMore. Both paths share the
 * adapter's isRefresh flag and end in requestData. Each card opens a list dialog or a compose
 * dialog for its doll.
 */
package com.talrera.module.dolls

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.fenrorel.agentclient.R
import com.talrera.bean.chip.DollChipBagInfo
import com.talrera.compose.bean.BaseEntity
import com.talrera.constant.MyConstants
import com.talrera.module.app.MsgEvent
import com.talrera.module.base.BaseActivity
import com.talrera.module.base.BaseKtFragment
import com.talrera.module.chipCompose.ComposeDollDialog
import com.talrera.module.chipCompose.DollsChipListDialog
import com.talrera.module.common.adapter.BaseViewHolder
import com.talrera.module.common.adapter.RecyclerAdapter
import com.talrera.module.common.adapter.StaggeredGridItemDecoration
import com.talrera.module.main.HomeActivity
import com.talrera.net.Tcallback
import com.talrera.voicebroadcast.databinding.FrDollChipBinding
import de.greenrobot.event.EventBus

/**
 * 碎片
 */
class DollsChipFragment : BaseKtFragment<FrDollChipBinding>() {

    companion object {
        @JvmStatic
        fun newInstance(): DollsChipFragment {
            val args = Bundle()
            val fragment = DollsChipFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Assigned in onViewCreated, so the refresh, load-more and request methods must not run before
     * the view exists.
     */
    private lateinit var adapter: RecyclerAdapter<DollChipBagInfo.DollChipBagInnerInfo>

    /**
     * Clears isRefresh before requesting, marking the request as a page to follow the loaded ones
     * rather than a reload.
     */
    private fun loadMore() {
        adapter.isRefresh = false
        requestData()
    }

    /**
     * Shows the swipe spinner and sets isRefresh. The flag stays set until the request callback
     * clears it.
     */
    private fun onRefresh() {
        viewBinding?.swipe?.isRefreshing = true
        adapter.isRefresh = true
        requestData()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registration here pairs with the unregister in onDestroy, so events are received for the
        // fragment's whole lifetime, not only while its view exists.
        EventBus.getDefault().register(this);
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy()
    }

    /**
     * EventBus 2 delivers this on the main thread because of its method name. Only
     * EVENT_ORDER_FLUSH triggers a reload; any other event is ignored.
     */
    fun onEventMainThread(msg: MsgEvent) {
        when (msg.what) {
            MyConstants.EVENT_ORDER_FLUSH -> {
                onRefresh()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?){
        super.onViewCreated(view, savedInstanceState)
        viewBinding?.apply {
            rvList.layoutManager = StaggeredGridLayoutManager(2, RecyclerView.VERTICAL);
            rvList.adapter =
                object : RecyclerAdapter<DollChipBagInfo.DollChipBagInnerInfo>(context, R.layout.j4) {
                    // Fills the empty-state row. Its button starts HomeActivity from the adapter's
                    // context.
                    override fun convertEmpty(holder: BaseViewHolder) {
                        super.convertEmpty(holder)
                        holder.setVisible(R.id.l4, true)
                        holder.setVisible(R.id.l5, true)
                        holder.setVisible(R.id.l6, true)
                        holder.setImageResource(R.id.l4, R.drawable.rk)
                        holder.setText(R.id.l6, "去抓娃娃")
                        holder.setText(R.id.l5, "娃娃还在娃娃机里")
                        holder.setOnClickListener(R.id.l6) { view ->
                            val intent = Intent(this.mContext, HomeActivity::class.java)
                            this.mContext.startActivity(intent);
                        }
                    }

                    override fun convert(helper: BaseViewHolder, item: DollChipBagInfo.DollChipBagInnerInfo) {
                        // Uses a bundled drawable when the image is null or empty, and otherwise
                        // loads the URL string.
                        if (item.image.isNullOrEmpty()) {
                            helper.setImageResource(R.id.g6, R.drawable.t6);
                        } else {
                            helper.setImageQuick(R.id.g6, item.image)
                        }
                        helper.setText(R.id.afi, item.name)
                        helper.setText(R.id.a8t, "娃娃碎片：" + item.totalNum)
                        // The expiry label shows only for a positive count. For example, "3" shows
                        // it, while null, "" or "0" hide it. The else branches are needed because
                        // rows are recycled and may still show the label from an earlier item.
                        if (item.expireSoonNum.isNullOrEmpty()) {
                            helper.setVisible(R.id.afx, false)
                        } else if (item.expireSoonNum!!.toInt() > 0) {
                            helper.setVisible(R.id.afx, true)
                            helper.setText(R.id.afx, "${item.expireSoonNum}个碎片即将过期")
                        } else {
                            helper.setVisible(R.id.afx, false)
                        }
                        // Both dialogs receive only the item's dollId and go through the child
                        // fragment manager, so they are tied to this fragment.
                        helper.setOnClickListener(R.id.a90) { view ->
                            DollsChipListDialog.newInstance(item.dollId)
                                .showAllowingLoss(this@DollsChipFragment.childFragmentManager, null)
                        }
                        helper.setOnClickListener(R.id.a99) { view ->
                            ComposeDollDialog.newInstance(item.dollId)
                                .showAllowingLoss(this@DollsChipFragment.childFragmentManager, null)
                        }
                    }
                }
            // The same top spacing is applied above and below items, and the group spacing is
            // passed to the decoration.
            val topSpace = resources.getDimensionPixelSize(
                R.dimen.yo
            )
            val groupSpace = resources.getDimensionPixelSize(
                R.dimen.zc
            )
            val itemDecoration = StaggeredGridItemDecoration(groupSpace)
            itemDecoration.top = topSpace
            itemDecoration.bottom = topSpace
            rvList.addItemDecoration(itemDecoration)
            swipe.setOnRefreshListener {
                onRefresh()
            }
            // Recovers the adapter created above so the field is set before the load-more listener
            // and the first refresh use it.
            adapter = rvList.adapter as RecyclerAdapter<DollChipBagInfo.DollChipBagInnerInfo>
            this@DollsChipFragment.adapter.setOnLoadMoreListener {
                loadMore()
            }
            // Starts the first page load as soon as the view is ready.
            onRefresh()
        }
    }

    private fun requestData() {
        // Requires the host activity to be a BaseActivity; any other host fails this cast.
        val api = (fragmentActivity as BaseActivity<*, *>).api
        val call =
            api.reqDollChipBag(adapter.getNextPage(), adapter.pageSize)
        call.enqueue(object :
            Tcallback<BaseEntity<DollChipBagInfo>>() {
            // Stops the spinner on every outcome. Data reaches the adapter only for a positive
            // code with a non-null body, and isRefresh is cleared either way.
            override fun onCallback(t: BaseEntity<DollChipBagInfo>?, code: Int) {
                viewBinding?.swipe?.isRefreshing = false
                if (code > 0 && t != null) {
                    adapter.onLoadSuccess(t.data.dolls, t.data.more)
                }
                adapter.isRefresh = false
            }
        })
    }
}
