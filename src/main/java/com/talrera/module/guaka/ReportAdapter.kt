/*
 * Binds report-category rows: each row shows its label in a ShapeText whose fill type and colour
 * follow isSelected, and tapping an unselected row stores it as the adapter's selectItem and
 * rebinds every row.
 */
package com.talrera.module.guaka

import android.content.Context
import com.fenrorel.agentclient.R
import com.talrera.bean.ReportInfo
import com.talrera.module.common.adapter.BaseViewHolder
import com.talrera.module.common.adapter.RecyclerAdapter
import com.talrera.view.ShapeText

class ReportAdapter(context: Context?) : RecyclerAdapter<ReportInfo>(context, R.layout.k3) {

    override fun convert(helper: BaseViewHolder, item: ReportInfo) {
        helper.setText(R.id.cq, item.content)
            .getView<ShapeText>(R.id.cq)
            .setFillType(if (item.isSelected) 1 else 2, if (item.isSelected) 0xffc9e2ff.toInt() else 0xffcccccc.toInt())
        helper.onItemClickListener = BaseViewHolder.OnItemClickListener {
            // Tapping the row that is already selected does nothing, which avoids a needless full
            // refresh.
            if(item.isSelected)return@OnItemClickListener
            selectItem = item
            notifyDataSetChanged()
        }
    }
}
