/*
 * Binds purchase options into rows and keeps one visible selection. The constructor's itemCount
 * picks both the row layout and how the total is drawn: 2 uses layout iu and compose text, and any
 * other value uses layout it and a CoinTextView. A click on an unselected row changes the
 * selection, redraws the list and notifies the listener.
 */
package com.talrera.module.common.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.widget.TextView
import com.fenrorel.agentclient.R
import com.talrera.bean.other.PurchaseInfo
import com.talrera.view.CoinTextView

class BuyPurchaseAdapter(context: Context, private val itemCount: Int) : RecyclerAdapter<PurchaseInfo>(
    context, if (itemCount == 2) R.layout.iu else R.layout.it
) {

    /**
     * The callback takes no arguments, so the caller must read the new selection from the adapter.
     */
    private var onItemSelectedListener: (() -> Unit)? = null

    fun setOnItemSelectedListener(listener: () -> Unit) {
        onItemSelectedListener = listener
    }

    override fun convert(helper: BaseViewHolder, item: PurchaseInfo) {
        helper.setComposeRightText(R.id.ajr, item.rmb.toString())
        // A null or empty original price hides the struck-through price label.
        if (item.original.isNullOrEmpty()) {
            helper.setVisible(R.id.aj9, false)
        } else {
            helper.setVisible(R.id.aj9, true)
            helper.setText(R.id.aj9, "原价：¥" + item.original)
            val originalTv = helper.getView(R.id.aj9) as TextView?
            originalTv?.let {
                // The OR keeps the view's existing paint flags and only adds strike-through.
                it.paintFlags = it.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                if (itemCount == 3) it.translationY = -it.context.resources.getDimension(R.dimen.vi)
            }
        }
        helper.setSelected(R.id.q1, item.isSelected)
        helper.setComposeTextColor(R.id.ajr, Color.BLACK)
        if (itemCount == 2) {
            helper.setComposeText(R.id.adt, item.totalAmount.toString())
            helper.setComposeTextColor(R.id.adt, Color.BLACK)
        } else {
            (helper.getView(R.id.jc) as CoinTextView).setNumber(item.totalAmount.toString())
        }

        helper.setOnItemClickListener {
            // A tap on the already-selected row returns early, so the listener fires only on a
            // real change.
            if (item.isSelected) return@setOnItemClickListener
            setSelectItem(item)
            // Every row is rebound so each one's q1 selected state follows the items' isSelected
            // values.
            notifyDataSetChanged()
            onItemSelectedListener?.invoke()
        }
    }
}
