package com.talrera.module.wawajiLive;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import com.fenrorel.agentclient.R;
import com.talrera.bean.PurchaseEntity;
import com.talrera.bean.account.Account;
import com.talrera.bean.im.Message;
import com.talrera.bean.live.GameResultIq;
import com.talrera.bean.other.EnterRoomInfo;
import com.talrera.bean.other.FlipCardInfo;
import com.talrera.bean.other.WaWaListInfo;
import com.talrera.compose.bean.TRTCStatistics;
import com.talrera.compose.bean.UploadType;
import com.talrera.compose.main.ComposeManager;
import com.talrera.compose.net.HttpAdapter;
import com.talrera.module.app.App;
import com.talrera.module.base.BaseFragment;
import com.talrera.module.common.adapter.BaseViewHolder;
import com.talrera.module.common.adapter.LinearDivider;
import com.talrera.module.common.adapter.RecyclerAdapter;
import com.talrera.module.dialog.IdleRecommendDialog;
import com.talrera.module.flipCard.FlipCardDialog;
import com.talrera.module.guaka.InputCardAgainDialog;
import com.talrera.module.guaka.InputCardDialog;
import com.talrera.module.guaka.ReportDialog;
import com.talrera.module.joystick.GameControlView;
import com.talrera.module.luckBag.LuckBagSuccessDialog;
import com.talrera.module.tencent.MyTRTCListener;
import com.talrera.module.tencent.TencentLiveManager;
import com.talrera.util.APPUtils;
import com.talrera.util.LogUtil;
import com.talrera.util.MyLinearLayoutManager;
import com.talrera.util.TransitionTime;
import com.talrera.util.image.BitmapUtil;
import com.talrera.util.image.ImageUtil;
import com.talrera.view.CusImageView;
import com.talrera.view.ShapeText;
import com.talrera.view.dialog.ITwoBtnClick2Listener;
import com.talrera.view.dialog.SuccessFailNewDialog;
import com.talrera.view.dialog.handledialog.ITwoBtnClickListener;
import com.talrera.view.dialog.handledialog.SuccessFailDialogByRedPacket;
import com.tencent.live2.V2TXLivePlayer;
import com.tencent.live2.V2TXLivePlayerObserver;
import com.tencent.live2.impl.V2TXLivePlayerImpl;
import com.tencent.mmkv.MMKV;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.io.File;
import java.util.List;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

/**
 * 直播间
 */
public class WaWaFragment extends BaseFragment<IWawaMVP.Model, WawaPresenter> implements ITwoBtnClick2Listener, ITwoBtnClickListener, MyTRTCListener {

    /**
     * Order matters: playSound takes an index into this array.
     */
    final String[] soundFiles = {"caozuodianji.mp3", "xiazhua.mp3", "readygo.mp3", "shibai.mp3", "shengli.mp3"};
    private SuccessFailNewDialog successDialog;

    public EnterRoomInfo infos;
    private RoomType roomType;
    private boolean isJoinedChannel;
    public EnterRoomInfo.RoomInfo room;

    public static List<PurchaseEntity> data;
    public GameState mState;
    private FlipCardInfo flipCardInfo;
    private boolean chatHidden;
    private AudienceAdapter audienceAdapter;
    private final int defaultDelay;
    private final int gameEndMsgId;
    private Handler handler;
    private Runnable refreshRunnable;
    private boolean isMusicOn;
    private String dollImageUrl;
    private LuckBagSuccessDialog luckBagDialog;
    private InputCardDialog inputCardDialog;
    private InputCardAgainDialog inputCardAgainDialog;
    private IdleRecommendDialog idleDialog;
    public String cacheLogFlow;
    private WaWaLiveRoomActivity liveRoomActivity;

    @BindView(R.id.act)
    @Nullable
    TextView tvBaojia;
    @BindView(R.id.so)
    @Nullable
    ImageView ivMusic;
    @BindView(R.id.aoy)
    @Nullable
    TextView vBgGuide2;
    @BindView(R.id.fu)
    CusImageView chipImg;

    @BindView(R.id.un)
    ImageView ivYgChange;
    @BindView(R.id.a3q)
    @Nullable
    GameControlView rlBottom2;
    @BindView(R.id.t3)
    ImageView ivQipao;

