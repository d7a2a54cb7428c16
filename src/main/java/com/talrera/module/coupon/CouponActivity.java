/*
 * Shows the user's coupons in three pager tabs: usable, used and expired. initData clears the
 * per-user coupon dot flag, loads the three tab titles and starts the ad request. Its callback, on
 * success or failure, keeps the first ad if there is one, then builds the pager and indicator and
 * asks for coupon counts. When the counts arrive, the titles are rewritten with numbers and the
 * indicator redraws them. Selecting a page calls refresh on that page's CouponFragment, which
 * comes from the adapter's per-position cache.
 */
package com.talrera.module.coupon;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenrorel.agentclient.R;
import com.talrera.bean.main.AdLiteral;
import com.talrera.bean.main.AdServiceInfo;
import com.talrera.bean.other.CouponEntity;
import com.talrera.compose.bean.BaseEntity;
import com.talrera.module.app.App;
import com.talrera.module.app.AppConfig;
import com.talrera.module.base.BaseActivity;
import com.talrera.module.coupon.fragment.CouponFragment;
import com.talrera.module.main.WebViewActivity;
import com.talrera.net.DollService;
import com.talrera.net.Tcallback;
import com.talrera.util.APPUtils;
import com.talrera.view.KindTitleView;
import com.talrera.view.MainIndicator;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * 优惠券页面
 * <p>可使用、已使用、已失效</p>
 */
