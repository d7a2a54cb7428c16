/*
 * Shows a list of items that can be converted into credit, lets the user tick items, keeps a
 * running total and submits the ticked order ids. initData builds the adapter and then requests
 * the ad. The ad callback starts the list load whether or not the ad request succeeded, so adInfo
 * is settled before the list and banner are drawn. Each item's boxChecked field holds its check
 * state, and both the total and the submit step rescan the adapter data. A confirmed submit posts
 * a JSON body; on success it sets a shared flag, posts a flush event and opens MyDollActivity.
 */
package com.talrera.module.shop;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.fenrorel.agentclient.R;
import com.talrera.bean.dolls.DollWrap;
import com.talrera.bean.main.AdLiteral;
import com.talrera.bean.main.AdServiceInfo;
import com.talrera.bean.other.UserDollsEntity;
import com.talrera.compose.bean.BaseEntity;
import com.talrera.constant.MyConstants;
import com.talrera.module.app.App;
import com.talrera.module.app.MsgEvent;
import com.talrera.module.base.BaseActivity;
import com.talrera.module.base.MyContext;
import com.talrera.module.common.MessageDialog;
import com.talrera.module.common.adapter.BaseViewHolder;
import com.talrera.module.common.adapter.RecyclerAdapter;
import com.talrera.module.dolls.MyDollActivity;
import com.talrera.net.DollService;
import com.talrera.net.Tcallback;
import com.talrera.util.APPUtils;
import com.talrera.util.FormatUtils;
import com.talrera.util.ToastUtil;
import com.talrera.util.image.ImageUtil;
import com.talrera.view.ShapeText;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;

/**
 * @desc 兑换积分
 */
public class ConvertCreaditActivity extends BaseActivity {

    /**
     * The view fields below are assigned by ConvertCreaditActivity_ViewBinding and set back to
     * null when it unbinds.
     */
    @BindView(R.id.a4w)
    RecyclerView rvCredit;
    @BindView(R.id.aen)
    TextView tvCredit;
    @BindView(R.id.apa)
    View vFrame;
    @BindView(R.id.ae7)
    TextView tvConvert;
    @BindView(R.id.anv)
    TextView tvWelfare;
    @BindView(R.id.hs)
    ConstraintLayout clWelfare;
    @BindView(R.id.ug)
    ImageView ivWelfare;
    @BindView(R.id.uh)
    View ivWelfareBg;
    @BindView(R.id.a9k)
    ShapeText stWelfare;


    /**
     * Its items carry their own check state in boxChecked, which updateSelectedScore and the
     * submit click both read.
     */
    private RecyclerAdapter<UserDollsEntity.Dolls> adapter;
    /**
     * Holds the first entry of the ad list, and stays null if the ad request fails or the list is
     * empty; the empty view, the banner and the welfare clicks all read it.
     */
    private AdServiceInfo.AdServiceInnerInfo adInfo;

    @Override
    protected int getContentView() {
        return R.layout.bd;
    }

