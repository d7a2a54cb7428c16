/*
 * Drives the personal-center screen: a profile header, coin, coupon, doll and score counts,
 * order-stage badges, a four-column grid of service entries, a two-column grid of ad tiles, a
 * seckill banner and several popups. initData fills the header from App.myAccount, builds both
 * adapters and the twelve built-in grid rows, registers a sticky event subscriber and observes
 * unread message counts. onStart and onHiddenChanged call loadUserData, whose three requests
 * update the header, the fans-group row and server-supplied rows in any order. serverList is
 * shared by all these callbacks, and rows are found by comparing their text with menuTitles.
 * EventBus handlers and MMKV flags keep the red dots and counts current between requests.
 */
package com.talrera.module.myinfo;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.fenrorel.agentclient.R;
import com.talrera.bean.Data;
import com.talrera.bean.HomeTimeOutIconEntity;
import com.talrera.bean.MyLeBiBean;
import com.talrera.bean.ThemeInfo;
import com.talrera.bean.account.Account;
import com.talrera.bean.im.SendCouponIq;
import com.talrera.bean.im.TaskFinishIq;
import com.talrera.bean.main.AdLiteral;
import com.talrera.bean.main.AdServiceInfo;
import com.talrera.bean.main.FloatIconBean;
import com.talrera.bean.other.ActInfo;
import com.talrera.bean.other.CenterMenuInfo;
import com.talrera.bean.other.CenterMenuInfo.CenterMenuItemInfo;
import com.talrera.bean.other.CouponEntity;
import com.talrera.bean.other.FansGroupInfo;
import com.talrera.bean.other.MainActBaseInfo;
import com.talrera.bean.other.MyInfo;
import com.talrera.bean.other.MyServer;
import com.talrera.bean.other.SecBanner;
import com.talrera.compose.bean.BaseEntity;
import com.talrera.compose.bean.MsgEvent;
import com.talrera.constant.MyConstants;
import com.talrera.module.app.App;
import com.talrera.module.app.AppConfig;
import com.talrera.module.base.BaseActivity;
import com.talrera.module.base.BaseCallBack;
import com.talrera.module.base.BaseFragment;
import com.talrera.module.browseRecord.BrowseRecordActivity;
import com.talrera.module.coin.buycoin.BuyActivity;
import com.talrera.module.collection.CollectionActivity;
import com.talrera.module.common.AddWxWelfareDialog;
import com.talrera.module.common.MessageDialog;
import com.talrera.module.common.TimeLimitDialog;
import com.talrera.module.common.adapter.BaseViewHolder;
import com.talrera.module.common.adapter.Gdm;
import com.talrera.module.common.adapter.RecyclerAdapter;
import com.talrera.module.coupon.CouponActivity;
import com.talrera.module.customerService.DollsRecordActivity;
import com.talrera.module.dolls.MyDollActivity;
import com.talrera.module.hightlight.MyHighlightListActivity;
import com.talrera.module.kefu.KefuWeb;
import com.talrera.module.main.DisplayAdsView;
import com.talrera.module.main.HomeActivity;
import com.talrera.module.main.MainFragment;
import com.talrera.module.main.WebViewActivity;
import com.talrera.module.myinfo.act.ActCenterActivity;
import com.talrera.module.myinfo.act.IActCenterModel;
import com.talrera.module.myinfo.personalinfo.PersonalInfoActivity;
import com.talrera.module.myinfo.seckill.SeckillFragment;
import com.talrera.module.myinfo.settings.SettingsActivity;
import com.talrera.module.notice.MsgCenterActivity;
import com.talrera.module.order.OrderActivity;
import com.talrera.module.task.TaskHomeActivity;
import com.talrera.net.DollService;
import com.talrera.net.NetCallback;
import com.talrera.net.Tcallback;
import com.talrera.repository.AppDatabase;
import com.talrera.repository.MsgType;
import com.talrera.repository.dao.MsgTypeDao;
import com.talrera.service.LogService;
import com.talrera.util.APPUtils;
import com.talrera.util.DialogUtils;
import com.talrera.util.FileUtil;
import com.talrera.util.ToastUtil;
import com.talrera.util.image.ImageUtil;
import com.talrera.view.ComposeTextView;
import com.talrera.view.CusImageView;
import com.talrera.view.ShapeText;
import com.talrera.view.ShapeView;
import com.talrera.view.dialog.EasyDialog;
import com.tencent.mmkv.MMKV;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Grid rows carry no id. Click dispatch, red-dot updates and the fans-group row all find a row by
 * its display text, so each title's position in menuTitles acts as its key.
 */
public class MyInfoFragment extends BaseFragment {
    private String nickName, userId;

    private String avatarUrl;
    /**
     * Latest user-center response. loadUserData and the MyInfo event both set it, and the avatar
     * click reads it to enforce the modify limit.
     */
    private MyInfo myInfo;

    /**
     * Written to tvGold in refreshProfileViews only when non-empty; otherwise the view keeps its
     * previous text.
     */
    private String coinAmount;

    @BindView(R.id.s6)
    ImageView ivJiantou;
    /**
     * Null until the fans-group request returns data. While it is null, clicking the fans-group
     * row does nothing and updateFansGroupEntry removes that row.
     */
    private FansGroupInfo fansGroupInfo;

    public MyInfoFragment() {
    }

    @BindView(R.id.adm)
    TextView tvChongfa;
    @BindView(R.id.hh)
    ConstraintLayout clScore;

    /**
     * The Handler is bound to the looper of the thread that constructs the fragment. popUpRunnable
     * is posted on it, so the next popup opens in a later message instead of inside the previous
     * dialog's button callback.
     */
    private Handler handler = new Handler();
    /**
     * The activity popup being shown. It is always set to the head of MainFragment.showMyInfoList
     * just before popUpRunnable is posted.
     */
    ActInfo popupActInfo;
    //检查发货
    private int waitSendStatus = 1002;
    //检查发货
    private int sendInStatus = 1002;
    //检查发货
    private int reSendStatus = 1002;
    //检查发货
    private int finishStatus = 1002;

