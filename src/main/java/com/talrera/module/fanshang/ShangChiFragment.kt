/*
 * Shows a draw pool as a three-column grid inside a parent FanShangDialog and lets the user spend
 * draws from it. initData builds the adapter and layout, then loadShangChiData fetches the pool
 * and writes the remaining draw count into the parent dialog's lotteryNum. The award button checks
 * that count and the canClick flag, then calls openLottery and shows the result in a
 * FanShangCardFragment. The fragment registers on EventBus between onCreate and onDestroy: a flush
 * event reloads the pool and re-enables the button, and a matching NextDollChangeIq closes the
 * dialog.
 */
package com.talrera.module.fanshang

import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager

import com.fenrorel.agentclient.R
import com.talrera.bean.LotteryResultInfo
import com.talrera.bean.ShangChiBean
import com.talrera.bean.account.Account
import com.talrera.bean.im.NextDollChangeIq
import com.talrera.compose.bean.BaseEntity
import com.talrera.constant.MyConstants
import com.talrera.module.app.App
import com.talrera.module.app.MsgEvent
import com.talrera.module.base.BaseActivity
import com.talrera.module.base.BaseKtFragment
import com.talrera.module.common.adapter.BaseViewHolder
import com.talrera.module.common.adapter.Gdm
import com.talrera.module.common.adapter.RecyclerAdapter
import com.talrera.net.DollService
import com.talrera.net.Tcallback
import com.talrera.util.APPUtils
import com.talrera.util.ToastUtil
import com.talrera.util.image.ImageUtil
import com.talrera.view.ComposeTextView
import com.talrera.voicebroadcast.databinding.FrShangchiBinding

import de.greenrobot.event.EventBus

import java.util.Locale

/**
 * 赏池
 */
class ShangChiFragment : BaseKtFragment<FrShangchiBinding>() {

    /**
     * Zero keeps the per-cell stock count and sold-out marker visible; any other value hides both
     * in convert.
     */
    var originalType = 0

    lateinit var adapter: RecyclerAdapter<ShangChiBean.LotteryVos>

    /**
     * Sent with orderId to both requestShangChi and openLottery; a non-empty orderId also switches
     * the page to its bottom-less layout.
     */
    var dollId = ""
    var orderId = ""
    /**
     * Shared by the display event and the award click event, so the click event inherits
     * advertise_type and the keys added below.
     */
    private var eventParams: MutableMap<String, Any> = mutableMapOf()

