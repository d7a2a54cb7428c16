/*
 * Shows the rooms for one doll, passed as the "doll" extra, in a two-column paged grid under a
 * header describing the doll. refresh and loadMore ask the presenter for a page, and every page
 * reply comes back through showWaWaData. The refreshing and loadingMore flags coordinate these
 * calls, so a refresh that starts while a load-more is pending drops the stale page and asks for
 * page 1. Tapping a room opens the live room screen for it. EventBus integer 1003 triggers a
 * refresh and 2023 a reservation request, whose reply arrives in showReserveResult.
 */
package com.talrera.module.wawaList;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenrorel.agentclient.R;
import com.talrera.bean.main.ReserveBaseInfo;
import com.talrera.bean.other.WaWaListBaseData;
import com.talrera.bean.other.WaWaListInfo;
import com.talrera.compose.bean.BaseEntity;
import com.talrera.module.base.BaseActivity;
import com.talrera.module.base.MyContext;
import com.talrera.module.common.MessageDialog;
import com.talrera.module.main.DisplayAdsView;
import com.talrera.module.main.MainFragment;
import com.talrera.module.wawajiLive.WaWaLiveRoomActivity;
import com.talrera.util.APPUtils;
import com.talrera.util.LogUtil;
import com.talrera.util.ToastUtil;
import com.talrera.util.image.ImageUtil;
import com.talrera.view.MainGridLayoutManager;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WaWaListActivity extends BaseActivity<WaWaListMVP.Model, WaWaListPresenter> implements WaWaListMVP.View, BaseQuickAdapter.RequestLoadMoreListener, SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.OnItemChildClickListener {
    @BindView(R.id.a5_)
    RecyclerView mRecyclerView;
    @BindView(R.id.a_o)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.js)
    DisplayAdsView dav;
    private View headerView;
    private View emptyView;
    /**
     * Re-pointed at the adapter's own list after each update, so positions checked in
     * showReserveResult index the data actually shown.
     */
    private List<WaWaListInfo> waWaList = new ArrayList<>();
    private WaWaListAdapter adapter;
    private String dollId;
    /**
     * One-based. It is raised before each load-more and lowered again when that reply has a
     * non-200 code. Example: a failed request for page 3 sets it back to 2, so the next load-more
     * asks for 3 again.
     */
    private int page = 1;
    private int pageSize = 10;
    private String roomId;
    private String machineId;
    private WaWaListBaseData baseData;
    private WaWaListInfo selectedInfo;
    /**
     * clickedPosition, roomId, machineId and selectedInfo are set by onItemChildClick;
     * requestReserve reads selectedInfo, so an item must have been tapped first.
     */
    private int clickedPosition;
    private int reserveType;
    private ImageView catchTypeIcon;
    /**
     * Set in requestReserve and cleared only in showReserveResult, so further reserve events are
     * ignored until a result arrives.
     */
    private boolean reserveRequesting;
    public int oldReservePosition = -1;
    /**
     * The loading indicator is dismissed after a fixed 1000 ms, whether or not the reservation
     * reply has arrived.
     */
    private void requestReserve() {
        if(!reserveRequesting){
            reserveRequesting = true;
            showLoadingProgress();
            mPresenter.getReserveData(machineId, reserveType, clickedPosition, selectedInfo.getDollId());
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismissLoadingProgress();
                }
            },1000);
        }
    }

    MessageDialog soldOutDialog;
    private boolean refreshing;
    private boolean loadingMore;

    /**
     * loadingMore is set before the request so showWaWaData can recognise this reply and drop it
     * if a refresh began meanwhile.
     */
    private void loadMore() {
        loadingMore = true;
        page++;
        mPresenter.getWaWaData(page, pageSize, dollId);
    }

    /**
     * Resets to page 1 and turns off load-more so the adapter cannot request page 2 mid-refresh.
     * While refreshing is already true, calls do nothing, which is why onRefresh and event 1003
     * clear it first.
     */
    private void refresh() {
        page = 1;
        adapter.setEnableLoadMore(false);
        if(!refreshing){
            refreshing = true;
            // While a load-more reply is pending, page 1 is requested once that reply arrives.
            if (!loadingMore)
                mPresenter.getWaWaData(page, pageSize, dollId);
        }
    }

    public static void start(Context context, String dollId) {

        Intent intent = new Intent(context, WaWaListActivity.class);
        intent.putExtra("doll", dollId);
        context.startActivity(intent);
    }

    @Override
    protected int getContentView() {
        return R.layout.b7;
    }

    @Override
    protected void initData() {
        dollId = getIntent().getStringExtra("doll");
        // Inflated with the list's parent for layout params but not attached; the adapter adds it
        // as a header.
        headerView = getLayoutInflater().inflate(R.layout.b8, (ViewGroup) mRecyclerView.getParent(), false);
        catchTypeIcon = headerView.findViewById(R.id.rn);
        adapter = new WaWaListAdapter(this, R.layout.b9, waWaList);
        adapter.addHeaderView(headerView);
        mSwipeRefreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        mRecyclerView.setLayoutManager(new MainGridLayoutManager(this, 2));
        adapter.setOnLoadMoreListener(this);
        mRecyclerView.setAdapter(adapter);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // The spinner is shown from the start and turned off by showWaWaData.
        mSwipeRefreshLayout.setRefreshing(true);
        adapter.setOnItemChildClickListener(this);
        emptyView = getLayoutInflater().inflate(R.layout.am, (ViewGroup) mRecyclerView.getParent(), false);
        refresh();
        try {
            // Any exception from this static chain, such as a null link, is printed and skipped,
            // so the screen still opens.
            dav.load(MainFragment.floatIconBean.data.listpage);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 1003 forces a refresh 100 ms later by clearing refreshing first; 2023 starts a reservation;
     * other codes are ignored.
     */
    public void onEventMainThread(Integer code) {
        if (code == 1003)
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    refreshing = false;
                    refresh();
                    LogUtil.i("EVENT_WWJ_LIST_FLUSH");
                }
            }, 100L);
        else if (code == 2023) {
            requestReserve();
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {


        selectedInfo = (WaWaListInfo) adapter.getItem(position);
        // getItem gives null for a position outside the data, and the tap is then ignored.
        if (selectedInfo == null) return;
        // Copies the doll image and, below, the numeric doll id from the header data onto the item
        // before opening the live room; parseInt throws NumberFormatException if the id is not
        // numeric.
        if (baseData != null) {
            selectedInfo.setDollImage(baseData.getDoll().getIcon());
        }
        clickedPosition = position;
        roomId = selectedInfo.getRoomId();
        machineId = selectedInfo.getMachineId();

        selectedInfo.getStatus();
        if (baseData != null)
            selectedInfo.dollId = Integer.parseInt(baseData.getDoll().getDollId());
        WaWaLiveRoomActivity.start(this, selectedInfo);
    }

    @Override
    public void onRefresh() {
        // A swipe always starts a new page-1 request, even if a refresh flag was left set.
        refreshing = false;
        refresh();
    }

    @Override
    public void showReserveResult(ReserveBaseInfo reserveInfo, int position) {
        // The guard is cleared first, so another reservation can start whatever the outcome.
        reserveRequesting = false;
        if (reserveInfo != null) {
            switch (reserveInfo.code) {
                case 200:
                    if (reserveInfo.getData() != null) {
                        // The reply position must still fall inside the current list; after a
                        // refresh has shrunk it, the live info and refresh are skipped.
                        if (!waWaList.isEmpty() && position < waWaList.size()) {
                            if (reserveType == 1)
                                MyContext.gameState.liveInfo = waWaList.get(position);
                            else
                                MyContext.gameState.clearLiveInfo();
                            refresh();
                        }
                    }
                    // Sent for every 200 reply; is_success reflects reserveType, not the reply. An
                    // exception, for example from a null baseData, is caught so the result
                    // handling finishes.
                    try {
                        Map<String, Object> map = new HashMap<>();
                        map.put("event_id", dollId);
                        map.put("event_name", baseData.getDoll().getName());
                        map.put("event_type", "娃娃");
                        map.put("is_success", reserveType == 1);
                        APPUtils.eventPoint("Reservation", map);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;
                case 1317:
                    // A new sold-out dialog is made only when none exists or the last one is no
                    // longer showing, so repeated 1317 replies do not stack dialogs.
                    if (soldOutDialog == null || !soldOutDialog.isShow())
                        soldOutDialog = MessageDialog.newSoldOut(this);


                    break;
                case 304:
                case 302:
                    break;
                default:
                    ToastUtil.showToast(this, reserveInfo.msg);
                    // Code 2101 shows its message and then also opens the live room for the last
                    // tapped room.
                    if (reserveInfo.code == 2101 && selectedInfo != null) {
                        WaWaLiveRoomActivity.start(this, selectedInfo);
                    }
            }
        }
    }

    @Override
    public void showWaWaData(BaseEntity<WaWaListBaseData> data) {

        // A load-more reply that arrives after a refresh started is dropped, and page 1 is
        // requested in its place.
        if (loadingMore) {
            loadingMore = false;
            if (refreshing) {
                mPresenter.getWaWaData(page, pageSize, dollId);
                return;
            }
        }
        // Every reply handled below stops the spinner. Load-more is re-enabled only after a refresh.
        mSwipeRefreshLayout.setRefreshing(false);
        if (refreshing)
            adapter.setEnableLoadMore(true);

        if (data != null) {
            // A non-200 reply rolls back the page, marks the load-more as failed and posts 1000 on
            // EventBus.
            if (data.code != 200) {
                if (page > 1)
                    page--;
                adapter.loadMoreFail();
                EventBus.getDefault().post(1000);
            } else {
                baseData = data.data;
                // Returning here skips the reset of refreshing at the end, so refresh stays a
                // no-op until onRefresh or event 1003 clears the flag.
                if (baseData == null) return;
                ImageUtil.loadImg(headerView.findViewById(R.id.r_), baseData.getDoll().getIcon());
                ((TextView) headerView.findViewById(R.id.afi)).setText(baseData.getDoll().getName());
                ((TextView) headerView.findViewById(R.id.afg)).setText(getString(R.string.sj, baseData.getDoll().getPrice(), baseData.getDoll().getAmount()));
                if (baseData.getDoll().getCatchType() == 6) {
                    showView(catchTypeIcon);
                } else if (baseData.getDoll().getCatchType() == 9) {
                    catchTypeIcon.setImageResource(R.drawable.la);
                    showView(catchTypeIcon);
                } else {
                    hideView(catchTypeIcon);
                }

                List<WaWaListInfo> list = data.data.getRooms();
                int listSize = list == null ? 0 : list.size();

                // Page 1 with no rooms clears the list and shows the empty view; a refresh
                // replaces the list; otherwise a non-empty page is appended. Example: 10 rooms on
                // page 1, then 4 on page 2, give 14 items.
                if (page == 1 && listSize == 0) {
                    adapter.setNewData(null);
                    waWaList = adapter.getData();
                    adapter.setEmptyView(emptyView);
                } else if (refreshing) {
                    adapter.setNewData(list);
                    waWaList = adapter.getData();
                } else if (listSize > 0) {
                    adapter.addData(list);
                    waWaList = adapter.getData();
                }
                // A page shorter than pageSize is the last one. Example with pageSize 10: page 1
                // with 2 rooms calls loadMoreEnd(true), with 7 rooms loadMoreEnd(false); exactly
                // 10 calls loadMoreComplete, allowing another page.
                if (listSize < pageSize) {
                    if (page == 1) {
                        adapter.loadMoreEnd(listSize < 3);
                    } else {
                        adapter.loadMoreEnd(false);
                    }
                } else {
                    adapter.loadMoreComplete();
                }
                // Runs after the branch above and sets the final visibility: shown only for catch
                // type 6, hidden for all others, 9 included.
                catchTypeIcon.setVisibility(baseData.getDoll().getCatchType() == 6 ? View.VISIBLE : View.GONE);
            }


        }
        // Cleared after each handled reply so the next refresh can run.
        refreshing = false;
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onLoadMoreRequested() {
        loadMore();
    }

    /**
     * Dismisses the activity's loading indicator when run; it holds a strong reference to the
     * activity.
     */
    static class DismissLoadingTask implements Runnable {

        WaWaListActivity activity;

        DismissLoadingTask(WaWaListActivity waWaListActivity) {
            this.activity = waWaListActivity;
        }

        @Override
        public void run() {
            this.activity.dismissLoadingProgress();
        }
    }
}