    @Override
    protected void initData() {
        adapter = new RecyclerAdapter<UserDollsEntity.Dolls>(this, R.layout.ky) {
            @Override
            protected void convertEmpty(BaseViewHolder holder) {
                super.convertEmpty(holder);
                holder.setVisible(R.id.l4, true);
                holder.setVisible(R.id.l5, true);
                holder.setImageResource(R.id.l4, R.drawable.v5);
                holder.setText(R.id.l5, "没有可兑换的积分");
                // The ad image in the empty view is shown only once adInfo has loaded with a
                // non-empty adBigImage.
                boolean show = adInfo != null && !TextUtils.isEmpty(adInfo.adBigImage);
                holder.setVisible(R.id.ug, show);
                if (show) {
                    holder.setImageUrl(R.id.ug, adInfo.adBigImage);
                }

                // The click listener is attached even when the image is hidden.
                holder.setOnClickListener(R.id.ug, v -> openWelfareLink(v));
            }

            @Override
            protected void convert(BaseViewHolder holder, UserDollsEntity.Dolls dolls) {
                // With no image URL, an originalType of -2 picks one drawable and any other value
                // picks the other.
                if (TextUtils.isEmpty(dolls.dollImage)) {
                    if (dolls.originalType == -2) {
                        holder.setImageResource(R.id.r_, R.drawable.t6);
                    } else {
                        holder.setImageResource(R.id.r_, R.drawable.ki);
                    }
                } else {
                    holder.setImageUrl(R.id.r_, dolls.dollImage);
                }
                holder.setText(R.id.afe, dolls.dollName);
                holder.setText(R.id.aen, dolls.score + "积分");
                holder.getView(R.id.ap2).setActivated(dolls.boxChecked);
                // 超过一个才有分割线
                holder.setVisible(R.id.kc, getItemIndex(dolls) < getItemCount() - 1);
                // The countdown shows only for a positive leftTime; zero or a negative value hides
                // the view.
                holder.setVisible(R.id.afx, dolls.leftTime > 0);
                if (dolls.leftTime > 0) {
                    holder.setText(R.id.afx, FormatUtils.countdownDay(dolls.leftTime));
                }
                holder.setOnItemClickListener(v -> toggleChecked(dolls, v));
            }

            private void openWelfareLink(View view) {
                APPUtils.jumpUrl(mContext, adInfo.link);
            }

            // Flips the item's own flag, redraws only that row, then recomputes the total from all
            // items.
            private void toggleChecked(UserDollsEntity.Dolls data, View v) {
                data.boxChecked = !data.boxChecked;
                adapter.notifyItemChanged(getItemIndex(data));
                // 更新选中的积分
                updateSelectedScore();
            }
        };
        rvCredit.setLayoutManager(new LinearLayoutManager(this));
        rvCredit.setAdapter(adapter);
        // Without an item animator, notifyItemChanged redraws the toggled row in place with no
        // change animation.
        rvCredit.setItemAnimator(null);

        // The list itself is loaded from inside the ad callback, not here.
        reqAdService();
    }

    @OnClick({R.id.ug, R.id.a9k, R.id.ae7})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ae7:
                if (adapter == null) return;
                // Builds a comma-separated id string with a trailing comma: checked orderIds 12
                // and 34 give "12,34,". If nothing is checked, the string stays empty and no
                // dialog opens.
                String orderIds = "";
                List<UserDollsEntity.Dolls> data = adapter.getData();
                for (UserDollsEntity.Dolls d : data) {
                    if (d.boxChecked) {
                        orderIds += d.orderId + ",";
                    }
                }

