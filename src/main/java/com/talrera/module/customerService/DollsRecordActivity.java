/*
 * Lists game records from reqGameRecord with pull-to-refresh, an empty view and an ad banner;
 * tapping a row either returns it to the calling screen or opens an appeal for it. The launching
 * intent's FROM extra picks the mode. 2 returns the tapped record as the activity result, 1 keeps
 * the title-bar link to the appeal history, and any other value retitles the screen and hides that
 * link. initData fetches ad info first, and its callback shows progress and calls onRefresh, which
 * runs refresh. refresh loads page 1 under the loading flag; showGetGameRecord or showLoadFail
 * then clears the flag and updates the list, load-more state, empty-view ad and banner.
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
import com.fenrorel.agentclient.R;
import com.talrera.bean.main.AdLiteral;
import com.talrera.bean.main.AdServiceInfo;
import com.talrera.bean.other.DollsRecordEntity;
import com.talrera.compose.bean.BaseEntity;
import com.talrera.module.app.App;
import com.talrera.module.base.BaseActivity;
import com.talrera.module.customerService.adpater.DollsRecordAdapter;
import com.talrera.net.DollService;
import com.talrera.net.Tcallback;
import com.talrera.util.APPUtils;
import com.talrera.util.ToastUtil;
import com.talrera.util.image.ImageUtil;
import com.talrera.view.ShapeText;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class DollsRecordActivity extends BaseActivity implements BaseQuickAdapter.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener{


    @BindView(R.id.a4m)
    RecyclerView mRv;
    @BindView(R.id.a_o)
    SwipeRefreshLayout mSwipeRefreshLayout;

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.aba)
    TextView titleRight;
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

    /**
     * Backing list handed to the adapter; showGetGameRecord clears it for page 1 before adding
     * rows.
     */
    private List<DollsRecordEntity.PlayListBean> records;
    /**
     * Mode from the FROM extra, 0 when absent; 2 selects return-the-record mode in onItemClick.
     */
    private int source;
    /**
     * True while a record request is in flight; refresh sends nothing new until showGetGameRecord
     * or showLoadFail resets it.
     */
    private boolean loading;
    private DollsRecordAdapter adapter;

    /**
     * Page requested; refresh sets it back to 1 every time.
     */
    private int page = 1;

    private int pageSize = 20;

    private View emptyView;
    /**
     * 只加载一次的广告信息
     */
    private AdServiceInfo.AdServiceInnerInfo adInfo;
    /**
     * Large ad image inside emptyView, loaded only when adInfo has adBigImage.
     */
    private ImageView emptyAdImage;

    /**
     * Always asks for page 1 and switches load-more off first. Because of the loading guard, a
     * swipe or onRestart during a pending request sends no second request.
     */
    private void refresh() {
        page = 1;
        adapter.setEnableLoadMore(false);
        if(!loading){
            loading = true;
            Call<BaseEntity<DollsRecordEntity>> call = getApi().reqGameRecord(page, pageSize);
            call.enqueue(new Tcallback<BaseEntity<DollsRecordEntity>>() {
                @Override
                public void onCallback(BaseEntity<DollsRecordEntity> item, int code) {
                    // Success passes the payload on; any code <= 0 goes to showLoadFail.
                    if(code>0){
                        showGetGameRecord(item.data);
                    }else{
                        showLoadFail();
                    }
                }
            });
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.bw;
    }

    /**
     * Intent extra keys written by startDollsSelectorActivity; FROM is read back in initData.
     */
    public static final String USER_ID = "userid";

    public static final String FROM = "from";


    /**
     * Starts the screen with an id under USER_ID and the mode under FROM.
     */
    public static void startDollsSelectorActivity(Context context, String id, int from) {
        Intent intent = new Intent(context, DollsRecordActivity.class);
        intent.putExtra(USER_ID, id);
        intent.putExtra(FROM, from);
        context.startActivity(intent);
    }


    @Override
    protected void initData() {
        // A missing FROM gives 0, which takes the non-1 branch below.
        source = getIntent().getIntExtra(FROM, 0);
        if (source != 1) {
            title.setText("选择娃娃");
            hideView(titleRight);
        }
        View footerView = getLayoutInflater().inflate(R.layout.pa, (ViewGroup) mRv.getParent(), false);
        TextView tvFoot = footerView.findViewById(R.id.ae4);
        // The footer states how many recent records are shown, taken from App.myAccount's switch
        // data.
        tvFoot.setText(String.format("仅展示最近%s条记录", App.myAccount.data.switchData.gameRecordShowNum));
        DollsRecordActivity context = this;
        // The empty view is attached once here; showGetGameRecord and showLoadFail later show or
        // hide its large ad image.
        emptyView = getLayoutInflater().inflate(R.layout.b2, (ViewGroup) mRv.getParent(), false);
        emptyAdImage = emptyView.findViewById(R.id.ug);
        emptyAdImage.setOnClickListener(view -> onAdClick(view));
        ImageView imgView = emptyView.findViewById(R.id.ri);
        TextView mTvText = emptyView.findViewById(R.id.ae4);
        imgView.setImageResource(R.drawable.vx);
        mTvText.setText("本子准备好了，坐等小主来创记录");

        mRv.setLayoutManager(new LinearLayoutManager(context));
        records = new ArrayList<>();
        adapter = new DollsRecordAdapter(context, R.layout.kj, records);
        adapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_BOTTOM);
        adapter.setOnItemClickListener(this);
        adapter.setFooterView(footerView);
        adapter.setEmptyView(emptyView);
        mRv.setAdapter(adapter);
        mSwipeRefreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setRefreshing(true);
        // 先请求广告数据，返回后再请求第一页数据
        reqAdService();
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        DollsRecordEntity.PlayListBean record = records.get(position);
        // Mode 2 hands the whole record back to the caller and closes this screen.
        if (source == 2) {
            Intent data = new Intent();
            data.putExtra("doll", record);
            setResult(RESULT_OK, data);
            finish();
        } else {
            // Both values are whole hours since the epoch: startTime is parsed as seconds and
            // divided by 3600, and the clock's milliseconds are divided down the same way. E.g. a
            // start of 360,000 s gives hour 100; at hour 171 the 71-hour gap allows an appeal, at
            // hour 172 the 72-hour (3-day) gap is refused.
            int beifenTime = (int) (Long.parseLong(record.getStartTime()) / 60 / 60);
            int nowHour = (int) (System.currentTimeMillis() / 1000 / 60 / 60);
            // Rows with result -2 ignore taps, and results above 1 also do nothing; only results
            // up to 1 reach the appeal checks.
            if (record.getResult() == -2) {
                return;
            } else if (record.getResult() <= 1) {
                // Status -1 is refused at once, status 0 is checked against the 72-hour window,
                // and any other status does nothing.
                if (record.getStatus() == -1) {
                    ToastUtil.show("3天内的记录才可以发起申诉哦");
                } else if (record.getStatus() == 0) {
                    if (nowHour - beifenTime < 72) {
                        // AppealActivity gets the record id as dollId and from=1.
                        Intent intent = new Intent(this, AppealActivity.class);
                        intent.putExtra("dollId", record.getId());
                        intent.putExtra("from", 1);
                        startActivity(intent);
                    } else {
                        ToastUtil.show("3天内的记录才可以发起申诉哦");
                    }
                }
            }
        }
    }

    @Override
    public void onRefresh() {
        // Also called from reqAdService, so the spinner shows even without a swipe.
        mSwipeRefreshLayout.setRefreshing(true);
        refresh();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        refresh();
    }

    @OnClick({R.id.ug, R.id.a9k, R.id.aba})
    public void onViewClicked(View view) {
        // Both ad views open the ad link; the title-bar link opens the appeal history list.
        switch (view.getId()) {
            case R.id.ug:
            case R.id.a9k:
                APPUtils.jumpUrl(this, adInfo.link);
                break;
            case R.id.aba:
                AppealRecordActivity.start(this);
                break;
        }
    }

    public void showGetGameRecord(DollsRecordEntity item) {
        dismissLoadingProgress();
        mSwipeRefreshLayout.setRefreshing(false);
        // count is 0 for a null list, so a missing list is handled like an empty page.
        List<DollsRecordEntity.PlayListBean> list = item.getList();
        int count = list == null ? 0 : list.size();
        if (item.getList() != null && count > 0) {
            if (page == 1) records.clear(); // a first page replaces the rows shown
            adapter.addData(list);
        } else {
            // An empty first page leaves the empty view in place and shows its large ad only when
            // adInfo has adBigImage.
            if (page == 1 && count == 0) {
                if (adInfo != null && !TextUtils.isEmpty(adInfo.adBigImage)) {
                    ImageUtil.loadInto(DollsRecordActivity.this, adInfo.adBigImage, emptyAdImage);
                    showView(emptyAdImage);
                } else {
                    hideView(emptyAdImage);
                }
            }
        }
        // A page shorter than pageSize ends load-more with the end view shown (false), e.g. 12
        // rows out of 20; a full 20 lets loading continue.
        if (count < pageSize) {
            adapter.loadMoreEnd(false);
        } else {
            adapter.loadMoreComplete();
        }
        // Cleared here and in showLoadFail, the two places that end a request, so the next refresh
        // can send again.
        loading = false;
        // The banner appears once the adapter holds any row and an ad loaded. It takes image form
        // when adImage is set, otherwise text with its background and button.
        if (adapter.getData().size() > 0 && adInfo != null) {
            showView(clWelfare);
            if (!TextUtils.isEmpty(adInfo.adImage)) {
                ImageUtil.loadInto(this, adInfo.adImage, ivWelfare);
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
    }

    /**
     * On failure the rows already shown stay. Only the spinner, progress, guard and load-more
     * state are reset, and the empty view's large ad is refreshed.
     */
    public void showLoadFail() {
        dismissLoadingProgress();
        mSwipeRefreshLayout.setRefreshing(false);
        loading = false;
        adapter.loadMoreFail();
        if (adInfo != null && !TextUtils.isEmpty(adInfo.adBigImage)) {
            ImageUtil.loadInto(DollsRecordActivity.this, adInfo.adBigImage, emptyAdImage);
            showView(emptyAdImage);
        } else {
            hideView(emptyAdImage);
        }
    }

    private void onAdClick(View view) {
        APPUtils.jumpUrl(this, adInfo.link);
    }

    /**
     * Asks for the catch-record ad in the page scene and keeps the first ad returned; the first
     * record load waits for this reply.
     */
    private void reqAdService() {
        App.retrofit.create(DollService.class)
                .reqAdService("ly", AdLiteral.Position.CatchRecord.ordinal(),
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
                        // Runs for any code, so a failed ad request still starts the record load,
                        // with adInfo left null.
                        showLoadingProgress();
                        onRefresh();
                    }
                });
    }
}
