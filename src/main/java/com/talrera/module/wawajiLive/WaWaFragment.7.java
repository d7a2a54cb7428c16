package com.talrera.module.wawajiLive;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.MutableLiveData;

import butterknife.BindView;
import com.bumptech.glide.Glide;
import com.fenrorel.agentclient.R;
import com.talrera.bean.BajiResultInfo;
import com.talrera.bean.PurchaseEntity;
import com.talrera.bean.account.Account;
import com.talrera.bean.im.Message;
import com.talrera.bean.live.GameResultIq;
import com.talrera.bean.main.WebShareParam;
import com.talrera.bean.other.EnterRoomInfo;
import com.talrera.bean.other.FlipCardInfo;
import com.talrera.bean.other.WaWaListInfo;
import com.talrera.compose.bean.BaseEntity;
import com.talrera.net.Tcallback;
import com.talrera.module.app.App;
import com.talrera.module.app.AppConfig;
import com.talrera.module.base.BaseFragment;
import com.talrera.module.base.CompatDialogK;
import com.talrera.module.base.MyContext;
import com.talrera.module.coin.FastChargeDialog;
import com.talrera.module.coin.buycoin.BuyCoinFragment;
import com.talrera.module.coin.buycoin.ShowBoxBuyDialog;
import com.talrera.module.common.MessageDialog;
import com.talrera.module.common.adapter.RecyclerAdapter;
import com.talrera.module.fanshang.FanShangCatchDialog;
import com.talrera.module.flipCard.FlipCardDialog;
import com.talrera.module.inviteqrcode.ShareDialog;
import com.talrera.module.pictureResult.PictureCatchDialog;
import com.talrera.module.pictureResult.PictureSureDialog;
import com.talrera.module.tencent.MyTRTCListener;
import com.talrera.net.DollService;
import com.talrera.util.APPUtils;
import com.talrera.util.LogUtil;
import com.talrera.util.ToastUtil;
import com.talrera.util.image.ImageUtil;
import com.talrera.view.ExpandTextView;
import com.talrera.view.ShapeText;
import com.talrera.view.ShapeView;
import com.talrera.view.dialog.ITwoBtnClick2Listener;
import com.talrera.view.dialog.SuccessFailNewDialog;
import com.talrera.view.dialog.handledialog.ITwoBtnClickListener;
import com.tencent.mmkv.MMKV;
import java.util.List;

import org.json.JSONObject;

public class WaWaFragment extends BaseFragment<IWawaMVP.Model, WawaPresenter> implements ITwoBtnClick2Listener, ITwoBtnClickListener, MyTRTCListener {

    private final int gameEndMsgId;
    private WaWaLiveRoomActivity liveRoomActivity;
    public EnterRoomInfo infos;
    public EnterRoomInfo.RoomInfo room;
    public GameState mState;
    @BindView(R.id.g8) ConstraintLayout clAddress;
    @BindView(R.id.acl) ExpandTextView tvAnnounce;
    @BindView(R.id.i0) ConstraintLayout clockFrame;
    @BindView(R.id.a_c) @Nullable ShapeView svCoin;
    @BindView(R.id.am5) @Nullable TextView tvSureTips;
    @BindView(R.id.am4) @Nullable TextView tvSureSecond;
    @BindView(R.id.adf) @Nullable TextView tvCatchCount;
    @BindView(R.id.a8v) @Nullable public ShapeText stGkDjs;
    @BindView(R.id.a3r) @Nullable ImageView rlCatchDoll;
    @BindView(R.id.ao6) @Nullable TextView tvYue;
    @BindView(R.id.rk) @Nullable ImageView ivEndGame;
    @BindView(R.id.te) @Nullable ImageView ivRun;
    @BindView(R.id.qa) @Nullable ImageView ivBuyLebi;
    @BindView(R.id.so) @Nullable ImageView ivMusic;//音乐icon
    private String dollImageUrl;
    public List<PurchaseEntity> fastAmount;
    private RecyclerAdapter chatAdapter;
    private String cachedFlow;
    MessageDialog putDialog;
    SuccessFailNewDialog bajiDialog;
    SuccessFailNewDialog successDialog;
    SuccessFailNewDialog failDialog;
    ShowBoxBuyDialog showBoxBuyDialog;
    private GiftListDialog giftListDialog;
    private CountDownTimer countDownTimer;
    private FastChargeDialog fastChargeDialog;
    GameResultIq gameResult;
    private MessageDialog catchTipDialog;//提示弹窗
    private PictureCatchDialog pictureCatchDialog;
    private PictureSureDialog pictureSureDialog;
    private FlipCardInfo flipCardInfo;
    private FlipCardDialog flipCardDialog;
    private boolean isMusicOn;//房间音乐
    private MediaPlayer bgMusicPlayer;//背景音乐的
    private MediaPlayer effectPlayer;
    private BajiQueryDialog bajiQueryDialog;
    private MessageDialog soldOutDialog;
    public String cacheLogFlow;
    private FanShangCatchDialog fanShangCatchDialog;

