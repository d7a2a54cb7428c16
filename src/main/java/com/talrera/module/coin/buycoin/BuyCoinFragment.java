/*
 * Drives the coin top-up screen: it lists purchase options and cards, shows the balance, reward
 * tasks, an announcement and an ad, and runs the payment flow. initData sets up a toolbar that
 * fades in as the page scrolls and two lists that do not scroll on their own, then starts
 * independent network requests for the balance, coupons, reward tasks, purchase items,
 * announcement and ad. A purchase goes from onItemClick through startPurchase and showPayDialog,
 * which chooses a coupon, to the PayCoinDialog callbacks, then startPay and launchPay. Results
 * return as EventBus events handled in the onEventMainThread overloads, which refresh the balance,
 * coupons, tasks and items. The pay steps share the fields productId, rmbText, purchaseItem,
 * bestCoupon, eligibleCoupons and the dialog fields.
 */
package com.talrera.module.coin.buycoin;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.ExposedDialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenrorel.agentclient.R;
import com.talrera.bean.ChargeWardInfo;
import com.talrera.bean.CouponBean;
import com.talrera.bean.CwInfo;
import com.talrera.bean.EventTypes;
import com.talrera.bean.MyLeBiBean;
import com.talrera.bean.PaySendCouponEntity;
import com.talrera.bean.PurchaseEntity;
import com.talrera.bean.PurchaseItem;
import com.talrera.bean.account.Account;
import com.talrera.bean.live.ReceivingBenefit;
import com.talrera.bean.main.AdLiteral;
import com.talrera.bean.main.AdServiceInfo;
import com.talrera.bean.other.Announcement;
import com.talrera.bean.other.MyInfo;
import com.talrera.compose.bean.BaseEntity;
import com.talrera.compose.bean.PayReqV2;
import com.talrera.compose.bean.QueryOrderResp;
import com.talrera.compose.main.ComposeManager;
import com.talrera.compose.pay.PayAdapter;
import com.talrera.constant.MyConstants;
import com.talrera.module.app.App;
import com.talrera.module.app.AppConfig;
import com.talrera.module.app.MsgEvent;
import com.talrera.module.base.BaseActivity;
import com.talrera.module.base.BaseCallBack;
import com.talrera.module.base.BaseFragment;
import com.talrera.module.common.MessageDialog;
import com.talrera.module.common.StatusBarUtil;
import com.talrera.module.common.adapter.Gdm;
import com.talrera.module.common.adapter.LinearDivider;
import com.talrera.module.coupon.PayCoinDialog;
import com.talrera.module.pay.PayUtils;
import com.talrera.net.DollService;
import com.talrera.net.NetCallback;
import com.talrera.net.Tcallback;
import com.talrera.service.LogService;
import com.talrera.util.APPUtils;
import com.talrera.util.DialogUtils;
import com.talrera.util.FileUtil;
import com.talrera.util.LogUtil;
import com.talrera.util.ToastUtil;
import com.talrera.util.image.ImageUtil;
import com.talrera.view.AnnounceView;
import com.talrera.view.AutoToolbar;
import com.talrera.view.ComposeTextView;
import com.talrera.view.CusImageView;
import com.talrera.view.ObservableScrollView;
import com.talrera.view.ShapeText;
import com.talrera.view.UPMarqueeView;
import com.talrera.view.dialog.EasyDialog;
import com.tencent.mmkv.MMKV;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 充值界面
 */
public class BuyCoinFragment extends BaseFragment<IBuyCoinMVP.Model, BuyCoinPresenter> implements IBuyCoinMVP.View, EasyPermissions.PermissionCallbacks {

    @BindView(R.id.a7x)
    Space spaceBottom;
    @BindView(R.id.ns)
    View head;
    @BindView(R.id.zq)
    ObservableScrollView nestedSc;
    @BindView(R.id.a4r)
    RecyclerView rvBuy;
    @BindView(R.id.a4s)
    RecyclerView rvCard;
    private BuyCoinCardAdapter cardAdapter;
    public boolean titleImmersive;
    @BindView(R.id.a7t)
    Space space;

    @BindView(R.id.abg)
    AutoToolbar toolbar;
    @BindView(R.id.ok)
    AutoToolbar innerToolbar;
    @BindView(R.id.q3)
    ImageView ivBill;
    @BindView(R.id.rl)
    ImageView ivExplain;
    @BindView(R.id.ads)
    ComposeTextView tvCoin;
    @BindView(R.id.adw)
    TextView tvCoinTips;
    @BindView(R.id.jb)
    ComposeTextView ctvCoin;
    /**
     * Progress dialog shown by the WeChat pay-success event. It is dismissed by
     * onQueryOrderSuccess, by a cancel event whose arg is 0, or by the ERROR_FLAG handler.
     */
    EasyDialog rechargeDialog;
    /**
     * "Order processing" dialog shown before a WeChat or Alipay payment starts. It is dismissed in
     * onResume, on a cancel event, or when startPay finds no productId.
     */
    EasyDialog orderDialog;
    /**
     * Held in a field so onPermissionsGranted can still save the same view after an asynchronous
     * permission request.
     */
    View shareView;

    @BindView(R.id.aoh)
    UPMarqueeView upMarqueeView;
    @BindView(R.id.aop)
    AnnounceView vAnnounce;
    @BindView(R.id.uh)
    View ivWelfareBg;
    @BindView(R.id.ug)
    ImageView ivWelfare;
    @BindView(R.id.a9k)
    ShapeText stWelfare;
    @BindView(R.id.anv)
    TextView tvWelfare;
    @BindView(R.id.hs)
    ConstraintLayout clWelfare;

