package com.talrera.module.wawajiLive;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewPropertyAnimator;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import com.fenrorel.agentclient.R;
import com.talrera.bean.ControlIq;
import com.talrera.bean.EventTypes;
import com.talrera.bean.MixDollDetail;
import com.talrera.bean.MyLeBiBean;
import com.talrera.bean.PurchaseEntity;
import com.talrera.bean.account.Account;
import com.talrera.bean.im.FlipSoldOutIq;
import com.talrera.bean.im.GameStartError;
import com.talrera.bean.im.GameStartQuery;
import com.talrera.bean.im.GameStartSendIq;
import com.talrera.bean.im.HoldMachineContent;
import com.talrera.bean.im.MiniPaySuccess;
import com.talrera.bean.im.UserCouponIq;
import com.talrera.bean.live.GameResultIq;
import com.talrera.bean.live.GameStatusIq;
import com.talrera.bean.live.MachineErrorIq;
import com.talrera.bean.live.PlayTypeEntity;
import com.talrera.bean.live.ShutUpIq;
import com.talrera.bean.other.EnterRoomInfo;
import com.talrera.bean.other.FastPurchaseItem;
import com.talrera.bean.other.FlipCardInfo;
import com.talrera.bean.other.WaWaListInfo;
import com.talrera.compose.bean.BaseEntity;
import com.talrera.constant.MyConstants;
import com.talrera.module.app.App;
import com.talrera.module.app.MsgEvent;
import com.talrera.module.base.BaseActivity;
import com.talrera.module.base.BaseFragment;
import com.talrera.module.base.MyContext;
import com.talrera.module.coin.FastChargeDialog;
import com.talrera.module.common.MessageDialog;
import com.talrera.module.joystick.GameControlView;
import com.talrera.module.pay.PayUtils;
import com.talrera.module.tencent.MyTRTCListener;
import com.talrera.net.DollService;
import com.talrera.net.FirstGameWindow;
import com.talrera.repository.AppDatabase;
import com.talrera.repository.AppExecutors;
import com.talrera.repository.PlayGuide;
import com.talrera.util.DialogUtils;
import com.talrera.util.LogUtil;
import com.talrera.util.ToastUtil;
import com.talrera.util.TransitionTime;
import com.talrera.view.WelfareOfficerView;
import com.talrera.view.dialog.EasyDialog;
import com.talrera.view.dialog.ITwoBtnClick2Listener;
import com.talrera.view.dialog.SuccessFailNewDialog;
import com.talrera.view.dialog.handledialog.ITwoBtnClickListener;
import com.tencent.mmkv.MMKV;

import de.greenrobot.event.EventBus;
import java.util.List;

public class WaWaFragment extends BaseFragment<IWawaMVP.Model, WawaPresenter> implements ITwoBtnClick2Listener, ITwoBtnClickListener, MyTRTCListener {

    public static List<PurchaseEntity> data;
    public static boolean hasReciveBajiIq = false;

    private final int defaultDelay;
    private final int retryDelay;

    private long defaultCountdownMillis;

    public GameState mState;

    public EnterRoomInfo.RoomInfo room;

    public List<PurchaseEntity> fastAmount;
    public EnterRoomInfo infos;
    private WaWaLiveRoomActivity liveRoomActivity;

    public Handler handler;

    private int endTimeSeconds;

    private FirstGameWindow.Data firstData;
    private SuccessFailNewDialog successDialog;
    private FastChargeDialog fastChargeDialog;
    EasyDialog easyDialog;

    public PlayTimer timer;

    private long countdownMillis;

    private boolean flipDialogPending;
    private FlipCardInfo flipCardInfo;
    private String mFlow;

    GameResultIq gameResult;
    boolean isRecovering;
    private boolean guaranteeCatchDone;

    @BindView(R.id.hs)
    WelfareOfficerView clWelfare;

    @BindView(R.id.t7)
    @Nullable
    ImageView ivReadyGo;

    @BindView(R.id.t3)
    ImageView ivQipao;

    @BindView(R.id.u9)
    @Nullable
    ImageView ivTutorial;

    @BindView(R.id.a4u)
    @Nullable
    RecyclerView rvChat;

