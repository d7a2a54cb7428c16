package com.talrera.module.wawajiLive;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.PointF;
import android.os.CountDownTimer;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.ExposedDialogFragment;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.fenrorel.agentclient.R;
import com.talrera.bean.LotteryResultInfo;
import com.talrera.bean.PurchaseEntity;
import com.talrera.bean.live.GameResultIq;
import com.talrera.bean.live.PlayTypeEntity;
import com.talrera.bean.main.AdLiteral;
import com.talrera.bean.main.AdServiceInfo;
import com.talrera.bean.other.AudienceBaseInfo;
import com.talrera.bean.other.EnterRoomInfo;
import com.talrera.bean.other.RecommendInfo;
import com.talrera.compose.bean.BaseEntity;
import com.talrera.compose.im.IMClient;
import com.talrera.compose.net.Tcallback;
import com.talrera.module.app.App;
import com.talrera.module.base.BaseFragment;
import com.talrera.module.chipCompose.IChipComposeListener;
import com.talrera.module.coin.FastChargeDialog;
import com.talrera.module.common.AddWxWelfareDialog;
import com.talrera.module.common.adapter.RecyclerAdapter;
import com.talrera.module.fanshang.FanShangCatchDialog;
import com.talrera.module.fanshang.FanShangDialog;
import com.talrera.module.flipCard.FlipCardDialog;
import com.talrera.module.flipCard.FlipCardResultV2Dialog;
import com.talrera.module.guaka.InputCardAgainDialog;
import com.talrera.module.joystick.GameControlView;
import com.talrera.module.pictureResult.PictureCatchDialog;
import com.talrera.module.pictureResult.PictureDetailDialog;
import com.talrera.module.pictureResult.PictureSureDialog;
import com.talrera.module.tencent.MyTRTCListener;
import com.talrera.net.DollService;
import com.talrera.util.APPUtils;
import com.talrera.util.LogUtil;
import com.talrera.view.BizierEvaluator;
import com.talrera.view.CusImageView;
import com.talrera.view.WelfareOfficerView;
import com.talrera.view.dialog.EasyDialog;
import com.talrera.view.dialog.ITwoBtnClick2Listener;
import com.talrera.view.dialog.SuccessFailNewDialog;
import com.talrera.view.dialog.handledialog.ITwoBtnClickListener;
import com.tencent.live2.V2TXLivePlayer;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class WaWaFragment extends BaseFragment<IWawaMVP.Model, WawaPresenter> implements ITwoBtnClick2Listener,
        ITwoBtnClickListener, MyTRTCListener {
    @BindView(R.id.fu)
    CusImageView chipImg;
    @BindView(R.id.gi)
    ConstraintLayout clChip;
    @BindView(R.id.hs)
    WelfareOfficerView clWelfare;
    @BindView(R.id.xd)
    LottieAnimationView lottieChip;
    @BindView(R.id.xe)
    LottieAnimationView lottieChipStar;
    private int[] chipImgPos, chipTargetPos;
    SmallBajiDialog smallBajiDialog;
    private FastChargeDialog fastChargeDialog;
    EasyDialog easyDialog;

    boolean isRecovering;
    boolean isPlaying;

    @Nullable
    @BindView(R.id.a3q)
    GameControlView rlBottom2;// 虚拟控制

    @Nullable
    @BindView(R.id.he)
    ConstraintLayout clPeople;
    @BindView(R.id.ajd)
    @Nullable
    TextView tvPeopleCount;

    @BindView(R.id.adl)
    TextView tvChipCount;
    @BindView(R.id.agh)
    AppCompatTextView tvFpjCount;

    private FanShangDialog fanShangDialog;
    private FlipCardDialog flipCardDialog;
    public FlipCardResultV2Dialog flipCardResultDialog;
    private FanShangCatchDialog fanShangCatchDialog;

    public static List<PurchaseEntity> data;

    @Nullable
    @BindView(R.id.qu) ImageView ivCollection;

    private GiftListDialog giftListDialog;
    private InputCardAgainDialog inputCardAgainDialog;
    private ExposedDialogFragment catchDialog;

    GameResultIq gameResult;
    private PictureSureDialog pictureSureDialog;
    private PictureCatchDialog pictureCatchDialog;

    // 直播播放器
    private V2TXLivePlayer livePlayer;

    public GameState mState;
    private int audienceCount;

    private SuccessFailNewDialog successDialog;
    private SuccessFailNewDialog failDialog;
    private RecyclerAdapter dollAdapter;

    private String cachedFlow;
    private PlayTypeEntity playType;

    private final int soundCatch;
    private final int soundReady;
    private final int soundFail;
    private final int soundWin;

    // 摇杆上次发送的方向指令及时间
    private String lastDirection;
    private long lastMoveTime;

    // 房间信息
    public EnterRoomInfo infos;
    public EnterRoomInfo.RoomInfo room;

    @Override
    protected int setContentView() {
        // infos must be set before the view is created. screenRoomType 0 picks hb; any other value
        // picks hc.
        return infos.roomInfo.screenRoomType == 0 ? R.layout.hb : R.layout.hc;
    }

    public void showPictureDetailDialog() {
        PictureDetailDialog.newInstance(room.dollId).showAllowingLoss(getChildFragmentManager(), null);
    }

    private void loadRoomFloatAd() {
        App.retrofit.create(DollService.class).reqAdService2("ly",
                AdLiteral.Position.Room.ordinal(), AdLiteral.Scene.Page.ordinal(),
                infos.roomInfo.roomId, infos.roomInfo.dollId).enqueue(new com.talrera.net.Tcallback<BaseEntity<AdServiceInfo>>() {

            @Override
            public void onCallback(BaseEntity<AdServiceInfo> entity, int t) {
                // A failed call returns without touching clWelfare, so whatever it showed before
                // stays. A missing or empty float list hides it, and only the first entry is
                // shown.
                if (t <= 0) {
                    return;
                }
                if (entity.data.floatList == null || entity.data.floatList.isEmpty()) {
                    hide(clWelfare);
                    return;
                }
                final List<AdServiceInfo.AdServiceInnerInfo> floatList = entity.data.floatList;
                clWelfare.setData(floatList.get(0));
            }
        });
    }

    private boolean hasOpenDialog() {
        // && binds tighter than ||, so the flip-card dialog counts as open only while its left
        // time is above zero. Any other non-null dialog reference counts whatever its state, so
        // each clear method must null its reference when that dialog goes away.
        return (successDialog != null || failDialog != null || pictureSureDialog != null || pictureCatchDialog != null
                || fanShangCatchDialog != null || flipCardResultDialog != null || flipCardDialog != null
                && flipCardDialog.getLeftTime() > 0);
    }

    private void showCatchFailAd() {
        App.retrofit.create(DollService.class).reqAdService2("ly",
                AdLiteral.Position.Room.ordinal(), AdLiteral.Scene.CatchFail.ordinal(),
                infos.roomInfo.roomId, infos.roomInfo.dollId).enqueue(new com.talrera.net.Tcallback<BaseEntity<AdServiceInfo>>() {

            @Override
            public void onCallback(BaseEntity<AdServiceInfo> entity, int t) {
                // Nothing is shown on failure or an empty list. Only the first popup entry is
                // shown, under the tag "roomAd".
                if (t <= 0 || entity.data.popUpList == null || entity.data.popUpList.isEmpty()) {
                    return;
                }
                final List<AdServiceInfo.AdServiceInnerInfo> popUpList = entity.data.popUpList;
                AddWxWelfareDialog.newInstance(popUpList.get(0)).showAllowingLoss(getChildFragmentManager(), "roomAd");
            }
        });
    }

    private AudienceAdapter audienceAdapter;
    private List<AudienceBaseInfo.AudienceUser> audienceUsers;

    private void loadAudienceList() {
        App.retrofit.create(DollService.class).reqAudienceList(infos.roomInfo.roomId)
                .enqueue(new com.talrera.net.Tcallback<BaseEntity<AudienceBaseInfo>>() {

                    @Override
                    public void onCallback(BaseEntity<AudienceBaseInfo> entity, int t) {
                        if (t <= 0)
                            return;
                        final AudienceBaseInfo data = entity.data;
                        audienceCount = data.getAudience();
                        final List<AudienceBaseInfo.AudienceUser> list = data.getList();
                        // The shared list is cleared on each successful response, so new results
                        // replace the old ones instead of adding to them.
                        audienceUsers.clear();
                        if (list != null && !list.isEmpty()) {
                            // At most three avatars are kept. subList is a view, and addAll copies
                            // its elements into audienceUsers.
                            if (list.size() > 3) {
                                List<AudienceBaseInfo.AudienceUser> tmpList = list.subList(0, 3);
                                audienceUsers.addAll(tmpList);
                            } else {
                                audienceUsers.addAll(list);
                            }
                        }

                        // Layout type 0 appends an extra item with avatar "-1" whose username is
                        // the viewer count, set only when room is non-null. For example, 5 users
                        // and 12 viewers give three avatars plus "12". Other layouts write the
                        // count into tvPeopleCount instead.
                        if (infos.roomInfo.screenRoomType == 0) {
                            final AudienceBaseInfo.AudienceUser audienceUser = new AudienceBaseInfo.AudienceUser();
                            audienceUser.setAvatar("-1");
                            if (room != null)
                                audienceUser.setUsername((audienceCount) + "");
                            audienceUsers.add(audienceUser);
                        } else {
                            tvPeopleCount.setText(audienceCount + "");
                        }
                        audienceAdapter.setNewData(audienceUsers);
                        show(clPeople);
                    }
                });
    }

    private void clearPictureCatchDialog() {
        pictureCatchDialog = null;
    }

    private void requestLottery(final int type) {
        App.retrofit.create(DollService.class).openLottery(infos.roomInfo.dollId, null)
                .enqueue(new Tcallback<BaseEntity<LotteryResultInfo>>() {

                    @Override
                    public void onCallback(BaseEntity<LotteryResultInfo> entity, int t) {
                        if (t > 0) {
                            final LotteryResultInfo data = entity.data;
                            // The result is stamped with this room's dollId before it is shown.
                            data.dollId = infos.roomInfo.dollId;
                            showFsResultDialog(data, 10, type);
                        }
                    }
                });
    }

    private void clearPictureSureDialog() {
        pictureSureDialog = null;
    }

    private void loadPlayType() {
        App.retrofit.create(DollService.class).reqPlayType(infos.roomInfo.roomId)
                .enqueue(new com.talrera.net.Tcallback<BaseEntity<PlayTypeEntity>>() {

                    @Override
                    public void onCallback(BaseEntity<PlayTypeEntity> entity, int t) {
                        if (t > 0) {
                            // The play guide is shown only after the play type has loaded
                            // successfully.
                            playType = entity.data;
                            showPlayGuideDialog();
                        }
                    }
                });
    }

    private void loadRecommendList() {
        App.retrofit.create(DollService.class).reqRoomRecommend(1)
                .enqueue(new com.talrera.net.Tcallback<BaseEntity<RecommendInfo>>() {

                    @Override
                    public void onCallback(BaseEntity<RecommendInfo> entity, int t) {
                        // Results for types 1 and 2 are merged in a HashSet, so duplicates by
                        // equals collapse and order is lost. The second request runs even when the
                        // first fails, and the adapter is updated even when both fail, then with
                        // an empty list.
                        final HashSet recommendSet = new HashSet<>();
                        if (t > 0) {
                            recommendSet.addAll(entity.data.list);
                        }

                        App.retrofit.create(DollService.class).reqRoomRecommend(2)
                                .enqueue(new com.talrera.net.Tcallback<BaseEntity<RecommendInfo>>() {

                                    @Override
                                    public void onCallback(BaseEntity<RecommendInfo> entity, int t) {
                                        if (t > 0) {
                                            recommendSet.addAll(entity.data.list);
                                        }
                                        ArrayList recommendBeans = new ArrayList<>(recommendSet);
                                        dollAdapter.setNewData(recommendBeans);
                                    }
                                });
                    }
                });
    }

    private static void logCancelCall(String name, View target) {
        LogUtil.dx("召唤" + name + "弹窗：点击取消召唤");
    }

    private void showGiftList(View view) {
        GiftListDialog.newInstance(room, false, gameResult.hit.catchId).showAllowingLoss(getChildFragmentManager(),
                null);
    }

    /**
     * 清除礼物列表弹框
     */
    private void clearGiftListDialog() {
        giftListDialog = null;
    }

    private void reloadRoomState() {
        enterRoom(infos.roomInfo.roomId, infos.roomInfo.dollId);
    }

    private void clearLocalGame() {
        mState.clearLocalGameInfo();
    }


    /**
     * 播放碎片飞入动画
     */
    private void playChipAnimation(final IChipComposeListener composeListener) {
        clChip.post(new Runnable() {
            @Override
            public void run() {
                // Positions are measured once and cached. This runs inside post so layout has
                // happened and getLocationInWindow returns real coordinates. Later calls reuse the
                // cached values, so a layout change after the first run is not picked up.
                if (chipImgPos == null) {
                    chipTargetPos = new int[2];
                    clChip.getLocationInWindow(chipTargetPos);
                    // The target x is 8% of screen width left of the window edge, and the target y
                    // is 14% of screen width above the chip panel. On a 1080 px wide screen that
                    // is x = -86 and y = panel top - 151, both truncated by the int cast.
                    chipTargetPos[0] = (int) (-App.screen_width * 0.08f);
                    chipTargetPos[1] = (int) (chipTargetPos[1] - App.screen_width * 0.14f);
                    chipImgPos = new int[2];
                    chipImg.getLocationInWindow(chipImgPos);
                }

                final boolean[] c = {false};

                PointF startPF = new PointF(chipImgPos[0], chipImgPos[1]);
                PointF endPF = new PointF(chipTargetPos[0], chipTargetPos[1]);
                // The control point is half the start-to-end difference, not the midpoint. For
                // example, start (500, 1200) and end (-86, 800) give control (293, 200).
                float centerX = (startPF.x - endPF.x) / 2;
                float centerY = (startPF.y - endPF.y) / 2;
                PointF controlPF = new PointF(centerX, centerY);
                //值评估器
                final ValueAnimator valueAnimator = ValueAnimator.ofObject(new BizierEvaluator(controlPF), startPF, endPF);
                valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        PointF pf = (PointF) valueAnimator.getAnimatedValue();

                        LogUtil.d("碎片的x,y值:   起始x,y:" + startPF.x + "," + startPF.y + "动态x,y:" + pf.x + "," + pf.y);

                        // Translation is applied only once a frame reports the start y. From then
                        // on the flag stays set for the rest of this run.
                        if (pf.y == startPF.y) {
                            c[0] = true;
                        }

                        if (c[0]) {
                            chipImg.setTranslationX(pf.x - (startPF.x));
                            chipImg.setTranslationY(pf.y - (startPF.y));
                        }
                    }
                });

                ObjectAnimator sx = ObjectAnimator.ofFloat(chipImg, View.SCALE_X, 1.0f, 0.25f);
                ObjectAnimator sy = ObjectAnimator.ofFloat(chipImg, View.SCALE_Y, 1.0f, 0.25f);

                AnimatorSet set = new AnimatorSet();
                set.playTogether(valueAnimator, sx, sy);

                set.setInterpolator(new AccelerateDecelerateInterpolator());
                set.setDuration(320);
                set.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        if (composeListener != null) {
                            composeListener.finished();
                        }
                        // Scale and alpha go back to 1 so the next flight starts at full size. The
                        // image stays hidden until the next onAnimationStart.
                        chipImg.setVisibility(View.INVISIBLE);
                        chipImg.setScaleX(1.0f);
                        chipImg.setScaleY(1.0f);
                        chipImg.setAlpha(1.0f);

                        ObjectAnimator sx = ObjectAnimator.ofFloat(clChip, View.SCALE_X, 1.0f, 0.8f, 1.0f);
                        ObjectAnimator sy = ObjectAnimator.ofFloat(clChip, View.SCALE_Y, 1.0f, 0.8f, 1.0f);
                        AnimatorSet set1 = new AnimatorSet();
                        set1.playTogether(sx, sy);
                        set1.setDuration(160);

                        set1.addListener(new AnimatorListenerAdapter() {
                            @Override
                            public void onAnimationEnd(Animator animation) {
                                super.onAnimationEnd(animation);
                                lottieChip.addAnimatorListener(new AnimatorListenerAdapter() {
                                    @Override
                                    public void onAnimationEnd(Animator animation) {
                                        super.onAnimationEnd(animation);
                                        // Rewinds the Lottie and removes this listener, so it
                                        // fires once per play and listeners do not pile up over
                                        // repeated flights.
                                        lottieChip.setProgress(0);
                                        lottieChip.removeAnimatorListener(this);
                                        // 碎片数量加一
                                        final String[] split = tvChipCount.getText().toString().split("/");
                                        int pre = Integer.parseInt(split[0]);
                                        final int post = Integer.parseInt(split[1]);
                                        pre++;
                                        tvChipCount.setText(String.format("%d/%d", pre, post));

                                        // 数量集满后播放闪光动画
                                        if (pre >= post && !lottieChipStar.isAnimating()) {
                                            shakeChipAndPlayStar();
                                        }
                                    }
                                });
                                lottieChip.playAnimation();
                            }
                        });
                        set1.start();
                    }

                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        chipImg.setVisibility(View.VISIBLE);
                    }
                });

                set.start();

                // 透明度控制
                ObjectAnimator alpha = ObjectAnimator.ofFloat(chipImg, View.ALPHA, 1f, 0.8f)
                        .setDuration(40);
                alpha.setStartDelay(280);
                alpha.start();
            }
        });
    }

    /**
     * 清除FanShangDialog引用
     */
    private void clearFanShangDialog() {
        fanShangDialog = null;
    }

    private void resetRoomView() {
        resetBajiState();
    }

    /**
     * 清除充值弹框引用
     */
    private void clearFastChargeDialog() {
        fastChargeDialog = null;
    }

    /**
     * 清除FanShangDialog引用
     */
    private void clearFanShangRef() {
        fanShangDialog = null;
    }

    /**
     * 清除翻牌结果弹框
     */
    private void clearFlipCardResultDialog() {
        flipCardResultDialog = null;
    }

    /**
     * 清除翻牌弹窗
     */
    private void clearFlipCardDialog() {
        flipCardDialog = null;
    }

    /**
     * 清除FanShangCatchDialog引用
     */
    private void clearFanShangCatchDialog() {
        fanShangCatchDialog = null;
    }

    private void clearInputCardAgainDialog() {
        inputCardAgainDialog = null;
    }

    /**
     * 更新收藏状态
     */
    private void updateCollectionState() {
        ivCollection.setActivated(room.collectionDoll);
    }

    private void onCloseClick2(View view) {
        fragmentActivity.finish();
    }

    /**
     * 初始化游戏控制
     */
    private void initGameControl() {
        rlBottom2.setOnControlListener(new GameControlView.OnControlListener() {

            @Override
            public void onDirectionPress(GameControlView.Direction direction) {
                String actionName = null;
                switch (direction) {
                    case LEFT:
                        actionName = "MoveLeft";
                        break;
                    case UP:
                        actionName = "MoveUp";
                        break;
                    case RIGHT:
                        actionName = "MoveRight";
                        break;
                    case DOWN:
                        actionName = "MoveDown";
                        break;
                }
                if (actionName != null) {
                    playSound(0); // 播放操作音效
                    control(actionName); // 执行移动
                }
            }

            @Override
            public void onDirectionRelease() {
                control("ButtonRelease");
            }

            @Override
            public void onCatchPress() {
                // A catch is sent only when the network is available and IM is connected.
                // Otherwise the press is logged and dropped.
                if (APPUtils.isNetworkAvailable(App.mContext) && IMClient.getIns().isIMConnected()) {
                    // The button passes false; the countdown's onFinish passes true.
                    finishCatch(false);
                } else {
                    LogUtil.dx("IM异常或无网络的下爪无效!");
                }
            }

            /**
             * 摇杆事件处理：间隔不足50ms或偏移小于0.2时忽略，方向未变化时不重复发送
             */
            @Override
            public void onJoystickMove(float x, float y) {
                String directionCommand = null;
                long currentTime = System.currentTimeMillis();
                long limitDurationMs = 50;
                // Moves within 50 ms of the last sent command are dropped. lastMoveTime advances
                // only when a command is actually sent, so unsent repeats do not extend the wait.
                if (currentTime - lastMoveTime < limitDurationMs) {
                    return;// 限制最小间隔为50ms
                }

                float absX = Math.abs(x);
                float absY = Math.abs(y);

                // 设定移动距离阈值，否则不发送指令
                if (absX < 0.2f && absY < 0.2f) {
                    return;
                }

                // 计算方向
                // 如果两个值都大于0.5，放宽范围为对角移动
                if (absX > 0.5f && absY > 0.5f) {
                    if (x > 0 && y < 0) {
                        directionCommand = "TopRight";
                    } else if (x > 0 && y > 0) {
                        directionCommand = "BottomRight";
                    } else if (x < 0 && y < 0) {
                        directionCommand = "TopLeft";
                    } else {
                        directionCommand = "BottomLeft";
                    }
                } else if (absX >= absY) {
                    if (x > 0) directionCommand = "MoveRight";
                    else directionCommand = "MoveLeft";
                } else {
                    if (y > 0) directionCommand = "MoveDown"; // 屏幕坐标系向下为正
                    else directionCommand = "MoveUp";
                }

                // 只有当方向变化时才发送指令
                if (directionCommand.equals(lastDirection)) {
                    return;
                }

                // 执行操作
                control(directionCommand);
                lastDirection = directionCommand;
                lastMoveTime = currentTime;
            }

            @Override
            public void onJoystickRelease() {
                // 抬起时，发送停止指令
                control("ButtonRelease");
                // Clearing both lets the next move be sent at once, even in the same direction as
                // before the release.
                lastDirection = "";
                lastMoveTime = 0;
            }
        });
    }

    private void onExitClick(View v) {
        fragmentActivity.finish();
    }


    /**
     * 设置游戏状态
     */
    private void setPlayingState(boolean b) {
        // enabled holds the inverse of the argument, so passing true leaves it false.
        b = !b;
        enabled = b;
    }

    private boolean enabled;
    final String[] soundFiles = new String[]{"caozuodianji.mp3", "xiazhua.mp3", "readygo.mp3", "shibai.mp3", "shengli.mp3"}; // 音效文件

    private void onBackPressClick(View v) {
        fragmentActivity.finish();
    }

    private void onRefreshClick(View view) {
        onReserveClick();
    }

    private void clearSmallBajiDialog() {
        smallBajiDialog = null;
    }

    /**
     * 清除公用的弹框
     */
    private void clearExposedDialog() {
        catchDialog = null;
    }

    private void onPlayClick(View v) {
        onPlayClick();
    }

    public void flushFlipCount(int useCount, int canUseCount) {
        tvFpjCount.setText(String.format("奖品数量：%d/%d", useCount, canUseCount));
    }

    @Override
    public void onCLickRightBtn(int btn, Dialog dialog) {
        // The right-button handler receives a fresh DialogFragment, not the Dialog passed in here.
        onClickRightBtn(btn, new DialogFragment());
    }

    @SuppressLint("RestrictedApi")
    public void showRoomName(AppCompatTextView tvRoomName, ImageView ivRoomExpand, boolean canCheck) {
        // Posted so the text view has been laid out before toggleTextExpand measures it.
        tvRoomName.post(() -> toggleTextExpand(tvRoomName, canCheck, ivRoomExpand));
    }

    class PlayTimer extends CountDownTimer {
        public PlayTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Shows whole seconds, truncated, so 29,999 ms shows "29S".
            final String time = (millisUntilFinished / 1000) + "S";
            rlBottom2.getTvTime().setText(time);
            LogUtil.dx("游戏中，倒计时：" + time);
        }

        @Override
        public void onFinish() {
            finishCatch(true);
        }
    }

    private enum RoomType {
        TRTC, Self
    }

    public void snapGameFrame() {
        livePlayer.snapshot();
    }
}
