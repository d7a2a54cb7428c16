/*
 * Shows a paged, multi-select list of gifts the user can give away. A share dialog then sends the
 * chosen ids. initData builds the adapter and wires the buttons, and refresh() starts the first
 * load. getList fetches each page and stores the response in giveData. The item click handler, the
 * give button and the rule dialog all read their limits and text from giveData. Share results and
 * refresh events arrive through EventBus callbacks. Both kinds of callback post an order-flush
 * event and reload the list from the start.
 */
package com.talrera.module.dolls

import android.content.Context
import android.content.Intent
import android.text.TextUtils

import androidx.recyclerview.widget.LinearLayoutManager

import com.fenrorel.agentclient.R
import com.talrera.bean.GiveWawaListBean
import com.talrera.bean.main.WebShareParam
import com.talrera.compose.bean.BaseEntity
import com.talrera.compose.bean.ShareRespond
import com.talrera.constant.MyConstants
import com.talrera.module.app.MsgEvent
import com.talrera.module.common.adapter.BaseViewHolder
import com.talrera.module.common.adapter.RecyclerAdapter
import com.talrera.module.inviteqrcode.ShareDialog
import com.talrera.net.Tcallback
import com.talrera.util.FormatUtils
import com.talrera.util.ToastUtil
import com.talrera.voicebroadcast.databinding.AcGiveWawaBinding
import com.dorsavik.ukaka.module.base.BaseKtActivity
import com.tencent.mmkv.MMKV

import de.greenrobot.event.EventBus

import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale

import kotlin.jvm.JvmStatic

/**
 * 赠送娃娃
 */
class GiveWawaActivity : BaseKtActivity<AcGiveWawaBinding>() {

    /**
     * Holds the selection state; the give button reads adapter.selectItems instead of keeping its
     * own list.
     */
    private lateinit var adapter: RecyclerAdapter<GiveWawaListBean.GiveInfo>
    /**
     * Holds the last successful server response; it stays uninitialized until the first getList
     * callback succeeds, so readers must check isInitialized or run only after items exist.
     */
    lateinit var giveData: GiveWawaListBean

    /**
     * setRefresh(true) is called before getList so the adapter is already in refresh mode when
     * getList reads nextPage and when the result comes back.
     */
    private fun refresh() {
        adapter.setRefresh(true)
        getList()
    }

    private fun refreshData(){
        // Other screens listening for the order-flush event update too, then this list reloads
        // from its first page.
        EventBus.getDefault().post(MsgEvent.obtain(MyConstants.EVENT_ORDER_FLUSH))
        refresh()
    }

    /**
     * ids is the comma-joined catchId string built by the give button, passed through to
     * ShareDialog unchanged.
     */
    private fun share(ids: String) {
        val webShareParam = WebShareParam()
        webShareParam.title = "@你，送你一个礼物，快来领取吧~"
        webShareParam.content = "快来呀～手慢无"
        val shareList: ArrayList<String> = arrayListOf()
        shareList.add("weixin_friend")
        shareList.add("weixin")
        webShareParam.sharelist = shareList
        ShareDialog.newInstance(this, webShareParam, true, ids).show(supportFragmentManager, "")
    }