    @BindView(R.id.yg)
    @Nullable
    TextView mixNumInfo;

    @BindView(R.id.ai1)
    TextView tvMachineDownTip;


    @BindView(R.id.akj)
    @Nullable
    TextView tvRevive;

    @BindView(R.id.ao6)
    @Nullable
    TextView tvYue;



    @BindView(R.id.a1e)
    @Nullable
    public TextView progressText;

    @BindView(R.id.a3q)
    @Nullable
    GameControlView rlBottom2;

    @BindView(R.id.agn)
    TextView tvGaming;
    boolean hasPendingGame;
    private PlayTypeEntity playType;
    private boolean networkLost;
    private boolean muted;
    private boolean chatHidden;
    private MessageDialog messageDialog;
    private Runnable restartGameTask;


    /**
     * True only for at most one set whose doll matches the room's doll. Both flipCardInfo and
     * infos must be set.
     */
    private boolean isSingleSetSameDoll() {
        return flipCardInfo.getTotalSet() <= 1
                && TextUtils.equals(infos.roomInfo.dollId, flipCardInfo.getDollId());
    }


    /**
     * Shows remaining whole seconds each tick and ends the catch when time runs out.
     */
    class PlayTimer extends CountDownTimer {
        public PlayTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisLeft) {
            // Integer division truncates, so 4,999 ms shows "4S".
            String s = (millisLeft / 1000) + "S";
            rlBottom2.getTvTime().setText(s);
            LogUtil.dx("游戏中，倒计时：" + s);
        }

