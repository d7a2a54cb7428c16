package com.talrera.module.wawajiLive;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.SystemClock;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.ExposedDialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.fenrorel.agentclient.R;
import com.talrera.bean.PurchaseEntity;
import com.talrera.bean.account.Account;
import com.talrera.bean.live.GameResultIq;
import com.talrera.bean.live.PlayTypeEntity;
import com.talrera.bean.main.MainDolls;
import com.talrera.bean.other.EnterRoomInfo;
import com.talrera.bean.other.FlipCardInfo;
import com.talrera.bean.other.WaWaListInfo;
import com.talrera.module.app.App;
import com.talrera.module.app.MsgEvent;
import com.talrera.module.base.BaseActivity;
import com.talrera.module.base.BaseFragment;
import com.talrera.module.base.MyContext;
import com.talrera.module.common.MessageDialog;
import com.talrera.module.common.StatusBarUtil;
import com.talrera.module.common.adapter.BaseViewHolder;
import com.talrera.module.common.adapter.RecyclerAdapter;
import com.talrera.module.common.adapter.StaggeredGridItemDecoration;
import com.talrera.module.fanshang.FanShangDialog;
import com.talrera.module.joystick.JoystickGuideFragment;
import com.talrera.module.tencent.MyTRTCListener;
import com.talrera.module.tencent.TencentLiveManager;
import com.talrera.repository.AppDatabase;
import com.talrera.repository.PlayGuide;
import com.talrera.util.APPUtils;
import com.talrera.util.LogUtil;
import com.talrera.util.ToastUtil;
import com.talrera.util.TransitionTime;
import com.talrera.view.CusImageView;
import com.talrera.view.ShapeText;
import com.talrera.view.SoftInputHelper;
import com.talrera.view.dialog.ITwoBtnClick2Listener;
import com.talrera.view.dialog.handledialog.ITwoBtnClickListener;
import com.tencent.live2.V2TXLivePlayer;
import com.tencent.mmkv.MMKV;
import com.tencent.rtmp.ui.TXCloudVideoView;

import de.greenrobot.event.EventBus;
import java.util.List;

public class WaWaFragment extends BaseFragment<IWawaMVP.Model, WawaPresenter> implements ITwoBtnClick2Listener, ITwoBtnClickListener, MyTRTCListener {
    private boolean isJoinedChannel;
    public                       String          shareType;

    public static List<PurchaseEntity> data;

    public GameState mState;
    GameResultIq gameResult;
    private FlipCardInfo flipCardInfo;
    private WaWaLiveRoomActivity liveRoomActivity;
    private V2TXLivePlayer livePlayer;
    private final int gameEndMsgId;
    private final int defaultDelay;

    public String cacheLogFlow;

    private boolean isMusicOn;
    @BindView(R.id.g5)
    CusImageView civDollPlaying;
    @BindView(R.id.adg)
    @Nullable
    TextView tvCatchEnd;
    @BindView(R.id.g6)
    @Nullable
    ImageView civImg;
    @BindView(R.id.a97)
    ShapeText stPostagePlaying;
    @BindView(R.id.a9d)
    ShapeText stSummerTips;
    @BindView(R.id.a5g)
    @Nullable
    RecyclerView rvRecommend;

    @BindView(R.id.so)
    @Nullable
    ImageView ivMusic;
    @BindView(R.id.r9)
    @Nullable
    ImageView ivDianpian;
    @BindView(R.id.api)
    @Nullable
    View vShousuo;

    @BindView(R.id.s6)
    @Nullable
    ImageView ivJiantou;
    @BindView(R.id.a8y)
    @Nullable
    ShapeText stJp;
    @BindView(R.id.rd)
    @Nullable
    ImageView ivDollShousuo;

    @BindView(R.id.apk)
    @Nullable
    View vToolbar;


    @BindView(R.id.aob)
    TXCloudVideoView txVideoView;

    @BindView(R.id.g8)
    ConstraintLayout clAddress;

    @BindView(R.id.hf)
    @Nullable
    ConstraintLayout clPeopleInfo;

    @BindView(R.id.xf)
    @Nullable
    LottieAnimationView lottieGame;

    @BindView(R.id.ajn)
    @Nullable
    TextView tvPoint;

    @BindView(R.id.agn)
    TextView tvGaming;

    private RecyclerAdapter dollAdapter;


    private RoomType roomType;

    private enum RoomType {
        TRTC, Self
    }

    public EnterRoomInfo.RoomInfo room;
    public EnterRoomInfo infos;