public class CouponActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
    @BindView(R.id.aqn)
    ViewPager mVp;
    /**
     * Created in initIndicator, so it stays null until the ad request's callback runs;
     * refreshFragment depends on it being set.
     */
    private CouponAdapter pagerAdapter;
    @BindView(R.id.od)
    MagicIndicator indicator;
    @BindView(R.id.ap6)
    View vCode;
    /**
     * Tab labels in page order, positions 0 to 2. getTitleView reads them by index, so the list
     * must hold three entries before the navigator builds its titles.
     */
    private List<String> titles = new ArrayList<>();
    /**
     * First ad from the ad response; stays null if the request fails or returns no ads.
     */
    public AdServiceInfo.AdServiceInnerInfo adInfo;

    public static final int DOFRAGMENT = 2001;
    public static final int DONOTFRAGMENT = 2002;
    public static final int INVALIDFRAGMENT = 2003;


    private void initIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Must match titles.size() and CouponAdapter.getCount(); a larger count would make
                // getTitleView read past the end of the titles list.
                return 3;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                final KindTitleView commonPagerTitleView = new KindTitleView(getActivity(), R.layout.gb, index);
                commonPagerTitleView.getTextView().setText(titles.get(index));
                commonPagerTitleView.setUseBold(true);
                commonPagerTitleView.setUseGrandient(true);
                // Outer edges get the smaller padding: the first tab has 8.2 on the left and 9.4
                // on the right, the last tab is mirrored, and the middle tab has 9.4 on both
                // sides, each passed through APPUtils.getWidth.
                if (index == 0) {
                    commonPagerTitleView.getTextView().setPadding(APPUtils.getWidth(context, 8.2f), 0, APPUtils.getWidth(context, 9.4f), 0);
                } else if (index == titles.size() - 1) {
                    commonPagerTitleView.getTextView().setPadding(APPUtils.getWidth(context, 9.4f), 0, APPUtils.getWidth(context, 8.2f), 0);
                } else {
                    commonPagerTitleView.getTextView().setPadding(APPUtils.getWidth(context, 9.4f), 0, APPUtils.getWidth(context, 9.4f), 0);
                }
                commonPagerTitleView.setNormalSize(context.getResources().getDimension(R.dimen.pz));
                commonPagerTitleView.setSelectedSize(context.getResources().getDimension(R.dimen.qm));
                commonPagerTitleView.setSelectedColor(ContextCompat.getColor(context, R.color.b9));
                commonPagerTitleView.setNormalColor(ContextCompat.getColor(context, R.color.d5));
                // Tapping a title only moves the pager; the indicator follows through the
                // ViewPagerHelper binding, and the page listener then refreshes that page.
                commonPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectTab(index, v);
                    }
                });
                return commonPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                MainIndicator wrapPagerIndicator = new MainIndicator(context);
                return wrapPagerIndicator;
            }

            private void selectTab(int index, View v) {
                mVp.setCurrentItem(index);
            }
        });
        pagerAdapter = new CouponAdapter(getSupportFragmentManager());
        // With three pages, a limit of two keeps every page's fragment alive from any position, so
        // switching tabs does not recreate them.
        mVp.setOffscreenPageLimit(2);
        mVp.setAdapter(pagerAdapter);
        indicator.setNavigator(commonNavigator);
        // bind relays the pager's scrolling and selection to the indicator. Adding this activity
        // as a listener is a separate step, and it is what drives refreshFragment.
        ViewPagerHelper.bind(indicator, mVp);
        mVp.addOnPageChangeListener(this);
    }


    /**
     * Builds one CouponFragment per position and remembers each one, so the activity can reach the
     * live instance later.
     */
    private class CouponAdapter extends FragmentPagerAdapter {

        /**
         * Maps position to fragment; filled by both getItem and instantiateItem.
         */
        private SparseArray<Fragment> fragmentCache = new SparseArray<>();

        public CouponAdapter(@NonNull FragmentManager fm) {
            super(fm);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            Fragment fragment;
            // Reuses a cached fragment, so repeated getItem calls, including those from
            // refreshFragment, return the same instance instead of a new one.
            fragment = fragmentCache.get(position);
            if (fragment == null) {
                fragment = CouponFragment.newInstance(position);
                fragmentCache.put(position, fragment);
            }
            return fragment;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // The superclass can return a fragment the FragmentManager already holds, for example
            // after state restore, without calling getItem. Caching that result keeps the cache
            // pointing at the attached fragment rather than a detached copy.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            fragmentCache.put(position, fragment);
            return fragment;
        }

        @Override
        public int getCount() {
            return 3;
        }
    }


    @Override
    protected int getContentView() {
        return R.layout.bv;
    }

    @Override
    protected void initData() {
        //红点提示消失
        MMKV.defaultMMKV().encode("show_coupon_dot_" + App.myAccount.data.userId, 0);
        // Labels are loaded before the ad request so they exist when its callback builds the
        // indicator; their order must match pager positions 0 to 2.
        titles.add(getResources().getString(R.string.rd));
        titles.add(getResources().getString(R.string.re));
        titles.add(getResources().getString(R.string.rc));
        // The pager and indicator are built in this request's callback, whether or not the ad
        // request succeeds, and counts are requested after them.
        reqAdService();
        vCode.setOnClickListener(this::openCouponCodeWeb);
    }

    private void openCouponCodeWeb(View v) {
        WebViewActivity.toWebView(this, AppConfig.COUPON_CODE_URL);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // runOnUiThread runs the refresh at once when already on the main thread, which is where
        // ViewPager reports selection.
        runOnUiThread(() -> refreshFragment(position));
    }

    private void refreshFragment(int position) {
        // getItem returns the cached fragment for this position; the cast holds because the
        // adapter only creates CouponFragment instances.
        CouponFragment f = (CouponFragment) pagerAdapter.getItem(position);
        f.refresh();

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @OnClick(R.id.akp)
    public void onClick() {
        WebViewActivity.toWebView(this, AppConfig.COUPON_USE_RULES);
    }

    private void requestCouponNum() {
        getApi().reqUserCouponNum().enqueue(new Tcallback<BaseEntity<CouponEntity.DataBean>>() {
            @Override
            public void onCallback(BaseEntity<CouponEntity.DataBean> bean, int code) {
                // On a non-positive code the titles keep their plain resource labels.
                if (code > 0) {
                    updateTitles(bean.data);
                }
            }
        });
    }

    private void updateTitles(CouponEntity.DataBean dataBean) {
        // Clears and re-adds the titles in the same tab order; for example, three unused coupons
        // make the first title end in 3. notifyDataSetChanged makes the navigator call
        // getTitleView again, which reads the new text.
        titles.clear();
        titles.add("可使用 " + dataBean.getNouse());
        titles.add("已使用 " + dataBean.getUsed());
        titles.add("已失效 " + dataBean.getExpire());
        indicator.getNavigator().notifyDataSetChanged();
    }

    private void reqAdService() {
        // Position and scene are sent as enum ordinals, so reordering those enums changes the
        // numbers sent with the request.
        App.retrofit.create(DollService.class)
                .reqAdService("ly", AdLiteral.Position.Coupon.ordinal(), AdLiteral.Scene.Page.ordinal(), null)
                .enqueue(new Tcallback<BaseEntity<AdServiceInfo>>() {
                    @Override
                    public void onCallback(BaseEntity<AdServiceInfo> bean, int code) {
                        if (code > 0) {
                            List<AdServiceInfo.AdServiceInnerInfo> adList = bean.data.adList;
                            // Only a positive code with a non-empty ad list sets adInfo; otherwise
                            // it keeps its previous value.
                            if (adList != null && !adList.isEmpty()) {
                                adInfo = adList.get(0);
                            }
                        }
                        initIndicator();
                        requestCouponNum();
                    }

                });
    }

}
