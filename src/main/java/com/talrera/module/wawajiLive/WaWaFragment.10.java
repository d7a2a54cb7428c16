package com.talrera.module.wawajiLive;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.ExposedDialogFragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.fenrorel.agentclient.R;
import com.talrera.bean.PurchaseEntity;
import com.talrera.bean.ThemeInfo;
import com.talrera.bean.im.GameStartQuery;
import com.talrera.bean.im.GameStartSendIq;
import com.talrera.bean.im.Message;
import com.talrera.bean.live.GameResultIq;
import com.talrera.bean.other.EnterRoomInfo;
import com.talrera.bean.other.FlipCardInfo;
import com.talrera.bean.other.FlipCardJCInfo;
import com.talrera.compose.im.IMUtils;
import com.talrera.module.app.App;
import com.talrera.module.base.BaseActivity;
import com.talrera.module.base.BaseFragment;
import com.talrera.module.base.MyContext;
import com.talrera.module.common.ExchangeSmallForLargeDialog;
import com.talrera.module.common.MessageDialog;
import com.talrera.module.common.adapter.RecyclerAdapter;
import com.talrera.module.fanshang.FanShangDialog;
import com.talrera.module.flipCard.FlipCardResultV2Dialog;
import com.talrera.module.joystick.GameControlView;
import com.talrera.module.luckBag.LuckBagDialog;
import com.talrera.module.pay.PayUtils;
import com.talrera.module.tencent.MyTRTCListener;
import com.talrera.repository.AppExecutors;
import com.talrera.util.APPUtils;
import com.talrera.util.LogUtil;
import com.talrera.util.TransitionTime;
import com.talrera.util.image.ImageUtil;
import com.talrera.view.CusImageView;
import com.talrera.view.ShapeText;
import com.talrera.view.dialog.ITwoBtnClick2Listener;
import com.talrera.view.dialog.handledialog.ITwoBtnClickListener;
import com.tencent.mmkv.MMKV;

import de.greenrobot.event.EventBus;
import de.hdodenhof.circleimageview.CircleImageView;
import java.util.ArrayList;
import java.util.List;