    private final int initialCount;
    private int soundIndex;

    final String[] soundFiles = {"caozuodianji.mp3", "xiazhua.mp3", "readygo.mp3", "shibai.mp3", "shengli.mp3"};

    private MediaPlayer bgMusicPlayer;
    private FanShangDialog fanShangDialog;


    private boolean networkLost;
    private boolean isForeground;

    /**
     * Resumes the current player when it exists and is idle. Otherwise, when there is no player
     * yet or one is already playing, it resets and loads the track at soundIndex. Each finished
     * track releases its player, so every later track starts on a new one.
     */
    private void playBackgroundSound() {
        ivMusic.setSelected(isMusicOn);
        if (bgMusicPlayer != null && !bgMusicPlayer.isPlaying()) {
            bgMusicPlayer.start();
        } else {
            if (bgMusicPlayer == null) {
                bgMusicPlayer = new MediaPlayer();
            }
            AssetFileDescriptor afd = null;
            try {
                // The modulo wraps the ever-growing soundIndex onto the list. For example, with 3
                // file names and soundIndex 5, file 2 is opened.
                afd = App.mContext.getResources().getAssets().openFd(bgmFileNames[soundIndex % bgmFileNames.length]);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (bgMusicPlayer != null) {
                // A reused player may be started or prepared; reset returns it to the idle state
                // that setDataSource requires.
                bgMusicPlayer.reset();
            }
            try {
                bgMusicPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength()); // 设置数据源
                // The player keeps its own reference to the data once setDataSource returns, so
                // the asset descriptor can be closed right away.
                afd.close();
                bgMusicPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

                // The prepared listener is set before prepareAsync so the start call cannot be
                // missed; start only happens once preparation finishes.
                bgMusicPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        bgMusicPlayer.start();
                    }
                }); // 设置准备完毕监听
                bgMusicPlayer.prepareAsync(); // 异步加载
                // 播放完毕后切换到下一首
                bgMusicPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        // stop, release and null the player before soundIndex moves on, so the
                        // next call builds a fresh one.
                        bgMusicPlayer.stop();
                        bgMusicPlayer.release();
                        bgMusicPlayer = null;
                        soundIndex++;
                        playBackgroundSound();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private SoftInputHelper softInputHelper;
public MessageDialog nextUserDialog;

