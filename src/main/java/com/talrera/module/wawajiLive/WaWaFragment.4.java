package com.talrera.module.wawajiLive;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.ExposedDialogFragment;
import androidx.lifecycle.MutableLiveData;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.fenrorel.agentclient.R;
import com.talrera.bean.BajiResultInfo;
import com.talrera.bean.PurchaseEntity;
import com.talrera.bean.im.GameStartSendIq;
import com.talrera.bean.live.GameResultIq;
import com.talrera.bean.main.ReserveBaseInfo;
import com.talrera.bean.other.EnterRoomInfo;
import com.talrera.bean.other.FlipCardInfo;
import com.talrera.bean.other.FlipCardJCInfo;
import com.talrera.bean.other.ResultInfo;
import com.talrera.compose.bean.BaseEntity;
import com.talrera.compose.net.Tcallback;
import com.talrera.module.app.App;
import com.talrera.module.base.BaseActivity;
import com.talrera.module.base.BaseFragment;
import com.talrera.module.base.MyContext;
import com.talrera.module.coin.buycoin.BuyCoinFragment;
import com.talrera.module.common.MessageDialog;
import com.talrera.module.dialog.IdleRecommendDialog;
import com.talrera.module.guaka.SureCatchBaojiaDialog;
import com.talrera.module.guaka.SureCatchDialog;
import com.talrera.module.joystick.GameControlView;
import com.talrera.module.tencent.MyTRTCListener;
import com.talrera.net.DollService;
import com.talrera.net.FirstGameWindow;
import com.talrera.net.ServerApi;
import com.talrera.util.APPUtils;
import com.talrera.util.LogUtil;
import com.talrera.view.CircleClock;
import com.talrera.view.ExpandTextView;
import com.talrera.view.dialog.ITwoBtnClick2Listener;
import com.talrera.view.dialog.SuccessFailNewDialog;
import com.talrera.view.dialog.handledialog.ITwoBtnClickListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * description:娃娃机直播间
 */
public class WaWaFragment extends BaseFragment<IWawaMVP.Model, WawaPresenter> implements ITwoBtnClick2Listener, ITwoBtnClickListener, MyTRTCListener {

    @BindView(R.id.a3r)
    @Nullable
    ImageView rlCatchDoll;
    @BindView(R.id.pg)
    ImageView ivAddressButton;
    @BindView(R.id.pi)
    View ivAddressPress;
    @BindView(R.id.vw)
    @Nullable
    ConstraintLayout llBottom1;
    @BindView(R.id.adg)
    @Nullable
    TextView tvCatchEnd;
    @BindView(R.id.ahv)
    TextView tvLock;
    @BindView(R.id.gc)
    @Nullable
    ConstraintLayout clBottom;
    @BindView(R.id.g8)
    ConstraintLayout clAddress;
    @BindView(R.id.a3q)
    @Nullable
    GameControlView rlBottom2;
    @BindView(R.id.i0)
    ConstraintLayout clockFrame;
    @BindView(R.id.a6p)
    @Nullable
    CircleClock settleClock;
    @BindView(R.id.sf)
    ImageView ivLock;
    @BindView(R.id.acl)
    ExpandTextView tvAnnounce;
    @BindView(R.id.adf)
    @Nullable
    TextView tvCatchCount;
    @BindView(R.id.un)
    ImageView ivYgChange;
    @BindView(R.id.qu)
    @Nullable
    ImageView ivCollection;
    @BindView(R.id.agh)
    AppCompatTextView tvFpjCount;
    @BindView(R.id.u9)
    @Nullable
    ImageView ivTutorial;
    @BindView(R.id.ur)
    ImageView ivYgSwitch;
    @BindView(R.id.xe)
    LottieAnimationView lottieChipStar;
    @BindView(R.id.s0)
    public ImageView ivHighlight;

    private final int defaultDelay;
    GameResultIq gameResult;
    private final int gameEndMsgId;
    public String cacheLogFlow;
    public EnterRoomInfo.RoomInfo room;//房间信息
    public PlayTimer timer;//倒计时
    public Handler handler;
    public GameState mState;
    public EnterRoomInfo infos; //房间数据
    public static List<PurchaseEntity> data;
    private boolean flipDialogPending;
    private FlipCardInfo flipCardInfo;//翻翻卡数据
    private MutableLiveData<Boolean> bajiQueryLiveData;

