/*
 * Lists activities in a paged, pull-to-refresh list. initData builds the adapter over actList and
 * starts a refresh, which resets page to 1 and calls requestData. Scrolling near the end raises
 * page and calls requestData again. The callback either replaces or appends rows, shows an empty
 * view or a no-network panel, and ends the load-more state. The isRefreshing flag is shared
 * between refresh and the callback: it blocks overlapping refreshes and tells the callback whether
 * to replace or append. Tapping a row with a non-empty url hands it to jump.
 */
package com.talrera.module.myinfo.act;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenrorel.agentclient.R;
import com.talrera.bean.other.ActListInfo;
import com.talrera.compose.bean.BaseEntity;
import com.talrera.module.base.BaseActivity;
import com.talrera.net.Tcallback;

import java.util.ArrayList;
import java.util.List;

public class ActCenterActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemClickListener {

    /**
     * Backing list given to the adapter; setNewData and addData change the rows from then on.
     */
    private List<ActListInfo.ActListInnerInfo> actList = new ArrayList<>();
    private int page = 1;
    private int pageSize = 10;
    private ActAdapter adapter;
    /**
     * True from the start of a refresh until its response arrives, and false again after every
     * response.
     */
    private boolean isRefreshing;

    @BindView(R.id.a4n)
    RecyclerView mRecyclerView;
    @BindView(R.id.a_p)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.zy)
    ConstraintLayout no_net;

    private View emptyView;

    private void loadMore() {
        page++;
        requestData();
    }

    @Override
    protected void initData() {
        adapter = new ActAdapter(R.layout.a3, actList);
        mSwipeRefreshLayout.setColorSchemeColors(Color.rgb(47, 223, 189));
        mSwipeRefreshLayout.setOnRefreshListener(this);
        // The spinner is shown before the first request and turned off when any response arrives.
        mSwipeRefreshLayout.setRefreshing(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter.setOnLoadMoreListener(this);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        // Asks for the next page once scrolling comes within 10 items of the end.
        adapter.setPreLoadNumber(10);

        // Inflated against the list's parent for layout params but not attached; it is attached
        // only when the first page comes back empty.
        emptyView = getLayoutInflater().inflate(R.layout.aa, (ViewGroup) mRecyclerView.getParent(), false);

        refresh();

        no_net.findViewById(R.id.aii).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the flag so the retry always sends a request, even when an earlier
                // refresh left it set.
                isRefreshing = false;
                refresh();
            }
        });
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        ActListInfo.ActListInnerInfo item = (ActListInfo.ActListInnerInfo) adapter.getItem(position);
        if (item == null) {
            return;
        }
        String url = item.url;
        if (!TextUtils.isEmpty(url)) {
            jump(url);
        }
    }

    public void refresh() {
        adapter.setEnableLoadMore(false);
        // A refresh already waiting for its response is ignored, so repeated pulls do not send
        // duplicate first-page requests.
        if (!isRefreshing) {
            isRefreshing = true;
            page = 1;
            requestData();
        }
    }

    private void requestData() {
        getApi().reqActivityList(page, pageSize).enqueue(new Tcallback<BaseEntity<ActListInfo>>() {

            @Override
            public void onCallback(BaseEntity<ActListInfo> entity, int code) {
                mSwipeRefreshLayout.setRefreshing(false);
                if (code > 0) {
                    no_net.setVisibility(View.GONE);

                    // On success the response body's data is read without a null check; only the
                    // inner list may be null, and it then counts as size 0.
                    List<ActListInfo.ActListInnerInfo> list = entity.data.list;
                    int size = list == null ? 0 : list.size();
                    // An empty first page clears the list and shows the empty view.
                    if (page == 1 && size == 0) {
                        adapter.setNewData(null);
                        adapter.setEmptyView(emptyView);
                    } else {
                        // A refresh response replaces all rows; a load-more response appends, and
                        // an empty page appends nothing.
                        if (isRefreshing) {
                            adapter.setNewData(list);
                        } else {
                            if (size > 0) {
                                adapter.addData(list);
                            }
                        }
                        // A short page marks the end: with pageSize 10, a page of 7 stops further
                        // loading, while a full page of 10 allows another request.
                        if (size < pageSize) {
                            adapter.loadMoreEnd(isRefreshing);//true为隐藏LoadMoreView，false为显示"没有更多数据"
                        } else {
                            adapter.loadMoreComplete();//结束本次的加载
                        }
                    }
                } else {
                    // On failure, load-more is marked failed and then ended, and the no-network
                    // panel with its retry button is shown.
                    adapter.loadMoreFail();
                    adapter.loadMoreEnd(true);
                    no_net.setVisibility(View.VISIBLE);
                }

                isRefreshing = false;
            }
        });
    }

    @Override
    protected int getContentView() {
        return R.layout.a4;
    }

    @Override
    public void onLoadMoreRequested() {
        loadMore();
    }

    @Override
    public void onRefresh() {
        refresh();
    }
}
