/*
 * Presents a list of purchase items with payment rows, starts a payment order for the chosen item,
 * and closes itself when a countdown runs out. initData, run from onViewCreated, logs the display,
 * loads the coin balance and fills the list from WaWaFragment.data or from a reqBajiItem request.
 * It also starts a CountDownTimer whose ticks travel over EventBus back into
 * onEventMainThread(UpdateCountDown). The selected item in ShowBoxBuyAdapter drives the
 * recommendation text and which payment rows refreshPayView shows. Created order ids are stored on
 * the hosting WaWaFragment or WawaLiveAgoraActivity, and orderSuccess decides what happens at
 * timeout.
 */
package com.talrera.module.coin.buycoin;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.ExposedDialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.legacy.widget.Space;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenrorel.agentclient.R;
import com.talrera.bean.CouponBean;
import com.talrera.bean.EventTypes;
import com.talrera.bean.HoldMachine;
import com.talrera.bean.MyLeBiBean;
import com.talrera.bean.PurchaseEntity;
import com.talrera.bean.PurchaseItem;
import com.talrera.bean.account.Account;
import com.talrera.compose.bean.BaseEntity;
import com.talrera.compose.bean.PayReq;
import com.talrera.compose.bean.PayReqV2;
import com.talrera.compose.main.ComposeManager;
import com.talrera.compose.net.Tcallback;
import com.talrera.compose.pay.PayAdapter;
import com.talrera.constant.MyConstants;
import com.talrera.module.agroa.WawaLiveAgoraActivity;
import com.talrera.module.app.App;
import com.talrera.module.app.MsgEvent;
import com.talrera.module.base.MyContext;
import com.talrera.module.common.MessageDialog;
import com.talrera.module.common.adapter.BaseViewHolder;
import com.talrera.module.common.adapter.LinearDivider;
import com.talrera.module.common.adapter.RecyclerAdapter;
import com.talrera.module.main.HomeActivity;
import com.talrera.module.wawajiLive.WaWaFragment;
import com.talrera.module.wawajiLive.WaWaLiveRoomActivity;
import com.talrera.net.DollService;
import com.talrera.service.LogService;
import com.talrera.util.APPUtils;
import com.talrera.util.LogUtil;
import com.talrera.util.NoFastClickUtils;
import com.talrera.util.ToastUtil;
import com.talrera.view.ComposeTextView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Of the IBuyCoinMVP.View callbacks, only showPurcharseItem has a body; showNoNet, showCardItem
 * and showAliInfo are empty.
 */
public class ShowBoxBuyDialog extends ExposedDialogFragment implements IBuyCoinMVP.View {

    @BindView(R.id.acs)
    ComposeTextView tvBalanceValue;
    @BindView(R.id.a4r)
    RecyclerView rvBuy;
    private ShowBoxBuyAdapter adapter;
    private MessageDialog messageDialog;
    @BindView(R.id.aa3)
    TextView tag_seconds;
    @BindView(R.id.aph)
    TextView vMore;
    @BindView(R.id.a7v)
    Space spaceAli;
    @BindView(R.id.ak9)
    TextView tvRecomend;
    @BindView(R.id.s7)
    ImageView ivJiao;

    @BindView(R.id.a3n)
    ConstraintLayout rlAlipay;
    @BindView(R.id.a4d)
    ConstraintLayout rlWxpay;
    @BindView(R.id.t_)
    ImageView ivReduce;
    @BindView(R.id.pl)
    ImageView ivAlipay;
    @BindView(R.id.acf)
    TextView tvAlipay;
    /**
     * Set on list load and on each item click, but the payment request reads
     * adapter.getSelectItem() directly instead.
     */
    private String productId;
    /**
     * Countdown length in seconds, read once in initData, so setRestoreTime must be called before
     * the view is created; 0 starts no timer.
     */
    private long restoreTime;
    private CountDownTimer countDownTimer;
    /**
     * Static, so every instance shares the id from the most recent newInstance call; it is copied
     * into each PayReqV2.
     */
    private static String machineId;
    /**
     * Set true before an order is requested (unless youth mode is open) and reset to false when
     * order creation fails; it picks the timeout branch.
     */
    private boolean orderSuccess;
    private List<CouponBean.DataBean.ChargeCouponBean> chargeCouponList = new ArrayList<>();
    private IBuyCoinMVP.Presenter presenter = new BuyCoinPresenter();
    /**
     * Stays -1 until a payment row is clicked: rlWxpay sets 1, and rlAlipay sets 0 or 1.
     */
    private int payChannel = -1;
    private WaWaFragment wawaFragment = null;
    private WawaLiveAgoraActivity agoraActivity = null;
    /**
     * Copied from switchData.firstPopFoldWechat; a value of 1 folds rlWxpay behind vMore until
     * vMore is clicked and sets it back to 0.
     */
    private int firstPopFold = 0;


