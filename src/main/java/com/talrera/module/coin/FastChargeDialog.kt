/*
 * Offers a quick top-up from a short list of coin packages, letting the user pick one and pay
 * through the buttons that adjustUI shows for the account's pay type. onViewCreated logs a display
 * event, fills the shared map of tracking fields, builds the list with the first package selected
 * and wires the buttons. adjustUI runs at the end of onViewCreated and again after every selection
 * or unfold. Each pay button sets payReq.payType and calls handlePay, which copies the selected
 * package into payReq and starts payV2; on success it posts the new balance and closes the dialog.
 * fastAmount and id must be set through newInstance before the view is created.
 */
package com.talrera.module.coin

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.fenrorel.agentclient.R
import com.talrera.bean.PurchaseEntity
import com.talrera.bean.account.Account
import com.talrera.compose.bean.PayReqV2
import com.talrera.compose.bean.QueryOrderResp
import com.talrera.compose.main.ComposeManager
import com.talrera.compose.pay.PayAdapter
import com.talrera.module.app.App
import com.talrera.module.base.CompatDialogK
import com.talrera.module.coin.buycoin.BuyActivity
import com.talrera.module.common.adapter.BaseViewHolder
import com.talrera.module.common.adapter.LinearDivider
import com.talrera.module.common.adapter.RecyclerAdapter
import com.talrera.util.APPUtils
import com.talrera.voicebroadcast.databinding.DialogRoomWindowBinding
import de.greenrobot.event.EventBus

class FastChargeDialog : CompatDialogK<DialogRoomWindowBinding>() {

    /**
     * Set only by newInstance; onViewCreated reads it for the list contents and for the scroll
     * rule.
     */
    private lateinit var fastAmount: List<PurchaseEntity>
    private var id = ""

    /**
     * Copied from the account's switch data in onViewCreated; vMore resets it to 0, so the fold
     * lasts only until the user unfolds.
     */
    private var firstPopFoldWechat = 0 // 1 折叠微信支付，只显示更多按钮
    /**
     * Tracking fields shared by the display and click events. After onViewCreated it holds
     * advertise_type, advertise_name and advertise_id, and each click adds target_url.
     */
    private val map = mutableMapOf<String, Any>()
    private lateinit var payReq: PayReqV2

    /**
     * Reads the adapter's current selection, so it must run after a selection exists.
     */
    private fun adjustUI(binding: DialogRoomWindowBinding) {
        val ma = binding.recylerview.adapter as RecyclerAdapter<*>
        val item = ma.selectItem as PurchaseEntity
        // Shows a fixed label when the package has no zfbAward, and otherwise a label carrying the
        // award count.
        binding.tvRecomend.text = if (item.zfbAward == 0) "推荐" else "加送${item.zfbAward}币"
        when (Account.getPayType()) {
            Account.PayType.Wx -> {
                hideView(binding.tvRecomend, binding.ivJiao)
                handleAliPay(binding, item)
            }

            Account.PayType.Zfb -> handleAliPay(binding, item)
            // When both types are allowed and WeChat is enabled, firstPopFoldWechat of 1 shows
            // only vMore and any other value shows vWxpay. The Alipay caption and the badge are
            // left as they are.
            Account.PayType.All -> {
                if (Account.payWx()) {
                    if (firstPopFoldWechat == 1) {
                        hideView(binding.vWxpay)
                        showView(binding.vMore)
                    } else {
                        hideView(binding.vMore)
                        showView(binding.vWxpay)
                    }
                } else {
                    handleAliPay(binding, item)
                }
            }

            else -> hideView(binding.vWxpay, binding.vAlipay, binding.tvRecomend, binding.ivJiao)
        }
    }

    /**
     * Leaves only the Alipay button, with a fixed caption, and drops the award badge when the
     * package has no award.
     */
    private fun handleAliPay(binding: DialogRoomWindowBinding, purchaseEntity: PurchaseEntity) {
        hideView(binding.vWxpay)
        binding.vAlipay.text = "立即支付"
        if (purchaseEntity.zfbAward == 0) {
            hideView(binding.tvRecomend, binding.ivJiao)
        }
    }

