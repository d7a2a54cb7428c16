/*
 * Shows a reward dialog for a Regression. Its content layout lists the rewards with a claim
 * button; once the server accepts the claim, it swaps to a result layout that lists the same
 * rewards, each with a button that opens a page chosen by reward type. newInstance or
 * setRegression must supply the Regression before onCreateView, which copies its title and reward
 * list into fields and fills both lists at once, so the swap later only toggles visibility.
 * ButterKnife binds the views in onCreateView and clears them in onDestroyView, and clicks on the
 * close and claim views arrive in onViewClicked.
 */
package com.talrera.module.common;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.ExposedDialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenrorel.agentclient.R;
import com.talrera.bean.Regression;
import com.talrera.compose.bean.BaseEntity;
import com.talrera.module.app.App;
import com.talrera.module.base.BaseCallBack;
import com.talrera.module.myinfo.act.IActCenterModel;
import com.talrera.net.NetCallback;
import com.talrera.service.LogService;
import com.talrera.util.APPUtils;
import com.talrera.util.ToastUtil;

import java.util.List;

import retrofit2.Call;

/**
 * <br> 回归奖励弹窗
 */
public class RegressRewardDialog extends ExposedDialogFragment {

    /**
     * Set only through newInstance or setRegression, never from the arguments Bundle. While it is
     * null, onCreateView closes the dialog.
     */
    private Regression regression;
    /**
     * Both are copied from regression in onCreateView, so any value given earlier through setTitle
     * is replaced whenever regression is set.
     */
    private String title;
    private List<Regression.RewardListBean> rewardList;

    //内容布局
    Unbinder unbinder;
    @BindView(R.id.id)
    ConstraintLayout consContent;             //领取奖励布局
    @BindView(R.id.q1)
    ImageView ivBg;                           //背景图
    @BindView(R.id.am7)
    TextView tvText;
    @BindView(R.id.a5j)
    RecyclerView rvReward;
    @BindView(R.id.ak5)
    TextView tvReceive;
    @BindView(R.id.qn)
    ImageView ivClose;
    @BindView(R.id.amq)
    TextView tv_title_1;

    //奖励结果布局
    @BindView(R.id.ii)
    ConstraintLayout consResult;              //领取奖励结果布局
    @BindView(R.id.q2)
    ImageView ivBg2;
    @BindView(R.id.am8)
    TextView tvText2;
    @BindView(R.id.a5k)
    RecyclerView rvReward2;
    @BindView(R.id.qp)
    ImageView ivClose2;
    @BindView(R.id.amr)
    TextView tv_title_2;

    /**
     * The Bundle stays empty and the Regression is held only in the field, so a fragment recreated
     * by the system from saved state has none and closes itself in onCreateView.
     */
    public static RegressRewardDialog newInstance(Regression regression) {
        Bundle args = new Bundle();
        RegressRewardDialog fragment = new RegressRewardDialog();
        fragment.setRegression(regression);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style has to be set here, before the dialog itself is created, for it to take
        // effect.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.hi);  //取消标题
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.o8, container, false);
        unbinder = ButterKnife.bind(this, rootView);

        // The inflated view is still returned because onCreateView must return one, and
        // dismissAllowingStateLoss lets the close proceed even if the host has already saved its
        // state.
        if (regression == null) {
            dismissAllowingStateLoss();
            return rootView;
        }
        LogService.writeLog(getContext(), "回归奖励弹窗：显示");
        title = regression.getTitle();
        rewardList = regression.getRewardList();
        setupRewardLists();

