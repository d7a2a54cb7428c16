package com.talrera.module.wawajiLive;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.ExposedDialogFragment;
import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.fenrorel.agentclient.R;
import com.talrera.bean.BajiResultInfo;
import com.talrera.bean.HoldMachine;
import com.talrera.bean.PurchaseEntity;
import com.talrera.bean.account.Account;
import com.talrera.bean.chip.RoomChipInfo;
import com.talrera.bean.im.GameStartQuery;
import com.talrera.bean.im.GameStartSendIq;
import com.talrera.bean.live.GameResultIq;
import com.talrera.bean.other.EnterRoomInfo;
import com.talrera.bean.other.FastPurchaseItem;
import com.talrera.bean.other.WaWaListInfo;
import com.talrera.compose.bean.BaseEntity;
import com.talrera.compose.im.IMClient;
import com.talrera.compose.net.Tcallback;
import com.talrera.module.agroa.WawaLiveAgoraActivity;
import com.talrera.module.app.App;
import com.talrera.module.app.MsgEvent;
import com.talrera.module.base.BaseActivity;
import com.talrera.module.base.BaseFragment;
import com.talrera.module.coin.buycoin.ShowBoxBuyDialog;
import com.talrera.module.common.LiveRoomPromptDialog;
import com.talrera.module.common.MessageDialog;
import com.talrera.module.flipCard.FlipCardResultV2Dialog;
import com.talrera.module.joystick.GameControlView;
import com.talrera.module.luckBag.LuckBagSuccessDialog;
import com.talrera.module.pictureResult.PictureCatchDialog;
import com.talrera.module.pictureResult.PictureSureDialog;
import com.talrera.module.tencent.MyTRTCListener;
import com.talrera.net.DollService;
import com.talrera.net.im.RestartGameRunner;
import com.talrera.util.APPUtils;
import com.talrera.util.LogUtil;
import com.talrera.util.NoFastClickStartNewUtils;
import com.talrera.util.NoFastClickUtils;
import com.talrera.util.ToastUtil;
import com.talrera.util.TransitionTime;
import com.talrera.view.CircleClock;
import com.talrera.view.dialog.ITwoBtnClick2Listener;
import com.talrera.view.dialog.SuccessFailNewDialog;
import com.talrera.view.dialog.handledialog.ITwoBtnClickListener;
import com.tencent.live2.V2TXLivePlayer;
import com.tencent.mmkv.MMKV;

