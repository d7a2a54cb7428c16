/*
 * Shows a lucky-bag room's bag details in a ViewPager under a MagicIndicator tab strip, reusing
 * the reward-pool dialog's layout binding. names sets both the page count and the tab titles, so
 * its single entry gives one page, a LuckBagDetailsFragment for the room. Tapping a title selects
 * its page, and ViewPagerHelper keeps the strip and the pager in step. room and originalType are
 * set only by newInstance and are not read back from the arguments.
 */
package com.talrera.module.luckBag

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import com.fenrorel.agentclient.R
import com.talrera.bean.other.EnterRoomInfo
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
 * 福袋: the lucky bags of a lucky-bag room (catchType 9) with their odds and prizes, in the same
 * tabbed frame as the reward-pool dialog.
 */
class LuckBagDialog : CompatDialogK<DialogFanshangBinding>() {
    private lateinit var room: EnterRoomInfo.RoomInfo

    // 默认选中的页
    var originalType = 0
    /**
     * Each added title adds a tab and a page, but getItem always builds LuckBagDetailsFragment for
     * the same room, so every page would show the same details.
     */
    private val names = arrayOf("福袋详情")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, R.style.iq)
        // A tap outside the dialog closes it.
        setCanceledOnTouchOutside(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Pages are built through the child fragment manager, so they belong to this dialog rather
        // than to the activity.
        viewBinding.viewpager.adapter = object : FragmentPagerAdapter(childFragmentManager) {
            override fun getCount() = names.size

            override fun getItem(position: Int): Fragment = LuckBagDetailsFragment.newInstance(room)
        }
        val navigator = CommonNavigator(activity)
        navigator.adapter = object : CommonNavigatorAdapter() {
            override fun getCount() = names.size

            override fun getIndicator(context: Context): IPagerIndicator = MainIndicator(context)

            override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                val titleView = KindTitleView(activity, R.layout.gb, index)
                titleView.textView.text = names[index]
                // The indicator switches each title between these two colors as its page is
                // selected or left.
                titleView.setSelectedColor(ContextCompat.getColor(context, R.color.b9))
                titleView.setNormalColor(ContextCompat.getColor(context, R.color.d5))
                // Tapping a title moves the pager; the strip then follows through the binding
                // below.
                titleView.setOnClickListener { viewBinding.viewpager.currentItem = index }
                return titleView
            }
        }
        viewBinding.indicator.navigator = navigator
        // Scrolling and page selection in the pager drive the indicator's position and the
        // selected title.
        ViewPagerHelper.bind(viewBinding.indicator, viewBinding.viewpager)
        // ViewPager clamps an out-of-range index, so with one page any originalType shows page 0.
        viewBinding.viewpager.currentItem = originalType
    }

    companion object {
        @JvmStatic
        fun newInstance(room: EnterRoomInfo.RoomInfo, originalType: Int) = LuckBagDialog().apply {
            arguments = Bundle()
            this.room = room
            this.originalType = originalType
        }
    }
}
