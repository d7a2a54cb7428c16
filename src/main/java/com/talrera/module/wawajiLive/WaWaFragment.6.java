package com.talrera.module.wawajiLive;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import com.fenrorel.agentclient.R;
import com.talrera.bean.BajiResultInfo;
import com.talrera.bean.ControlIq;
import com.talrera.bean.Data;
import com.talrera.bean.PurchaseEntity;
import com.talrera.bean.account.Account;
import com.talrera.bean.im.GameStartQuery;
import com.talrera.bean.im.GameStartSendIq;
import com.talrera.bean.live.GameResultIq;
import com.talrera.bean.main.WebShareParam;
import com.talrera.bean.other.EnterRoomInfo;
import com.talrera.bean.other.FlipCardInfo;
import com.talrera.bean.other.GiveUpKeepEntity;
import com.talrera.compose.bean.BaseEntity;
import com.talrera.compose.im.IMClient;
import com.talrera.compose.net.Tcallback;
import com.talrera.compose.util.LUtils;
import com.talrera.module.app.App;
import com.talrera.module.app.AppConfig;
import com.talrera.module.base.BaseActivity;
import com.talrera.module.base.BaseFragment;
import com.talrera.module.base.MyContext;
import com.talrera.module.common.MessageDialog;
import com.talrera.module.guaka.InputCardAgainDialog;
import com.talrera.module.guaka.InputCardDialog;
import com.talrera.module.inviteqrcode.ShareDialog;
import com.talrera.module.joystick.GameControlView;
import com.talrera.module.tencent.MyTRTCListener;
import com.talrera.net.DollService;
import com.talrera.util.ALMd5;
import com.talrera.util.APPUtils;
import com.talrera.util.LogUtil;
import com.talrera.util.SensitiveWordsUtils;
import com.talrera.util.ToastUtil;
import com.talrera.view.CusImageView;
import com.talrera.view.ExpandTextView;
import com.talrera.view.ShapeText;
import com.talrera.view.ShapeView;
import com.talrera.view.dialog.ITwoBtnClick2Listener;
import com.talrera.view.dialog.SuccessFailNewDialog;
import com.talrera.view.dialog.handledialog.ITwoBtnClickListener;
import com.tencent.mmkv.MMKV;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Random;

import kotlin.Unit;

import org.json.JSONObject;

/**
 * 游戏房间主界面
 * WaWaFragment
 */
public class WaWaFragment extends BaseFragment<IWawaMVP.Model, WawaPresenter> implements ITwoBtnClick2Listener, ITwoBtnClickListener, MyTRTCListener {
    private boolean muted;
    public       EnterRoomInfo     infos;
    public       EnterRoomInfo.RoomInfo room;
    public       BajiResultInfo    bajiResultInfo;
    private      InputCardDialog   inputCardDialog;
    private      InputCardAgainDialog inputCardAgainDialog;

    @Nullable
    @BindView(R.id.f5)
    CardView     cdLive;

    @Nullable
    @BindView(R.id.qa)
    ImageView    ivBuyLebi;

    @Nullable
    @BindView(R.id.a4u)
    RecyclerView rvChat;//聊天展示区

    @Nullable
    @BindView(R.id.ao6)
    TextView     tvYue;

    @Nullable
    @BindView(R.id.a_c)
    ShapeView    svCoin;

    GameResultIq gameResult;

    SuccessFailNewDialog bajiDialog;

    @Nullable
    @BindView(R.id.kw)
    EditText editMessage;

