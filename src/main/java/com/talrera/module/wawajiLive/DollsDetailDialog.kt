/*
 * Shows a three-tab dialog for a room, with a title strip bound to a ViewPager whose pages depend
 * on the room type. The room, postage count and start page come only from fields set by
 * newInstance, so onViewCreated closes the dialog when the room is missing. The title array feeds
 * both the navigator and the pager count. Room type 1 swaps both the titles and every page for
 * card fragments.
 */
package com.talrera.module.wawajiLive

import android.content.Context
import android.os.Bundle
import android.util.SparseArray
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.fenrorel.agentclient.R
import com.talrera.bean.other.EnterRoomInfo
import com.talrera.module.base.CompatDialogK
import com.talrera.module.fanshang.FanShangExplain
import com.talrera.module.guaka.CardRecordFragment
import com.talrera.module.guaka.CardSCFragment
import com.talrera.view.KindTitleView
import com.talrera.view.MainIndicator
import com.talrera.voicebroadcast.databinding.DialogDollsDetailFullBinding
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView

class DollsDetailDialog : CompatDialogK<DialogDollsDetailFullBinding>() {
    private var postageNum: Int = 0
    private var pos: Int = 0
    private lateinit var room: EnterRoomInfo.RoomInfo
    private lateinit var dollId: String
    private lateinit var roomId: String
    /**
     * These are the default tab titles, replaced in onViewCreated for room type 1; the array's
     * size sets both the tab count and the page count.
     */
    private var title = arrayOf("娃娃详情", "抓中记录", "用户须知")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Applies a no-title style and lets a tap outside close the dialog; setStyle runs in
        // onCreate, before the dialog is built.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.iq)
        setCanceledOnTouchOutside(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!::room.isInitialized) {
            dismissAllowingStateLoss()
            return
        }
        viewBinding.apply {
            // room is set through newInstance; a dialog rebuilt without it has closed above. dollId
            // and roomId are read here, before the adapter creates any page.
            dollId = room.dollId
            roomId = room.roomId
            if (room.roomType == 1) {
                title = arrayOf("赏池 ", "中赏记录", "规则说明")
            }
            val commonNavigator = CommonNavigator(context)
            commonNavigator.adapter = object : CommonNavigatorAdapter() {

                override fun getIndicator(context: Context): IPagerIndicator {
                    return MainIndicator(context)
                }

                override fun getTitleView(context: Context, index: Int): IPagerTitleView {
                    val simplePagerTitleView = KindTitleView(context, R.layout.gb, index)
                    // index runs from 0 to title.size - 1, matching the pager positions.
                    simplePagerTitleView.textView.text = title[index]
                    simplePagerTitleView.selectedColor = 0xff2d2d2d.toInt()
                    simplePagerTitleView.normalColor = 0xffb1b1b1.toInt()
                    // Tapping a title moves the pager to the matching page.
                    simplePagerTitleView.setOnClickListener { vpDolls.currentItem = index }

                    return simplePagerTitleView
                }

                override fun getCount(): Int {
                    return title.size
                }

            }
            indicatorBottom.navigator = commonNavigator
            // With three pages, a limit of 2 keeps every page alive whichever one is shown.
            vpDolls.offscreenPageLimit = 2
            vpDolls.adapter = MyDetailPagerAdapter(childFragmentManager)
            // Links the indicator and the pager so that swipes and tab taps stay in sync; pos then
            // picks the opening page, which is 0 by default.
            ViewPagerHelper.bind(indicatorBottom, vpDolls)
            vpDolls.currentItem = pos
        }
    }

    private inner class MyDetailPagerAdapter(fm: FragmentManager) :
        FragmentPagerAdapter(fm) {

        /**
         * Caches each page by position, so a repeat getItem call returns the same fragment instead
         * of building a new one.
         */
        private val fragments = SparseArray<Fragment>()

        override fun getItem(i: Int): Fragment {
            var fragment = fragments.get(i)
            if (fragment == null) {
                // Position 0 shows the details or the card pool, position 1 the catch record or
                // the card record, and every other position the rules page.
                fragment = when (i) {
                    0 -> {
                       if(room.roomType ==1) CardSCFragment.newInstance(room) else NewDollsDetailFragment.newInstance(
                            dollId,
                            room,
                            postageNum
                        )
                    }
                    1 -> {
                        if(room.roomType ==1) CardRecordFragment.newInstance(room) else NewDollsCatchFragment.newInstance(roomId)
                    }
                    else -> {
                        if(room.roomType ==1) FanShangExplain.newInstance(dollId, "1") else UserKnowFragment.newInstance(true)

                    }
                }

                fragments.put(i, fragment)
            }
            return fragment
        }

        override fun getCount(): Int {
            return title.size
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(
            room: EnterRoomInfo.RoomInfo,
            postageNum: Int = 0,
            pos: Int = 0
        ): DollsDetailDialog {
            val args = Bundle()

            val fragment = DollsDetailDialog()

            // The bundle stays empty; the room and the numbers are passed only as fields.
            fragment.arguments = args

            fragment.postageNum = postageNum

            fragment.pos = pos

            fragment.room = room

            return fragment
        }
    }
}