import de.greenrobot.event.EventBus;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class WaWaFragment extends BaseFragment<IWawaMVP.Model, WawaPresenter> implements ITwoBtnClick2Listener, ITwoBtnClickListener, MyTRTCListener {
    public EnterRoomInfo.RoomInfo room;
    private int chipAnimCount;
    private final int defaultDelay;
    public BajiResultInfo bajiResultInfo;
    public EnterRoomInfo infos;
    SuccessFailNewDialog bajiDialog;
    boolean hasPendingGame;
    public GameState mState;
    private SuccessFailNewDialog successDialog;
    private SuccessFailNewDialog failDialog;
    private RoomType roomType;
    public static boolean hasReciveBajiIq;
    public Handler handler;
    private final int gameEndMsgId;
    public MessageDialog nextUserDialog;
    private ExposedDialogFragment catchDialog;
    private LuckBagSuccessDialog luckBagDialog;
    private String cachedFlow;
    private CountDownTimer countDownTimer;

    GameResultIq gameResult;

    private V2TXLivePlayer livePlayer;
    private BajiQueryDialog bajiQueryDialog;
    private PictureCatchDialog pictureCatchDialog;
    private PictureSureDialog pictureSureDialog;
    public FlipCardResultV2Dialog flipCardResultDialog;
    SmallBajiDialog smallBajiDialog;
    public static List<PurchaseEntity> data;
    ShowBoxBuyDialog showBoxBuyDialog;
    public List<PurchaseEntity> fastAmount;
    @BindView(R.id.hf) @Nullable
    ConstraintLayout clPeopleInfo;//游戏中的topbar
    @BindView(R.id.xe)
    LottieAnimationView lottieChipStar;
    @BindView(R.id.gi)
    ConstraintLayout clChip;
    @BindView(R.id.adl)
    TextView tvChipCount;
    @BindView(R.id.xi)
    LottieAnimationView lottieQipao;
    @BindView(R.id.a3q) @Nullable
    GameControlView rlBottom2;
    @BindView(R.id.a6p) @Nullable
    CircleClock settleClock;
    @BindView(R.id.a3r) @Nullable
    ImageView rlCatchDoll;

    private enum RoomType {
        TRTC,
        Self
    }

    private void checkSpeakCondition() {
        App.retrofit.create(DollService.class).reqSpeakCondition().enqueue(new Tcallback<BaseEntity<JSONObject>>() {
            @Override
            public void onCallback(BaseEntity<JSONObject> entity, int i) {
                // A positive result only ever shows chat. Nothing here hides it.
                if (i > 0) {
                // 允许发言
                setChatVisible(true);
                }
            }
            }.acceptNullData(true));


    }

    /**
     * 红色图或者黑色图
     */
    final void refreshCatchDoll(int catchCount) {
        // screenRoomType 0 selects the red image. Any other value selects the black one.
        boolean isRed = infos.roomInfo.screenRoomType == 0;
        rlCatchDoll.setImageResource(isRed ? R.drawable.fd : R.drawable.f6);
        showCatchCount(catchCount);
    }

    private void dismissAllDialogs() {
        if (successDialog != null) {
            successDialog.setOnDismissListening(null);
            // Type 2 result dialogs are dismissed without close(). The dismiss listener is cleared
            // first so that this forced dismissal does not trigger it.
            if (successDialog.getDialogType() != 2) {
                successDialog.close();
            }
            successDialog.dismissAllowingStateLoss();
            successDialog = null;
        }
        if (failDialog != null) {
            failDialog.setOnDismissListening(null);
            failDialog.dismissAllowingStateLoss();
            failDialog = null;
        }
        if (luckBagDialog != null) {
            luckBagDialog.setOnDismissListening(null);
            luckBagDialog.dismissAllowingStateLoss();
            luckBagDialog = null;
        }
        if (nextUserDialog != null) nextUserDialog.dismissAllowingStateLoss();
        if (catchDialog != null) catchDialog.dismissAllowingStateLoss();
        if (pictureSureDialog != null) pictureSureDialog.dismissAllowingStateLoss();
        if (pictureCatchDialog != null) pictureCatchDialog.dismissAllowingStateLoss();
        if (flipCardResultDialog != null) flipCardResultDialog.dismissAllowingStateLoss();

        // 按标签再移除一遍残留的结果弹窗
        Fragment fmts1 = getChildFragmentManager().findFragmentByTag("success");
        // Removes any result dialog still attached under the "success" or "fail" tag even when the
        // fields above are already null. commitAllowingStateLoss lets this run after the host
        // state is saved.
        if(fmts1!=null){
            getChildFragmentManager().beginTransaction().remove(fmts1).commitAllowingStateLoss();
            LogUtil.dx("successDialog再次移除一遍");
        }
        Fragment fmts2 = getChildFragmentManager().findFragmentByTag("fail");
        if(fmts2!=null){
            getChildFragmentManager().beginTransaction().remove(fmts2).commitAllowingStateLoss();
            LogUtil.dx("failDialog再次移除一遍");
        }
    }

    private static void showSelectSuccessToast(View view) {
        com.talrera.compose.util.ToastUtil.show("选款成功，可前往我的娃娃列表查看");
    }

    /**
     * 刷新代币数
     *
     * @param run 是否摇晃代币icon
     */
    private void refreshRoomChipCount(boolean run) {
        if (room.catchType == 7) {
            App.retrofit.create(DollService.class).reqRoomChipCount(infos.roomInfo.dollId).enqueue(new com.talrera.net.Tcallback<BaseEntity<RoomChipInfo>>() {
                @Override
                public void onCallback(BaseEntity<RoomChipInfo> entity, int i) {
                    if (i > 0) {
                        show(clChip);
                        int current = entity.data.getFragmentNum();
                        int total = entity.data.getTotal();
                        tvChipCount.setText(String.format("%d/%d", current, total));
                        // Text shows collected/total, for example "3/10". Reaching or passing the
                        // total switches from a plain shake to shake plus star. The star is not
                        // restarted while it is already playing.
                        if (current >= total) {
                            // 代币已集满，星星动画没在播放时就抖动并播放星星
                            if (lottieChipStar.isAnimating()) return;
                            shakeChipAndPlayStar();
                        } else {
                            // 未集满时停止星星动画
                            if (lottieChipStar.isAnimating()) {
                                stopChipStarAnimation();
                            }
                            // A plain shake happens only when asked for and the chips are not
                            // full.
                            if (run) shakeChipIcon();
                        }
                    }
                }
            });
        }
    }

    /**
     * 发送开始游戏iq并显示加载状态
     */
    private void startGame(long timeout) {
        hide(lottieQipao);
        cancelCountDown();
        dismissIdleDialog();
        // This runs on top of the 600 ms check in onPlayClick. A second start within 1000 ms only
        // hides the loading progress that onPlayClick showed and sends nothing.
        if (NoFastClickStartNewUtils.isFastClick(1000)) {
            ((BaseActivity) fragmentActivity).dismissLoadingProgress();
            return;
        }
        // A zero timeout becomes 10, the same value onPlayClick passes.
        if (timeout == 0) timeout = 10L;
        LogUtil.dx("预备发送开始游戏iq");
        GameStartSendIq iq = new GameStartSendIq();

        GameStartQuery query = new GameStartQuery();
        query.xmlns = "jabber:iq:doll:gameStart";
        query.req = "StartNew";

        iq.id = APPUtils.getRandomCharAndNumr(8);
        iq.from = App.myAccount.data.userId + "@mk";
        iq.to = infos.roomInfo.machineId + "@doll";
        iq.type = "set";
        iq.roomid = infos.roomInfo.roomId;
        iq.dollId = infos.roomInfo.dollId;
        iq.query = query;

        // START is set before the IQ goes out, so a second click sees a non-idle state and is
        // refused. The restart runner below is what returns it to IDLE when nothing answers.
        mState.setStatus(GameState.GameStatus.START);
        dismissAllDialogs();
        IMClient.getIns().sendMessageV2(iq);
        setGameLoading(true, timeout);

        App.restartGameRunner.setTaskListener(new RestartGameRunner.TaskListener() {
            @Override
            public void taskFinished() {
                // Only falls back to IDLE while the state is still the just-clicked start. If a
                // server reply has already moved the game on, that status is kept.
                if(mState.isJustClickStarting()){
                    mState.status = GameState.GameStatus.IDLE;
                }
                ((BaseActivity) fragmentActivity).dismissLoadingProgress();
                setGameLoading(false, 0L);
            }
        });
        App.restartGameRunner.execute();
        // This flag is static, so it is shared by every instance and cleared on each new start.
        hasReciveBajiIq = false;
    }

    /**
     * 收藏或取消收藏
     */
    private void toggleCollect() {
        if (room == null) return;

        // 娃娃不支持收藏
        if (!room.canCollect) {
            ToastUtil.show("该娃娃暂不支持收藏");
            return;
        }

        BaseActivity activity = (BaseActivity) getActivity();
        activity.showLoadingProgress();

        int collected = room.collectionDoll ? 1 : 0;
        // Sends the inverted state: collected 1 sends 0, and 0 sends 1. On success 1 - collected
        // == 1 stores that same inverted value. collected is captured before the request, so a
        // change made meanwhile is ignored.
        activity.getApi().collect(room.dollId, 1 - collected).enqueue(new com.talrera.net.Tcallback<BaseEntity<JSONObject>>() {
            @Override
            public void onCallback(BaseEntity<JSONObject> entity, int i) {
                activity.dismissProgress();
                if (i > 0) {
                    room.collectionDoll = 1 - collected == 1;
                    updateCollectionState();
                    ToastUtil.showToast(App.mContext, room.collectionDoll ? "娃娃收藏成功" : "已取消收藏娃娃");
                    EventBus.getDefault().post(2019);

                    // Analytics are wrapped so that a tracking failure cannot affect the collect
                    // result already applied above.
                    try {
                        Map<String, Object> map = new HashMap<>();
                        map.put("event_type", "娃娃");
                        map.put("event_id", infos.roomInfo.dollId);
                        map.put("is_success", room.collectionDoll);
                        APPUtils.eventPoint("Collect", map);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }.acceptNullData(true));
    }


    private void requestDailyRecharge() {
        sendGameLog(28, "");
        LogUtil.dx("请求每日充值特惠");
        if (fastAmount == null) {
            showUnbalanceDialog();
        } else showFastChargeDialog();
    }


    private void showComplianceDialog() {
        // 倒计时存在时直接上机
        if (countDownTimer != null) {
            onPlayClick();
            return;
        }
        // Per-user, per-catchType key holding the last time this notice was shown, in epoch
        // seconds (see the encode below). It is empty when the notice has never been shown.
        String lastTime = MMKV.defaultMMKV().decodeString(App.myAccount.data.userId + "liveRoom" + infos.roomInfo.catchType, "");
        EnterRoomInfo.ComplianceInfo complianceInfo = infos.roomInfo.complianceInfo;
        LogUtil.dx("合规弹窗提醒：lastTime = " + lastTime);
        // With no complianceInfo, or when the frequency check says it is not due, play starts
        // directly.
        if (complianceInfo == null || !TransitionTime.needShowAct(lastTime, complianceInfo.frequency, 2)) {
            onPlayClick();
            return;
        }
        // Defaults to true, so a user with no stored flag gets the first-time dialog.
        boolean isFirst = MMKV.defaultMMKV().decodeBool(App.myAccount.data.userId + "_first_liveRoom_" + infos.roomInfo.catchType, true);
        LogUtil.dx("合规弹窗提醒：首次 = " + isFirst);
        if (isFirst) {
            LiveRoomPromptDialog dialog = LiveRoomPromptDialog.newInstance(infos.roomInfo);
            dialog.setOnclickListener((view, code) -> onLiveRoomConfirm(view, code));
            dialog.showAllowingLoss(getChildFragmentManager(), "");
        } else {
            MessageDialog.newLiveRoom(complianceInfo.popePic).setOnClickListener(view -> onComplianceDialogClick(view))
                    .showAllowingLoss(getChildFragmentManager(), "");
            // Only this branch records the show time, as a seconds string such as "1700000000".
            MMKV.defaultMMKV().encode(App.myAccount.data.userId + "liveRoom" + infos.roomInfo.catchType, System.currentTimeMillis() / 1000 + "");
        }
    }

    //显示和隐藏直播间的加载游戏的弹窗
    private void setGameLoading(boolean isShow, long time) {
        if (isShow) {
            scheduleRestartTask(time);
        }else {
            cancelRestartTask();
        }
        // 更新加载弹窗显示状态
        if (isShow) {
            show(((WaWaLiveRoomActivity) fragmentActivity).tvLoadingGame);
            LogUtil.dx("GameReadyDialog:显示 “不要走开，正在进入游戏...”");
        } else {
            hide(((WaWaLiveRoomActivity) fragmentActivity).tvLoadingGame);
            LogUtil.dx("GameReadyDialog:关闭 “不要走开，正在进入游戏...”");
        }
    }


    private void startIdleCheck() {
        // Idle detection only applies to TRTC rooms and only before the game reaches START.
        if ((roomType == RoomType.TRTC) && !mState.isAtLeast(GameState.GameStatus.START)) {
            // 已在计时则不重复启动
            if(handler.hasMessages(1080)) return;

            LogUtil.dx("空闲检测：启动3分钟倒计时，当前状态=" + mState.status);
            handler.sendEmptyMessageDelayed(1080, 180_000L); // 3分钟后触发
        }
    }


    private void onGiveUpClick(View clickedView) {
        // Gives up first and then closes the activity.
        giveUpForNull();
        fragmentActivity.finish();
    }

    /**
     * 跳转直播间
     */
    private void enterRoom(String type, String dollId) {
        // 1317 is listed as an ignored code so that it reaches the branch below instead of generic
        // handling. That branch shows the reserve dialog and posts event 2041.
        List<Integer> codes = new ArrayList<>();
        codes.add(1317);
        App.retrofit.create(DollService.class).reqEnterRoom(dollId, type).enqueue(new Tcallback<BaseEntity<EnterRoomInfo>>() {
            @Override
            public void onCallback(BaseEntity<EnterRoomInfo> entity, int i) {
                if (i > 0) {
                    // Video types 1 and 2 open a different activity and leave infos untouched.
                    // Only other types replace infos and rejoin here.
                    if(entity.data.roomInfo.videoType==1||entity.data.roomInfo.videoType==2){
                        WawaLiveAgoraActivity.start(fragmentActivity,entity.data);
                    }else {
                        infos = entity.data;
                        if(roomType==RoomType.TRTC){
                            joinTencentRoom();
                        }
                        showEnterRoom();// 进入房间成功
                    }
                } else if (entity != null && entity.code == 1317) {
                    ((BaseActivity) fragmentActivity).showReserveCannotPlayDialog(null, true,true);
                    EventBus.getDefault().post(MsgEvent.obtain(2041));
                }
            }
        }.setIgnoreCode(codes));
    }


    /**
     * 开始结算倒计时
     */
    private void startSettleClock() {
        settleClock.setMax(room.callLimitTime);
        settleClock.setLeftSecs(room.callLeftTime);
        settleClock.setTimeFinishListener(() -> {
            resetCallLeftTime();
        });
        settleClock.start();
    }

    /**
     * 上机
     */
    private void onPlayClick() {
        // 游戏中点击上机
        if (mState.isPlaying()) {
            // The tag on clPeopleInfo holds the current player's uid. Only that user, with the bar
            // visible, gets the keyboard mode switched.
            String opUserId = clPeopleInfo.getTag().toString();
            if (clPeopleInfo.getVisibility() == View.VISIBLE && TextUtils.equals(Account.curUid(), opUserId)) {
                setKeyboardMode(false);
            } else {
                com.talrera.compose.util.ToastUtil.show(App.mContext.getString(R.string.ma));
            }
            return;
        }
        // 点击过快时不走启动游戏流程
        if (NoFastClickUtils.isFastClickNoDelay(600)) return;
        if (mState.isIdle()) {
            LogUtil.dx("点击开始按钮-开始游戏 ");
            ((BaseActivity) fragmentActivity).showLoadingProgress();
            startGame(10);
        } else {
            ToastUtil.show("游戏者下机后才可以上机哦~");
        }

    }

    private void startLiveRoomActivity(GameStartSendIq sendIq, GameStartQuery query, View view) {
        WaWaListInfo waWaListInfo = new WaWaListInfo();
        waWaListInfo.setRoomId(sendIq.roomid);
        // changeDollId must be numeric. parseInt throws NumberFormatException otherwise.
        waWaListInfo.setDollId(Integer.parseInt(query.changeDollId));
        waWaListInfo.autoStart = true;
        WaWaLiveRoomActivity.start(fragmentActivity, waWaListInfo);
    }

    /**
     * 充值特惠
     */
    private void loadPurchaseData() {
        App.retrofit.create(DollService.class).fastPurchaseItem(0).enqueue(new com.talrera.net.Tcallback<BaseEntity<FastPurchaseItem.Data>>() {
            @Override
            public void onCallback(BaseEntity<FastPurchaseItem.Data> entity, int i) {
                if (i > 0) {
                    // A missing price object clears fastAmount, so requestDailyRecharge falls back
                    // to the unbalance dialog. cachedFlow keeps its previous value.
                    if(entity.data.fastAmountPriceVo != null) {
                        cachedFlow = entity.data.fastAmountPriceVo.id;
                        fastAmount = entity.data.fastAmountPriceVo.amountPrice;
                    } else {
                        fastAmount=null;
                    }
                }
            }
        });
        App.retrofit.create(DollService.class).reqBajiItem().enqueue(new com.talrera.net.Tcallback<BaseEntity<HoldMachine>>() {
            @Override
            public void onCallback(BaseEntity<HoldMachine> entity, int i) {
                if (i > 0) {
                    // data is static and shared by every fragment instance.
                    data = entity.data.list;
                }
            }
        });
        loadRoomFloatAd();
    }

    private void switchPlayStream(boolean isGameMode) {
        // Only Self rooms switch streams. The player is stopped before being restarted on the game
        // sid or sid1.
        if(roomType!=RoomType.Self)return;
        LogUtil.dx("游戏中，是否切换游戏流：" + isGameMode +"--->"+infos.roomInfo.gameSid);
        livePlayer.stopPlay();
        livePlayer.startLivePlay(isGameMode ? infos.roomInfo.gameSid : infos.roomInfo.sid1);
    }

    private void shakeChipIcon() {
        // Rotation keyframes in degrees, played over 800 ms.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(clChip, View.ROTATION, 0f, 25f, -25f, 15f, -10f, 0f);
        objectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // chipAnimCount is never reset here. Starting from 0, message 1050 is scheduled
                // after the first and second shakes and stops once the count passes 2.
                chipAnimCount++;
                if (chipAnimCount > 2) return;
                handler.sendEmptyMessageDelayed(1050, 2000);

            }
        });
        objectAnimator.setDuration(800);
        objectAnimator.start();
    }


    private void onIdleStartClick(View clickedView) {
        // Ignored while a game is in progress.
        if (mState.isPlaying()) return;
        requestGiveUp();
    }

    private void dismissBajiDialogs() {
        if (bajiDialog != null) {
            bajiDialog.close();
            bajiDialog = null;
        }

        if (showBoxBuyDialog != null) {
            showBoxBuyDialog.dismissAllowingStateLoss();
            showBoxBuyDialog = null;
        }

        // The timer is static and is cancelled even when smallBajiDialog is null. smallBajiDialog
        // itself is dismissed but not cleared.
        if (SmallBajiDialog.mTimer != null) {
            SmallBajiDialog.mTimer.cancel();
        }
        if (smallBajiDialog != null) {
            smallBajiDialog.dismissAllowingStateLoss();
        }
    }

    private void resetBajiState() {
        // Clears the pending order and its wait/rectify flags and drops the query dialog reference
        // together.
        bajiResultInfo.bajiOrderId = null;
        bajiResultInfo.shouldWait = false;
        bajiResultInfo.needRectify = false;
        bajiQueryDialog = null;
    }

    /**
     * 抖动代币图标并播放星星动画
     */
    private void shakeChipAndPlayStar() {
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(clChip, View.ROTATION, 0f, 25f, -25f, 15f, -10f, 0f);
        objectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // 如果没在播才开始播
                if (!lottieChipStar.isAnimating()) {
                    lottieChipStar.playAnimation();
                }
                // 2 秒后继续循环这个动画
                handler.sendEmptyMessageDelayed(10000, 2000);
            }
        });
        objectAnimator.setDuration(800);
        objectAnimator.start();
    }


    private void resetToIdle() {
        setKeyboardMode(true);
        mState.setStatus(GameState.GameStatus.IDLE);
        updateCatchDollImage(true);
        hide(clPeopleInfo);

        // The countdown label goes back to its idle text of "30S".
        rlBottom2.getTvTime().setText("30S");
        setPlayerOccupied(false, "");
        startIdleCheck();
    }

    final void onReserveClick() {
        LogUtil.dx("点击预约按钮-预约游戏 ");
        ((BaseActivity) fragmentActivity).showLoadingProgress();
        requestReserve();
    }
}
