/*
 * Binds each prize entry of a pool list into a RecyclerAdapter row with its name, images, stock
 * count, reward label and probability. Two setters configure the whole adapter and should be
 * called before rows are bound. Passing a non-null list to setLotteryPoolVos allows two-line names
 * and enables the image tap that opens ShangDollDetailsDialog. Any non-zero value given to
 * setOriginalType hides the stock count and its indicator.
 */
package com.talrera.module.fanshang

import android.content.Context
import android.widget.TextView
import androidx.fragment.app.ExposedDialogFragment
import com.fenrorel.agentclient.R
import com.talrera.bean.ShangChiBean
import com.talrera.module.app.App
import com.talrera.module.base.BaseActivity
import com.talrera.module.common.adapter.BaseViewHolder
import com.talrera.module.common.adapter.RecyclerAdapter
import com.talrera.util.APPUtils
import com.talrera.util.image.ImageUtil
import com.talrera.view.ComposeTextView

class ShangChildThreeAdapter(val context: Context?, val layout: Int) :
    RecyclerAdapter<ShangChiBean.LotteryVos>(context, layout) {

    /**
     * Only tested for null in this class; the list contents are never read.
     */
    private var lotteryPoolVos: List<ShangChiBean.LotteryVos>? = null

    fun setLotteryPoolVos(lotteryPoolVos: List<ShangChiBean.LotteryVos>) {
        this.lotteryPoolVos = lotteryPoolVos
    }

    override fun convert(helper: BaseViewHolder, item: ShangChiBean.LotteryVos) {
        helper.run {
            getView<TextView>(R.id.aie).text = item.dollName
            if (lotteryPoolVos == null) {
                getView<TextView>(R.id.aie).maxLines = 1
            } else {
                getView<TextView>(R.id.aie).maxLines = 2
            }
            ImageUtil.loadInto(
                mContext,
                item.dollImg,
                getView(R.id.s2)
            )
            // The R.id.ts indicator is visible only when stock is zero or less.
            if(item.stock>0){
                setVisible(R.id.ts,false)
            }else{
                setVisible(R.id.ts,true)
            }
            var bj = getView<ComposeTextView>(R.id.af8)
            bj.leftText = item.loRewName
            bj.rightText = "赏"

            //大小赏特殊处理
            if (item.loRewName?.lowercase().equals("first") || item.loRewName?.lowercase()
                    .equals("last")
            ) {
                // "first" and "last" are matched case-insensitively, so "FIRST" also gets
                // R.dimen.po; a null name never matches and falls to R.dimen.qy.
                App.mContext?.resources?.run {
                    bj.setLeftTextSize(getDimension(R.dimen.po))
                }
            } else {
                App.mContext?.resources?.run {
                    bj.setLeftTextSize(getDimension(R.dimen.qy))
                }
            }

            ImageUtil.loadInto(
                mContext,
                item.bgImg,
                getView(R.id.tf)
            )
            setText(
                R.id.ais, item.stock.toString() + "/" + item.totalStock.toString()
            )
            // This runs after the stock-based setVisible, so a non-zero originalType overrides it
            // for every row.
            if (originalType != 0) {
                setVisible(R.id.ais, false)
                setVisible(R.id.ts, false)
            }
            // A negative rewardType shows fixed gift text at R.dimen.p1; otherwise the probability
            // goes through subZeroAndDot, gets "%" appended, and uses R.dimen.pc.
            setText(
                R.id.a98, if (item.rewardType < 0) "赠送" else
                    "${APPUtils.subZeroAndDot(item.probability)}%"
            )
            setTextSize(
                R.id.a98,
                mContext.resources.getDimension(if (item.rewardType < 0) R.dimen.p1 else R.dimen.pc)
            )
            setOnClickListener(R.id.s2) {
                if (lotteryPoolVos != null) {
                    val loRewName = item.loRewName
                    val dollId = item.dollId
                    val showAllowingLoss =
                        ShangDollDetailsDialog.newInstance(loRewName, dollId) as ExposedDialogFragment
                    // The adapter's context is cast to BaseActivity to reach its
                    // supportFragmentManager; the dialog is shown with an empty tag.
                    showAllowingLoss.showAllowingLoss((this@ShangChildThreeAdapter.context as BaseActivity<*, *>).supportFragmentManager, "")
                }
            }
        }
    }

    /**
     * Declared after convert but read by it; the default 0 keeps the stock count visible.
     */
    private var originalType = 0

    fun setOriginalType(i: Int) {
        originalType = i
    }

}