    private fun handlePay(binding: DialogRoomWindowBinding) {
        // The empty target_url overwrites any earlier value, so the click event records a direct
        // payment.
        map["target_url"] = ""
        APPUtils.eventPoint("PlanPopupClick", map)
        val item = (binding.recylerview.adapter as RecyclerAdapter<*>).selectItem as PurchaseEntity
        payReq.productId = item.productId
        payReq.rmb = item.rmb.toString()
        ComposeManager.payV2(activity, payReq, object : PayAdapter() {
            override fun onPayDone(success: Boolean, orderId: String?, info: QueryOrderResp?) {
                if (success) {
                    // info?.coin stores null when the result carries no order info; the updated
                    // account is then broadcast on EventBus to other screens.
                    App.myAccount.data.amount = info?.coin
                    EventBus.getDefault().post(App.myAccount)
                    dismissAllowingStateLoss()
                }
            }
        })
    }


    companion object {

        @JvmStatic
        fun newInstance(fastAmount: List<PurchaseEntity>, id: String): FastChargeDialog {
            val args = Bundle()
            val fragment = FastChargeDialog()
            fragment.arguments = args
            fragment.fastAmount = fastAmount
            fragment.id = id
            return fragment
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        map["sf_msg_title"] = "房间余额不足提示"
        map["advertise_type"] = "直播间快捷充值弹框"
        APPUtils.eventPoint("PlanPopupDisplay", map)
        map.remove("sf_msg_title")

        map["advertise_name"] = "房间余额不足提示"
        map["advertise_id"] = id

        firstPopFoldWechat = App.myAccount.data.switchData.firstPopFoldWechat
        payReq = PayReqV2().apply { this.productType = "0" }

        val binding = getViewBinding()
        APPUtils.handleDiscountPay(binding.ivReduce, childFragmentManager)
        // Scrolling is turned off for two or fewer packages, so short lists stay fixed.
        val lmS = object : LinearLayoutManager(context) {
            override fun canScrollVertically(): Boolean {
                return fastAmount.size > 2
            }
        }
        binding.recylerview.layoutManager = lmS
        val space = resources.getDimensionPixelSize(R.dimen.p1)
        binding.recylerview.addItemDecoration(LinearDivider(0, space))
        binding.recylerview.adapter =
            object : RecyclerAdapter<PurchaseEntity>(context, R.layout.io, fastAmount) {
                override fun convert(helper: BaseViewHolder?, item: PurchaseEntity) {
                    helper ?: return
                    helper.setActivated(R.id.qh, item.isSelected)
                    helper.setComposeText(R.id.ja, item.amount.toString())
                    // visible is true when desc is empty, so the desc view is shown only for
                    // packages that have text.
                    val visible = TextUtils.isEmpty(item.desc)
                    helper.setVisible(R.id.af8, !visible)
                    if (!visible) {
                        helper.setText(R.id.af8, item.desc)
                    }

                    helper.setText(R.id.ajr, "¥ " + APPUtils.subZeroAndDot(item.rmb.toString()))
                    helper.setOnItemClickListener {
                        // Tapping the selected package does nothing. Tapping another one moves the
                        // selection, redraws every row and refreshes the buttons for that
                        // package's award.
                        if (item.isSelected) return@setOnItemClickListener
                        selectItem = item
                        notifyDataSetChanged()
                        adjustUI(binding)
                    }
                }
            }

        // Clears flags left on the shared entities from an earlier showing before index 0 is
        // selected.
        for (item in fastAmount) {
            item.isSelected = false
        }
        (binding.recylerview.adapter as RecyclerAdapter<PurchaseEntity>).apply {
            setSelectItem(0)
            notifyDataSetChanged()
        }
        binding.vMore.setOnClickListener {
            // Unfolds WeChat pay for the rest of this dialog's life.
            firstPopFoldWechat = 0
            adjustUI(binding)
        }
        binding.moreRecharge.setOnClickListener {
            map["target_url"] = "app://myWallet"
            APPUtils.eventPoint("PlanPopupClick", map)
            BuyActivity.start(context)
            dismissAllowingStateLoss()
        }
        binding.vAlipay.setOnClickListener {
            // Sends 0 when Account.getPayType() compares at or above Zfb, and 1 otherwise; vWxpay
            // always sends 1.
            payReq.payType = if (Account.getPayType() >= Account.PayType.Zfb) 0 else 1
            handlePay(binding)
        }
        binding.vWxpay.setOnClickListener {
            payReq.payType = 1
            handlePay(binding)
        }
        // First layout of the buttons, for the package at index 0.
        adjustUI(binding)
    }
}
