/*
 * Shows a countdown dialog offering a purchase through a zfb or wx button, and reports the outcome
 * to the host screen that opened it. newInstance passes in the activity, data, machineId and close
 * listener. onViewCreated logs a display event, finds the host, lays out the buttons and starts a
 * TimeCount. A pay click sets paySuccess, starts ComposeManager.payV2 and stores each created
 * order id in the host's bajiResultInfo. When the countdown ends, TimeCount reads paySuccess to
 * post either a give-up event or the joined order ids, then dismisses the dialog.
 */
package com.talrera.module.wawajiLive;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.ExposedDialogFragment;
import androidx.legacy.widget.Space;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenrorel.agentclient.R;
import com.talrera.bean.EventTypes;
import com.talrera.bean.account.Account;
import com.talrera.compose.bean.PayReq;
import com.talrera.compose.bean.PayReqV2;
import com.talrera.compose.bean.QueryOrderResp;
import com.talrera.compose.main.ComposeManager;
import com.talrera.compose.pay.PayAdapter;
import com.talrera.constant.MyConstants;
import com.talrera.module.agroa.WawaLiveAgoraActivity;
import com.talrera.module.app.App;
import com.talrera.module.app.MsgEvent;
import com.talrera.module.base.MyContext;
import com.talrera.module.common.MessageDialog;
import com.talrera.module.main.HomeActivity;
import com.talrera.net.FirstGameWindow;
import com.talrera.service.LogService;
import com.talrera.util.APPUtils;
import com.talrera.util.NoFastClickUtils;
import com.talrera.util.ToastUtil;
import com.talrera.util.image.ImageUtil;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

public class SmallBajiDialog extends ExposedDialogFragment {

    @BindView(R.id.aph)
    TextView vMore;

    @BindView(R.id.a7v)
    Space spaceAli;

    @BindView(R.id.ak9)
    TextView tvRecomend; //加送币文案

    @BindView(R.id.s7)
    ImageView ivJiao;  // 加送币贴纸

    @BindView(R.id.d3)
    ImageView bg;

    @BindView(R.id.arb)
    ImageView zfb;

    @BindView(R.id.ar4)
    ImageView wx;

    @BindView(R.id.time)
    TextView time;//倒计时

    /**
     * Host passed to newInstance. onViewCreated uses its type to pick waWaFragment or
     * agoraActivity, and a null host leaves both null.
     */
    Activity activity;
    @BindView(R.id.aay)
    TextView ti;

    @BindView(R.id.i2)
    ImageView close;

    /**
     * In seconds. setTime overrides it, and onViewCreated resets a value of zero or below to 60.
     */
    private long timeoutSeconds = 60;//默认倒计时60秒

    /**
     * Static, so it holds the timer of the most recently viewed instance. onDestroy cancels
     * ownTimer instead.
     */
    public static TimeCount mTimer;

    private TimeCount ownTimer;
    /**
     * Close listener from newInstance. onGiveUpClicked calls it with the close view before
     * dismissing.
     */
    View.OnClickListener cancelListener;

    private FirstGameWindow.Data data;

    /**
     * Stays -1 until a pay button is clicked. wx sets 1, and zfb sets 0 or 1 depending on
     * Account.isAtLeast(Zfb).
     */
    private int payChannel = -1;//支付类型

    private String productId;

    /**
     * Static, so all instances share it. Each newInstance call overwrites it, and every pay
     * request uses the latest value.
     */
    private static String machineId;

    /**
     * Set in onViewCreated, at most one of this and agoraActivity. With both null, order ids are
     * not recorded and onFinish only dismisses after a paySuccess.
     */
    private WaWaFragment waWaFragment = null;

    private WawaLiveAgoraActivity agoraActivity = null;

    /**
     * Read by TimeCount.onFinish. A pay click sets it true when youth mode is off, a failed order
     * creation sets it back to false, and setPaySuccess can override it.
     */
    private boolean paySuccess;

    @BindView(R.id.t_)
    ImageView ivReduce;

    /**
     * 1 hides wx and shows vMore, and any other value shows wx. It is loaded from account switch
     * data in onViewCreated and reset to 0 by a vMore click.
     */
    private int foldWechat = 0;