    /**
     * Static, so the flag is shared by every instance of this fragment.
     */
    public static boolean hasReciveBajiIq;
    public BajiResultInfo bajiResultInfo;

    private MutableLiveData<Boolean> bajiQueryLiveData;

    //播放或者暂定背景音乐
    private void refreshMusicPlayback() {
        ivMusic.setSelected(isMusicOn);
        // The music choice is stored per user, so it is restored for the same account on the next
        // entry.
        MMKV.defaultMMKV().encode(App.myAccount.data.userId + "wwj_music", isMusicOn);

        if (isMusicOn) {
            // An existing paused player is resumed. In the other cases playBackgroundSound() is
            // called.
            if (bgMusicPlayer != null && !bgMusicPlayer.isPlaying()) {
                bgMusicPlayer.start();
            } else {
                playBackgroundSound();
            }
        } else {
            //关闭背景音乐
            if (bgMusicPlayer != null && bgMusicPlayer.isPlaying()) {
                bgMusicPlayer.pause();
            }
        }
    }

    private void showShowBoxBuyDialog(long restoreTime) {
        // Shown only once until the field is reset. Opening it clears the static baji flag and
        // records step 2. bajiResultInfo must be non-null here.
        if (showBoxBuyDialog == null) {
            hasReciveBajiIq = false;
            MyContext.bajiRecord.add(2);
            showBoxBuyDialog = ShowBoxBuyDialog.newInstance(infos.roomInfo.machineId);
            // A restore time is passed only when positive; 0 or less keeps the dialog default.
            if (restoreTime > 0) {
                showBoxBuyDialog.setRestoreTime(restoreTime);
            }
            // The order counts as placed when bajiOrderId is non-empty.
            showBoxBuyDialog.setOrderSuccess(!TextUtils.isEmpty(bajiResultInfo.bajiOrderId));
            showBoxBuyDialog.showAllowingLoss(getChildFragmentManager(), "showbox");
            bajiQueryLiveData.setValue(true);
        }
    }

    private void releaseMediaPlayers() {
        if (bgMusicPlayer != null) {
            // Nulling after release lets a later call skip the player and lets
            // refreshMusicPlayback create a new one.
            bgMusicPlayer.stop();
            bgMusicPlayer.release();
            bgMusicPlayer = null;
        }
        if (effectPlayer != null) {
            effectPlayer.stop();
            effectPlayer.release();
            effectPlayer = null;
        }
    }

    private void startWaWaRoom(String s, String dollId, View view) {
        WaWaListInfo entity = new WaWaListInfo();
        entity.setRoomId(s);
        // dollId must be a decimal integer string, or parseInt throws NumberFormatException.
        entity.setDollId(Integer.parseInt(dollId));
        entity.autoStart = true;
        WaWaLiveRoomActivity.start(fragmentActivity, entity);
    }

    private void showBajiResultDialog(int leftRoomTime) {
        // Open baji dialogs are closed first so the success dialog is the only one showing. The
        // pending temporary order ids are dropped before the state becomes BAJIRESULT.
        if (bajiQueryDialog != null) {
            bajiQueryDialog.dismissAllowingStateLoss();
        }
        dismissBajiDialogs();

        sendGameLog(24, "");
        bajiResultInfo.tempOrderId.clear();
        mState.setStatus(GameState.GameStatus.BAJIRESULT);
        LogUtil.dx("准备显示霸机成功弹框");
        if (successDialog == null) {
            successDialog = SuccessFailNewDialog.newInstance(5, this);
            successDialog.setDollImage(dollImageUrl);
            successDialog.roomFirstCatchShareAwardNumber = room.roomFirstCatchShareAwardNumber;
            successDialog.setLeftTime(leftRoomTime);
            successDialog.showAllowingLoss(getChildFragmentManager(), "success");
        }
    }

