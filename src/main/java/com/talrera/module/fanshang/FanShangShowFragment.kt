/*
 * Shows a ShangChiBean's prize list in two three-column grids: items with a negative rewardType go
 * to the head grid and all others go to the main grid. Data can arrive before the view exists,
 * through newInstance, or afterwards, through setNewData. flushData runs only when both the data
 * and the binding are present, so either order works. Each cell opens ShangDollDetailsDialog for
 * its doll when tapped.
 */
package com.talrera.module.fanshang

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.fenrorel.agentclient.R
import com.talrera.bean.ShangChiBean
import com.talrera.module.app.App
import com.talrera.module.base.BaseKtFragment
import com.talrera.module.common.adapter.BaseViewHolder
import com.talrera.module.common.adapter.Gdm
import com.talrera.module.common.adapter.RecyclerAdapter
import com.talrera.util.APPUtils
import com.talrera.view.ComposeTextView
import com.talrera.voicebroadcast.databinding.FrFanshangShowBinding

class FanShangShowFragment : BaseKtFragment<FrFanshangShowBinding>() {

    /**
     * Set by newInstance or setNewData. flushData reads it; a page rebuilt without it stays empty
     * while its dialog closes.
     */
    private lateinit var data: ShangChiBean
    /**
     * Both grids use the same cell layout and binding logic but need separate adapter instances.
     */
    private val headAdapter: MyAdapter by lazy {
        MyAdapter(activity, R.layout.kd)
    }
    private val adapter: MyAdapter by lazy {
        MyAdapter(activity, R.layout.kd)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding?.apply {
            rvHead.layoutManager = GridLayoutManager(context, 3)
            val dp = APPUtils.getWidth(context, 4.8f)
            val p1 = App.mContext.resources.getDimensionPixelSize(R.dimen.p1)
            val po = App.mContext.resources.getDimensionPixelSize(R.dimen.po)
            val qy = App.mContext.resources.getDimensionPixelSize(R.dimen.qy)
            rvHead.adapter = headAdapter
            rvHead.addItemDecoration(Gdm(dp, p1, po, qy, qy))

            rvList.layoutManager = GridLayoutManager(context, 3)
            rvList.adapter = adapter
            rvList.addItemDecoration(Gdm(dp, p1, po, qy, qy))

            // Covers data set before the view existed; setNewData covers data that arrives later.
            if (::data.isInitialized) flushData(this)
        }
    }

    /**
     * For rewardType values -1, 2 and 3, -1 fills the head grid and 2 and 3 fill the main grid.
     * removeAll changes the bean's own list. A second flushData on the same bean therefore finds
     * no negative items and takes the else branch.
     */
    private fun flushData(binding: FrFanshangShowBinding) {
        val list = data.list
        // A null or empty list returns early and leaves both grids and the head section as they
        // were.
        if (list.isNullOrEmpty()) return
        val headData = arrayListOf<ShangChiBean.LotteryVos>()
        list.forEach {
            if (it.rewardType < 0) headData.add(it)
        }
        if (headData.isNotEmpty()) {
            headAdapter.setNewData(headData)
            data.list.removeAll(headData)
            adapter.setNewData(data.list)
        } else {
            // No negative items: the head grid and both of its labels are passed to hide.
            hide(binding.rvHead, binding.tvOtherSc, binding.tvOtherTips)
            adapter.setNewData(data.list)
        }

    }


    fun setNewData(chiBean: ShangChiBean) {
        this.data = chiBean
        viewBinding?.let { flushData(it) }

    }

    private inner class MyAdapter(context: Context?, layout: Int) : RecyclerAdapter<ShangChiBean.LotteryVos>(context, layout) {

        override fun convert(helper: BaseViewHolder, item: ShangChiBean.LotteryVos) {
            helper.setText(R.id.aie, item.dollName)
            helper.setImageUrl(R.id.s2, item.dollImg)
            // Shown only when stock is zero or below.
            helper.setVisible(R.id.ts, item.stock <= 0)
            helper.setText(R.id.a96, "${item.point}积分")
            // Without a background image URL, the icon is taken from rewardType.
            if (item.bgImg.isNullOrEmpty()) {
                helper.setImageResource(R.id.tf, ShangChiBean.getTypeIcon(item.rewardType))
            } else {
                helper.setImageUrl(R.id.tf, item.bgImg)
            }
            (helper.getView(R.id.af8) as ComposeTextView).setLeftSize(resources.getDimension(if (item.rewardType < 0) R.dimen.qa else R.dimen.qy))
            helper.setText(R.id.ais, "${item.stock}/${item.totalStock}")
            helper.setComposeText(R.id.af8, item.loRewName.toString())
            // Visible for negative-type items (the gift label), or when rewardType is positive and
            // probability is above zero.
            helper.setVisible(R.id.a98, item.rewardType < 0 || (item.rewardType > 0 && item.probability.toDouble() > 0.0))
            // Negative types show a fixed label in place of the probability percentage.
            helper.setText(R.id.a98, if (item.rewardType < 0) "赠送" else "${APPUtils.subZeroAndDot(item.probability)}%")

            // childFragmentManager ties the dialog to this fragment, and showAllowingLoss lets it
            // open even after state is saved.
            helper.setOnItemClickListener(View.OnClickListener {
                ShangDollDetailsDialog.newInstance(item.loRewName, item.dollId).showAllowingLoss(childFragmentManager, null)
            })
        }
    }


    companion object {
        @JvmStatic
        fun newInstance(data: ShangChiBean) = FanShangShowFragment().apply {
            // The Bundle stays empty and data is not written into it, so only this instance holds
            // the bean.
            arguments = Bundle()
            this.data = data
        }
    }
}
