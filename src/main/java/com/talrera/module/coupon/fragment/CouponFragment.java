/*
 * Shows one coupon tab as a paged list with pull-to-refresh. The tab index travels from
 * newInstance through the arguments, onCreate builds the adapter, and initData wires the views and
 * starts the first load. Pull-to-refresh and load-more both go through refresh(), which requests a
 * page for the tab, hands the result to the adapter and posts the response on EventBus. On the
 * unused tab, refresh() also decides whether to show the welfare banner from the activity's
 * adInfo.
 */
package com.talrera.module.coupon.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenrorel.agentclient.R;
import com.talrera.bean.other.CouponEntity;
import com.talrera.compose.bean.BaseEntity;
import com.talrera.module.app.App;
import com.talrera.module.base.BaseFragment;
import com.talrera.module.common.adapter.LinearDivider;
import com.talrera.module.common.adapter.OnLoadMoreListener;
import com.talrera.module.coupon.CouponActivity;
import com.talrera.module.coupon.adapter.CouponAdapter;
import com.talrera.net.DollService;
import com.talrera.net.Tcallback;
import com.talrera.util.APPUtils;
import com.talrera.util.image.ImageUtil;
import com.talrera.view.ShapeText;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class CouponFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.a4m)
    RecyclerView mRv;
    @BindView(R.id.a_o)
    SwipeRefreshLayout mSwipeRefresh;
    @BindView(R.id.ug)
    ImageView ivWelfare;
    @BindView(R.id.anv)
    TextView tvWelfare;
    @BindView(R.id.hs)
    ConstraintLayout clWelfare;
    @BindView(R.id.uh)
    View ivWelfareBg;
    @BindView(R.id.a9k)
    ShapeText stWelfare;
    private CouponActivity activity;

    // tab index: 0 = not used, 1 = used, otherwise expired
    private int type;
    private List<CouponEntity.DataBean.ListBean> list = new ArrayList<>();
    private CouponAdapter adapter;

    /**
     * onCreate reads the type back from the arguments, so it outlasts the system recreating the
     * fragment with its arguments.
     */
    public static CouponFragment newInstance(int t) {
        CouponFragment fragment = new CouponFragment();
        fragment.type = t;
        Bundle args = new Bundle();
        args.putInt("type", t);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int setContentView() {
        return R.layout.hy;
    }

    /**
     * Relies on the adapter built in onCreate, and ends with onRefresh so the first page loads
     * while the spinner shows.
     */
    @Override
    protected void initData() {
        mSwipeRefresh.setColorSchemeColors(Color.rgb(47, 223, 189));
        mSwipeRefresh.setOnRefreshListener(this);
        mSwipeRefresh.setRefreshing(true);

        mRv.setLayoutManager(new LinearLayoutManager(getContext()));
        mRv.setAdapter(adapter);
        int dp = APPUtils.getWidth(getContext(), 2.1333334f);

        mRv.addItemDecoration(new LinearDivider(dp));

        adapter.setOnLoadMoreListener(this);
        onRefresh();
    }

    /**
     * The banner image and its tag both open the activity's adInfo.link.
     */
    @OnClick({R.id.ug, R.id.a9k})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ug:
            case R.id.a9k:
                APPUtils.jumpUrl(activity, activity.adInfo.link);
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter's constructor also casts this activity to CouponActivity.
        activity = (CouponActivity) getActivity();
        if (getArguments() != null) {
            type = getArguments().getInt("type", type);
        }
        adapter = new CouponAdapter(activity, R.layout.ix);
    }

    /**
     * The banner check in refresh's callback needs adapter.isRefreshing(), so this false flag
     * skips it for load-more pages.
     */
    @Override
    public void onLoadMoreRequested() {
        adapter.setRefresh(false);
        refresh();
    }

    @Override
    public void onRefresh() {
        adapter.setRefresh(true);
        refresh();
    }

    public void refresh() {
        String couponType;
        // Tab 0 maps to adapter code 2001 and status nouse, tab 1 to 2002 and used, and any other
        // index to 2003 and expire, which the adapter shows as expired.
        if (type == 0) {
            adapter.setTypeUI(2001);
            couponType = "nouse";
        } else if (type == 1) {
            adapter.setTypeUI(2002);
            couponType = "used";
        } else {
            adapter.setTypeUI(2003);
            couponType = "expire";
        }
        App.retrofit.create(DollService.class)
                .reqUserCouponList(couponType, adapter.getNextPage(), adapter.getPageSize())
                .enqueue(new Tcallback<BaseEntity<CouponEntity.DataBean>>() {
                    @Override
                    public void onCallback(BaseEntity<CouponEntity.DataBean> response, int code) {
                        // The null check covers a response that arrives after unbind has cleared
                        // the bound views.
                        if (null != mSwipeRefresh) {
                            mSwipeRefresh.setRefreshing(false);
                        }

                        // A code of zero or below returns before the adapter is touched, so a
                        // failed page leaves the current list as it is.
                        if (code <= 0) return;
                        adapter.onLoadSuccess(response.data.getList());
                        EventBus.getDefault().post(response);
                        // Runs only on the unused tab, on a refresh, and while the banner is not
                        // yet visible, so a shown banner is not checked again. With at least one
                        // coupon and adInfo present, it shows either adImage, with the background
                        // and tag hidden, or adText.
                        if (type == 0 && adapter.isRefreshing() && null != clWelfare && clWelfare.getVisibility() != View.VISIBLE) {
                            if (adapter.getDataSize() > 0 && activity.adInfo != null) {
                                show(clWelfare);
                                if (!TextUtils.isEmpty(activity.adInfo.adImage)) {
                                    hide(ivWelfareBg, stWelfare);
                                    ImageUtil.loadInto(CouponFragment.this, activity.adInfo.adImage, ivWelfare);
                                } else {
                                    tvWelfare.setText(activity.adInfo.adText);
                                }
                            } else {
                                hide(clWelfare);
                            }
                        }
                    }
                });
    }

    public CouponFragment setData(List<CouponEntity.DataBean.ListBean> data) {
        // When data is the same list instance as the current one, clear() empties it before the
        // reassignment; returns this for chaining.
        list.clear();
        this.list = data;
        return this;
    }
}