    @BindView(R.id.a97)
    ShapeText stPostagePlaying;//邮费
    @Nullable
    @BindView(R.id.a8y)
    ShapeText      stJp;
    @Nullable
    public @BindView(R.id.a1e)
    TextView       progressText;
    @Nullable
    @BindView(R.id.rd)
    ImageView      ivDollShousuo;
    @BindView(R.id.pg)
    ImageView      ivAddressButton;//直播公告展示
    @BindView(R.id.acl)
    ExpandTextView tvAnnounce;//直播公告的文字
    @Nullable
    @BindView(R.id.s6)
    ImageView      ivJiantou;//聊天发送的箭头
    @Nullable
    @BindView(R.id.api)
    View           vShousuo;//收缩工具栏
    @Nullable
    @BindView(R.id.aq6)
    View           viewFront;
    @BindView(R.id.g5)
    CusImageView   civDollPlaying;//正在游戏的娃娃图片
    @Nullable
    @BindView(R.id.am5)
    TextView       tvSureTips;//点按再抓提示
    @Nullable
    @BindView(R.id.a3r)
    ImageView      rlCatchDoll;//抓取按钮
    @Nullable
    @BindView(R.id.a3q)
    GameControlView rlBottom2;//摇杆控制的上下左右
    @Nullable
    @BindView(R.id.gg)
    ConstraintLayout clChatBottom;//聊天背景

    @Nullable
    @BindView(R.id.gc)
    ConstraintLayout clBottom;//房间布局的底部
    @BindView(R.id.i0)
    ConstraintLayout clockFrame;//倒计时布局
    public    String                 cacheLogFlow;
    public    GameState              mState;
    private   FlipCardInfo           flipCardInfo;
    private   BajiQueryDialog        bajiQueryDialog;
    private   WaWaLiveRoomActivity   liveRoomActivity;
    private long elapsedStartRealtime; //消息发送时间间隔

    private final int gameEndMsgId;

    /**
     * 开始时游戏超时,重发一次StartGame
     */
    private void resendStartGame() {
        LogUtil.dx("开始时游戏超时,重发一次StartGame");
        GameStartSendIq iq = new GameStartSendIq();
        GameStartQuery query = new GameStartQuery();
        query.xmlns = "jabber:iq:doll:gameStart";
        query.req = "StartNew";
        // Every resend carries a new random 8-character id.
        iq.id = APPUtils.getRandomCharAndNumr(8);
        iq.from = App.myAccount.data.userId + "@mk";
        iq.to = infos.roomInfo.machineId + "@doll";
        iq.type = "set";
        iq.roomid = infos.roomInfo.roomId;
        iq.dollId = infos.roomInfo.dollId;
        iq.query = query;
        IMClient.getIns().sendMessageV2(iq);
    }