    private void focusAndShowKeyboard(final EditText inputText) {
        inputText.setFocusable(true);
        inputText.setFocusableInTouchMode(true);
        inputText.requestFocus();

        // The helper is created once and reused; its keyboard callback passes the open state and
        // height on to setChatBottomShown.
        if (softInputHelper == null) {
            softInputHelper = new SoftInputHelper(liveRoomActivity);
            softInputHelper.setKeyboardListener((isOpen, keyboardHeight) -> setChatBottomShown(isOpen, keyboardHeight));
        }

        ((InputMethodManager) App.mContext.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(inputText, InputMethodManager.SHOW_IMPLICIT);
    }


    /**
     * Writes one row marking the guide as shown (playShow = 1) for the current user and play type.
     * It inserts when no cached row exists and updates otherwise. playType must already be set.
     */
    private void savePlayGuide(PlayGuide model) {
        PlayGuide cacheModel = new PlayGuide();
        cacheModel.userId = Account.curUid();
        cacheModel.playShow = 1;
        cacheModel.playTypeId = playType.playTypeId;

        if (model == null) {
            AppDatabase.getInstance(App.mContext).playGuideDao().insert(cacheModel);
        } else {
            AppDatabase.getInstance(App.mContext).playGuideDao().update(cacheModel);
        }
    }


    /**
     * Pausing always applies. Resuming only happens while the fragment is in the foreground, and
     * networkLost is cleared only when video actually resumes.
     */
    private void setVideoPaused(boolean isPause) {
        if (isPause) {
            livePlayer.pauseVideo();
        } else {
            if (isForeground) {
                livePlayer.resumeVideo();
                networkLost = false;
            }
        }
    }

    private PlayTypeEntity playType;

    private void showJoystickGuide() {
        // The key is per user. decodeBool returns false for a missing key, so each user sees the
        // guide once; after that the play type loads directly.
        String key = "play_joy_guide" + Account.curUid();
        if (!MMKV.defaultMMKV().decodeBool(key)) {
            JoystickGuideFragment fragment = JoystickGuideFragment.newInstance(this::markJoyGuideShown, roomType == RoomType.TRTC);
            getFragmentManager().beginTransaction().add(R.id.a4h, fragment).commitAllowingStateLoss();
        } else {
            loadPlayType();
        }
    }

    private void showMachineOfflineDialog() {

        MessageDialog.newCleanIns().setTitle("当前机器已下线，请选择其它娃娃机抓吧～").singleButton().setButton("", "我知道了").setTime(5L)
                .setOnClickListener((v) -> onCloseClick2(v)).setOnCancelListener((v) -> onExitClick(v)).showAllowingLoss(getChildFragmentManager(), null);
    }

    /**
     * Commands not listed leave cmd empty, and nothing is logged for them.
     */
    private void showGameCommandTip(String command) {

        String cmd = "";
        switch (command) {
            case "MoveUp":
                cmd = "上移";
                break;
            case "MoveDown":
                cmd = "下移";
                break;
            case "MoveLeft":
                cmd = "左移";
                break;
            case "MoveRight":
                cmd = "右移";
                break;

            case "TopLeft":
                cmd = "左上移";
                break;
            case "TopRight":
                cmd = "右上移";
                break;

            case "BottomLeft":
                cmd = "左下移";
                break;

            case "BottomRight":
                cmd = "右下移";
                break;
            case "Catch":
                cmd = "下爪";
                break;

            case "ButtonRelease":
                cmd = "松手";
                break;
        }

        if (!TextUtils.isEmpty(cmd)) {
            LogUtil.dx("游戏指令:" + cmd);
        }
    }

    /**
     * Cancel leaves through the back-press path. Confirm restarts the room with the new machine's
     * flow and TRTC room id.
     */
    private void showMachineFaultDialog(String flow, String trtcRoomId) {
        MessageDialog.newCleanIns().setTitle("当前机器故障下线，已更换新机器，可继续抓娃娃～").setTime(10L).setButton("放弃并退出房间", "继续游戏")
                .setOnCancelListener((v) -> onBackPressClick(v))
                .setOnClickListener((v) -> startWaWaRoom(flow, trtcRoomId, v)).showAllowingLoss(getChildFragmentManager(), null);
    }

    /**
     * Clears the live info and marks the change-doll message as received before swapping dialogs.
     * Any open message or next-doll dialog is dismissed, so only the cannot-play dialog remains.
     */
    private void showCannotPlayDialog() {
        MyContext.gameState.clearLiveInfo();
        MyContext.gameState.hasReceiveChangeDollIq = true;
        if (messageDialog != null) {
            messageDialog.dismissAllowingStateLoss();
        }
        if (((BaseActivity) fragmentActivity).nextDollChangeDialog != null) {
            ((BaseActivity) fragmentActivity).nextDollChangeDialog.dismissAllowingStateLoss();
        }
        nextUserDialog = ((BaseActivity) fragmentActivity).showReserveCannotPlayDialog(null, true, true);
        // Nulling the field on dismiss lets later checks tell whether this dialog is still
        // showing.
        nextUserDialog.setOnDismissListening(new ExposedDialogFragment.OnDismiss() {
            @Override
            public void OnDismiss() {
                nextUserDialog=null;
            }
        });
    }

    /**
     * A screenRoomType of 0 only adjusts margins and the spacer ratio. Any other value switches to
     * the tall layout with the recommendation list.
     */
    private void adjustLayoutForRoom() {
        if (infos.roomInfo.screenRoomType == 0) {
            if (mState.screenType != GameState.ScreenType.FULL) {
                if (mState.screenType == GameState.ScreenType.SMALL) {
                    ConstraintLayout.LayoutParams params1 = (ConstraintLayout.LayoutParams) liveRoomActivity.space.getLayoutParams();
                    params1.dimensionRatio = "375:20";
                }

                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) tvCatchEnd.getLayoutParams();
                params.bottomMargin = getResources().getDimensionPixelSize(R.dimen.t4);
            }
        } else {
            if (infos.roomInfo.roomType == 1) {
                civImg.setImageResource(R.drawable.u2);
                show(ivJiantou);
                hide(tvPoint, clAddress);
            }

            vToolbar.getLayoutParams().height = StatusBarUtil.getStatusBarHeight();
            ConstraintLayout.LayoutParams videoViewParams = (ConstraintLayout.LayoutParams) txVideoView.getLayoutParams();
            // In SMALL mode the video fills the height and the aspect ratio is removed. Otherwise
            // a fixed 9:16 ratio sizes the video and the percent height is set to 0.
            if (MyContext.gameState.screenType == GameState.ScreenType.SMALL) {
                videoViewParams.matchConstraintPercentHeight = 1;
                videoViewParams.dimensionRatio = null;
                hide(ivDianpian);
            } else {
                videoViewParams.matchConstraintPercentHeight = 0;
                videoViewParams.dimensionRatio = "9:16";
                show(ivDianpian);
            }

            dollAdapter = new RecyclerAdapter<MainDolls>(fragmentActivity, R.layout.gt) {

                private void onDollItemClick(MainDolls entity, View v) {
                    if (TextUtils.equals(infos.roomInfo.dollId, entity.getDollId())) {
                        ToastUtil.show("您当前就在此房间");
                    } else {
                        APPUtils.jumpUrl(fragmentActivity, "app://listOrRoom&dollId=" + entity.getDollId());
                    }
                }

                private void setPlayTagIcon(BaseViewHolder helper, String isFree, String dollName) {
                    ImageView ivTag = (ImageView) helper.getView(R.id.tv);
                    TextView tvTag = (TextView) helper.getView(R.id.afi);

                    // A null or empty isFree counts as 0. Values other than 0–2 leave the recycled
                    // view's previous image, and non-numeric text throws NumberFormatException.
                    switch (Integer.parseInt(TextUtils.isEmpty(isFree) ? "0" : isFree)) {
                        case 0:
                            ivTag.setImageResource(R.drawable.vg);
                            break;
                        case 1:
                            ivTag.setImageResource(R.drawable.vi);
                            break;
                        case 2:
                            ivTag.setImageResource(R.drawable.v4);
                            break;
                    }
                    // The drawable is rendered from the tag view after its image was set above.
                    // The span covers all 4 characters of "icon", so the placeholder text shows as
                    // the image, and the doll name follows it.
                    Drawable drawable = APPUtils.convertViewToDrawable(helper.getView(R.id.wu));
                    SpannableStringBuilder span = new SpannableStringBuilder("icon");
                    drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getMinimumHeight());
                    ImageSpan span1 = new ImageSpan(drawable);
                    span.setSpan(span1, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvTag.setText(span);

                    if (!TextUtils.isEmpty(dollName)) {
                        tvTag.append(dollName);
                    }
                }

                @Override
                protected void convert(BaseViewHolder helper, MainDolls item) {
                    helper.setText(R.id.ai2, mContext.getString(R.string.so, item.getAmount()));
                    helper.setVisible(R.id.aq1, item.getTotal_trading_value() > 0);
                    helper.setVisible(R.id.ad6, item.tradingNum > 0);
                    // The alias is a template whose "{x}" is replaced by the count. For example,
                    // "{x}" with tradingNum 12 becomes "12".
                    helper.setText(R.id.ad6, App.myAccount.data.switchData.clawGrabAlias.replace("{x}", item.tradingNum + ""));

                    // The guaranteed label needs both a positive value and a display position
                    // containing "1".
                    helper.setVisible(R.id.afs, item.getTotal_trading_value() > 0 && item.guaranteedDisplayPosition.contains("1"));
                    helper.setText(R.id.afs, App.myAccount.data.switchData.guaranteedWinAlias.replace("{x}", item.getTotal_trading_value() + ""));

                    helper.setVisible(R.id.a9b, !TextUtils.isEmpty(item.playTitle));
                    helper.setText(R.id.a9b, item.playTitle);

                    helper.setImageQuick(R.id.r_, item.getIcon());

                    helper.setVisible(R.id.sk, !TextUtils.isEmpty(item.getMarketingIcon()));
                    helper.setImageQuick(R.id.sk, item.getMarketingIcon());

                    setPlayTagIcon(helper, item.getIsFree(), item.getDollName());

                    TextView tvPrice = (TextView) helper.getView(R.id.ajr);
                    helper.getView(R.id.ajr).setActivated(item.getOriginal_price() > 0);
                    APPUtils.setCoinSize(tvPrice, item.getPrice());

                    TextView tvDelPrice = (TextView) helper.getView(R.id.aj7);
                    tvDelPrice.setVisibility(item.getOriginal_price() > 0 ? View.VISIBLE : View.INVISIBLE);
                    if (item.getOriginal_price() > 0) {
                        tvDelPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                        tvDelPrice.setText(item.getOriginal_price() + "币");
                    }

                    helper.setVisible(R.id.akw, item.getGoods_score() > 0);
                    helper.setText(R.id.akw, String.format("可兑%d积分", item.getGoods_score()));

                    // preSaleTime is compared in epoch seconds. For example, 1,700,000,000,500 ms
                    // becomes 1,700,000,000 s.
                    helper.setVisible(R.id.a15, item.preSaleTime > System.currentTimeMillis() / 1000);
                    helper.setText(R.id.a15, mContext.getString(R.string.mg, TransitionTime.formartPreSaleTime(item.preSaleTime, false)));

                    helper.setOnItemClickListener(v -> onDollItemClick(item, v));
                }
            };
            // Two vertical staggered columns. The decoration keeps a bottom gap of one spacing but
            // no top gap.
            rvRecommend.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
            int spacing = App.mContext.getResources().getDimensionPixelSize(R.dimen.z1);
            StaggeredGridItemDecoration decoration = new StaggeredGridItemDecoration(spacing);
            decoration.setBottom(spacing);
            decoration.setTop(0);
            rvRecommend.addItemDecoration(decoration);
            rvRecommend.setAdapter(dollAdapter);

            loadRecommendList();
        }
    }