    override fun initData() {
        super.initData()
        arguments?.let { // a page rebuilt by the framework gets its ids back
            dollId = it.getString("dollId", dollId)
            orderId = it.getString("orderId", orderId)
            originalType = it.getInt("originalType", originalType)
        }
        eventParams["sf_msg_title"] = "欧气赏赏池"
        eventParams["advertise_type"] = "其他"
        APPUtils.eventPoint("PlanPopupDisplay", eventParams)

        // After this edit the map holds advertise_type, advertise_name and advertise_id, which are
        // sent on each later award click.
        eventParams.remove("sf_msg_title")
        eventParams["advertise_name"] = "欧气赏赏池"
        eventParams["advertise_id"] = ""

        adapter = object : RecyclerAdapter<ShangChiBean.LotteryVos>(context, R.layout.iz) {

            override fun convert(helper: BaseViewHolder, item: ShangChiBean.LotteryVos) {
                helper.setText(R.id.af_, item.dollName)
                ImageUtil.loadInto(mContext, item.dollImg, helper.getView(R.id.qu))
                // The sc marker shows only when stock is zero or less; for example, stock 0 shows
                // it and stock 2 hides it.
                if (item.stock > 0) {
                    helper.setVisible(R.id.sc, false)
                } else {
                    helper.setVisible(R.id.sc, true)
                }
                (helper.getView<View>(R.id.acd) as ComposeTextView).apply {
                    leftText = item.loRewName
                    rightText = "赏"

                    val loRewName = item.loRewName
                    // Compared in lower case, so "First" or "LAST" gets the po size and every
                    // other name, including null, gets qy.
                    if (loRewName != null && (TextUtils.equals(
                            loRewName.lowercase(Locale.getDefault()),
                            "first"
                        ) || TextUtils.equals(loRewName.lowercase(Locale.getDefault()), "last"))
                    ) {
                        activity?.resources?.let {
                            leftTextSize = it.getDimension(R.dimen.po)
                        }
                    } else {
                        activity?.resources?.let {
                            leftTextSize = it.getDimension(R.dimen.qy)
                        }
                    }
                }
                ImageUtil.loadInto(mContext, item.bgImg, helper.getView(R.id.s2))
                // Drawn as remaining over total, such as "3/10" for stock 3 and totalStock 10.
                helper.setText(R.id.afn, "${item.stock}/${item.totalStock}")
                // Runs after the stock branch above, so a non-zero originalType hides sc even when
                // stock is 0.
                if (originalType != 0) {
                    helper.setVisible(R.id.afn, false)
                    helper.setVisible(R.id.sc, false)
                }
                // Opens the full list at this cell's position, so the large view can start on the
                // tapped prize.
                helper.setOnClickListener(R.id.qu) {
                    if (lotteryPoolVos != null) {
                        val activity1 = activity
                        activity1?.let { activity ->
                            LargePicActivity.start(activity,
                                helper.adapterPosition, lotteryPoolVos)
                        }
                    }
                }
            }

        }
        viewBinding?.let {
            // With an order id the description is hidden and the list has no padding; without one
            // the description shows and the list keeps 80dp of bottom padding.
            if (!TextUtils.isEmpty(orderId)) {
                activity?.resources?.getColor(R.color.rv)?.let { it1 ->
                    viewBinding!!.viewBottom.setBackgroundColor(
                        it1
                    )
                }
                hide(viewBinding!!.tvDesc)
                viewBinding!!.recyclerView.setPadding(0, 0, 0, 0)
            } else {
                activity?.resources?.getColor(R.color.rw)?.let {
                    viewBinding!!.viewBottom.setBackgroundColor(
                        it
                    )
                }
                show(viewBinding!!.tvDesc)
                viewBinding!!.recyclerView.setPadding(0, 0, 0, App.dip2px(80f))
            }
            val gridLayoutManager = GridLayoutManager(context, 3)
            viewBinding!!.recyclerView.layoutManager = gridLayoutManager
            // The bottom value is passed to Gdm twice, in the second and last places.
            val dimensFloat = APPUtils.getWidth(context, 4.8f)
            val dimenSX = APPUtils.getWidth(context, 3.2f)
            val dimensTopFloat = APPUtils.getWidth(context, 4.2f)
            val dimensBottomFloat = APPUtils.getWidth(context, 2.1f)
            viewBinding!!.recyclerView.addItemDecoration(
                Gdm(
                    dimensFloat,
                    dimensBottomFloat,
                    dimenSX,
                    dimensTopFloat,
                    dimensBottomFloat
                )
            )
            viewBinding!!.recyclerView.adapter = adapter
            // The grid is filled only once the request below returns successfully; until then the
            // adapter is empty.
            loadShangChiData()
            viewBinding!!.tvAward.setOnClickListener {
                eventParams["target_url"] = ""
                APPUtils.eventPoint("PlanPopupClick", eventParams)

                // The parent must be a FanShangDialog or this cast throws; its lotteryNum holds
                // the draw count last set by loadShangChiData or the 1423 branch.
                if ((parentFragment as FanShangDialog).lotteryNum <= 0) {
                    ToastUtil.show("没有抽赏次数，本房间抓中一个娃娃即可抽赏一次")
                    return@setOnClickListener
                }
                // Blocks a second request while one is pending; the success branch never resets
                // this, so the button stays locked until a flush event arrives.
                if (!canClick) return@setOnClickListener
                canClick = false
                (this.fragmentActivity as BaseActivity<*, *>).api.openLottery(dollId, orderId)
                    .enqueue(object : Tcallback<BaseEntity<LotteryResultInfo>?>() {
                        override fun onCallback(baseEntity: BaseEntity<LotteryResultInfo>?, i: Int) {
                            if (i > 0) {
                                baseEntity?.let {
                                    // Copies this page's dollId into the result before it is
                                    // handed to the card fragment.
                                    it.data.dollId = dollId
                                    val fragment =
                                        FanShangCardFragment.newInstance(it.data)
                                    // When the card closes, the whole dialog closes too if no
                                    // draws are left.
                                    fragment.setOnDismissListening { dismissIfNoLottery() }
                                    // Skips showing the card if the page was removed while the
                                    // request was running.
                                    if (isAdded) {
                                        fragment.showAllowingLoss(
                                            childFragmentManager, "fanshang"
                                        )
                                    }
                                }
                            } else {
                                // Code 1423 is handled as "no draws left": the shared count drops
                                // to 0 and the description text is refreshed to show it, unless
                                // the dialog has closed meanwhile.
                                if (baseEntity != null && baseEntity.code == 1423 && isAdded) {
                                    (parentFragment as FanShangDialog).lotteryNum = 0
                                    viewBinding?.tvDesc?.text = getString(
                                        R.string.qc,
                                        (parentFragment as FanShangDialog).lotteryNum.toString()
                                    )
                                }
                                // Any failed result, 1423 included, re-enables the button.
                                canClick = true
                            }
                        }

                        private fun dismissIfNoLottery() {
                            if ((parentFragment as FanShangDialog).lotteryNum <= 0) {
                                (parentFragment as FanShangDialog).dismissAllowingStateLoss()
                            }
                        }
                    })
            }
        }
    }

