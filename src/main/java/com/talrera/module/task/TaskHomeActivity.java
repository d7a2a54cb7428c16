/*
 * Shows the user's tasks in one vertical list, grouped as daily, growth and weekly sections, and
 * lets the user claim rewards or go complete a task. loadTasks fetches the three lists and tags
 * the first item of each non-empty list with showHeadType, so convert draws a section heading
 * above it. It then joins the lists in that order and replaces the adapter's data. A tap on a
 * task's state view either posts a reward claim and reloads the tasks, or opens the task's link
 * through jump. The adapter built in initData is shared by both paths and must exist before
 * loadTasks gets its first reply.
 */
package com.talrera.module.task;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.fenrorel.agentclient.R;
import com.talrera.bean.other.Reward;
import com.talrera.bean.other.TaskBean;
import com.talrera.compose.bean.BaseEntity;
import com.talrera.constant.MyConstants;
import com.talrera.module.app.App;
import com.talrera.module.app.MsgEvent;
import com.talrera.module.base.BaseActivity;
import com.talrera.module.common.adapter.BaseViewHolder;
import com.talrera.module.common.adapter.RecyclerAdapter;
import com.talrera.net.ServerApi;
import com.talrera.net.Tcallback;
import com.talrera.util.APPUtils;
import com.talrera.util.ToastUtil;
import com.talrera.util.image.ImageUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TaskHomeActivity extends BaseActivity {

    @BindView(R.id.a2j)
    RecyclerView recycleView;
    /**
     * Created once in initData; each successful loadTasks reply replaces its whole data set, so it
     * must be set before any reply arrives.
     */
    private RecyclerAdapter<TaskBean.Data> adapter;


    /**
     * Starts the screen with no extras, so the task list depends only on the server reply.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, TaskHomeActivity.class));
    }

    @Override
    protected void initData() {
        // Each row is inflated from R.layout.on; convertEmpty sets a placeholder image and
        // message, and convert fills one task.
        adapter = new RecyclerAdapter<TaskBean.Data>(this, R.layout.on) {
            @Override
            protected void convertEmpty(BaseViewHolder helper) {
                super.convertEmpty(helper);
                helper.setVisible(R.id.l4,true);
                helper.setVisible(R.id.l5,true);
                helper.setImageResource(R.id.l4, R.drawable.og);
                helper.setText(R.id.l5,"一大波任务即将来袭哦~");
            }

            @Override
            protected void convert(BaseViewHolder helper, TaskBean.Data item) {
                // Rows are recycled, so the heading is hidden first; otherwise a row that once
                // began a section would keep its heading when rebound to an item without
                // showHeadType.
                helper.setVisible(R.id.ns,false);
                if(!TextUtils.isEmpty(item.showHeadType)){
                    helper.setVisible(R.id.ns,true);
                    // Only the three keys written by loadTasks get a title; any other non-empty
                    // value shows the heading with its text unchanged.
                    switch (item.showHeadType){
                        case "dailyTasks":
                            helper.setText(R.id.ns,"每日任务");
                            break;
                        case "growthTasks":
                            helper.setText(R.id.ns,"成长任务");
                            break;
                        case "weeklyTasks":
                            helper.setText(R.id.ns,"每周任务");
                            break;
                        default:
                    }
                }
                ImageUtil.loadImg((ImageView) helper.getView(R.id.icon), item.icon);
                // The current/target counter is shown only when target is above 1, so single-step
                // tasks show no counter; the state view also takes the click handler.
                helper.setText(R.id.title, item.name)
                        .setText(R.id.a38, item.rewardDesc)
                        .setText(R.id.alv, item.getStateDescribe())
                        .setVisible(R.id.aa9, item.target > 1)
                        .setText(R.id.aa9, APPUtils.subZeroAndDot("" + item.current) + "/" + APPUtils.subZeroAndDot("" + item.target))
                        .setOnClickListener(R.id.alv, v -> onStateClick(item, v));
                CardView cardView = helper.getView(R.id.jq);
                // Color.parseColor throws IllegalArgumentException if getStateColor returns a
                // string it cannot parse.
                cardView.setCardBackgroundColor(Color.parseColor(item.getStateColor()));
            }

            // status 1 claims the reward, status 0 opens the task's link, and any other status
            // ignores the tap.
            private void onStateClick(TaskBean.Data data, View v) {
                if (data.status == 1) {//去领取
                    // The loading indicator is dismissed in both onFailure and onResponse, so it
                    // never stays up after the call ends.
                    showLoadingProgress();
                    App.retrofit.create(ServerApi.class).reward(data.receiveRewardId).enqueue(new Callback<Reward>() {
                        @Override
                        public void onFailure(Call<Reward> call, Throwable t) {
                            ToastUtil.showToast(mContext, "未连接到网络，请检查网络状态");
                            dismissLoadingProgress();
                        }

                        @Override
                        public void onResponse(Call<Reward> call, Response<Reward> response) {
                            try {
                                dismissLoadingProgress();
                                Reward reward = response.body();
                                // The server message is shown whenever a body was parsed, even
                                // when the balance refresh below is skipped.
                                if (reward != null) {
                                    ToastUtil.showToast(mContext, reward.msg);
                                }
                                if (response.code() == 200) {
                                    EventBus.getDefault().post(MsgEvent.obtain(MyConstants.REFRESH_AMOUNT));
                                }

                                // Reloads after every response, success or not, so each task's
                                // state matches the server.
                                loadTasks();// 刷新任务数据
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    });

                } else if (data.status == 0) {//去完成
                    jump(data.link);
                }
            }
        };

        recycleView.setLayoutManager(new LinearLayoutManager(this));
        recycleView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every return to the screen, so tasks finished through a link show their new
        // state.
        loadTasks();
    }

    /**
     * The list is rebuilt only when the callback's int is above 0 and data is non-null; otherwise
     * the current rows stay. All three task lists must be non-null, since isEmpty is called on
     * each directly.
     */
    private void loadTasks() {
        getApi().userTasks().enqueue(new Tcallback<BaseEntity<TaskBean>>() {
            @Override
            public void onCallback(BaseEntity<TaskBean> b, int i) {
                if (i > 0 && b.data != null) {
                    List<TaskBean.Data> list = new ArrayList<>();
                    // Example: 2 daily, 0 growth and 3 weekly tasks give a 5-item list with
                    // headings at positions 0 and 2; the growth heading never appears.
                    if (!b.data.dailyTasks.isEmpty()) {
                        b.data.dailyTasks.get(0).showHeadType = "dailyTasks";
                        list.addAll(b.data.dailyTasks);
                    }

                    if (!b.data.growthTasks.isEmpty()) {
                        b.data.growthTasks.get(0).showHeadType = "growthTasks";
                        list.addAll(b.data.growthTasks);
                    }

                    if (!b.data.weeklyTasks.isEmpty()) {
                        b.data.weeklyTasks.get(0).showHeadType = "weeklyTasks";
                        list.addAll(b.data.weeklyTasks);
                    }
                    adapter.setNewData(list);
                }
            }
        }.acceptNullData(true));
    }

    @Override
    protected int getContentView() {
        return R.layout.c_;
    }
}