    /**
     * Order matters. onServerClicked, the red-dot helpers and updateFansGroupEntry address titles
     * by index, and initMyServerData pairs each title with menuIcons at the same index. The last
     * title is chosen once, when the fragment is built: one text when an account exists and its
     * business id is empty, the other text in every other case, including no account.
     */
    private String[] menuTitles = new String[]{"任务奖励", "活动中心", "抓取记录", "浏览记录", "我的收藏", "在线客服", "消息中心", "帮助中心", "设置", "截图判定", "高光时刻",
            App.myAccount != null && TextUtils.isEmpty(App.myAccount.data.getBusinessId()) ? "加微信福利" : "加入粉丝群"};
    /**
     * Parallel to menuTitles: twelve icons for twelve titles, in the same order.
     */
    private int[] menuIcons = new int[]{
            R.drawable.ur, R.drawable.up, R.drawable.uz, R.drawable.uq, R.drawable.ut, R.drawable.uy, R.drawable.uv,
            R.drawable.ul, R.drawable.pp, R.drawable.lc, R.drawable.nx, R.drawable.uu};
    @BindView(R.id.a5n)
    RecyclerView rvService;
    /**
     * Backs the service grid. Built-in rows come first, then rows appended from the center-menu
     * response. After every structural change this list is passed to setNewData again.
     */
    private List<MyServer> serverList = new ArrayList<>();
    private MyServiceAdapter serviceAdapter;
    @BindView(R.id.a4o)
    RecyclerView rvAd;
    private MyAdAdapter adAdapter;

    @BindView(R.id.gk)
    ConstraintLayout clCoupon;
    @BindView(R.id.gw)
    ConstraintLayout clGold;
    @BindView(R.id.go)
    ConstraintLayout clDoll;

    //红点
    @BindView(R.id.a_d)
    ShapeView svCoupon;
    @BindView(R.id.jl)
    ImageView cvAvatar;
    @BindView(R.id.jp)
    ImageView cvAvatarVip;
    @BindView(R.id.aie)
    TextView tvName;
    @BindView(R.id.apd)
    View vHeadTop;
    @BindView(R.id.aeg)
    TextView tvCoupon;
    @BindView(R.id.aek)
    TextView tvCouponTip;
    @BindView(R.id.ah1)
    TextView tvGold;
    @BindView(R.id.ah2)
    TextView tvGoldTip;
    @BindView(R.id.ac6)
    TextView tvId;
    @BindView(R.id.afe)
    TextView tvDoll;
    @BindView(R.id.afl)
    TextView tvDollTip;
    @BindView(R.id.apc)
    View vHead;
    @BindView(R.id.ads)
    ComposeTextView tvCoin;

    @BindView(R.id.js)
    DisplayAdsView dav;

    @BindView(R.id.alg)
    TextView tvServer;

    @BindView(R.id.aky)
    TextView tvScoreTip;
    @BindView(R.id.akw)
    TextView tvScore;

    @BindView(R.id.adn)
    ShapeText tvChongfaCount;

    @BindView(R.id.aew)
    TextView tvDaifahuo;
    @BindView(R.id.aex)
    ShapeText tvDaifahuoCount;
    @BindView(R.id.h9)
    ConstraintLayout clOrderChongfa;
    @BindView(R.id.h_)
    ConstraintLayout clOrderDaifahuo;
    @BindView(R.id.aey)
    TextView tvDaishouhuo;
    @BindView(R.id.aez)
    ShapeText tvDaishouhuoCount;

    @BindView(R.id.g9)
    ConstraintLayout cl_after_sale;
    @BindView(R.id.ha)
    ConstraintLayout clOrderDaishouhuo;
    @BindView(R.id.ag9)
    TextView tvFinish;
    @BindView(R.id.aj6)
    TextView tvOrderTip;
    @BindView(R.id.ag_)
    ShapeView tvFinishCount;
    @BindView(R.id.hb)
    ConstraintLayout clOrderFinish;

    @BindView(R.id.cv)
    View baseService;
    @BindView(R.id.cu)
    View baseOrder;
    @BindView(R.id.cs)
    View baseHead;
    @BindView(R.id.cw)
    Space baseSpace;
    @BindView(R.id.a0b)
    Space orderSpace;

    @BindView(R.id.a84)
    Space spaceOrder;
    @BindView(R.id.a85)
    Space spaceOrder2;
    @BindView(R.id.a86)
    Space spaceOrder3;

    @BindView(R.id.a6g)
    FrameLayout seckillFrame;

    /**
     * The result of FileUtil.saveBitmap picks the toast: a non-empty string shows R.string.p9, an
     * empty or null result shows R.string.p7.
     */
    private void saveBitmapToAlbum(Bitmap bitmap) {
        if (!TextUtils.isEmpty(FileUtil.saveBitmap(fragmentActivity, bitmap, Bitmap.CompressFormat.PNG))) {
            ToastUtil.show(getString(R.string.p9));
        } else {
            ToastUtil.show(getString(R.string.p7));
        }
    }

    /**
     * The account's customer-service switch chooses between the in-app page and the email dialog.
     * When ENABLE_DATA_DOT is on, the analytics event is recorded in both cases.
     */
    private void openCustomerService() {
        if (App.myAccount.data.switchData.customerService) {
            KefuWeb.newInstance((BaseActivity) getActivity()).launchKefu(null);
        } else {
            showCustomerServiceEmail();
        }
        if (AppConfig.ENABLE_DATA_DOT) {
            MobclickAgent.onEvent(getContext(), "personal_service");
        }
    }

    /**
     * Cancel listener of the fans-group dialog. It reads fansGroupInfo when clicked, not when the
     * dialog was built.
     */
    private void copyWechat(View view) {
        APPUtils.copyToClipboard(getContext(), fansGroupInfo.getWechat());
        ToastUtil.show("复制成功");
    }

