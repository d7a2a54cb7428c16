/*
 * Shows one category's items in a two-column staggered grid, paging them in from the server and
 * keeping a JSON copy in MMKV for starting offline. onCreate reads the category and tab position
 * from the arguments. initData builds the list, first filling it from the cache when the network
 * is down. onActivityCreated then requests page one. Each successful page replaces or extends the
 * adapter data, rewrites the cache, and picks a random video item through the public statics
 * lastPlayIndex and changeIndex. Scrolling queues exposure events for newly seen positions, and
 * each scroll stop flushes them through a main-thread handler.
 */
package com.talrera.module.main;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenrorel.agentclient.R;
import com.talrera.bean.DollTypeItemInfo;
import com.talrera.bean.PitViewPointEntity;
import com.talrera.bean.main.MainBaseDolls;
import com.talrera.bean.main.MainDolls;
import com.talrera.bean.other.UserConversionInfo;
import com.talrera.compose.bean.BaseEntity;
import com.talrera.module.app.App;
import com.talrera.module.app.AppConfig;
import com.talrera.module.base.BaseCallBack;
import com.talrera.module.base.BaseFragment;
import com.talrera.module.common.adapter.StaggeredGridItemDecoration;
import com.talrera.net.DollService;
import com.talrera.net.NetCallback;
import com.talrera.repository.AppExecutors;
import com.talrera.util.APPUtils;
import com.talrera.util.LogUtil;
import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import retrofit2.Call;

/**
 * @description:公仔页面
 */
public class MainWawaFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener, BaseQuickAdapter.OnItemClickListener {

    /**
     * Filled by MainWawaFragment_ViewBinding from the inflated layout and set back to null when
     * that binding is unbound.
     */
    @BindView(R.id.a5_)
    RecyclerView mRecyclerView;

    /**
     * 展示的数据
     */
    private List<MainDolls> dolls = new ArrayList<>();

    private DollTypeItemInfo dollTypeInfo;//当前页面的娃娃分类
    private MainAdapter adapter;
    /**
     * True from refresh() until the response handler finishes. It tells the handler to replace the
     * data rather than append it, and which flag to pass to loadMoreEnd.
     */
    private boolean refreshing;

    /**
     * 是否请求过数据
     */
    private boolean dataLoaded;
    /**
     * pageIndex starts at 1. loadMore increments it before requesting, and a server failure code
     * rolls it back so the same page is asked for again.
     */
    private int pageSize = 10;
    private int pageIndex = 1;
    private View emptyView;

    /**
     * 缓存到本地的数据
     */
    private List<MainDolls> cachedDolls = new ArrayList<>();
    /**
     * 视频类型数据的下标
     */
    private List<Integer> playableIndexes = new ArrayList<>();

    /**
     * While this is -1, onScrolled may pick one new video at random. refresh resets it, so at most
     * one scroll-driven pick happens per refresh.
     */
    public static int changeIndex = -1;// 随机数，-1为默认
    /**
     * Adapter position of the video item chosen for playback. It shifts by one when a conversion
     * banner is inserted at position 0.
     */
    public static int lastPlayIndex = -1;//视频播放下标，-1为默认
    /**
     * Visible range stored when the last range change was detected; both are -1 before the first
     * such change.
     */
    private int lastFirstVisible = -1;
    private int lastLastVisible = -1;
    /**
     * The what code of the message that tells the handler to flush the queued exposure events.
     */
    public static final int POINTCODE = 123;

    /**
     * Exposure events waiting to be sent. They are added during scrolling and drained on the main
     * thread once scrolling stops.
     */
    private LinkedList<PitViewPointEntity> pitEvents = new LinkedList<>();
    /**
     * Positions already queued since the last refresh, so each position is reported at most once
     * per refresh.
     */
    private List<Integer> reportedPositions = new ArrayList<>();

    public MainWawaFragment() {
    }

    private int position;