    /**
     * Set through showAliInfo. Both pay dialogs read its Alipay and UnionPay activity texts, so it
     * must be set before either dialog is built.
     */
    private PurchaseItem purchaseItem;
    /**
     * First ad from loadAdService. The welfare click handler reads its link, and the welfare views
     * are only shown once it is set.
     */
    private AdServiceInfo.AdServiceInnerInfo adInfo;
    /**
     * Rebuilt at the start of every showPayDialog call, and this same list object is passed into
     * PayCoinDialog.newInstance.
     */
    private List<CouponBean.DataBean.ChargeCouponBean> eligibleCoupons = new ArrayList<>();//符合条件的充值优惠券列表
    private int pageIndex = 0;
    private String coinType = "coin";
    /**
     * Price of the item chosen last, as text, set by startPurchase and shown in the pay dialog.
     */
    private String rmbText = "";
    /**
     * Coupon record id sent with the pay request. "0" means no coupon.
     */
    private String couponId = "0";

    public String mOrderId = "";
    /**
     * Rows for the reward-task marquee. loadChargeWard clears the list and addTaskHeadView refills
     * it.
     */
    private List<View> headViews = new ArrayList<>();
    /**
     * Each timer started in addTaskHeadView is kept here so cancelTimers can stop all of them
     * before a rebuild and in onDestroy.
     */
    private List<CWTimer> countdownTimers = new ArrayList<>();//任务倒计时列表
    /**
     * All recharge coupons the user holds. The list is null until loadUserCoupons first succeeds,
     * and a failed reload keeps the old list.
     */
    private List<CouponBean.DataBean.ChargeCouponBean> userCoupons;
    /**
     * Eligible coupon with the largest award for the current item, or null when none qualifies. It
     * is reset on every showPayDialog call and after a successful payment.
     */
    private CouponBean.DataBean.ChargeCouponBean bestCoupon;
    private BuyCoinAdapter buyAdapter;
    PayCoinDialog payDialog;
    /**
     * Set by startPurchase. startPay stops with a toast when it is empty, and cancelPayRequest
     * sends it when a WeChat payment is cancelled.
     */
    private String productId;//支付商品id

    public static final int SDK_PAY_FLAG = 21;
    /**
     * Message code handled by handler: it dismisses the recharging dialog and shows an error
     * toast.
     */
    public static final int ERROR_FLAG = 22;

    /**
     * Pay-type codes that the PayCoinDialog callbacks receive and pass on to startPay.
     */
    public static final int PAY_WEIXIN = 100;

    public static final int PAY_ALIPAY = 200;

    public static final int PAY_YINLIAN = 300;

    private void onTaskItemClick(CwInfo info, View view) {
        if (!TextUtils.isEmpty(info.link) && info.link.startsWith("app://newPay")){
            payDialog = PayCoinDialog.newInstance(bestCoupon, eligibleCoupons);
            payDialog.setCanUseCoupon(false).setProductId(productId)
                    .setAliPayAct(!TextUtils.isEmpty(purchaseItem.alipayActText))
                    .setAliPayActText(purchaseItem.alipayActText)
                    .setUnionPayAct(!TextUtils.isEmpty(purchaseItem.unionPayActText))
                    .setUnionPayActText(purchaseItem.unionPayActText)
                    .setOnCloseListener(() -> clearPayDialog())
                    .setOnCouponPayChildClick((fragment, data, payType) -> handleCouponPayClick(fragment, data, payType))
                    .setRmbText(rmbText)
                    .setSelectInfo("不使用优惠券")
                    .showAllowingLoss(getActivity().getSupportFragmentManager(), null);
        }else {
            APPUtils.jumpUrl(getActivity(), info.link);
        }
    }
    
    //添加充值成功返利
    private View addTaskHeadView(CwInfo info) {
        // loadChargeWard ignores the returned view and reads headViews instead, so the add to
        // headViews at the end is what makes the row show.
        View headView = View.inflate(getContext(), R.layout.cn, null);
        View layout = headView.findViewById(R.id.cx);
        CusImageView taskIcon = headView.findViewById(R.id.ue);
        TextView taskTitle = headView.findViewById(R.id.ann);
        TextView taskDeploy = headView.findViewById(R.id.anl);
        TextView taskDeploys = headView.findViewById(R.id.anm);
        TextView taskTime = headView.findViewById(R.id.ano);

        taskTitle.setText(info.name);

        // lineOne is shown when present, otherwise the row falls back to taskDesc.
        if (!TextUtils.isEmpty(info.lineOne)){
            taskDeploy.setText(info.lineOne);
        }else {
            taskDeploy.setText(info.taskDesc);
        }

        // The second text line is shown only when lineTwo is non-empty.
        if (TextUtils.isEmpty(info.lineTwo)){
            taskDeploys.setVisibility(View.GONE);
        }else {
            taskDeploys.setVisibility(View.VISIBLE);
            taskDeploys.setText(info.lineTwo);
        }

        ImageUtil.loadInto(this, info.pic, taskIcon);

        // leftTime is in seconds. For example, 3600 becomes a 3,600,000 ms timer ticking every
        // second, and its first tick shows 01:00:00.
        if (info.leftTime > 0) {
            show(taskTime);
            CWTimer cwTimer = new CWTimer(info.leftTime * 1000, 1000, taskTime);
            cwTimer.start();
            countdownTimers.add(cwTimer);
        }else {
            hide(taskTime);
        }

        layout.setOnClickListener(view7 -> onTaskItemClick(info, view7));

        headViews.add(headView);
        LogUtil.d("----headView---0000--");
        return headView;
    }

