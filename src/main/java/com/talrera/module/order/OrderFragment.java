/*
 * Reads the order type and start tab from the arguments set by newInstance. It fills a ViewPager
 * with one OrderChildFragment per TITLES entry, all given the same type, and ties a MagicIndicator
 * tab strip to it through bindTabs. The pager keeps every tab alive once created. The start tab is
 * selected only after the adapter and the strip are in place.
 */
package com.talrera.module.order;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.fenrorel.agentclient.R;
import com.talrera.module.base.BaseFragment;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

/**
 * The order lists of one order type, one OrderChildFragment tab per status.
 */
public class OrderFragment extends BaseFragment {
    /**
     * The array index is both the position handed to OrderChildFragment and the value of the pos
     * argument: 0 for all through 4 for finished.
     */
    private static final String[] TITLES = {"全部", "待发货", "已发货", "重发", "已完成"};

    public static OrderFragment newInstance(int pos, int type) {
        Bundle bundle = new Bundle();
        bundle.putInt("pos", pos);
        bundle.putInt("type", type);
        OrderFragment fragment = new OrderFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int setContentView() {
        return R.layout.fr_order;
    }

    @Override
    protected void initData() {
        // getArguments() must be non-null here, so the fragment has to be built with newInstance.
        int type = getArguments().getInt("type");
        ViewPager viewPager = (ViewPager) findViewById(R.id.view_pager);
        MagicIndicator indicator = (MagicIndicator) findViewById(R.id.indicator);
        // With 5 titles the limit is 4, so every other page stays alive and the lists are not
        // rebuilt on swipes.
        viewPager.setOffscreenPageLimit(TITLES.length - 1);
        // Pages belong to the child fragment manager, so they live and die with this fragment.
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                // Called only when the pager has no fragment for that position yet; the position
                // doubles as the status tab.
                return OrderChildFragment.newInstance(position, type);
            }

            @Override
            public int getCount() {
                return TITLES.length;
            }
        });
        bindTabs(indicator, viewPager, TITLES);
        // ViewPager clamps an out-of-range pos, so 7 selects the last tab and a negative value
        // selects the first.
        viewPager.setCurrentItem(getArguments().getInt("pos"));
    }

    /** The tab strip over a pager: one title a page, the chosen one in colour, a line under it. */
    public static void bindTabs(MagicIndicator indicator, ViewPager viewPager, String[] titles) {
        CommonNavigator navigator = new CommonNavigator(indicator.getContext());
        // Adjust mode divides the strip width evenly among the titles instead of letting them
        // scroll.
        navigator.setAdjustMode(true);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                ColorTransitionPagerTitleView title = new ColorTransitionPagerTitleView(context);
                title.setText(titles[index]);
                title.setNormalColor(ContextCompat.getColor(context, R.color.d5));
                title.setSelectedColor(ContextCompat.getColor(context, R.color.b9));
                // A tapped title selects its page, and ViewPagerHelper.bind below carries page
                // changes back to the strip, so the two stay in step either way.
                title.setOnClickListener(v -> viewPager.setCurrentItem(index));
                return title;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // A default LinePagerIndicator draws the line under the selected title.
                return new LinePagerIndicator(context);
            }
        });
        indicator.setNavigator(navigator);
        // The strip follows the pager's scroll and selection only after this bind; the titles
        // array should have as many entries as the pager has pages.
        ViewPagerHelper.bind(indicator, viewPager);
    }
}