    /**
     * One map is reused for every analytics event, so a key put for one event stays for later
     * events unless it is removed.
     */
    private Map<String, Object> eventParams = new HashMap<>();

    /**
     * Enlarges zfb for the layouts where wx is hidden. Only showAliLayout calls it.
     */
    private void sizeZfbButton() {
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) zfb.getLayoutParams();
        layoutParams.dimensionRatio = "248:52";
        layoutParams.matchConstraintPercentWidth = 0.661f;//根据设计图占屏幕的比例
    }

    /**
     * Chooses which pay buttons and reward views show, from Account.getPayType, Account.payWx and
     * foldWechat. It runs at view creation and again after a vMore click.
     */
    private void updatePayViews() {
        // Only a positive award sets the label text, e.g. zfbAward 5 gives 加送5币. Otherwise the
        // layout's own text stays.
        if (data.zfbAward > 0) {
            tvRecomend.setText(String.format("加送%d币", data.zfbAward));
        }

        Account.PayType payType = Account.getPayType();
        if (payType == Account.PayType.All) {
            if (!Account.payWx()) {
                showAliLayout();
            } else {
                if (foldWechat == 1) { //折叠微信
                    hideView(wx);
                    showView(vMore);
                } else {
                    hideView(vMore);
                    showView(wx);
                }
            }
        } else if (payType == Account.PayType.Zfb) {
            showAliLayout();
        } else if (payType == Account.PayType.Wx) {
            // The Wx type hides the reward label and sticker, then still uses the zfb layout.
            hideView(tvRecomend, ivJiao);
            showAliLayout();
        } else {
            // Any other pay type hides both pay buttons and the reward views.
            hideView(zfb, wx, tvRecomend, ivJiao);
        }
    }

    /**
     * Confirm step for the close button. Only a negative listener is set, and it routes to
     * onGiveUpClicked with the original view v.
     */
    private void showGiveUpDialog(View v) {
        MessageDialog.newCleanIns()
                .hideMsg()
                .setTitle("余额不足了，确定要放弃霸机充值机会吗？")
                .setButton("放弃并下机", "继续霸机充值")
                .setCloseShow(false)
                .setNegativeListener(v1 -> onGiveUpClicked(v, v1))
                .showAllowingLoss(getChildFragmentManager(), null);
    }

    private void showAliLayout() { // 支付宝模式
        hideView(wx);
        sizeZfbButton();
        if (data.zfbAward == 0) {
            hideView(tvRecomend, ivJiao);
        } else {    //需要支付宝多送购币的情况下单独让spacer成为一个chain
            ConstraintLayout.LayoutParams alispaceParams = (ConstraintLayout.LayoutParams) spaceAli.getLayoutParams();
            // Drops the old leftToRight anchor so the spacer is tied only to zfb's own left and
            // right edges. A bias of 0.9 puts it near zfb's right edge.
            alispaceParams.leftToRight = ConstraintLayout.LayoutParams.UNSET;
            alispaceParams.leftToLeft = zfb.getId();
            alispaceParams.rightToRight = zfb.getId();
            alispaceParams.horizontalBias = 0.9f;
        }
    }

    /**
     * Logs game event 23, runs the close listener with the close view, then dismisses the dialog
     * and shows a toast.
     */
    private void onGiveUpClicked(View v, View v1) {
        APPUtils.sendGameLog(23);
        cancelListener.onClick(v);
        dismissAllowingStateLoss();
        ToastUtil.showToast(getContext(), "充值已取消");
    }

    /**
     * Fills fields directly and leaves the arguments Bundle empty. data must be non-null because
     * productId is read from it here.
     */
    public static SmallBajiDialog newInstance(Activity activity, FirstGameWindow.Data data, String machineId, View.OnClickListener closeListener) {
        Bundle args = new Bundle();
        SmallBajiDialog fragment = new SmallBajiDialog();
        fragment.setArguments(args);
        fragment.activity = activity;
        fragment.cancelListener = closeListener;
        fragment.data = data;
        SmallBajiDialog.machineId = machineId;
        fragment.productId = data.productId;
        return fragment;
    }


    /**
     * With payWx true, each non-empty image URL replaces that button's layout image. Otherwise zfb
     * gets aliImage, or R.drawable.r9 when that is empty.
     */
    private void showPayImage() {
        if (Account.payWx()) {
            if (!TextUtils.isEmpty(data.smallImageWeiXin)) ImageUtil.loadInto(this, data.smallImageWeiXin, wx);
            if (!TextUtils.isEmpty(data.smallImageAli)) ImageUtil.loadInto(this, data.smallImageAli, zfb);
        } else {
            if (!TextUtils.isEmpty(data.aliImage)) {
                ImageUtil.loadInto(this, data.aliImage, zfb);
            } else {
                zfb.setImageResource(R.drawable.r9);
            }
        }
    }

    /**
     * Shared handler for close, vMore, wx and zfb. Close and vMore finish inside the switch, and
     * only the two pay buttons go on to the analytics event and payment.
     */
    @OnClick({R.id.arb, R.id.ar4, R.id.i2, R.id.aph})
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.i2:
                LogService.writeLog(App.mContext, "霸机购买项选择弹窗：点击关闭");
                showGiveUpDialog(close);
                break;
            case R.id.aph:
                foldWechat = 0;
                updatePayViews();
                break;
            case R.id.ar4:
                // When isFastClickNoDelay(1000) is true, the method returns before payChannel is
                // set, so no event or payment starts.
                if (NoFastClickUtils.isFastClickNoDelay(1000)) return;
                payChannel = 1;
                LogService.writeLog(App.mContext, "霸机购买项选择弹窗：点击微信");
                break;
            case R.id.arb:
                if (NoFastClickUtils.isFastClickNoDelay(1000)) return;
                // Defaults to 1 and becomes 0 only when Account.isAtLeast(PayType.Zfb) holds.
                payChannel = 1;
                if (Account.isAtLeast(Account.PayType.Zfb)) {
                    payChannel = 0;
                }
                LogService.writeLog(App.mContext, "霸机购买项选择弹窗：点击支付宝");
                break;
        }

        if ((view.getId() == R.id.arb) || (view.getId() == R.id.ar4)) {
            eventParams.put("advertise_name", "小额霸机");
            eventParams.put("advertise_type", "小额霸机弹窗");
            eventParams.put("advertise_id", "");
            APPUtils.eventPoint("PlanPopupClick", eventParams);

            // paySuccess is set and the order-handler event posted before any order exists, and
            // onCreateOrder resets paySuccess if creation fails. With youth mode open, neither
            // step happens, yet payV2 still runs.
            if (!Account.isYouthOpen()) {
                paySuccess = true;
                MsgEvent event = new MsgEvent();
                event.what = MyConstants.EVENT_BAJI_ORDER_HANDLER;
                EventBus.getDefault().post(event);
            }
            PayReqV2 reqV2 = new PayReqV2(productId, "3",payChannel);
            reqV2.machineId = machineId;
            reqV2.setCheckOrderAfterPay(false);
            ComposeManager.payV2(requireActivity(), reqV2, new PayAdapter() {
                @Override
                public void onCreateOrder(@NonNull PayReq payReq, @Nullable String orderId, boolean success) {
                    super.onCreateOrder(payReq, orderId, success);
                    // Each created id becomes bajiOrderId and is appended to tempOrderId, which
                    // onFinish later joins. waWaFragment takes precedence over agoraActivity.
                    if (success) {
                        if (waWaFragment != null) {
                            waWaFragment.bajiResultInfo.bajiOrderId = orderId;
                            waWaFragment.bajiResultInfo.tempOrderId.add(orderId);
                        } else if (agoraActivity != null) {
                            agoraActivity.bajiResultInfo.bajiOrderId = orderId;
                            agoraActivity.bajiResultInfo.tempOrderId.add(orderId);
                        }
                    } else {
                        paySuccess = false;
                    }
                }

                @Override
                public void onPayDone(boolean success, @Nullable String msg, @Nullable QueryOrderResp queryOrderResp) {
                    super.onPayDone(success, msg, queryOrderResp);
                    // A successful payment only posts EVENT_CUCHONG_BAJI_SUCCESS and leaves
                    // paySuccess unchanged.
                    if (success){
                        EventBus.getDefault().post(MsgEvent.obtain(MyConstants.EVENT_CUCHONG_BAJI_SUCCESS));
                    }
                }
            });
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.hh);
        setCanceledOnTouchOutside(false);
    }

    @Nullable
    @Override
    public View onCreateView(@androidx.annotation.NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.p5, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // ownTimer stays null if onViewCreated never ran; the catch covers that
            // case.
            ownTimer.cancel();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // The key is put, sent, then removed, so click events later sent from the same map carry
        // advertise_type but not sf_msg_title.
        eventParams.put("sf_msg_title", "小额霸机");
        eventParams.put("advertise_type", "小额霸机弹窗");
        APPUtils.eventPoint("PlanPopupDisplay", eventParams);
        eventParams.remove("sf_msg_title");

        APPUtils.handleDiscountPay(ivReduce, getChildFragmentManager());

        ImageUtil.loadImg(bg, data.image);
        foldWechat = App.myAccount.data.switchData.firstPopFoldWechat;
        // Only these two activity types are recognised. For a WaWaLiveRoomActivity, the fragment
        // is looked up by the tag "wawa".
        if (activity != null) {
            if (activity instanceof WaWaLiveRoomActivity) {
                waWaFragment = (WaWaFragment) ((WaWaLiveRoomActivity) activity).getSupportFragmentManager().findFragmentByTag("wawa");
            } else if (activity instanceof WawaLiveAgoraActivity) {
                agoraActivity = (WawaLiveAgoraActivity) activity;
            }
        }


        // A non-positive setTime value falls back to 60, e.g. setTime(0) gives a 60000 ms timer
        // that ticks every 1000 ms.
        if (timeoutSeconds <= 0) {
            timeoutSeconds = 60;
        }
        ownTimer = new TimeCount(timeoutSeconds * 1000, 1000);
        // Publishes this timer through the static mTimer, replacing any earlier instance's timer
        // there.
        mTimer = ownTimer;
        ownTimer.start();

        // Runs after foldWechat is read, since updatePayViews depends on it.
        updatePayViews();
        showPayImage();

    }

    /**
     * Starts HomeActivity with the extra pos=2 and uses no dialog state.
     */
    public static void Open(Context cxt) {
        cxt.startActivity(new Intent(cxt, HomeActivity.class)
                .putExtra("pos", 2));
    }

    public void setPaySuccess(boolean paySuccess) {
        this.paySuccess = paySuccess;
    }

    /**
     * Value is in seconds and takes effect only if set before onViewCreated builds the timer.
     * Returns this for chaining.
     */
    public SmallBajiDialog setTime(long time) {
        this.timeoutSeconds = time;
        return this;
    }

    /**
     * Inner class, so its callbacks can update the time view and read the dialog's paySuccess and
     * host fields.
     */
    public class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {
            time.setText("0s");
            final EventTypes.UpdateCountDown count = new EventTypes.UpdateCountDown();
            count.time = 0;
            EventBus.getDefault().post(count);

            if (!paySuccess) {
                MyContext.bajiRecord.add(-4);   //放弃了
                EventBus.getDefault().post(new EventTypes.GiveUpKeep());
            } else {
                if (waWaFragment != null) {
                    // Replaces the single id from onCreateOrder with all ids joined by commas,
                    // e.g. A and B give "A,B". The query dialog opens only while the host
                    // isResume.
                    waWaFragment.bajiResultInfo.bajiOrderId = String.join(",", waWaFragment.bajiResultInfo.tempOrderId);
                    waWaFragment.bajiResultInfo.needRectify = true;
                    if (waWaFragment.isResume) waWaFragment.showBajiQueryDialog(0);
                } else if (agoraActivity != null) {
                    agoraActivity.bajiResultInfo.bajiOrderId = String.join(",", agoraActivity.bajiResultInfo.tempOrderId);
                    agoraActivity.bajiResultInfo.needRectify = true;
                    if (agoraActivity.isResume) agoraActivity.showBajiQueryDialog(0);
                }
            }
            // Dismisses in both outcomes, allowing state loss because the timer can fire after
            // state is saved.
            dismissAllowingStateLoss();
        }

        @Override
        public void onTick(long l) {
            // l is milliseconds left, and integer division truncates, so 59999 shows 59s. The
            // posted count carries milliseconds, not seconds.
            time.setText((l / 1000) + "s");
            final EventTypes.UpdateCountDown count = new EventTypes.UpdateCountDown();
            count.time = l;
            EventBus.getDefault().post(count);
        }
    }
}
