/*
 * Shows a sign-in calendar from an ActivitySignEntity and lets the user claim the current reward,
 * then swaps to a result layout with what was won and a button that opens a link returned by the
 * server. newInstance or setmInfo must supply the entity before onCreateView, which fills the
 * calendar. The claim button sends the request, and its callback passes the returned data to
 * showRewardResult, which stores buttonLink for the result button. Both layouts live in one view
 * and only their visibility changes, and the display and each click handled by onViewClicked are
 * also reported through APPUtils.eventPoint.
 */
package com.talrera.module.common;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.ExposedDialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenrorel.agentclient.R;
import com.talrera.bean.ActivitySignEntity;
import com.talrera.bean.ActivitySignRewardEntity;
import com.talrera.compose.bean.BaseEntity;
import com.talrera.constant.MyConstants;
import com.talrera.module.app.App;
import com.talrera.module.base.BaseCallBack;
import com.talrera.module.main.HomeActivity;
import com.talrera.module.main.IMainMVP;
import com.talrera.net.NetCallback;
import com.talrera.service.LogService;
import com.talrera.util.APPUtils;
import com.talrera.util.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

/**
 * <br> 签到弹窗。
 */
public class SignInDialog extends ExposedDialogFragment {

    /**
     * Must be set through newInstance or setmInfo before onCreateView, which closes the dialog
     * while it is null.
     */
    private ActivitySignEntity info;

    Unbinder unbinder;
    //内容布局
    @BindView(R.id.id)
    ConstraintLayout cons_content;
    @BindView(R.id.aq2)
    ImageView view_bg;
    @BindView(R.id.ahe)
    TextView tv_jinbi;
    @BindView(R.id.a52)
    RecyclerView rv_four;
    @BindView(R.id.a5p)
    RecyclerView rv_three;
    @BindView(R.id.tr)
    ImageView ivSignIn;//立即领取
    @BindView(R.id.alr)
    TextView tv_sign_title;
    @BindView(R.id.qn)
    ImageView ivClose;
    //奖励结果布局
    @BindView(R.id.ii)
    ConstraintLayout cons_result;
    @BindView(R.id.acj)
    TextView tv_amount;
    @BindView(R.id.akl)
    TextView tv_reward_amount;
    @BindView(R.id.ako)
    TextView tv_reward_jinbi;
    @BindView(R.id.akm)
    TextView tv_reward_desc;
    @BindView(R.id.air)
    TextView tv_now_recharge;

    private List<View> pendingViews = new ArrayList<>();
    private List<View> shownViews = new ArrayList<>();

    /**
     * 显示签到列表
     */
    private void showSignList() {
        cons_content.setVisibility(View.VISIBLE);
        cons_result.setVisibility(View.GONE);

        tv_sign_title.setText(info.getTitle());
        List<ActivitySignEntity.ListBean> mDatas = info.getList();
        final List<ActivitySignEntity.ListBean> mDatas_un_four = new ArrayList<>();
        final List<ActivitySignEntity.ListBean> mDatas_un_three = new ArrayList<>();

        // Seven or more days are split: the first four go to a four-column grid and the rest to a
        // three-column grid. Fewer days all go to the three-column grid, and the four-column grid
        // is hidden. For example, 7 days give 4 plus 3, and 5 days give one grid with rows of 3
        // and 2.
        if (mDatas.size() >= 7) {
            rv_four.setVisibility(View.VISIBLE);
            rv_three.setVisibility(View.VISIBLE);
            for (int i = 0; i < mDatas.size(); i++) {
                if (i < 4) {
                    mDatas_un_four.add(info.getList().get(i));
                } else {
                    mDatas_un_three.add(info.getList().get(i));
                }
            }
        } else {
            rv_four.setVisibility(View.GONE);
            rv_three.setVisibility(View.VISIBLE);
            mDatas_un_three.addAll(mDatas);
        }
        Log.i("TAG_initShowSign", "" + "第" + info.getToday() + "天");
        rv_four.setLayoutManager(new GridLayoutManager(getContext(), 4));
        rv_four.setAdapter(new BaseQuickAdapter<ActivitySignEntity.ListBean, BaseViewHolder>(R.layout.ke, mDatas_un_four) {
            @Override
            protected void convert(final BaseViewHolder helper, ActivitySignEntity.ListBean item) {
                int position = helper.getAdapterPosition();
                bindSignItem(helper, item, position, true);
            }
        });

        rv_three.setLayoutManager(new GridLayoutManager(getContext(), 3));
        rv_three.setAdapter(new BaseQuickAdapter<ActivitySignEntity.ListBean, BaseViewHolder>(R.layout.kf, mDatas_un_three) {
            @Override
            protected void convert(final BaseViewHolder helper, ActivitySignEntity.ListBean item) {
                // The size of the first list is added so positions count across both grids; with 7
                // days, the second item of this grid gets position 1 + 4 = 5. With fewer than
                // seven days the first list is empty and the offset is 0.
                int position = helper.getAdapterPosition() + mDatas_un_four.size();
                bindSignItem(helper, item, position, false);
            }
        });
    }


