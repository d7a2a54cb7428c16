package com.talrera.module.dolls;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.fenrorel.agentclient.R;
import com.talrera.module.base.BaseActivity;
import com.talrera.view.TitleBar;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

/**
 * 我的娃娃: the caught dolls, the deposited dolls and the doll chips, one tab each.
 */
public class MyDollActivity extends BaseActivity {
    private static final String[] TITLES = {"抓中的娃娃", "寄存中", "娃娃碎片"};

    @Override
    protected int getContentView() {
        return R.layout.ac_my_doll;
    }

    @Override
    protected void initData() {
        ((TitleBar) findViewById(R.id.title_bar)).setTitle("我的娃娃");
        ViewPager viewPager = findViewById(R.id.view_pager);
        MagicIndicator indicator = findViewById(R.id.indicator);
        viewPager.setOffscreenPageLimit(TITLES.length - 1);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                if (position == 0) return CaughtDollFragment.newInstance(0);
                if (position == 1) return MyDepositFragment.newInstance();
                return DollsChipFragment.newInstance();
            }

            @Override
            public int getCount() {
                return TITLES.length;
            }
        });
        CommonNavigator navigator = new CommonNavigator(this);
        navigator.setAdjustMode(true);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return TITLES.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                ColorTransitionPagerTitleView title = new ColorTransitionPagerTitleView(context);
                title.setText(TITLES[index]);
                title.setNormalColor(ContextCompat.getColor(context, R.color.d5));
                title.setSelectedColor(ContextCompat.getColor(context, R.color.b9));
                title.setOnClickListener(v -> viewPager.setCurrentItem(index));
                return title;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                return new LinePagerIndicator(context);
            }
        });
        indicator.setNavigator(navigator);
        ViewPagerHelper.bind(indicator, viewPager);
    }
}
