/*
 * Shows a three-tab dialog for one doll room, with tab titles taken from names. Page 0 is a
 * ShangChildFragment for room and orderId, page 1 is a ScRecordFragment for dollId, and page 2 is
 * a FanShangExplain. onViewCreated installs the pager adapter first. setUpIndicator then builds
 * the tab strip, binds it to the pager and opens tab originalType. room and originalType come from
 * newInstance. orderId is read when page 0 or 2 is first built, so it must be set before then.
 */
package com.talrera.module.fanshang

import android.content.Context
import android.os.Bundle
import android.util.SparseArray
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.fenrorel.agentclient.R
import com.talrera.bean.other.EnterRoomInfo.RoomInfo
import com.talrera.module.base.CompatDialogK
import com.talrera.view.KindTitleView
import com.talrera.view.MainIndicator
import com.talrera.voicebroadcast.databinding.DialogFanshangBinding
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

/**
 * 娃娃机翻赏。
 */
class FanShangDialog : CompatDialogK<DialogFanshangBinding>(){

    /**
     * Held only in the field by newInstance. MyAdapter.getItem reads it the first time it builds
     * each page.
     */
    private lateinit var room: RoomInfo

    // 用来选中默认的位置
    var originalType: Int = 0
    // 订单id
    var orderId: String = ""
    // 抽赏次数
    var lotteryNum: Int = 0

    /**
     * Both the tab strip and the adapter take their count from this array, so a new name adds a
     * tab and a page; pages past 1 fall to FanShangExplain.
     */
    private val names = arrayOf("欧气赏赏池", "抽赏记录", "抽赏说明")


    private fun setUpIndicator() {
        val commonNavigator = CommonNavigator(activity)
        commonNavigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount() = names.size

            override fun getIndicator(context: Context): IPagerIndicator? {
                return MainIndicator(context)
            }

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val kindTitleView = KindTitleView(activity, R.layout.gb, index)
                kindTitleView.textView.text = names[index]
                kindTitleView.setUseBold(true)
                kindTitleView.setUseGrandient(true)
                kindTitleView.setNormalSize(context.resources.getDimension(R.dimen.pz))
                kindTitleView.setSelectedSize(
                    context.resources.getDimension(R.dimen.qm)
                )
                kindTitleView.setSelectedColor(
                    ContextCompat.getColor(
                        context,
                        R.color.b9
                    )
                )
                kindTitleView.setNormalColor(
                    ContextCompat.getColor(
                        context,
                        R.color.d5
                    )
                )
                // Tapping a tab switches the page. ViewPagerHelper.bind keeps the strip in step
                // when the user swipes.
                kindTitleView.setOnClickListener { v -> viewBinding.viewpager.currentItem = index }
                return kindTitleView
            }
        }
        viewBinding.indicator.navigator = commonNavigator
        ViewPagerHelper.bind(viewBinding.indicator, viewBinding.viewpager)
        // 三个Fragment，页面缓存三个，确保切换tab页的时候数据不会从新加载
        viewBinding.viewpager.offscreenPageLimit = 2
        // Selects the starting tab. ViewPager clamps the value to 0..2, so an out-of-range
        // originalType opens the nearest end tab.
        viewBinding.viewpager.currentItem = originalType
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.iq)
        // Tapping outside the dialog closes it.
        setCanceledOnTouchOutside(true)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter is installed before setUpIndicator so that bind and currentItem see three
        // pages.
        val myAdapter = MyAdapter(childFragmentManager)
        viewBinding.viewpager.adapter = myAdapter
        setUpIndicator()
    }

    inner class MyAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

        /**
         * Caches each page by position, so repeated getItem calls for one position return the same
         * instance.
         */
        private val fragments: SparseArray<Fragment> = SparseArray()

        override fun getItem(position: Int): Fragment {

            var fragment = fragments.get(position)

            if (fragment == null) {
                fragment = when (position) {
                    0 -> ShangChildFragment.newInstance(room, orderId)
                    // Any position other than 0 or 1 gets FanShangExplain.
                    1 -> ScRecordFragment.newInstance(room.dollId)
                    else -> FanShangExplain.newInstance(room.dollId, orderId)
                }

                fragments.put(position, fragment)
            }
            return fragment
        }

        override fun getCount(): Int {
            return names.size
        }

    }

    companion object {
        @Suppress("unused")
        @JvmStatic
        fun newInstance(room: RoomInfo, originalType: Int) = FanShangDialog().apply {
            arguments = Bundle()
            // Only room and originalType are set here; orderId and lotteryNum keep their defaults
            // unless the caller sets them after this.
            this.room = room
            this.originalType = originalType
        }
    }
}
