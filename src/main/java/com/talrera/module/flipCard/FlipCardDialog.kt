/*
 * Hosts a pager for one room's flip-card game with prize pool, win records and rules pages.
 * newInstance puts room, leftTime, tradingCatch and pos straight into fields. onViewCreated closes
 * the dialog when room is unset. Otherwise setUpIndicator chooses the tabbed view or a single-page
 * countdown view, builds the tab bar from names and binds the pager. The page adapter reads names
 * and leftTime lazily, so setUpIndicator must change them before the pager is bound.
 */
package com.talrera.module.flipCard

import android.content.Context
import android.os.Bundle
import android.util.SparseArray
import android.util.TypedValue
import android.view.View

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

import com.fenrorel.agentclient.R
import com.talrera.bean.other.EnterRoomInfo
import com.talrera.module.base.CompatDialogK
import com.talrera.view.KindTitleView
import com.talrera.view.MainIndicator
import com.talrera.view.dialog.ITwoBtnClick2Listener
import com.talrera.voicebroadcast.databinding.DialogFanpaiBinding

import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

class FlipCardDialog :CompatDialogK<DialogFanpaiBinding>(){

    private lateinit var room: EnterRoomInfo.RoomInfo
    /** 剩余时间 >0 ready状态*/
    var leftTime = -1
    /**
     * Index of the page shown first; set as vp.currentItem at the end of setUpIndicator.
     */
    var pos = 0
    /**
     * Only the value 1 changes anything: in the countdown view it sets the title text and shows
     * ivBj.
     */
    var tradingCatch = 0

    var btnClick2Listener: ITwoBtnClick2Listener? = null

    companion object {
        @JvmStatic
        fun newInstance(room: EnterRoomInfo.RoomInfo, leftTime:Int, tradingCatch:Int, pos:Int): FlipCardDialog {
            val args = Bundle()
            val fragment = FlipCardDialog()
            fragment.arguments = args
            fragment.room = room
            fragment.leftTime = leftTime
            fragment.pos = pos
            fragment.tradingCatch = tradingCatch
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(1, R.style.iq)
        isCanceledOnTouchOutside = true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // room is set only by newInstance, and the pages cannot be built without it, so the dialog
        // closes.
        if (!::room.isInitialized) {
            dismissAllowingStateLoss()
            return
        }

        setUpIndicator()
    }

    /**
     * A var because setUpIndicator replaces it with a single entry for the countdown view. The tab
     * bar and the pager both read its size, so they agree on the page count.
     */
    private var names = arrayOf("奖池展示 ", "出奖记录", "规则说明")
    private val adapter: MyAdapter by lazy { MyAdapter(childFragmentManager) }
    inner class MyAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

        /**
         * Caches each page by position, so repeated getItem calls return the same fragment.
         */
        val fragments = SparseArray<Fragment>()

        override fun getCount(): Int {
            return names.size
        }

        override fun getItem(position: Int): Fragment {

            var fragment: Fragment? = fragments.get(position)
            if (fragment != null) {
                return fragment
            }
            when(position){

                // Gets leftTime after setUpIndicator has adjusted it, because pages are built only
                // after the adapter is attached.
                0 -> fragment = FlipCardChiFragment.newInstance(room,leftTime)
                1 -> fragment = FlipCardRecordFragment.newInstance(room)
                else -> {
                    // Position 2, and any higher index, gets the rules page.
                    fragment = RuleFragment.newInstance(1)

                }
            }


            fragments.put(position, fragment)
            return fragment

        }
    }
    private fun setUpIndicator() {
        viewBinding?.run {
            // A leftTime of 0 is reset to 15, so it takes the countdown branch below with one
            // page. The default -1 stays negative and keeps the three-tab view.
            if(leftTime == 0){
                leftTime = 15
            }
            // Countdown view: the close button and tab bar are hidden and the title is shown.
            // Cutting names to one entry leaves only position 0, the prize-pool page.
            if(leftTime > 0){
                //这个倒计时的界面
                hideView(ivClose,indicator)
                showView(tvTitle)
                names = arrayOf("1")
                if(tradingCatch ==1){
                    tvTitle.text = "没抓中，送一个"
                    showView(ivBj)
                }

            }
            val mCommonNavigator = CommonNavigator(activity)
            mCommonNavigator.adapter = object : CommonNavigatorAdapter() {
                override fun getIndicator(context: Context): IPagerIndicator? {
                    return MainIndicator(context)
                }

                override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                    val kindTitleView = KindTitleView(activity, R.layout.gb, index)
                    kindTitleView.textView.text = names[index]
                    val margin = resources.getDimensionPixelSize(R.dimen.rl)
                    kindTitleView.textView.setPadding(margin,0,margin,0)
                    kindTitleView.textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(R.dimen.qy))
                    kindTitleView.selectedColor = ContextCompat.getColor(context, R.color.b9)
                    kindTitleView.normalColor = ContextCompat.getColor(context, R.color.bt)

                    kindTitleView.setOnClickListener { vp.currentItem = index }
                    return kindTitleView

                }

                override fun getCount(): Int {
                    return names.size
                }
            }


            indicator.navigator = mCommonNavigator

            // A limit of 2 keeps all three tab pages alive around the current one.
            vp.offscreenPageLimit = 2
            vp.adapter = adapter
            // Links the tab bar and the pager, so swipes move the indicator and tab clicks from
            // getTitleView move the pager.
            ViewPagerHelper.bind(indicator, vp)

            ivClose.setOnClickListener { dismissAllowingStateLoss() }

            vp.currentItem = pos
        }

    }

}