    private boolean guaranteeCatchDone;
    private CountDownTimer countDownTimer;
    private IdleRecommendDialog idleDialog;
    private boolean isForeground;
    private int catchCount;

    private ExposedDialogFragment catchDialog;

    private String[] bgmFileNames;
    private boolean cameraAllowed;
    private FirstGameWindow.Data firstGameData;
    public BajiResultInfo bajiResultInfo;
    public static boolean hasReciveBajiIq;
    private String cachedFlow;
    SmallBajiDialog smallBajiDialog;
    boolean isRecovering;

    /**
     * 刷新翻翻卡奖品数量
     */
    private void refreshFlipCardData(boolean isAfterOpen) {
        // Only catch type 8 rooms have flip cards, so the request is skipped for all others.
        if (infos.roomInfo.catchType != 8) return;
        DollService netService = App.retrofit.create(DollService.class);
        EnterRoomInfo.RoomInfo roomInfo = infos.roomInfo;
        netService.reqFlipCardData(roomInfo.roomId, roomInfo.dollId).enqueue(new Tcallback<BaseEntity<FlipCardInfo>>() {
            @Override
            public void onCallback(BaseEntity<FlipCardInfo> entity, int code) {
                if (code > 0) {
                    flipCardInfo = entity.data;
                    //游戏中和游戏结束判断
                    if (!mState.isPlaying()) {
                        show(tvFpjCount);
                    } else {
                        hide(tvFpjCount);
                    }
                    tvFpjCount.setText(String.format("奖品数量：%d/%d", flipCardInfo.getLeftNum(), flipCardInfo.getTotalNum()));
                    // The sold-out check runs only after a card was opened. If the same doll has
                    // another set, the user is told and the next set is requested. Otherwise the
                    // sold-out dialog is shown.
                    if (isAfterOpen && flipCardInfo.getLeftNum() == 0) {
                        //翻翻卡售罄
                        if (isSingleSetSameDoll()) {
                            showSoldOutDialog();
                        } else {
                            MessageDialog.newCleanIns().setTitle("当前商品已售罄，已为您切换到下一套商品")
                                    .singleButton().setButton("", "知道了").setCloseShow(false)
                                    .showAllowingLoss(getChildFragmentManager(), null);
                            sendFlipCardRequest();
                        }
                    }
                }
            }
        });
    }

    /**
     * 更新等待抓取结果信息
     */
    private void updateCatchEndText(boolean isWaiting) {
        if (isWaiting) {
            show(tvCatchEnd);
            hide(rlBottom2.getTvTime());
            // Rooms with a room type above 0 show a claw-dropping text instead of a result-waiting
            // text.
            String str2 = infos.roomInfo.roomType > 0 ? "下爪中..." : "等待抓取结果…";
            tvCatchEnd.setText(str2);
        } else {
            invisiable(tvCatchEnd);
            show(rlBottom2.getTvTime());
            rlBottom2.getTvTime().setText("");
        }

    }

    private void stopChipStarAnimation() {
        // The pending trigger is removed first so a queued message cannot restart the animation
        // after it is reset.
        handler.removeMessages(10000);
        // Rewinding before cancelling leaves the view on its first frame.
        lottieChipStar.setProgress(0f);
        lottieChipStar.cancelAnimation();
    }

    private void onBuyCoinClick(View v) {
        BuyCoinFragment.Open(getContext());
        LogUtil.dx("霸机超时提示弹窗：点击购买金币");
    }

