/*
 * Shows the appeal records returned by reqAppealRecord as a paged list with pull-to-refresh,
 * load-more and an optional ad banner. initData builds the adapter, footer and empty view, then
 * asks for ad info once. That ad callback calls onRefresh to load page 1 whatever its result.
 * onRefresh and onLoadMoreRequested set the shared iRefresh flag and pager before calling refresh,
 * whose callback either replaces the list or appends a page. The one ad kept in adInfo drives both
 * the banner above a non-empty list and the large image inside the empty view.
 */
package com.talrera.module.customerService;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenrorel.agentclient.R;
import com.talrera.bean.AppealRecordEntity;
import com.talrera.bean.main.AdLiteral;
import com.talrera.bean.main.AdServiceInfo;
import com.talrera.compose.bean.BaseEntity;
import com.talrera.module.app.App;
import com.talrera.module.base.BaseActivity;
import com.talrera.net.DollService;
import com.talrera.net.Tcallback;
import com.talrera.util.APPUtils;
import com.talrera.util.FormatUtils;
import com.talrera.util.image.ImageUtil;
import com.talrera.view.ShapeText;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class AppealRecordActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Created in initData over the records list, so clearing or refilling records changes what the
     * adapter shows.
     */
    private BaseQuickAdapter mAdapter;
    @BindView(R.id.a2j)
    RecyclerView mRecycleView;
    @BindView(R.id.a_o)
    SwipeRefreshLayout swipeLayout;
    @BindView(R.id.zy)
    ConstraintLayout no_net;
    @BindView(R.id.am7)
    TextView mTvText;

    /**
     * 广告
     */
    @BindView(R.id.hs)
    ConstraintLayout clWelfare;
    @BindView(R.id.ug)
    ImageView ivWelfare;
    @BindView(R.id.uh)
    View ivWelfareBg;
    @BindView(R.id.anv)
    TextView tvWelfare;
    @BindView(R.id.a9k)
    ShapeText stWelfare;

    //表示是否正在刷新
    private boolean iRefresh;
    /**
     * Backing list handed to the adapter; a refresh clears and refills it in place rather than
     * replacing it.
     */
    private List<AppealRecordEntity.UserAppealRecordBean> records = new ArrayList<>();
    /**
     * 1-based page number sent to reqAppealRecord. Load-more advances it, a refresh resets it to
     * 1, and a failed load-more steps it back.
     */
    private int pager = 1;
    private int pageSize = 20;
    /**
     * Empty-state view, set on the adapter only after a refresh returns zero rows.
     */
    private View empty;
    /**
     * 只加载一次的广告信息
     */
    private AdServiceInfo.AdServiceInnerInfo adInfo;
    /**
     * Large ad image inside the empty view; shown only when adInfo has an adBigImage.
     */
    private ImageView adInfoInEmpty;

    @Override
    protected int getContentView() {
        return R.layout.bq;
    }

    @Override
    protected void initData() {
        swipeLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        swipeLayout.setOnRefreshListener(this);
        // The spinner shows from the start because the first page loads only after the ad request
        // returns.
        swipeLayout.setRefreshing(true);
        mRecycleView.setLayoutManager(new LinearLayoutManager(this));
        mRecycleView.setAdapter(mAdapter = new BaseQuickAdapter<AppealRecordEntity.UserAppealRecordBean, BaseViewHolder>(R.layout.ik, records) {
            @Override
            protected void convert(BaseViewHolder helper, AppealRecordEntity.UserAppealRecordBean item) {
                ImageUtil.loadImg((ImageView) helper.getView(R.id.rb), item.getIcon());
                helper.setText(R.id.ain, item.getDollName());
                // time is in seconds. The 1000L factor gives milliseconds in long arithmetic, so
                // 1,500,000,000 becomes 1,500,000,000,000 without int overflow.
                helper.setText(R.id.amh, FormatUtils.transformToDateY_M_D_H_m(item.time * 1000L));
                // Status 2, 3 and 4 each get their own label; every other value, unknown ones
                // included, shows the pending label.
                if (item.getStatus() == 2) {
                    helper.setText(R.id.alw, "已驳回");
                } else if (item.getStatus() == 3) {
                    helper.setText(R.id.alw, "已补币");
                } else if (item.getStatus() == 4) {
                    helper.setText(R.id.alw, "已补娃娃");
                } else {
                    helper.setText(R.id.alw, "申诉中");
                }
                // Both branches set the remark row's visibility, so a recycled row never keeps an
                // earlier item's remark; setGone(..., false) hides it for an empty remark.
                if (!TextUtils.isEmpty(item.appealUserRemark)){
                    helper.setVisible(R.id.acy, true);
                    helper.setText(R.id.acy, item.appealUserRemark);
                }else {
                    helper.setGone(R.id.acy, false);
                }
            }
        });
        // Load-more fires once the list is scrolled to within 10 items of its end.
        mAdapter.setPreLoadNumber(10);
        AppealRecordActivity context = this;
        mAdapter.setOnLoadMoreListener(context, mRecycleView);
        View footerView = getLayoutInflater().inflate(R.layout.pa, (ViewGroup) mRecycleView.getParent(), false);
        // The empty view has its own R.id.ug image, used as the large ad and clicked through
        // onAdClick.
        empty = getLayoutInflater().inflate(R.layout.b2, (ViewGroup) mRecycleView.getParent(), false);
        adInfoInEmpty = empty.findViewById(R.id.ug);
        adInfoInEmpty.setOnClickListener(view -> onAdClick(view));
        TextView mTvText = empty.findViewById(R.id.ae4);
        ImageView imgView = empty.findViewById(R.id.ri);
        imgView.setImageResource(R.drawable.va);
        mTvText.setText(R.string.b8);
        mAdapter.setFooterView(footerView);
        // No records are requested here; the ad callback starts the first refresh.
        reqAdService();
    }

    @Override
    public void onLoadMoreRequested() {
        // Marks the coming response as an append and moves pager to the next page before the
        // request, e.g. from 1 to 2 on the first scroll.
        iRefresh = false;
        pager++;
        refresh();
    }

    @Override
    public void onRefresh() {
        // A refresh always restarts at page 1 and replaces the whole list.
        iRefresh = true;
        pager = 1;
        refresh();
    }

    @OnClick({R.id.ug, R.id.a9k})
    public void onViewClicked(View view) {
        // Both the banner image and its text button open the ad's link.
        switch (view.getId()) {
            case R.id.ug:
            case R.id.a9k:
                // 领取福利
                APPUtils.jumpUrl(this, adInfo.link);
                break;
        }
    }

    public void refresh() {
        showLoadingProgress();
        // iRefresh and pager are copied now because a later swipe or scroll may change them before
        // this response arrives; the callback must act on the request it belongs to.
        final boolean isRefresh = iRefresh;
        final int requestPager = pager;
        Call<BaseEntity<AppealRecordEntity>> call = getApi().reqAppealRecord(pager, pageSize);
        call.enqueue(new Tcallback<BaseEntity<AppealRecordEntity>>() {
            @Override
            public void onCallback(BaseEntity<AppealRecordEntity> item, int code) {
                dismissLoadingProgress();
                // code > 0 means success; any other code goes to the failure branches below.
                if (code > 0) {
                    List<AppealRecordEntity.UserAppealRecordBean> recordList = item.data.getList();
                    if (isRefresh) {
                        records.clear();
                        records.addAll(recordList);
                        swipeLayout.setRefreshing(false);
                        mAdapter.setNewData(records);
                        // After the data is replaced, load-more is turned off when page 1 does not
                        // fill the list, so a short first page does not trigger a page-2 request.
                        mAdapter.disableLoadMoreIfNotFullPage();
                        // Zero rows hide the header text and show the empty view, with the large
                        // ad only if adInfo carries adBigImage.
                        if (recordList != null && recordList.size() == 0) {
                            hideView(mTvText);
                            mAdapter.setEmptyView(empty);
                            if (adInfo != null && !TextUtils.isEmpty(adInfo.adBigImage)) {
                                ImageUtil.loadInto(AppealRecordActivity.this, adInfo.adBigImage, adInfoInEmpty);
                                showView(adInfoInEmpty);
                            } else {
                                hideView(adInfoInEmpty);
                            }
                        } else {
                            showView(mTvText);
                        }
                    } else {
                        recordList.size();
                        mAdapter.addData(recordList);
                        // A short page ends further loading, with the end view hidden
                        // (true); a full page lets loading continue.
                        if (recordList.size() < pageSize) {
                            mAdapter.loadMoreEnd(true);
                        } else {
                            mAdapter.loadMoreComplete();
                        }
                        showView(mTvText);
                    }
                    // The banner follows the adapter's total rows, not this page alone. It appears
                    // once any row exists and an ad loaded: image form when adImage is set,
                    // otherwise adText with its background and button.
                    if (mAdapter.getData().size() > 0 && adInfo != null) {
                        showView(clWelfare);
                        if (!TextUtils.isEmpty(adInfo.adImage)) {
                            ImageUtil.loadInto(AppealRecordActivity.this, adInfo.adImage, ivWelfare);
                            hideView(ivWelfareBg, stWelfare, tvWelfare);
                            showView(ivWelfare);
                        } else {
                            tvWelfare.setText(adInfo.adText);
                            showView(ivWelfareBg, stWelfare, tvWelfare);
                            hideView(ivWelfare);
                        }
                    } else {
                        hideView(clWelfare);
                    }
                } else if (isRefresh) {
                    swipeLayout.setRefreshing(false);
                } else {
                    // A failed load-more rolls pager back so the same page is asked for next time,
                    // e.g. 3 back to 2. If a refresh reset pager in the meantime, it is left
                    // alone.
                    if (pager == requestPager) {
                        pager--;
                    }
                    mAdapter.loadMoreFail();
                }
            }
        });
    }

    private void onAdClick(View view) {
        APPUtils.jumpUrl(this, adInfo.link);
    }

    /**
     * Asks for the appeal-record ad in the page scene, passing enum ordinals, and keeps only the
     * first ad of a non-empty list.
     */
    private void reqAdService() {
        App.retrofit.create(DollService.class)
                .reqAdService("ly", AdLiteral.Position.AppealRecord.ordinal(),
                        AdLiteral.Scene.Page.ordinal(), null)
                .enqueue(new Tcallback<BaseEntity<AdServiceInfo>>() {
                    @Override
                    public void onCallback(BaseEntity<AdServiceInfo> item, int code) {
                        // 请求广告数据
                        if (code > 0) {
                            List<AdServiceInfo.AdServiceInnerInfo> list = item.data.adList;
                            if (list != null && !list.isEmpty()) {
                                adInfo = list.get(0);
                            }
                        }
                        // Runs for any code, so a failed ad request still starts the first record
                        // load, with adInfo left null and no ad shown.
                        onRefresh();
                    }
                });
    }

    /**
     * Opens this screen with no extras.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, AppealRecordActivity.class));
    }
}