        @Override
        public void onFinish() {
            finishCatch(true);
        }
    }


    private boolean hasPutDoll() {
        return room.isPutDoll > 0;
    }

    private boolean isControlBarVisible() {
        return rlBottom2.getVisibility() == View.VISIBLE;
    }

    /**
     * Handles the start-game reply. The loading indicator is dismissed and the runner reset before
     * any filtering, so even a reply for another room or doll clears them. Any exception in the
     * body is only logged.
     */
    public void onEventMainThread(GameStartSendIq pd) {
        try {
            LogUtil.dx(pd);
            ((BaseActivity) fragmentActivity).dismissLoadingProgress();
            resetGameRunner();
            if (!TextUtils.equals(pd.roomid, infos.roomInfo.roomId)
                    || !TextUtils.equals(pd.dollId, infos.roomInfo.dollId)) {
                return;
            }
            LogUtil.d("retro LOG:收到开始游戏Iq:" + TransitionTime.formartMillSecondTime(System.currentTimeMillis()));
            // A reply whose flow equals the current game's flow key is a repeat and is dropped. An
            // empty flow never counts as a repeat.
            if (!TextUtils.isEmpty(pd.query.flow) && TextUtils.equals(mState.getFlowKey(mState.gameInfo), pd.query.flow)) {
                return;
            }
            LogUtil.dx("游戏开始前,上一个状态为"+mState.status.toString());
            if(mState.isPlaying()){
                return;
            }
            handler.removeMessages(1020);
            LogUtil.dx("view_button:接收到开始游戏成功，开始游戏按钮可以按，");
            if (TextUtils.equals(pd.type, "result")) {
                mState.setStatus(GameState.GameStatus.PLAY);
                setJoystickEnabled(true);
                hide(ivTutorial, rvChat);
                switchPlayStream(true);
                cancelCountDown();
                resetCountdownViews();
                ((WaWaLiveRoomActivity) fragmentActivity).scrollUp();
                if (!TextUtils.isEmpty(pd.query.reverseMsg)) {
                    ToastUtil.show(pd.query.reverseMsg);
                }

                LogUtil.i("retro LOG:显示按钮" + TransitionTime.formartMillSecondTime(System.currentTimeMillis()));
                if (!chatHidden) {
                    hide(rvChat);
                }
                ensureArrowSelected();
                if (ivQipao.getVisibility() == View.VISIBLE) {
                    hide(ivQipao);
                    // Hiding the bubble at game start is stored per user, so the tip stays off for
                    // that uid.
                    MMKV.defaultMMKV().encode("user_qipao_tips" + Account.curUid(), false);
                }
                fillGameInfo(pd.query.flow);
                room.callLeftTime = pd.query.callMachineLeftTime;
                room.putTargetNum = pd.query.putTargetNum;
                room.putCurrentNum = pd.query.putCurrentNum;
                room.showFwIcon = pd.query.showFwIcon;
                room.isPutDoll = pd.query.isPutDoll;
                updateSettleClock();

                // Any tradingCatch of 1 or more marks the guaranteed catch as reached.
                guaranteeCatchDone = pd.query.guaranteeCatch.tradingCatch >= 1;

                updateAddressVisibility(false);
                updateDollViewVisibility(true);
                clWelfare.showToUser(false);

                if (!TextUtils.isEmpty(pd.query.amount)) {
                    tvYue.setText(pd.query.amount);
                    rlBottom2.getTvCoin().setLeftText(pd.query.amount);
                    App.myAccount.data.amount = pd.query.amount;
                }

                // Revive text shows only for a non-empty amount other than "0".
                if (!TextUtils.isEmpty(pd.query.revive_amount) && !"0".equals(pd.query.revive_amount)) {
                    tvRevive.setVisibility(View.VISIBLE);
                    tvRevive.setText(App.mContext.getString(R.string.sw, pd.query.revive_amount));
                } else {
                    tvRevive.setVisibility(View.GONE);
                }

                setKeyboardMode(false);

                //游戏准备ANIM
                ivReadyGo.setVisibility(View.VISIBLE);
                setPlayingState(true);
                // The image grows to 3x over 1.5 s and is then hidden. It is set back to 1x so the
                // next game's animation starts from normal size.
                ViewPropertyAnimator animate = ivReadyGo.animate();
                animate.scaleX(3f).scaleY(3f).setDuration(1500L).withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        ivReadyGo.setVisibility(View.GONE);
                        animate.scaleX(1f).scaleY(1f);
                    }
                }).start();


                // Any earlier timer is cancelled first. Otherwise two timers would tick the same
                // label and both call finishCatch(true).
                cancelPlayTimer();
                String s1 = (countdownMillis / 1000) + "S";
                rlBottom2.getTvTime().setText(s1);
                timer = new PlayTimer(countdownMillis, 1000L);
                timer.start();

                countdownMillis = defaultCountdownMillis;


                //游戏开始声效
                playSound(2);
                // A null guaranteeCatch or non-numeric values are caught and logged. If the total
                // is 0 or less, the progress and status texts keep their previous values.
                try {
                    int totalValue = Integer.parseInt(pd.query.guaranteeCatch.totalTradingValue);
                    if (totalValue > 0) {
                        String s = pd.query.guaranteeCatch.currentTradingValue + "/" + pd.query.guaranteeCatch.totalTradingValue;
                        // Room type 0 writes progress to the activity's label; every other type
                        // uses this fragment's own label.
                        if (infos.roomInfo.screenRoomType == 0) {
                            liveRoomActivity.progressText.setText(s);
                        } else {
                            progressText.setText(s);
                        }
                        // The count is shown only when consecutiveCount is positive and reached.
                        // For example, consecutiveCount 3 with current "4" gives "游戏中(4)", and
                        // current "2" gives "游戏中".
                        if(room.consecutiveCount>0&&Integer.parseInt(pd.query.guaranteeCatch.currentTradingValue)>=room.consecutiveCount){
                            tvGaming.setText(String.format("游戏中(%s)",pd.query.guaranteeCatch.currentTradingValue));
                        }else{
                            tvGaming.setText("游戏中");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    EventBus.getDefault().post(App.myAccount);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                EventBus.getDefault().post(new EventTypes.ClearNavigation());
            } else {
                switchPlayStream(false);
                GameStartError error = pd.error;
                setKeyboardMode(true);
                updateTutorialVisibility();
                updateAddressVisibility(true);
                updateDollViewVisibility(false);
                clWelfare.showToUser(true);
                resetCountdownViews();
                if (!chatHidden) {
                    show(rvChat);
                }
                // Only the just-clicked state falls back to IDLE; any other state is kept as is.
                if (mState.isJustClickStarting()) {
                    mState.setStatus(GameState.GameStatus.IDLE);
                }
                // With no error object the idle UI is restored but nothing else is done.
                if (error == null) {
                    return;
                }
                final String code = error.code;
                if (TextUtils.equals(code, "506")) {
                    LogUtil.dx("开始游戏iq：" + code);
                    requestDailyRecharge();
                    requestGiveUp();
                } else if (TextUtils.equals(code, "536")) {
                    showBajiDialog(60);
                } else if (TextUtils.equals(code, "537")) {
                    showRetryCountdown(60L);
                } else if (TextUtils.equals(code, "1317")) {
                    showCannotPlayDialog();
                    requestGiveUp();
                } else if (TextUtils.equals(code, "1631")) {
                    ToastUtil.show(error.msg);
                    requestGiveUp();
                } else if (TextUtils.equals(code, "1324")) {
                    GameStartQuery query = pd.query;
                    // Code 1324 needs a query. The change-doll flag is set before the dialog,
                    // whose countdown comes from query.leftTime. Cancel gives up and confirm opens
                    // the offered room.
                    if (query == null) return;
                    MyContext.gameState.hasReceiveChangeDollIq = true;
                    MessageDialog.newCleanIns().setTitle("娃娃都被带走了～")
                            .setMsg(String.format("不妨抓这个%s币%s", query.dollPrice, query.dollName))
                            .setButton("退出房间", "继续游戏")
                            .setTime(query.leftTime)
                            .setOnCancelListener(view -> onGiveUpClick(view))
                            .setOnClickListener(view -> startLiveRoomActivity(pd, query, view))
                            .showAllowingLoss(getChildFragmentManager(), null);
                } else if (TextUtils.equals(code, "1304")) {
                    GameStartQuery query = pd.query;
                    processGameResult(query.changeRoomId, query.changeDollId);
                } else {
                    // The toast needs an attached activity, but the log with type 30 is sent
                    // either way.
                    if (isAdded()) {
                        ToastUtil.showToast(getActivity(), error.msg);
                    }
                    sendGameLog(30, error.msg);

                    // Codes 1305 and 1306 reload the room state; every other unlisted code gives
                    // up instead.
                    if (TextUtils.equals(code, "1305") || TextUtils.equals(code, "1306")) {
                        reloadRoomState();
                    } else {
                        giveUpForNull();
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.dx("游戏异常：" + e.getMessage());
        }
    }

    public void onEventMainThread(GameStatusIq pd) {
        if (!TextUtils.equals(pd.roomid, infos.roomInfo.roomId)) {
            return;
        }

        if (messageDialog != null) {
            messageDialog.dismissAllowingStateLoss();
        }
        // The dialog is dismissed first, but the idle reset is skipped while the control bar
        // shows. A status reply therefore never tears down a visible game.
        if (isControlBarVisible()) {
            return;
        }
        mState.setStatus(GameState.GameStatus.IDLE);
        isRecovering = false;
        WaWaListInfo liveInfo = MyContext.gameState.liveInfo;
        if (liveInfo != null && TextUtils.equals(liveInfo.getRoomId(), pd.roomid)) {
            MyContext.gameState.clearLiveInfo();
        }
        resetToIdle();
        updateSettleClock();
        LogUtil.dx(pd);
    }

    /**
     * The event object is not read; labels always come from App.myAccount.
     */
    public void onEventMainThread(Account pd) {
        tvYue.setText(App.myAccount.data.amount);
        rlBottom2.getTvCoin().setLeftText(App.myAccount.data.amount);
    }

    public void onEventMainThread(MixDollDetail.Data mixDollDetail) {
        try {
            // A null list is caught and the text keeps its old value.
            mixNumInfo.setText(mixDollDetail.list.size() + "款");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * requestGiveUp always runs first. Outside code 506, -3 is added only when bajiRecord already
     * holds 3 and not -4; otherwise -2 is added. Both paths dismiss the dialogs and send the log.
     */
    public void onEventMainThread(EventTypes.GiveUpKeep pd) {
        requestGiveUp();
        if (506 == pd.code) {
            LogUtil.dx("onEventMainThread EventTypes.GiveUpKeep 的放弃");
            requestDailyRecharge();
        } else {
            if (MyContext.bajiRecord.contains(3)) {
                if (!MyContext.bajiRecord.contains(-4)) {
                    MyContext.bajiRecord.add(-3);
                }
            } else {
                MyContext.bajiRecord.add(-2);
                LogUtil.dx("霸机提示弹窗：超时自动放弃");
            }
            LogUtil.dx("onEventMainThread EventTypes.GiveUpKeep 的放弃");
        }
        dismissBajiDialogs();
        sendBajiLog();
    }

    public void onEventMainThread(HoldMachineContent hmc) {
        // The flag is static, so every instance shares it and it outlives this fragment. Only the
        // first HoldMachineContent is handled until the flag is cleared elsewhere. The balance is
        // updated even when no dialog follows.
        if (hasReciveBajiIq) {
            LogUtil.dx("已经霸机成功过了");
            return;
        }
        hasReciveBajiIq = true;
        App.myAccount.data.amount = hmc.holdMachine.amount;
        tvYue.setText(App.myAccount.data.amount);
        rlBottom2.getTvCoin().setLeftText(App.myAccount.data.amount);
        PayUtils.reqWxConfig();

        if (mState.isAtLeast(GameState.GameStatus.BAJI)) {
            if (!TextUtils.equals(hmc.holdMachine.effect, "false") && hmc.holdMachine.leftTime > 0) {
                showBajiResultDialog(hmc.holdMachine.leftTime);
            }
        }
    }

    public void onEventMainThread(EventTypes.SendBajiLog pd) {
        sendBajiLog();
    }

    public void onEventMainThread(EventTypes.SendGameLog pd) {
        sendGameLog(pd.logType, "");
    }

    public void onEventMainThread(Integer picId) {
        // Reload only happens once room info has loaded.
        if (picId == 1004 && infos != null) {
            reloadRoomState();
        }
    }

    public void onEventMainThread(UserCouponIq afterPlayIq) {
        if (afterPlayIq != null) {
            MyContext.afterPlay = afterPlayIq;
            MyContext.showAfterPlayDialog = true;
        }
    }

    public void onEventMainThread(MsgEvent event) {
        if (event.what == MyConstants.EVENT_NetWork_Change) {
            Boolean obj = (Boolean) event.obj;
            // Video resumes only on a change from lost to available, and networkLost keeps the
            // latest state for the next event.
            if (networkLost && obj) {
                setVideoPaused(false);
            }
            networkLost = !obj;
        } else if (event.what == 2016) {
            if (easyDialog != null && easyDialog.isShowing()) {
                easyDialog.dismissDialog();
            }
            easyDialog = DialogUtils.showOrderHandler(getActivity(), "订单正在处理，请耐心等候");
            // Any dialog already showing is replaced. Message 1021 is posted 10 s later.
            handler.sendEmptyMessageDelayed(1021, 10000L);
        } else if (event.what == 2026) {
            // fastAmount is cleared at once so a stale list is not used while the request is in
            // flight. mFlow changes only when a price object arrives. The dialog is dismissed
            // without waiting for the response.
            fastAmount = null;
            App.retrofit.create(DollService.class).fastPurchaseItem(0).enqueue(new com.talrera.net.Tcallback<BaseEntity<FastPurchaseItem.Data>>() {
                @Override
                public void onCallback(BaseEntity<FastPurchaseItem.Data> baseEntity, int id) {
                    if (id > 0) {
                        if (baseEntity.data.fastAmountPriceVo != null) {
                            mFlow = baseEntity.data.fastAmountPriceVo.id;
                            fastAmount = baseEntity.data.fastAmountPriceVo.amountPrice;

                        } else {
                            fastAmount = null;
                        }
                    }
                }
            });
            if (fastChargeDialog != null) {
                fastChargeDialog.dismissAllowingStateLoss();
            }
        } else if (event.what == 2047) {
            firstData = null;
        } else if (event.what == 2042) {
            refreshRoomChipCount(false);
        } else if (event.what == 2044) {
            // The flip dialog is only marked pending when a result dialog exists.
            if (successDialog != null) {
                flipDialogPending = true;
            }
        }
    }

    /**
     * 充值回调
     *
     * @param entity 支付完成回调
     */
    public void onEventMainThread(MiniPaySuccess entity) {
        // After payment the coin balance is fetched again and shown through the Account handler.
        App.retrofit.create(DollService.class).getMyLeBi().enqueue(new com.talrera.net.Tcallback<BaseEntity<MyLeBiBean.Data>>() {
            @Override
            public void onCallback(BaseEntity<MyLeBiBean.Data> myLeBiBeanDataBaseEntity, int id) {
                if (id > 0) {
                    App.myAccount.data.amount = myLeBiBeanDataBaseEntity.data.getCoin();
                    onEventMainThread(App.myAccount);
                }
            }
        });
    }

    public void onEventMainThread(MachineErrorIq event) {
        if (!TextUtils.equals(event.roomid, infos.roomInfo.roomId)) {
            return;
        }
        if (!TextUtils.isEmpty(event.query.reverseMsg)) {
            liveRoomActivity.autoStart = true;
            show(tvMachineDownTip);
            tvMachineDownTip.setText(event.query.reverseMsg);
        } else {
            hide(tvMachineDownTip);
            liveRoomActivity.autoStart = false;
        }
        // The offline dialog appears only when the tip is shown and no game is in progress.
        if (tvMachineDownTip.getVisibility() == View.VISIBLE && !mState.isWholePlaying()) {
            showMachineOfflineDialog();
        }
    }

    public void onEventMainThread(ShutUpIq pd) {
        if (TextUtils.equals(pd.query.userid, Account.curUid())) {
            // Mute changes apply only to the current user.
            muted = pd.query.isMuted > 0;
        }
    }

    public void onEventMainThread(ControlIq pd) {
        if (!TextUtils.equals(pd.roomid, infos.roomInfo.roomId)) {
            return;
        }
        if (pd.query == null) return;
        // The delay defaults to 10. A positive endTimeSeconds replaces it once and is then zeroed.
        // For example, endTimeSeconds 15 posts 1070 with arg1 15, and the next scrapeEnd posts
        // arg1 10. Either way the message goes out after 500 ms.
        if (TextUtils.equals(pd.query.req, "scrapeEnd")) {
            clearLocalGame();

            int delay = 10;
            if (endTimeSeconds > 0) {
                delay = endTimeSeconds;
                endTimeSeconds = 0;
            }
            android.os.Message msg = android.os.Message.obtain();
            msg.what = 1070;
            msg.arg1 = delay;
            handler.sendMessageDelayed(msg, 500L);
        }
    }

    public void onEventMainThread(FlipSoldOutIq pd) {
        if (!TextUtils.equals(pd.roomId, infos.roomInfo.roomId)) {
            return;
        }
        // Sold-out notices are ignored during a game. Outside one, autoStart is set even when the
        // item is not sold out.
        if (mState.isWholePlaying()) {
            return;
        }
        liveRoomActivity.autoStart = true;
        if (pd.sellout) {
            refreshFlipCardData(true);
        }
    }


    /**
     * The play-guide record is read on the disk IO thread. The playing and attached checks run
     * after the query because either may change while it runs. The record is saved after the guide
     * is shown.
     */
    private void showPlayGuideDialog() {
        AppExecutors.diskIO().execute(new Runnable() {
            @Override
            public void run() {
                AppDatabase db = AppDatabase.getInstance(App.mContext);
                PlayGuide playGuide = db.playGuideDao().getUserPlayRoom(Account.curUid(), playType.playTypeId);
                if (playGuide == null || playGuide.playShow == 0) {
                    if (mState.isPlaying()) return;
                    if (!isAdded()) return;
                    if (playType != null && !TextUtils.isEmpty(playType.bigGuideImg) && !TextUtils.isEmpty(playType.smallGuideImg)) {
                        PlayRoomGuideDialog.newInstance(playType).showAllowingLoss(getChildFragmentManager(), null);
                    } else {
                        startActivity(new Intent(getContext(), WawaRoomGuideActivity.class).putExtra("type", 2));
                    }
                    savePlayGuide(playGuide);
                }
            }
        });
    }

    private void cancelRestartTask() {
        App.restartGameRunner.removeTask(restartGameTask);
    }

    private void scheduleRestartTask(long delayMillis) {
        App.restartGameRunner.addTask(restartGameTask, delayMillis);
    }

}