    /**
     * 自定义协议
     */
    private V2TXLivePlayer livePlayer;
    @BindView(R.id.ai1)
    TextView tvMachineDownTip;

    /**
     * 腾讯云SDK
     */
    @BindView(R.id.aob)
    TXCloudVideoView txVideoView;
    @BindView(R.id.a4u)
    @Nullable
    RecyclerView rvChat;
    @BindView(R.id.a5c)
    @Nullable
    RecyclerView rvPeople;
    private RecyclerAdapter chatAdapter;

    // 音效
    private MediaPlayer effectPlayer;

    GameResultIq gameResult;

    private FlipCardDialog flipCardDialog;
    // 音频文件名
    private String[] bgmFileNames;

    private boolean isSoundOn;

    private MutableLiveData<Boolean> bajiQueryLiveData;

    private enum RoomType {
        TRTC, // 腾讯直播
        Self // 自定义协议
    }

    private String cachedFlow;

    private void setupChatAdapter() {
        if (chatHidden) {
            chatAdapter = new RecyclerAdapter<Message>(fragmentActivity, R.layout.k7) {

                @Override
                protected void convert(BaseViewHolder holder, Message item) {
                    // The converted body is written back into the Message, so every rebind
                    // converts it again.
                    item.body = APPUtils.toDBC(item.body);
                    String handUserNick = APPUtils.handUserNick(item.from, item.nick);
                    final ShapeText view = holder.getView(R.id.aia);
                    String content = handUserNick + "：" + item.body;
                    // Default colour, replaced below for message types that do not get a span.
                    view.setTextColor(App.mContext.getResources().getColor(R.color.s8));

                    if (TextUtils.equals(item.newstype, "text") || TextUtils.equals(item.newstype, "oneHit") || TextUtils.equals(item.newstype, "pumpHit") || TextUtils.equals(item.newstype, "commonHit")) {
                        int length = APPUtils.handUserNick(item.from, item.nick).length() + 1;
                        final SpannableString spannableString = new SpannableString(content);
                        // The colour span covers the nickname plus the full-width colon. Example:
                        // nick "abc" gives length 4, colouring "abc：".
                        spannableString.setSpan(new ForegroundColorSpan(0xFFC0F1FF), 0, length, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        view.setText(spannableString);
                    } else {
                        String body = item.body;
                        view.setTextColor(0xFFFFF975);
                        view.setText(body);
                    }

                    // Posted so the line count is read after layout. Before layout a TextView
                    // reports 0 lines.
                    view.post(() -> setRoundedRadius(view));

                    holder.setOnItemLongClickListener(vv -> handleLongClick(item, vv));
                }

                private static void setRoundedRadius(ShapeText view) {
                    // 单行与多行使用不同的圆角
                    int lineCount = view.getLineCount();
                    int param = lineCount == 1 ? R.dimen.qm : R.dimen.z1;
                    view.setRadius(App.mContext.getResources().getDimension(param));
                }

                // Always returns false, so the long click is never consumed. Reporting is blocked
                // during play, for the user's own messages and for system messages. Only "text"
                // messages open the report dialog, with mute rights when mutePermission is above
                // 0.
                private boolean handleLongClick(Message item, View itemView) {
                    if (mState.isPlaying()) {
                        return false;
                    }
                    String userId = APPUtils.getUserIdFrom(item.from);
                    if (TextUtils.equals(userId, App.myAccount.data.userId)) {
                        return false;
                    }

                    if (TextUtils.equals(item.type, "system")) {
                        return false;
                    }

                    if (TextUtils.equals(item.newstype, "text")) {
                        ReportDialog dialog = ReportDialog.newInstance(infos.user.mutePermission > 0, item);
                        dialog.showAllowingLoss(getChildFragmentManager(), null);
                        return false;
                    }
                    return false;
                }
            };
        } else {
            chatAdapter = new RecyclerAdapter<Message>(fragmentActivity, R.layout.k8) {
                @Override
                protected void convert(BaseViewHolder holder, Message item) {
                    //加载头像
                    holder.setImageUrl(R.id.g3, item.avatar);

                    //聊天内容
                    item.body = APPUtils.toDBC(item.body);
                    holder.setText(R.id.ain, item.nick);
                    holder.setText(R.id.aia, item.body);

                    boolean isOneHitBet = TextUtils.equals(item.newstype, "oneHit");
                    boolean isCommonHit = TextUtils.equals(item.newstype, "commonHit");
                    int oneHitTextColor = isOneHitBet ? 0xFFFFEF28 : isCommonHit ? 0xFFFF80E6 : 0xFFFF5151;
                    holder.setTextColor(R.id.aia, oneHitTextColor);
                }
            };
        }

        rvChat.setLayoutManager(new MyLinearLayoutManager(fragmentActivity));
        rvChat.setAdapter(chatAdapter);
        int divWidth = App.mContext.getResources().getDimensionPixelSize(R.dimen.yb);

        // The hidden-chat layout passes divWidth for both trailing divider arguments. The other
        // layout passes 0 for the last one.
        if (chatHidden) {
            rvChat.addItemDecoration(new LinearDivider(0, divWidth, divWidth));
        } else {
            divWidth = App.mContext.getResources().getDimensionPixelSize(R.dimen.yb);
            rvChat.addItemDecoration(new LinearDivider(0, divWidth, 0));
        }
    }

    private void leaveTencentChannel() {
        LogUtil.dx("腾讯直播：准备离开频道");
        // The flag is cleared before leaving, so repeated calls leave the channel only once.
        if (isJoinedChannel) {
            isJoinedChannel = false;
            TencentLiveManager.INSTANCE.leaveChannel(infos.roomInfo.roomId);
        }
    }

    /**
     * 初始化游戏视图
     */
    private void initViews() {
        showJoystickGuide();
        initGameControl();
        if (tvBaojia != null) {
            tvBaojia.setText(App.myAccount.data.switchData.guaranteedWinAlias.replace("{x}", ""));
        }
        if (vBgGuide2 != null) {
            vBgGuide2.setText(App.myAccount.data.switchData.guaranteedWinRuleDesc);
        }

        // The music preference is stored per user and defaults to on.
        isMusicOn = MMKV.defaultMMKV().decodeBool(App.myAccount.data.userId + "wwj_music", true);
        ivMusic.setSelected(isMusicOn);

        audienceAdapter = new AudienceAdapter(getContext(), R.layout.hi);
        LinearLayoutManager peopleLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
        rvPeople.setLayoutManager(peopleLayoutManager);
        rvPeople.setAdapter(audienceAdapter);

        rvPeople.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int position = parent.getChildAdapterPosition(view);
                // Every avatar except the last gets a negative 8 dp right offset, so neighbours
                // overlap.
                if (position != audienceAdapter.getDataSize() - 1) {
                    outRect.right = -UIUtil.dip2px(App.mContext, 8);
                }
            }
        });

        loadAudienceList();

        // First audience refresh runs 60 seconds after the views are set up.
        handler.postDelayed(refreshRunnable, 60_000);
        adjustLayoutForRoom();

        // Bound to this fragment's lifecycle, so updates stop when it is destroyed.
        bajiQueryLiveData.observe(this, this::onBajiQueryChanged);

        // The bubble tip key is per user and defaults to true until it is stored as false.
        boolean flag = MMKV.defaultMMKV().decodeBool("user_qipao_tips" + Account.curUid(), true);
        if (flag && infos.roomInfo.catchType == 8) {
            //翻牌游戏
            show(ivQipao);
        }

        setupChatAdapter();
    }


    @NonNull
    private WaWaListInfo createWaWaListInfo() {
        WaWaListInfo info = new WaWaListInfo();
        // Throws NumberFormatException if dollId is not numeric.
        info.dollId = Integer.parseInt(infos.roomInfo.dollId);
        info.roomId = infos.roomInfo.roomId;
        info.machineId = infos.roomInfo.machineId;
        info.setStatus(2);
        return info;
    }

    /**
     * 展示游戏结果弹窗
     */
    private void showGameResult(boolean isSuccess, int credit) {

        // Trading-catch values 1 and 2 take the success branch even when isSuccess is false.
        // Within that branch, room type, doll type and catch type decide which dialog opens. Sound
        // index 4 is used there, and index 3 only on the red-packet failure path.
        boolean isBaojia = gameResult.guaranteeCatch.tradingCatch == 1 || gameResult.guaranteeCatch.tradingCatch == 2;

        if (isBaojia || isSuccess) {
            if (room.roomType == 1) {
                showInputCardDialog(gameResult.leftTime, isBaojia);

            } else {
                playSound(4);
                if (room.dollType == 2) {
                    if (successDialog == null && fragmentActivity != null) {
                        successDialog = SuccessFailNewDialog.newInstance(7, this);
                    }
                    successDialog.setDollName(gameResult.hit.dollname);
                    successDialog.setDollImage(dollImageUrl);
                    successDialog.setLeftTime(gameResult.leftTime);
                    successDialog.showAllowingLoss(getChildFragmentManager(), "success");
                } else {
                    if (room.catchType == 2) {
                        SuccessFailDialogByRedPacket dialog = new SuccessFailDialogByRedPacket(getActivity(), 0, this);
                        dialog.setDollImage(dollImageUrl);
                        dialog.setCredit(credit);
                        dialog.setMoney("" + room.hitAward);
                        dialog.show();
                    } else {
                        if (infos.roomInfo.catchType == 6 || infos.roomInfo.catchType == 8) {
                            int leftTime = gameResult.leftTime;
                            if (gameResult.stage == 0) {
                                int lightTime = leftTime;
                                if (lightTime > 0) {
                                    // Rooms of catch type 6 or 8 with fewer than 13 seconds left
                                    // skip the countdown dialog and request the result at once.
                                    // Otherwise the countdown is the time left minus 10, capped at
                                    // 15. Example: 30 s left gives 15, 20 s gives 10, 12 s
                                    // requests directly. A time left of 0 or less keeps that value
                                    // unchanged.
                                    if ((lightTime - 10) < 3) {
                                        if (infos.roomInfo.catchType == 8) {
                                            requestOpenFlipCard(null, gameResult.guaranteeCatch.tradingCatch);
                                        } else {
                                            requestLottery(gameResult.guaranteeCatch.tradingCatch);
                                        }
                                        return;
                                    }
                                    lightTime -= 10;
                                    lightTime = Math.min(lightTime, 15);
                                }

                                if (null != flipCardDialog) {
                                    flipCardDialog.dismissAllowingStateLoss();
                                }

                                if (infos.roomInfo.catchType == 8) {
                                    showFlipCardDialog(lightTime, gameResult.guaranteeCatch.tradingCatch, 0);
                                } else {
                                    showFanShangDialog(lightTime, gameResult.guaranteeCatch.tradingCatch);
                                }
                            } else {
                                if (infos.roomInfo.catchType == 8) {
                                    showFlipCardResultDialog(gameResult.flipCardResultVo, leftTime, gameResult.guaranteeCatch.tradingCatch);
                                } else {
                                    showFsResultDialog(gameResult.lotteryResultInfo, leftTime, gameResult.guaranteeCatch.tradingCatch);
                                }
                            }
                        } else if (infos.roomInfo.catchType == 9) {
                            if (luckBagDialog == null) {
                                luckBagDialog = LuckBagSuccessDialog.newInstance(gameResult, this);
                            }
                            luckBagDialog.showAllowingLoss(getChildFragmentManager(), null);
                        } else {
                            if (infos.roomInfo.catchType == 7) {
                                if (TextUtils.isEmpty(dollImageUrl)) {
                                    chipImg.setImageResource(R.drawable.t6);
                                } else {
                                    ImageUtil.loadInto(this, dollImageUrl, chipImg);
                                }
                            }

                            int state;

                            // A mixed room without auto-select always gets state 6. Otherwise a
                            // first catch in the room wins over trading-catch 1.
                            if (room.isMix == 1 && room.roomAutoSelect == 0) {
                                state = 6;
                            } else {
                                if (TextUtils.equals(gameResult.hit.roomFirstCaught, "1")) {
                                    state = 4;
                                } else if (gameResult.guaranteeCatch.tradingCatch == 1) {
                                    state = 3;
                                } else {
                                    state = 0;
                                }
                            }

                            // The state is applied only when the dialog is first created. Later
                            // results reuse the same instance with its original state and only
                            // refresh the name, image, credit and flags below.
                            if (successDialog == null && fragmentActivity != null) {
                                successDialog = SuccessFailNewDialog.newInstance(state, this);
                            }
                            successDialog.setDollName(gameResult.hit.dollname);
                            successDialog.setRoomFirstCatchShareAwardNumber(gameResult.shareAwardNumber);
                            successDialog.setDollImage(dollImageUrl);
                            successDialog.setCredit(credit);
                            successDialog.setCatchType(gameResult.hit.catchType);
                            successDialog.setTradingCatch(gameResult.guaranteeCatch.tradingCatch);
                            successDialog.showAllowingLoss(getChildFragmentManager(), "success");
                        }
                    }
                }
            }
        } else {
            if (room.catchType == 2) {
                SuccessFailDialogByRedPacket dialog = new SuccessFailDialogByRedPacket(getActivity(), 1, this);
                dialog.setDollImage(dollImageUrl);
                dialog.setMoney("" + room.hitAward);
                dialog.show();
                playSound(3);
            } else if (tvMachineDownTip.getVisibility() == View.VISIBLE) {
                showFailDialog();
            } else {
                //失败弹窗
                int resultCode = gameResult.hit.resultCode;
                if (resultCode == 537) {
                    showBajiDialog(gameResult.leftTime);
                } else if (resultCode == 536) {
                    showLoseBurnDialog(gameResult.leftTime);
                } else {
                    showFailDialog();
                }
            }
        }
    }

    private void applyPlaySettings() {
        // decodeBool defaults to false, so each mode switches only when it was stored as true.
        // Otherwise the control view keeps its own default.
        if (MMKV.defaultMMKV().decodeBool("play_direction" + Account.curUid())) {
            rlBottom2.setPositionMode(GameControlView.PositionMode.RIGHT);
        }

        if (MMKV.defaultMMKV().decodeBool("play_joystick" + Account.curUid())) {
            ivYgChange.setSelected(true);
            rlBottom2.setControlMode(GameControlView.ControlMode.JOYSTICK);
        }
    }

    private void logNetworkQuality(TRTCStatistics trtcStatistics) {
        int rtt = trtcStatistics.getRtt();
        String quality;
        // RTT bands: 0–100 ms green, 101–300 ms yellow. Anything else, including negative values,
        // is red.
        if (rtt >= 0 && rtt <= 100) {
            quality = "绿色";
        } else if (rtt > 100 && rtt <= 300) {
            quality = "黄色";
        } else {
            quality = "红色";
        }
        LogUtil.dx(String.format("当前网络为%s，网络延迟为%dms，网络质量为%s", trtcStatistics.getNetType(), rtt, quality));
    }

    private void showIdleRecommend() {
        // Only one idle dialog at a time. Both callbacks clear the field so a later one can
        // appear.
        if (idleDialog != null || !isAdded() || liveRoomActivity == null) {
            return;
        }
        // Never interrupts a game that has reached START or later.
        if (mState.isAtLeast(GameState.GameStatus.START)) {
            return;
        }

        idleDialog = IdleRecommendDialog.newInstance(new IdleRecommendDialog.IIdleRecommendListener() {
            @Override
            public void onBackToRoom() {
                idleDialog = null;
                // Only TRTC rooms restart the idle check after returning.
                if (roomType == RoomType.TRTC) {
                    startIdleCheck();
                }
            }

            @Override
            public void onTimeout() {
                idleDialog = null;
                liveRoomActivity.finish();
            }
        });
        idleDialog.showAllowingLoss(getChildFragmentManager(), "idle_recommend");
    }

    private void loadSoundSettings() {
        isSoundOn = MMKV.defaultMMKV().decodeBool(App.myAccount.data.userId + "sound_control", true);
        // Outside the new-year period bgmFileNames is left as it was.
        if (TransitionTime.isNewYear(Account.getEndDate())) {
            bgmFileNames = new String[]{"new_year_1.mp3", "new_year_2.mp3"};
        }
    }

    /**
     * The index selects from soundFiles, so that array's order is part of the contract. TRTC rooms
     * play through TencentLiveManager instead of the local MediaPlayer. Nothing plays when sound
     * is switched off.
     */
    private void playSound(int audioResId) {
        if (!isSoundOn) {
            return;
        }

        if (roomType == RoomType.TRTC) {
            TencentLiveManager.INSTANCE.playMusic(soundFiles[audioResId]);
            return;
        }

        if (effectPlayer == null) {
            effectPlayer = new MediaPlayer();
        }

        Resources resources = App.mContext.getResources();
        String str = soundFiles[audioResId];
        AssetFileDescriptor fd1 = null;
        try {
            fd1 = resources.getAssets().openFd(str);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // A missing asset leaves fd1 null. The exception that follows is caught below, so that
        // sound is skipped.
        if (null != effectPlayer) {
            effectPlayer.reset();
        }
        try {
            effectPlayer.setDataSource(fd1.getFileDescriptor(), fd1.getStartOffset(), fd1.getLength());
            fd1.close();
            effectPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            effectPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    effectPlayer.start();
                    effectPlayer.setVolume(0.5f, 0.5f);
                }
            });
            // Playback starts in onPrepared, not here, because preparation is asynchronous.
            effectPlayer.prepareAsync();
            effectPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // The player is released and nulled after each sound, so the next call builds
                    // a fresh one.
                    effectPlayer.stop();
                    effectPlayer.release();
                    effectPlayer = null;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showInputCardDialog(long leftTime, boolean isBaojia) {
        // Only one card-input dialog, first or repeated, may be open at once.
        if (inputCardAgainDialog != null) {
            return;
        }

        if (inputCardDialog != null) {
            return;
        }

        // A missing or expired time falls back to 60 seconds.
        if (leftTime <= 0) {
            leftTime = 60;
        }
        ensureArrowSelected();

        inputCardDialog = InputCardDialog.newInstance(infos.roomInfo.machineId, leftTime, cacheLogFlow);
        inputCardDialog.setBaojia(isBaojia);
        inputCardDialog.setOnDismissListening(() -> finishCardInput(isBaojia))
                .showAllowingLoss(getChildFragmentManager(), null);
    }

    private void initLivePlayer() {
        livePlayer = new V2TXLivePlayerImpl(fragmentActivity);
        livePlayer.setObserver(new V2TXLivePlayerObserver() {
            @Override
            public void onError(V2TXLivePlayer player, int code, String msg, Bundle extraInfo) {
                super.onError(player, code, msg, extraInfo);
                LogUtil.dx("腾讯播放器：视频加载失败");
                // The stream is switched only while a game is playing. Errors while watching are
                // only logged.
                if (mState.isPlaying()) {
                    switchPlayStream(false);
                }
            }

            @Override
            public void onSnapshotComplete(V2TXLivePlayer player, Bitmap image) {
                super.onSnapshotComplete(player, image);
                if (image != null) {
                    // The file name uses the current time in ms, so successive snapshots do not
                    // overwrite each other. The file is removed only after a successful upload.
                    File tempFile = new File(App.mContext.getExternalFilesDir("compose").getAbsolutePath(), System.currentTimeMillis() + ".jpeg");
                    BitmapUtil.saveBitmapToFile(image, tempFile);
                    UploadType uploadType = new UploadType(App.qiNiuUploadUrl, "PhotoServlet", "jpeg", "imeach", tempFile.getAbsolutePath());
                    ComposeManager.upload(WaWaFragment.this, uploadType, new HttpAdapter() {

                        @Override
                        public void onHttpSuccess(@Nullable String json) {
                            super.onHttpSuccess(json);
                            LogUtil.dx("上传截图到七牛成功");
                            tempFile.delete();
                            sendGamePicture(json);
                        }
                    });
                }
            }
        });
        // Reconnect up to 20 times and keep the last frame on screen instead of clearing it.
        livePlayer.setProperty("maxNumberOfReconnection", 20);
        livePlayer.setProperty("clearLastImage", false);
        livePlayer.setRenderView(txVideoView);

        // Only self-protocol rooms start playback here, and only when sid1 is present. A game in
        // progress uses gameSid, falling back to sid1 when it is empty. Any current play is
        // stopped before the new URL starts.
        if (roomType == RoomType.Self) {
            if (infos != null) {
                if (!TextUtils.isEmpty(infos.roomInfo.sid1)) {
                    String url;
                    if (infos.isGaming()) {
                        url = infos.roomInfo.gameSid;
                    } else {
                        url = infos.roomInfo.sid1;
                    }
                    if (TextUtils.isEmpty(url)) {
                        url = infos.roomInfo.sid1;
                    }
                    if (livePlayer.isPlaying() == 1) {
                        livePlayer.stopPlay();
                    }
                    livePlayer.startLivePlay(url);
                }
            }
        }
    }
}