    var canClick = true //点击卡牌
    /**
     * Uses a separate Retrofit service rather than the activity api used for openLottery, and
     * passes this fragment to the callback.
     */
    private fun loadShangChiData() {
        val api = App.retrofit.create(
            DollService::class.java
        )
        api.requestShangChi(dollId, orderId)
            .enqueue(object : Tcallback<BaseEntity<ShangChiBean>>(this) {
                override fun onCallback(bean: BaseEntity<ShangChiBean>, resultCode: Int) {
                    if (resultCode > 0) {
                        (parentFragment as FanShangDialog).lotteryNum = bean.data.lotteryNum
                        viewBinding?.tvDesc?.text = getString(
                            R.string.qc,
                            (parentFragment as FanShangDialog).lotteryNum.toString()
                        )
                        // Fills the qb text with poolStock first and poolSize second.
                        viewBinding?.tvAllNumTip?.text = getString(
                            R.string.qb,
                            bean.data.poolStock,
                            bean.data.poolSize
                        )
                        adapter.setNewData(bean.data.list)
                        // Assigned only on success, so the image click reads it only after a load
                        // has finished.
                        lotteryPoolVos = bean.data.list
                    }
                }
            })
    }

    /**
     * Holds the same list given to the adapter, passed whole to LargePicActivity.
     */
    lateinit var lotteryPoolVos: List<ShangChiBean.LotteryVos>

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Paired with the unregister in onDestroy so the handlers below stop receiving once the
        // fragment is destroyed.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    @Suppress("unused")
    fun onEventMainThread(msgEvent: MsgEvent) {
        when (msgEvent.what) {
            // Re-enables the award button and reloads the pool, which refreshes the draw count and
            // the grid.
            MyConstants.EVENT_FLUSH_LOTTERY -> {
                canClick = true
                loadShangChiData()

            }
        }
    }

    @Suppress("unused")
    fun onEventMainThread(nextUserIq: NextDollChangeIq) {
        // Closes the parent dialog only when the event's target equals the current user's id
        // followed by the fixed suffix; other targets are ignored.
        if (TextUtils.equals(nextUserIq.to, Account.curUid() + "@mk")) {
            (parentFragment as FanShangDialog).dismissAllowingStateLoss()
        }
    }

    companion object {
        /**
         * Builds the page for one doll and order; originalType controls whether the stock counts
         * are shown.
         */
        @JvmStatic
        fun newInstance(
            dollId: String, orderId: String, originalType: Int
        ): ShangChiFragment {
            // The values are set on fields and kept in the arguments, which initData reads back.
            return ShangChiFragment().apply {
                arguments = Bundle().apply {
                    putString("dollId", dollId)
                    putString("orderId", orderId)
                    putInt("originalType", originalType)
                }
                this.dollId = dollId
                this.orderId = orderId
                this.originalType = originalType
            }
        }
    }
}