    private void sendFlipCardRequest() {
        if (flipCardInfo != null) {
            enterRoom(infos.roomInfo.roomId, flipCardInfo.getDollId());
        }
    }

    private void showCatchCount(int count) {

        show(tvCatchCount);
        tvCatchCount.setText(App.mContext.getString(R.string.hr, room.price));


    }

    private void showPictureDialog(int type, int leftTime) {
        // Types 0 and 1 open the catch dialog. Higher types open the confirm dialog with the type
        // as its result. Each dialog is created once until its click callback clears it.
        if (type <= 1) {
            if (pictureCatchDialog == null) {
                pictureCatchDialog = PictureCatchDialog.newInstance(leftTime,this);
                pictureCatchDialog.setDialogClickListener(() -> {
                    clearPictureCatchDialog();
                });
                pictureCatchDialog.showAllowingLoss(getChildFragmentManager(), null);
            }
        } else {

            if (pictureSureDialog == null) {
                pictureSureDialog = PictureSureDialog.newInstance(leftTime, this);
                pictureSureDialog.setPictureResult(type);
                pictureSureDialog.setDialogClickListener(() -> {
                    clearPictureSureDialog();
                });
                pictureSureDialog.showAllowingLoss(getChildFragmentManager(), null);
            }
        }
    }

    private void toggleTextExpand(AppCompatTextView tvAnnounce, boolean invalidate, ImageView ivAnnounceExpand) {
        int lineCount = tvAnnounce.getLineCount();
        // With invalidate set, this is the measuring pass. One line or fewer hides the expand
        // icon, and more lines collapse to one line with autosize off. The line count is only
        // meaningful after layout.
        if (invalidate) {
            if (lineCount <= 1) {
                hide(ivAnnounceExpand);
            } else {
                tvAnnounce.setAutoSizeTextTypeWithDefaults(AppCompatTextView.AUTO_SIZE_TEXT_TYPE_NONE);
                tvAnnounce.setMaxLines(1);
                show(ivAnnounceExpand);
            }
        } else {
            ivAnnounceExpand.setSelected(!ivAnnounceExpand.isSelected());
            if (ivAnnounceExpand.isSelected()) {
                tvAnnounce.setAutoSizeTextTypeWithDefaults(AppCompatTextView.AUTO_SIZE_TEXT_TYPE_UNIFORM);
                tvAnnounce.setMaxLines(2);
            } else {
                tvAnnounce.setAutoSizeTextTypeWithDefaults(AppCompatTextView.AUTO_SIZE_TEXT_TYPE_NONE);
                // Collapsing restores the fixed size from resources, because uniform autosize in
                // the expanded state may have shrunk the text.
                tvAnnounce.setTextSize(TypedValue.COMPLEX_UNIT_PX, App.mContext.getResources().getDimension(R.dimen.qm));
                tvAnnounce.setMaxLines(1);
            }
        }

    }

    final void refreshCatchDollState() {
        rlCatchDoll.setImageResource(infos.roomInfo.screenRoomType == 0 ? R.drawable.f9 : R.drawable.f4);
        showCatchCount(0);
    }


    private void setupAnnouncement() {
        if (!TextUtils.isEmpty(room.userAddrNotice)) {
            ViewGroup.MarginLayoutParams lp = (ConstraintLayout.LayoutParams) clAddress.getLayoutParams();
            // Catch type 7 gets a different top margin for the address block.
            if (room.catchType == 7) {
                lp.topMargin = App.mContext.getResources().getDimensionPixelSize(R.dimen.y1);
            }
            tvAnnounce.setText(room.userAddrNotice);
            // Posted so the layout update runs after the new text has been laid out and its line
            // count is known.
            tvAnnounce.post(this::updateAnnounceLayout);
        } else {
            updateAddressVisibility(false);
        }
    }

    final void refreshCatchDollWithLeftTime(int callLeftTime) {
        rlCatchDoll.setImageResource(infos.roomInfo.screenRoomType == 0 ? R.drawable.f7 : R.drawable.f3);
        showCatchCount(callLeftTime);
    }