    override fun initData() {
        super.initData()
        viewBinding?.let {
            adapter =
                object : RecyclerAdapter<GiveWawaListBean.GiveInfo>(this@GiveWawaActivity, R.layout.jg) {
                    override fun convert(helper: BaseViewHolder, item: GiveWawaListBean.GiveInfo) {
                        if (!TextUtils.isEmpty(item.image)) {
                            helper.setImageQuick(R.id.r_, item.image)
                        } else {
                            helper.setImageResource(R.id.r_, R.drawable.ki)
                        }
                        helper.setText(R.id.afe, item.name)
                        // Hidden only on the last row: with 3 items, indices 0 and 1 show it and
                        // index 2 does not.
                        helper.setVisible(R.id.kc, getItemIndex(item) < itemCount - 1)

                        // When leftTime is 0 or below the text is not set, so a recycled row may
                        // keep the previous item's countdown.
                        if (item.leftTime > 0) {
                            helper.setText(R.id.afy, FormatUtils.countdownDay(item.leftTime))
                        }
                        helper.setActivated(R.id.f1, item.isSelected)
                        // No isInitialized check is needed here because rows only exist after
                        // getList has assigned giveData.
                        helper.setOnItemClickListener {
                            if (item.isSelected) {
                                item.isSelected = false
                                unSelectItem(item)
                            } else {
                                // Checked before selecting, so with numMax 3 and three rows
                                // already selected, a fourth tap shows the toast and changes
                                // nothing.
                                if (getSelectItems().size >= giveData.numMax) {
                                    ToastUtil.show(getString(R.string.f8, giveData.numMax))
                                    return@setOnItemClickListener
                                }
                                item.isSelected = true
                                setSelectItem(item)
                            }
                            // Rebinds just this row so its activated state matches isSelected.
                            notifyItemChanged(helper.layoutPosition)
                        }
                    }
                }
            adapter.setMultiChoiceMode(true)
            it.rv.layoutManager = LinearLayoutManager(this@GiveWawaActivity)
            it.rv.adapter = adapter

            // Load-more turns refresh mode off so the next page is appended, not cleared.
            adapter.setOnLoadMoreListener {
                adapter.setRefresh(false)
                getList(false)
            }
            it.tvGive.setOnClickListener {
                if (!this::giveData.isInitialized) return@setOnClickListener
                val list = adapter.selectItems
                // With numMin 2 and one row selected, this shows the minimum-count toast and
                // stops.
                if (list.isEmpty() || list.size < giveData.numMin) {
                    ToastUtil.show(getString(R.string.f9, giveData.numMin))
                    return@setOnClickListener
                }
                // A second guard on numMax, checked even though the item click handler already
                // caps selections at numMax.
                if (adapter.selectItems.size > giveData.numMax) {
                    ToastUtil.show(getString(R.string.f8, giveData.numMax))
                    return@setOnClickListener
                }
                var ids = ""
                // Each catchId gets a trailing comma, so ids a and b give "a,b,".
                for (item in adapter.selectItems) {
                    ids += item.catchId + ","
                }
                share(ids)
            }
            // With no item animator, notifyItemChanged redraws the row without the default change
            // animation.
            it.rv.itemAnimator = null
            it.ivRule.setOnClickListener {
                if (!this::giveData.isInitialized) return@setOnClickListener
                showRuleDialog()
            }
            refresh()
        }
    }

    /**
     * Only EVENT_REFRESH_GIVE_DOLL_LIST is handled; all other events are ignored.
     */
    override fun onEventMainThread(msgEvent: MsgEvent) {
        when (msgEvent.what) {
            MyConstants.EVENT_REFRESH_GIVE_DOLL_LIST -> {
                refreshData()
            }
        }
    }

    override fun onEventMainThread(shareRespond: ShareRespond?) {
        shareRespond ?: return
        when (shareRespond.code) {
            // Only a successful share reloads the list; cancel, failure and codes 4 and 5 just
            // show a toast, and any other code does nothing.
            1 -> {
                ToastUtil.show("分享成功")
                refreshData()
            }
            2 -> {
                ToastUtil.show("分享取消")
            }
            3 -> {
                ToastUtil.show("分享失败")
            }
            4, 5 -> {
                ToastUtil.show("分享出现错误")
            }
        }
    }

    private fun getList(isRefresh: Boolean = true) {
        // The page and size come from the adapter, so the same method serves both first load and
        // load-more.
        api.getGiveWawaList(adapter.nextPage, adapter.pageSize)
            .enqueue(object : Tcallback<BaseEntity<GiveWawaListBean>>() {
                override fun onCallback(data: BaseEntity<GiveWawaListBean>?, code: Int) {
                    // A failed or empty response returns early, leaving the list, giveData and the
                    // views as they were.
                    if (code <= 0 || data == null) return
                    giveData = data.data
                    if (isRefresh) {
                        adapter.clear()
                    }
                    adapter.onLoadSuccess(giveData.dollList)
                    viewBinding?.let {
                        if (isRefresh) {
                            // The empty state appears only on a refresh whose dollList is non-null
                            // and empty; a null list, or any load-more, shows the list and give
                            // button.
                            if (giveData.dollList != null && giveData.dollList!!.isEmpty()) {
                                hideView(it.clLayout, it.tvGive)
                                showView(it.clEmpty)
                            } else {
                                showView(it.clLayout, it.tvGive)
                                hideView(it.clEmpty)
                            }
                        } else {
                            showView(it.clLayout, it.tvGive)
                            hideView(it.clEmpty)
                        }
                        val mmkv = MMKV.defaultMMKV()
                        val simpleDateFormat = SimpleDateFormat("yyMMdd", Locale.getDefault())

                        // The default "00" can never equal a six-character yyMMdd string, so the
                        // dialog shows on the first load ever.
                        val mmkvYmd = mmkv.decodeString("give_wawa_dialog", "00")
                        val millis = simpleDateFormat.format(Date())
                        // show the rule dialog once per day
                        if (millis != mmkvYmd) {
                            showRuleDialog()
                            mmkv.encode("give_wawa_dialog", millis)
                        }
                    }
                }
            })
    }

    private fun showRuleDialog() {
        // Relies on giveData being set; callers either check isInitialized or run inside a
        // successful getList callback.
        RuleDialog.newInstance("赠送娃娃规则说明", giveData.desc!!).showAllowingLoss(supportFragmentManager, null)
    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, GiveWawaActivity::class.java))
        }
    }
}
