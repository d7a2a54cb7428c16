/*
 * Builds a page with two pagers. The upper pager has two recommendation tabs. The lower pager has
 * detail, catch-record and notice tabs, and each pager is driven by a MagicIndicator with its own
 * CommonNavigator. initData restores the arguments when the fields are empty. adjustForCatchType
 * then trims the lower tabs to a single notice tab for catch types 6, 8 or 9 and sets the lower
 * pager's height, before both indicators are built. The lower navigator and MyDetailPagerAdapter
 * share dollTitles, so it must be final before initDollsTab runs.
 */
package com.talrera.module.wawajiLive;

import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.fenrorel.agentclient.R;
import com.talrera.bean.other.EnterRoomInfo;
import com.talrera.module.app.App;
import com.talrera.module.base.BaseFragment;
import com.talrera.view.KindTitleView;
import com.talrera.view.MainIndicator;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class NewDollsTabFragment extends BaseFragment {

    @BindView(R.id.gy)
    ConstraintLayout clHead;
    @BindView(R.id.og)
    MagicIndicator indicatorHead;
    @BindView(R.id.aqp)
    ViewPager vpRecommend;
    @BindView(R.id.aqo)
    ViewPager vpDolls;
    @BindView(R.id.oe)
    MagicIndicator indicatorBottom;
    @BindView(R.id.a4e)
    ConstraintLayout root;

    /**
     * The upper tab count is fixed at 2 in both the navigator and MyRecommendPagerAapter, so it
     * must stay equal to this array's length.
     */
    private String[] titles = {"新品娃娃", "热门娃娃"};
    /**
     * May be replaced by a one-element array in adjustForCatchType; the lower navigator and pager
     * both take their count from its length.
     */
    private String[] dollTitles = {"娃娃详情", "抓中记录", "用户须知"};
    private String dollId;
    /**
     * True for catch types 6, 8 and 9, where position 0 of the lower pager shows the notice page
     * instead of details.
     */
    private boolean knowOnly;
    private int dollCount;
    private String catchParam;
    private EnterRoomInfo.RoomInfo roomInfo;

    /**
     * A title click moves vpDolls to that index. The offscreen limit of 2 keeps up to two pages on
     * each side alive, so all three tabs stay loaded.
     */
    private void initDollsTab() {
        CommonNavigator navigator = new CommonNavigator(getContext());
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                KindTitleView titleView = new KindTitleView(context, R.layout.gb, index);
                titleView.getTextView().setText(dollTitles[index]);
                titleView.setSelectedColor(0xFF353535);
                titleView.setNormalColor(0xFFB1B1B1);
                titleView.setOnClickListener(v -> selectTitle(index, v));
                return titleView;
            }

            private void selectTitle(int position, View view) {
                vpDolls.setCurrentItem(position);
            }

            @Override
            public int getCount() {
                return dollTitles.length;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                return new MainIndicator(context);
            }
        });
        indicatorBottom.setNavigator(navigator);
        vpDolls.setOffscreenPageLimit(2);
        vpDolls.setAdapter(new MyDetailPagerAdapter(getChildFragmentManager()));
        // Binding makes the indicator follow swipes on vpDolls, while clicks reach the pager
        // through selectTitle.
        ViewPagerHelper.bind(indicatorBottom, vpDolls);

    }

    /**
     * For example, catchType 8 sets knowOnly, leaving one "用户须知" tab whose position 0 gets a
     * UserKnowFragment.
     */
    private void adjustForCatchType() {
        knowOnly = roomInfo.catchType == 6 || roomInfo.catchType == 8 || roomInfo.catchType == 9;

        if (knowOnly) {
            dollTitles = new String[]{"用户须知"};
        }


        ViewGroup.LayoutParams layoutParams = vpDolls.getLayoutParams();
        // 85% of App.screen_height, truncated by the cast; a height of 2000 gives 1700 pixels.
        layoutParams.height = (int) (App.screen_height * 0.85f);
        vpDolls.setLayoutParams(layoutParams);

    }

    /**
     * Same pattern as initDollsTab, but for the upper titles and vpRecommend.
     */
    private void initIIndicator() {
        CommonNavigator navigator = new CommonNavigator(getContext());
        navigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                KindTitleView titleView = new KindTitleView(context, R.layout.gb, index);
                titleView.getTextView().setText(titles[index]);
                titleView.setSelectedColor(0xFF353535);
                titleView.setNormalColor(0xFFB1B1B1);
                titleView.setOnClickListener(v -> selectTitle(index, v));
                return titleView;
            }

            private void selectTitle(int position, View view) {
                vpRecommend.setCurrentItem(position);
            }

            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                return new MainIndicator(context);
            }
        });
        indicatorHead.setNavigator(navigator);
        vpRecommend.setAdapter(new MyRecommendPagerAapter(getChildFragmentManager()));
        ViewPagerHelper.bind(indicatorHead, vpRecommend);

    }

    /**
     * Values go both into fields, for direct use, and into the Bundle, from which initData
     * restores them after recreation.
     */
    public static NewDollsTabFragment newInstance(String giftId, String catchParam, EnterRoomInfo.RoomInfo roomInfo, int count) {
        Bundle args = new Bundle();
        args.putString("dollId", giftId);
        args.putString("catchParam", catchParam);
        args.putSerializable("roomInfo", roomInfo);
        args.putInt("dollCount", count);
        NewDollsTabFragment fragment = new NewDollsTabFragment();
        fragment.setArguments(args);

        fragment.dollId = giftId;
        fragment.catchParam = catchParam;
        fragment.roomInfo = roomInfo;
        fragment.dollCount = count;
        return fragment;
    }

    @Override
    protected void initData() {
        if (roomInfo == null) { // rebuilt by the framework: the fields come back from the arguments
            dollId = getArguments().getString("dollId");
            catchParam = getArguments().getString("catchParam");
            roomInfo = (EnterRoomInfo.RoomInfo) getArguments().getSerializable("roomInfo");
            dollCount = getArguments().getInt("dollCount");
        }
        // Must run before initDollsTab, because it may shrink dollTitles, which sets the lower tab
        // count.
        adjustForCatchType();

        initIIndicator();
        initDollsTab();
    }

    @Override
    protected int setContentView() {
        return R.layout.gw;
    }


    private class MyDetailPagerAdapter extends FragmentPagerAdapter {

        /**
         * Caches one fragment per position, so repeated getItem calls for a position return the
         * same instance.
         */
        private SparseArray<Fragment> fragments = new SparseArray<>();

        public MyDetailPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment1 = fragments.get(position);
            if (fragment1 == null) {
                // Position 0 is details or the notice page, 1 is catch records, and any other
                // position (2) is the notice page.
                if (position == 0) {
                    if (knowOnly) {
                        fragment1 = UserKnowFragment.newInstance(false);
                    } else {
                        // A dollType of 2 passes 0, which keeps the detail fragment's "抓中N件" hint
                        // hidden.
                        fragment1 = NewDollsDetailFragment.newInstance(dollId, roomInfo,
                                roomInfo.dollType == 2 ? 0 : dollCount);
                    }
                } else if (position == 1) {
                    fragment1 = NewDollsCatchFragment.newInstance(catchParam);
                } else {
                    fragment1 = UserKnowFragment.newInstance(false);
                }

                fragments.put(position, fragment1);
            }
            return fragment1;
        }

        @Override
        public int getCount() {
            return dollTitles.length;
        }
    }

    /**
     * Creates one DollsRecommendFragment per upper tab, keyed by position 0 or 1, and caches it
     * like the detail adapter.
     */
    private class MyRecommendPagerAapter extends FragmentPagerAdapter {

        private SparseArray<Fragment> fragments = new SparseArray<>();

        public MyRecommendPagerAapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment1 = fragments.get(position);
            if (fragment1 == null) {
                fragment1 = DollsRecommendFragment.newInstance(position);
                fragments.put(position, fragment1);
            }
            return fragment1;
        }

        @Override
        public int getCount() {
            return 2;
        }


    }
}