    private void showPutDollDialog() {
        String content = room.resetTip;
        String title = "摆娃娃";
        int mode;
        // Mode depends on role and isPutDoll. For a player, 3 gives welfare mode 5, 2 gives mode
        // 1, and anything else gives mode 3. A viewer always gets mode 2. Welfare mode uses
        // welfareTip as content only when showFwIcon is 0.
        if (mState.isWholePlaying()) {
            if (room.isPutDoll == 3) {
                title = "福利摆娃娃";
                mode = 5;
                if (room.showFwIcon == 0) {
                    content = room.welfareTip;
                }
            } else if (room.isPutDoll == 2) {//游戏中一次性摆娃娃
                mode = 1;
                title = "游戏中一次性摆娃娃";
            } else {
                mode = 3;
            }
        } else {
            title = "观众端一次性摆娃娃";
            mode = 2;
        }
        // From CATCHING onward the doll is put right away with no confirmation dialog.
        if (mState.isAtLeast(GameState.GameStatus.CATCHING)) {
            putDoll(mode);
        } else {
            // Copies title and mode into effectively final locals so the click lambdas can capture
            // them.
            String finalTitle = title;
            int mode1 = mode;
            putDialog = MessageDialog.newInstance()
                    .setLayoutRes(R.layout.fj)
                    .setMsg(content)
                    .setOnClickListener(view -> onCallClick(mode1, finalTitle, view))
                    .setOnCancelListener(view -> logCancelCall(finalTitle, view))
                    .setCanceledOnOutside(false)
                    .setButton("取消", "召唤小哥哥");
            putDialog.show(getChildFragmentManager(), "PUT");
            LogUtil.dx("弹出召唤" + title + "弹窗");
        }
    }

    private void onInviteFriendClick(View view) {
        APPUtils.jumpUrl(getContext(), "app://invitePage");
        LogUtil.dx("普通充值提示弹窗：点击邀请好友");
    }

    private void showBajiDialog(int leftTime) {
        // The baji record is restarted with step 1 on every call, even when the dialog is already
        // open. The state changes to BAJI only when the dialog is first created.
        MyContext.bajiRecord.clear();
        MyContext.bajiRecord.add(1);
        if (bajiDialog == null) {
            mState.setStatus(GameState.GameStatus.BAJI);
            bajiDialog = SuccessFailNewDialog.newInstance(2, this);
            bajiDialog.setLeftTime(leftTime);
            bajiDialog.showAllowingLoss(getChildFragmentManager(), null);
        }
    }

    private void addSystemMessage() {
        Message message = new Message();
        message.message_id = APPUtils.getRandomCharAndNumr(8);
        message.body = getString(R.string.qx);
        message.nick = "";
        message.newstype = "system";
        message.type = "system";
        chatAdapter.addDataOnly(message);
    }

    private void onRechargeClick(View view) {
        BuyCoinFragment.Open(getContext());
        LogUtil.dx("普通充值提示弹窗：点击立即充值");
    }

    private void showFastChargeDialog() {
        if (fastChargeDialog == null) {
            fastChargeDialog = FastChargeDialog.newInstance(fastAmount, cachedFlow);
            // The dismiss listener clears the field so the dialog can be opened again.
            fastChargeDialog.setOnDismissListening(this::clearFastChargeDialog)
                    .showAllowingLoss(getChildFragmentManager(), null);
        }
    }

    //开始倒计时
    private void startCountDown(long leftCatchTime) {
        hide(ivRun);
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) tvSureTips.getLayoutParams();
        lp.leftToRight = tvSureSecond.getId();
        tvSureTips.setLayoutParams(lp);
        rlCatchDoll.setEnabled(true);
        tvSureSecond.setText(leftCatchTime + "");
        tvSureTips.setText("秒后不点击继续抓，将会下机");
        stGkDjs.setText(leftCatchTime + "秒后不点击继续抓，将会下机");
        show(stGkDjs, ivEndGame);
        resetCatchView();
        mState.setStatus(GameState.GameStatus.IDLE);
        // Any running timer is cancelled before a new one is built, so only one countdown can call
        // requestGiveUp on finish.
        cancelCountDown();
        ensureArrowSelected();
        // Total length is leftCatchTime seconds in milliseconds with one tick per second, e.g. 15
        // gives 15000 ms. Each tick floors to whole seconds, so 14999 ms shows 14.
        countDownTimer = new CountDownTimer(leftCatchTime * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                long second = millisUntilFinished / 1000;
                tvSureSecond.setText(second + "");
                stGkDjs.setText(second + "秒后不点击继续抓，将会下机");
            }