    /**
     * 手动请求结果，主要用于超时调取接口查结果
     */
    private void requestGameResult(String flow) {
        // An empty flow falls back to the flow key of the current game info.
        if (TextUtils.isEmpty(flow)) {
            flow = mState.getFlowKey(mState.gameInfo);
        }
        if (mState == null || TextUtils.isEmpty(flow)) return;
        // A flow of "0" means this round has already ended, so no query is sent.
        if (TextUtils.equals(flow, "0")) {
            LogUtil.dx("当前这一局已经结束了,无需查询结果");
            return;
        }
        String finalFlow = flow;
        App.retrofit.create(DollService.class).reqGameResult(flow).enqueue(new com.talrera.net.Tcallback<BaseEntity<ResultInfo>>() {
            @Override
            public void onCallback(BaseEntity<ResultInfo> entity, int code) {
                // A null response returns without scheduling a retry.
                if (entity == null) return;
                // A result of 0 or more means the server has settled the round. 1 and 2 both count
                // as a hit, and 2 also marks a guaranteed catch.
                if (code > 0 && entity.data.result >= 0) {
                    LogUtil.dx("http已请求到结果:" + finalFlow);
                    GameResultIq gameResultIq = new GameResultIq();
                    gameResultIq.flow = finalFlow;
                    gameResultIq.hit = new GameResultIq.Hit();
                    gameResultIq.hit.dollname = infos.roomInfo.name;
                    gameResultIq.hit.dollicon = entity.data.dollIcon;
                    gameResultIq.hit.nick = App.myAccount.data.nick;
                    gameResultIq.hit.avatar = App.myAccount.data.avatar;
                    gameResultIq.hit.userid = App.myAccount.data.userId;
                    gameResultIq.hit.catchType = entity.data.catchType;
                    gameResultIq.hit.ret = entity.data.result > 0;
                    gameResultIq.hit.roomid = infos.roomInfo.roomId;
                    gameResultIq.hit.dollId = infos.roomInfo.dollId;
                    gameResultIq.leftTime = entity.data.leftTime;
                    gameResultIq.hit.resultCode = entity.data.resultCode;
                    gameResultIq.guaranteeCatch = new GameStartSendIq.GuaranteeCatch();
                    // The HTTP result has no guarantee progress, so both trading values are set to
                    // "0" and only tradingCatch is derived.
                    gameResultIq.guaranteeCatch.currentTradingValue = "0";
                    gameResultIq.guaranteeCatch.totalTradingValue = "0";
                    gameResultIq.guaranteeCatch.tradingCatch = entity.data.result == 2 ? 1 : 0;
                    gameResultIq.stage = entity.data.stage;
                    gameResultIq.isHttpResult = true;
                    gameResultIq.lotteryResultInfo = entity.data.lotteryOpenVo;
                    gameResultIq.flipCardResultVo = entity.data.flipCardResultVo;//翻翻卡数据
                    gameResultIq.hit.goodsLevel = entity.data.goodsLevel;
                    gameResultIq.pictureResult = entity.data.pictureResult;
                    gameResultIq.hit.catchId = entity.data.catchId;
                    //模拟GameResultIq将结果走IM推送结果流程
                    LogUtil.dx("请求结果成功，发送手动发送IM：" + gameResultIq);
                    // The built result goes through the same handler as an IM push, so both paths
                    // share one result flow. isHttpResult lets that handler tell the two sources
                    // apart.
                    onEventMainThread(gameResultIq);
                } else {
                    // Retries while the result is not ready or the request failed: catchCount is
                    // checked before it is incremented, so at most 20 retries are posted as
                    // message 1000, one every 3 s, about 60 s in all. Nothing here resets the
                    // counter.
                    if (catchCount++ < 20) handler.sendEmptyMessageDelayed(1000, 3000L);
                }
            }
        }.showToast(false));
    }

    /**
     * 更新直播间地址栏相关
     */
    private void updateAddressVisibility(boolean needShow) {
        // Room type 1 leaves the address bar as it is.
        if (infos.roomInfo.roomType == 1) return;
        if (needShow && !TextUtils.isEmpty(room.userAddrNotice)) {
            Object tag = clAddress.getTag();
            // The tag stores whether the address bar may be shown. The first call shows it and
            // sets true. Later calls show it only while the tag is still true.
            if (tag != null && tag instanceof Boolean) {
                if ((Boolean) tag) show(clAddress);
            } else {
                show(clAddress);
                clAddress.setTag(true);
            }
        } else {
            // The bar is hidden when it is not wanted or the user has no address notice.
            hide(clAddress);
        }
    }

    private void cancelCountDown() {
        if (null != countDownTimer) {
            countDownTimer.cancel();
            // Cleared after cancelling so a null check shows that no countdown is running.
            countDownTimer = null;
        }
    }

    private static void onCloseClick(View v) {
        LogUtil.dx("霸机超时提示弹窗：点击关闭");
    }