public class WaWaFragment extends BaseFragment<IWawaMVP.Model, WawaPresenter> implements
        ITwoBtnClick2Listener, ITwoBtnClickListener, MyTRTCListener {

    public static List<PurchaseEntity> data;
    private boolean chatHidden;
    /**
     * Stays false until the first showEnterRoom has finished. It gates the one-time setup there.
     */
    private boolean dollChanged;
    private FanShangDialog fanShangDialog;
    private FlipCardInfo flipCardInfo;

    @BindView(R.id.cn)
    @Nullable
    public ConstraintLayout baoClipWindow;

    public String cacheLogFlow;

    @BindView(R.id.g5)
    CusImageView civDollPlaying;

    @BindView(R.id.g6)
    @Nullable
    ImageView civImg;

    @BindView(R.id.jl)
    @Nullable
    CircleImageView cvAvatar;

    public FlipCardResultV2Dialog flipCardResultDialog;
    private CatchLayoutFragment catchLayoutFragment;
    public EnterRoomInfo infos;

    @BindView(R.id.qb)
    @Nullable
    ImageView ivCamera;

    @BindView(R.id.r9)
    @Nullable
    ImageView ivDianpian;

    @BindView(R.id.sl)
    @Nullable
    ImageView ivMenuDown;

    @BindView(R.id.u9)
    @Nullable
    ImageView ivTutorial;

    @BindView(R.id.ud)
    @Nullable
    ImageView ivVip;

    @BindView(R.id.us)
    @Nullable
    ImageView ivZkName;

    private WaWaLiveRoomActivity liveRoomActivity;

    @BindView(R.id.xi)
    LottieAnimationView lottieQipao;

    public GameState mState;

    @BindView(R.id.yg)
    @Nullable
    TextView mixNumInfo;

    @BindView(R.id.a1e)
    @Nullable
    public TextView progressText;

    @BindView(R.id.a3q)
    @Nullable
    GameControlView rlBottom2;

    public EnterRoomInfo.RoomInfo room;

    @BindView(R.id.a4u)
    @Nullable
    RecyclerView rvChat;

    /**
     * 游戏结果
     */
    GameResultIq gameResult;

    @BindView(R.id.a97)
    ShapeText stPostagePlaying;

    @BindView(R.id.a9d)
    ShapeText stSummerTips;

    @BindView(R.id.a9f)
    ShapeText stSzhua;

    @BindView(R.id.afi)
    @Nullable
    AppCompatTextView tvDollName;

    @BindView(R.id.aje)
    @Nullable
    TextView tvPeopleName;

    @BindView(R.id.ajn)
    @Nullable
    TextView tvPoint;

    @BindView(R.id.akj)
    @Nullable
    TextView tvRevive;

    @BindView(R.id.akt)
    @Nullable
    TextView tvRoomNum;

    @BindView(R.id.ao6)
    @Nullable
    TextView tvYue;

    private RecyclerAdapter chatAdapter;
    private boolean muted;
    private ExposedDialogFragment catchDialog;
    public MessageDialog nextUserDialog;
    private long countdownMillis;
    private String dollImageUrl;
    public Handler handler;
    private Runnable preloadTask;
    private boolean cameraAllowed;
    /**
     * Latched true once a previous result above 1 has been seen.
     */
    private boolean guaranteeCatchDone;


    /**
     * Applies a fresh EnterRoomInfo to the screen. The first call, while dollChanged is false,
     * also does one-time setup: the initial balance, the catch layout, tip dialogs, the chat
     * backlog, the bubble animation and the intro dialogs. Later calls only refresh the room data
     * and the game state.
     */
    public void showEnterRoom() {
        EnterRoomInfo.RoomInfo room;

        room = this.room = infos.roomInfo;

        muted = infos.user.muted;
        // The remaining count is the total minus keepTipNum. For example, a total of 10 with
        // keepTipNum 3 gives 7.
        App.myAccount.data.switchData.consecutiveCount = room.totalTradingValue - App.myAccount.data.switchData.keepTipNum;
        PayUtils.reqWxConfig();

        // screenRoomType 0 is full screen, where the name, the guarantee window and the progress
        // text live in the activity. Otherwise they live in this fragment.
        if (infos.roomInfo.screenRoomType == 0) {
            liveRoomActivity.tvName.setText(this.room.name);
        } else {
            tvDollName.setText(this.room.name);
        }
        //重新进入房间不再重新赋值
        if (!dollChanged) {
            App.myAccount.data.amount = infos.user.amount;
            if (infos.roomInfo.screenRoomType == 0) {
                showRoomName(liveRoomActivity.tvName, this.liveRoomActivity.ivZkName, true);
            } else {
                showRoomName(tvDollName, this.ivZkName, true);
            }

            // The executor task and the child fragment transaction are only started while the
            // fragment is attached.
            if (isAdded()) {
                AppExecutors.diskIO().execute(preloadTask);

                if (this.room.screenRoomType == 0) {   //全屏
                    ((WaWaLiveRoomActivity) fragmentActivity).addFooter();
                }

                catchLayoutFragment = CatchLayoutFragment.newInstance();
                getChildFragmentManager().beginTransaction()
                        .replace(R.id.mz, catchLayoutFragment, "catch")
                        .commitAllowingStateLoss();
            }

            if (room.dollType == 2) {
                MessageDialog.newInstance().setLayoutRes(R.layout.fp).setTitle("免费体验抓娃娃（不发奖）").setMsg(getString(R.string.rj)).singleButton().setButton("", "我知道了").setGravity(Gravity.LEFT).showAllowingLoss(getChildFragmentManager(), null);
            } else if (room.catchType == 7) {
                // 今日不再提示
                String today = TransitionTime.formartTime(System.currentTimeMillis());
                // The key includes the date and the user id, and it defaults to true. The chip tip
                // therefore shows once per user per day, because the next line stores false.
                boolean show = MMKV.defaultMMKV().decodeBool("chipTip" + today + App.myAccount.data.userId, true);
                if (show) {
                    MMKV.defaultMMKV().encode("chipTip" + today + App.myAccount.data.userId, false);
                    MessageDialog.newComposeDoll().showAllowingLoss(getChildFragmentManager(), null);
                }

            } else if (room.isMix == 1) {
                // This key has no date, so the mix tip shows only once per user.
                String key = "isShowMixTipGuide_" + App.myAccount.data.userId;
                //如果为true,显示混合大厅：===》提示文案
                boolean isShowGuide = "0".equals(MMKV.defaultMMKV().decodeString(key, "0"));
                if (isShowGuide) {
                    //写入缓存
                    MMKV.defaultMMKV().encode(key, "1");
                    MessageDialog.newCleanIns().setTitle("温馨提示").setCloseShow(false)
                            .setMsg(getString(R.string.jx)).singleButton()
                            .setButton("", "我知道了").showAllowingLoss(getChildFragmentManager(), null);
                }
            }

            // The bubble plays only with visible chat, catchType other than 8 and isGrab 1. It
            // hides itself when the animation ends.
            if (!chatHidden && room.catchType != 8 && room.isGrab == 1) {
                show(lottieQipao);
                lottieQipao.addAnimatorListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        LogUtil.d("---qipao-end-");
                        hide(lottieQipao);
                    }
                });
                lottieQipao.playAnimation();
            } else {
                hide(lottieQipao);
            }

            if (this.room.message != null && !this.room.message.isEmpty()) {
                if (!chatHidden) {
                    if (this.room.message.size() > 3) {
                        // The trim copies the list first: a subList taken directly on room.message
                        // would be invalidated by the clear() below. With 5 messages it keeps the
                        // items at indices 2 to 4.
                        List<String> list = new ArrayList<>(this.room.message);
                        list = list.subList(this.room.message.size() - 3, this.room.message.size());
                        this.room.message.clear();
                        this.room.message.addAll(list);
                    }
                }
                for (String mxl : this.room.message) {
                    Message message = IMUtils.parseXml(mxl, Message.class);
                    chatAdapter.addDataOnly(message);
                }
                // When chat is hidden, the full backlog is kept and a system message is appended
                // after it.
                if (chatHidden) {
                    addSystemMessage();
                }
                chatAdapter.notifyDataSetChanged();
                rvChat.smoothScrollToPosition(chatAdapter.getDataSize() - 1);
            } else {
                if (chatHidden) {
                    addSystemMessage();

                    chatAdapter.notifyDataSetChanged();
                    rvChat.smoothScrollToPosition(chatAdapter.getDataSize() - 1);
                }
            }

            if (!TextUtils.isEmpty(this.room.tips)) {
                show(stSummerTips);
                stSummerTips.setText(this.room.tips);
            } else {
                hide(stSummerTips);
            }
        }

        ImageUtil.loadInto(this, this.room.icon, civDollPlaying);
        stPostagePlaying.setText(String.format("%d件包邮", this.room.postageNum));

        // The bottom image loads only for videoType 3 outside the small screen mode.
        if (room.videoType == 3 && !TextUtils.isEmpty(room.fullBottomImg) && MyContext.gameState.screenType != GameState.ScreenType.SMALL) {
            ImageUtil.loadInto(this, this.room.fullBottomImg, ivDianpian);
        }
        //有背景图显示背景图，没有显示主图
        this.dollImageUrl = TextUtils.isEmpty(room.dollCover) ? room.icon : room.dollCover;

        if (this.room.shakePaws == 1) {
            // The paw button on the side and the one in the control panel are always toggled
            // together.
            show(stSzhua, rlBottom2.getStZhua());
        } else {
            hide(stSzhua, rlBottom2.getStZhua());
        }

        MyContext.gameState.roomId = this.room.roomId;
        MyContext.gameState.dollId = this.room.dollId;

        // With cameraSwitch 1 but cameraAllowed false, the camera icon's visibility is left as it
        // was.
        if (room.cameraSwitch == 1) {
            if (cameraAllowed) {
                show(ivCamera);
            }
        } else {
            hide(ivCamera);
        }

        tvRoomNum.setText(App.mContext.getResources().getString(R.string.hu, room.machineId));
        // Keeps the control panel's room number identical to the main label.
        rlBottom2.getTvRoomNumber().setText(tvRoomNum.getText().toString());
        // Passes true only on the first call.
        refreshRoomChipCount(!dollChanged);

        // The detail label is hidden for free-trial dolls (dollType 2) and for roomType 1.
        // Free-trial rooms also get their price forced to "0".
        if (this.room.dollType != 2 && infos.roomInfo.roomType != 1) {
            show(mixNumInfo);
            if (infos.roomInfo.catchType == 6) {
                mixNumInfo.setText("一番赏详情");
            } else if (infos.roomInfo.catchType == 8) {
                mixNumInfo.setText("奖品详情");
            }else if (infos.roomInfo.catchType == 9) {
                mixNumInfo.setText("福袋详情");
            } else {
                if (this.room.isMix == 1) {
                    mixNumInfo.setText(this.room.mixDollNum + "款");
                } else {
                    mixNumInfo.setText(this.room.postageNum + "件包邮");
                }
            }
        } else {
            if (room.dollType == 2) {
                room.price = "0";
            }
            hide(mixNumInfo);
        }

        if (!chatHidden) {
            ImageUtil.loadInto(this, room.icon, civImg);
        }
        if (room.totalTradingValue > 0 && room.guaranteedDisplayPosition.contains("2")) {
            if (infos.roomInfo.screenRoomType == 0) {
                show(this.liveRoomActivity.baoClipWindow);
            } else {
                show(this.baoClipWindow);
            }
            //设置次数
            if (infos.gamers != null && TextUtils.equals(infos.gamers.username, App.myAccount.data.userId)) {
                //自己游戏中，实时更新
                if (infos.roomInfo.screenRoomType == 0) {
                    this.liveRoomActivity.progressText.setText(room.currentTradingValue + "/" + room.totalTradingValue);
                } else {
                    progressText.setText(room.currentTradingValue + "/" + room.totalTradingValue);
                }
            } else {
                //其他人游戏中
                updateProgressText();
            }

        } else {
            if (infos.roomInfo.screenRoomType == 0) {
                hide(this.liveRoomActivity.baoClipWindow);
            } else {
                hide(this.baoClipWindow);
            }
        }

        // A sticky post lets subscribers that register later still receive the latest room.
        EventBus.getDefault().postSticky(room);//更新房间数据
        updateCollectionState();
        //抓取次数
        showCatchCount(infos.user.subscribeRank);

        tvYue.setText(APPUtils.showBiCoinNum(infos.user.amount));
        rlBottom2.getTvCoin().setLeftText(tvYue.getText().toString());
        // A revive amount of 0 hides the revive label.
        if (infos.user.reviveAmount == 0) {
            hide(tvRevive);
        } else {
            show(tvRevive);
            tvRevive.setText(App.mContext.getString(R.string.ht, infos.user.reviveAmount));
        }

        // A non-null gamers entry means someone holds the machine.
        if (infos.gamers != null) {
            //有人游戏
            setPlayerOccupied(true, infos.gamers.username);

            ImageUtil.loadImg(cvAvatar, infos.gamers.avatar);
            tvPeopleName.setText(APPUtils.handUserNick(infos.gamers.username, infos.gamers.nick));
            if (infos.roomInfo.screenRoomType == 0) {
                if (ivVip != null) {
                    if (ThemeInfo.getInstance() != null && !TextUtils.isEmpty(ThemeInfo.getInstance().getAvatarIcon())) {
                        show(ivVip);
                        ImageUtil.loadInto(this, ThemeInfo.getInstance().getAvatarIcon(), ivVip);
                    } else {
                        invisiable(ivVip);
                    }
                }
            }

        } else {
            //没人游戏
            setPlayerOccupied(false, "");
        }

        updateDollViewVisibility(false);
        int status = infos.user.status;
        // 如果跟当前游戏状态不一致，跳过
        if (!hasWrongFlowState()) {
            // callCheck 2 is checked before status. The early returns here and for status 6, 7 and
            // 8 skip the rest of the method, so tvPoint, dollChanged, autoStart and the idle check
            // are left untouched on those paths.
            if (infos.user.callCheck == 2) {
                if (mState.isClickStarting()) {
                    return;
                }
                //正在开局但是未点击开始
                startCountDown(infos.user.leftTime);
            } else if (status == 0) {
                resetToIdle();
            } else if (status == 1) {  //未抓取
                updateCatchDollImage(false);
                mState.setStatus(GameState.GameStatus.WATCH);
            } else if (status == 2) {   //下爪
                updateCatchDollImage(false);
                mState.setStatus(GameState.GameStatus.WATCH);
            } else if (status == 3) {
                // Status 3 means a game is running. It is rebuilt only when the local state is
                // below PLAY, so a repeated room refresh does not restart a game that is already
                // shown.
                if (!mState.isAtLeast(GameState.GameStatus.PLAY)) {
                    setKeyboardMode(false);
                    GameStartSendIq sendIq = new GameStartSendIq();
                    sendIq.roomid = this.room.roomId;
                    sendIq.dollId = this.room.dollId;
                    GameStartQuery query = new GameStartQuery();
                    sendIq.query = query;
                    query.flow = this.infos.user.flow;
                    query.guaranteeCatch = new GameStartSendIq.GuaranteeCatch();
                    query.guaranteeCatch.currentTradingValue = this.room.currentTradingValue + "";
                    query.guaranteeCatch.totalTradingValue = this.room.totalTradingValue + "";
                    // The locally built "result" IQ goes through onEventMainThread as the
                    // game-running notice. Its fields mirror the room's counters so the start
                    // handling sees the same values the server holds.
                    sendIq.type = "result";
                    query.callMachineLeftTime = this.room.callLeftTime;
                    query.putTargetNum = this.room.putTargetNum;
                    query.putCurrentNum = this.room.putCurrentNum;
                    query.showFwIcon = this.room.showFwIcon;
                    query.isPutDoll = this.room.isPutDoll;

                    // Converts seconds to milliseconds in long arithmetic, so 25 gives 25000. A
                    // leftTime of 0 also switches the text to "time is up".
                    countdownMillis = this.infos.user.leftTime * 1000L;
                    if (this.infos.user.leftTime == 0) {
                        updateCatchEndText(true);// 时间为0的时候，将文案显示为下爪时间已到
                    }

                    onEventMainThread(sendIq);//通知游戏已运行
                    fillGameInfo(this.infos.user.flow);
                }
            } else if (status == 4 || status == 5) {//抓娃娃中or已结束游戏

                if (status == 5 && this.infos.autoStart) {
                    applyUserInfo();
                } else if (status != 5 || mState.status != GameState.GameStatus.START) {
                    resetGameRunner();
                    setKeyboardMode(false);
                    mState.setStatus(GameState.GameStatus.CATCHING);
                    setJoystickEnabled(false);
                    updateCatchEndText(true);// 触发游戏结束

                    if (hasOpenDialog()) {//本来应该下抓的 如果打开dialog，说明抓中了
                        mState.setStatus(GameState.GameStatus.RESULT);
                    } else {
                        cacheLogFlow = this.infos.user.flow;
                        mState.setFlowKey(mState.gameInfo, cacheLogFlow);
                        // Sensor rooms (roomType 1 or 3 with lightEyeType 1) wait for the catch
                        // outcome. Other rooms ask the server for the result by flow.
                        if ((this.infos.roomInfo.roomType == 1 || this.infos.roomInfo.roomType == 3) && this.infos.roomInfo.lightEyeType == 1) {
                            if (infos.user.callCheck == 1 || status == 5) {
                                waitForGuyCatch(false);
                            } else {
                                // Schedules message 1060 after 10 s (10 * 1000 ms). It is
                                // scheduled at most once: not while one is pending, and not while
                                // catchDialog is set.
                                if (infos.user.callCheck == 0 && catchDialog == null && !handler.hasMessages(1060)) {
                                    // Once lastResult > 1 has latched this to true, nothing here
                                    // sets it back.
                                    if (!guaranteeCatchDone) {
                                        guaranteeCatchDone = infos.user.lastResult > 1;
                                    }
                                    handler.sendEmptyMessageDelayed(1060, 10 * 1000);
                                }
                                setKeyboardMode(false);
                                updateCatchEndText(true);
                            }
                        } else {
                            setKeyboardMode(false);
                            updateCatchEndText(true);
                            requestGameResult(infos.user.flow);
                        }
                    }
                }
            } else if (status == 6) {//准备抓娃娃

                if (infos.autoStart) {
                    applyUserInfo();
                } else if (nextUserDialog != null) {
                    return;
                }

            } else if (status == 7) {
                // Status 7 is acted on only when roomType <= 0 or callCheck != 0. An already shown
                // BAJIRESULT is not replaced.
                if (infos.roomInfo.roomType <= 0 || infos.user.callCheck != 0) {
                    if (mState.status == GameState.GameStatus.BAJIRESULT) {
                        return;
                    }
                    resetGameRunner();
                    mState.setStatus(GameState.GameStatus.BAJI);
                    // An empty server flow falls back to the flow key cached in mState.gameInfo.
                    if (TextUtils.isEmpty(infos.user.flow)) {
                        cacheLogFlow = mState.getFlowKey(mState.gameInfo);
                    } else {
                        cacheLogFlow = infos.user.flow;
                    }
                    handleBajiOrder(infos.user.holdMachineType, infos.user.orderId, infos.user.leftTime);
                }
            } else if (status == 8) {
                if (mState.isJustClickStarting()) {//点击了开始还没扭扭蛋，不需要再次更改UI
                    return;
                }
                resetGameRunner();
                showBajiResultDialog(infos.user.leftTime);
            }

            if (mState.isWatching()) {
                setKeyboardMode(true);
            }
        }

        if (room.catchType == 6) {
            //一番赏
            tvPoint.setText("一番赏奖品");
        } else if (room.catchType == 7) {
            // 芯片房
            tvPoint.setText(String.format("娃娃%s积分\n碎片%s积分", room.score, room.fragmentScore));
        } else if (room.catchType == 6 || room.catchType == 8 || room.catchType == 9) {
            tvPoint.setText("按奖品兑换积分");
        } else if (room.catchType == 11) {
            tvPoint.setText("出货说明");
        } else {
            tvPoint.setText(String.format("可兑%s积分", room.score));
        }

        setupAnnouncement();

        updateSettleClock();
        if (!dollChanged) {
            // The menu is collapsed only on the first call.
            ivMenuDown.performClick();
        }

        // Intro dialogs appear only on the first call and only with status < 3. dollToDoll > 0
        // takes priority over the catchType-specific dialogs.
        if (!dollChanged && status < 3) {
            if (!TextUtils.isEmpty(this.room.dollCover)) {
                // 有大图才显示....
                FragmentTransaction transaction = ((BaseActivity) this.fragmentActivity).getSupportFragmentManager().beginTransaction();
                transaction.add(android.R.id.content, DollPreview.newInstance(this.room)).commitAllowingStateLoss();
            }

            if (room.dollToDoll > 0) {
                ExchangeSmallForLargeDialog.newInstance(room)
                        .showAllowingLoss(getChildFragmentManager(), "");
            } else {
                if (room.catchType == 6) {
                    fanShangDialog = FanShangDialog.newInstance(room, 0);
                    // Dismissing the dialog drops the fragment's reference to it.
                    fanShangDialog.setOnDismissListening(() -> clearFanShangRef());
                    fanShangDialog.showAllowingLoss(getChildFragmentManager(), null);
                } else if (room.catchType == 8) {
                    showFlipCardDialog(-1, 0, 0);
                } else if (infos.roomInfo.catchType == 9) {
                    LuckBagDialog.newInstance(infos.roomInfo, 0).showAllowingLoss(getChildFragmentManager(), null);
                }else if (infos.roomInfo.catchType == 99) {
                    DollsDetailDialog.newInstance(room, room.dollType==2 ? 0 : room.postageNum, 0).showAllowingLoss(getChildFragmentManager(), null);
                }
            }
        }
        refreshFlipCardData(false);
        dollChanged = true;

        if (room.playTutorial != null) {
            // 有抓娃娃教学视频
            updateTutorialVisibility();
            Glide.with(this).load(R.drawable.a2g).into(ivTutorial);
        } else {
            hide(ivTutorial);
        }
        // autoStart is consumed by one call. The next room refresh does not auto-apply again.
        infos.autoStart = false;
        dollChanged = true;
        // The idle check starts only while no game of this user is running (status < 3).
        if (status < 3) {
            startIdleCheck();
        }
    }

    /**
     * Reuses an existing result dialog. The data, leftTime and tradingCatch arguments only take
     * effect when a new dialog is created. The click listener clears the reference, so the next
     * call builds a fresh one.
     */
    public void showFlipCardResultDialog(FlipCardJCInfo data, int leftTime, int tradingCatch) {
        if (flipCardResultDialog == null) {
            flipCardResultDialog = FlipCardResultV2Dialog.newInstance(data, this);
            flipCardResultDialog.setLeftTime(leftTime);
            flipCardResultDialog.setTradingCatch(tradingCatch);
            flipCardResultDialog.setDialogClickListener(() -> {
                clearFlipCardResultDialog();
            });
        }
        flipCardResultDialog.showAllowingLoss(getChildFragmentManager(), null);
    }


}