    public static BuyCoinFragment newInstance() {
        Bundle args = new Bundle();
        BuyCoinFragment fragment = new BuyCoinFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initData() {
        // Registration lets the onEventMainThread overloads receive events. It must be matched by
        // the unregister in onDestroy.
        EventBus.getDefault().register(this);
        innerToolbar.setNavigationOnClickListener(v -> onBackClick(v));

        // For example, a screen 1080 px wide gives 1080 × 338 / 750 = 486.72 px.
        float maxOffset = App.screen_width * 338f / 750;//滑动超过该距离后标题栏开始显现
        // Posted so the toolbar has been measured. Before layout its height is 0, and end would
        // equal maxOffset, leaving no fade range.
        innerToolbar.post(new Runnable() {
            @Override
            public void run() {
                final float end = maxOffset + innerToolbar.getHeight();
                nestedSc.setScrollViewListener(new ObservableScrollView.ScrollViewListener() {
                    @Override
                    public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {

                        // True when y equals the content height minus the viewport height, meaning
                        // the page is scrolled to the very bottom.
                        boolean scrollToBottom = y == scrollView.getChildAt(0).getMeasuredHeight() - scrollView.getMeasuredHeight();
                        LogUtil.d("滑动距离" + y + "---" + maxOffset + "---" + scrollToBottom + "---" + nestedSc.getScrollY() + "-----" + nestedSc.getHeight() + "-----" + end );

                        // Alpha ramps linearly between maxOffset and end. For example, with
                        // maxOffset 486.72 and a toolbar 168 px tall, end is 654.72, and y =
                        // 570.72 gives 84 / 168 = 0.5. Reaching the bottom forces full opacity
                        // even inside that range.
                        if (y <= maxOffset) {
                            innerToolbar.setAlpha(0f);
                        } else if (y > maxOffset && y < end && !scrollToBottom) {
                            float ratio = (y - maxOffset) * 1.0f / (end - maxOffset);
                            innerToolbar.setAlpha(ratio);
                        } else {
                            innerToolbar.setAlpha(1f);
                        }
                    }
                });

            }
        });

        // Vertical scrolling and nested scrolling are turned off so the list lays out at full
        // height and moves with the outer ObservableScrollView.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        rvBuy.setLayoutManager(layoutManager);
        buyAdapter = new BuyCoinAdapter(this);
        int spaceVertical = APPUtils.getWidth(getContext(), 64f / 15);
        int spaceHorizontal = APPUtils.getWidth(getContext(), 32f / 15);

        rvBuy.addItemDecoration(new LinearDivider(spaceVertical, spaceHorizontal, 0));
        rvBuy.setNestedScrollingEnabled(false);

        rvBuy.setAdapter(buyAdapter);
        // Two-column grid for card items. Like rvBuy, it never scrolls on its own.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        rvCard.setLayoutManager(gridLayoutManager);
        rvCard.setNestedScrollingEnabled(false);
        cardAdapter = new BuyCoinCardAdapter(this);
        rvCard.setAdapter(cardAdapter);

        int HSpace =APPUtils.getWidth(getContext(), 60f / 15);
        int WSpace =APPUtils.getWidth(getContext(), 48f / 15);

        rvCard.addItemDecoration(new Gdm(HSpace, HSpace, HSpace, WSpace, 0));

        // The requests below run asynchronously and do not depend on each other; each response
        // updates its own views.
        refreshLeBi();

        loadUserCoupons();

        loadChargeWard();

        // The progress shown here is dismissed in showPurcharseItem.
        mActivity.showLoadingProgress();
        mPresenter.requestPurcharseItem(App.myAccount.data.sessionId, "Android", getString(R.string.l2));

        // The explanation shows on each visit until its button is tapped, which stores false under
        // this key.
        if(MMKV.defaultMMKV().decodeBool("is_show_buy_dialog", true)) {
            showChargeExplain();
        }

        loadAnnounce();

        PayUtils.reqWxConfig("charge");

        loadAdService();
    }

    /**
     * Only the first ad in the list is used. An image ad hides the text background and label, and
     * a text-only ad writes adText into tvWelfare. An empty list or a failed call leaves clWelfare
     * as the layout has it.
     */
    private void loadAdService() {
        App.retrofit.create(DollService.class).reqAdService("ly",
                AdLiteral.Position.Charge.ordinal(), AdLiteral.Scene.Page.ordinal(), null
        ).enqueue(new Tcallback<BaseEntity<AdServiceInfo>>() {
            @Override
            public void onCallback(BaseEntity<AdServiceInfo> entity, int code) {
                if (code > 0) {
                    List<AdServiceInfo.AdServiceInnerInfo> adList = entity.data.adList;
                    if (adList != null && !adList.isEmpty()) {
                        adInfo = adList.get(0);
                        show(clWelfare);
                        if (!TextUtils.isEmpty(adInfo.adImage)) {
                            ImageUtil.loadInto(BuyCoinFragment.this, adInfo.adImage, ivWelfare);
                            hide(ivWelfareBg,stWelfare);
                        } else {
                            tvWelfare.setText(adInfo.adText);
                        }
                    }
                }
            }
        });
    }

    /**
     * The list is cleared even when it is already empty, so it is always empty afterwards.
     */
    private void cancelTimers() {
        //停止倒计时
        if (countdownTimers.size() > 0) {
            for (CWTimer cwTimer : countdownTimers) {
                cwTimer.cancel();
            }
        }
        countdownTimers.clear();
    }

    /**
     * Stopping old timers and clearing headViews first keeps a reload from doubling rows or
     * leaving old timers writing into discarded views. It runs from initData, after a successful
     * payment, and when any CWTimer finishes.
     */
    private void loadChargeWard() {
        cancelTimers();
        headViews.clear();
        App.retrofit.create(DollService.class).reqChargeWardData()
                .enqueue(new com.talrera.compose.net.Tcallback<BaseEntity<ChargeWardInfo>>() {
                    @Override
                    public void onCallback(BaseEntity<ChargeWardInfo> entity, int code) {
                                if (code > 0){
                                    // When data is null or has no tasks, headViews stays empty, so
                                    // the marquee gets an empty list and is hidden.
                                    // acceptNullData(true) lets a null data reach this callback.
                                    if (entity.data != null && !entity.data.taskList.isEmpty()) {
                                        for (CwInfo info : entity.data.taskList) {
                                            addTaskHeadView(info);
                                        }
                                    }
                                    upMarqueeView.setViews(headViews);
                                    if (headViews.size()>0){
                                        LogUtil.d("----headView---1111--");
                                        show(upMarqueeView);
                                    }else {
                                        hide(upMarqueeView);
                                    }
                                }
                    }
                }.acceptNullData(true).showToast(false));
    }

    /**
     * Each action has two view ids: the bill page, the charge explanation, and the welfare ad
     * link.
     */
    @OnClick({R.id.rl, R.id.q4, R.id.q3, R.id.rm, R.id.a9k, R.id.ug})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.q3:
            case R.id.q4:
                startActivity(new Intent(getActivity(), BillsActivity.class));
                if (AppConfig.ENABLE_DATA_DOT)
                    MobclickAgent.onEvent(getActivity(), "coin_bill");
                break;
            case R.id.rl:
            case R.id.rm:
                showChargeExplain();
                break;
            case R.id.ug:
            case R.id.a9k:
                // adInfo is only set when loadAdService gets an ad, and that is also when
                // clWelfare is shown.
                APPUtils.jumpUrl(requireContext(),adInfo.link);
                break;

        }
    }

    /**
     * Runs only with a logged-in account. A success replaces userCoupons, which showPayDialog
     * filters later. It runs again after a payment succeeds and after cancelPayRequest gets a
     * coupon.
     */
    private void loadUserCoupons() {
        if (App.myAccount != null && App.myAccount.data != null) {
            App.retrofit.create(IBuyCoinMVP.Model.class).getUserCoupon().enqueue(new Tcallback<BaseEntity<CouponBean.DataBean>>() {
                @Override
                public void onCallback(BaseEntity<CouponBean.DataBean> entity, int code) {
                    if (code > 0) {
                        userCoupons = entity.data.getChargeCoupon();
                    }
                }
            });
        }
    }

    private void showChargeExplain() {
        MessageDialog.newCleanIns()
                .setTitle("充值说明").singleButton()
                .setButton("", "知道了").setGravity(Gravity.LEFT)
                .setMsg(getString(R.string.cb))
                .setOnClickListener(view -> dontShowBuyDialogAgain(view))
                .showAllowingLoss(getChildFragmentManager(), null);
    }

    /**
     * The clicked view is ignored. Storing false stops initData from showing the explanation
     * again.
     */
    private static void dontShowBuyDialogAgain(View view) {
        MMKV.defaultMMKV().encode("is_show_buy_dialog", false);
    }

    @Override
    public void onResume() {
        super.onResume();
                // Closes the order-processing dialog whenever the fragment resumes, so it does not
                // stay on screen after the pay flow returns.
                if (orderDialog != null && orderDialog.isShowing()) {
                    orderDialog.dismissDialog();
                }
    }

    @Override
    public void onStart() {
        super.onStart();
        StatusBarUtil.setStatusBarTextColor(fragmentActivity.getWindow(), false);
    }

    private void loadAnnounce() {
        App.retrofit.create(DollService.class).reqAnnounce().enqueue(new Tcallback<BaseEntity<Announcement>>() {
            @Override
            public void onCallback(BaseEntity<Announcement> entity, int code) {
                if (code > -1) {
                    Announcement.Bean bean = Announcement.getAnnounce("app://myWallet", entity.data.getBulletinList());

                    if (bean != null) {
                        show(vAnnounce);
                        vAnnounce.setText(bean.getTitle() + "：" + bean.getMessage());
                    } else {
                        hide(vAnnounce);
                    }
                }
            }
        });
    }

    private void clearPayDialog() {
        payDialog = null;
    }

    /**
     * Cancelling the timers keeps ticks from updating views, and onFinish from calling
     * loadChargeWard, after destroy.
     */
    @Override
    public void onDestroy() {
        cancelTimers();
        EventBus.getDefault().unregister(this);
        payDialog = null;
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The balance can change while the fragment is hidden, so it is redrawn each time the
        // fragment becomes visible.
        if (!hidden) {
            refreshCoinDisplay();
        }
    }

    @Override
    public void showNoNet(boolean Visible) {

    }

    /**
     * Taps that come too close together are dropped. chargeType 10 shows a tip dialog first, types
     * 4 and 5 show a breakdown dialog, and every other type goes straight to startPurchase.
     */
    public void onItemClick(final PurchaseEntity entity) {
        if (APPUtils.isFastClick()) return;
        if (entity.getChargeType() == 10) {
            GiveDollTipDialog.newInstance(entity)
                    .setOnKownClickListener(new GiveDollTipDialog.OnKnowClickListener() {
                        @Override
                        public void onClick() {
                            startPurchase(entity);
                        }
                    })
                    .showAllowingLoss(getChildFragmentManager(), "givedoll");
        } else if (entity.getChargeType() == 4 || entity.getChargeType() == 5) {
            // For example, with amount 100, cardReward 300, getTimes 10 and totalAmount 400, the
            // text gives 100 coins now and 300 returned 10 a day, over 30 days for type 5 or 7
            // days for type 4, for 400 in total.
            String message = new StringBuilder()
                    .append("购买后可立即获得")
                    .append("<font color=\"#FF3939\">").append("" + entity.getAmount()).append("</font>")
                    .append("金币<br />")
                    .append("赠送的")
                    .append("<font color=\"#FF3939\">").append(entity.cardReward).append("</font>")
                    .append("金币分").append(entity.getChargeType() == 5 ? "30" : "7").append("天返还，")
                    .append("每天返还").append(entity.getTimes).append("金币（每天登录自动返还）")
                    .append("<br />")
                    .append("合计到账")
                    .append("<font color=\"#FF3939\">").append(entity.totalAmount).append("</font>")
                    .append("金币")
                    .toString();
            Spanned spanned = Html.fromHtml(message);
            // Type 5 uses drawable vp and type 4 uses vq.
            int resId = entity.getChargeType() == 5 ? R.drawable.vp : R.drawable.vq;

            MessageDialog.newInstance()
                    .setLayoutRes(R.layout.dh)
                    .singleButton()
                    .setImageSrc(resId)
                    .setGravity(Gravity.LEFT)
                    .setTitle(entity.getBuyTag())
                    .setMsg(spanned)
                    .setButton("", "知道了")
                    .setOnClickListener(view -> onBuyConfirmClick(entity, view))
                    .showAllowingLoss(getChildFragmentManager(),null);
        } else {
            startPurchase(entity);
        }
    }

    private void onBuyConfirmClick(PurchaseEntity entity, View view) {
        startPurchase(entity);
    }

    /**
     * productId and rmbText must be stored before showPayDialog, because both that dialog and
     * startPay read them from the fields.
     */
    private void startPurchase(PurchaseEntity entity) {
        productId = entity.getProductId();
        rmbText = String.valueOf(entity.getRmb());
        showPayDialog(entity);
        Log.i("TAG", "productId == " + productId + "   rmb == " + entity.getRmb());
    }

    /**
     * 选择充值渠道
     */
    private void showPayDialog(PurchaseEntity entity) {
        // Clearing here means a pick made for an earlier item never carries over to this one.
        eligibleCoupons.clear();
        bestCoupon = null;

        if (userCoupons != null && userCoupons.size() > 0) {
            for (int i = 0; i < userCoupons.size(); i++) {
                CouponBean.DataBean.ChargeCouponBean couponBean = userCoupons.get(i);
                // For example, a condition of 5000 fen is 50.0 yuan, so the coupon qualifies for
                // items priced at 50 yuan or more.
                double coin1 = (double) couponBean.getCondition() / 100;//原来的金额单位是分，这里显示成元
                if (coin1 <= entity.getRmb()) {
                    eligibleCoupons.add(couponBean);
                }
            }

            if (eligibleCoupons!=null && eligibleCoupons.size() > 0){

                //得到面值最大的优惠券
                bestCoupon = eligibleCoupons.get(0);
                // Only a strictly larger award replaces the current pick, so when awards tie, the
                // earliest coupon in the list wins.
                for (CouponBean.DataBean.ChargeCouponBean coupon : eligibleCoupons) {
                    if (coupon.getAward()>bestCoupon.getAward()){
                        bestCoupon = coupon;
                    }
                }
            }
        }

        String defaultSelect  ;
        // For example, condition 5000 and award 10 fill the R.string.df placeholders with "50.0"
        // and "10".
        if (bestCoupon != null){
            defaultSelect =  getString(R.string.df, String.valueOf((float)bestCoupon.getCondition() / 100), String.valueOf(bestCoupon
                    .getAward() ));
        }else {
            defaultSelect = getString(R.string.dg);
        }

        // bestCoupon is cleared at the start of each call, so it never holds a pick made for an
        // earlier item. This check makes the label follow the current eligible list as well.
        if (eligibleCoupons!=null && eligibleCoupons.size() == 0){
            defaultSelect = getString(R.string.dg);

        }

        boolean canUseCoupon = true;
        // Types 4 and 5 turn coupons off and override any label chosen above, although bestCoupon
        // is still passed to the dialog.
        if (entity.getChargeType() == 4 || entity.getChargeType() == 5) {
            canUseCoupon = false;
            defaultSelect = "不可使用充值加成券";
        }

        // Closing the dialog clears payDialog, and choosing a pay method routes to
        // handleCouponPayChildClick.
        payDialog = PayCoinDialog.newInstance(bestCoupon, eligibleCoupons);

        payDialog.setZfbAward(entity.zfbAward).setCanUseCoupon(canUseCoupon).setProductId(productId)
                .setDefaultPayType(entity.defaultPayType)
                .setAliPayAct(!TextUtils.isEmpty(purchaseItem.alipayActText))
                .setAliPayActText(purchaseItem.alipayActText)

                .setUnionPayAct(!TextUtils.isEmpty(purchaseItem.unionPayActText))
                .setUnionPayActText(purchaseItem.unionPayActText)

                .setOnCloseListener(() -> clearPayDialogOnClose()).setOnCouponPayChildClick((fragment, data, payType) -> {
                    handleCouponPayChildClick(fragment, data, payType);
                })
                .setRmbText(rmbText).setSelectInfo(defaultSelect).showAllowingLoss(getActivity().getSupportFragmentManager(), null);

    }

    /**
     * The shouldShowYoungTips check returns before anything else. WeChat and Alipay need a network
     * connection and show the order-processing dialog first, while UnionPay skips both. data is
     * the coupon chosen in the dialog and may be null.
     */
    private void handleCouponPayChildClick(ExposedDialogFragment fragment, CouponBean.DataBean.ChargeCouponBean data, int payType) {
        if (APPUtils.shouldShowYoungTips())return;
        switch (payType) {
            case PAY_WEIXIN:
                if (!APPUtils.isNetworkAvailable(App.mContext)) {
                    ToastUtil.showToast(getActivity(), "未连接到网络，请检查网络状态");
                    return;
                }
                orderDialog = DialogUtils.showOrderHandler(getActivity(), "订单正在处理，请耐心等候");
                startPay(data, PAY_WEIXIN);
                break;
            case PAY_ALIPAY:
                if (!APPUtils.isNetworkAvailable(App.mContext)) {
                    ToastUtil.showToast(getActivity(), "未连接到网络，请检查网络状态");
                    return;
                }
                orderDialog = DialogUtils.showOrderHandler(getActivity(), "订单正在处理，请耐心等候");
                startPay(data, PAY_ALIPAY);
                break;
            case PAY_YINLIAN:
                startPay(data, PAY_YINLIAN);
                break;
            default:
                break;
        }
    }

    private void handleCouponPayClick(ExposedDialogFragment fragment, CouponBean.DataBean.ChargeCouponBean data, int payType) {
        if (APPUtils.shouldShowYoungTips())return;
        switch (payType){
            case PAY_WEIXIN:
                if (!APPUtils.isNetworkAvailable(App.mContext)) {
                    ToastUtil.showToast(getActivity(), "未连接到网络，请检查网络状态");
                    return;
                }
                orderDialog = DialogUtils.showOrderHandler(getActivity(), "订单正在处理，请耐心等候");
                startPay(data, PAY_WEIXIN);
                break;
            case PAY_ALIPAY:
                if (!APPUtils.isNetworkAvailable(App.mContext)) {
                    ToastUtil.showToast(getActivity(), "未连接到网络，请检查网络状态");
                    return;
                }
                orderDialog = DialogUtils.showOrderHandler(getActivity(), "订单正在处理，请耐心等候");
                startPay(data, PAY_ALIPAY);
                break;
            case PAY_YINLIAN:
                startPay(data, PAY_YINLIAN);
                break;
            default:
                break;
        }
    }

    /**
     * 开始支付
     *
     * @param bean 优惠券
     * @param type 支付方式
     */
    private void startPay(CouponBean.DataBean.ChargeCouponBean bean, int type) {
        // The order-processing dialog is dismissed here, because no later pay step will run to
        // close it.
        if (TextUtils.isEmpty(productId)) {
            ToastUtil.show("购买项id为空，配置错误，请联系客服！");
            if (orderDialog != null) {
                orderDialog.dismissDialog();
            }
            return;
        }

        PayReqV2 payReqV2 = new PayReqV2(productId, "0", 0);

        // A null coupon or id -1 sends "0". couponId is a field, so it keeps the last value sent.
        if (bean != null &&  bean.getId() != -1) {
            couponId = String.valueOf(bean.getId());
        }else {
            couponId = "0";
        }
        payReqV2.couponRecordId = couponId;

        // WeChat sets payType 1 and UnionPay sets 22. Alipay keeps the value the PayReqV2
        // constructor gave it.
        if (type == PAY_WEIXIN){
            payReqV2.payType = 1;
        }else if (type == PAY_YINLIAN){
            payReqV2.payType = 22;
        }

        launchPay(payReqV2);
    }

    private void launchPay(PayReqV2 reqV2) {
        // ComposeManager.payV2 runs the payment. Only success posts EVENT_H5_PAY_SUCCESS, which
        // this fragment's onEventMainThread(MsgEvent) handles; a failure gets only the PayAdapter
        // default.
        ComposeManager.payV2(((BaseActivity) fragmentActivity), reqV2, new PayAdapter() {
            @Override
            public void onPayDone(boolean success, @Nullable String msg, @Nullable QueryOrderResp data) {
                super.onPayDone(success, msg, data);
                if (success){
                    EventBus.getDefault().post(MsgEvent.obtain(MyConstants.EVENT_H5_PAY_SUCCESS, data));
                }
            }
        });
    }

    private void clearPayDialogOnClose() {
        payDialog = null;
    }

    /**
     * Reports an abandoned payment for the product. Only a response with code 200 shows the
     * returned coupon image, reloads the coupons and closes the pay dialog.
     */
    private void cancelPayRequest(String productId) {
        App.retrofit.create(IBuyCoinMVP.Model.class).getGiveUpPaySendCoupon(App.myAccount.data.sessionId, productId)
                .enqueue(new NetCallback<BaseEntity<PaySendCouponEntity>>(new BaseCallBack<BaseEntity<PaySendCouponEntity>>() {
                    @Override
                    public void onResult(BaseEntity<PaySendCouponEntity> data, int errorCode) {
                        if(data != null && data.code == 200) {
                            PaySendCouponEntity paySendCouponEntity = data.data;
                            DialogUtils.showOneBtnGiveCouponDialog(getContext(), paySendCouponEntity.getImage(), null);
                            loadUserCoupons();
                            if(payDialog != null) {
                                payDialog.dismissAllowingStateLoss();
                                payDialog = null;
                            }
                        }
                    }
                }));
    }

    private void onInviteClick(View view) {
        APPUtils.jumpUrl(getContext(), "app://invitePage");
    }

    private void onBackClick(View v) {
        fragmentActivity.finish();
    }


    @Override
    protected int setContentView() {
        return R.layout.g9;
    }

    /**
     * Starts BuyActivity rather than adding this fragment directly.
     */
    public static void Open(Context context) {
        context.startActivity(new Intent(context, BuyActivity.class));
    }

    /**
     * Writes the coin count into the shared App.myAccount and redraws the balance. It then posts
     * the account, so other subscribers, including onEventMainThread(Account) here, refresh as
     * well.
     */
    private void refreshLeBi() {
        App.retrofit.create(DollService.class).getMyLeBi().enqueue(new Tcallback<BaseEntity<MyLeBiBean.Data>>() {
            @Override
            public void onCallback(BaseEntity<MyLeBiBean.Data> data, int code) {
                if (code > 0) {
                    App.myAccount.data.amount = data.data.coin;
                    refreshCoinDisplay();
                    EventBus.getDefault().post(App.myAccount);
                }
            }
        });
    }

    @Override
    public void showAliInfo(PurchaseItem data) {
        this.purchaseItem = data;
    }

    @Override
    public void showPurcharseItem(List<PurchaseEntity> data) {
        mActivity.dismissLoadingProgress();
        // Clears the loading progress started in initData.
        buyAdapter.setNewData(data);
    }

    @Override
    public void showCardItem(List<PurchaseEntity> data) {
        // A null or empty list leaves the card adapter unchanged and calls hide() with no views.
        if (data != null && data.size()>0){
            cardAdapter.setNewData(data);
        }else {
            hide();
        }


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 0 with RESULT_OK reloads the balance.
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            refreshLeBi();
        }
    }

    /**
     * On ERROR_FLAG, the recharging dialog is dismissed, queued ERROR_FLAG messages are removed
     * and an error toast is shown. Nothing happens if the dialog is not showing.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case ERROR_FLAG:
                    if (rechargeDialog != null && rechargeDialog.isShowing()) {
                        rechargeDialog.dismissDialog();
                        handler.removeMessages(ERROR_FLAG);
                        ToastUtil.showToast(getContext(), "充值异常，请联系客服");
                    }
            }
        }
    };

    private void checkStoragePermissionAndSave(View v) {
        // Looks up view s3 in the same ConstraintLayout as the tapped button, which is the benefit
        // dialog's layout.
        shareView = ((ConstraintLayout) v.getParent()).getViewById(R.id.s3);
        String[] permissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(getContext(), permissions)) {
            saveViewAsImage(shareView);
        } else {
            // Request code 639. The result comes back through onRequestPermissionsResult, which
            // forwards to EasyPermissions.
            requestPermissions(permissions, 639);
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> list) {
        saveViewAsImage(shareView);

    }

    /**
     * A denial always shows a toast. Only a permanent denial opens the dialog that leads to app
     * settings.
     */
    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> list) {
        ToastUtil.showToast(getActivity(), "已拒绝权限");
        Log.i("TAG_onPermissionsDenied", "perms ==" + list.get(0));
        if (EasyPermissions.somePermissionPermanentlyDenied(this, list)) {
            showPermissionDeniedDialog();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding lets EasyPermissions call onPermissionsGranted or onPermissionsDenied on this
        // fragment.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    private void showPermissionDeniedDialog() {
        MessageDialog.newCleanIns().setTitle("我们没有得到授予的权限").setButton("暂不授权", "去授权").setOnClickListener(view -> openAppSettings(view)).showAllowingLoss(getChildFragmentManager(), null);
    }

    /**
     * Opens the system app-details screen for this package, with request code 7534.
     */
    private void openAppSettings(View view) {
        Intent localIntent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS").setData(Uri.fromParts("package", getContext().getPackageName(), null));
        localIntent.addFlags(0);
        startActivityForResult(localIntent, 7534);
    }

    private void saveViewAsImage(View v) {
        // The bitmap takes the view's current size. createBitmap throws if the width or height is
        // 0, so the view must already be laid out.
        Bitmap bmp = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        v.draw(canvas);
        // FileUtil.saveBitmap returns an empty value on failure. The bitmap is recycled on both
        // branches once the save attempt ends.
        String temp = FileUtil.saveBitmap(getActivity(), bmp, Bitmap.CompressFormat.PNG);
        if (!TextUtils.isEmpty(temp)) {
            ToastUtil.showToast(getContext(), "已保存到相册");
            LogService.writeLog(getContext(), "已保存到相册");

            bmp.recycle();


        } else {
            ToastUtil.showToast(getContext(), "保存失败");
            LogService.writeLog(getContext(), "保存失败");

            bmp.recycle();

        }
        v.findViewById(R.id.ae8).setVisibility(View.VISIBLE);

    }

    /**
     * A cancel event with arg 0 also closes the recharging dialog. When obj is null, the first
     * cancel for a user shows a retention dialog, and every later cancel shows a toast and calls
     * cancelPayRequest. A pay-success event reloads coupons, applies any QueryOrderResp and always
     * rebuilds the task list.
     */
    public void onEventMainThread(MsgEvent msgEvent) {
        if (msgEvent.what == MyConstants.EVENT_CANCEL_WXPAY) {
            if (msgEvent.arg == 0) {
                if (rechargeDialog != null && rechargeDialog.isShowing()) {
                    rechargeDialog.dismissDialog();
                }
            }
            if (orderDialog != null && orderDialog.isShowing()) {
                orderDialog.dismissDialog();
            }
            if (msgEvent.obj == null) {
                // The key is userId + "_payed". It is set to true just below, so every later
                // cancel for that user takes the else branch.
                if (!Boolean.valueOf(MMKV.defaultMMKV().decodeBool(App.myAccount.data.userId + "_payed", false))) {
                    MessageDialog.newCleanIns()
                            .setTitle("取消支付")
                            .setMsg("充值优惠进行中，忍心错过？")
                            .setButton("邀请好友", "继续充值")
                            .setOnCancelListener(view -> onInviteClick(view))
                            .showAllowingLoss(getActivity().getSupportFragmentManager(), "");
                    MMKV.defaultMMKV().encode(App.myAccount.data.userId + "_payed", true);
                } else {
                    ToastUtil.show("取消支付");
                    cancelPayRequest(productId);
                }
            }
        }else if (msgEvent.what == MyConstants.EVENT_H5_PAY_SUCCESS){
            bestCoupon = null;
            Object obj = msgEvent.obj;
            loadUserCoupons();
            if (obj instanceof QueryOrderResp){
                onQueryOrderSuccess(((QueryOrderResp) obj));
            }
            //充值成功刷新任务列表
            loadChargeWard();
        }
    }

    /**
     * The coin count in the order response becomes the balance. Purchase items are then requested
     * again, so the page reflects the new state.
     */
    private void onQueryOrderSuccess(QueryOrderResp data) {
        if (rechargeDialog != null && rechargeDialog.isShowing()) {
            rechargeDialog.dismissDialog();
        }
        dismissPayDialog();
        App.myAccount.data.amount = data.coin;
        refreshCoinDisplay();
        EventBus.getDefault().post(App.myAccount);
        loadUserCenter();
        mPresenter.requestPurcharseItem(App.myAccount.data.sessionId, "Android", getString(R.string.l2));

    }

    /**
     * Posts the user-center data for other EventBus subscribers. This fragment has no handler for
     * MyInfo.
     */
    private void loadUserCenter() {
        App.retrofit.create(DollService.class).reqUserCenter().enqueue(new Tcallback<BaseEntity<MyInfo>>() {
            @Override
            public void onCallback(BaseEntity<MyInfo> entity, int code) {
                if (code > 0) {
                    EventBus.getDefault().post(entity.data);
                }
            }
        });
    }

    private void dismissPayDialog(){
        if (payDialog != null) {
            payDialog.dismissAllowingStateLoss();
            payDialog = null;
        }
    }

    public void onEventMainThread(Account event) {
        if (event != null) {
            refreshCoinDisplay();
        }
    }

    /**
     * Shows the recharging dialog while the order result is awaited. It is closed by
     * onQueryOrderSuccess, by a cancel event, or by ERROR_FLAG.
     */
    public void onEventMainThread(EventTypes.WeiXinPaySuccess event) {
        rechargeDialog = DialogUtils.showRecharging(getActivity());
        LogService.writeLog(getActivity(), "微信支付成功，queryOrder");
    }

    public void onEventMainThread(ReceivingBenefit receivingBenefit) {
        // setAvoidDismiss(true) keeps the dialog open when a button is pressed. One button copies
        // coupon_name and the other saves the dialog's image view to the gallery.
        MessageDialog.newInstance()
                .setLayoutRes(R.layout.fu)
                .setTitle("扫描加群主，领取专属群福利")
                .setImageUrl(receivingBenefit.coupon_type)
                .setMsg(String.format("微信号：%s", receivingBenefit.coupon_name))
                .setAvoidDismiss(true)
                .setButton("复制", "保存到相册")
                .setOnCancelListener(view -> copyCouponName(receivingBenefit, view))
                .setOnClickListener(view -> checkStoragePermissionAndSave(view))
                .showAllowingLoss(getChildFragmentManager(), null);
    }

    private void copyCouponName(ReceivingBenefit receivingBenefit, View v) {
        APPUtils.copyToClipboard(getContext(), receivingBenefit.coupon_name);
        ToastUtil.show("复制成功");
    }

    /**
     * Both coin views read the shared App.myAccount, so whatever code updates its amount must call
     * this afterwards.
     */
    private void refreshCoinDisplay() {
        tvCoin.setLeftText(App.myAccount.data.amount);
        ctvCoin.setLeftText(App.myAccount.data.amount);
    }

    /**
     * A CountDownTimer that writes the remaining time as HH:mm:ss into one TextView. When it
     * finishes, it reloads the whole task list.
     */
    private class CWTimer extends CountDownTimer {

        TextView timeView;

        public CWTimer(long millisInFuture, long countDownInterval, TextView taskTime) {
            super(millisInFuture, countDownInterval);
            timeView = taskTime;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // For example, 3,725,000 ms is 3725 s, which gives 1 hour, 62 % 60 = 2 minutes and 5
            // seconds, shown as 01:02:05. Hours are not capped, so 100 or more hours shows three
            // digits.
            long seconds = millisUntilFinished / 1000;
            long HH = seconds / 60 / 60;
            long mm = seconds / 60 % 60;
            long ss = seconds % 60 % 60;
            timeView.setText(String.format("%02d", HH) + ":" + String.format("%02d",
                    mm) + ":" + String.format("%02d", ss));
        }

        @Override
        public void onFinish() {
            // loadChargeWard cancels every timer, including this one, and rebuilds all rows from a
            // fresh request.
            loadChargeWard();
        }
    }
}