    private void requestOpenFlipCard(String flowKey, int catchType) {
        // An empty flow key marks the first open, which is sent to the server as 1.
        boolean isFirst = TextUtils.isEmpty(flowKey);
        App.retrofit.create(DollService.class).reqOpenFlipCard(infos.roomInfo.dollId, flowKey, isFirst ? 1
                : 0).enqueue(new Tcallback<BaseEntity<FlipCardJCInfo>>() {
            @Override
            public void onCallback(BaseEntity<FlipCardJCInfo> entity, int code) {
                if (code > 0) {
                    showFlipCardResultDialog(entity.data, 10, catchType);
                }
            }
        });
    }


    /**
     * 刷新留机抓取信息状态
     */
    private void updatePutLockText() {
        // Progress is shown only while a target exists, has not been reached, and isPutDoll is not
        // 1. For example, 3 of 5 shows the text, while 5 of 5 hides it.
        if (room.putTargetNum > 0 && room.putCurrentNum != room.putTargetNum && room.isPutDoll != 1) {
            show(tvLock, ivLock);
            String showText = App.mContext.getString(R.string.hy, room.putCurrentNum, room.putTargetNum);
            tvLock.setText(showText);
        } else {
            hide(tvLock, ivLock);
        }
    }

    private void dismissIdleDialog() {
        // A pending show message is removed so the idle dialog cannot reappear after it is
        // dismissed here.
        handler.removeMessages(1080);
        if (null != idleDialog) {
            idleDialog.dismissAllowingStateLoss();
            idleDialog = null;
        }
    }

    //刷新结算倒计时
    private void updateSettleClock() {
        boolean isPutSuccess = hasPutDoll();
        int imgId = R.drawable.w9;
        if (isPutSuccess) {
            // During a whole game any put doll shows the clock. Otherwise only isPutDoll 2 keeps
            // it visible.
            if (mState.isWholePlaying()) {
                if (room.isPutDoll == 3) {
                    // The w8 background is used only when isPutDoll is 3 and showFwIcon is 0.
                    // Every other case keeps w9.
                    if (room.showFwIcon == 0) imgId = R.drawable.w8;
                }
                updatePutLockText();
                isPutSuccess = true;
            } else {
                hide(tvLock, ivLock);
                isPutSuccess = room.isPutDoll == 2;
            }
        }
        if (isPutSuccess) {
            show(clockFrame);
            if (room.callLeftTime > 0) {
                if (ivLock.getVisibility() == View.VISIBLE) {
                    hide(ivLock);
                }
                // The clock is started only when there is time left and it is not already
                // counting, so repeated refreshes do not restart it.
                if (!settleClock.isCounting()) {
                    startSettleClock();
                }
            }
        } else {
            hide(clockFrame);
        }
        settleClock.setBackgroundResource(imgId);
    }

    private void cancelPlayTimer() {
        if (null != timer) {
            timer.cancel();
            // Cleared after cancelling so a null check shows that no timer is running.
            timer = null;
        }
    }

    private void postBajiCheck() {
        // Skipped when a check is already queued, so checks never stack.
        if (!handler.hasMessages(2000)) handler.sendEmptyMessage(2000);
    }

