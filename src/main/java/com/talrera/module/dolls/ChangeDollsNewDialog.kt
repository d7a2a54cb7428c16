/*
 * Loads the exchange plans for one order, lists them with a single selected row, and after
 * confirmation submits the selected plan as the exchange. newInstance stores the ids both in
 * fields and in arguments, and onViewCreated reads them back from arguments. It then builds the
 * adapter, the list height cap and the two buttons, and calls reqChangePlan, which fills the
 * adapter, preselects the first plan and saves settingId. The right button asks for confirmation
 * and then calls changeDoll. changeDoll sends the selection with that settingId, posts two
 * EventBus events on success and closes the dialog. Both requests cast the host activity to
 * BaseActivity to get its api.
 */
package com.talrera.module.dolls

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewTreeObserver
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.fastjson.JSON
import com.fenrorel.agentclient.R
import com.talrera.bean.ConvertGoods
import com.talrera.bean.DollsExchangeInfo
import com.talrera.bean.other.ExchangePlan
import com.talrera.compose.bean.BaseEntity
import com.talrera.constant.MyConstants
import com.talrera.module.app.MsgEvent
import com.talrera.module.base.BaseActivity
import com.talrera.module.base.CompatDialogK
import com.talrera.module.common.MessageDialog
import com.talrera.module.common.adapter.BaseViewHolder
import com.talrera.module.common.adapter.RecyclerAdapter
import com.talrera.module.dolls.dollsorder.CheckDollsActivity
import com.talrera.net.Tcallback
import com.talrera.util.ToastUtil
import com.talrera.voicebroadcast.databinding.DialogChangeDollsNewBinding
import de.greenrobot.event.EventBus
import kotlin.jvm.JvmStatic
import kotlin.math.min

class ChangeDollsNewDialog : CompatDialogK<DialogChangeDollsNewBinding>() {

    /**
     * Set by newInstance and read back from arguments in onViewCreated, before reqChangePlan reads these.
     */
    private lateinit var dollId: String
    private lateinit var orderId: String
    /**
     * Passed to exchangeGoods and may be null.
     */
    private var submitId: String? = null
    /**
     * Passed to reqExchangePlan and may be null.
     */
    private var addressId: String? = null
    /**
     * Stays 0 until reqChangePlan succeeds. changeDoll sends whatever value it holds at that time.
     */
    private var settingId = 0

    /**
     * Fallback images picked by imgShowIndex when a plan has no icon URL; the index is clamped to
     * the last entry, so index 7 uses icons[4].
     */
    private val icons = intArrayOf(R.drawable.za, R.drawable.z_, R.drawable.z7, R.drawable.z8, R.drawable.z9)
    private lateinit var adapter: RecyclerAdapter<ExchangePlan.Bean>