            @Override
            public void onFinish() {
                // When time runs out, the tip dialog and the activity's message dialog are closed
                // before giving up, so neither stays over the room after leaving the machine.
                if (catchTipDialog != null) {
                    catchTipDialog.dismissAllowingStateLoss();
                    catchTipDialog = null;
                }
                if (liveRoomActivity.messageDialog != null) {
                    liveRoomActivity.messageDialog.dismissAllowingStateLoss();
                }
                requestGiveUp();
            }
        };
        rlCatchDoll.setImageResource(R.drawable.u1);
        // Invisible rather than gone, so the layout keeps their space while the countdown runs.
        invisiable(tvYue, svCoin, ivBuyLebi);
        countDownTimer.start();
    }

    private static void onRechargeCloseClick(View view) {
        LogUtil.dx("普通充值提示弹窗：点击关闭");
    }

    //显示失败弹窗
    private void showFailDialog() {
        // At most one fail dialog at a time, and none once the fragment has no activity.
        if (failDialog != null || fragmentActivity == null) return;
        failDialog = SuccessFailNewDialog.newInstance(1, this);
        playSound(3);
        // The guarantee tip is added only when guaranteeCatch is present, its total is above 0,
        // consecutiveCount is above 0, and the current count has reached consecutiveCount. Both
        // counts are numeric strings and parseInt throws on any other text. Example: current "5",
        // total "10", consecutiveCount 3 gives "您已连续抓了5次。" followed by the tip text with {x}
        // replaced by 10.
        if (gameResult.guaranteeCatch != null && Integer.parseInt(gameResult.guaranteeCatch.totalTradingValue) > 0
                && App.myAccount.data.switchData.consecutiveCount > 0
                && Integer.parseInt(gameResult.guaranteeCatch.currentTradingValue) >= App.myAccount.data.switchData.consecutiveCount) {
            String msg = String.format("您已连续抓了%s次。", gameResult.guaranteeCatch.currentTradingValue)
                    + App.myAccount.data.switchData.guaranteedWinTipText.replace("{x}", gameResult.guaranteeCatch.totalTradingValue);
            failDialog.setBaojiaTips(msg);
        }
        failDialog.setCatchType(gameResult.hit.catchType);
        failDialog.setLeftTime(gameResult.leftTime);
        failDialog.setDollImage(dollImageUrl);
        failDialog.showAllowingLoss(getChildFragmentManager(), "fail");

    }

    //等待小哥前来确认结果
    private void waitForGuyCatch(boolean sendGiveUp) {
        rlCatchDoll.setEnabled(false);
        tvSureSecond.setText("");
        // The tip is re-anchored to the right of the running animation. startCountDown anchors it
        // to the seconds text instead.
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) tvSureTips.getLayoutParams();
        lp.leftToRight = ivRun.getId();
        tvSureTips.setLayoutParams(lp);
        Glide.with(this).asGif().load(R.drawable.xk).into(ivRun);
        show(ivRun);
        resetCatchView();
        rlCatchDoll.setImageResource(R.drawable.u0);
        tvSureTips.setText("小哥正火速前来，请稍等…");
        // With sendGiveUp, the result is requested only after the confirm-guy request answers with
        // a positive code. Otherwise it is requested at once.
        if (sendGiveUp) {
            App.retrofit.create(DollService.class).reqGuySure(infos.roomInfo.machineId)
                    .enqueue(new Tcallback<BaseEntity<JSONObject>>() {
                        @Override
                        public void onCallback(BaseEntity<JSONObject> entity, int code) {
                            if (code > 0) {
                                ToastUtil.show("稍等片刻，小哥正飞速赶来确认出奖结果请不要离开直播间");
                                requestGameResult(null);
                            }
                        }
                    }.acceptNullData(true));
        } else {
            requestGameResult(null);
        }
    }

    //显示翻牌弹窗
    private void showFlipCardDialog(int dollId, int flipCardWaitedTime, int totalWaitedTime) {
        if (flipCardDialog == null) {
            flipCardDialog = FlipCardDialog.newInstance(infos.roomInfo, dollId, flipCardWaitedTime, totalWaitedTime);
            flipCardDialog.setOnDismissListening(this::clearFlipCardDialog);
            flipCardDialog.showAllowingLoss(getChildFragmentManager(), null);
        }
    }

    //判断流水是否异常
    private boolean hasWrongFlowState() {
        boolean hasWrongFlow = false;
        try {
            if (!TextUtils.isEmpty(infos.user.flow) && !TextUtils.isEmpty(cacheLogFlow)) {
                int curFlow = Integer.parseInt(infos.user.flow);
                int firstFlow = Integer.parseInt(cacheLogFlow);
                // Flow counts as wrong only when both values are positive and the current flow has
                // dropped below the cached first flow. Example: cached "120", current "100"
                // returns true. An empty or non-numeric value returns false, and a parse failure
                // is only logged.
                if (curFlow > 0 && firstFlow > 0 && curFlow < firstFlow) {
                    hasWrongFlow = true;
                }
            }
        } catch (Exception ex) {
            LogUtil.dx("hasWrongState: flow解析失败 - infos.user.flow=" + infos.user.flow + ", cacheLogFlow=" + cacheLogFlow);
        }
        return hasWrongFlow;
    }

    private void onLiveRoomConfirm(Object sender, CompatDialogK.ChooseCode code) {
        if (code == CompatDialogK.ChooseCode.OK) {
            // The confirmation time is stored in seconds, keyed by user and catch type, before
            // play starts. Any other choice does nothing.
            MMKV.defaultMMKV().encode(App.myAccount.data.userId + "liveRoom" + infos.roomInfo.catchType, System.currentTimeMillis() / 1000 + "");
            onPlayClick();
        }
    }

    private void showSoldOutDialog() {
        if (soldOutDialog == null) {
            soldOutDialog = MessageDialog.newCleanIns();
            // Single button with no close icon, so the only way out is exiting the room.
            soldOutDialog.setTitle("当前商品已售罄，请退出房间重新选择~")
            .singleButton()
            .setButton("", "知道了")
            .setCloseShow(false)
            .setOnClickListener(this::exitRoom)
            .showAllowingLoss(getChildFragmentManager(),null);
        }
    }

    private void resetCountdownViews() {
        // The countdown views are nullable bindings. When tvSureTips is absent nothing is reset,
        // and tvSureSecond is expected to be present whenever tvSureTips is.
        if (tvSureTips != null) {
            tvSureSecond.setText("");
            tvSureTips.setText("");
            hide(ivRun, stGkDjs, ivEndGame);
        }
    }

    private void shareLotteryResult(SuccessFailNewDialog dialog) {
        ShareDialog.shareSuccess(dialog.lotteryResultInfo.gameRecordId);
        WebShareParam webShareParam = new WebShareParam();
        webShareParam.setTitle(dialog.lotteryResultInfo.dollName);
        webShareParam.setContent("全新欧气赏玩法，快来体验下吧~");
        webShareParam.setLinkurl(String.format(AppConfig.H5_SHARE_FANSHANG, Account.curUid(), dialog.lotteryResultInfo.dollId, dialog.lotteryResultInfo.gameRecordId, System.currentTimeMillis() / 1000, "Android"));
        final ShareDialog shareDialog = ShareDialog.newInstance(fragmentActivity, webShareParam);
        shareDialog.setDollId(dialog.lotteryResultInfo.dollId);
        // The share dialog opens whether or not the image loads, and carries the doll image only
        // on success.
        ImageUtil.loadOnly(WaWaFragment.this, dialog.lotteryResultInfo.dollImg, new ImageUtil.DownOnlyListener() {
            @Override
            public void failed() {
                shareDialog.show(getChildFragmentManager(), "");

            }

            @Override
            public void success(Bitmap bmp) {
                shareDialog.setCustomIcon(bmp);
                shareDialog.show(getChildFragmentManager(), "");
            }
        });

    }

    private void hideClock() {
        hide(clockFrame);
    }

    private void resetCallLeftTime() {
        room.callLeftTime = 0;
        updateSettleClock();
    }

    private void showFanShangDialog(int leftTime, int currentTradingValue) {
        if (fanShangCatchDialog == null) {
            fanShangCatchDialog = FanShangCatchDialog.newInstance(infos.roomInfo);
            fanShangCatchDialog.setLeftTime(leftTime);
            fanShangCatchDialog.setTradingCatch(currentTradingValue);
            fanShangCatchDialog.setOnDismissListening(this::clearFanShangCatchDialog);
            fanShangCatchDialog.showAllowingLoss(getChildFragmentManager(), null);
        }
    }
}
