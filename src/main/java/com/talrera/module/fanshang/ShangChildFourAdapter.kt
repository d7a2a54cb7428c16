/*
 * Binds each LotteryVos entry to its row: name, images, a reward label, stock text and
 * probability. The label size depends on the reward name. originalType is set through
 * setOriginalType and hides the stock views on every row bound after the call.
 */
package com.talrera.module.fanshang

import android.text.TextUtils
import android.util.TypedValue
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.fenrorel.agentclient.R
import com.talrera.bean.ShangChiBean
import com.talrera.module.app.App
import com.talrera.util.APPUtils
import com.talrera.util.image.ImageUtil
import com.talrera.view.ComposeTextView

class ShangChildFourAdapter(val layout: Int, val list: ArrayList<ShangChiBean.LotteryVos>) : BaseQuickAdapter<ShangChiBean.LotteryVos, BaseViewHolder>(layout, list) {

    override fun convert(helper: BaseViewHolder, item: ShangChiBean.LotteryVos) {
        helper.setText(R.id.aie,item.dollName)
        //玩偶图
        ImageUtil.loadInto(this.mContext, item.dollImg, helper.getView<ImageView>(R.id.s2))
        // The ts view is shown only when stock is zero or below, e.g. stock 0 shows it and stock 3
        // hides it.
        if(item.stock>0){
            helper.setVisible(R.id.ts,false)

        }else{
            helper.setVisible(R.id.ts,true)
        }
        //赏名
        val compose = helper.getView<ComposeTextView>(R.id.af8)
        compose.setLeftText(item.loRewName)
        compose.setRightText("赏")

        var resId = R.dimen.qy
        // "first" and "last" rewards use a different label size
        if (item.loRewName != null && (TextUtils.equals("first", item.loRewName.lowercase()) || TextUtils.equals("last", item.loRewName.lowercase()))) {
            resId = R.dimen.po
        }
        App.mContext?.resources?.let { compose.setLeftTextSize(it.getDimension(resId)) }

        //背景图
        ImageUtil.loadInto(this.mContext, item.bgImg, helper.getView<ImageView>(R.id.tf))
        //库存
        helper.setText(R.id.ais,"${item.stock}/${item.totalStock}")
        //原始赏
        if(originalType != 0){
            helper.setVisible(R.id.ais,false)
            helper.setVisible(R.id.ts,false)
        }
        //概率
        helper.setText(R.id.a98,APPUtils.subZeroAndDot(item.probability)+"%")
        // getDimension returns pixels, so the size is applied in pixel units to avoid scaling it
        // twice.
        helper.getView<TextView>(R.id.a98).setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.resources.getDimension(R.dimen.yo))
    }

    private var originalType: Int = 0



    fun setOriginalType(type: Int){
        this.originalType = type
    }

}
