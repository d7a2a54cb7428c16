/*
 * Bottom dialog that lists the after-sale state of the items in one or more orders. Each row has a
 * button that opens a web page for that state. newInstance stores orderIds both in the arguments
 * and in the field. onCreate reads it back from the arguments, so a dialog the framework recreates
 * still has it. onViewCreated builds the adapter and requests the list once. The reply fills the
 * rows.
 */
package com.talrera.module.dolls

import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager

import com.fenrorel.agentclient.R
import com.talrera.bean.AfterSaleBean
import com.talrera.compose.bean.BaseEntity
import com.talrera.module.app.AppConfig
import com.talrera.module.base.BaseActivity
import com.talrera.module.base.CompatDialogK
import com.talrera.module.common.adapter.BaseViewHolder
import com.talrera.module.common.adapter.RecyclerAdapter
import com.talrera.module.main.WebViewActivity
import com.talrera.net.Tcallback
import com.talrera.voicebroadcast.databinding.DialogOrderAfterSaleBinding

import kotlin.jvm.JvmStatic

class OrderAfterSaleDialog : CompatDialogK<DialogOrderAfterSaleBinding>() {

    var orderIds: String = ""

    private lateinit var adapter: RecyclerAdapter<AfterSaleBean.SaleInfo>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The field value from newInstance is the fallback only when the arguments have no
        // "orderIds" entry.
        orderIds = arguments?.getString("orderIds") ?: orderIds
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.iq)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewBinding?.let {
            adapter = object : RecyclerAdapter<AfterSaleBean.SaleInfo>(context, R.layout.ks) {

                override fun convert(helper: BaseViewHolder, item: AfterSaleBean.SaleInfo) {
                    helper.setText(R.id.afe, item.name)

                    if (!TextUtils.isEmpty(item.image)) {
                        helper.setImageQuick(R.id.r_, item.image)
                    } else {
                        helper.setImageResource(R.id.r_, R.drawable.ki)
                    }
                    helper.setText(R.id.aea, "x1")
                    // Statuses 1 to 5 each have a label. A positive status outside that range
                    // leaves the previous text in a recycled row.
                    when (item.afterSalesStatus) {
                        1 -> helper.setText(R.id.acc, "申请售后")
                        2 -> helper.setText(R.id.acc, "售后中")
                        3 -> helper.setText(R.id.acc, "售后成功")
                        4 -> helper.setText(R.id.acc, "售后关闭")
                        5 -> helper.setText(R.id.acc, "申请中")
                    }

                    // Status 1 gets its own background and text color; every other status shares
                    // the second style.
                    if (item.afterSalesStatus == 1) {
                        helper.setBackgroundRes(R.id.acc, R.drawable.ge)
                        helper.setTextColor(R.id.acc, resources.getColor(R.color.b9))
                    } else {
                        helper.setBackgroundRes(R.id.acc, R.drawable.fs)
                        helper.setTextColor(R.id.acc, resources.getColor(R.color.s8))
                    }
                    // Zero or negative statuses hide the button, so a row with status 0 shows only
                    // name, image and count.
                    if (item.afterSalesStatus > 0) {
                        helper.setVisible(R.id.acc, true)
                    } else {
                        helper.setVisible(R.id.acc, false)
                    }
                    helper.setOnClickListener(R.id.acc) {
                        // Status 1 opens the apply page keyed by orderId; any other status opens
                        // the detail page keyed by afterSalesOrderSn.
                        if (item.afterSalesStatus == 1) {
                            WebViewActivity.toWebView(activity, AppConfig.APPLY_SALE_URL + item.orderId)
                        } else {
                            WebViewActivity.toWebView(activity, AppConfig.APPLY_SALE_Detail_URL + item.afterSalesOrderSn)
                        }
                        // The dialog closes after starting the web page, allowing state loss so
                        // this also works after onSaveInstanceState.
                        dismissAllowingStateLoss()
                    }
                }
            }
            it.recyclerView.layoutManager = LinearLayoutManager(context)
            it.recyclerView.adapter = adapter
            getSaleList()
        }
    }

    /**
     * The host activity must be a BaseActivity, since its api is used for the request.
     */
    private fun getSaleList() {
        (activity as BaseActivity<*, *>).api.getSaleList(orderIds).enqueue(object : Tcallback<BaseEntity<AfterSaleBean>>() {
            override fun onCallback(data: BaseEntity<AfterSaleBean>?, code: Int) {
                // A failed or empty reply leaves the list empty; nothing is shown to the user.
                if (code <= 0 || data == null) return
                adapter.onLoadSuccess(data.data.list, false)
            }
        })
    }

    companion object {
        @JvmStatic
        fun newInstance(orderIds: String): OrderAfterSaleDialog {
            // Passing orderIds through arguments lets the value survive recreation, which a plain
            // field set here would not.
            val args = Bundle()
            args.putString("orderIds", orderIds)
            val fragment = OrderAfterSaleDialog()
            fragment.arguments = args
            fragment.orderIds = orderIds
            return fragment
        }
    }
}