    private void showBajiDialog(long leftTime) {
        // A left time of zero or less falls back to 60.
        long time = leftTime > 0 ? leftTime : 60;
        if (null == firstGameData) {
            App.retrofit.create(ServerApi.class).reqSmallBajiItem("Android")
                    .enqueue(new com.talrera.net.Tcallback<BaseEntity<FirstGameWindow.Data>>() {
                        @Override
                        public void onCallback(BaseEntity<FirstGameWindow.Data> baseEntity, int code) {
                            if (code > 0) {
                                firstGameData = baseEntity.data;
                            }
                            // If the request fails or returns no data, an empty Data is stored.
                            // Its productId is empty, so the recursive call below goes to
                            // startBaji instead of requesting again.
                            if (null == firstGameData) {
                                firstGameData = new FirstGameWindow.Data();
                            }
                            showBajiDialog(time);
                        }
                    });
        } else {
            if (!TextUtils.isEmpty(firstGameData.productId)) {
                MyContext.bajiRecord.clear();
                MyContext.bajiRecord.add(1);
                hasReciveBajiIq = false;
                mState.setStatus(GameState.GameStatus.BAJI);
                // Only one small dialog exists at a time. The dismiss listener clears the
                // reference so a later call can show a new one.
                if (null == smallBajiDialog) {
                    smallBajiDialog = SmallBajiDialog.newInstance(fragmentActivity, firstGameData, infos.roomInfo.machineId, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            hasReciveBajiIq = false;
                            LogUtil.dx("537 BAJI giveUpKeep");
                            requestGiveUp();
                        }
                    });
                    // The dialog opens in the paid state when an order id is already present.
                    smallBajiDialog.setPaySuccess(!TextUtils.isEmpty(bajiResultInfo.bajiOrderId));
                    smallBajiDialog.setOnDismissListening(() -> clearSmallBajiDialog());
                    smallBajiDialog.setTime(time).showAllowingLoss(getChildFragmentManager(), "");
                    // This fires onBajiQueryChanged, which shows the query dialog once.
                    bajiQueryLiveData.setValue(true);
                }
            } else {
                startBaji(time);
            }
        }


    }

    private void updateCatchDollImage(boolean isRecovering) {
        int imgId;
        int screenRoomType = infos.roomInfo.screenRoomType;
        // The image is picked from whether a reservation is active and whether the screen room
        // type is 0. The catch count is reset to 0 as well.
        if (isRecovering) {
            if (screenRoomType == 0) {
                imgId = R.drawable.f9;
            } else {
                imgId = R.drawable.f4;
            }
        } else {
            if (screenRoomType == 0) {
                imgId = R.drawable.fc;
            } else {
                imgId = R.drawable.f5;
            }
        }
        rlCatchDoll.setImageResource(imgId);
        showCatchCount(0);
    }

    /**
     * 更新播报栏布局（主要处理地址的显示隐藏）
     */
    private void updateAnnounceLayout() {
        int lineCount = tvAnnounce.getTextView().getLineCount();
        // One or two announcement lines need no expand button. Three or more show it. The line
        // count is 0 before the text is laid out, so the button stays hidden until then.
        if (lineCount <= 1) {
            hide(ivAddressButton, ivAddressPress);
        } else if (lineCount == 2) {
            hide(ivAddressButton, ivAddressPress);
        } else {
            show(ivAddressButton, ivAddressPress);
        }
        // The address bar follows the game state and is shown only when no game is running.
        updateAddressVisibility(!mState.isPlaying());
    }

    private void setKeyboardMode(boolean isKeyboard) {
        LogUtil.dx("直播间游戏键盘：" + isKeyboard);
        ((WaWaLiveRoomActivity) fragmentActivity).scrollView.setScrollingEnabled(isKeyboard);
        invisiable(tvCatchEnd);
        if (isKeyboard) {
            LogUtil.dx("直播间开始键盘");
            show(llBottom1, ivHighlight);
            hide(rlBottom2);
            // The flip-card count appears only in catch type 8 rooms.
            if (infos.roomInfo.catchType == 8) show(tvFpjCount);
            // With the camera allowed, the collection icon and the camera switch icons are swapped
            // between the two modes.
            if (cameraAllowed) {
                show(ivCollection);
                hide(ivYgSwitch, ivYgChange);
            }

        } else {
            show(rlBottom2.getTvTime(), rlBottom2);
            hide(llBottom1, tvFpjCount, ivHighlight);
            if (cameraAllowed) {
                hide(ivCollection);
                show(ivYgSwitch, ivYgChange);
            }
            LogUtil.dx("直播间游戏操作键盘");
        }
        if (!isForeground) {
            clBottom.requestLayout();
            clBottom.invalidate();
        }
        adjustBottomLayout(isKeyboard);
    }

    private void resetCatchView() {
        hide(tvCatchCount);
        // Keyboard mode is set before the waiting text is cleared, because the latter shows the
        // control timer that keyboard mode hides.
        setKeyboardMode(true);
        updateCatchEndText(false);
    }

    private void onCallClick(int times, String text, View v) {
        putDoll(times);
        LogUtil.dx("召唤" + text + "弹窗：点击召唤小哥哥");
    }

    private void updateTutorialVisibility() {
        if (cameraAllowed && null != room && null != room.playTutorial && !mState.isPlaying()) {
            show(ivTutorial);
        }
    }

    private void resetGameRunner() {
        App.restartGameRunner.clear();
        setGameLoading(false, 0L);
    }

    private void requestReserve() {
        List needStopCodes = new ArrayList<>();
        needStopCodes.add(1317);
        needStopCodes.add(2101);
        needStopCodes.add(506);
        // The request toggles the current state: while reserved it sends 0 to cancel, otherwise 1
        // to subscribe. After success, isRecovering holds the new state.
        int subscribe = isRecovering ? 0 : 1;
        DollService netService = App.retrofit.create(DollService.class);
        netService.reqReserveData(room.machineId, subscribe, room.dollId).enqueue(
                new Tcallback<BaseEntity<ReserveBaseInfo.ReserveInfo>>() {
                    @Override
                    public void onCallback(BaseEntity<ReserveBaseInfo.ReserveInfo> entity, int code) {
                        ((BaseActivity) fragmentActivity).dismissLoadingProgress();
                        if (code > 0) {
                            isRecovering = (subscribe == 1);
                            ReserveBaseInfo.ReserveInfo data = entity.data;
                            if (isRecovering) {
                                MyContext.gameState.liveInfo = createWaWaListInfo();
                                rlCatchDoll.setImageResource(infos.roomInfo.screenRoomType == 0 ? R.drawable.f7 : R.drawable.f3);
                                refreshCatchDollWithLeftTime(data.subscribeRank);
                            } else {
                                MyContext.gameState.clearLiveInfo();
                                refreshCatchDoll(data.subscribeNum);
                            }
                            // The tracking call is wrapped so that a failure there cannot
                            // interrupt the reservation update above.
                            try {
                                Map<String, Object> params = new HashMap<>();
                                params.put("event_id", infos.roomInfo.dollId);//商品id
                                params.put("event_name", infos.roomInfo.name);//商品名称
                                params.put("event_type", "娃娃");
                                params.put("is_success", isRecovering);
                                APPUtils.eventPoint("Reservation", params);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (null != entity) {
                            int code1 = entity.code;
                            // Code 2101 drops the reservation and moves to idle, then starts a
                            // game after a delay of 10.
                            if (code1 == 2101) {
                                mState.setStatus(GameState.GameStatus.IDLE);
                                refreshCatchDollState();
                                MyContext.gameState.clearLiveInfo();
                                startGame(10L);
                            } else if (code1 == 1317) {
                                showCannotPlayDialog();
                            } else if (code1 == 506) {
                                requestDailyRecharge();
                                if (isRecovering) {
                                    isRecovering = false;
                                }
                                refreshCatchDoll(infos.user.subscribeNum);
                            }
                        }
                    }
                });
    }

    private void showSureCatchDialog() {
        // Only one confirm dialog is shown at a time. It is cleared through its click listener.
        if (null == catchDialog) {
            // After a guaranteed catch, the guarantee variant is shown with the cached flow.
            if (guaranteeCatchDone) {
                catchDialog = SureCatchBaojiaDialog.newInstance(this, cacheLogFlow);
            } else {
                catchDialog = SureCatchDialog.newInstance(this);
            }
            catchDialog.setDialogClickListener(() -> clearExposedDialog());
            catchDialog.showAllowingLoss(getChildFragmentManager(), null);
        }
    }

    private void onDialogDismissed(DialogFragment baseDialog) {
        flipDialogPending = false;
        if (baseDialog instanceof SuccessFailNewDialog) {
            SuccessFailNewDialog successFailDialog = (SuccessFailNewDialog) baseDialog;
            // A result dialog passes its remaining button time as the start delay. Every other
            // dialog uses 10.
            startGame(successFailDialog.getButtonLeftTime());
        } else {
            startGame(10L);
        }
    }

    private void onBajiQueryChanged(Boolean isBaji) {
        if (isBaji) {
            LogUtil.d("Query0");
            // Observers are removed on the first true, so the query dialog is shown only once per
            // registration. A false value does nothing.
            bajiQueryLiveData.removeObservers(this);
            bajiResultInfo.shouldWait = false;
            showBajiQueryDialog(-1L);
        }
    }


}