    /**
     * Stores the category and tab position in the arguments. onCreate reads them back, so the
     * fragment must be created through this method.
     */
    public static MainWawaFragment newInstance(DollTypeItemInfo companion, int position) {
        Bundle args = new Bundle();
        args.putSerializable("info", companion);
        args.putInt("pos", position);
        MainWawaFragment fragment = new MainWawaFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Requests page one only while no response has arrived yet, so a repeated onActivityCreated on
     * the same instance does not reload the data.
     */
    private void firstRefresh() {
        if (dataLoaded) {
            return;
        }
        refresh(true);
    }

    /**
     * Clearing refreshing makes the response handler append this page instead of replacing the
     * list.
     */
    private void loadMore() {
        refreshing = false;
        pageIndex++;
        requestData();
    }

    @Override
    protected int setContentView() {
        return R.layout.gs;
    }

    @Override
    protected void initData() {
        initRecyclerView();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        firstRefresh();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on the arguments set by newInstance; without them getArguments() returns null and
        // this line throws.
        dollTypeInfo = (DollTypeItemInfo) getArguments().getSerializable("info");
        position = getArguments().getInt("pos");
    }

    /**
     * 请求后台数据
     */
    private void requestData() {
        if (dollTypeInfo == null) {
            return;
        }
        // A service proxy is created for each request from the shared App.retrofit instance.
        IMainMVP.Model apiSevice = App.retrofit.create(IMainMVP.Model.class);
        Call<BaseEntity<MainBaseDolls>> call = apiSevice.getWaWaData(pageIndex, pageSize, dollTypeInfo.getDollType());
        call.enqueue(new NetCallback<BaseEntity<MainBaseDolls>>(new BaseCallBack<BaseEntity<MainBaseDolls>>() {
            @Override
            public void onResult(BaseEntity<MainBaseDolls> response, int errorCode) {
                // Set on every response, failed ones included, so firstRefresh never requests
                // again after this.
                dataLoaded = true;
                // A transport-level failure ends paging with the load-more view hidden.
                if (errorCode != 200) {
                    adapter.loadMoreEnd(true);
                    return;
                }

                if (response != null) {
                    // Server-side failure: step the page back so the next load-more retries it,
                    // then show the adapter's fail state.
                    if (response.code != 200) {
                        if (pageIndex > 1) {
                            pageIndex--;
                        }
                        adapter.loadMoreFail();
                        int code = response.code;
                    } else {
                        MainBaseDolls dolls1 = response.data;
                        List<MainDolls> datas = dolls1.getDolls();
                        int size = datas == null ? 0 : datas.size();

                        if (size > 0) {
                            // Copies videoType into itemType, so each item's itemType matches its
                            // videoType.
                            for (MainDolls doll : datas) {
                                doll.itemType = doll.videoType;
                            }
                        }

                        // Only page one is checked for a recommendation model, and it is forwarded
                        // only when both the id and the type are set.
                        if (pageIndex == 1) {
                            int modelId = dolls1.getModelId();
                            String type = dolls1.getModelType();
                            if (modelId != 0 && !TextUtils.isEmpty(type)) {
                                Map<String, Object> param = new HashMap<>();
                                param.put("model_id", modelId);
                                param.put("model_type", type);
                                APPUtils.handleRecommendMap(param);
                            }
                        }

                        // An empty first page clears the list, so the adapter's empty view shows.
                        if (pageIndex == 1 && size == 0) {
                            adapter.setNewData(null);
                        } else {
                            // A refresh replaces the cache and the video index list with this
                            // page, then draws one video position at random. For example, videos
                            // at 1 and 4 give lastPlayIndex 1 or 4, and no video gives -1.
                            if (refreshing) {
                                cachedDolls.clear();
                                if (datas.size() > 0) {
                                    cachedDolls.addAll(datas);
                                }
                                playableIndexes.clear();
                                for (int i = 0; i < datas.size(); i++) {
                                    if (datas.get(i).videoType == 1) {
                                        playableIndexes.add(i);
                                    }
                                }


                                if (playableIndexes.size() > 0) {
                                    int random = new Random().nextInt(playableIndexes.size());
                                    lastPlayIndex = playableIndexes.get(random);
                                } else {
                                    lastPlayIndex = -1;
                                }
                                // Reset so that onScrolled may make one fresh pick after this
                                // refresh.
                                changeIndex = -1;
                                adapter.setNewData(datas);
                                // dolls now refers to the adapter's own list, so onItemClick
                                // indexes the same items that are shown.
                                dolls = adapter.getData();
                                // Only the tab at position 0 asks for the conversion banner.
                                if (position == 0) {
                                    requestUserConversion();
                                }
                            } else {
                                // Later pages extend the cache but not playableIndexes, so random
                                // video picks stay within the first page.
                                if (size > 0) {
                                    cachedDolls.addAll(datas);
                                    adapter.addData(datas);
                                    dolls = adapter.getData();
                                }
                            }
                        }

                        // 更新缓存
                        MMKV.defaultMMKV().encode("main_wwj", JSON.toJSONString(cachedDolls));

                        // A "false" more flag ends paging; after a refresh the end footer is
                        // hidden, otherwise it is shown. Any other value marks this load as
                        // complete.
                        if (TextUtils.equals("false", dolls1.getMore())) {
                            adapter.loadMoreEnd(refreshing);
                        } else {
                            adapter.loadMoreComplete();
                        }
                    }

                }
                // Cleared after every response, failures included, together with the parent
                // fragment's isRefresh flag.
                refreshing = false;
                MainFragment.isRefresh = false;
            }
        }));
    }

    private void reportPitEvents() {
        // Sends the queued events in the order they were added, leaving the queue empty.
        while (!pitEvents.isEmpty()) {
            Map<String, Object> param = pitEvents.pop().toMap();
            APPUtils.eventPoint("PitView", param);
        }
    }

    /**
     * When offline, replaces dolls with the list stored under main_wwj. Returns whether the
     * network is available.
     */
    private boolean loadCachedDollsIfOffline() {
        boolean isAvailable = APPUtils.isNetworkAvailable(App.mContext);
        if (!isAvailable) {
            String str = MMKV.defaultMMKV().decodeString("main_wwj");
            List<MainDolls> mainDolls = JSON.parseArray(str, MainDolls.class);
            // A null or empty parse result leaves dolls unchanged.
            if (mainDolls != null && !mainDolls.isEmpty()) {
                dolls.clear();
                dolls.addAll(mainDolls);
            }
        }
        return isAvailable;
    }

    private void initRecyclerView() {

        // Must run before the adapter is built, so that the cached items become its initial data.
        loadCachedDollsIfOffline();

        adapter = new MainAdapter(dolls);
        // Two vertical columns. The spacing comes from APPUtils.getWidth with factors 2 and 0.5.
        mRecyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        int inset = APPUtils.getWidth(getActivity(), 2f);
        int offset = APPUtils.getWidth(getActivity(), 0.5f);
        StaggeredGridItemDecoration decoration = new StaggeredGridItemDecoration(inset);
        decoration.setBottom(inset);
        decoration.setTop(offset);
        mRecyclerView.addItemDecoration(decoration);
        adapter.setOnLoadMoreListener(this);
        adapter.setHasStableIds(true);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
        emptyView = getActivity().getLayoutInflater().inflate(R.layout.am, (ViewGroup) mRecyclerView.getParent(), false);
        // Load-more starts when 10 items remain, the same as pageSize.
        adapter.setPreLoadNumber(10);
        adapter.setEmptyView(emptyView);
        mRecyclerView.addOnScrollListener(scrollListener);
    }

    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            StaggeredGridLayoutManager layoutManager1 = (StaggeredGridLayoutManager) recyclerView.getLayoutManager();
            if (layoutManager1 == null) {
                return;
            }
            // Each array has one entry per column, so indexes 0 and 1 refer to the left and right
            // columns.
            int[] startPositions = layoutManager1.findFirstVisibleItemPositions(null);
            int[] endPositions = layoutManager1.findLastVisibleItemPositions(null);
            int firstVisible = startPositions[0];
            int lastVisible = endPositions[1];
            int size = lastVisible - firstVisible;
            try {
                // Queues one event for each first-visible position not seen since the refresh. The
                // event id is the position plus one, so position 4 reports id 5. Any exception
                // here is logged and scrolling goes on.
                for (int position : startPositions) {
                    MainDolls doll = (MainDolls) adapter.getData().get(position);
                    if (!reportedPositions.contains(position)) {
                        PitViewPointEntity pitEvent = PitViewPointEntity.createItem()
                                .setEventTitle(dollTypeInfo.getTypeName())
                                .setEventId(position + 1)
                                .setEventContent(doll.getDollId());
                        pitEvents.add(pitEvent);
                        reportedPositions.add(position);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            LogUtil.d("首页列表监听：位置起始：  " + firstVisible + "  末尾位置：" + lastVisible + "上一次起始位置：" + lastFirstVisible + "  末尾位置：" + lastLastVisible);
            // When the first and last positions coincide, video picking is skipped.
            if (size == 0) {
                return;
            }

            // Runs when the top moved down or the bottom moved up compared with the stored range,
            // and then stores the new range.
            if (lastFirstVisible < firstVisible
                    || lastLastVisible > lastVisible) {
                lastFirstVisible = firstVisible;
                lastLastVisible = lastVisible;
                LogUtil.d("首页列表监听：视频可见区域发生改变_" + lastFirstVisible);
                if (playableIndexes.size() > 0) {
                    // A new random video is chosen only while the first visible position is
                    // between 0 and 10, and only while changeIndex is still -1.
                    if (firstVisible >= 0 && firstVisible <= 10  &&
                            changeIndex == -1) {

                        int random = new Random().nextInt(playableIndexes.size());
                        int index = playableIndexes.get(random);
                        changeIndex = index;
                        lastPlayIndex = index;
                        LogUtil.d("首页列表监听：可见区域发生改变，随机视频播放下标为" + lastPlayIndex);
                    }
                }
            }
        }

        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // A scroll stop posts a message so the queued events are flushed on the main looper.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                LogUtil.d("首页列表监听：视频加载  滚动停止");
                LogUtil.dx("MyHttpRequest 包含：" + reportedPositions);
                handler.sendEmptyMessage(POINTCODE);
            }
        }
    };

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // A position equal to the list size is moved back to the last item.
        if (position == dolls.size()) position--;
        MainDolls doll = dolls.get(position);
        // Video items (videoType above 0) open the room by link, with anchorId filled in only for
        // type 2. Other items open the list-or-room link and save a browse record on the disk
        // executor, logging any error.
        if (doll.videoType > 0) {
            String url = String.format("app://anchorRoom?roomId=%s&dollId=%s&anchorId=%s&previewId=%s",
                    doll.roomId,
                    doll.getDollId(),
                    doll.videoType == 2 ? doll.anchorId : "",
                    doll.previewId
            );
            APPUtils.jumpUrl(fragmentActivity, url);
        } else {
            APPUtils.jumpUrl(fragmentActivity, "app://listOrRoom&dollId=" + doll.getDollId());
            AppExecutors.diskIO().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        APPUtils.saveBrowseRecord(doll);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        // Click tracking runs after the jump, and its exceptions are caught so they cannot undo
        // the navigation.
        try {
            Map<String, Object> param = new HashMap<>();
            param.put("event_title", dollTypeInfo.getTypeName());
            param.put("event_id", position + 1);
            param.put("event_name", "娃娃");
            param.put("event_type", "首页瀑布流");
            param.put("event_content", doll.getDollId());
            APPUtils.eventPoint("PitClick", param);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 刷新數據
     *
     * @param isForce 是否强制刷新
     */
    public void refresh(boolean isForce) {
        // Forgets the reported positions so that the reloaded items are reported again, and sets
        // up a page-one replace.
        reportedPositions.clear();
        refreshing = true;
        pageIndex = 1;
        // Without force, only an empty list triggers a request, though the page and the refreshing
        // flag are reset either way.
        if (isForce) {
            requestData();
        } else {
            // 沒有數據的時候刷新
            if (dolls == null || dolls.isEmpty()) {
                requestData();
            }
        }
    }

    private void requestUserConversion() {
        DollService service = App.retrofit.create(DollService.class);
        Call<BaseEntity<UserConversionInfo>> call = service.reqUserConversion();
        call.enqueue(new NetCallback<BaseEntity<UserConversionInfo>>(new BaseCallBack<BaseEntity<UserConversionInfo>>() {
            @Override
            public void onResult(BaseEntity<UserConversionInfo> response, int errorCode) {
                // A banner is added only for a positive errorCode with data that has a non-empty
                // background image.
                if (errorCode > 0
                        && response.data != null
                        && !TextUtils.isEmpty(response.data.getBgImage())) {
                    MainDolls dolls = new MainDolls();
                    dolls.conversionInfo = response.data;
                    // Inserting at 0 shifts every item down by one. The video indexes and both
                    // statics are therefore incremented to keep pointing at the same items; for
                    // example, lastPlayIndex 3 becomes 4.
                    adapter.addData(0, dolls);
                    for (int i = 0; i < playableIndexes.size(); i++) {
                        playableIndexes.set(i, playableIndexes.get(i) + 1);
                    }
                    if (lastPlayIndex >= 0) {
                        lastPlayIndex++;
                    }
                    if (changeIndex >= 0) {
                        changeIndex++;
                    }
                    adapter.notifyDataSetChanged();
                    AppConfig.H5NewWelfare = response.data.getUrl();
                }
            }
        }));
    }

    /**
     * Bound to the main looper, so events are reported on the UI thread whichever thread posts the
     * message.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            if (msg.what == POINTCODE && !pitEvents.isEmpty()) {
                reportPitEvents();
            }
        }
    };

    @Override
    public void onDestroyView() {
        // Drops pending flush messages so that none run after the view is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    /**
     * 判斷Fragment类型是否相同
     */
    public boolean equalType(DollTypeItemInfo companion) {
        // True when no category has been set yet, or when the type names match.
        return dollTypeInfo == null ||
                dollTypeInfo.getTypeName().equals(companion.getTypeName());
    }

    @Override
    public void onLoadMoreRequested() {
        loadMore();
    }
}
