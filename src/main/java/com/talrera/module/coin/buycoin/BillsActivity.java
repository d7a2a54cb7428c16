/*
 * Shows bill history in two tabs over a ViewPager, with a MagicIndicator tab strip. initData sets
 * the pager adapter first, and then initIndicator builds a navigator whose titles and count come
 * from tabTitles. It binds the navigator to the pager so swipes and title taps stay in step. Each
 * page is a BillsFragment made with its tab index as its type and cached by MyAdapter.
 */
package com.talrera.module.coin.buycoin;

import android.content.Context;
import android.graphics.Color;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.fenrorel.agentclient.R;
import com.talrera.module.base.BaseActivity;
import com.talrera.view.HomePagerTitleView;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

public class BillsActivity extends BaseActivity {

    @BindView(R.id.od)
    MagicIndicator indicator;
    @BindView(R.id.aqm)
    ViewPager vp;
    /**
     * Coin records, then top-up records. The array's length sets both the tab count and the page
     * count, and each index is passed to BillsFragment as its type.
     */
    private String[] tabTitles = new String[]{"金币记录", "充值记录"};

    @Override
    protected int getContentView() {
        return R.layout.br;
    }

    private void initIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the titles evenly across the strip's width.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the line at the given width rather than the title's width.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setColors(Color.parseColor("#303030"));
                indicator.setLineHeight(context.getResources().getDimension(R.dimen.sg));
                indicator.setLineWidth(context.getResources().getDimension(R.dimen.po));
                return indicator;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                HomePagerTitleView titleView = new HomePagerTitleView(context);
                titleView.getTextView().setText(tabTitles[index]);
                titleView.setNormalColor(0xFFB5B5B5);
                titleView.setSelectedColor(0xFF303030);
                // Text size comes from a dimension in pixels, so the unit is COMPLEX_UNIT_PX.
                titleView.getTextView().setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.qa));
                // A tap only moves the pager; ViewPagerHelper then updates the indicator from the
                // pager's page change.
                titleView.setOnClickListener(v -> onTabClick(index, v));
                return titleView;
            }

            private void onTabClick(int index, View view) {
                vp.setCurrentItem(index);
            }

            @Override
            public int getCount() {
                return tabTitles.length;
            }
        });
        indicator.setNavigator(commonNavigator);
        // Called after setNavigator, so the bound indicator already has its titles.
        ViewPagerHelper.bind(indicator, vp);
    }

    @Override
    protected void initData() {
        MyAdapter adapter = new MyAdapter(getSupportFragmentManager());
        // The adapter is set before initIndicator, so the pager has pages when the indicator is
        // bound.
        vp.setAdapter(adapter);
        initIndicator();
    }


    /**
     * Creates each page's fragment on first request and returns the same instance for that
     * position afterwards.
     */
    private class MyAdapter extends FragmentPagerAdapter {
        private SparseArray<Fragment> fragments;

        public MyAdapter(FragmentManager fm) {
            super(fm);
            fragments = new SparseArray<Fragment>();
        }

        @Override
        public Fragment getItem(int position) {
            // Cache lookup by position; a miss creates BillsFragment with the position as its
            // type.
            Fragment fragment = fragments.get(position);
            if (fragment == null) {
                fragment = BillsFragment.newInstance(position);
                fragments.put(position, fragment);
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return tabTitles.length;
        }
    }
}
