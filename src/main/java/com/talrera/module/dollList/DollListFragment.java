/*
 * Shows two list pages in a ViewPager under a tab strip, plus two links that open web pages, one
 * of them hidden until an event asks for it. initData registers with EventBus, builds the pager
 * and the tab strip, and wires the links. Views are bound in onCreateView and unbound in
 * onDestroyView, while the EventBus registration lasts until onDestroy. Each link picks its host
 * from AppConfig.environment, and a MsgEvent carrying EVENT_SHOW_REWARD_DESC toggles the hidden
 * link.
 */
package com.talrera.module.dollList;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.fenrorel.agentclient.R;
import com.talrera.constant.MyConstants;
import com.talrera.module.app.App;
import com.talrera.module.app.AppConfig;
import com.talrera.module.app.MsgEvent;
import com.talrera.module.base.BaseFragment;
import com.talrera.module.main.WebViewActivity;

import de.greenrobot.event.EventBus;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public class DollListFragment extends BaseFragment {


    public static final String WEEK = "week";
    public static final String TOTAL = "total";
    @BindView(R.id.od)
    MagicIndicator indicator;
    @BindView(R.id.aqb)
    ViewPager viewPager;

    @BindView(R.id.a0p)
    TextView pastList;
    @BindView(R.id.a38)
    TextView rewardDescription;
    
    Unbinder unbinder;

    private MyAdapter pagerAdapter;

    /**
     * The arguments are an empty Bundle; nothing is read from them in this class.
     */
    public static DollListFragment newInstance() {
        Bundle args = new Bundle();
        DollListFragment fragment = new DollListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int setContentView() {
        return R.layout.hq;
    }


    @Override
    protected void initData() {
        // Registration is what lets onEventMainThread receive events; it is paired with unregister
        // in onDestroy, not onDestroyView.
        EventBus.getDefault().register(this);

        pagerAdapter = new MyAdapter(getChildFragmentManager());
        // With only two pages, a limit of 2 keeps both page fragments alive while swiping between
        // them.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(pagerAdapter);

        initIndicator();

        pastList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The OPERATION environment selects the first host and every other environment the
                // test host; the page path is appended to it.
                String domainName = AppConfig.environment == AppConfig.Environment.OPERATION ? "https://h5.example" : "https://h5test.example";
                WebViewActivity.toWebView(getActivity(), domainName + "/client/award_description/history_rank");
            }
        });

        // Starts hidden; only an EVENT_SHOW_REWARD_DESC event with value 1 shows it.
        rewardDescription.setVisibility(View.GONE);
        rewardDescription.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String domainName = AppConfig.environment == AppConfig.Environment.OPERATION ? "https://h5.example" : "https://h5test.example";
                WebViewActivity.toWebView(getActivity(), domainName + "/client/award_description/index");
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The Unbinder is kept so onDestroyView can release the bound views while the fragment
        // itself may live on.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    private void initIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        // Adjust mode spreads the two titles to share the strip's width.
        commonNavigator.setAdjustMode(true);

        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                // Must match MyAdapter.getCount, since each title is taken from the pager adapter
                // at the same index.
                return 2;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ColorTransitionPagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                // pagerAdapter is assigned in initData before initIndicator runs, so it exists
                // when titles are built.
                simplePagerTitleView.setText(pagerAdapter.getPageTitle(index));
                // The dimension is already in pixels, so it is applied as COMPLEX_UNIT_PX to avoid
                // scaling it a second time.
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimensionPixelSize(R.dimen.qy));
                simplePagerTitleView.setSelectedColor(ContextCompat.getColor(getContext(), R.color.fr));
                simplePagerTitleView.setNormalColor(ContextCompat.getColor(getContext(), R.color.s3));
                simplePagerTitleView.setOnClickListener(v -> selectPage(index, v));
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator pagerIndicator = new LinePagerIndicator(context);
                pagerIndicator.setLineWidth(App.dip2px(12));
                // MODE_EXACTLY draws the line at the fixed width set above, 12 dp converted to
                // pixels, rather than at the title's width.
                pagerIndicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                pagerIndicator.setColors(Color.parseColor("#FFE400"));
                return pagerIndicator;
            }

            private void selectPage(int index, View v) {
                viewPager.setCurrentItem(index);
            }
        });
        indicator.setNavigator(commonNavigator);
        // Links pager scrolling to the strip so the indicator follows swipes; tab taps go the
        // other way through selectPage.
        ViewPagerHelper.bind(indicator, viewPager);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private static class MyAdapter extends FragmentPagerAdapter {
        /**
         * Caches each page fragment by position so repeated getItem calls return the same instance
         * instead of a new one.
         */
        Fragment[] fragments = new Fragment[2];

        public MyAdapter(@NonNull FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return 2;
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            if (fragments[position] != null) {
                return fragments[position];
            }
            // Position 0 gets the total list, titled "大神榜"; any other position gets the week list.
            if (position == 0) {
                fragments[position] = TotalListFragment.newInstance();
            } else {
                fragments[position] = WeekListFragment.newInstance();
            }
            return fragments[position];
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return position == 0 ? "大神榜" : "一抓进洞榜";
        }
    }

    /**
     * EventBus calls this on the main thread for each posted MsgEvent; events with any other what
     * value are ignored.
     */
    public void onEventMainThread(MsgEvent event) {
        if (event.what == MyConstants.EVENT_SHOW_REWARD_DESC){
            // obj must be an Integer here; unboxing makes a null or any other type throw.
            int state = (int) event.obj;
            rewardDescription.setVisibility(state==1?View.VISIBLE:View.GONE);
        }
    }

    @OnClick({})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.a0p:

                break;
        }
    }
}