        return rootView;
    }

    /**
     * Both lists share rewardList and the k6 item layout and are filled at once, with the claim
     * list shown first; after a successful claim only the visibility of the two layouts changes.
     */
    private void setupRewardLists() {
        tv_title_1.setText(title);
        tv_title_2.setText(title);
        consContent.setVisibility(View.VISIBLE);
        consResult.setVisibility(View.GONE);
        //待领取
        rvReward.setLayoutManager(new LinearLayoutManager(getContext()));
        rvReward.setAdapter(new BaseQuickAdapter<Regression.RewardListBean, BaseViewHolder>(R.layout.k6, rewardList) {
            @Override
            protected void convert(BaseViewHolder helper, Regression.RewardListBean item) {
                // ah0 is the per-item button: it is hidden in the unclaimed list and shown in the
                // claimed list below.
                helper.setGone(R.id.ah0, false);
                bindRewardItem(helper, item);
            }
        });

        //已领取
        rvReward2.setLayoutManager(new LinearLayoutManager(getContext()));
        rvReward2.setAdapter(new BaseQuickAdapter<Regression.RewardListBean, BaseViewHolder>(R.layout.k6, rewardList) {
            @Override
            protected void convert(BaseViewHolder helper, Regression.RewardListBean item) {
                helper.setGone(R.id.ah0, true);
                bindRewardItem(helper, item);
                // A new listener is set on every bind because the holder is reused for other
                // items, and the item captured here is the one being bound now.
                helper.getView(R.id.ah0).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String buttonUrl = "";
                        // Types 1 and 3 open mydolls and type 2 opens myWallet, leaving the dialog
                        // open; any other type, such as 4, also closes the dialog before jumping.
                        if (TextUtils.equals("1", item.getType()) || TextUtils.equals("3", item.getType())) {
                            //1.礼品  3.包邮券 跳背包
                            buttonUrl = "app://mydolls";
                        } else if (TextUtils.equals("2", item.getType())) {
                            //金币奖励 跳钱包
                            buttonUrl = "app://myWallet";//跳钱包
                        } else {
                            //其他奖励类型  跳夹娃娃主页
                            buttonUrl = "app://jump_dollpage";
                            dismissAllowingStateLoss();
                        }
                        APPUtils.jumpUrl(RegressRewardDialog.this.getContext(), buttonUrl);
                    }
                });
            }
        });
    }

    private void bindRewardItem(BaseViewHolder holder, Regression.RewardListBean item) {
        // ahe and af_ are hidden and the number text is reset to size 21 first, because recycled
        // holders keep whatever a previous item set. For example, type 3 ends with the text 包邮券 at
        // size 16 and af9 replaced by the fixed condition, while a type outside 1 to 4 keeps the
        // raw number and shows both ahe and af_.
        holder.setGone(R.id.ahe, false);
        holder.setGone(R.id.af_, false);
        TextView tvNum = holder.getView(R.id.acj);
        tvNum.setText(item.getNum());
        tvNum.setTextSize(21);
        holder.setText(R.id.af9, item.getUseCondition());
        if (TextUtils.equals("1", item.getType())) {
            tvNum.setText("礼品");
            tvNum.setTextSize(16);
        } else if (TextUtils.equals("2", item.getType())) {
            tvNum.setText(item.getNum());
            holder.setGone(R.id.ahe, true);
        } else if (TextUtils.equals("3", item.getType())) {
            tvNum.setText("包邮券");
            tvNum.setTextSize(16);
            holder.setText(R.id.af9, "1件即可包邮");
        } else if (TextUtils.equals("4", item.getType())) {
            tvNum.setText("畅玩卡");
            tvNum.setTextSize(16);
        } else {
            holder.setGone(R.id.ahe, true);
            holder.setGone(R.id.af_, true);
        }
    }

    /**
     * qn and qp are the close buttons of the two layouts. ak5 is the claim button, which sends a
     * request only when the Regression has a non-empty id and otherwise does nothing.
     */
    @OnClick({R.id.qn, R.id.qp, R.id.ak5})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.qn:
            case R.id.qp:
                LogService.writeLog(getContext(), "回归奖励弹窗：手动");
                dismissAllowingStateLoss();
                break;
            case R.id.ak5:
                if (!TextUtils.isEmpty(regression.getId())) {
                    requestRegressionAward(regression.getId());
                }
                break;
        }
    }

    /**
     * 回归礼包领取
     */
    private void requestRegressionAward(String regressId) {
        IActCenterModel iActCenterModel = App.retrofit.create(IActCenterModel.class);
        Call<BaseEntity<String>> regressionAward = iActCenterModel.getRegressionAward(regressId);
        regressionAward.enqueue(new NetCallback<BaseEntity<String>>(new BaseCallBack<BaseEntity<String>>() {
            @Override
            public void onResult(BaseEntity<String> baseEntity, int errorCode) {
                // The call is asynchronous, so this can run after the view is destroyed, when
                // unbind has set the view fields to null; hence the null check before swapping
                // layouts. Code 200 shows the result layout, any other code shows the server
                // message, and a null entity changes nothing.
                if (baseEntity != null) {
                    if (baseEntity.code == 200) {
                        if (consContent != null) {
                            consContent.setVisibility(View.GONE);
                            consResult.setVisibility(View.VISIBLE);
                        }
                    } else {
                        ToastUtil.showToast(getContext(), baseEntity.msg);
                    }
                }
            }
        }));
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Set to null after unbinding because a second unbind throws IllegalStateException.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    public void setRegression(Regression regression) {
        this.regression = regression;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
