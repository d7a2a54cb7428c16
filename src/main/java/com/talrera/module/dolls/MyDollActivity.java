/*
 * Hosts three swipeable tabs in a ViewPager: caught dolls, deposited dolls and doll chips. The tab
 * strip is wired through OrderFragment.bindTabs with the same titles array that sets the page
 * count, so tabs and pages stay aligned.
 */
package com.talrera.module.dolls;


import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.fenrorel.agentclient.R;
import com.talrera.module.base.BaseActivity;
import com.talrera.module.order.OrderFragment;
import com.talrera.view.TitleBar;

import net.lucode.hackware.magicindicator.MagicIndicator;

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
        // With three titles this keeps the two other pages alive, so all three fragments stay
        // loaded while switching tabs.
        viewPager.setOffscreenPageLimit(TITLES.length - 1);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                // Page order must match TITLES: 0 caught, 1 deposited, anything else chips.
                if (position == 0) return CaughtDollFragment.newInstance(0);
                if (position == 1) return MyDepositFragment.newInstance();
                return DollsChipFragment.newInstance();
            }

            @Override
            public int getCount() {
                return TITLES.length;
            }
        });
        // Called after the adapter is set, so the indicator can read the finished page count.
        OrderFragment.bindTabs(indicator, viewPager, TITLES);
    }
}
