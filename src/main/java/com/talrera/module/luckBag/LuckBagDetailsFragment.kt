/*
 * Lists the lucky-bag tiers of a room and the prizes in each tier. info comes from newInstance or,
 * failing that, from the "info" argument. onViewCreated may show a guaranteed-win tip, attaches
 * the tier list, starts the network request and renders the prize-pool text. The request callback
 * replaces the adapter data. Each tier row builds a three-column grid of prizes, and tapping a
 * prize opens LuckBagDetailsDialog.
 */
package com.talrera.module.luckBag

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fenrorel.agentclient.R
import com.talrera.bean.other.EnterRoomInfo
import com.talrera.bean.other.LuckyBagInfoEntity
import com.talrera.compose.bean.BaseEntity
import com.talrera.compose.kt.setRichTextContent
import com.talrera.compose.net.Tcallback
import com.talrera.module.app.App
import com.talrera.module.base.BaseKtFragment
import com.talrera.module.common.adapter.BaseViewHolder
import com.talrera.module.common.adapter.Gdm
import com.talrera.module.common.adapter.RecyclerAdapter
import com.talrera.module.main.WebViewActivity
import com.talrera.net.DollService
import com.talrera.util.APPUtils
import com.talrera.voicebroadcast.databinding.FrLuckDetailBinding

class LuckBagDetailsFragment : BaseKtFragment<FrLuckDetailBinding>() {

    private val adapter by lazy { MyAdapter(context, R.layout.jc) }

    private lateinit var info: EnterRoomInfo.RoomInfo

    companion object {
        @JvmStatic
        fun newInstance(roomInfo: EnterRoomInfo.RoomInfo): LuckBagDetailsFragment {
            val args = Bundle()
            args.putSerializable("info", roomInfo)
            val fragment = LuckBagDetailsFragment()
            // info is set here, and a page rebuilt by the framework reads it back from the
            // arguments.
            fragment.info = roomInfo
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Requests the tiers for this room, doll and machine through DollService.
     */
    private fun reqData() {
        val service = App.retrofit.create(DollService::class.java)
        service.reqLuckBagDetails(info.roomId, info.dollId, info.machineId)
            .enqueue(object : Tcallback<BaseEntity<LuckyBagInfoEntity>>() {
                override fun onCallback(result: BaseEntity<LuckyBagInfoEntity>, code: Int) {
                    // A non-positive code leaves the list as it was.
                    if (code <= 0) return

                    // setNewData replaces the whole list, so a repeated request does not append.
                    adapter.setNewData(result.data.luckyBag)
                }
            })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // info is taken from the arguments only when newInstance did not set it, for example after
        // the framework has rebuilt the page.
        if (!::info.isInitialized) info = arguments?.getSerializable("info") as EnterRoomInfo.RoomInfo

        bindingView {
            // The tip is shown only for a positive total. For a total of 50, every "{x}" in the
            // tip text becomes "50", with case-sensitive matching.
            if (info.totalTradingValue > 0) {
                show(tvBj)
                tvBj.text = App.myAccount.data.switchData.guaranteedWinTipText.replace("{x}", info.totalTradingValue.toString(), false)
            }

            recyclerView.layoutManager = LinearLayoutManager(context)
            recyclerView.adapter = adapter
            // The request starts after the adapter is attached, so its result fills the list
            // already on screen.
            reqData()

            // The null check comes first because prizePoolDetail is read from complianceInfo. Any
            // value the rich text passes back on a tap is opened in WebViewActivity.
            if (info.complianceInfo != null && !TextUtils.isEmpty(info.complianceInfo.prizePoolDetail)) {
                show(tvTips)
                tvTips.setRichTextContent(info.complianceInfo.prizePoolDetail) {
                    WebViewActivity.toWebView(context, it)
                }
            } else {
                hide(tvTips)
            }
        }
    }


    inner class MyAdapter(context: Context?, layout: Int) : RecyclerAdapter<LuckyBagInfoEntity.LuckyBag>(context, layout) {
        override fun convert(helper: BaseViewHolder, item: LuckyBagInfoEntity.LuckyBag) {
            // The probability is formatted by APPUtils.subZeroAndDot, then a percent sign is
            // appended.
            helper.setText(R.id.jd, APPUtils.subZeroAndDot(item.probity.toString()) + "%")
            helper.setImageUrl(R.id.s2, item.icon)

            val recycler = helper.getView<RecyclerView>(R.id.a5_)
            // A recycled row keeps its layout manager, so the grid and its item decoration are set
            // up only once per view. Without this check, a decoration would be added on every
            // bind.
            if (recycler.layoutManager == null) {
                recycler.layoutManager = GridLayoutManager(context, 3)

                // The spacing values are read from the app context's resources in pixels and
                // passed to Gdm.
                val margin = App.mContext.resources.getDimensionPixelSize(R.dimen.rk)
                val leftMargin = App.mContext.resources.getDimensionPixelSize(R.dimen.po)
                val diffWidth = App.mContext.resources.getDimensionPixelSize(R.dimen.qa)
                val diffHeight = App.mContext.resources.getDimensionPixelSize(R.dimen.yo)
                recycler.addItemDecoration(Gdm(margin, diffHeight, leftMargin, diffWidth, diffWidth))
            }

            // A new nested adapter over this tier's luckyBagDollList is attached on every bind, so
            // a recycled row shows the prizes of its new tier.
            recycler.adapter = object : RecyclerAdapter<LuckyBagInfoEntity.LuckyBagDollList>(context, R
                .layout.jm, item.luckyBagDollList) {
                override fun convert(helper: BaseViewHolder, subItem: LuckyBagInfoEntity.LuckyBagDollList) {
                    helper.setImageUrl(R.id.g6, subItem.icon)
                    helper.setText(R.id.aie, subItem.dollName)
                    helper.setText(R.id.ajn, "可兑积分：${subItem.score}")
                    helper.setOnItemClickListener {
                        // The dialog receives the tier's icon, not the prize's own icon. It is
                        // shown through the fragment's childFragmentManager, because MyAdapter is
                        // an inner class.
                        LuckBagDetailsDialog.newInstance(subItem, item.icon).showAllowingLoss(childFragmentManager, null)
                    }
                }
            }
        }
    }


}