    /**
     * Asks for the two storage permissions. Both the granted and the denied callbacks save the
     * bitmap and post EVENT_CLOSE_PERMISSION, so a save is attempted whatever the user answers.
     */
    private void requestSaveBitmap(Bitmap bitmap) {
        XXPermissions.with(fragmentActivity)
                .permission("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")
                .request(new OnPermissionCallback() {

                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        saveBitmapToAlbum(bitmap);
                        EventBus.getDefault().post(MsgEvent.obtain(MyConstants.EVENT_CLOSE_PERMISSION));
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        saveBitmapToAlbum(bitmap);
                        EventBus.getDefault().post(MsgEvent.obtain(MyConstants.EVENT_CLOSE_PERMISSION));
                    }
                });
    }


    /**
     * Copies the dialog's image view into a new ARGB_8888 bitmap of the same size. The image view
     * is looked up by id in the clicked view's ConstraintLayout parent, so the dialog layout must
     * keep both views under that parent. Bitmap.createBitmap throws when the width or height is 0,
     * so the image must be laid out before the click.
     */
    private void shareCapturedView(View view) {
        CusImageView civ = (CusImageView) ((ConstraintLayout) view.getParent()).getViewById(R.id.s3);
        Bitmap bitmap = Bitmap.createBitmap(civ.getWidth(), civ.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        civ.draw(canvas);

        // The image is captured first. Saving waits until the tips dialog's callback runs
        // requestSaveBitmap with that bitmap.
        APPUtils.showShareTipsDialog(2, getActivity(), () -> requestSaveBitmap(bitmap));

    }

    /**
     * Uses the application context, so the copy does not depend on the fragment still being
     * attached when the dialog button is pressed.
     */
    private static void copyText(String text, View view) {
        APPUtils.copyToClipboard(App.mContext, text);
        ToastUtil.show("复制成功！");
    }

    /**
     * A server-supplied row whose title equals a built-in title runs the built-in action. Only
     * rows that match no title reach the url branch. The row's dot is zeroed in memory first, but
     * the grid is redrawn only by branches that call updateRedDotByText or refreshFansGroupRedDot.
     */
    private void onServerClicked(MyServer server) {
        server.setRedDot(0);
        String text = server.getText();
        if (menuTitles[0].equals(text)) {
            TaskHomeActivity.start(getContext());
        } else if (menuTitles[1].equals(text)) {
            startActivity(new Intent(getContext(), ActCenterActivity.class));
            if (AppConfig.ENABLE_DATA_DOT) {
                MobclickAgent.onEvent(getContext(), "personal_activity");
            }
        } else if (menuTitles[2].equals(text)) {
            DollsRecordActivity.startDollsSelectorActivity(getContext(), App.myAccount.data.userId, 1);
        } else if (menuTitles[3].equals(text)) {
            BrowseRecordActivity.start(getContext());
        } else if (menuTitles[4].equals(text)) {
            startActivity(new Intent(getContext(), CollectionActivity.class));
            // Clearing by text also calls notifyItemChanged, which redraws the row the plain
            // setRedDot above did not.
            updateRedDotByText(menuTitles[4], 0);
        } else if (menuTitles[5].equals(text)) {
            openCustomerService();
        } else if (menuTitles[6].equals(text)) {
            APPUtils.startActivity(getContext(), MsgCenterActivity.class);
            updateRedDotByText(menuTitles[6], 0);
        } else if (menuTitles[7].equals(text)) {
            WebViewActivity.toWebView(getContext(), AppConfig.QUESTION_URL);
            if (AppConfig.ENABLE_DATA_DOT) {
                MobclickAgent.onEvent(getContext(), "personal_reaction");
            }
        } else if (menuTitles[8].equals(text)) {
            startActivity(new Intent(getContext(), SettingsActivity.class));
        } else if (menuTitles[9].equals(text)) {
            //截图判定
            WebViewActivity.toWebView(getContext(), AppConfig.JT_RECORD);
        } else if (menuTitles[10].equals(text)) {
            //高光时刻
            MyHighlightListActivity.start(getContext());
        } else if (menuTitles[11].equals(text)) {
            //粉丝群
            if (fansGroupInfo == null) {
                // No fans-group data has arrived yet, so the click is ignored.
                return;
            }
            //显示粉丝群
            String title = !TextUtils.isEmpty(fansGroupInfo.title) ? fansGroupInfo.title : "加微信领福利";
            // The cancel listener copies the WeChat id to the clipboard. The click listener
            // captures the dialog image and leads to saving it to the album.
            MessageDialog.newInstance()
                    .setLayoutRes(R.layout.fu)
                    .setTitle(title)
                    .setImageUrl(fansGroupInfo.getUrl())
                    .setMsg(String.format("微信号：%s", fansGroupInfo.getWechat()))
                    .setAvoidDismiss(true)
                    .setButton("复制", "保存到相册")
                    .setOnCancelListener(this::copyWechat)
                    .setOnClickListener(this::shareCapturedView)
                    .showAllowingLoss(getChildFragmentManager(), null);

            // The flag is keyed by user id, and refreshFansGroupRedDot reads it with a default of
            // true. The dot therefore shows until the dialog has been opened once by that user.
            // Writing false and refreshing hides it from then on.
            MMKV.defaultMMKV().encode(App.myAccount.data.userId + "_fans_group_red_dot", false);
            refreshFansGroupRedDot();

        } else {
            // Rows appended by loadCenterMenu carry their link in url and open through the app's
            // url router.
            APPUtils.jumpUrl(getContext(), server.url);
        }

    }

    /**
     * Updates and redraws only the first row whose text matches. Empty text, an empty list or no
     * match changes nothing. serviceAdapter must already exist, which initData guarantees.
     */
    private void updateRedDotByText(String text, int count) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        if (serverList.isEmpty()) {
            return;
        }
        for (int i = 0; i < serverList.size(); i++) {
            MyServer server = serverList.get(i);
            if (text.equals(server.getText())) {
                server.setRedDot(count);
                serviceAdapter.notifyItemChanged(i);
                return;
            }
        }

    }

    /**
     * A code above -1 with a live view counts as success. An empty list, a negative code or a
     * detached view hides the frame.
     */
    private void loadSeckillBanner() {
        App.retrofit.create(DollService.class).reqSeckill(0).enqueue(new Tcallback<BaseEntity<SecBanner>>() {
            @Override
            public void onCallback(BaseEntity<SecBanner> entity, int code) {
                if (code > -1 && getView() != null) {

                    SecBanner data = entity.data;
                    if (APPUtils.isListEmpty(data.list)) {
                        hide(seckillFrame);
                        return;
                    }

                    show(seckillFrame);
                    FragmentManager childFragmentManager = getChildFragmentManager();
                    // The child fragment is added only once. If one already sits in the frame, a
                    // later response only shows the frame, and the existing fragment keeps its
                    // original data.
                    Fragment fragmentById = childFragmentManager.findFragmentById(R.id.a6g);
                    if (fragmentById == null && getView() != null) {
                        getView().findViewById(R.id.a6g).setVisibility(View.VISIBLE);
                        SeckillFragment allianceFragment = SeckillFragment.newInstance(data);
                        // commitAllowingStateLoss lets the commit run even after state has been
                        // saved, since the response can arrive at any time. The transaction may
                        // then be lost on restore.
                        childFragmentManager.beginTransaction().replace(R.id.a6g, allianceFragment).commitAllowingStateLoss();
                    }
                } else {
                    hide(seckillFrame);
                }
            }
        });
    }

    /**
     * Starts three independent requests: user center, fans group and center menu. Their callbacks
     * can finish in any order, so each touches only its own views or its own rows in serverList.
     */
    private void loadUserData() {
        App.retrofit.create(DollService.class).reqUserCenter().enqueue(new Tcallback<BaseEntity<MyInfo>>() {
            @Override
            public void onCallback(BaseEntity<MyInfo> entity, int code) {
                // Only a positive code counts as success here, whereas the seckill request also
                // accepts 0.
                if (code > 0) {
                    myInfo = entity.data;
                    bindUserCenterInfo();
                }
            }
        });
        App.retrofit.create(IActCenterModel.class)
                .getFansGroup()
                .enqueue(new Callback<BaseEntity<FansGroupInfo>>() {
                    @Override
                    public void onResponse(Call<BaseEntity<FansGroupInfo>> call, Response<BaseEntity<FansGroupInfo>> response) {
                        // The callback can arrive after the screen is gone, so the response is
                        // dropped when there is no activity or it is finishing.
                        if (getActivity() == null || getActivity().isFinishing()) {
                            return;
                        }

                        // Only an HTTP 200 with a body replaces fansGroupInfo. A null data field
                        // makes updateFansGroupEntry remove the row. Any other response with a
                        // body toasts the server's message.
                        if (response != null && response.body() != null) {
                            if (response.code() == 200) {
                                fansGroupInfo = response.body().data;
                                updateFansGroupEntry(fansGroupInfo);
                            } else {
                                ToastUtil.showToast(App.mContext, response.body().msg);
                            }
                        } else {
                            ToastUtil.showToast(getContext(), "请求失败");
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseEntity<FansGroupInfo>> call, Throwable t) {

                    }
                });

        // The center-menu request is chained here, so it is refreshed on every start and every
        // time the fragment is shown again.
        loadCenterMenu();

    }

    /**
     * Keeps the fans-group row in step with the data. Data present inserts it at index 11 unless a
     * row with that text exists; null removes it. clearServerRedDot doubles as the existence
     * check, so an existing row also has its dot zeroed first. With the twelve rows from
     * initMyServerData the title is already there, so add is false and only the dot is refreshed.
     * Insertion at 11 happens only after a null response removed the row.
     */
    private void updateFansGroupEntry(FansGroupInfo fansGroupInfo) {
        if (fansGroupInfo != null) {
            boolean add = !clearServerRedDot(menuTitles[11]);
            if (add) {
                MyServer server = new MyServer();
                server.setText(menuTitles[11]);
                server.setIcon(menuIcons[11]);
                serverList.add(11, server);
                serviceAdapter.setNewData(serverList);
            }
            refreshFansGroupRedDot();
        } else {
            boolean delete = clearServerRedDot(menuTitles[11]);
            //有就删除，没有不处理
            if (delete) {
                for (int i = 0; i < serverList.size(); i++) {
                    if (serverList.get(i).getText().equals(menuTitles[11])) {
                        serverList.remove(i);
                        serviceAdapter.setNewData(serverList);
                        return;
                    }
                }
            }
        }
    }

    /**
     * decodeBool defaults to true, so a user with no stored flag gets redDot 1; after the dialog
     * writes false it is 0. Only the first matching row is set. The whole grid is redrawn even
     * when no row matched.
     */
    private void refreshFansGroupRedDot() {
        int redDot = MMKV.defaultMMKV().decodeBool(App.myAccount.data.userId + "_fans_group_red_dot", true) ? 1 : 0;
        for (MyServer server : serverList) {
            if (server.getText().equals(menuTitles[11])) {
                server.setRedDot(redDot);
                break;
            }
        }
        serviceAdapter.notifyDataSetChanged();
    }

    /**
     * Used when the account's customer-service switch is off. The copy button places the fixed
     * address on the clipboard.
     */
    private void showCustomerServiceEmail() {
        String serverEmail = "service@mail.example";
        MessageDialog.newCleanIns().setTitle("联系客服")
                .setMsg("客服邮箱：" + serverEmail)
                .setButton("关闭", "复制邮箱")
                .setOnClickListener(view -> copyText(serverEmail, view))
                .showAllowingLoss(getChildFragmentManager(), null);
    }

    /**
     * Writes the response into the shared App.myAccount.data (amount and phone) as well as the
     * views, so later readers of the account see the new values. setLeftText receives the value of
     * the assignment, which is the coin string. dollOrderStatus and scoreOrderStatus must both be
     * present in the response.
     */
    private void bindUserCenterInfo() {
        Data data = App.myAccount.data;
        tvCoin.setLeftText(data.amount = myInfo.coin);
        data.phone = myInfo.phone;
        tvGold.setText(myInfo.coin);
        tvCoupon.setText(String.valueOf(myInfo.couponNum));
        tvDoll.setText(String.valueOf(myInfo.noSubmitCatchCount));
        tvScore.setText(String.valueOf(myInfo.score));

        // For each of the four order stages, the status becomes 1002 when doll orders exist and
        // 1003 when only score orders exist. When both counts are zero it keeps its last value.
        // onViewClicked turns 1003 into a second argument of 1 for OrderActivity.start. Example:
        // waitSend of 0 doll and 2 score gives 1003.
        int payCount = myInfo.dollOrderStatus.waitSend;
        int payCountScore = myInfo.scoreOrderStatus.waitSend;
        //检查发货
        if (payCount > 0) {
            waitSendStatus = 1002;
        } else if (payCountScore > 0) {
            waitSendStatus = 1003;
        }
        // The badge shows the sum of both kinds, e.g. 0 + 2 shows "2". A sum of 0 hides it.
        int count = payCount + payCountScore;
        if (count > 0) {
            show(tvDaifahuoCount);
            tvDaifahuoCount.setText(String.valueOf(count));
        } else {
            hide(tvDaifahuoCount);
        }

        // The after-sale cell is visible only while the response flags afterSales.
        if (myInfo.afterSales) {
            show(cl_after_sale);
        } else {
            hide(cl_after_sale);
        }

        int paySend = myInfo.dollOrderStatus.sendIn;
        int paySendScore = myInfo.scoreOrderStatus.sendIn;
        //检查发货
        if (paySend > 0) {
            sendInStatus = 1002;
        } else if (paySendScore > 0) {
            sendInStatus = 1003;
        }
        count = paySend + paySendScore;
        if (count > 0) {
            show(tvDaishouhuoCount);
            tvDaishouhuoCount.setText(String.valueOf(count));
        } else {
            hide(tvDaishouhuoCount);
        }

        int payReCreate = myInfo.dollOrderStatus.reSend;
        int payReCreateScore = myInfo.scoreOrderStatus.reSend;
        //检查发货
        if (payReCreate > 0) {
            reSendStatus = 1002;
        } else if (payReCreateScore > 0) {
            reSendStatus = 1003;
        }
        count = payReCreate + payReCreateScore;
        if (count > 0) {
            show(tvChongfaCount);
            tvChongfaCount.setText(String.valueOf(count));
        } else {
            hide(tvChongfaCount);
        }

        int payFinish = myInfo.dollOrderStatus.finish;
        int payFinishScore = myInfo.scoreOrderStatus.finish;
        //检查发货
        if (payFinish > 0) {
            finishStatus = 1002;
        } else if (payFinishScore > 0) {
            finishStatus = 1003;
        }
        // For finished orders only the badge's visibility changes; tvFinishCount is a ShapeView
        // and gets no number.
        count = payFinish + payFinishScore;
        if (count > 0) {
            show(tvFinishCount);
        } else {
            hide(tvFinishCount);
        }
    }

    /**
     * Reads the activity's unread mask. Bit 2 drives the dot on the first grid row, and bit 1 ORed
     * with that dot is passed back to updateDot. Examples: mask 2 gives a row dot of 1 and passes
     * 1; mask 1 gives a row dot of 0 and passes 1; mask 0 passes 0. Outside HomeActivity nothing
     * changes.
     */
    private void updateMessageDot() {
        if (getActivity() instanceof HomeActivity) {
            int unread = ((HomeActivity) getActivity()).getUnread();
            int orderDot = (unread & 2) > 0 ? 1 : 0;
            updateRedDotByText(menuTitles[0], orderDot);
            int all = (unread & 1) | orderDot;
            ((HomeActivity) getActivity()).updateDot(all);
        }
    }

    /**
     * Returns whether a row with this text exists, zeroing only the first match in memory. It does
     * not notify the adapter, so callers must redraw.
     */
    private boolean clearServerRedDot(String text) {
        for (MyServer server : serverList) {
            if (server.getText().equals(text)) {
                server.setRedDot(0);
                return true;
            }
        }
        return false;
    }

    @Override
    protected int setContentView() {
        return R.layout.gu;
    }

    /**
     * The name falls back to the account nick, then to the phone when the nick is empty. The VIP
     * frame is shown only when ThemeInfo has an avatar icon, and it is never hidden here. The
     * score cell is hidden only when the download channel equals one specific value and the
     * account's integral switch equals 1.
     */
    private void refreshProfileViews() {
        if (!TextUtils.isEmpty(avatarUrl)) {
            ImageUtil.loadInto(this, avatarUrl, cvAvatar);
        }
        if (ThemeInfo.getInstance() != null && !TextUtils.isEmpty(ThemeInfo.getInstance().getAvatarIcon())) {
            show(cvAvatarVip);
            ImageUtil.loadInto(this, ThemeInfo.getInstance().getAvatarIcon(), cvAvatarVip);
        }
        if (!TextUtils.isEmpty(nickName)) {
            tvName.setText(nickName);
        } else {
            Data data = App.myAccount.data;
            tvName.setText(TextUtils.isEmpty(data.nick) ? data.phone : data.nick);
        }
        // Normalises a missing id so the label reads "ID：" with nothing after it rather than
        // showing null.
        if (TextUtils.isEmpty(userId)) userId = "";
        tvId.setText(String.format("ID：%s", userId));

        if (!TextUtils.isEmpty(coinAmount)) {
            tvGold.setText(coinAmount);
        }

        if (App.downLoadUrl.equals("samsungapps.com") && App.myAccount.data.getSanxingIntegralSwitch() == 1) {
            hide(clScore);
        } else {
            show(clScore);
        }
    }


    /**
     * serviceAdapter must be created before initMyServerData, which calls setNewData and
     * updateMessageDot on it. The network callbacks started later also depend on it.
     */
    @Override
    protected void initData() {
        Data data = App.myAccount.data;
        userId = data.userId;
        avatarUrl = data.avatar;
        nickName = data.nick;
        coinAmount = data.amount;
        refreshProfileViews();

        loadSeckillBanner();

        // MainFragment.floatIconBean or its data can be unset at this point. The resulting
        // exception is caught, and the ads view stays unloaded until onHiddenChanged loads it with
        // null checks.
        try {
            dav.load(MainFragment.floatIconBean.data.userpage);
        } catch (Exception e) {
            e.printStackTrace();
        }
        serviceAdapter = new MyServiceAdapter(getContext());

        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 4);
        rvService.setLayoutManager(layoutManager);
        rvService.setNestedScrollingEnabled(false);
        rvService.setAdapter(serviceAdapter);
        int h = APPUtils.getWidth(getContext(), 6.1f);
        int spacing = getResources().getDimensionPixelSize(R.dimen.pz);
        int paddingLR = APPUtils.getWidth(getContext(), 1.9f);
        int paddingtop = getResources().getDimensionPixelSize(R.dimen.rw);
        int paddingbottom = getResources().getDimensionPixelSize(R.dimen.r9);
        rvService.addItemDecoration(new Gdm(paddingLR, spacing, h, paddingtop, paddingbottom));
        // With no item animator, notifyItemChanged on a red dot redraws the row without a change
        // animation.
        rvService.setItemAnimator(null);

        adAdapter = new MyAdAdapter(getContext(), R.layout.gn);
        rvAd.setLayoutManager(new GridLayoutManager(getContext(), 2));
        rvAd.setAdapter(adAdapter);
        rvAd.addItemDecoration(new Gdm(getResources().getDimensionPixelSize(R.dimen.po),
                getResources().getDimensionPixelSize(R.dimen.yb),
                getResources().getDimensionPixelSize(R.dimen.pc),
                getResources().getDimensionPixelSize(R.dimen.pc), 0));
        rvAd.setNestedScrollingEnabled(false);
        initMyServerData();

        // A sticky registration also delivers a HomeTimeOutIconEntity posted before this fragment
        // existed. Its handler removes the sticky event so the dialog is shown once.
        EventBus.getDefault().registerSticky(eventSubscriber);

        MsgTypeDao unreadDao = AppDatabase.getInstance(App.mContext).unreadDao();
        // The guard keeps a single observer if initData runs again. The observer is tied to this
        // fragment's lifecycle and is also removed in onDestroy.
        if (msgTypeLiveData == null) {
            msgTypeLiveData = unreadDao.loadAllAsync(App.myAccount.data.userId);
            msgTypeLiveData.observe(this, unreadObserver);
        }
        loadPopupAds();
    }

    @Override
    public void onHiddenChanged(boolean isShow) {
        super.onHiddenChanged(isShow);
        if(!isShow){
            loadUserData();
            FloatIconBean floatIconBean = MainFragment.floatIconBean;
            if (floatIconBean != null){
                FloatIconBean.Data data = floatIconBean.data;
                if (data != null){
                    dav.load(data.userpage);
                }
            }
            // Only the head of MainFragment.showMyInfoList is shown now. popUpRunnable moves
            // through the rest as each dialog is answered.
            List<ActInfo> showActInfoList = MainFragment.showMyInfoList;
            if (showActInfoList != null && !showActInfoList.isEmpty()) {
                LogService.writeLog(this.getContext(), "个人界面展示活动弹窗：显示一个");
                popupActInfo = MainFragment.showMyInfoList.get(0);
                handler.post(popUpRunnable);
            }
        }
    }

    private LiveData<List<MsgType>> msgTypeLiveData;
    /**
     * Sums unread counts over every message type and caps the total at 99 for the message-center
     * badge. For example, 60 and 50 give 99, and an empty list gives 0.
     */
    private Observer<List<MsgType>> unreadObserver = new Observer<List<MsgType>>() {
        @Override
        public void onChanged(@Nullable List<MsgType> typeList) {
            int unread = 0;
            for (MsgType msgType : typeList) {
                unread += msgType.getUnread();
            }
            updateRedDotByText(menuTitles[6], Math.min(unread, 99));
        }
    };
    /**
     * A separate subscriber object, registered sticky in initData, while the fragment itself is
     * registered normally in onCreate. onDestroy unregisters both.
     */
    private Object eventSubscriber = new Object() {

        public void onEventMainThread(HomeTimeOutIconEntity homeTimeOutIconEntity) {
            LogService.writeLog(App.mContext, "个人中心弹限时礼包：" + homeTimeOutIconEntity.toString());
            // Removing the sticky event stops it being delivered again to a later sticky
            // registration.
            EventBus.getDefault().removeStickyEvent(homeTimeOutIconEntity);
            TimeLimitDialog.newInstance(homeTimeOutIconEntity)
                    .showAllowingLoss(getFragmentManager(), "timeLimitDialog");
            if (getActivity() instanceof HomeActivity) {
                ((HomeActivity) getActivity()).setWelfareViewVisibility(View.VISIBLE);
                ((HomeActivity) getActivity()).setWelfareViewData(homeTimeOutIconEntity);
                // Stores the entity's last time under a key built from the user id and the product
                // id, so each product is tracked per user.
                MMKV.defaultMMKV().encode(App.myAccount.data.userId + "_TimeLimitWelfare_" + homeTimeOutIconEntity.getProductId(),
                        homeTimeOutIconEntity.getLastTime());
            }
        }
    };

    /**
     * Adds the twelve built-in rows in menuTitles order, so index 6 is the message-center row. The
     * count stored in MMKV for the current uid seeds its badge. The method appends rows each time
     * it runs.
     */
    public void initMyServerData() {
        for (int i = 0; i < menuTitles.length; i++) {
            MyServer server = new MyServer();
            server.setIcon(menuIcons[i]);
            server.setText(menuTitles[i]);
            serverList.add(server);
        }

        int count = MMKV.defaultMMKV().decodeInt("message_red_dot_count" + Account.curUid(), 0);
        serverList.get(6).setRedDot(count);
        serviceAdapter.setNewData(serverList);

        updateMessageDot();
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers the fragment for its own onEventMainThread overloads. The sticky subscriber is
        // registered separately in initData.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (msgTypeLiveData != null) {
            msgTypeLiveData.removeObserver(unreadObserver);
        }
        EventBus.getDefault().unregister(this);
        EventBus.getDefault().unregister(eventSubscriber);
    }

    /**
     * The Integer is unboxed for the comparison. The collection event sets the dot on row 4 to 1.
     */
    public void onEventMainThread(Integer integer) {
        if (integer == MyConstants.EVENT_MAIN_COLLECTION_DOT) {
            updateRedDotByText(menuTitles[4], 1);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        //友盟页面跟踪
        if (AppConfig.ENABLE_DATA_DOT) {
            // onPageEnd here pairs with onPageStart in onResume under the same ENABLE_DATA_DOT
            // flag, using the activity's class name as the page.
            MobclickAgent.onPageEnd(getActivity().getLocalClassName());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //友盟页面跟踪
        if (AppConfig.ENABLE_DATA_DOT) {
            MobclickAgent.onPageStart(getActivity().getLocalClassName());
        }
        // Compares bit 2 of the unread mask with whether the server reports unreceived tasks. Only
        // a difference calls updateDot(2) and recomputes the dots. Example: mask 2 with
        // getUnRevTask 0 differs, so both calls run; mask 2 with a positive count changes nothing.
        App.retrofit.create(IActCenterModel.class)
                .getMainActData("0")
                .enqueue(new NetCallback<BaseEntity<MainActBaseInfo>>(new BaseCallBack<BaseEntity<MainActBaseInfo>>() {

                    @Override
                    public void onResult(BaseEntity<MainActBaseInfo> entity, int code) {
                        if (entity == null || entity.data == null) {
                            return;
                        }

                        if (getActivity() instanceof HomeActivity) {
                            int unread = ((HomeActivity) getActivity()).getUnread();
                            boolean oldState = (unread & 2) > 0;
                            boolean newState = entity.data.getUnRevTask() > 0;
                            if (oldState != newState) {
                                ((HomeActivity) getActivity()).updateDot(2);
                                updateMessageDot();
                            }
                        }


                    }
                }));

        // Updates the shared account amount and posts the Account object. This fragment receives
        // it in onEventMainThread(Account), which redraws the name, coins and avatar.
        App.retrofit.create(DollService.class).getMyLeBi().enqueue(new Tcallback<BaseEntity<MyLeBiBean.Data>>() {
            @Override
            public void onCallback(BaseEntity<MyLeBiBean.Data> entity, int code) {
                if (code > 0) {
                    MyLeBiBean.Data data = entity.data;
                    App.myAccount.data.amount = data.coin;

                    EventBus.getDefault().post(App.myAccount);
                }
            }
        });
        updateCouponDot();
    }

    @Override
    public void onStart() {
        super.onStart();
        // A static flag, so other screens can tell whether the personal center is on screen;
        // onStop clears it.
        BaseActivity.isVisiblePersonalCenter = true;
        loadUserData();
    }

    @Override
    public void onStop() {
        super.onStop();
        BaseActivity.isVisiblePersonalCenter = false;
    }

    /**
     * Order cells pass their stage (3, 1, 2, 4, or 0 for all orders). The second argument is 1
     * when that stage's status is 1003 and 0 otherwise.
     */
    @OnClick({R.id.aoq, R.id.apd, R.id.go, R.id.vz, R.id.gw, R.id.gk, R.id.aj4, R.id.hh, R.id.h9, R.id.h_, R.id.ha, R.id.hb, R.id.g9})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.g9:
                WebViewActivity.toWebView(getContext(), AppConfig.SALE_LIST_URL);
                break;
            case R.id.apd:
                startActivity(new Intent(getContext(), PersonalInfoActivity.class));
                break;
            case R.id.vz:
                startActivity(new Intent(getContext(), BuyActivity.class));
                break;
            case R.id.gw:
                BuyActivity.start(getActivity());
                break;
            case R.id.gk:
                startActivity(new Intent(getContext(), CouponActivity.class));
                break;
            case R.id.go:
                startActivity(new Intent(getContext(), MyDollActivity.class));
                break;
            case R.id.hh:
                // Starts HomeActivity with the extra "pos" set to 2.
                startActivity(new Intent(getContext(), HomeActivity.class).putExtra("pos", 2));
                break;
            case R.id.h9:
                if (reSendStatus == 1003) {
                    OrderActivity.start(getContext(), 3, 1);
                } else {
                    OrderActivity.start(getContext(), 3, 0);
                }
                break;
            case R.id.h_:
                if (waitSendStatus == 1003) {
                    OrderActivity.start(getContext(), 1, 1);
                } else {
                    OrderActivity.start(getContext(), 1, 0);
                }
                break;
            case R.id.ha:
                if (sendInStatus == 1003) {
                    OrderActivity.start(getContext(), 2, 1);
                } else {
                    OrderActivity.start(getContext(), 2, 0);
                }
                break;
            case R.id.hb:
                if (finishStatus == 1003) {
                    OrderActivity.start(getContext(), 4, 1);
                } else {
                    OrderActivity.start(getContext(), 4, 0);
                }
                break;
            case R.id.aj4:
                OrderActivity.start(getContext(), 0, 0);
                break;
            // When the last response reports no modifications left, the server's description or a
            // default text is shown instead of the avatar dialog. Before any response arrives, the
            // dialog opens.
            case R.id.aoq:
                if (myInfo != null && myInfo.modifyInfoLimit <= 0) {
                    ToastUtil.show(!TextUtils.isEmpty(myInfo.modifyInfoLimitDesc) ? myInfo.modifyInfoLimitDesc : "7天内最多可修改3次哦");
                    return;
                }
                ChangeAvatarDialog.newInstance().showAllowingLoss(getChildFragmentManager(), null);
                break;
        }
    }

    /**
     * A per-user counter in MMKV. Any positive value shows the coupon dot; SendCouponIq increments
     * it.
     */
    public void updateCouponDot() {
        int dotCount = MMKV.defaultMMKV().decodeInt("show_coupon_dot_" + App.myAccount.data.userId, 0);
        if (dotCount > 0) {
            show(svCoupon);
        } else {
            hide(svCoupon);
        }
    }

    /**
     * Redraws from App.myAccount, not from the posted bean. The bean is only checked for null.
     */
    public void onEventMainThread(Account bean) {
        if (bean != null) {
            tvName.setText(App.myAccount.data.nick);
            tvGold.setText(App.myAccount.data.amount);
            ImageUtil.loadInto(this, App.myAccount.data.getAvatar(), cvAvatar);
        }
    }


    /**
     * Keeps the latest MyInfo so the avatar limit check uses it. Only the coupon count view is
     * refreshed.
     */
    public void onEventMainThread(MyInfo myInfoo) {
        if (myInfoo != null) {
            int couponNum = myInfoo.couponNum;
            tvCoupon.setText(String.valueOf(couponNum));

            myInfo = myInfoo;
        }
    }

    /**
     * Shows the coupon entity's unused count, reported by getNouse.
     */
    public void onEventMainThread(CouponEntity.DataBean dataBean) {
        if (dataBean != null) {
            int couponNum = dataBean.getNouse();
            tvCoupon.setText(String.valueOf(couponNum));
        }
    }

    /**
     * A finished task calls updateDot(2), then recomputes the row dot and the combined value from
     * the new mask.
     */
    public void onEventMainThread(TaskFinishIq taskFinishIq) {
        if (taskFinishIq != null) {
            if (getActivity() instanceof HomeActivity) {
                ((HomeActivity) getActivity()).updateDot(2);
            }
            updateMessageDot();
        }
    }

    /**
     * Each received coupon message adds one to the stored counter before the dot is re-evaluated.
     */
    public void onEventMainThread(SendCouponIq taskFinishIq) {
        if (taskFinishIq != null) {
            int dotCount = MMKV.defaultMMKV().decodeInt("show_coupon_dot_" + App.myAccount.data.userId, 0);
            MMKV.defaultMMKV().encode("show_coupon_dot_" + App.myAccount.data.userId, dotCount + 1);
            updateCouponDot();
        }
    }

    /**
     * EVENT_KEFU_MSG shows the controllable dot only when arg is positive. EVENT_UPDATE_USER
     * rewrites the coin text from the shared account.
     */
    public void onEventMainThread(MsgEvent msgEvent) {
        switch (msgEvent.what) {
            case MyConstants.EVENT_ACT_DOT:
                updateMessageDot();
                break;
            case MyConstants.EVENT_KEFU_MSG:
                if (getActivity() instanceof HomeActivity) {
                    ((HomeActivity) getActivity()).showControllableDot(msgEvent.arg > 0);
                }
                break;
            case MyConstants.EVENT_UPDATE_USER:
                tvGold.setText(App.myAccount.data.amount);
                break;
        }
    }


    /**
     * Requests ads for the person position and page scene. Only the first popup in the returned
     * list is shown.
     */
    private void loadPopupAds() {
        App.retrofit.create(DollService.class)
                .reqAdService("ly", AdLiteral.Position.Person.ordinal(), AdLiteral.Scene.Page.ordinal(), null)
                .enqueue(new Tcallback<BaseEntity<AdServiceInfo>>() {
                    @Override
                    public void onCallback(BaseEntity<AdServiceInfo> entity, int code) {
                        if (code > 0) {
                            AdServiceInfo adServiceInfo = entity.data;
                            List<AdServiceInfo.AdServiceInnerInfo> popupList = adServiceInfo.popUpList;
                            if (popupList == null || popupList.isEmpty()) {
                                return;
                            }
                            AddWxWelfareDialog dialog = AddWxWelfareDialog.newInstance(popupList.get(0));
                            dialog.showAllowingLoss(getChildFragmentManager(), null);
                        }
                    }
                });
    }

    /**
     * Recommended items become ad tiles: hidden when fewer than two, capped at four. The remaining
     * items become grid rows appended to serverList. Example: six recommended items show tiles for
     * the first four, and removeAll removes only those four, so recommended items five and six
     * become grid rows.
     */
    private void loadCenterMenu() {
        App.retrofit.create(DollService.class).reqCenterMenu().enqueue(new Tcallback<BaseEntity<CenterMenuInfo>>() {
            @Override
            public void onCallback(BaseEntity<CenterMenuInfo> entity, int code) {
                if (code <= 0) {
                    return;
                }
                CenterMenuInfo centerMenuInfo = entity.data;
                List<CenterMenuItemInfo> menus = centerMenuInfo.menu;
                if (menus == null || menus.isEmpty()) {
                    hide(rvAd);
                    return;
                }

                List<CenterMenuItemInfo> advertiseList = new ArrayList<>();
                for (CenterMenuItemInfo info : menus) {
                    if (info.recommend) {
                        advertiseList.add(info);
                    }
                }
                if (advertiseList.size() < 2) {
                    hide(rvAd);
                } else {

                    show(rvAd);
                    if (advertiseList.size() > 4) {
                        advertiseList = advertiseList.subList(0, 4);
                    } else if (menus.size() == 3) {
                        advertiseList = menus.subList(0, 2);
                    }
                    adAdapter.setNewData(advertiseList);
                }
                // Removes the chosen tiles from the server's list so the same item is not also
                // added as a grid row.
                menus.removeAll(advertiseList);
                if (!menus.isEmpty()) {
                    List<MyServer> menuList = new ArrayList<>();
                    for (CenterMenuItemInfo info : menus) {
                        MyServer server = new MyServer();
                        server.pic = info.pic;
                        server.text = info.title;
                        server.url = info.link;
                        menuList.add(server);
                    }
                    for (MyServer server : menuList) {
                        // Duplicates are filtered with List.contains, that is MyServer.equals,
                        // which decides whether a repeated response adds its rows again.
                        if (!serverList.contains(server)) {
                            serverList.add(server);
                        }
                    }
                    serviceAdapter.setNewData(serverList);
                }
            }
        });
    }

    /**
     * Built-in rows use a drawable id; server rows have icon 0 and load pic instead. A positive
     * dot shows the numeric badge on the message-center row and the plain dot on any other row.
     */
    private class MyServiceAdapter extends RecyclerAdapter<MyServer> {
        public MyServiceAdapter(Context context) {
            super(context, R.layout.js);
        }

        @Override
        protected void convert(BaseViewHolder helper, MyServer item) {
            if (item.getIcon() != 0) {
                helper.setImageResource(R.id.s2, item.getIcon());
            } else {
                helper.setImageQuick(R.id.s2, item.pic);
            }
            helper.setText(R.id.am7, item.getText());
            if (item.getRedDot() > 0) {
                if (TextUtils.equals(item.getText(), menuTitles[6])) {
                    helper.setVisible(R.id.a8t, true);
                    helper.setText(R.id.a8t, "" + item.getRedDot());
                    helper.setVisible(R.id.a_e, false);
                } else {
                    helper.setVisible(R.id.a8t, false);
                    helper.setVisible(R.id.a_e, true);
                }
            } else {
                helper.setVisible(R.id.a8t, false);
                helper.setVisible(R.id.a_e, false);
            }
            helper.setOnItemClickListener(view -> onItemClicked(item, view));
        }

        private void onItemClicked(MyServer server, View view) {
            onServerClicked(server);
        }
    }

    /**
     * Each tile shows its picture and opens its link through APPUtils.jumpUrl.
     */
    private class MyAdAdapter extends RecyclerAdapter<CenterMenuItemInfo> {
        public MyAdAdapter(Context context, int layout) {
            super(context, layout);
        }

        @Override
        protected void convert(BaseViewHolder helper, CenterMenuItemInfo item) {
            helper.setImageUrl(R.id.g6, item.pic);
            helper.setOnItemClickListener(view -> onItemClicked(item, view));
        }

        private void onItemClicked(CenterMenuItemInfo item, View view) {
            APPUtils.jumpUrl(mContext, item.link);
        }
    }

    // Shows the queued activity popups one after another
    private Runnable popUpRunnable = new Runnable() {
        @Override
        public void run() {
            DialogUtils.showHomeActDialog(getActivity(), popupActInfo.getImage(), new DialogUtils.IDialogSelect() {
                @Override
                public void onSelected(EasyDialog dlg, int i) {
                    switch (i) {
                        case 0:
                            dlg.dismissDialog();
                            LogService.writeLog(getContext(), "个人界面展示活动弹窗：点击关闭，下一个");
                            // Removes the head that was just shown, then posts the runnable for
                            // the new head. The post makes it run after this callback returns.
                            if (!MainFragment.showMyInfoList.isEmpty()) {
                                MainFragment.showMyInfoList.remove(0);
                                if (!MainFragment.showMyInfoList.isEmpty()) {
                                    popupActInfo = MainFragment.showMyInfoList.get(0);
                                    handler.post(popUpRunnable);
                                } else {
                                    LogService.writeLog(getContext(), "个人界面展示活动弹窗：点击关闭，没有下一个");
                                }
                            } else {
                                LogService.writeLog(getContext(), "个人界面展示活动弹窗：点击关闭，没有下一个");
                            }
                            break;
                        case 1: {
                            String targetUrl = popupActInfo.getUrl();
                            if (!TextUtils.isEmpty(targetUrl)) {
                                if (targetUrl.startsWith("app://")) {
                                    APPUtils.jumpUrl(getContext(), targetUrl);
                                } else {
                                    WebViewActivity.toWebView(getActivity(), targetUrl);
                                }
                            }
                            if (AppConfig.ENABLE_DATA_DOT) {
                                MobclickAgent.onEvent(getContext(), "box_activity");
                            }
                            dlg.dismissDialog();
                            // For these links the dialog is dismissed, but the list keeps its head
                            // and no further popup is posted.
                            if (!TextUtils.isEmpty(targetUrl) && targetUrl.startsWith("app://") && (targetUrl.contains("jump_dollpage") || targetUrl.contains("creditMall") || targetUrl.contains("gotoDollClassify"))) {
                                break;
                            }
                            LogService.writeLog(getContext(), "个人界面展示活动弹窗：点击链接，下一个");
                            if (!MainFragment.showMyInfoList.isEmpty()) {
                                MainFragment.showMyInfoList.remove(0);
                                if (!MainFragment.showMyInfoList.isEmpty()) {
                                    popupActInfo = MainFragment.showMyInfoList.get(0);
                                    handler.post(popUpRunnable);
                                } else {
                                    LogService.writeLog(getContext(), "个人界面展示活动弹窗：点击链接，没有下一个");
                                }
                            } else {
                                LogService.writeLog(getContext(), "个人界面展示活动弹窗：点击链接，没有下一个");
                            }
                            break;
                        }
                    }
                }
            });
        }
    };
}
