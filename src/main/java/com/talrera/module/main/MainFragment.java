/*
 * Runs the home screen: it restores or quietly re-creates the login session, then fills a looping
 * banner pager, two countdown recommendation cards, a paged row of shortcut icons, a topic area
 * and a tab pager of doll categories, and queues the startup popups. initData restores
 * App.myAccount, reads MMKV caches when offline, builds the banner pager and listeners, then
 * either runs quietLogin or calls refresh and afterLogin directly. afterLogin pushes placeholder
 * dialog models into homeDailogManager, and requestHomeDialogs starts the requests whose callbacks
 * fill or clear those slots by integer key. The showBanner, showIcon and showWaWaType view methods
 * apply banner, icon and doll-type results and cache them under the MMKV keys that
 * loadCacheIfOffline reads back. The static isRefresh flag guards refresh across instances, MMKV
 * also holds per-user show-once flags and last-shown times for popups, and bannerHandler drives
 * banner auto-scroll every 4 seconds.
 */
package com.talrera.module.main;

import android.animation.LayoutTransition;
import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.legacy.widget.Space;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.Gson;
import com.fenrorel.agentclient.R;
import com.talrera.bean.ActivitySignEntity;
import com.talrera.bean.Data;
import com.talrera.bean.DollTypeInfo;
import com.talrera.bean.DollTypeItemInfo;
import com.talrera.bean.EventTypes;
import com.talrera.bean.HomeTimeOutIconEntity;
import com.talrera.bean.MyLeBiBean;
import com.talrera.bean.NewYearDialogInfo;
import com.talrera.bean.PurchaseEntity;
import com.talrera.bean.RegisterChannelAward;
import com.talrera.bean.Regression;
import com.talrera.bean.SensitiveInfo;
import com.talrera.bean.ThemeInfo;
import com.talrera.bean.YoungMode;
import com.talrera.bean.account.Account;
import com.talrera.bean.address.RegionWrap;
import com.talrera.bean.im.PopImgIq;
import com.talrera.bean.im.RegisterPackage;
import com.talrera.bean.im.UserCouponIq;
import com.talrera.bean.main.AdLiteral;
import com.talrera.bean.main.AdServiceInfo;
import com.talrera.bean.main.BannerBaseInfo;
import com.talrera.bean.main.BannerInfo;
import com.talrera.bean.main.FloatIconBean;
import com.talrera.bean.main.IconEntity;
import com.talrera.bean.main.MainBaseDolls;
import com.talrera.bean.other.ActInfo;
import com.talrera.bean.other.ExpireCoupon;
import com.talrera.bean.other.GameRestoreMode;
import com.talrera.bean.other.MainActBaseInfo;
import com.talrera.bean.other.QRCodeBaseInfo;
import com.talrera.bean.other.UserThematic;
import com.talrera.compose.bean.BaseEntity;
import com.talrera.compose.main.ComposeManager;
import com.talrera.compose.net.Tcallback;
import com.talrera.constant.MyConstants;
import com.talrera.module.app.App;
import com.talrera.module.app.AppConfig;
import com.talrera.module.app.MsgEvent;
import com.talrera.module.base.BaseActivity;
import com.talrera.module.base.BaseCallBack;
import com.talrera.module.base.BaseFragment;
import com.talrera.module.coin.buycoin.BuyActivity;
import com.talrera.module.common.UpdateDialog;
import com.talrera.module.common.adapter.LinearDivider;
import com.talrera.module.dolls.dollsorder.AddressContext;
import com.talrera.module.kefu.KefuWeb;
import com.talrera.module.myinfo.MyInfoFragment;
import com.talrera.module.myinfo.act.IActCenterModel;
import com.talrera.module.pay.PayUtils;
import com.talrera.net.DollService;
import com.talrera.net.NetCallback;
import com.talrera.net.ServerApi;
import com.talrera.repository.AppExecutors;
import com.talrera.service.LogService;
import com.talrera.util.APPUtils;
import com.talrera.util.Base64;
import com.talrera.util.FormatUtils;
import com.talrera.util.LogUtil;
import com.talrera.util.QuietLoginRunner;
import com.talrera.util.SensitiveWordsUtils;
import com.talrera.util.ToastUtil;
import com.talrera.util.TransitionTime;
import com.talrera.util.image.ImageUtil;
import com.talrera.view.ComposeTextView;
import com.talrera.view.CusImageView;
import com.talrera.view.CusRefreshLayout;
import com.talrera.view.FallObject;
import com.talrera.view.FallingView;
import com.talrera.view.GuideNavigator;
import com.talrera.view.KindTitleView;
import com.talrera.view.MainIndicator;
import com.talrera.view.ShapeText;
import com.talrera.view.TransImageview;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener;
import com.dorsavik.push.MixPushManager;
import com.tencent.mmkv.MMKV;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainFragment extends BaseFragment<IMainMVP.Model, MainPresenter> implements IMainMVP.View, OnRefreshListener {
    @BindView(R.id.civ_img)
    CusImageView civImg;

    public static List<ActInfo> showMyInfoList = new ArrayList<>();
    private MainActBaseInfo mainActInfo;
    /**
     * Static guard shared by all instances: refresh() starts its requests only while this is false
     * and then sets it true; onRefresh, the EVENT_MAIN_FLUSH event, a null doll-type result and
     * onDestroy set it back to false.
     */
    public static boolean isRefresh;
    /**
     * Popup inputs taken from the main activity response in requestHomeDialogs and handed to
     * showCouponDialogs, showShareDialog and showInviteDialog.
     */
    private List<ExpireCoupon> couponSendList;
    private List<ActInfo> shareActs;
    private List<ExpireCoupon> inviteCoupons;

    @BindView(R.id.appBarLayout)
    AppBarLayout appBarLayout;
    @BindView(R.id.ll_guide_group)
    LinearLayout llGuideGroup;
    @BindView(R.id.mRefreshLayout)
    CusRefreshLayout mRefreshLayout;
    @BindView(R.id.st_search)
    ShapeText stSearch;
    @BindView(R.id.tv_coin)
    ComposeTextView tvCoin;
    @BindView(R.id.banner_frame)
    ConstraintLayout bannerFrame;
    @BindView(R.id.m_banner)
    ViewPager mBanner;

    @BindView(R.id.iv_right)
    ImageView iv_right;
    @BindView(R.id.iv_left)
    ImageView iv_left;
    @BindView(R.id.dollPager)
    ViewPager dollPager;
    @BindView(R.id.tv_count_down_left)
    TextView tv_count_down_left;
    @BindView(R.id.tv_count_down_right)
    TextView tv_count_down_right;
    @BindView(R.id.card_left)
    View card_left;
    @BindView(R.id.card_right)
    View card_right;
    @BindView(R.id.cons_live)
    View cons_live;
    @BindView(R.id.cons_topic)
    ConstraintLayout cons_topic;
    @BindView(R.id.fv)
    FallingView fv;
    @BindView(R.id.dav)
    DisplayAdsView dav;
    /**
     * Holds the last floating-icon response whose code is 200; being static, it outlives this
     * fragment instance and is replaced on each later successful handlerTask call.
     */
    public static FloatIconBean floatIconBean;
    @BindView(R.id.iv_kefu)
    ImageView ivKefu;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.iv_app)
    ImageView iv_app;
    @BindView(R.id.cateIndicator)
    MagicIndicator cateIndicator;
    @BindView(R.id.guideNavigator)
    GuideNavigator guideNavigator;
    @BindView(R.id.view_indicator_bg)
    View view_indicator_bg;
    private final int mode = 1;
    public List<DollTypeItemInfo> dollTypes = new ArrayList<>();
    /**
     * Image paths for the falling effect; the single empty default means a theme animation without
     * commas keeps length 1, so the one image loaded by loadFallImage is handed to fv with a count
     * of 30.
     */
    String[] animations = {""};
    /**
     * Collects one FallObject per successfully loaded image; loadFallImage passes the list on only
     * at the moment its size equals animations.length.
     */
    ArrayList<FallObject> fallObjects = new ArrayList<>();

    /**
     * Timers for the left and right recommendation cards, kept so a new banner result or a card
     * without countdown can cancel the running one before starting another.
     */
    CountDownTimer leftCountDown = null;
    CountDownTimer rightCountDown = null;
    /**
     * Coupon from the main activity response; showCouponDialogs fills dialog key 7 with it when
     * non-null and clears key 7 otherwise.
     */
    private ExpireCoupon couponInfo;
    /**
     * Index of the business coupon read by showBusinessCouponDialog; its value is also written to
     * the log when the coupon list is empty.
     */
    int couponIndex = 0;
    /**
     * Set by a pull refresh or the flush event so the next doll-type result also reloads the
     * visible doll page and its neighbours; showWaWaType clears it at the end whatever the result.
     */
    private boolean wawaRefreshing;
    /**
     * True when the launching bundle carries from_welcome_activity, which forces the quietLogin
     * path in initData even with a saved session.
     */
    private boolean fromWelcome = false;
    /**
     * Result of loadCacheIfOffline; false makes setupBannerPager build banner pages from the
     * cached list straight away.
     */
    private boolean networkAvailable;
    private MyWaWaPagerAdapter wawaPagerAdapter;
    /**
     * Banner data as the pager sees it: with two or more real banners it holds a copy of the last
     * one at the front and of the first one at the end, so A,B,C is stored as C,A,B,C,A.
     */
    private List<BannerInfo> banners = new ArrayList<>();
    private GuidePageAdapter bannerAdapter;
    /**
     * One inflated item view per entry of banners, padding entries included; GuidePageAdapter
     * reuses these by position instead of inflating on each bind.
     */
    private List<View> bannerViews = new ArrayList<>();
    private Handler taskHandler = new Handler();
    @BindView(R.id.space)
    View spaceIcon;
    @BindView(R.id.rv_icon)
    RecyclerView rvIcon;
    @BindView(R.id.cl_icon)
    View clIcon;
    @BindView(R.id.sp_icon)
    Space sp_icon;

    /**
     * Backing list of MyWaWaPagerAdapter and, through it, of the tab strip; updateDollTypes
     * replaces its contents in place and loadCacheIfOffline fills it when offline.
     */
    private List<DollTypeItemInfo> dollTypeList = new ArrayList<>();
    /**
     * Activities that passed the frequency check and are not placed on the home page; cleared and
     * rebuilt on each successful main activity response.
     */
    private List<ActInfo> popActList = new ArrayList<>();
    private int pendingCount = 0;
    private int pendingTotal = 0;
    /**
     * Accumulated from main activity responses by addAll; dispatchActivityDialogs matches each
     * popup activity against purchaseItems by product id.
     */
    private List<ActInfo> activities = new ArrayList<>();
    private List<PurchaseEntity> purchaseItems = new ArrayList<>();
    /**
     * Handed to iconAdapter when it is built in initData, after loadCacheIfOffline may already
     * have filled it from the cache.
     */
    private List<IconEntity.Data.DataBean> iconList = new ArrayList<>();
    /**
     * Number of real banners, without the two looping copies; it sets the dot count in
     * updateGuideDots and bounds the dot loop in HeadViewPagerListener.
     */
    private int bannerCount;
    private BaseQuickAdapter iconAdapter;
    /**
     * Handler created with the constructing thread's looper: message 1 moves the banner pager to
     * arg1 with the default smooth scroll. It also runs bannerTick, the delayed new-year fill and
     * the delayed search hide, so removeCallbacksAndMessages(null) in onHiddenChanged or onDestroy
     * cancels all of them together.
     */
    private Handler bannerHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                int currentItem = msg.arg1;
                mBanner.setCurrentItem(currentItem);
            }
        }
    };

    /**
     * Business coupons appended from each main activity response; showBusinessCouponDialog reads
     * the entry at couponIndex.
     */
    private List<ExpireCoupon> businessCoupons = new ArrayList<>();
    private Regression regressionInfo = null;
    /**
     * Created in initData before either login path runs, because afterLogin and every popup
     * callback pass their data to it by integer key.
     */
    public HomeDialogManager homeDailogManager;

    public MainFragment() {
    }

    /**
     * Lets onStart skip getLebi on the first start only; each later start refreshes the coin
     * balance from the server.
     */
    private boolean firstStart = true;

    /**
     * Turns on CHANGING animations for bannerFrame so layout changes inside it, such as the search
     * box appearing, animate; an existing LayoutTransition is reused instead of replaced.
     */
    private void enableBannerTransition() {
        if (bannerFrame.getLayoutTransition() == null) {
            LayoutTransition layoutTransition = new LayoutTransition();
            layoutTransition.enableTransitionType(LayoutTransition.CHANGING);
            bannerFrame.setLayoutTransition(layoutTransition);
        } else {
            bannerFrame.getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);
        }
    }

    /**
     * Fires the startup popup requests in parallel; each callback either passes its data to
     * homeDailogManager under a fixed key or clears that key, matching the placeholders
     * pushDialogModels queued just before. The callbacks can complete in any order.
     */
    private void requestHomeDialogs() {
        App.retrofit.create(DollService.class).reqUserRegisterData().enqueue(new Tcallback<BaseEntity<RegisterPackage>>() {
            @Override
            public void onCallback(@NonNull BaseEntity<RegisterPackage> registerPackageBaseEntity, int code) {
            }
        }.acceptNullData(true));

        LogUtil.i("\u5f39\u7a97\u961f\u5217\u7ba1\u7406\uff1a\u5f00\u59cb\u8bf7\u6c42\u5f39\u6846");
        // Key 12 is filled only while TransitionTime.isNewYear(3) holds and the MMKV flag keyed by
        // user id and today's formatted date is true or absent; in every other case it is cleared.
        if (TransitionTime.isNewYear(3)) {
            String today = TransitionTime.formartTime(System.currentTimeMillis());
            boolean isNewYearDialog = MMKV.defaultMMKV().decodeBool("newyear" + Account.curUid() + today, true);

            if (isNewYearDialog) {
                // Posted on bannerHandler with a 200 ms delay, so hiding or destroying the
                // fragment before then removes this pending fill.
                bannerHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        homeDailogManager.fillToken(new NewYearDialogInfo(), 12);
                    }
                }, 200);
            } else {
                homeDailogManager.clearToken(NewYearDialogInfo.class, 12);
            }
        } else {
            homeDailogManager.clearToken(NewYearDialogInfo.class, 12);
        }


        // Game restore: statuses 3, 4 and 5, and 7 and 8, fill key 11; any other status or a
        // failed call (code not above 0) leaves isRestore false and clears the key.
        App.retrofit.create(DollService.class).reqGameRestore().enqueue(new com.talrera.net.Tcallback<BaseEntity<GameRestoreMode>>() {
            @Override
            public void onCallback(@NonNull BaseEntity<GameRestoreMode> gameRestoreModeBaseEntity, int code) {
                boolean isRestore = false;
                if (code > 0) {
                    GameRestoreMode info = gameRestoreModeBaseEntity.data;

                    if ((info.status > 2 && info.status < 6) || info.status == 7 || info.status == 8) {

                        homeDailogManager.fillToken(info, 11);

                        // While the restore popup is queued, an update dialog that is showing is
                        // dismissed; it is looked up by the tag update in the fragment manager
                        // that holds this fragment's parent.
                        if (homeDailogManager.isShowUpdate()) {
                            Fragment fragment = getParentFragment().getParentFragmentManager().findFragmentByTag("update");
                            if (fragment != null && fragment instanceof UpdateDialog) {
                                ((UpdateDialog) fragment).dismissAllowingStateLoss();
                            }
                        }
                        isRestore = true;
                    }
                }

                if (!isRestore) {
                    homeDailogManager.clearToken(GameRestoreMode.class, 11);
                }
            }
        });


        // The youngPop switch in the account's switch data decides whether checkYoungMode runs at
        // all; with it off, key 1 is cleared directly.
        if (App.myAccount.data.switchData.youngPop) {
            checkYoungMode();
        } else {
            homeDailogManager.clearToken(YoungMode.class, 1);

        }

        // Channel register award: key 2 is filled only when the call succeeds and data.awardPop is
        // non-null; a failed call, a null entity or data, or a null awardPop all clear it.
        App.retrofit.create(DollService.class).reqRegisterChannerAward().enqueue(new Tcallback<BaseEntity<RegisterChannelAward>>() {
            @Override
            public void onCallback(@NonNull BaseEntity<RegisterChannelAward> registerChannelAwardBaseEntity, int code) {
                LogUtil.i("\u5f39\u7a97\u961f\u5217\u7ba1\u7406\uff1a\u8bf7\u6c42\u5230\u6e20\u9053\u6ce8\u518c\u5956\u52b1");
                if (code > 0) {
                    if (registerChannelAwardBaseEntity != null && registerChannelAwardBaseEntity.data != null) {
                        RegisterChannelAward.RegAwardInfo info = registerChannelAwardBaseEntity.data.awardPop;

                        if (info != null) {
                            homeDailogManager.fillToken(info, 2);
                            return;
                        } else {
                            homeDailogManager.clearToken(RegisterChannelAward.RegAwardInfo.class, 2);
                        }
                    } else {
                        homeDailogManager.clearToken(RegisterChannelAward.RegAwardInfo.class, 2);
                    }
                } else {
                    homeDailogManager.clearToken(RegisterChannelAward.RegAwardInfo.class, 2);
                }
            }
        }.acceptNullData(true));

        // Sign-in data is requested through the presenter; showActivitySignData below is the view
        // method that fills or clears key 17 for such data.
        requestActivitySign();

        // The server receives this user's last successful request time in seconds as a string,
        // defaulting to 0; a successful response stores the current time back under the same
        // per-user key.
        String lastRequestTime = MMKV.defaultMMKV().decodeString("main_wwj_act_request_time" + App.myAccount.data.userId, "0");
        App.retrofit.create(IActCenterModel.class).getMainActData(lastRequestTime).enqueue(new com.talrera.net.Tcallback<BaseEntity<MainActBaseInfo>>() {
            @Override
            public void onCallback(@NonNull BaseEntity<MainActBaseInfo> mainActBaseInfoBaseEntity, int code) {
                if (code > 0) {
                    mainActInfo = mainActBaseInfoBaseEntity.data;
                    MMKV.defaultMMKV().encode("main_wwj_act_request_time" + App.myAccount.data.userId, System.currentTimeMillis() / 1000 + "");

                    // Key 10 is filled with the regression info only when it exists and carries a
                    // non-empty reward list.
                    if (mainActInfo.regression != null && mainActInfo.regression.rewardList != null && !mainActInfo.regression.rewardList.isEmpty()) {
                        homeDailogManager.fillToken(mainActInfo.regression, 10);
                    } else {
                        homeDailogManager.clearToken(RegisterPackage.class, 10);
                    }


                    // Purchase items, then charge-window activities, then regular activities are
                    // appended to the fragment's lists.
                    if (mainActInfo.getPurchaseItems() != null && !mainActInfo.getPurchaseItems().isEmpty()) {
                        purchaseItems.addAll(mainActInfo.getPurchaseItems());
                    }

                    if (mainActInfo.getChargeWindow() != null) {
                        activities.addAll(mainActInfo.getChargeWindow());
                    }
                    activities.addAll(mainActInfo.getActivity());

                    couponInfo = mainActInfo.getCoupon();
                    couponSendList = mainActInfo.couponSend;
                    // popActList is rebuilt from all accumulated activities: one qualifies when
                    // needShowAct accepts its stored last time and frequency and its position is
                    // not home.
                    popActList.clear();
                    if (activities != null && !activities.isEmpty()) {
                        for (ActInfo act : activities) {
                            String showAll = MMKV.defaultMMKV().decodeString(App.myAccount.data.userId + act.getId(), "");
                            String frequency = act.getFrequency();
                            // Every activity gets the current time in seconds as its last time,
                            // and that time is stored whether or not the activity qualified, so
                            // the next response compares against this moment.
                            act.setLastTime(System.currentTimeMillis() / 1000 + "");
                            if (TransitionTime.needShowAct(showAll, frequency, 0) && !TextUtils.equals("home", act.getPosition())) {
                                popActList.add(act);
                            }
                            MMKV.defaultMMKV().encode(App.myAccount.data.userId + act.getId(), act.getLastTime());
                        }
                    }
                    // With the activity list ready, the remaining popups are resolved in this
                    // order: time-limited welfare (key 3), activities (keys 4 and 5), coupons (6
                    // and 7), share (13), invite (14) and business coupons (15 and 16).
                    requestTimeOutIcon(false);
                    dispatchActivityDialogs();

                    showCouponDialogs(couponSendList);

                    shareActs = mainActInfo.getShare();
                    showShareDialog(shareActs);
                    inviteCoupons = mainActInfo.inviteReward;
                    showInviteDialog();



                    businessCoupons.addAll(mainActInfo.getSendBusinessCoupon());
                    showBusinessCouponDialog();
                }
            }
        });

        // Ad popups for the page scene: only the first entry of popUpList fills key 8; an empty or
        // null list, or a failed call, clears it.
        App.retrofit.create(DollService.class).reqAdService("ly", -1, AdLiteral.Scene.Page.ordinal(), null).enqueue(new com.talrera.net.Tcallback<BaseEntity<AdServiceInfo>>() {
            @Override
            public void onCallback(@NonNull BaseEntity<AdServiceInfo> adServiceInfoBaseEntity, int code) {
                if (code > 0) {
                    List<AdServiceInfo.AdServiceInnerInfo> list = adServiceInfoBaseEntity.data.popUpList;
                    if (list != null && !list.isEmpty()) {
                        AdServiceInfo.AdServiceInnerInfo info = list.get(0);
                        homeDailogManager.fillToken(info, 8);
                    } else {
                        homeDailogManager.clearToken(AdServiceInfo.AdServiceInnerInfo.class, 8);
                    }
                } else {
                    homeDailogManager.clearToken(AdServiceInfo.AdServiceInnerInfo.class, 8);

                }
            }
        });
    }

    /**
     * Returns whether the network is up; only when it is down does it refill banners, dollTypeList
     * and iconList from their MMKV JSON caches, leaving a list as it was when its cache parses to
     * null or empty. It must run before setupBannerPager and before the icon adapter is built,
     * since both read these lists.
     */
    private boolean loadCacheIfOffline() {
        boolean isAvailable = APPUtils.isNetworkAvailable(App.mContext);
        if (!isAvailable) {
            List<BannerInfo> bannerList = JSON.parseArray(MMKV.defaultMMKV().decodeString("main_banner"), BannerInfo.class);
            if (bannerList != null && !bannerList.isEmpty()) {
                banners.clear();
                banners.addAll(bannerList);
                bannerCount = banners.size();
            }

            // This local list shadows the dollTypes field; the cached types go into dollTypeList,
            // which is the list the doll pager reads.
            List<DollTypeItemInfo> dollTypes = JSON.parseArray(MMKV.defaultMMKV().decodeString("main_wawa_type"), DollTypeItemInfo.class);
            if (dollTypes != null && !dollTypes.isEmpty()) {
                this.dollTypeList.clear();
                this.dollTypeList.addAll(dollTypes);
            }

            List<IconEntity.Data.DataBean> icons = JSON.parseArray(MMKV.defaultMMKV().decodeString("main_wawa_icon"), IconEntity.Data.DataBean.class);
            if (icons != null && !icons.isEmpty()) {
                iconList.clear();
                iconList.addAll(icons);
            }
        }
        return isAvailable;
    }

    /**
     * Keeps the province list in AddressContext current: when the stored region version is missing
     * or differs from addressVersion in switch data it downloads regions, otherwise it parses the
     * cached JSON on the disk executor. A failed call, an empty list or a parse error falls back
     * to the default address.
     */
    public void handleAddress() {
        String regionVersion = MMKV.defaultMMKV().decodeString("region_version");
        if (TextUtils.isEmpty(regionVersion) || !TextUtils.equals(App.myAccount.data.switchData.addressVersion, regionVersion)) {
            App.retrofit.create(DollService.class).region(App.myAccount.data.sessionId).enqueue(new Callback<RegionWrap>() {
                @Override
                public void onFailure(Call<RegionWrap> call, Throwable t) {
                    useDefaultAddress();
                    System.out.println("throw:" + t.getMessage());
                }

                @Override
                public void onResponse(Call<RegionWrap> call, Response<RegionWrap> response) {
                    RegionWrap regionWrap = response.body();
                    // A detached fragment or a response code other than 200 stops here without
                    // touching the cache, so the stored version stays as it was and the next call
                    // compares against it again.
                    if (getActivity() == null || regionWrap.code != 200) {
                        return;
                    }
                    // Parsing and the MMKV writes run on the disk executor rather than in the
                    // response callback.
                    AppExecutors.diskIO().execute(new Runnable() {
                        @Override
                        public void run() {
                            if (APPUtils.isListEmpty(regionWrap.data.address)) {
                                useDefaultAddress();
                            } else {
                                AddressContext.setProvinces(regionWrap.data.address);
                                // The whole response is cached and the version recorded only after
                                // a non-empty address list, so an empty response leaves the stored
                                // version unchanged.
                                MMKV.defaultMMKV().encode("citys", new Gson().toJson(regionWrap));
                                MMKV.defaultMMKV().encode("region_version", regionWrap.data.addressVersion);
                            }
                        }
                    });
                }
            });
        } else {
            AppExecutors.diskIO().execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        String citys = MMKV.defaultMMKV().decodeString("citys");
                        RegionWrap regionWrap = new Gson().fromJson(citys, RegionWrap.class);
                        if (APPUtils.isListEmpty(regionWrap.data.address)) {
                            useDefaultAddress();
                        } else {
                            AddressContext.setProvinces(regionWrap.data.address);
                        }
                    } catch (Exception e) {
                        // The catch covers a missing or unparsable cache, including a null wrapper
                        // from an absent key, and falls back to the default address.
                        useDefaultAddress();
                    }
                }
            });
        }

    }

    /**
     * Loads the floating-icon configuration; with icon true the host activity's loading progress
     * is shown before the call and dismissed when it succeeds or fails. A body with code 200 is
     * stored in floatIconBean and its homepage entry handed to dav; any exception while reading
     * the response is only printed.
     */
    public void handlerTask(boolean icon) {
        if (icon) {
            ((BaseActivity) fragmentActivity).showLoadingProgress();
        }
        App.retrofit.create(DollService.class).float_icon().enqueue(new Callback<FloatIconBean>() {
            @Override
            public void onFailure(Call<FloatIconBean> call, Throwable t) {
                if (icon)
                    ((BaseActivity) getActivity()).dismissLoadingProgress();
            }

            @Override
            public void onResponse(Call<FloatIconBean> call, Response<FloatIconBean> response) {
                try {
                    if (icon)
                        ((BaseActivity) getActivity()).dismissLoadingProgress();

                    if (response.body().code == 200) {
                        floatIconBean = response.body();
                        try {
                            dav.load(floatIconBean.data.homepage);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void useDefaultAddress() {
        AddressContext.getDetaulAddress();
    }

    /**
     * Fallback word list from the bundled asset: only its first line is read, then cached in MMKV
     * and split on commas into SensitiveWordsUtils. A read error is logged and leaves the word
     * list untouched; the stream is closed in finally either way.
     */
    private void loadLocalSensitiveWords() {
        AssetManager assetManager = App.mContext.getAssets();
        StringBuffer buffer = new StringBuffer();
        InputStream inputStream = null;
        try {
            inputStream = assetManager.open("senstiveword.txt");
            String words = buffer.append(new BufferedReader(new InputStreamReader(inputStream)).readLine()).toString();
            MMKV.defaultMMKV().encode("save_sensitive_world", words);
            SensitiveWordsUtils.init(Arrays.asList(words.split(",")));
            LogService.writeLog(App.mContext, "\u8bfb\u53d6\u672c\u5730\u654f\u611f\u8bcd\u6210\u529f");
        } catch (Exception e) {
            LogService.writeLog(App.mContext, "\u89e3\u6790\u654f\u611f\u8bcd\u6587\u4ef6\u5931\u8d25 " + e.getMessage());
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * A non-empty stored version equal to sensitiveWordVersion means no request: the cached words
     * are used, or the asset if the cache is empty. Otherwise the words are fetched,
     * Base64-decoded, cached and applied. Example: stored version 3 with switch version 3 skips
     * the network, while stored 3 with switch 4 requests a new list.
     */
    private void checkSensitiveWords() {
        String version = MMKV.defaultMMKV().decodeString("_v_s_w_d", "");
        if (version.length() > 0 && version.equals(App.myAccount.data.switchData.sensitiveWordVersion)) {
            LogUtil.d("\u654f\u611f\u8bcd\u7248\u672c\u53f7\u4e00\u81f4");
            String words = MMKV.defaultMMKV().decodeString("save_sensitive_world", "");
            if (!TextUtils.isEmpty(words)) {
                LogUtil.d("\u654f\u611f\u8bcd\u7248\u672c\u53f7\u4e00\u81f4,\u5b58\u6709\u654f\u611f\u8bcd\u5e93,\u5f00\u59cb\u89e3\u6790...");
                SensitiveWordsUtils.init(Arrays.asList(words.split(",")));
            } else {
                loadLocalSensitiveWords();
            }
            return;
        }
        App.retrofit.create(IMainMVP.Model.class).getSensitiveWorld().enqueue(new com.talrera.net.Tcallback<BaseEntity<SensitiveInfo>>() {
            @Override
            public void onCallback(@NonNull BaseEntity<SensitiveInfo> sensitiveInfoBaseEntity, int code) {
                if (code > 0) {
                    // The version is saved before the text is checked, so a successful call with
                    // empty text still marks this version as current while the asset list is used.
                    if (!TextUtils.isEmpty(App.myAccount.data.switchData.sensitiveWordVersion)) {
                        MMKV.defaultMMKV().encode("_v_s_w_d", App.myAccount.data.switchData.sensitiveWordVersion);
                    }
                    if (!TextUtils.isEmpty(sensitiveInfoBaseEntity.data.text)) {
                        String words = new String(Base64.decode(sensitiveInfoBaseEntity.data.text));
                        MMKV.defaultMMKV().encode("save_sensitive_world", words);
                        SensitiveWordsUtils.init(Arrays.asList(words.split(",")));
                    } else {
                        loadLocalSensitiveWords();
                    }
                }
            }
        }.acceptNullData(true));
    }

    /**
     * Runs once per isRefresh cycle: asks the presenter for banners, icons and doll types and
     * loads the user's topic list. The flag stays true afterwards, so a caller must reset it first
     * to force another round, as onRefresh and the flush event do.
     */
    private void refresh() {
        try {
            if (!isRefresh) {
                isRefresh = true;
                mPresenter.getBanner();
                mPresenter.getHomeIcon();
                mPresenter.getWaWaType();
                App.retrofit.create(ServerApi.class).userThematic(App.myAccount.data.sessionId).enqueue(new Callback<UserThematic>() {
                    @Override
                    public void onResponse(Call<UserThematic> call, Response<UserThematic> response) {
                        // The pull-to-refresh spinner stops as soon as the topic response arrives,
                        // before its body is parsed.
                        mRefreshLayout.finishRefresh();
                        try {
                            if (response.body() != null) {
                                UserThematic thematic = response.body();
                                List<UserThematic.Data.ThematicList> list = thematic.data.list;
                                if (list != null && list.size() > 0) {
                                    // A non-empty list adds a new MainTopicFragment into fl_topic
                                    // and shows the topic area; commitAllowingStateLoss lets the
                                    // commit proceed even after the fragment state has been saved.
                                    // An empty list hides the area.
                                    MainTopicFragment topicFragment = MainTopicFragment.newInstance(thematic.data.list);
                                    getChildFragmentManager().beginTransaction()
                                            .add(R.id.fl_topic, topicFragment).commitAllowingStateLoss();
                                    show(cons_topic);
                                } else {
                                    hide(cons_topic);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<UserThematic> call, Throwable t) {
                        LogUtil.d(t.getMessage());
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs in again with the stored login token. QuietLoginRunner's lock makes a second call
     * return at once while one is in flight; success replaces App.myAccount, saves it, starts
     * refresh(), then loads switch data, and afterLogin runs only after that second call succeeds.
     */
    private void quietLogin() {
        if (QuietLoginRunner.isLock()) {
            return;
        }
        QuietLoginRunner.lock.locking = true;
        HashMap map = new HashMap<>();
        map.put("accessToken", "");
        map.put("avatar", "");
        map.put("brand", Build.BRAND);
        map.put("channelName", MixPushManager.getInstance().getPushType());
        map.put("channelToken", MixPushManager.getInstance().getPushToken());
        map.put("imei", MyConstants.IMEI);
        map.put("invitor", "");
        map.put("ipv6", App.ipv6);
        map.put("loginToken", App.myAccount.data.token);
        map.put("loginType", "sysToken");
        map.put("model", Build.MODEL);
        map.put("modelVersion", Build.VERSION.RELEASE);
        map.put("nickName", "");
        map.put("openId", "");
        map.put("verifyCode", "");
        map.put("requestId", System.currentTimeMillis() + "_" + APPUtils.getRandomCharAndNumr(2));
        map.put("appname", App.app.getString(R.string.app_name));
        map.put("downFrom", App.downLoadUrl);
        map.put("version", App.curVersion);
        map.put("platform", "Android");
        map.put("system", App.system);
        map.put("phoneCarriers", APPUtils.getPhoneCarriers());
        App.retrofit.create(LoginModel.class).quietLogin(map).enqueue(new com.talrera.net.Tcallback<BaseEntity<Data>>() {
            @Override
            public void onCallback(@NonNull BaseEntity<Data> dataBaseEntity, int code) {
                mRefreshLayout.finishRefresh();
                // The lock is released whenever this callback runs, success or failure, so a later
                // quietLogin can try again.
                QuietLoginRunner.lock.locking = false;
                if (code > 0) {
                    Account account = new Account();
                    account.data = dataBaseEntity.data;
                    App.myAccount = account;
                    // The download source is copied onto the new account before it is serialized
                    // to MMKV below.
                    account.data.downFrom = App.downLoadUrl;
                    try {
                        Map loginData = new HashMap<>();
                        loginData.put("name", App.myAccount.data.nick);
                        APPUtils.eventPointLoginMap(App.myAccount.data.userId, loginData);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // refresh() starts with the new session while switch data is still loading.
                    refresh();
                    MMKV.defaultMMKV().encode("save_my_account_data", JSON.toJSONString(App.myAccount));
                    LogService.uploadLog(getContext());
                    App.retrofit.create(DollService.class).reqSwitchData().enqueue(new com.talrera.net.Tcallback<BaseEntity<Data.SwitchData>>() {
                        @Override
                        public void onCallback(@NonNull BaseEntity<Data.SwitchData> switchDataBaseEntity, int switchCode) {
                            if (switchCode > 0) {
                                App.myAccount.data.switchData = switchDataBaseEntity.data;
                                MMKV.defaultMMKV().encode("save_my_account_data", JSON.toJSONString(App.myAccount));
                                afterLogin();
                                try {
                                    Data data = App.myAccount.data;
                                    // New users with home_switch 1 are moved to the doll tab given
                                    // by index; the jump is posted to the pager's message queue
                                    // rather than applied inside the callback, and a non-numeric
                                    // index is caught.
                                    if (data.newUser && TextUtils.equals(data.home_switch, "1")) {
                                        dollPager.post(() -> dollPager.setCurrentItem(Integer.parseInt(App.myAccount.data.index)));
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Runs once an account with a session is in place: starts the floating icon, IM, any pending
     * push jump, the popup queue, the coin label and several config loads. pushDialogModels must
     * come before requestHomeDialogs so the placeholders exist when the request callbacks fill or
     * clear their keys.
     */
    private void afterLogin() {
        handlerTask(true);
        ComposeManager.restartIM(QuietLoginRunner.lock);
        // A push link saved before login is opened, then cleared so a later afterLogin does not
        // open it again.
        if (!TextUtils.isEmpty(MyConstants.Push_Jump_Url)) {
            String jumpUrl = MyConstants.Push_Jump_Url;
            APPUtils.jumpUrl(fragmentActivity, jumpUrl);
            MyConstants.Push_Jump_Url = null;
        }
        ComposeManager.injectBuglyInfo(MyConstants.IMEI, Account.curUid());
        pushDialogModels();
        requestHomeDialogs();
        tvCoin.setLeftText(App.myAccount.data.amount);
        APPUtils.activateUser();
        PayUtils.reqWxConfig();
        requestInviteQrCode();
        Data data = App.myAccount.data;
        Data.SwitchData switchData = data.switchData;
        // The customer-service switch is copied onto the account data and decides whether the
        // service icon shows; the default pay type is copied over as well.
        boolean hasKefu = data.hasKefu = switchData.customerService;
        data.defaultSelectedPayType = switchData.defaultSelectedPayType;
        ivKefu.setVisibility(hasKefu ? View.VISIBLE : View.GONE);
        if (tvName != null) {
            updateBrandView();
        }
        checkSensitiveWords();
        handleAddress();
    }

    /**
     * Order matters here: the account must be restored before any field of App.myAccount is read,
     * loadCacheIfOffline must precede setupBannerPager, and initListeners creates wawaPagerAdapter
     * before refresh can deliver doll types.
     */
    @Override
    protected void initData() {
        // Cold start with no account in memory: the last saved JSON is parsed, and only its length
        // is logged.
        if (App.myAccount == null) {
            String json = MMKV.defaultMMKV().decodeString("save_my_account_data", "");
            int jsonLength = TextUtils.isEmpty(json) ? 0 : json.length();
            LogService.writeLog(getContext(), "MainFragment:" + jsonLength);
            LogUtil.i("--MainFragment myAccountString-->" + jsonLength);
            App.myAccount = JSON.parseObject(json, Account.class);
        }
        // getArguments() is dereferenced directly, so this fragment must be created with an
        // arguments bundle.
        fromWelcome = getArguments().getBoolean("from_welcome_activity", false);
        networkAvailable = loadCacheIfOffline();

        AppConfig.initDataBase(App.myAccount.data.userId);
        homeDailogManager = new HomeDialogManager((HomeActivity) getActivity());
        setupBannerPager();
        initListeners();
        // A launch from the welcome screen or an empty session goes through quietLogin, which
        // itself calls refresh and, after switch data, afterLogin; otherwise the saved session is
        // used at once.
        if (fromWelcome || TextUtils.isEmpty(App.myAccount.data.sessionId)) {
            quietLogin();
        } else {
            refresh();
            afterLogin();
            try {
                if (App.myAccount.data.newUser && TextUtils.equals(App.myAccount.data.home_switch, "1")) {
                    gotoIndexPager(Integer.parseInt(App.myAccount.data.index));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(fragmentActivity);
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        rvIcon.setLayoutManager(linearLayoutManager);
        // Each icon shows its image and title; a click opens its link and reports BannerClick with
        // the icon's adapter position as rank.
        iconAdapter = new BaseQuickAdapter<IconEntity.Data.DataBean, BaseViewHolder>(R.layout.item_home_icon, iconList) {

            @Override
            protected void convert(BaseViewHolder helper, IconEntity.Data.DataBean item) {
                ImageView imageView = helper.getView(R.id.iv_icon);
                ImageUtil.loadInto(getContext(), item.getIcon(), imageView);
                helper.setText(R.id.tv_icon_title, item.getDesci());

                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        APPUtils.jumpUrl(getContext(), item.getLink());
                        Map<String, Object> data = new HashMap<>();
                        data.put("banner_name", item.getDesci());
                        data.put("banner_id", item.getActivityId());
                        data.put("url", item.getLink());
                        data.put("banner_rank", helper.getAdapterPosition());
                        APPUtils.eventPoint("BannerClick", data);
                    }
                });
            }
        };
        rvIcon.setAdapter(iconAdapter);
        int lineSpace = APPUtils.getWidth(getContext(), 2);
        int edgeSize = APPUtils.getWidth(getContext(), 5.9f);
        rvIcon.addItemDecoration(new LinearDivider(lineSpace, edgeSize, lineSpace));
        rvIcon.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Takes the last visible position and maps it to the first page i whose range from
                // i*4 to (i+1)*4 contains it; position 6 selects page 1, while position 4 matches
                // page 0 first.
                int firstVisibleItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
                LogUtil.d("\u53ef\u89c1\u7684firstItemPosition" + firstVisibleItemPosition);
                int index = 0;
                for (int i = 0; i < guideNavigator.getPageSize(); i++) {
                    if (firstVisibleItemPosition >= i * 4 && firstVisibleItemPosition <= (i + 1) * 4) {
                        index = i;
                        break;
                    }
                }

                guideNavigator.onPageSelected(index);
            }
        });
    }

    /**
     * EventBus registration spans onCreate to onDestroy, so events still reach this fragment while
     * its view is hidden.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears banner ticks, pending banner messages and delayed popups, and resets the static
        // guard so a new instance can refresh.
        bannerHandler.removeCallbacksAndMessages(null);
        taskHandler.removeCallbacksAndMessages(null);
        isRefresh = false;
        EventBus.getDefault().unregister(this);
    }

    /**
     * REFRESH_AMOUNT reloads the coin balance, the welfare refresh event reloads the welfare entry
     * without touching the popup queue, and EVENT_MAIN_FLUSH_ONLY_CURRENT reloads only the doll
     * page on screen.
     */
    public void onEventMainThread(MsgEvent event) {
        switch (event.what) {
            case MyConstants.REFRESH_AMOUNT:
                getLebi();
                break;
            case MyConstants.EVENT_TimeLimit_Welfare_Refresh:
                requestTimeOutIcon(true);
                break;
            case MyConstants.EVENT_MAIN_FLUSH_ONLY_CURRENT:
                ((MainWawaFragment) wawaPagerAdapter.getItem(dollPager.getCurrentItem())).refresh(true);
                break;
        }
    }

    /**
     * Hiding stops banner auto-scroll and any other pending bannerHandler work; showing again
     * reloads the coins, restarts auto-scroll and reloads the floating icon without a loading
     * indicator.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            bannerHandler.removeCallbacksAndMessages(null);
        } else {
            getLebi();
            startBannerScroll();
            handlerTask(false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (AppConfig.ENABLE_DATA_DOT)
            MobclickAgent.onPageEnd(getActivity().getLocalClassName());
    }

    /**
     * Pull-to-refresh resets the guard so refresh() runs again, marks doll pages for reload and
     * refreshes the welfare entry in the mode that leaves popup key 3 alone.
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        isRefresh = false;
        wawaRefreshing = true;
        refresh();
        requestTimeOutIcon(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (AppConfig.ENABLE_DATA_DOT)
            MobclickAgent.onPageStart(getActivity().getLocalClassName());

        try {
            tvCoin.setLeftText(App.myAccount.data.amount);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (!firstStart) {
            getLebi();
        }
        firstStart = false;
    }


    /**
     * Clicks on the three bound views open the purchase screen, the customer-service page and the
     * search screen.
     */
    @OnClick({R.id.vz, R.id.s8, R.id.a9a})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.vz:
                BuyActivity.start(getContext());
                break;
            case R.id.s8:
                KefuWeb.newInstance((BaseActivity) getActivity()).launchKefu(null);
                break;
            case R.id.a9a:
                SearchActivity.start(fragmentActivity);
                break;
        }
    }


    @Override
    protected int setContentView() {
        return R.layout.fragment_main;
    }

    @Override
    public void showWaWaData(BaseEntity<MainBaseDolls> dollsList, int mode) {

    }

    /**
     * Key 17 is filled only for code 200 with non-null data; a null entity, any other code (616
     * and 615 included) or empty data clears it.
     */
    @Override
    public void showActivitySignData(BaseEntity<ActivitySignEntity> baseEntity, int mode) {
        if (baseEntity != null) {
            int code = baseEntity.code;
            if (code == 200) {
                if (baseEntity.data != null) {
                    ActivitySignEntity signEntity = baseEntity.data;
                    homeDailogManager.fillToken(signEntity, 17);
                    return;
                } else {
                    homeDailogManager.clearToken(ActivitySignEntity.class, 17);
                }
            } else if (code == 616) {
                homeDailogManager.clearToken(ActivitySignEntity.class, 17);
            } else if (code == 615) {
                homeDailogManager.clearToken(ActivitySignEntity.class, 17);
            } else {
                homeDailogManager.clearToken(ActivitySignEntity.class, 17);
            }
        } else {
            homeDailogManager.clearToken(ActivitySignEntity.class, 17);
        }
    }

    /**
     * Only a code 200 result changes anything. It rebuilds the looping banner list, its views and
     * dots, restarts auto-scroll and caches the list, then shows the two recommendation cards when
     * at least two recommendations exist.
     */
    @Override
    public void showBanner(BaseEntity<BannerBaseInfo> data, int type, Date date) {
        if (data != null) {
            if (data.code == 200) {
                ArrayList<BannerInfo> mbanner = data.data.getList();
                if (mbanner != null && !mbanner.isEmpty()) {
                    // Visibility is reset when the banner count changed, and the dots are hidden
                    // for a single banner because it cannot page.
                    if (mbanner.size() != bannerCount) {
                        mBanner.setVisibility(View.VISIBLE);
                        llGuideGroup.setVisibility(View.VISIBLE);
                    }
                    if (mbanner.size() == 1) {
                        llGuideGroup.setVisibility(View.GONE);
                    } else {
                        llGuideGroup.setVisibility(View.VISIBLE);
                    }
                    banners.clear();
                    banners.addAll(mbanner);
                    bannerViews.clear();
                    bannerCount = banners.size();
                    // Removing the pending tick before startBannerScroll keeps a single
                    // auto-scroll chain; two chains would each advance the pager every 4 seconds.
                    bannerHandler.removeCallbacks(bannerTick);

                    // pad both ends with the opposite item so the pager can loop
                    if (banners.size() >= 2) {
                        // With A,B,C: inserting C at index 0 gives C,A,B,C, after which
                        // banners.get(1) is A, giving C,A,B,C,A.
                        banners.add(0, banners.get(banners.size() - 1));
                        banners.add(banners.get(1));
                    }

                    for (int i = 0; i < banners.size(); i++) {
                        View view = LayoutInflater.from(App.mContext).inflate(R.layout.item_banner, null);
                        bannerViews.add(view);
                    }

                    updateGuideDots();
                    startBannerScroll();

                    bannerAdapter.notifyDataSetChanged();
                    // The padded list, not the server list, is what gets cached under main_banner.
                    MMKV.defaultMMKV().encode("main_banner", JSON.toJSONString(banners));
                } else {
                    banners.clear();
                    mBanner.setVisibility(View.GONE);
                    llGuideGroup.setVisibility(View.GONE);
                    bannerCount = 0;
                }

                // Only the first two recommendations are kept: with five entries, index 2 is
                // removed three times. Fewer than two hides the cards and cancels both countdown
                // timers.
                ArrayList<BannerInfo> banners_left = data.data.getRecommend();
                if (banners_left != null && banners_left.size() >= 2) {
                    if (banners_left.size() > 2) {
                        int size = banners_left.size();
                        for (int i = 2; i < size; i++) {
                            banners_left.remove(2);
                        }
                    }
                    cons_live.setVisibility(View.VISIBLE);
                    showRecommendBanners(banners_left, date);
                } else {
                    cons_live.setVisibility(View.GONE);
                    if (leftCountDown != null) {
                        leftCountDown.cancel();
                    }
                    if (rightCountDown != null) {
                        rightCountDown.cancel();
                    }
                }
            }
        }
    }

    /**
     * More than four icons show the icon row; more than five also show the page navigator with the
     * paged spacing and ceil(size / 5) pages, so 12 icons give 2 full pages plus 1 for the
     * remaining 2, that is 3. Four or fewer hide the row, and a non-200 code or missing data shows
     * the server message.
     */
    @Override
    public void showIcon(IconEntity iconEntity, int mode) {

        if (iconEntity != null) {
            if (iconEntity.getCode() == 200 && iconEntity.getData() != null && iconEntity.getData().getList() != null) {
                if (iconEntity.getData().getList().size() > 4) {
                    List<IconEntity.Data.DataBean> list = iconEntity.getData().getList();
                    show(clIcon);

                    ViewGroup.LayoutParams spParams = spaceIcon.getLayoutParams();
                    ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) rvIcon.getLayoutParams();
                    if (list.size() > 5) {
                        show(guideNavigator);
                        params.topMargin = App.mContext.getResources().getDimensionPixelSize(R.dimen.icon_margin_top_paged);
                        spParams.height = App.mContext.getResources().getDimensionPixelSize(R.dimen.icon_space_paged);
                        int page = list.size() / 5;
                        if (list.size() % 5 != 0) {
                            page += 1;
                        }
                        guideNavigator.setPageSize(page);
                        guideNavigator.build();
                        guideNavigator.onPageSelected(0);
                    } else {
                        hide(guideNavigator);
                        params.topMargin = App.mContext.getResources().getDimensionPixelSize(R.dimen.icon_margin_top);
                        spParams.height = App.mContext.getResources().getDimensionPixelSize(R.dimen.icon_space);
                    }

                    iconAdapter.setNewData(list);
                    MMKV.defaultMMKV().encode("main_wawa_icon", JSON.toJSONString(iconEntity.getData()));
                } else {
                    hide(clIcon);
                }

            } else {
                ToastUtil.showToast(getActivity(), iconEntity.getMsg());
            }
        }
    }

    /**
     * Returns early once the view is gone. A null result resets isRefresh so the next refresh can
     * run; code 200 with data replaces the tabs and, after a pull or flush, reloads the current
     * page and its neighbours; any other code shows the server message.
     */
    @Override
    public void showWaWaType(BaseEntity<DollTypeInfo> typeInfo, int mode) {

        if (mRefreshLayout == null) {
            return;
        }

        mRefreshLayout.finishRefresh();
        if (typeInfo == null) {
            isRefresh = false;
        } else if (typeInfo.code == 200) {
            if (typeInfo.data != null) {
                dollTypes = typeInfo.data.getDollTypes();
                updateDollTypes(dollTypes);
                // With five tabs: current 0 reloads pages 0 and 1, current 4 reloads 4 and 3, and
                // current 2 reloads 1, 2 and 3.
                if (wawaRefreshing) {
                    if (dollPager.getCurrentItem() == 0) {
                        ((MainWawaFragment) wawaPagerAdapter.getItem(dollPager.getCurrentItem())).refresh(true);
                        ((MainWawaFragment) wawaPagerAdapter.getItem(dollPager.getCurrentItem() + 1)).refresh(true);
                    } else if (dollPager.getCurrentItem() == wawaPagerAdapter.getCount() - 1) {
                        ((MainWawaFragment) wawaPagerAdapter.getItem(dollPager.getCurrentItem())).refresh(true);
                        ((MainWawaFragment) wawaPagerAdapter.getItem(dollPager.getCurrentItem() - 1)).refresh(true);
                    } else {
                        ((MainWawaFragment) wawaPagerAdapter.getItem(dollPager.getCurrentItem())).refresh(true);
                        ((MainWawaFragment) wawaPagerAdapter.getItem(dollPager.getCurrentItem() - 1)).refresh(true);
                        ((MainWawaFragment) wawaPagerAdapter.getItem(dollPager.getCurrentItem() + 1)).refresh(true);
                    }
                }
                MMKV.defaultMMKV().encode("main_wawa_type", JSON.toJSONString(dollTypes));
            }
        } else {
            ToastUtil.showToast(getActivity(), typeInfo.msg);
        }
        wawaRefreshing = false;
    }

    /**
     * showType 2 and 0 select two specific backdrop colors behind the tab strip; any other value
     * selects the default one.
     */
    public void onEventMainThread(EventTypes.RefreshMainIndicatorBg event) {
        if (event.showType == 2) {
            view_indicator_bg.setBackgroundColor(getResources().getColor(R.color.indicator_bg_alt));
        } else if (event.showType == 0) {
            view_indicator_bg.setBackgroundColor(getResources().getColor(R.color.indicator_bg_main));
        } else {
            view_indicator_bg.setBackgroundColor(getResources().getColor(R.color.indicator_bg_default));
        }
    }

    /**
     * EVENT_MAIN_FLUSH forces a full refresh with doll pages reloaded; code 2014 redraws the brand
     * logo or name.
     */
    public void onEventMainThread(Integer code) {
        switch (code) {
            case MyConstants.EVENT_MAIN_FLUSH:
                isRefresh = false;
                wawaRefreshing = true;
                refresh();
                break;
            case 2014:
                updateBrandView();
                break;
        }
    }

    /**
     * Loads one falling image from App.LOADIMAGE_URL plus the path; each success adds a FallObject
     * with the theme speed, the bitmap's own size and wind 5. When the list reaches
     * animations.length, all are handed to fv with count 30 / animations.length, so 3 images give
     * 10; if a load fails the list never reaches that size.
     */
    private void loadFallImage(final int speed, String path) {
        ImageLoader.getInstance().loadImage(App.LOADIMAGE_URL + path, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {
            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {

            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
                if (bitmap == null)
                    return;
                FallObject fallObject = new FallObject.Builder(new BitmapDrawable(getResources(), bitmap))
                        .setSpeed(speed, true)
                        .setSize(bitmap.getWidth(), bitmap.getHeight(), true)
                        .setWind(5, true, true)
                        .build();
                fallObjects.add(fallObject);
                if (fallObjects.size() == animations.length) {
                    int count = 30 / animations.length;
                    fv.addFallObject(fallObjects, count);
                }
            }

            @Override
            public void onLoadingCancelled(String s, View view) {

            }
        });
    }

    /**
     * With no business coupons, key 15 is cleared and key 16 takes the host activity's popImgIq
     * when it has one. Otherwise the coupon at couponIndex fills key 15 once per user and coupon
     * id: the MMKV flag defaults to true and is set false as the coupon is queued.
     */
    private void showBusinessCouponDialog() {
        if (businessCoupons == null || businessCoupons.size() == 0) {
            LogService.writeLogx("\u5546\u6237\u5f39\u7a97\u5b8c\u6210\uff1a" + couponIndex);
            homeDailogManager.clearToken(ExpireCoupon.class, 15);
            PopImgIq info = ((BaseActivity) fragmentActivity).popImgIq;
            if (info != null) {
                homeDailogManager.fillToken(info, 16);
            } else {
                homeDailogManager.clearToken(PopImgIq.class, 16);
            }
            return;
        }

        ExpireCoupon info = businessCoupons.get(couponIndex);
        if (MMKV.defaultMMKV().decodeBool(App.myAccount.data.userId + info.getId() + "sendBusiness", true)) {
            MMKV.defaultMMKV().encode(App.myAccount.data.userId + info.getId() + "sendBusiness", false);
            homeDailogManager.fillToken(info, 15);
        } else {
            homeDailogManager.clearToken(ExpireCoupon.class, 15);
        }
    }

    /**
     * Fetches the coin balance, stores it on the account and updates the coin label; a failed call
     * leaves both as they were.
     */
    public void getLebi() {
        App.retrofit.create(DollService.class).getMyLeBi().enqueue(new com.talrera.net.Tcallback<BaseEntity<MyLeBiBean.Data>>() {
            @Override
            public void onCallback(@NonNull BaseEntity<MyLeBiBean.Data> s, int code) {
                if (code > 0) {
                    App.myAccount.data.amount = s.data.getCoin();
                    tvCoin.setLeftText(App.myAccount.data.amount);
                }
            }
        });
    }

    private void selectDollPage(int position) {
        dollPager.setCurrentItem(position);
    }

    /**
     * Queues the young-mode popup only while youth mode is not switched on; otherwise key 1 is
     * cleared.
     */
    private void checkYoungMode() {
        if (!Account.isYouthOpen()) {
            homeDailogManager.fillToken(new YoungMode(), 1);
        } else {
            homeDailogManager.clearToken(YoungMode.class, 1);
        }
    }

    /**
     * Only the first sent coupon is considered, and only when its type is charge: it is copied
     * into a UserCouponIq for key 6 once per user and coupon id. A first coupon of another type
     * leaves key 6 untouched. Key 7 then follows couponInfo.
     */
    private void showCouponDialogs(List<ExpireCoupon> couponInfos) {
        if ((couponInfos != null && !couponInfos.isEmpty())) {
            ExpireCoupon info = couponInfos.get(0);
            if (TextUtils.equals("charge", info.type)) {
                if ((Boolean) MMKV.defaultMMKV().decodeBool(App.myAccount.data.userId + info.getId() + "couponSend", true)) {
                    MMKV.defaultMMKV().encode(App.myAccount.data.userId + info.getId() + "couponSend", false);
                    ExpireCoupon info2 = couponInfos.get(0);
                    UserCouponIq userCouponIq = new UserCouponIq();
                    userCouponIq.coupon_name = info2.name;
                    userCouponIq.coupon_extra = info2.extra + "";
                    userCouponIq.coupon_condition = info2.condition;
                    userCouponIq.coupon_end = info2.end;
                    homeDailogManager.fillToken(userCouponIq, 6);
                } else {
                    homeDailogManager.clearToken(UserCouponIq.class, 6);

                }
            }
        } else {
            homeDailogManager.clearToken(UserCouponIq.class, 6);
        }

        if (couponInfo == null) {
            homeDailogManager.clearToken(ExpireCoupon.class, 7);
        } else {
            homeDailogManager.fillToken(couponInfo, 7);
        }
    }

    /**
     * The first invite reward fills key 14 once per user and coupon id, using the same
     * default-true MMKV flag that is set false when queued.
     */
    private void showInviteDialog() {
        if (inviteCoupons == null || inviteCoupons.isEmpty()) {
            homeDailogManager.clearToken(ExpireCoupon.class, 14);
            return;
        }

        if (MMKV.defaultMMKV().decodeBool(App.myAccount.data.userId + inviteCoupons.get(0).getId() + "invite", true)) {
            MMKV.defaultMMKV().encode(App.myAccount.data.userId + inviteCoupons.get(0).getId() + "invite", false);
            homeDailogManager.fillToken(inviteCoupons.get(0), 14);
        } else {
            homeDailogManager.clearToken(ExpireCoupon.class, 14);

        }
    }

    /**
     * Share popup for the first share activity, checked with needShowAct and a third argument of
     * 1; the current time is stored as its last show time after the check, whether or not it is
     * queued.
     */
    private void showShareDialog(List<ActInfo> shareActs) {
        if (shareActs != null && !shareActs.isEmpty()) {
            ActInfo shareActInfo = shareActs.get(0);
            String lastTime = MMKV.defaultMMKV().decodeString(App.myAccount.data.userId + shareActInfo.getId() + "share", "");
            String frequency = shareActInfo.getFrequency();
            shareActInfo.setLastTime(System.currentTimeMillis() / 1000 + "");
            if (TransitionTime.needShowAct(lastTime, frequency, 1)) {
                homeDailogManager.fillToken(shareActInfo, 13);
            } else {
                homeDailogManager.clearToken(ActInfo.class, 13);
            }

            MMKV.defaultMMKV().encode(App.myAccount.data.userId + shareActInfo.getId() + "share", shareActInfo.getLastTime());
        } else {
            homeDailogManager.clearToken(ActInfo.class, 13);
        }
    }

    /**
     * Stores the invite code and invite picture in MMKV when the request succeeds; a failed call
     * keeps the previous values.
     */
    private void requestInviteQrCode() {
        App.retrofit.create(DollService.class).getQRCode("Android").enqueue(new com.talrera.net.Tcallback<BaseEntity<QRCodeBaseInfo>>() {
            @Override
            public void onCallback(@NonNull BaseEntity<QRCodeBaseInfo> qrCodeBaseInfoBaseEntity, int code) {
                if (code > 0) {
                    MMKV.defaultMMKV().encode("ivt_cd", qrCodeBaseInfoBaseEntity.data.inviteCode);
                    MMKV.defaultMMKV().encode("ivt_qrcd", qrCodeBaseInfoBaseEntity.data.invitePicture);
                }
            }
        });
    }

    /**
     * Builds the tab strip over dollPager: count and titles come from wawaPagerAdapter, so this
     * must run after that adapter is set. The first and last tabs get the wider padding on their
     * outer side; clicking a title selects its page, and each page selection reports a TabClick
     * event.
     */
    private void setupCateIndicator() {

        CommonNavigator navigator = new CommonNavigator(getContext());
        navigator.setReselectWhenLayout(false);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return wawaPagerAdapter.getCount();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                KindTitleView titleView = new KindTitleView(getActivity(), R.layout.item_kind_title, index);
                titleView.getTextView().setText(wawaPagerAdapter.getPageTitle(index));
                titleView.setUseBold(true);
                titleView.setUseGrandient(true);
                int marginSide = APPUtils.getWidth(context, 4.8f);
                int marginMid = APPUtils.getWidth(context, 3.75f);
                if (index == 0) {
                    titleView.getTextView().setPadding(marginSide, 0, marginMid, 0);
                } else if (index == getCount() - 1) {
                    titleView.getTextView().setPadding(marginMid, 0, marginSide, 0);
                } else {
                    titleView.getTextView().setPadding(marginMid, 0, marginMid, 0);
                }
                titleView.setNormalSize(context.getResources().getDimension(R.dimen.tab_text_normal));
                titleView.setSelectedSize(context.getResources().getDimension(R.dimen.tab_text_selected));
                titleView.setSelectedColor(ContextCompat.getColor(context, R.color.tab_selected));
                titleView.setNormalColor(ContextCompat.getColor(context, R.color.tab_normal));
                titleView.setOnClickListener(view -> onTitleClick(index, view));
                return titleView;
            }

            private void onTitleClick(int index, View view) {
                dollPager.setCurrentItem(index);
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                MainIndicator indicator = new MainIndicator(context);
                return indicator;
            }
        });
        cateIndicator.setNavigator(navigator);
        // bind keeps the indicator in step with the pager's scrolling and selection.
        ViewPagerHelper.bind(cateIndicator, dollPager);
        dollPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Any exception from reading the title is swallowed so tracking cannot interrupt
                // paging.
                try {
                    trackTabClick(wawaPagerAdapter.getPageTitle(position).toString());
                } catch (Exception e) {

                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void trackTabClick(String title) {
        Map<String, Object> data = new HashMap<>();
        data.put("event_name", title);
        APPUtils.eventPoint("TabClick", data);
    }

    /**
     * Restarts the popup queue: placeholder models are pushed in this order under the keys the
     * request callbacks use, then run() is called. Several keys share a model type (ActInfo for 4
     * and 13, ExpireCoupon for 7, 14 and 15), and the fill and clear calls pass the key along with
     * the type.
     */
    private void pushDialogModels() {
        homeDailogManager.setIsStop(false);
        homeDailogManager.push(new HomeDialogManager.DialogModel(new NewYearDialogInfo(), true, true, 12));
        homeDailogManager.push(new HomeDialogManager.DialogModel(new GameRestoreMode(), true, true, 11));
        homeDailogManager.push(new HomeDialogManager.DialogModel(new YoungMode(), true, true, 1));
        homeDailogManager.push(new HomeDialogManager.DialogModel(new RegisterChannelAward.RegAwardInfo(), true, true, 2));
        homeDailogManager.push(new HomeDialogManager.DialogModel(new RegisterPackage(), true, true, 10));
        homeDailogManager.push(new HomeDialogManager.DialogModel(new ActivitySignEntity(), true, true, 17));
        homeDailogManager.push(new HomeDialogManager.DialogModel(new HomeTimeOutIconEntity(), true, true, 3));
        homeDailogManager.push(new HomeDialogManager.DialogModel(new ActInfo(), true, true, 4));
        homeDailogManager.push(new HomeDialogManager.DialogModel(new MainActBaseInfo(), true, true, 5));
        homeDailogManager.push(new HomeDialogManager.DialogModel(new UserCouponIq(), true, true, 6));
        homeDailogManager.push(new HomeDialogManager.DialogModel(new ExpireCoupon(), true, true, 7));
        homeDailogManager.push(new HomeDialogManager.DialogModel(new ActInfo(), true, true, 13));
        homeDailogManager.push(new HomeDialogManager.DialogModel(new ExpireCoupon(), true, true, 14));
        homeDailogManager.push(new HomeDialogManager.DialogModel(new ExpireCoupon(), true, true, 15));
        homeDailogManager.push(new HomeDialogManager.DialogModel(new PopImgIq(), true, true, 16));
        homeDailogManager.push(new HomeDialogManager.DialogModel(new AdServiceInfo.AdServiceInnerInfo(), true, true, 8));
        homeDailogManager.run();
    }

    /**
     * Splits popActList into buy popups and others. An activity whose amountPriceId matches a
     * purchase item's product id gets goodsType from that item's charge type when empty; once a
     * match has been found, activities with popType 2 are appended to App.buyList. The first entry
     * of App.buyList fills key 4, activities whose popType is not 2 go to
     * mainActInfo.showActivityList for key 5, and an empty popActList touches neither key.
     */
    private void dispatchActivityDialogs() {
        if (popActList != null && !APPUtils.isListEmpty(popActList)) {
            boolean show = false;

            for (ActInfo info : popActList) {
                for (PurchaseEntity entity : purchaseItems) {
                    if (TextUtils.equals(entity.getProductId(), info.amountPriceId)) {
                        int itemType = entity.getChargeType();
                        if (TextUtils.isEmpty(info.goodsType)) {
                            info.goodsType = FormatUtils.getPurchaseItemType(itemType);
                        }
                        show = true;
                        break;
                    }
                }
                if (show && info.popType == 2) {
                    App.buyList.add(info);
                }
            }

            List<ActInfo> showOtherList = new ArrayList<>();

            if (popActList != null && popActList.size() > 0) {
                for (int i = 0; i < popActList.size(); i++) {
                    if (popActList.get(i).popType != 2) {
                        showOtherList.add(popActList.get(i));
                    }
                }
            }

            if (!APPUtils.isListEmpty(App.buyList)) {
                ActInfo info = App.buyList.get(0);
                homeDailogManager.fillToken(info, 4);
            } else {
                homeDailogManager.clearToken(ActInfo.class, 4);
            }

            if (!APPUtils.isListEmpty(showOtherList)) {
                mainActInfo.showActivityList = showOtherList;
                homeDailogManager.fillToken(mainActInfo, 5);
            } else {
                homeDailogManager.clearToken(MainActBaseInfo.class, 5);
            }
        }
    }

    private void requestActivitySign() {
        if (mPresenter != null) {
            ((MainPresenter) mPresenter).getActivitySignData();
        }
    }

    /**
     * Wires pull-to-refresh, header drag and app bar scrolling to the search box, the banner
     * transitions and the tab strip's look, then creates the doll pager adapter and tab strip and
     * applies the theme.
     */
    private void initListeners() {
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnMultiListener(new SimpleMultiListener() {

            @Override
            public void onHeaderMoving(RefreshHeader refreshHeader, boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight) {
                super.onHeaderMoving(refreshHeader, isDragging, percent, offset, headerHeight, maxDragHeight);
                // Dragging the header below 80 percent marks the search box as hidden; reaching 80
                // percent from there shows it. The first reveal enables no transition because
                // transitionPending starts true, while later reveals animate the banner area.
                if (percent < 0.8f) {
                    searchHidden = true;
                } else if (percent >= 0.8f) {
                    if (searchHidden) {
                        if (!transitionPending) {
                            enableBannerTransition();
                        }
                        show(stSearch);
                        searchHidden = false;
                        transitionPending = false;
                    }
                }
            }

            @Override
            public void onHeaderReleased(RefreshHeader refreshHeader, int headerHeight, int maxDragHeight) {
                super.onHeaderReleased(refreshHeader, headerHeight, maxDragHeight);
                // Releasing the header removes the transition, so later layout changes in the
                // banner frame are not animated until the next reveal.
                disableBannerTransition();
            }
        });

        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                int fullOff = appBarLayout.getTotalScrollRange();
                // Collapsing by half the scroll range or more hides the search box after 300 ms,
                // for example offset -200 with a range of 400. Full collapse flattens the tab
                // strip with no backdrop, the default color and 1 dp top padding; any other offset
                // restores the backdrop, the drawable background and 6 dp.
                if (Math.abs(verticalOffset) >= fullOff / 2) {
                    disableBannerTransition();
                    bannerHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            hide(stSearch);
                        }
                    }, 300);

                }
                if (Math.abs(verticalOffset) == fullOff) {
                    hide(view_indicator_bg);
                    cateIndicator.setBackgroundResource(R.color.indicator_bg_default);
                    cateIndicator.setPadding(0, App.dip2px(1), 0, 0);
                } else {
                    show(view_indicator_bg);
                    cateIndicator.setBackgroundResource(R.drawable.bg_indicator);
                    cateIndicator.setPadding(0, App.dip2px(6), 0, 0);
                }
            }
        });

        // The doll adapter must exist before setupCateIndicator runs and before showWaWaType can
        // call updateDollTypes.
        wawaPagerAdapter = new MyWaWaPagerAdapter(getChildFragmentManager());
        dollPager.setAdapter(wawaPagerAdapter);
        setupCateIndicator();

        try {
            // Theme values: a comma list loads every listed image and a single value loads one; a
            // bad color string is caught on its own so the falling images still load.
            String color = ThemeInfo.getInstance().getBkColor();
            int speed = ThemeInfo.getInstance().getSpeed();
            String animationstr = ThemeInfo.getInstance().getAnimation();
            if (animationstr != null && animationstr.contains(",")) {
                animations = animationstr.split(",");
                final int index = new Random().nextInt(animations.length);

                for (int i = 0; i < animations.length; i++) {
                    loadFallImage(speed, animations[i]);
                }
            } else {
                loadFallImage(speed, animationstr);
            }

            try {
                dollPager.setBackgroundColor(Color.parseColor(color));
            } catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        guideNavigator.setMargin(App.mContext.getResources().getDimensionPixelSize(R.dimen.guide_navigator_margin));

        civImg.setOnClickListener(v -> openNewWelfare(v));


    }

    /**
     * True until the search box is first revealed by dragging; that first reveal skips enabling
     * the banner transition.
     */
    private boolean transitionPending = true;
    /**
     * Whether the drag has dropped below the reveal threshold since the last reveal, so the box is
     * shown once per crossing rather than on every header move.
     */
    private boolean searchHidden = true;

    /**
     * Drops the banner frame's LayoutTransition so later size changes apply without animation.
     */
    private void disableBannerTransition() {
        if (bannerFrame.getLayoutTransition() != null) {
            bannerFrame.setLayoutTransition(null);
        }
    }

    /**
     * Reports the click, then opens the welfare web page only when its URL is configured.
     */
    private void openNewWelfare(View view) {
        APPUtils.eventTrack(1, 1);
        if (!TextUtils.isEmpty(AppConfig.H5NewWelfare)) {
            WebViewActivity.toWebView(fragmentActivity, AppConfig.H5NewWelfare);
        }
    }

    /**
     * Makes the padded banner pager loop and keeps the dots in step with the real page.
     */
    private class HeadViewPagerListener implements ViewPager.OnPageChangeListener {

        LinearLayout guideGroup;

        public HeadViewPagerListener(LinearLayout guideGroup) {
            this.guideGroup = guideGroup;
        }

        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageSelected(int i) {

            if (banners != null && banners.size() >= 2) {
                // jump from the padding items back to the real ones
                if (i == 0) {
                    // With C,A,B,C,A, page 0 jumps to 3, the real C, and page 4 jumps to 1, the
                    // real A; passing false skips the scroll animation for the swap.
                    int item = banners.size() - 2;
                    mBanner.setCurrentItem(item, false);
                } else if (i == banners.size() - 1) {
                    mBanner.setCurrentItem(1, false);
                } else {
                    // Real page i lights dot i - 1 among bannerCount dots, so page 2, which is B,
                    // lights dot 1.
                    for (int j = 0; j < bannerCount; j++) {
                        if (j == (i - 1)) {
                            guideGroup.getChildAt(j).setBackgroundResource(R.drawable.dot_selected);
                        } else {
                            guideGroup.getChildAt(j).setBackgroundResource(R.drawable.dot_normal);
                        }
                    }
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    }

    /**
     * Rebuilds one dot per real banner, the first one selected, each with a 10 px right margin;
     * with bannerCount 0 the existing dots are left in place.
     */
    private void updateGuideDots() {
        if (mBanner != null) {
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.rightMargin = 10;
            if (bannerCount > 0) {
                llGuideGroup.removeAllViews();
                for (int i = 0; i < bannerCount; i++) {
                    ImageView point = new ImageView(llGuideGroup.getContext());
                    point.setLayoutParams(params);
                    point.setBackgroundResource(i == 0 ? R.drawable.dot_selected : R.drawable.dot_normal);
                    llGuideGroup.addView(point);
                }
            }
        }
    }

    /**
     * Offline, builds the looping list, its views and dots from the cached banners straight away
     * and starts auto-scroll; online, the adapter starts with whatever banners holds until
     * showBanner fills it.
     */
    private void setupBannerPager() {
        HeadViewPagerListener headViewPagerListener = new HeadViewPagerListener(llGuideGroup);

        if (!networkAvailable) {
            // bannerCount is taken before padding, so it counts the cached entries only.
            bannerCount = banners.size();
            if (banners.size() >= 2) {
                banners.add(0, banners.get(banners.size() - 1));
                banners.add(banners.get(1));
            }

            for (int i = 0; i < banners.size(); i++) {
                View view = getActivity().getLayoutInflater().inflate(R.layout.item_banner, null);
                bannerViews.add(view);
            }

            updateGuideDots();
            startBannerScroll();
        }
        bannerAdapter = new GuidePageAdapter();
        mBanner.setAdapter(bannerAdapter);
        mBanner.addOnPageChangeListener(headViewPagerListener);
    }

    /**
     * Posts the first tick at once; each tick reposts itself every 4 seconds, and fewer than two
     * banners never start scrolling.
     */
    private void startBannerScroll() {
        if (banners != null && banners.size() >= 2) {
            bannerHandler.post(bannerTick);
        }
    }

    /**
     * Asks bannerHandler to move one page right, then reposts itself after 4000 ms; the padding
     * pages and HeadViewPagerListener turn the step past the last real banner into a wrap to the
     * first.
     */
    private Runnable bannerTick = new Runnable() {
        @Override
        public void run() {
            if (mBanner == null)
                return;
            Message message = Message.obtain();
            message.what = 1;
            message.arg1 = mBanner.getCurrentItem() + 1;
            bannerHandler.sendMessage(message);
            bannerHandler.postDelayed(this, 4000);
        }
    };


    /**
     * Pages come from bannerViews and banners by the same padded index, and the count includes the
     * two padding pages.
     */
    class GuidePageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return banners.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            return view == o;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View view = bannerViews.get(position);
            final TransImageview imageView = view.findViewById(R.id.iv_view_item);
            String fileId = banners.get(position).getFileid();
            // Glide skips both its memory and disk cache here, so every bind fetches the image
            // again.
            final RequestOptions opts = new RequestOptions().skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE);
            Context context = container.getContext();
            Glide.with(context).asDrawable().load(APPUtils.getImgUrl(fileId)).apply(opts)
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            if (imageView instanceof TransImageview) {
                                imageView.setMyDrawable(resource);
                                imageView.setGravity(Gravity.BOTTOM);
                            }
                        }
                    });
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The bound position is checked against the current list, which showBanner may
                    // have shrunk since this page was built. The reported rank is the padded
                    // position, so the first real banner reports 1.
                    if (position < banners.size()) {
                        BannerInfo bannerInfo = banners.get(position);
                        String url = bannerInfo.getUrl();
                        if (!TextUtils.isEmpty(url)) {
                            APPUtils.jumpUrl(getContext(), url);
                        }
                        Map<String, Object> data = new HashMap<>();
                        data.put("banner_name", bannerInfo.desc);
                        data.put("banner_id", bannerInfo.id);
                        data.put("url", bannerInfo.getUrl());
                        data.put("banner_rank", position);
                        APPUtils.eventPoint("BannerClick", data);
                    }
                }
            });
            // A reused view may still be attached to a previous container, and a view can have
            // only one parent, so that parent's views are removed before adding it here.
            ViewGroup parent = (ViewGroup) view.getParent();
            if (parent != null) {
                parent.removeAllViews();
            }
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

    }

    /**
     * Fills the two recommendation cards. A card shows a countdown only when its isCountDown is 1
     * and the given time lies strictly between its start and end times; the remaining seconds
     * drive a one-second timer formatted as HH:mm:ss, so 3725 seconds read 01:02:05. Any old timer
     * is cancelled before a new one starts.
     */
    private void showRecommendBanners(ArrayList<BannerInfo> bannerInfos, Date date) {
        // A missing server time falls back to the device clock.
        if (date == null) {
            date = new Date();
        }
        final BannerInfo leftBanner = bannerInfos.get(0);
        final BannerInfo rightBanner = bannerInfos.get(1);
        ImageUtil.loadImg(iv_left, leftBanner.getPicture());
        ImageUtil.loadImg(iv_right, rightBanner.getPicture());
        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
        // UTC keeps the formatted duration free of the local time-zone offset.
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
        long nowTime = date.getTime() / 1000;
        long leftSurTime = leftBanner.getEndTime() - (date.getTime() / 1000);
        long rightSurTime = rightBanner.getEndTime() - (date.getTime() / 1000);

        if (leftBanner.getIsCountDown() == 1 && leftBanner.startTime < nowTime && nowTime < leftBanner.getEndTime()) {
            tv_count_down_left.setVisibility(View.VISIBLE);
            if (leftCountDown != null) {
                leftCountDown.cancel();
                leftCountDown = null;
            }
            leftCountDown = new CountDownTimer(leftSurTime * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    String remainTime = sdf.format(millisUntilFinished);
                    tv_count_down_left.setText(remainTime);
                }

                @Override
                public void onFinish() {
                    tv_count_down_left.setVisibility(View.GONE);
                }
            }.start();
        } else {
            if (leftCountDown != null) {
                leftCountDown.cancel();
                leftCountDown = null;
            }
            tv_count_down_left.setText("");
            tv_count_down_left.setVisibility(View.GONE);
        }

        if (rightBanner.getIsCountDown() == 1 && rightBanner.startTime < nowTime && nowTime < rightBanner.getEndTime()) {
            tv_count_down_right.setVisibility(View.VISIBLE);
            if (rightCountDown != null) {
                rightCountDown.cancel();
                rightCountDown = null;
            }
            rightCountDown = new CountDownTimer(rightSurTime * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    String remainTime = sdf.format(millisUntilFinished);
                    tv_count_down_right.setText(remainTime);
                }

                @Override
                public void onFinish() {
                    tv_count_down_right.setVisibility(View.GONE);
                }
            }.start();
        } else {
            if (rightCountDown != null) {
                rightCountDown.cancel();
                rightCountDown = null;
            }
            tv_count_down_right.setText("");
            tv_count_down_right.setVisibility(View.GONE);
        }

        // A click reports the card as home_ad plus its id, opens its link and sends BannerClick
        // with rank 0 for the left card and 1 for the right.
        card_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(fragmentActivity, "home_ad" + leftBanner.id);
                APPUtils.jumpUrl(getContext(), leftBanner.getUrl());
                Map<String, Object> data = new HashMap<>();
                data.put("banner_name", leftBanner.desc);
                data.put("banner_id", leftBanner.id);
                data.put("url", leftBanner.getUrl());
                data.put("banner_rank", 0);
                APPUtils.eventPoint("BannerClick", data);
            }
        });

        card_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(fragmentActivity, "home_ad" + rightBanner.id);
                APPUtils.jumpUrl(getContext(), rightBanner.getUrl());
                Map<String, Object> data = new HashMap<>();
                data.put("banner_name", rightBanner.desc);
                data.put("banner_id", rightBanner.id);
                data.put("url", rightBanner.getUrl());
                data.put("banner_rank", 1);
                APPUtils.eventPoint("BannerClick", data);
            }
        });
    }

    /**
     * Caches one MainWawaFragment per position and replaces it when the type at that position no
     * longer matches, so a new type list gets fresh pages while unchanged positions keep theirs.
     */
    private class MyWaWaPagerAdapter extends FragmentPagerAdapter {

        private SparseArray<MainWawaFragment> fragmentCache = new SparseArray<>();

        public MyWaWaPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            MainWawaFragment imgFragment = fragmentCache.get(position);
            // This fragment also calls getItem directly to reach a live page and refresh it, which
            // relies on this cache returning the same instance.
            if (imgFragment == null || !imgFragment.equalType(dollTypeList.get(position))) {
                imgFragment = MainWawaFragment.newInstance(dollTypeList.get(position), position);
                fragmentCache.put(position, imgFragment);
            }
            return imgFragment;
        }

        @Override
        public int getCount() {
            return dollTypeList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return dollTypeList.get(position).getTypeName();
        }
    }

    /**
     * Replaces the tab data in place, notifies the pager and the tab strip, reselects the current
     * tab, and 10 ms later scrolls the indicator to it with zero offset so it redraws at that tab
     * after the tab views are rebuilt.
     */
    private void updateDollTypes(List<DollTypeItemInfo> types) {
        dollTypeList.clear();
        dollTypeList.addAll(types);
        wawaPagerAdapter.notifyDataSetChanged();
        cateIndicator.getNavigator().notifyDataSetChanged();
        cateIndicator.getNavigator().onPageSelected(dollPager.getCurrentItem());
        cateIndicator.postDelayed(new Runnable() {
            @Override
            public void run() {
                cateIndicator.getNavigator().onPageScrolled(dollPager.getCurrentItem(), 0, 0);
            }
        }, 10);
    }

    /**
     * A business logo replaces the app name when one is set; otherwise the company name from
     * APPUtils is shown.
     */
    private void updateBrandView() {
        if (!TextUtils.isEmpty(App.myAccount.data.businessLogo)) {
            show(iv_app);
            hide(tvName);
            ImageUtil.loadInto(this, App.myAccount.data.businessLogo, iv_app);
        } else {
            show(tvName);
            hide(iv_app);
            tvName.setText(APPUtils.getCompanyName());
        }
    }

    /**
     * Handles the time-limited welfare entry. allDate false is the startup pass that fills or
     * clears popup key 3; allDate true only updates the welfare view in the host activity. The
     * stored show time is keyed by user id, then _TimeLimitWelfare_, then product id.
     */
    private void requestTimeOutIcon(boolean allDate) {
        App.retrofit.create(IActCenterModel.class).getHomeTimeOutIcon().enqueue(new NetCallback<>(new BaseCallBack<BaseEntity<HomeTimeOutIconEntity>>() {
            @Override
            public void onResult(BaseEntity<HomeTimeOutIconEntity> data, int mode) {
                if (data != null && (data.code == 200) && data.data != null) {
                    HomeTimeOutIconEntity info = data.data;

                    // The welfare view is hidden first and shown again below only for the
                    // positions that use it.
                    if (getActivity() instanceof HomeActivity) {
                        ((HomeActivity) getActivity()).setWelfareViewVisibility(View.GONE);
                    }

                    info.setLastTime(System.currentTimeMillis() / 1000 + "");

                    String lastTime = (String) MMKV.defaultMMKV().decodeString(App.myAccount.data.userId + ("_TimeLimitWelfare_" + info.getProductId()), "");
                    String loop = info.getFrequency();
                    boolean needShow = TransitionTime.needShowAct(lastTime, loop, 0);
                    // Position first: the view is visible unless the current tab is
                    // MyInfoFragment. On the startup pass, needShow fills key 3 and records the
                    // time; otherwise key 3 is cleared.
                    if (TextUtils.equals("first", info.getPosition())) {
                        if (getActivity() instanceof HomeActivity) {
                            if (((HomeActivity) getActivity()).tabhost.getCurrentFragment() instanceof MyInfoFragment) {
                                ((HomeActivity) getActivity()).setWelfareViewVisibility(View.GONE);
                            } else {
                                ((HomeActivity) getActivity()).setWelfareViewVisibility(View.VISIBLE);
                            }
                            ((HomeActivity) getActivity()).setWelfareViewData(info);
                            ((HomeActivity) getActivity()).setWelfareGone(false);
                        }

                        if (needShow) {
                            LogService.writeLog(App.mContext, "首页弹限时礼包");
                            if (!allDate) {
                                homeDailogManager.fillToken(info, 3);
                                MMKV.defaultMMKV().encode(App.myAccount.data.userId + ("_TimeLimitWelfare_" + info.getProductId()), info.getLastTime());
                            }
                        } else {
                            if (!allDate) {
                                homeDailogManager.clearToken(HomeTimeOutIconEntity.class, 3);
                            }
                        }
                    } else if (TextUtils.equals("home", info.getPosition())) {
                        // Position home: the startup pass clears key 3 and posts the info as a
                        // sticky event when needShow, or only sets the view data otherwise; the
                        // refresh pass shows the view only on the MyInfoFragment tab, the reverse
                        // of position first.
                        if (!allDate) {
                            homeDailogManager.clearToken(HomeTimeOutIconEntity.class, 3);
                            if (needShow) {
                                EventBus.getDefault().postSticky(info);
                            } else {
                                if (getActivity() instanceof HomeActivity) {
                                    ((HomeActivity) getActivity()).setWelfareViewData(info);
                                }
                            }
                        } else {
                            if (getActivity() instanceof HomeActivity) {
                                if (((HomeActivity) getActivity()).tabhost.getCurrentFragment() instanceof MyInfoFragment) {
                                    ((HomeActivity) getActivity()).setWelfareViewVisibility(View.VISIBLE);
                                } else {
                                    ((HomeActivity) getActivity()).setWelfareViewVisibility(View.GONE);
                                }
                                ((HomeActivity) getActivity()).setWelfareViewData(info);
                                ((HomeActivity) getActivity()).setWelfareGone(false);
                            }
                        }
                    } else {
                        if (!allDate) {
                            homeDailogManager.clearToken(HomeTimeOutIconEntity.class, 3);
                        }
                    }
                } else if (data != null) {
                    // Non-200 codes show the server message; a refresh pass with no data hides the
                    // view and marks the welfare entry as gone.
                    if (!allDate) {
                        homeDailogManager.clearToken(HomeTimeOutIconEntity.class, 3);
                    }
                    if (data.code != 200) {
                        ToastUtil.showToast(getContext(), data.msg);
                    }
                    if (allDate) {
                        if (data.data == null) {
                            if (getActivity() instanceof HomeActivity) {
                                LogService.writeLog(App.mContext, "首页弹限时礼包：没数据直接关闭");
                                ((HomeActivity) getActivity()).setWelfareViewVisibility(View.GONE);
                                ((HomeActivity) getActivity()).setWelfareGone(true);
                            }
                        }
                    }
                } else if (!allDate) {
                    homeDailogManager.clearToken(HomeTimeOutIconEntity.class, 3);
                }
            }
        }));
    }

    /**
     * Selects the doll tab on a later pass of the pager's message queue rather than immediately.
     */
    public void gotoIndexPager(int index) {
        dollPager.post(() -> selectDollPage(index));
    }
}