    private void adjustBottomLayout(boolean is10inKeyboardAppeared) {
        // Only screenRoomType 0 adapts to the keyboard, and not in full-screen mode.
        if (infos.roomInfo.screenRoomType != 0) {
            return;
        }
        if (mState.screenType != GameState.ScreenType.FULL) {
            LogUtil.d("直播间键盘适配");
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) clBottom.getLayoutParams();
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) ivJiantou.getLayoutParams();
            // With the keyboard hidden, the bottom area sits under the chat list. With it shown,
            // it sits under the live card.
            if (!is10inKeyboardAppeared) {
                params.bottomMargin = App.mContext.getResources().getDimensionPixelSize(R.dimen.xp);
                layoutParams.topToBottom = rvChat.getId();
            } else {
                params.bottomMargin = App.mContext.getResources().getDimensionPixelSize(R.dimen.pz);
                layoutParams.topToBottom = cdLive.getId();
            }
        }
    }

    public static List<PurchaseEntity> data;

    private void startBaji(long flipTime) {
        // Runs only while no baji dialog exists. The record restarts with a single 1 before the
        // state moves to BAJI.
        if (bajiDialog == null) {
            MyContext.bajiRecord.clear();
            MyContext.bajiRecord.add(1);
            mState.setStatus(GameState.GameStatus.BAJI);
            showBoxBuyDialog(flipTime);
        }
    }

    private void ensureArrowSelected() {
        // performClick runs the arrow's click handler rather than just changing its selected
        // state.
        if (ivJiantou != null && !ivJiantou.isSelected()) {
            ivJiantou.performClick();
        }
    }

    private void updateProgressText() {
        if (this.room != null) {
            // Room type 0 shows progress in the activity's text view, others in this fragment's.
            // For example, a total of 300 shows "?/300".
            if (infos.roomInfo.screenRoomType == 0) {
                liveRoomActivity.progressText.setText("?/" + this.room.totalTradingValue);
            } else {
                progressText.setText("?/" + this.room.totalTradingValue);
            }
        }
    }

    private String randomTitle() {
        String[] title = {"技压群雄", "登峰造极", "勇者无敌", "流光溢彩", "万夫莫敌", "不败战神", "万王之王", "神乎其技", "最强王者",
                "拼命三郎", "横扫千军", "真有一套",};
        // The bound 12 must match the number of titles, or entries are skipped or an index error
        // is thrown.
        int index = new Random().nextInt(12);
        return title[index];
    }


    private void sendBajiLog() {
        if ((MyContext.bajiRecord == null || MyContext.bajiRecord.isEmpty())) {//容错兼容处理
            LogUtil.dx("sendBaJiLog 是空的");
            return;
        }
        // Any of -2, -4, -5 or -6 in the record triggers the overtime dialog. This runs before the
        // join, so a -5 added there is part of the uploaded log.
        if (MyContext.bajiRecord.contains(-2) || MyContext.bajiRecord.contains(-4) || MyContext.bajiRecord.contains(-5) || MyContext.bajiRecord.contains(-6)) {
            showOvertimeDialog();
        }

        // The record is joined with commas and no trailing comma. For example, [1, -5] gives
        // "1,-5".
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < MyContext.bajiRecord.size(); i++) {
            buffer.append(MyContext.bajiRecord.get(i) + "");
            if (i != MyContext.bajiRecord.size() - 1)
                buffer.append(",");
        }
        final String gameLogId = cacheLogFlow;
        if (!TextUtils.isEmpty(gameLogId)) {
            String bajiLog = buffer.toString();
            App.retrofit.create(DollService.class).sendHoldMachineLog(gameLogId, bajiLog).enqueue(new com.talrera.net.Tcallback<BaseEntity<Data>>() {
                @Override
                public void onCallback(BaseEntity<Data> response, int index) {
                }
            }.acceptNullData(true));
        }
        // The record is cleared even when cacheLogFlow is empty and nothing was uploaded.
        MyContext.bajiRecord.clear();
    }

    private void requestGiveUp() {
        // Local order ids and game state are cleared before the request is sent, so they are gone
        // even if it fails.
        bajiResultInfo.tempOrderId.clear();
        clearLocalGame();
        App.retrofit.create(DollService.class).giveUp(room.machineId).enqueue(new Tcallback<BaseEntity<GiveUpKeepEntity>>() {
            @Override
            public void onCallback(BaseEntity<GiveUpKeepEntity> response, int index) {
                // A positive index marks success. Only then is the come-again data handled.
                if (index > 0) {
                    handleComeAgain(response.data);
                }
                // Views are touched only when tvSureTips is bound.
                if (tvSureTips != null) {
                    if (ivJiantou.isSelected()) {
                        ivJiantou.performClick();
                    }
                    resetCountdownViews();
                    show(tvYue, svCoin, ivBuyLebi);
                    rlCatchDoll.setEnabled(true);
                }
            }
        }.acceptNullData(true).showToast(false));
    }

    private void exitRoom(View view) {
        // autoStart is set before finish so the activity sees it while closing.
        liveRoomActivity.autoStart = true;
        liveRoomActivity.finish();
    }

    /**
     * 发送 scrapeEnd 操作协议
     */
    private void sendScrapeEnd() {
        String uuid = APPUtils.getRandomCharAndNumr(8);
        ControlIq controlIq = new ControlIq();
        controlIq.id = uuid;
        controlIq.type = "set";
        controlIq.from = App.myAccount.data.userId + "@mk";
        controlIq.to = infos.roomInfo.machineId + "@doll";
        controlIq.roomid = infos.roomInfo.roomId;
        ControlIq.Query query = new ControlIq.Query();
        query.xmlns = "jabber:iq:doll:operatDoll";
        query.req = "scrapeEnd";
        // The flow key comes from the current gameInfo, so it must be set before scrapeEnd is
        // sent.
        query.flow = mState.getFlowKey(mState.gameInfo);
        controlIq.query = query;
        IMClient.getIns().sendMessageV2(controlIq);
    }

    //显示或隐藏聊天输入栏
    private void setChatVisible(boolean show) {
        // Rooms with roomType 0 or below have no chat bar.
        if (infos.roomInfo.roomType <= 0) return;
        if (show) {
            show(clChatBottom);
            focusAndShowKeyboard(editMessage);
        } else {
            hide(clChatBottom);
            APPUtils.hideInputMethod(fragmentActivity, editMessage);
        }
    }

    // 发送聊天消息
    private void sendChatMessage() {
        // The checks run in order: empty, muted, sensitive words, then interval. The timestamp is
        // updated only after all of them pass.
        String content = editMessage.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtil.show("请输入内容再发送哦");
            return;
        }
        if (muted) {
            ToastUtil.show("由于您发布违规言论，已被禁言 ");
            return;
        }
        if (SensitiveWordsUtils.contains(content)) {
            ToastUtil.show("不能输入非法词语");
            return;
        }
        // elapsedRealtime is monotonic, so wall-clock changes do not affect the limit. Exactly
        // 2000 ms after the last send is still rejected.
        if (SystemClock.elapsedRealtime() - elapsedStartRealtime <= 2000) {//要大于2秒
            ToastUtil.show("消息发送间隔不能小于2秒");
            return;
        }
        elapsedStartRealtime = SystemClock.elapsedRealtime();
        sendMessage("text", content);
        editMessage.setText("");
        setChatVisible(false);
    }


    private void toggleAnnounce() {
        if (ivAddressButton.isSelected()) {
            tvAnnounce.expand();
        } else {
            tvAnnounce.retract();
        }
    }
    private void sendGamePicture(String imagebase64) {
        /**
         * 提交游戏截图
         */
        App.retrofit.create(DollService.class)
                .reqSendGamePicture(cacheLogFlow, imagebase64)
                .enqueue(new Tcallback<BaseEntity<JSONObject>>() {
                             @Override
                             public void onCallback(BaseEntity<JSONObject> response, int index) {
                                 // The toast appears only for index 200.
                                 if (index == 200) ToastUtil.show("截图成功，已提交");
                             }
                         }
                        .acceptNullData(true));
    }
    private void showOvertimeDialog() {
        if (bajiQueryDialog != null) {
            bajiQueryDialog.dismissAllowingStateLoss();
        }
        // The query dialog is dismissed even when this returns early because a start click is in
        // progress.
        if (mState.isClickStarting()) return;
        bajiResultInfo.tempOrderId.clear();
        sendGameLog(25, "");
        // The "overtime" tag keeps a second copy of the dialog from being shown.
        Fragment overtime = getChildFragmentManager().findFragmentByTag("overtime");
        if (overtime == null) {
            MessageDialog.newInstance()
                    .setImageSrc(R.drawable.x9)
                    .setTitle("超过霸机时间")
                    .setMsg("充足金币，快人一步")
                    .setButton("邀请好友", "购买金币")
                    .setOnCancelListener(view -> jumpToInvitePage(view))
                    .setOnClickListener(view -> onBuyCoinClick(view))
                    .setOnCloseListener(view -> onCloseClick(view))
                    .showAllowingLoss(getChildFragmentManager(), "overtime");
            LogUtil.dx("弹出霸机超时提示弹窗");
        }
        //未记录 -4 时补记 -5
        if (!MyContext.bajiRecord.contains(-4)) MyContext.bajiRecord.add(-5);
    }

    private void finishCardInput(boolean baojia) {
        // A remaining time of 0 means the baji time is used up. The again dialog is then shown and
        // the machine is given up. Otherwise the countdown continues with the remaining time.
        long bajiTime = inputCardDialog.getLastTime();
        if (bajiTime == 0L) {
            // While an again dialog exists, a repeat call neither shows a second one nor gives up
            // again.
            if (inputCardAgainDialog == null) {
                inputCardAgainDialog = InputCardAgainDialog.newInstance(infos.roomInfo.machineId, cacheLogFlow);
                inputCardAgainDialog.setBaojia(baojia);
                inputCardAgainDialog.setOnDismissListening(() -> clearInputCardAgainDialog())
                        .showAllowingLoss(getChildFragmentManager(), null);
                requestGiveUp();
            }
        } else {
            startCountDown(bajiTime);
        }
        // Cleared on both paths, so the next card input needs a new dialog.
        inputCardDialog = null;
    }

    /**
     * Empty data means no pending baji order. Otherwise the ids are split on commas into
     * tempOrderId, keeping their order and dropping duplicates. bajiOrderId is stored even when
     * empty.
     */
    private void handleBajiOrder(int code, String data, long startTime) {
        boolean flag = TextUtils.isEmpty(data);
        bajiResultInfo.bajiOrderId = data;
        if (!TextUtils.isEmpty(data)) {
            List<String> strings = Arrays.asList(data.split(","));
            bajiResultInfo.tempOrderId = new LinkedHashSet<>(strings);
        }
        // Baji applies when there is no order, or when more than 30 seconds remain. With orders
        // and 30 or fewer seconds, only the query dialog is shown. For example, data "a,b" with
        // startTime 20 shows the query dialog.
        boolean bajiMachine = (flag || startTime > 30);
        if (!bajiMachine) {
            showBajiQueryDialog(startTime);
            return;
        }
        bajiResultInfo.shouldWait = true;
        // With orders, 30 seconds are taken off the time. For example, startTime 45 becomes a baji
        // time of 15, while startTime 45 with empty data stays 45.
        long bajiTime = flag ? startTime : startTime - 30;
        // Code 536 starts baji through the box-buy dialog. Any other code shows the baji dialog.
        if (code == 536) {
            startBaji(bajiTime);
        } else {
            showBajiDialog(bajiTime);
        }
    }

    private void setChatBottomShown(boolean keyboardShown, int keyboardHeight) {
        if (keyboardShown) {
            // Duration 0 moves the bar to the keyboard at once. Hiding animates back with the
            // default duration and then hides the navigation bar again.
            clChatBottom.animate().translationY(-keyboardHeight).setDuration(0).start();
            show(viewFront);
        } else {
            clChatBottom.animate().translationY(0).start();
            hide(viewFront, clChatBottom);
            LUtils.hideNavigationBar(liveRoomActivity.getWindow());
        }
    }

    private void setJoystickEnabled(boolean enabled) {
        if (rlBottom2 != null) {
            rlBottom2.setControlEnabled(enabled);
        }
    }

    private void animateSidePanels() {
        final float width;
        final float toValue;

        boolean selected = ivDollShousuo.isSelected();
        width = APPUtils.getWidth(App.mContext, 17.6f);
        // When selected, the panels slide right by the computed width. Otherwise they slide back
        // to 0. All five views move together over 200 ms.
        toValue = selected ? width : 0;
        float fromValue = selected ? 0 : width;
        ObjectAnimator objectAnimatorPlaying = ObjectAnimator.ofFloat(civDollPlaying, View.TRANSLATION_X, fromValue, toValue);
        ObjectAnimator objectAnimatorSixi = ObjectAnimator.ofFloat(stJp, View.TRANSLATION_X, fromValue, toValue);
        ObjectAnimator objectAnimatorShousuo = ObjectAnimator.ofFloat(ivDollShousuo, View.TRANSLATION_X, fromValue, toValue);
        ObjectAnimator objectAnimatorTime = ObjectAnimator.ofFloat(stPostagePlaying, View.TRANSLATION_X, fromValue, toValue);
        ObjectAnimator objectAnimatorVolume = ObjectAnimator.ofFloat(vShousuo, View.TRANSLATION_X, fromValue, toValue);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(200);
        animatorSet.playTogether(objectAnimatorPlaying, objectAnimatorSixi, objectAnimatorShousuo, objectAnimatorTime, objectAnimatorVolume);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                vShousuo.setEnabled(true);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // The toggle is disabled during the animation so it cannot start a second one
                // midway.
                vShousuo.setEnabled(false);
            }
        });
        animatorSet.start();
    }
    private Unit markJoyGuideShown() {
        // The flag is kept per user id, so each account sees the joystick guide once.
        MMKV.defaultMMKV().encode("play_joy_guide" + Account.curUid(), true);
        loadPlayType();
        return null;
    }

    private void putDoll(int flag) {
        BaseActivity activity = (BaseActivity) getActivity();
        // Nothing is requested without a room.
        if (room == null) {
            return;
        }
        activity.getApi()
                .reqPutDoll(room.dollId, room.roomId, flag)
                .enqueue(new com.talrera.net.Tcallback<BaseEntity<Object>>() {
                    @Override
                    public void onCallback(BaseEntity<Object> response, int index) {
                        if (index > 0) {
                            ToastUtil.show(response.msg);
                            // Flags 1, 3 and 5 restart the settle clock from callLimitTime. Flag 2
                            // ends putting the doll and hides the clock.
                            switch (flag) {
                                case 1:
                                case 3:
                                case 5:
                                    room.callLeftTime = room.callLimitTime;
                                    updateSettleClock();
                                    break;
                                case 2:
                                    room.isPutDoll = 0;
                                    hide(clockFrame);
                                    break;
                            }
                        } else if (response.code == 8007) {
                            hide(clockFrame);
                        }
                        if (response != null) {
                            ToastUtil.show(response.msg);
                        }
                    }
                }.acceptNullData(true));
    }

    private void processGameResult(String game, String mac) {
        // The machine is given up first. The fault dialog is used only when both game and mac are
        // non-empty. Otherwise the offline dialog is shown.
        giveUpForNull();
        if (!TextUtils.isEmpty(game) && !TextUtils.isEmpty(mac)) {
            showMachineFaultDialog(game, mac);
        } else {
            showMachineOfflineDialog();
        }
    }

    private void showShareDialog(Bitmap biturl) {
        String gameLogId = cacheLogFlow;
        ShareDialog.shareSuccess(gameLogId);
        WebShareParam web = new WebShareParam();
        if (biturl != null) {
            web.btp = biturl;
        }
        web.setTitle("抓中娃娃啦，来和我一起分享喜悦吧");
        String appName = getString(org.litepal.R.string.app_name);

        // businessName is preferred, and the app name is used when it is empty.
        web.setContent((!TextUtils.isEmpty(App.myAccount.data.businessName) ? App.myAccount.data.businessName : appName) + "在线抓娃娃，好抓不卡，直邮到家");
        String webLinkUrlAdress = AppConfig.environment == AppConfig.Environment.OPERATION ? "https://share.example" : "https://share-test.example:1443";
        String webLinkUrl = webLinkUrlAdress + "/client/share_box/index?";
        // The signature covers this exact parameter string, so any change in order, names or
        // values changes the sign. share_time is in seconds.
        String urlParams = "share_username=" + App.myAccount.data.userId +
                "&doll_id=" + room.dollId +
                "&game_record_id=" + gameLogId +
                "&share_time=" + (System.currentTimeMillis() / 1000 + "") +
                "&from_type=android";

        String sign = ALMd5.encode(urlParams + "SIGN_SALT_PLACEHOLDER");
        web.setLinkurl(webLinkUrl + urlParams + "&sign=" + sign);
        ShareDialog dialog = ShareDialog.newInstance(fragmentActivity, web);
        dialog.setDollId(infos.roomInfo.dollId);
        dialog.flow = gameLogId;
        dialog.roomFirstCatchShareAwardNumber = this.room.roomFirstCatchShareAwardNumber;
        dialog.isBox = true;
        dialog.show(getChildFragmentManager(), "");

    }


    /**
     * The arguments Bundle is empty. infos is set only on this instance, so a fragment recreated
     * by the system has infos null.
     */
    public static WaWaFragment newInstance(EnterRoomInfo enterRoomInfo) {
        Bundle args = new Bundle();
        WaWaFragment fragment = new WaWaFragment();
        fragment.setArguments(args);
        fragment.infos = enterRoomInfo;
        return fragment;
    }
}