    /**
     * Opposite rules by room type. With roomType > 0 the doll views hide while playing and show
     * when idle; with roomType 0 they show while playing. dollType 2 never shows the postage tag.
     */
    private void updateDollViewVisibility(boolean isStart) {
        if (infos.roomInfo.roomType > 0) {
            if (isStart) {
                hide(civDollPlaying, stPostagePlaying, stJp, ivDollShousuo, vShousuo);
            } else {
                if (room.dollType != 2) {
                    show(stPostagePlaying);
                }
                show(civDollPlaying, stJp, ivDollShousuo, vShousuo);
            }
        } else {
            if (isStart) {
                show(civDollPlaying, stJp);
                if (room.dollType == 2) {
                    hide(stPostagePlaying);
                } else {
                    show(stPostagePlaying);
                }
            } else {
                hide(civDollPlaying, stPostagePlaying, stJp);
            }
        }
    }

    /**
     * cacheLogFlow is set to this user's flow before the game starts and log 24 is sent.
     */
    private void applyUserInfo() {
        EnterRoomInfo.RoomUser user = infos.user;
        cacheLogFlow = user.flow;
        startGame(user.leftTime);
        sendGameLog(24, "");
    }

    private String[] bgmFileNames;

    private void joinTencentRoom() {
        // Joining only happens while not yet in the channel. The log records only whether the
        // signature is empty.
        if (!isJoinedChannel) {
            LogUtil.dx("腾讯直播：加入频道中,密钥是否为空：" + infos.roomInfo.tencentSign.isEmpty());
            TencentLiveManager.INSTANCE.joinRoom(infos.roomInfo);
        }

    }