    /**
     * Shared by both event reports: initData adds sf_msg_title and removes it again, so later
     * click reports carry advertise_type plus advertise_name.
     */
    private Map<String, Object> eventParams = new HashMap<String, Object>();

    /**
     * Chooses the visible payment rows from Account.getPayType. Example: type All, payWx() true
     * and firstPopFold 1 hides rlWxpay and shows vMore. Any other type hides both rows and the
     * recommendation. It needs an adapter with a selected item, because both helpers read it.
     */
    private void refreshPayView() {

        updateRecommendText();
        Account.PayType payType = Account.getPayType();
        if (payType == Account.PayType.All) {
            if (Account.payWx()) {
                if (firstPopFold == 1) {
                    hideView(rlWxpay);
                    showView(vMore);
                } else {
                    hideView(vMore);
                    showView(rlWxpay);
                }
            } else {
                showAlipayOnly();
            }
        } else if (payType == Account.PayType.Zfb) {
            showAlipayOnly();
        } else if (payType == Account.PayType.Wx) {
            hideView(tvRecomend, ivJiao);
            showAlipayOnly();
        } else {
            hideView(rlAlipay, rlWxpay, tvRecomend, ivJiao);
        }
    }

    private void showCancelDialog() {

        // Only the cancel button gets a listener here, and it leads to dismissWithCode(0).
        MessageDialog messageDialog = MessageDialog
                .newCleanIns()
                .setTitle("温馨提示")
                .setGravity(Gravity.LEFT)
                .setMsg(getString(R.string.c0))
                .setButton("取消霸机", "已支付")
                .setOnCancelListener(v -> onCancelPressed(v));
        // The field holds the open confirm dialog, and the dismiss listener clears it again.
        this.messageDialog = messageDialog;
        messageDialog.setOnDismissListening(new OnDismiss() {
            @Override
            public void OnDismiss() {
                ShowBoxBuyDialog.this.messageDialog = null;
            }
        });
        // showAllowingLoss lets this run even after the host's state has been saved.
        messageDialog.showAllowingLoss(getChildFragmentManager(), null);
    }

    /**
     * Every path posts GiveUpKeep and then dismisses. Code 506 (no purchase items) sets the
     * event's code. Code 0 (user cancelled) sends game log 23 and a toast. Any other value, such
     * as the timeout's 1, appends -4 to MyContext.bajiRecord and writes a log.
     */
    private void dismissWithCode(int code) {
        EventTypes.GiveUpKeep giveUpKeep = new EventTypes.GiveUpKeep();
        if (506 == code) {
            giveUpKeep.code = 506;
        } else if (code == 0) {
            APPUtils.sendGameLog(23);
            ToastUtil.showToast(getActivity(), "已取消霸机充值");
        } else {
            MyContext.bajiRecord.add(-4);
            LogService.writeLog(getContext(), "霸机购买项选择弹窗：时间已到");
        }
        EventBus.getDefault().post(giveUpKeep);
        this.dismissAllowingStateLoss();
    }

    /**
     * 支付宝支付（推荐）
     */
    private void showAlipayOnly() {

        // Requires a selected item, since zfbAward is read straight from it.
        PurchaseEntity selectItem = adapter.getSelectItem();

        // Leaves rlAlipay as the only row, hides its icon and label, and swaps its background.
        hideView(rlWxpay, ivAlipay, tvAlipay);
        rlAlipay.setBackgroundResource(R.drawable.km);
        if (selectItem.zfbAward == 0) {
            hideView(tvRecomend, ivJiao);
        }
    }


    /**
     * Sets the static machineId before the fragment exists; the Bundle stays empty, so the id is
     * not restored from arguments.
     */
    public static ShowBoxBuyDialog newInstance(String id) {
        machineId = id;
        Bundle args = new Bundle();
        ShowBoxBuyDialog fragment = new ShowBoxBuyDialog();
        fragment.setArguments(args);
        return fragment;
    }

    private void reportPopupClick() {
        // advertise_type is already in the map from initData; it is put again with the same value.
        eventParams.put("advertise_name", "普通霸机弹框");
        eventParams.put("advertise_type", "其他");
        APPUtils.eventPoint("PlanPopupClick", eventParams);
    }