                if (!TextUtils.isEmpty(orderIds)) {
                    // Copied into a local that does not change, so the lambda below can capture
                    // it.
                    String ids = orderIds;
                    // The title reuses tvCredit's text, which updateSelectedScore set to the
                    // current total.
                    MessageDialog.newCleanIns().setTitle("兑换" + tvCredit.getText())
                            .setMsg("用于积分商城消费？")
                            .setImageTitle(R.drawable.yf)
                            .setButton("取消", "兑换")
                            .setOnClickListener(v -> confirmConvert(ids, v))
                            .show(getSupportFragmentManager(), null);
                }
                break;
            case R.id.ug:
            case R.id.a9k:
                // Both welfare views open the ad's link.
                APPUtils.jumpUrl(this, adInfo.link);
                break;
        }
    }

    /**
     * Confirm callback of the dialog; it hands the ids to convertCredit.
     */
    private void confirmConvert(String orderIds, View v) {
        convertCredit(orderIds);
    }

    /**
     * Sums score over the checked items. For example, checked scores of 30 and 20 give 50, so the
     * text reads "50积分" and both views are enabled or selected. A total of 0 disables tvCredit and
     * deselects tvConvert.
     */
    private void updateSelectedScore() {
        int score = 0;
        List<UserDollsEntity.Dolls> data = adapter.getData();
        for (UserDollsEntity.Dolls d : data) {
            if (d.boxChecked) {
                score += d.score;
            }
        }

        if (score == 0) {
            tvCredit.setEnabled(false);
            tvConvert.setSelected(false);
        } else {
            tvCredit.setEnabled(true);
            tvConvert.setSelected(true);
        }
        tvCredit.setText(score + "积分");

    }

    private void convertCredit(String orderIds) {
        // The loading indicator is dismissed first thing in the callback, whatever the result.
        showLoadingProgress();
        Map<String, Object> params = new HashMap<>();
        params.put("catchDolls", orderIds);
        // The params are wrapped by APPUtils.buildBaseMap, then serialised with fastjson into the
        // JSON request body.
        String json = JSON.toJSONString(APPUtils.buildBaseMap(params));

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        getApi().reqConvertCredit(body).enqueue(new Tcallback<BaseEntity<JSONObject>>() {
            @Override
            public void onCallback(BaseEntity<JSONObject> jsonObjectBaseEntity, int stateFromResult) {
                dismissLoadingProgress();
                // On a non-positive state, the method stops after hiding the indicator, and the
                // selection stays as it was.
                if (stateFromResult <= 0) return;
                // Sets the shared MyContext.needUpdateCredit flag and posts EVENT_ORDER_FLUSH on
                // EventBus for any subscribers, then shows a toast and opens MyDollActivity.
                MyContext.needUpdateCredit = true;
                EventBus.getDefault().post(MsgEvent.obtain(MyConstants.EVENT_ORDER_FLUSH));
                ToastUtil.show("兑换成功");
                startActivity(new Intent(ConvertCreaditActivity.this, MyDollActivity.class));
            }
        }.acceptNullData(true));
    }

    // 加载可以兑换积分的列表
    private void loadConvertDolls() {
        // 积分兑换列表接口
        getApi().reqConvertPointDoll().enqueue(new Tcallback<BaseEntity<DollWrap>>() {
            @Override
            public void onCallback(BaseEntity<DollWrap> wrapBaseEntity, int stateFromResult) {
                // On failure the list is left unchanged and no banner is shown.
                if (stateFromResult <= 0) return;
                adapter.onLoadSuccess(wrapBaseEntity.data.dollList, false);
                // The banner appears only when the list has items and an ad loaded. An adImage is
                // loaded into ivWelfare, and the background and stWelfare are then hidden; without
                // an adImage, adText goes into tvWelfare.
                if (adapter.getDataSize() > 0 && adInfo != null) {
                    showView(clWelfare);
                    if (!TextUtils.isEmpty(adInfo.adImage)) {
                        ImageUtil.loadInto(ConvertCreaditActivity.this, adInfo.adImage, ivWelfare);
                        hideView(ivWelfareBg, stWelfare);
                    } else {
                        tvWelfare.setText(adInfo.adText);
                    }
                }
            }
        });
    }


    private void reqAdService() {
        // Passes the ordinals of the ConvertPoint position and the Page scene as ints, along with
        // "ly" and a null last argument.
        App.retrofit.create(DollService.class).reqAdService("ly", AdLiteral.Position.ConvertPoint.ordinal(), AdLiteral.Scene.Page.ordinal(), null).enqueue(new Tcallback<BaseEntity<AdServiceInfo>>() {
            @Override
            public void onCallback(BaseEntity<AdServiceInfo> bean, int stateFromResult) {
                if (stateFromResult > 0) {
                    List<AdServiceInfo.AdServiceInnerInfo> adInfos = bean.data.adList;
                    if (adInfos != null && !adInfos.isEmpty()) {
                        adInfo = adInfos.get(0);
                    }
                }
                // This runs on both success and failure, so the list still loads without an ad;
                // adInfo then stays null.
                loadConvertDolls();
            }
        });
    }
}
