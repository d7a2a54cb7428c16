/*
 * Shows the prizes offered for one doll id and lets the user pick one. newInstance stores the room
 * info, a flag that hides the choose button and a source id on the instance. onViewCreated then
 * requests the prize list for the room's doll id and fills the list in the response callback.
 * Tapping a row opens the prize detail screen. Tapping its choose button opens a confirmation
 * dialog; confirming sends the choice with the source id and, on a 200 code, broadcasts a finish
 * event and closes this dialog. One shared map carries the analytics fields for every click
 * report.
 */
package com.talrera.module.wawajiLive;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenrorel.agentclient.R;
import com.talrera.bean.BaseBean;
import com.talrera.bean.MixDollDetail;
import com.talrera.bean.other.EnterRoomInfo;
import com.talrera.compose.bean.BaseEntity;
import com.talrera.compose.net.Tcallback;
import com.talrera.constant.MyConstants;
import com.talrera.module.app.App;
import com.talrera.module.app.MsgEvent;
import com.talrera.module.base.CompatDialog;
import com.talrera.module.common.MessageDialog;
import com.talrera.net.ServerApi;
import com.talrera.util.APPUtils;
import com.talrera.util.ToastUtil;
import com.talrera.util.image.ImageUtil;
import com.talrera.view.ShapeView;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GiftListDialog extends CompatDialog {

    @BindView(R.id.ey)
    TextView catchdoll;
    @BindView(R.id.a2p)
    TextView redeemableforpoints;
    @BindView(R.id.a2n)
    RecyclerView recylerview;
    @BindView(R.id.qn)
    ImageView ivClose;
    @BindView(R.id.ad5)
    TextView tvBj;
    private EnterRoomInfo.RoomInfo roomInfo;
    /**
     * When true, each row's choose button (ar2) is hidden, so the dialog only lists prizes and
     * links to their details.
     */
    private boolean hideChoose;
    @BindView(R.id.d3)
    ShapeView bg;
    @BindView(R.id.a7t)
    Space space;
    @BindView(R.id.vc)
    View line;
    /**
     * Sent as the first argument of the choose request; it is set only through newInstance.
     */
    private String sourceId;
    /**
     * Reused by every report; reportPlanClick overwrites the same four keys each time before
     * sending.
     */
    private Map<String, Object> eventParams = new HashMap();

    public GiftListDialog() {
    }

    /**
     * Sends a PlanPopupClick event whose target_url is the simple class name of whatever the click
     * opens, for example GiftDetailsActivity for a row tap.
     */
    private void reportPlanClick(String target_url) {
        eventParams.put("advertise_name", "选择奖品");
        eventParams.put("advertise_type", "其他");
        eventParams.put("advertise_id", "");
        eventParams.put("target_url", target_url);
        APPUtils.eventPoint("PlanPopupClick", eventParams);
    }

    /**
     * The arguments Bundle stays empty, because all three inputs are stored in fields on the
     * instance.
     */
    public static GiftListDialog newInstance(EnterRoomInfo.RoomInfo roomInfo, boolean hideChoose,String souceId) {
        Bundle bundle = new Bundle();
        GiftListDialog wawaDetailDialog = new GiftListDialog();
        wawaDetailDialog.setArguments(bundle);
        wawaDetailDialog.roomInfo = roomInfo;
        wawaDetailDialog.hideChoose = hideChoose;
        wawaDetailDialog.sourceId=souceId;
        return wawaDetailDialog;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.i4;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.iq);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With no room info there is no doll id to query, so the dialog closes before any request
        // is made.
        if (roomInfo == null) {
            dismissAllowingStateLoss();
            return;
        }
        // The tip appears only for a positive total. For example, a totalTradingValue of 50 turns
        // every "{x}" in the tip template into "50". Otherwise tvBj keeps its layout visibility.
        if (roomInfo.totalTradingValue > 0) {
            showView(tvBj);
            tvBj.setText(App.myAccount.data.switchData.guaranteedWinTipText.replace("{x}", roomInfo.totalTradingValue + ""));
        }

        App.retrofit.create(ServerApi.class).getMixDollDetails(roomInfo.dollId)
                .enqueue(new Tcallback<BaseEntity<MixDollDetail.Data>>() {
                    @Override
                    public void onCallback(BaseEntity<MixDollDetail.Data> entity, int code) {
                        // A positive code marks success; for any other code nothing here changes
                        // and the list stays empty.
                        if (code > 0) {
                            // The %d is filled with the number of prizes returned, for example 4
                            // for a four-item list.
                            catchdoll.setText(String.format("抓中娃娃，以下%d款奖品任选一款", entity.data.list.size()));
                            // The whole detail payload is posted on the event bus, so other
                            // subscribers receive the same prize list.
                            EventBus.getDefault().post(entity.data);
                            recylerview.setAdapter(new BaseQuickAdapter<MixDollDetail.Data.Dolls, BaseViewHolder>(R.layout.i5,entity.data.list) {
                                @Override
                                protected void convert(BaseViewHolder helper, MixDollDetail.Data.Dolls item) {
                                    ImageUtil.loadImg((ImageView) helper.getView(R.id.cg),item.icon);
                                    helper.setText(R.id.zf,item.name);
                                    // The s9 view shows only when stock is zero or below.
                                    helper.setVisible(R.id.s9,item.stock<=0);
                                    // For example, a price of 30 renders as "价格 30币／抓".
                                    helper.setText(R.id.a18,"价格 "+item.price+"币／抓");
                                    // A new listener is set on each bind, so a tap always uses the
                                    // doll of the row currently shown.
                                    helper.itemView.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            reportPlanClick(GiftDetailsActivity.class.getSimpleName());
                                            GiftDetailsActivity.start(getContext(),item.dollId+"",item.name);
                                        }
                                    });

                                    // Visibility is set on both branches because recycled rows
                                    // keep whatever state they had before.
                                    if(hideChoose){
                                        helper.setVisible(R.id.ar2,false);
                                    }else {
                                        helper.setVisible(R.id.ar2,true);
                                    }
                                    helper.setOnClickListener(R.id.ar2, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // The confirmation dialog opened here is reported as
                                            // the target.
                                            reportPlanClick(MessageDialog.class.getSimpleName());
                                            MessageDialog.newCleanIns()
                                                    .setTitle("是否确定选择" + item.name + "为奖品？")
                                                    .setButton("取消", "确定")
                                                    .setOnClickListener(view -> chooseDoll(item, view))
                                                    .showAllowingLoss(getActivity().getSupportFragmentManager(), null);

                                        }

                                        // Posts the chosen doll id, as a string, together with
                                        // sourceId.
                                        private void chooseDoll(MixDollDetail.Data.Dolls item, View view) {
                                            App.retrofit.create(ServerApi.class)
                                                    .getUserChooseMixDoll(sourceId,item.dollId+"")
                                                    .enqueue(new Callback<BaseBean>() {
                                                        @Override
                                                        public void onResponse(Call<BaseBean> call, Response<BaseBean> response) {
                                                           // A response with no parsed body, such as an HTTP
                                                           // error status, is dropped without feedback.
                                                           if (response.body() == null) {
                                                               return;
                                                           }
                                                           // Only code 200 in the body counts as success: other
                                                           // screens are told through EVENT_SELECT_FINISH, a
                                                           // toast confirms, and this dialog closes. Any other
                                                           // code shows the server's msg instead.
                                                           if(response.body().code==200){
                                                               EventBus.getDefault().post(MsgEvent.obtain(MyConstants.EVENT_SELECT_FINISH));
                                                               ToastUtil.show("选款成功，可前往我的娃娃列表查看");
                                                               dismissAllowingStateLoss();
                                                           }else {
                                                               ToastUtil.show(response.body().msg);
                                                           }
                                                        }

                                                        @Override
                                                        public void onFailure(Call<BaseBean> call, Throwable t) {

                                                        }
                                                    });
                                        }
                                    });
                                }
                            });

                        }
                    }
                });
        // Set here, synchronously, so the adapter attached later in the response callback has a
        // layout manager for its rows.
        recylerview.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    /**
     * dismissAllowingStateLoss lets the close button work even after the host's state has been
     * saved.
     */
    @OnClick(R.id.qn)
    public void onClick() {
        dismissAllowingStateLoss();
    }


}