    /**
     * Shows the selected item's zfbAward as a bonus text, for example award 5 gives "加送5币". An
     * award of 0 or below falls back to "推荐".
     */
    private void updateRecommendText() {
        PurchaseEntity selectItem = adapter.getSelectItem();
        int award = selectItem.zfbAward;
        if (award > 0) {
            tvRecomend.setText(String.format("加送%d币", award));
        } else {
            tvRecomend.setText("推荐");
        }
    }

    private class ShowBoxBuyAdapter extends RecyclerAdapter<PurchaseEntity> {

        public ShowBoxBuyAdapter(Context context) {
            super(context, R.layout.h1);
        }

        /**
         * Tapping the item that is already selected returns early, so onItemClick fires only when
         * the selection changes. notifyDataSetChanged then redraws the activated state of every
         * row.
         */
        private void onEntityClick(PurchaseEntity entity, View view) {
            if (entity.isSelected()) {
                return;
            }

            setSelectItem(entity);
            notifyDataSetChanged();

            ShowBoxBuyDialog.this.onItemClick(entity);
        }

        @Override
        protected void convert(BaseViewHolder helper, PurchaseEntity item) {
            // The desc tag is hidden when empty. The price shows as "¥ " plus rmb, for example rmb
            // 6 gives "¥ 6".
            String tag = item.getDesc();
            if (TextUtils.isEmpty(tag)) {
                helper.setVisible(R.id.af8, false);
            } else {
                helper.setVisible(R.id.af8, true);
                helper.setText(R.id.af8, tag);
            }
            helper.setComposeText(R.id.ja, "" + item.getAmount());
            helper.setActivated(R.id.qh, item.isSelected());

            helper.setText(R.id.ajr, String.format("¥ %s", "" + item.getRmb()));

            helper.setOnItemClickListener(v -> {
                onEntityClick(item, v);
            });
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.hi);
        setCanceledOnTouchOutside(false);
        // The presenter receives this dialog as its view, with no second argument.
        presenter.setMV(getContext(), null, this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = View.inflate(getContext(), R.layout.h0, null);
        // The ButterKnife binding assigns the @BindView fields and hooks the clicks to
        // onViewClicked; initData depends on these fields.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroy() {
        // Pairs with the register call in initData.
        EventBus.getDefault().unregister(this);

        if (countDownTimer != null) {
            // Cancelling stops further ticks being posted on EventBus after the dialog is gone.
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    /**
     * Receives the App.myAccount posted by loadBalance, as well as any other Account post, and
     * redraws the balance.
     */
    public void onEventMainThread(Account account) {
        if (account != null) {
            refreshBalance();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            refreshBalance();
        }
    }

    /**
     * Must run after the views are bound. The adapter is created before the list is filled,
     * because showPurcharseItem and refreshPayView read its selection. EventBus is registered
     * before the timer starts, so every tick is received.
     */
    protected void initData() {
        eventParams.put("sf_msg_title", "普通霸机弹框");
        eventParams.put("advertise_type", "其他");
        APPUtils.eventPoint("PlanPopupDisplay", eventParams);
        eventParams.remove("sf_msg_title");

        APPUtils.handleDiscountPay(ivReduce, getChildFragmentManager());
        firstPopFold = App.myAccount.data.switchData.firstPopFoldWechat;
        MyContext.bajiRecord.add(3);
        EventBus.getDefault().register(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                return true;
            }
        };

        rvBuy.setLayoutManager(layoutManager);
        adapter = new ShowBoxBuyAdapter(getContext());
        rvBuy.setAdapter(adapter);
        int spaceHorizontal = APPUtils.getWidth(getContext(), 10.666666666666666666666666666667f);
        int spaceVertical = APPUtils.getWidth(getContext(), 3.733333333333333333333333333333f);
        int spaceHorizontal2 = APPUtils.getWidth(getContext(), 3.733333333333333333333333333333f);
        rvBuy.addItemDecoration(new LinearDivider(spaceHorizontal, spaceVertical, spaceHorizontal2));

        loadBalance();

        // Cached items are used when present. Otherwise the list is fetched and shown only when
        // the callback id is positive; on any other id nothing is shown.
        if (WaWaFragment.data != null) {
            showPurcharseItem(WaWaFragment.data);
        } else {
            App.retrofit.create(DollService.class).reqBajiItem().enqueue(new Tcallback<BaseEntity<HoldMachine>>() {

                @Override
                public void onCallback(BaseEntity<HoldMachine> holdMachineBaseEntity, int id) {
                    if (id > 0) {
                        showPurcharseItem(holdMachineBaseEntity.data.list);
                    }
                }
            });
        }

        LogService.writeLog(App.mContext, "弹出霸机购买项选择弹窗");

        // Back is consumed (true), so it only reports a click and never closes the dialog; other
        // keys keep their default handling.
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    reportPopupClick();
                    return true;
                }
                return false;
            }
        });

        if (restoreTime > 0) {
            tag_seconds.setText(restoreTime + " s");
            // restoreTime 30 gives a 30000 ms timer ticking every 1000 ms. onTick posts the
            // remaining milliseconds and onFinish posts 0, all through EventBus rather than
            // directly.
            countDownTimer = new CountDownTimer(restoreTime * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    EventTypes.UpdateCountDown updateCountDown = new EventTypes.UpdateCountDown();
                    updateCountDown.time = millisUntilFinished;
                    EventBus.getDefault().post(updateCountDown);
                }

                @Override
                public void onFinish() {
                    EventTypes.UpdateCountDown updateCountDown = new EventTypes.UpdateCountDown();
                    updateCountDown.time = 0;
                    EventBus.getDefault().post(updateCountDown);
                }
            };
            countDownTimer.start();
        }

        // The host is the fragment tagged "wawa" or the agora activity. With any other host, both
        // stay null and created order ids are not recorded.
        FragmentActivity activity = getActivity();
        if (activity != null) {
            if (activity instanceof WaWaLiveRoomActivity) {
                wawaFragment = (WaWaFragment) activity.getSupportFragmentManager().findFragmentByTag("wawa");
            } else if (activity instanceof WawaLiveAgoraActivity) {
                agoraActivity = (WawaLiveAgoraActivity) activity;
            }
        }
    }


    /**
     * Refreshes only the recommendation text; which payment rows are visible is not re-evaluated.
     */
    public void onItemClick(PurchaseEntity item) {
        reportPopupClick();
        MyContext.bajiRecord.add(4);
        productId = item.getProductId();
        Log.i("TAG", "productId == " + productId + "   rmb == " + item.getRmb());

        updateRecommendText();
    }

    /**
     * reportPopupClick runs first, even for clicks the 1000 ms guard then drops. For rlAlipay,
     * payChannel starts at 1 and becomes 0 when Account.isAtLeast(Zfb).
     */
    @OnClick({R.id.a4d, R.id.ap5, R.id.a3n, R.id.aph})
    public void onViewClicked(View view) {
        reportPopupClick();
        switch (view.getId()) {
            case R.id.a3n: {
                if (NoFastClickUtils.isFastClickNoDelay(1000)) {
                    return;
                } else {
                    payChannel = 1;
                    if (Account.isAtLeast(Account.PayType.Zfb)) {
                        payChannel = 0;
                    }
                }
                LogService.writeLog(App.mContext, "霸机购买项选择弹窗：点击支付宝");

            }
            break;
            case R.id.a4d: {
                if (NoFastClickUtils.isFastClickNoDelay(1000)) {
                    return;
                } else {
                    payChannel = 1;
                }
                LogService.writeLog(App.mContext, "霸机购买项选择弹窗：点击微信");

            }
            break;
            case R.id.ap5: {
                LogService.writeLog(App.mContext, "霸机购买项选择弹窗：点击关闭");

                showCancelDialog();
            }
            break;
            case R.id.aph:
                // Unfolds rlWxpay by clearing the fold flag and rebuilding the payment rows.
                firstPopFold = 0;
                refreshPayView();
                break;
        }
        // Only the two payment rows go on to create an order, and only when an item is selected.
        if (view.getId() == R.id.a3n || view.getId() == R.id.a4d) {

            if (adapter.getSelectItem() == null) {
                return;
            }

            // With youth mode open, orderSuccess stays unchanged and no order event is posted.
            if (!Account.isYouthOpen()) {
                orderSuccess = true;
                MsgEvent event = new MsgEvent();
                event.what = MyConstants.EVENT_BAJI_ORDER_HANDLER;
                EventBus.getDefault().post(event);
            }

            // The selected item's product id and rmb, the static machineId and the chosen
            // payChannel form the request; post-pay order checking is turned off.
            PayReqV2 payReqV2 = new PayReqV2(adapter.getSelectItem().getProductId(), "3", payChannel);
            payReqV2.machineId = machineId;
            payReqV2.setCheckOrderAfterPay(false);
            payReqV2.rmb = adapter.getSelectItem().getRmb() + "";
            ComposeManager.payV2(requireActivity(), payReqV2, new PayAdapter() {
                @Override
                public void onCreateOrder(@NonNull PayReq payReq, @Nullable String orderId, boolean createSuc) {
                    super.onCreateOrder(payReq, orderId, createSuc);
                    if (createSuc) {
                        if (wawaFragment != null) {
                            wawaFragment.bajiResultInfo.bajiOrderId = orderId;
                            wawaFragment.bajiResultInfo.tempOrderId.add(orderId);
                        } else if (agoraActivity != null) {
                            agoraActivity.bajiResultInfo.bajiOrderId = orderId;
                            agoraActivity.bajiResultInfo.tempOrderId.add(orderId);
                        }
                    } else {
                        orderSuccess = false;
                    }
                }
            });

        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initData runs here because the views were bound in onCreateView.
        initData();
    }

    @Override
    public void showNoNet(boolean noNet) {
    }

    @Override
    public void showPurcharseItem(List<PurchaseEntity> datas) {
        if (datas != null && datas.size() > 0) {
            LogService.writeLog(App.mContext, "霸机:购买项加载成功");

            for (PurchaseEntity purchaseEntity : datas) {
                purchaseEntity.setSelected(false);
            }
            adapter.setNewData(datas);
            adapter.setSelectItem(0);
            adapter.notifyDataSetChanged();

            productId = adapter.getSelectItem().getProductId();
            refreshPayView();
        } else {
            LogService.writeLog(getContext(), "536霸机，但是购买项不存在，走506逻辑");
            dismissWithCode(506);
        }
    }

    @Override
    public void showCardItem(List<PurchaseEntity> datas) {
    }

    public void onEventMainThread(EventTypes.UpdateCountDown countDown) {
        // Integer division treats anything under one second as the end. For example, 999 ms gives
        // 0 and takes the timeout path, while 4500 ms shows "4s".
        if (countDown.time / 1000 == 0) {
            if (!orderSuccess) {
                dismissWithCode(1);
            } else {
                LogUtil.d("Query1 时间已到");
                if (wawaFragment != null) {
                    // tempOrderId ["a","b"] becomes "a,b" and is flagged for rectification; the
                    // query dialog opens only while the host is resumed.
                    wawaFragment.bajiResultInfo.bajiOrderId = String.join(",",wawaFragment.bajiResultInfo.tempOrderId);
                    wawaFragment.bajiResultInfo.needRectify = true;
                    if (wawaFragment.isResume) {
                        wawaFragment.showBajiQueryDialog(0);
                    }
                } else if (agoraActivity != null) {
                    agoraActivity.bajiResultInfo.bajiOrderId = String.join(",",agoraActivity.bajiResultInfo.tempOrderId);
                    agoraActivity.bajiResultInfo.needRectify = true;
                    if (agoraActivity.isResume) {
                        agoraActivity.showBajiQueryDialog(0);
                    }
                }
                LogService.writeLog(getContext(), "霸机购买项选择弹窗：时间已到");
                dismissAllowingStateLoss();
            }
        } else {
            tag_seconds.setText((countDown.time / 1000) + "s");
        }
    }


    @Override
    public void showAliInfo(PurchaseItem alipayEntity) {
    }

    /**
     * Opens HomeActivity at pos 2 and does not touch any dialog state.
     */
    public static void Open(Context context) {
        Intent intent = new Intent(context, HomeActivity.class);
        intent.putExtra("pos", 2);
        context.startActivity(intent);
    }


    private void loadBalance() {
        App.retrofit.create(DollService.class).getMyLeBi().enqueue(new com.talrera.net.Tcallback<BaseEntity<MyLeBiBean.Data>>() {
            @Override
            public void onCallback(BaseEntity<MyLeBiBean.Data> entity, int id) {
                if (id > 0) {
                    // On a positive id, the global amount is overwritten, the label redrawn, and
                    // App.myAccount posted; that post reaches onEventMainThread(Account) here,
                    // which redraws the label again.
                    App.myAccount.data.amount = entity.data.coin;
                    refreshBalance();
                    EventBus.getDefault().post(App.myAccount);
                }
            }
        });
    }

    private void onCancelPressed(View view) {
        dismissWithCode(0);
    }

    private void refreshBalance() {
        tvBalanceValue.setLeftText(App.myAccount.data.amount);
    }

    /**
     * Lets callers outside the dialog override the flag that the timeout handler reads.
     */
    public void setOrderSuccess(boolean orderSuccess) {
        this.orderSuccess = orderSuccess;
    }

    /**
     * Returns this for chaining; it only takes effect if called before initData runs.
     */
    public ShowBoxBuyDialog setRestoreTime(long restoreTime) {
        this.restoreTime = restoreTime;
        return this;
    }
}
