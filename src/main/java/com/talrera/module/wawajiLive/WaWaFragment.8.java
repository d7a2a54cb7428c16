package com.talrera.module.wawajiLive;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.ExposedDialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import com.talrera.bean.ControlIq;
import com.talrera.bean.PurchaseEntity;
import com.talrera.bean.account.Account;
import com.talrera.bean.im.Query;
import com.talrera.bean.live.GameResultIq;
import com.talrera.bean.other.EnterRoomInfo;
import com.talrera.bean.other.GiveUpKeepEntity;
import com.talrera.bean.other.WaWaListInfo;
import com.talrera.compose.bean.BaseEntity;
import com.talrera.compose.im.IMClient;
import com.talrera.compose.net.Tcallback;
import com.talrera.module.app.App;
import com.talrera.module.base.BaseFragment;
import com.talrera.module.base.MyContext;
import com.talrera.module.chipCompose.IChipComposeListener;
import com.talrera.module.common.MessageDialog;
import com.talrera.module.guaka.SureCatchBaojiaDialog;
import com.talrera.module.guaka.SureCatchDialog;
import com.talrera.module.joystick.GameControlView;
import com.talrera.module.pictureResult.PictureCatchDialog;
import com.talrera.module.tencent.MyTRTCListener;
import com.talrera.module.tencent.TencentLiveManager;
import com.talrera.net.DollService;
import com.talrera.util.APPUtils;
import com.talrera.util.LogUtil;
import com.talrera.util.ToastUtil;
import com.talrera.view.CircleClock;
import com.talrera.view.WelfareOfficerView;
import com.talrera.view.dialog.EasyDialog;
import com.talrera.view.dialog.ITwoBtnClick2Listener;
import com.talrera.view.dialog.SuccessFailNewDialog;
import com.talrera.view.dialog.handledialog.ITwoBtnClickListener;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.tencent.live2.V2TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import de.greenrobot.event.EventBus;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WaWaFragment extends BaseFragment<IWawaMVP.Model, WawaPresenter> implements ITwoBtnClick2Listener, ITwoBtnClickListener, MyTRTCListener {

    private ExposedDialogFragment catchDialog;
    public static List<PurchaseEntity> data;
    public static boolean hasReciveBajiIq;
    private GiftListDialog giftListDialog;

    public GameState mState;
    public Handler handler;
    private Handler workHandler;
    public EnterRoomInfo infos;
    public EnterRoomInfo.RoomInfo room;
    public List<PurchaseEntity> fastAmount;
    private final int defaultDelay;
    public String cacheLogFlow;
    public String shareType;
    public boolean isResume;
    SuccessFailNewDialog bajiDialog;
    private SuccessFailNewDialog resultDialog;
    private PictureCatchDialog pictureCatchDialog;
    GameResultIq gameResult;
    EasyDialog tipDialog;
    boolean catchSent;
    boolean waitingComeAgain;
    boolean hasPendingGame;
    private boolean giftSelected;
    private boolean isMusicOn;
    private boolean isForeground;
    private int resultQueryCount;
    private String shareImage;
    private String dollImage;
    private MediaPlayer bgMusicPlayer;
    private WaWaLiveRoomActivity liveRoomActivity;
    private long enterTime;

    @BindView(com.fenrorel.agentclient.R.id.a3q)
    @Nullable
    GameControlView rlBottom2;

    @BindView(com.fenrorel.agentclient.R.id.a6p)
    @Nullable
    CircleClock settleClock;

    @BindView(com.fenrorel.agentclient.R.id.a4u)
    @Nullable
    RecyclerView rvChat;
    @BindView(com.fenrorel.agentclient.R.id.adg)
    @Nullable
    TextView tvCatchEnd;
    @BindView(com.fenrorel.agentclient.R.id.ai1)
    TextView tvMachineDownTip;
    @BindView(com.fenrorel.agentclient.R.id.aob)
    TXCloudVideoView txVideoView;
    @BindView(com.fenrorel.agentclient.R.id.hs)
    WelfareOfficerView clWelfare;


    private V2TXLivePlayer livePlayer;
    private boolean chatHidden;
    private int endTimeSeconds;

    /**
     * Sends a control IQ only when the game's flow key is non-empty and not "0"; otherwise it just
     * logs and nothing goes out. It also returns without sending while infos is null. Each IQ gets
     * a fresh 8-character random id and an elapsedRealtime timestamp, which stays monotonic even
     * if the wall clock changes.
     */
    public void control(String req) {
        GameState mState = this.mState;
        String flowKey = mState.getFlowKey(mState.gameInfo);
        if (!TextUtils.isEmpty(flowKey) && !TextUtils.equals(flowKey, "0") && !TextUtils.isEmpty(flowKey)) {
            if (infos == null) {
                return;
            }
            String randomCharAndNumr = APPUtils.getRandomCharAndNumr(8);
            ControlIq iq = new ControlIq();
            iq.timeStamp = SystemClock.elapsedRealtime();
            iq.id = randomCharAndNumr;
            iq.type = "set";
            iq.from = App.myAccount.data.userId + "@mk";
            iq.to = infos.roomInfo.machineId + "@doll";
            iq.roomid = infos.roomInfo.roomId;
            ControlIq.Query query = new ControlIq.Query();
            query.xmlns = "jabber:iq:doll:operatDoll";
            query.req = req;
            query.flow = flowKey;
            iq.query = query;
            IMClient.getIns().sendMessageV2(iq);
            // Controls are disabled after a Catch so no further move commands follow it.
            if ("Catch".equals(req)) {
                setControlEnabled(false);
            }
            LogUtil.dx("\u6e38\u620f\u6307\u4ee4" + req);
            recordControl(req);
            return;
        }
        LogUtil.dx("\u6e38\u620f\u6307\u4ee4flowInfo \u4e3a\u7a7a");
    }

    /**
     * Status moves to CATCHING only when game info with a flow key exists. control("Catch") still
     * runs either way and drops out by itself without a flow key. z true shows tvCatchEnd, z false
     * shows the catching tip instead.
     */
    public void finishCatch(boolean z) {
        GameState mState = this.mState;
        WaWaListInfo gameInfo = mState.gameInfo;
        if (gameInfo != null && !TextUtils.isEmpty(mState.getFlowKey(gameInfo))) {
            this.mState.setStatus(GameState.GameStatus.CATCHING);
            LogUtil.dx(String.format("\u662f\u5426\u4e3a\u81ea\u52a8\u4e0b\u6293\uff1a%s\u3002\u6709\u5c40\u53f7\uff0c\u6539\u53d8\u72b6\u6001\u4e3aCATCHING",
                    z ? "\u662f" : "\u5426"));
        }
        control("Catch");
        updateOperateState(1);
        if (z) {
            show(tvCatchEnd);
        } else {
            showCatchingTip(true);
        }
        // The query counter is reset before the delayed result query is scheduled, so counting
        // starts from zero for this catch.
        catchSent = true;
        resultQueryCount = 0;
        cancelPlayTimer();
        rlBottom2.resetJoystick();
        // wait for the catch result before querying it
        EnterRoomInfo.RoomInfo roomInfo = infos.roomInfo;
        // Rooms with non-zero roomType and lightEyeType wait on message 1060, all others on 1000,
        // both after 10 s. The hasMessages check keeps a second finishCatch from queueing a
        // duplicate. Nothing is queued while the activity is finishing.
        if (roomInfo.roomType != 0 && roomInfo.lightEyeType != 0) {
            if (!fragmentActivity.isFinishing() && !handler.hasMessages(1060)) {
                handler.sendEmptyMessageDelayed(1060, 10000L);
            }
        } else {
            resultQueryCount = 0;
            if (!fragmentActivity.isFinishing() && !handler.hasMessages(1000)) {
                handler.sendEmptyMessageDelayed(1000, 10000L);
            }
        }
    }

    /**
     * The request accepts null data and shows no toast, and the empty callback means the response
     * is not used.
     */
    public void giveUpForNull() {
        App.retrofit.create(DollService.class).giveUp(room.machineId)
                .enqueue(new Tcallback<BaseEntity<GiveUpKeepEntity>>() {
            @Override
            public void onCallback(BaseEntity<GiveUpKeepEntity> entity, int code) {}
        }.acceptNullData(true).showToast(false));
    }

    /**
     * Ignored while a game is playing in a roomType 0 room. A null entity leaves the status
     * unchanged, but the come-again UI is still reset.
     */
    public void handleComeAgain(GiveUpKeepEntity entity) {
        if (mState.isPlaying() && infos.roomInfo.roomType == 0) {
            return;
        }
        waitingComeAgain = false;
        setComeAgainShowing(false);
        cancelCountDown();
        if (entity != null) {
            // Any positive subscribeNum blocks starting and keeps the user in WATCH. Zero or less
            // allows starting from IDLE.
            if (entity.subscribeNum > 0) {
                setCanStartGame(false);
                mState.setStatus(GameState.GameStatus.WATCH);
            } else {
                setCanStartGame(true);
                mState.setStatus(GameState.GameStatus.IDLE);
            }
        }
        showStartButton(true);
        refreshQueueState();
        showBottomPanel(true);
        updatePlayerInfo(false, Account.curUid());
        // A cached flow is handled only after the panels are restored. An isPutDoll of 2 is
        // cleared to 0 first; other values are kept.
        if (!TextUtils.isEmpty(cacheLogFlow)) {
            EnterRoomInfo.RoomInfo room = this.room;
            if (room.isPutDoll == 2) {
                room.isPutDoll = 0;
            }
            handleCachedFlow();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.dx("channel 直播间被创建" + (savedInstanceState != null));
        EventBus.getDefault().register(this);

        // The state object comes from MyContext, so it is shared beyond this fragment. The
        // EventBus registration made here is undone in onDestroy.
        mState = MyContext.gameState;
    }

    @Override
    protected void initData() {

        liveRoomActivity = (WaWaLiveRoomActivity) fragmentActivity;
        mState.setStatus(GameState.GameStatus.IDLE);

        fastAmount = null;
        // These flags are static, so they are reset on each room entry to avoid carrying over from
        // an earlier instance.
        hasReciveBajiIq = false;
        EnterRoomInfo.RoomInfo roomInfo = infos.roomInfo;
        // Chat stays hidden only when roomType is 1, videoType is positive and screenRoomType is
        // 1.
        chatHidden = (roomInfo.roomType == 1 && roomInfo.videoType > 0 && roomInfo.screenRoomType == 1);
        // Only videoType 5 uses TRTC, and its manager is initialised before the player and views
        // are set up.
        roomType = roomInfo.videoType == 5 ? RoomType.TRTC : RoomType.Self;
        if (roomType == RoomType.TRTC) {
            TencentLiveManager.INSTANCE.init(this, roomInfo);
        }

        initLivePlayer();
        applyPlaySettings();
        initViews();
        showEnterRoom();
        loadSoundSettings();
        loadPurchaseData();
        postBajiCheck();

    }

    @Override
    public void onClickLeftBtn(int i, DialogFragment fragment) {
        // A visible machine-down tip takes priority: it returns before any result-dialog cleanup
        // runs.
        if (tvMachineDownTip.getVisibility() == View.VISIBLE) {
            handleMachineDown(null, null);
            return;
        }
        SuccessFailNewDialog dialog = resultDialog;
        if (dialog != null) {
            if (dialog.isSuccessChip) {
                // Message 200 is delayed 400 ms when a share image exists, otherwise it is sent at
                // once.
                handler.sendEmptyMessageDelayed(200, TextUtils.isEmpty(shareImage) ? 0L : 400L);
            } else if (dialog.getDialogType() == 6) {
                DialogFragment giftDialog = this.giftListDialog;
                if (giftDialog != null) {
                    giftDialog.dismissAllowingStateLoss();
                }
                if (!giftSelected) {
                    if (room.roomSupportSelect == 0) {
                        MessageDialog.newCleanIns()
                                .setTitle("\u653e\u5f03\u9009\u6b3e\u5c06\u5206\u914d\u968f\u673a\u6b3e")
                                .setButton("\u7acb\u5373\u9009\u6b3e", "\u8981\u968f\u673a\u6b3e")
                                .setOnClickListener(view -> onSelectNowClick(view))
                                .setNegativeListener(view -> onRandomGiftClick(view))
                                .showAllowingLoss(getChildFragmentManager(), null);
                    } else {
                        MessageDialog.newCleanIns()
                                .setTitle("\u8fd8\u6ca1\u9009\u597d\uff0c\u5728\u8fc7\u671f\u65f6\u95f4\u5185\u53ef\u4ee5\u5728\u6211\u7684\u5a03\u5a03\u53bb\u7ee7\u7eed\u9009\u6b3e")
                                .singleButton().setButton("", "\u6211\u77e5\u9053\u4e86")
                                .showAllowingLoss(getChildFragmentManager(), null);
                    }
                }
            }
        }
        closeResultDialog();
        giftSelected = false;
        bajiDialog = null;
        setResultMask(false);
        refreshRoomView();
        resetCatchState();
        setResultShowing(false);
        clWelfare.showToUser(true);
        if (!chatHidden) {
            show(rvChat);
        }
        // Keep is given up only for button code 1, after the UI has been reset.
        if (i == 1) {
            giveUpKeep();
        }
        LogUtil.dx("onClickLeftBtn giveUpKeep");
    }

    @Override
    public void onClickRightBtn(int i, DialogFragment dialogFragment) {
        // Dispatches on the button code of the dialog that was clicked.
        if (i == 998) {
            if (dialogFragment instanceof SuccessFailNewDialog) {
                SuccessFailNewDialog dialog = (SuccessFailNewDialog) dialogFragment;
                if (dialog.isSuccessFs()) {
                    shareFsResult(dialog);
                    return;
                }
            }
            // Falls back to the doll image when no share image was set. A failed load still
            // shares, with a null bitmap; a cancelled load shares nothing.
            if (TextUtils.isEmpty(shareImage)) {
                shareImage = dollImage;
            }
            ImageLoader.getInstance().loadImage(APPUtils.getImgUrl(shareImage), new ImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
                    LogUtil.dx("\u76f4\u64ad\u95f4\u5206\u4eab\u5b9d\u7bb1");
                    WaWaFragment.this.shareType = "catch";
                    WaWaFragment.this.shareCatch(bitmap);
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {}

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason reason) {
                    WaWaFragment.this.shareCatch(null);
                }

                @Override
                public void onLoadingStarted(String imageUri, View view) {}
            });
        } else if (i == 3) {
            showOffRecord(1, false);
        } else if (i == 2) {
            openAppeal(0L);
        } else if (i == 6) {
            if (giftSelected) {
                ToastUtil.show("\u60a8\u5df2\u9009\u6b3e\u6210\u529f\uff0c\u65e0\u9700\u518d\u6b21\u9009\u6b3e");
            } else {
                // Assumes gameResult and its hit are set whenever this button is offered.
                giftListDialog = GiftListDialog.newInstance(infos.roomInfo, false, gameResult.hit.catchId);
                giftListDialog.setOnDismissListening(() -> onGiftListDismissed());
                giftListDialog.showAllowingLoss(getChildFragmentManager(), null);
            }
        } else if (i == 996) {
            EnterRoomInfo.RoomInfo roomInfo = infos.roomInfo;
            if (roomInfo.roomType > 0) {
                if (roomInfo.screenRoomType == 1) {
                    showManualSelect(true);
                } else {
                    com.talrera.compose.util.ToastUtil.show("\u914d\u7f6e\u51fa\u9519\uff1a\u4eba\u5de5\u9009\u8d4f\u5e94\u4e3a\u5168\u5c4f\u623f\u95f4\uff01");
                }
            } else if (roomInfo.catchType == 11) {
                PictureCatchDialog dialog = pictureCatchDialog;
                if (dialog != null) {
                    // The end time is read before the dialog is dismissed and then submitted.
                    int endTime = (int) dialog.getButtonEndTime();
                    pictureCatchDialog.dismissAllowingStateLoss();
                    submitPictureResult(99, endTime);
                }
            }
        } else if (i == 997) {
            LogUtil.dx("\u522e\u5361\u673a\u623f\u95f4\uff1a\u53d1\u9001\u7ed3\u675f\u6307\u4ee4");
            show(liveRoomActivity.tvLoadingGame);
            ExposedDialogFragment catchDialog = this.catchDialog;
            // Any non-null dialog that is not a SureCatchBaojiaDialog is treated as a
            // SureCatchDialog. When none exists, endTimeSeconds keeps its previous value.
            if (catchDialog != null) {
                if (catchDialog instanceof SureCatchBaojiaDialog) {
                    endTimeSeconds = (int) ((SureCatchBaojiaDialog) catchDialog).getButtonEndTime();
                } else {
                    endTimeSeconds = (int) ((SureCatchDialog) catchDialog).getButtonEndTime();
                }
            }
            sendGuakaEnd();
        } else if (i == 995) {
            showLoadingProgress();
            // Schedules message 1000 after 3 s; no check for an already pending one is made here.
            handler.sendEmptyMessageDelayed(1000, 3000L);
        } else {
            LogUtil.dx("\u7ed3\u679c\u5f39\u7a97-\u5f00\u59cb\u6e38\u620f");
            SuccessFailNewDialog dialog = resultDialog;
            // For a successful chip result, the dialog is closed and chips are composed first.
            // playAgain runs only from the finished callback.
            if (dialog != null && dialog.isSuccessChip) {
                closeResultDialog();
                composeChips(new IChipComposeListener() {
                    @Override
                    public void finished() {
                        WaWaFragment.this.playAgain(dialogFragment);
                    }
                });
            } else {
                playAgain(dialogFragment);
            }
        }
    }

    @Override
    public void onDestroy() {
        LogUtil.dx("channel  直播间开始销毁");
        if (settleClock != null) {
            settleClock.cancel();
        }

        // The player is stopped before its video view is destroyed.
        livePlayer.stopPlay();
        txVideoView.onDestroy();

        resetGameRunner();
        dismissBajiDialogs();
        data = null;
        EventBus.getDefault().unregister(this);
        // Cleanup calls share one try, so an exception there cannot skip clearing the handlers
        // below.
        try {
            cancelPlayTimer();
            cancelCountDown();
            dismissIdleDialog();
            releaseMediaPlayers();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Both handlers are emptied before super.onDestroy, so no queued message runs against a
        // destroyed fragment.
        handler.removeCallbacksAndMessages(null);
        workHandler.removeCallbacksAndMessages(null);
        super.onDestroy();

        // Analytics are sent last in their own try. The duration is whole seconds since entry,
        // e.g. 125400 ms gives 125.
        try {
            Map<String, Object> data = new HashMap<>();
            data.put("goods_id", infos.roomInfo.dollId);
            data.put("goods_name", infos.roomInfo.name);
            data.put("machine_id", infos.roomInfo.machineId);
            data.put("unit_price", infos.roomInfo.price);
            data.put("event_unit", "金币");
            data.put("event_duration", (System.currentTimeMillis() - enterTime) / 1000);

            APPUtils.eventPoint("gaming_leave", data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onEventMainThread(Query event) {
        // Any Query event cancels the pending message 1020.
        handler.removeMessages(1020);
    }


    private enum RoomType {
        TRTC, Self
    }

    private RoomType roomType;
    private boolean isJoinedChannel;

    // 腾讯直播
    @Override
    public void onFirstVideoFrame(String userId, int streamType, int width, int height) {
        // The anchor is identified by a userId equal to the room id.
        if (TextUtils.equals(infos.roomInfo.roomId, userId)) {

            LogUtil.dx("腾讯直播：主播端视频第一帧解析成功");

        }
    }

    @Override
    public void onRemoteUserEnterRoom(String userId) {
        if (TextUtils.equals(infos.roomInfo.roomId, userId)) {
            LogUtil.dx("腾讯直播：主播加入房间");
        }
    }

    @Override
    public void onRemoteUserLeaveRoom(String userId, int reason) {
        if (TextUtils.equals(infos.roomInfo.roomId, userId)) {
            LogUtil.dx("腾讯直播：主播离线");

        }
    }

    @Override
    public void onEnterRoom(long result) {
        // Only a positive result counts as joined. Video is attached only after a join, so a
        // video-available callback that arrives earlier is ignored.
        isJoinedChannel = result > 0;
        if (isJoinedChannel) {
            LogUtil.dx("腾讯直播：自己加入频道成功");
        }
    }

    @Override
    public void onExitRoom(int reason) {
        // The channel is left only for a positive reason code.
        if (reason > 0) {
            LogUtil.dx("腾讯直播：退出房间，原因id =" + reason);
            leaveTencentChannel();
        }
    }

    @Override
    public void onUserVideoAvailable(String userId, boolean available) {
        LogUtil.dx("腾讯直播：游戏中视频开始： " + userId);
        if (TextUtils.equals(infos.roomInfo.roomId, userId)) {
            if (isJoinedChannel) {
                LogUtil.dx("腾讯直播：可以加载主播端视频");
                TencentLiveManager.INSTANCE.addAnchorVideo(userId, txVideoView);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        isResume = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        EasyDialog tipDialog = this.tipDialog;
        if (tipDialog != null && tipDialog.isShowing()) {
            this.tipDialog.dismissDialog();
        }
        isResume = true;
        // -1 is passed on every resume, after any leftover tip dialog is dismissed.
        showBajiQueryDialog(-1L);
    }

    @Override
    public void onStart() {
        super.onStart();
        isForeground = true;
        if (isMusicOn) {
            playBackgroundSound();
        }
        // A pending game suppresses unpausing the video for this one start only, because the flag
        // is cleared right after.
        if (!hasPendingGame) {
            setVideoPaused(false);
        }
        hasPendingGame = false;
    }

    @Override
    public void onStop() {
        super.onStop();
        isForeground = false;
        setVideoPaused(true);
        // Music is paused rather than released, so onStart can resume it when isMusicOn is set.
        if (isMusicOn && bgMusicPlayer != null && bgMusicPlayer.isPlaying()) {
            bgMusicPlayer.pause();
        }
    }


}
