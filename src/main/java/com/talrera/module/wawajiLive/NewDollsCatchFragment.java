/*
 * Shows the list of catch records fetched from the server. initData sets up the RecyclerView with
 * an inner adapter and then requests the records once, and the callback replaces the adapter's
 * data. The first time the page becomes visible to the user, an analytics display event is sent.
 * The eventReported flag keeps later visibility changes from sending it again.
 */
package com.talrera.module.wawajiLive;

import android.content.Context;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.fenrorel.agentclient.R;
import com.talrera.bean.other.DollsCatchRecordEntity;
import com.talrera.compose.bean.BaseEntity;
import com.talrera.module.app.App;
import com.talrera.module.base.BaseFragment;
import com.talrera.module.common.adapter.BaseViewHolder;
import com.talrera.module.common.adapter.RecyclerAdapter;
import com.talrera.net.DollService;
import com.talrera.net.Tcallback;
import com.talrera.util.APPUtils;
import com.talrera.util.TransitionTime;

import java.util.HashMap;
import java.util.Map;

/**
 * 抓中记录
 */
public class NewDollsCatchFragment extends BaseFragment {

    /**
     * Holds the title and type fields sent with the display event; filled only inside
     * setUserVisibleHint.
     */
    private Map<String, Object> eventParams = new HashMap<>();
    /**
     * Set after the first report, so the display event fires at most once per fragment instance.
     */
    private boolean eventReported = false;

    @BindView(R.id.a5_)
    RecyclerView rvList;

    private String argument;
    private MyDollsCatchAdapter adapter;

    /**
     * The Bundle stays empty; the argument is kept only in the field.
     */
    public static NewDollsCatchFragment newInstance(String argument) {
        Bundle args = new Bundle();
        NewDollsCatchFragment fragment = new NewDollsCatchFragment();

        fragment.setArguments(args);
        fragment.argument = argument;
        return fragment;
    }


    /**
     * The adapter is attached before requestData because the callback writes into the adapter
     * field.
     */
    @Override
    protected void initData() {
        rvList.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new MyDollsCatchAdapter(getContext(), R.layout.j3);
        rvList.setAdapter(adapter);
        adapter.setShowEndHint(true);
        adapter.setRefresh(true);
        requestData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && !eventReported) {
            eventParams.put("sf_msg_title", "抓中记录");
            eventParams.put("advertise_type", "其他");
            APPUtils.eventPoint("PlanPopupDisplay", eventParams);
            eventReported = true;
        }

    }

    /**
     * Builds the service from the shared Retrofit instance on each call and enqueues the request,
     * so results arrive later in onCallback.
     */
    private void requestData() {
        DollService service = App.retrofit.create(DollService.class);
        service.requestCatchRecords().enqueue(new Tcallback<BaseEntity<DollsCatchRecordEntity>>() {
            @Override
            public void onCallback(BaseEntity<DollsCatchRecordEntity> entity, int position) {
                // Data is applied only when position is above zero; any other value leaves the
                // list as it was.
                if (position > 0) {
                    adapter.setNewData(entity.data.list);
                }
            }
        });
    }

    @Override
    protected int setContentView() {
        return R.layout.gv;
    }

    private class MyDollsCatchAdapter extends RecyclerAdapter<DollsCatchRecordEntity.CatchRecords> {

        /**
         * The reference time is fixed when the adapter is built, and each row's start time is
         * measured against this one moment.
         */
        private TransitionTime transitionTime = new TransitionTime(System.currentTimeMillis());

        public MyDollsCatchAdapter(Context context, int layoutRes) {
            super(context, layoutRes);
        }
        /**
         * Shows the empty-state image and text together when there are no records.
         */
        @Override
        protected void convertEmpty(BaseViewHolder holder) {
            super.convertEmpty(holder);
            holder.setVisible(R.id.l4, true);
            holder.setVisible(R.id.l5, true);
            holder.setImageResource(R.id.l4, R.drawable.vx);
            holder.setText(R.id.l5, "暂无抓中记录");
        }

        /**
         * Fills one row with the avatar, the name and the start time shown relative to
         * transitionTime.
         */
        @Override
        protected void convert(BaseViewHolder holder, DollsCatchRecordEntity.CatchRecords item) {
            holder.setImageQuick(R.id.s4, item.avatar);
            holder.setText(R.id.aie, item.name);
            holder.setText(R.id.amh, transitionTime.twoDateDistanceOfDay(item.startTime));
        }
    }
}