    /**
     * position is the zero-based index of the day across both grids, and isFour selects the icon
     * set used in the four-column grid.
     */
    private void bindSignItem(BaseViewHolder helper, ActivitySignEntity.ListBean item, int position, boolean isFour) {

        helper.setText(R.id.af3, item.getTitle());
        // ad1, akn and the button background are reset first because recycled holders keep what
        // the previous day set; each branch below then shows only what its status needs.
        helper.setGone(R.id.ad1, false);
        helper.setGone(R.id.akn, false);
        final TextView textView = helper.getView(R.id.ak7);
        textView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.s7));

        if (TextUtils.equals("1", item.getStatus())) {
            textView.setText("已领");
            textView.setBackgroundResource(R.drawable.hi);
            textView.setTextColor(ContextCompat.getColor(getContext(), R.color.s8));
            //设置已经领取icon
            helper.setImageResource(R.id.q8, isFour ? R.drawable.li : R.drawable.lj);
            helper.setText(R.id.akk, item.getRewardDesc1());
            helper.setGone(R.id.akn, true);

        } else if (TextUtils.equals("2", item.getStatus())) {
            //已错过数据无法领取
            helper.setText(R.id.akk, item.getRewardDesc1());
            helper.setGone(R.id.akn, true);
            helper.setText(R.id.akn, "已错过");
            helper.setImageResource(R.id.q8, isFour ? R.drawable.ll : R.drawable.lm);
            textView.setText("未领取");
            textView.setTextColor(ContextCompat.getColor(getContext(), R.color.cn));

        } else {
            helper.setGone(R.id.ad1, true);
            helper.setText(R.id.ad1, "大红包");
            helper.setImageResource(R.id.q8, isFour ? R.drawable.lg : R.drawable.lk);
            textView.setText("待领取");
            //返回的天数相等
            if (position == info.getToday()) {
                textView.setText("明天领");
                textView.setTextColor(ContextCompat.getColor(getContext(), R.color.cn));

            } else if (position == info.getToday() - 1) {
                textView.setTextColor(ContextCompat.getColor(getContext(), R.color.ec));

            } else {
                textView.setTextColor(ContextCompat.getColor(getContext(), R.color.cn));

            }

        }
    }

    /**
     * 显示领取结果
     *
     * @param data 领取结果数据
     */
    private void showRewardResult(ActivitySignRewardEntity data) {
        if (data != null) {
            // tv_reward_jinbi is shown only when the reward amount passes APPUtils.isNumeric.
            // tv_jinbi belongs to the content layout, which is hidden a few lines below.
            if (APPUtils.isNumeric(data.getRewardBi())) {
                tv_reward_jinbi.setVisibility(View.VISIBLE);
            } else {
                tv_reward_jinbi.setVisibility(View.GONE);
            }
            tv_amount.setText(data.getRewardDesc1());
            tv_jinbi.setVisibility(View.VISIBLE);
            tv_reward_amount.setText(data.getRewardBi());
            tv_reward_desc.setText(data.getRewardDesc2());
            // buttonLink is set only here, so before a successful claim it is null and the result
            // button skips the jump.
            buttonLink = data.getButtonLink();
            tv_now_recharge.setText(data.getButton());

            cons_content.setVisibility(View.GONE);
            cons_result.setVisibility(View.VISIBLE);
        } else {
            // With null data the calendar layout stays visible and only this toast appears.
            ToastUtil.showToast(getContext(), "奖励数据出错!!!");
        }
    }


    private String buttonLink;//去充值的链接。

    /**
     * The Bundle is left empty and the entity is kept only in the field, so a fragment recreated
     * from saved state has no entity and closes itself in onCreateView.
     */
    public static SignInDialog newInstance(ActivitySignEntity info) {
        Bundle args = new Bundle();
        SignInDialog fragment = new SignInDialog();
        fragment.setmInfo(info);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.hi);  //取消标题

        // The display event is sent here, before onCreateView checks the entity, so it is counted
        // even when the dialog closes at once.
        Map<String, Object> map = new HashMap<>();
        map.put("sf_msg_title", "签到活动弹窗");
        map.put("advertise_type", "其他");
        APPUtils.eventPoint("PlanPopupDisplay", map);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.og, container, false);
        unbinder = ButterKnife.bind(this, rootView);

        LogService.writeLog(getContext(), "签到活动弹窗：显示");
        if (info != null) {
            showSignList();
        } else {
            dismissAllowingStateLoss();
        }

        return rootView;
    }

    @OnClick({R.id.qn, R.id.qp, R.id.air, R.id.tr})
    public void onViewClicked(View view) {

        // The click event is sent for every handled id, close buttons included, with an empty
        // advertise_id and target_url.
        Map<String, Object> map = new HashMap<>();
        map.put("advertise_name", "签到活动弹窗");
        map.put("advertise_type", "其他");
        map.put("advertise_id", "");
        map.put("target_url", "");
        APPUtils.eventPoint("PlanPopupClick", map);

        switch (view.getId()) {
            case R.id.qn:
            case R.id.qp:
                LogService.writeLog(getContext(), "签到活动弹窗：手动");
                dismissAllowingStateLoss();
                break;
            case R.id.air:
                //跳转去充值
                if (!TextUtils.isEmpty(buttonLink)) {
                    APPUtils.jumpUrl(getContext(), buttonLink);
                }
                // The dialog closes after the result button is pressed, whether or not a link was
                // available.
                LogService.writeLog(getContext(), "签到活动弹窗：手动跳转");
                dismissAllowingStateLoss();
                break;
            case R.id.tr:
                //立即领取
                if (info != null) {
                    // The loading indicator is shown only when the host is HomeActivity, and the
                    // callback hides it under the same check; while info is null no request is
                    // made.
                    if (getActivity() instanceof HomeActivity) {
                        ((HomeActivity) getActivity()).showLoadingProgress();
                    }
                    requestSignReward();
                }
                break;
            default:
                break;
        }
    }

    private void requestSignReward() {
        //请求领取后的结果
        IMainMVP.Model iMainModel = App.retrofit.create(IMainMVP.Model.class);
        // The request carries the sign id of the entity being shown together with
        // MyConstants.IMEI.
        Call<BaseEntity<ActivitySignRewardEntity>> activitySignReward = iMainModel.getActivitySignReward(info.getSignId(), MyConstants.IMEI);

        activitySignReward.enqueue(new NetCallback<BaseEntity<ActivitySignRewardEntity>>(new BaseCallBack<BaseEntity<ActivitySignRewardEntity>>() {
            @Override
            public void onResult(BaseEntity<ActivitySignRewardEntity> baseEntity, int errorCode) {
                // The indicator is hidden before the result is checked, so it also goes away for a
                // null entity or a failure code. Code 200 passes data, which may be null, to
                // showRewardResult; other codes show the server message.
                if (getActivity() instanceof HomeActivity) {
                    ((HomeActivity) getActivity()).dismissLoadingProgress();
                }
                if (baseEntity != null) {
                    if (baseEntity.code == 200) {
                        //领取成功
                        ActivitySignRewardEntity data = baseEntity.data;
                        showRewardResult(data);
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

    public void setmInfo(ActivitySignEntity info) {
        this.info = info;
    }


}