    private MessageDialog messageDialog;

    /**
     * The tag holds the current player's uid, or "" when the machine is free. The tips styling
     * follows mState.isWholePlaying(), not the p argument.
     */
    private void setPlayerOccupied(boolean p, String playerUid) {

        if (p) {
            clPeopleInfo.setTag(playerUid);
            show(clPeopleInfo);
            lottieGame.playAnimation();
            shareType = "someone";
        } else {
            clPeopleInfo.setTag("");
            lottieGame.cancelAnimation();
            hide(clPeopleInfo);
            tvGaming.setText("游戏中");
            shareType = "nobody";
        }
        if (mState.isWholePlaying()) {
            stSummerTips.setAlpha(0.76f);
            stSummerTips.setColor(0x30000000);

        } else {
            stSummerTips.setAlpha(1.0f);
            stSummerTips.setColor(0x70000000);
        }

        // Event 2051 is posted only while a FanShangDialog has been created.
        if (fanShangDialog != null) {
            EventBus.getDefault().post(MsgEvent.obtain(2051));
        }
    }

    private void fillGameInfo(String flow) {
        WaWaListInfo gameInfo = mState.gameInfo;
        gameInfo.flow = flow;

        cacheLogFlow = flow;
        gameInfo.roomId = room.roomId;
        // parseInt throws when room.dollId is not numeric.
        gameInfo.dollId = Integer.parseInt(room.dollId);
        mState.gameInfo.machineId = room.machineId;
        mState.gameInfo.roomFirstCatchShareAwardNumber = room.roomFirstCatchShareAwardNumber;

        // elapsedRealtime is monotonic, so game duration is unaffected by wall-clock changes.
        gameInfo.startTime = SystemClock.elapsedRealtime();
        // The flow key is stored after every gameInfo field above is filled.
        mState.setFlowKey(gameInfo, flow);
    }

    private void jumpToInvitePage(View v) {
        APPUtils.jumpUrl(getContext(), "app://invitePage");
        LogUtil.dx("霸机超时提示弹窗：点击邀请好友");
    }


}