    companion object {

        @JvmStatic
        fun newInstance(dollId: String, orderId: String, submitId: String?, addressId: String?): ChangeDollsNewDialog {
            val args = Bundle()
            args.putString("dollId", dollId)
            args.putString("orderId", orderId)
            args.putString("submitId", submitId)
            args.putString("addressId", addressId)
            val fragment = ChangeDollsNewDialog()
            fragment.arguments = args
            fragment.dollId = dollId
            fragment.orderId = orderId
            fragment.submitId = submitId
            fragment.addressId = addressId
            return fragment
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Arguments take priority over the fields, so a recreated fragment still gets its ids. A
        // missing dollId or orderId becomes an empty string.
        arguments?.let {
            dollId = it.getString("dollId", "")
            orderId = it.getString("orderId", "")
            submitId = it.getString("submitId")
            addressId = it.getString("addressId")
        }
        val vb = viewBinding
        adapter = object : RecyclerAdapter<ExchangePlan.Bean>(context, R.layout.a7) {
            override fun convert(helper: BaseViewHolder, item: ExchangePlan.Bean) {
                val pos = helper.layoutPosition
                // View apg is hidden only on the last row.
                helper.setVisible(R.id.apg, pos != data.size - 1)
                helper.setActivated(R.id.f1, item.isSelected)
                val titleS: String
                val tipS: String
                // Without a doll name, extraComStr becomes the title and the tip is empty. With
                // name "A" and extra "B", the title is "A" and the tip is "+B".
                if (item.excDollName.isNullOrEmpty()) {
                    titleS = item.extraComStr
                    tipS = ""
                } else {
                    titleS = item.excDollName
                    tipS = if (item.extraComStr.isNotEmpty()) "+${item.extraComStr}" else ""
                }
                helper.setText(R.id.afi, titleS)
                helper.setText(R.id.ag4, tipS)
                helper.setVisible(R.id.ag4, tipS.isNotEmpty())
                // A negative imgShowIndex, or any icon URL, goes through setImageQuick instead.
                if (item.excDollIcon.isNullOrEmpty() && item.imgShowIndex >= 0) {
                    helper.setImageResource(R.id.uf, icons[min(icons.size - 1, item.imgShowIndex)])
                } else {
                    helper.setImageQuick(R.id.uf, item.excDollIcon)
                }

                // Selecting a new row redraws every row so the old row loses its activated state.
                // Clicking the selected row does nothing.
                helper.setOnItemClickListener {
                    if (!item.isSelected) {
                        setSelectItem(item)
                        notifyDataSetChanged()
                    }
                }
            }
        }
        vb.rvList.layoutManager = LinearLayoutManager(context)
        vb.rvList.adapter = adapter
        // Waits until the adapter has items, then removes itself so the height is set only once.
        // The half row uses the third row's h2 height: three rows of 100 px give 350 px. With
        // three rows or fewer, the height is left unchanged.
        vb.rvList.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val count = (vb.rvList.adapter as RecyclerAdapter<*>).itemCount
                if (count == 0) return
                vb.rvList.viewTreeObserver.removeOnGlobalLayoutListener(this)
                // 超过三条时，列表高度为前三条的高度再加半条
                if (count > 3) {
                    var top = 0
                    var itemHeight = 0
                    repeat(3) { index ->
                        val vh = vb.rvList.findViewHolderForLayoutPosition(index)
                        vh as BaseViewHolder
                        val v = vh.getView<View>(R.id.h2)
                        itemHeight = v.height
                        top += itemHeight
                    }
                    top += itemHeight / 2
                    vb.rvList.layoutParams.height = top
                    vb.rvList.requestLayout()
                }
            }
        })

        vb.stLeft.setOnClickListener {
            dismissAllowingStateLoss()
        }

        vb.stRight.setOnClickListener {
            // Uses the same name fallback as the row title.
            var newName = adapter.selectItem.excDollName
            if (newName.isNullOrEmpty()) {
                newName = adapter.selectItem.extraComStr
            }
            MessageDialog.newCleanIns()
                .setTitle("确定将该商品换成${newName}吗，一旦选择，将不可以进行更换")
                .setButton("我再想想", "确定换货")
                .setGravity(Gravity.LEFT)
                .setOnClickListener {
                    // changeDoll runs only from the MessageDialog's click listener, after the user
                    // confirms.
                    changeDoll()
                }
                .showAllowingLoss(childFragmentManager, null)
        }

        reqChangePlan()
    }

    private fun changeDoll() {
        val dollsInfo = ConvertGoods()
        dollsInfo.doll_id = adapter.selectItem.excDollId
        dollsInfo.order_id = orderId
        // Plans of type "new" are sent with plan_id 0. All other types send their own planId.
        dollsInfo.plan_id = if (adapter.selectItem.planType == "new") 0 else adapter.selectItem.planId
        dollsInfo.setting_id = settingId
        // The request body is a JSON array holding one ConvertGoods.
        val list = arrayListOf<ConvertGoods>()
        list.add(dollsInfo)
        (activity as BaseActivity<*, *>).api.exchangeGoods(submitId, JSON.toJSONString(list))
            .enqueue(object : Tcallback<BaseEntity<DollsExchangeInfo>>() {
                override fun onCallback(t: BaseEntity<DollsExchangeInfo>?, code: Int) {
                    // A non-positive code or a null body leaves the dialog open and posts no
                    // events.
                    if (code <= 0 || t == null) {
                        return
                    }

                    ToastUtil.show(t.msg)
                    EventBus.getDefault().post(MsgEvent.obtain(MyConstants.EVENT_CHANGE_GOODS_FINISH))
                    EventBus.getDefault().post(MsgEvent.obtain(MyConstants.EVENT_CLOSE_WAWA_DETAILS))
                    this@ChangeDollsNewDialog.dismissAllowingStateLoss()
                    // When the response count is 0, a CheckDollsActivity host is finished as well.
                    if (activity is CheckDollsActivity && t.data.count == 0) {
                        (activity as CheckDollsActivity).finish()
                    }
                }
            })
    }

    private fun reqChangePlan() {
        val api = (activity as BaseActivity<*, *>).api
        api.reqExchangePlan(addressId, dollId, orderId).enqueue(object : Tcallback<BaseEntity<ExchangePlan>>() {
            override fun onCallback(t: BaseEntity<ExchangePlan>?, code: Int) {
                // A failed request closes the dialog. A successful call with a null body leaves it
                // open with an empty list.
                if (code <= 0) {
                    this@ChangeDollsNewDialog.dismissAllowingStateLoss()
                } else {
                    if (t == null) {
                        return
                    }
                    // settingId is kept for changeDoll, and the first plan starts out selected.
                    settingId = t.data.getSettingId()
                    adapter.onLoadSuccess(t.data.plans, false)
                    adapter.setSelectItem(0)
                    adapter.notifyDataSetChanged()
                }
            }
        })
    }
}
