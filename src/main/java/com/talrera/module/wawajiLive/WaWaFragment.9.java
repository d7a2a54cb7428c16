package com.talrera.module.wawajiLive;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;
import com.fenrorel.agentclient.R;
import com.talrera.bean.BajiResultInfo;
import com.talrera.bean.PurchaseEntity;
import com.talrera.bean.account.Account;
import com.talrera.bean.im.Message;
import com.talrera.bean.live.GameResultIq;
import com.talrera.bean.live.PlayTypeEntity;
import com.talrera.bean.other.EnterRoomInfo;
import com.talrera.bean.other.FlipCardInfo;
import com.talrera.bean.other.NewAppealInfo;
import com.talrera.compose.bean.BaseEntity;
import com.talrera.compose.im.IMClient;
import com.talrera.module.app.App;
import com.talrera.module.app.AppConfig;
import com.talrera.module.base.BaseFragment;
import com.talrera.module.chipCompose.ComposeDollDialog;
import com.talrera.module.coin.buycoin.BuyActivity;
import com.talrera.module.common.ExchangeSmallForLargeDialog;
import com.talrera.module.common.MessageDialog;
import com.talrera.module.common.adapter.RecyclerAdapter;
import com.talrera.module.customerService.AppealActivity;
import com.talrera.module.fanshang.FanShangDialog;
import com.talrera.module.hightlight.HighlightVideoActivity;
import com.talrera.module.joystick.GameControlView;
import com.talrera.module.luckBag.LuckBagDialog;
import com.talrera.module.tencent.MyTRTCListener;
import com.talrera.net.DollService;
import com.talrera.util.APPUtils;
import com.talrera.util.LogUtil;
import com.talrera.util.NoFastClickUtils;
import com.talrera.util.ToastUtil;
import com.talrera.view.CircleClock;
import com.talrera.view.dialog.EasyDialog;
import com.talrera.view.dialog.ITwoBtnClick2Listener;
import com.talrera.view.dialog.handledialog.ITwoBtnClickListener;
import com.tencent.live2.V2TXLivePlayer;
import com.tencent.mmkv.MMKV;
import com.umeng.analytics.MobclickAgent;
import java.util.List;

public class WaWaFragment extends BaseFragment<IWawaMVP.Model, WawaPresenter> implements
        ITwoBtnClick2Listener, ITwoBtnClickListener, MyTRTCListener {
    /**
     * These static fields are shared by every instance of this fragment, not held per room.
     */
    public static List<PurchaseEntity> data;
    /**
     * This flag is read by showBajiQueryDialog to skip the query overlay once the result has
     * arrived.
     */
    public static boolean hasReciveBajiIq;
    GameResultIq gameResult;
    public BajiResultInfo bajiResultInfo;
    private WaWaLiveRoomActivity liveRoomActivity;
    private CatchLayoutFragment catchLayoutFragment;
    private RecyclerAdapter chatAdapter;
    private BajiQueryDialog bajiQueryDialog;
    private MessageDialog catchTipDialog;
    private FanShangDialog fanShangDialog;
    private AppealDialog appealDialog;
    EasyDialog easyDialog;
    private PlayTypeEntity playType;
    public GameState mState;
    public EnterRoomInfo infos;
    public EnterRoomInfo.RoomInfo room;
    private FlipCardInfo flipCardInfo;

    private V2TXLivePlayer livePlayer;
    private boolean isMusicOn;
    private boolean isSecondaryStream;
    private boolean cameraAllowed;
    public String cacheLogFlow;
    private String cachedFlow;
    private boolean chatHidden;
    private int audienceCount;
    private boolean dollChanged;

    @Nullable
    @BindView(R.id.kn)
    DrawerLayout drawer;

    @BindView(R.id.t0)
    ImageView ivPlayRule;
    @Nullable
    @BindView(R.id.rd)
    ImageView ivDollShousuo;
    @BindView(R.id.g8)
    ConstraintLayout clAddress;
    @BindView(R.id.pg)
    ImageView ivAddressButton;

    @Nullable
    @BindView(R.id.sl)
    ImageView ivMenuDown;
    @BindView(R.id.sf)
    ImageView ivLock;

    @Nullable
    @BindView(R.id.s6)
    ImageView ivJiantou;

    @BindView(R.id.ur)
    ImageView ivYgSwitch;

    @BindView(R.id.un)
    ImageView ivYgChange;

    @Nullable
    @BindView(R.id.pq)
    ImageView ivApply;
    @Nullable
    @BindView(R.id.u9)
    ImageView ivTutorial;
    @Nullable
    @BindView(R.id.so)
    ImageView ivMusic;
    @Nullable
    @BindView(R.id.us)
    ImageView ivZkName;
    @Nullable
    @BindView(R.id.qb)
    ImageView ivCamera;

    @Nullable
    @BindView(R.id.qu)
    ImageView ivCollection;

    @Nullable
    @BindView(R.id.a4u)
    RecyclerView rvChat;

    @Nullable
    @BindView(R.id.a3q)
    GameControlView rlBottom2;

    @Nullable
    @BindView(R.id.a6p)
    CircleClock settleClock;

    @Nullable
    @BindView(R.id.aox)
    View vBgGuide;

    @Nullable
    @BindView(R.id.aoy)
    TextView vBgGuide2;

    @Nullable
    @BindView(R.id.aoz)
    View vBgGuide3;

    @Nullable
    @BindView(R.id.afi)
    AppCompatTextView tvDollName;


    @OnClick({R.id.qa, R.id.pw, R.id.s0, R.id.tp, R.id.rk, 2131296550, R.id.so, 2131296881,
            R.id.us, R.id.s6, R.id.qb, R.id.i0, R.id.pi, R.id.ai5, R.id.a3r,
            R.id.gi, R.id.u9, R.id.api, R.id.t0, R.id.pq, R.id.t8, R.id.g5, R.id.r8,
            R.id.tc, R.id.qu, R.id.aq6, R.id.aox, R.id.ph, R.id.sl, R.id.un, R.id.ur, R.id.cn})
    @Optional
    public void onViewClicked(View view) {
        // In rooms with roomType above zero, once the game has reached PLAY, these six buttons are
        // refused with a toast so nothing interrupts the catch or its result. This check must run
        // before the switch, because some of those cases have no playing check of their own.
        if (infos.roomInfo.roomType > 0 && mState.isAtLeast(GameState.GameStatus.PLAY) &&
                (view.getId() == R.id.pw
                        || view.getId() == R.id.qa
                        || view.getId() == R.id.tp
                        || view.getId() == R.id.t0
                        || view.getId() == R.id.pq
                        || view.getId() == R.id.s0
                )
        ) {
            ToastUtil.show("为了不影响结果判定，抓取和等待过程不能点击");
            return;
        }
        switch (view.getId()) {
            case R.id.pw:
                liveRoomActivity.onBackPressed();
                break;
            case R.id.s0:
                HighlightVideoActivity.start(fragmentActivity, infos.roomInfo.machineId);
                break;
            case R.id.tp:
                showOffRecord(1, true);
                break;
            case R.id.rk:
                (catchTipDialog = MessageDialog.newCleanIns()).setTitle("是否下机，结束游戏？")
                        .setButton("取消", "下机")
                        .setOnClickListener(v -> onIdleStartClick(v))
                        .showAllowingLoss(getChildFragmentManager(),null);
                break;
            case R.id.qa:
                BuyActivity.start(getContext());
                // Analytics events here are sent only when data dotting is enabled.
                if (AppConfig.ENABLE_DATA_DOT)
                    MobclickAgent.onEvent(getContext(), "room_coin");
                break;
            case R.id.ph:
                // 收起地址栏
                clAddress.setTag(false);
                updateAddressVisibility(false);
                break;
            case R.id.so:
                // 背景音乐开启/关闭
                isMusicOn = !isMusicOn;
                refreshMusicPlayback();
                if (AppConfig.ENABLE_DATA_DOT)
                    MobclickAgent.onEvent(getContext(), "room_music");
                break;
            case R.id.pi:
                ivAddressButton.setSelected(!ivAddressButton.isSelected());
                toggleAnnounce();
                break;
            case R.id.us:
                // 展开/收起娃娃机名字
                showRoomName(tvDollName, ivZkName, false);
                break;
            case R.id.i0:
                // The put-doll dialog opens only when the settle clock is not counting and the
                // lock icon is hidden.
                if (!settleClock.isCounting() && ivLock.getVisibility() != View.VISIBLE) {
                    showPutDollDialog();
                }
                break;
            case R.id.t0:
                // 展开游戏规则
                if (infos.roomInfo.catchType == 11) {
                    showPictureDetailDialog();
                    return;
                } else if (mState.isPlaying()) {
                    return;
                }

                // Without room data there is no play type to show, so nothing happens.
                if (room == null) {
                    return;
                }
                // 弹出娃娃机玩法展示
                if (playType != null && !TextUtils.isEmpty(playType.describe)) {
                    LivePlayShowDialog.newInstance(playType.describe).showAllowingLoss(getChildFragmentManager(), null);
                } else {
                    ToastUtil.showToast(fragmentActivity, "该台娃娃机尚未配置玩法说明!");
                }
                break;
            case R.id.pq:
                // 申诉按钮
                // 体验机不支持申诉：
                if (room != null && room.dollType == 2) {
                    ToastUtil.show("体验机器不支持申诉");
                    return;
                }
                // The flow key identifies the current round. Comparing it with appealedFlow allows
                // only one in-game appeal per round.
                String a = mState.getFlowKey(mState.gameInfo);
                // 游戏中：检测是否已经申诉过，调用接口获取申诉列表，弹出申诉弹窗
                if (mState.isPlaying()) {
                    // 检测是否已经申诉
                    if (TextUtils.equals(mState.appealedFlow, a)) {
                        ToastUtil.show("本局游戏已经申诉过了");
                        return;
                    }
                    // The loading indicator is dismissed in the callback whatever the outcome. The
                    // appeal dialog opens only when the callback id is positive.
                    mActivity.showLoadingProgress();

                    App.retrofit.create(DollService.class).reqAppealInfo(a)
                            .enqueue(new com.talrera.net.Tcallback<BaseEntity<NewAppealInfo>>() {
                                @Override
                                public void onCallback(BaseEntity<NewAppealInfo> entity, int id) {
                                    mActivity.dismissLoadingProgress();
                                    if (id > 0) {
                                        appealDialog = AppealDialog.newInstance(a, infos.roomInfo.roomId)
                                                .setData(entity.data.appealCatalog);
                                        appealDialog.showAllowingLoss(getChildFragmentManager(), null);
                                        LogUtil.dx("弹出游戏中申诉弹窗");
                                    }
                                }
                            });

                } else {
                    // 非游戏中：跳转申诉界面
                    Intent intent = new Intent(fragmentActivity, AppealActivity.class);
                    startActivity(intent);
                    if (AppConfig.ENABLE_DATA_DOT)
                        MobclickAgent.onEvent(getContext(), "room_service");
                }

                break;
            case R.id.gi:
                if (mState.isPlaying()) return;
                // Taps arriving within 1000 ms of the previous one are ignored.
                if (NoFastClickUtils.isFastClickNoDelay(1000)) return;
                ComposeDollDialog.newInstance(infos.roomInfo.dollId).showAllowingLoss(getChildFragmentManager(), null);
                break;
            case R.id.ai5:
                sendChatMessage();
                break;

            case R.id.a3r:
                // This button acts only after the doll has changed.
                if (dollChanged) {
                    playSound(0);
                    showComplianceDialog();
                }
                break;
            case R.id.qb:
                // 视频流切换
                playSound(0);
                //切换主/子码流
                isSecondaryStream = !isSecondaryStream;
                // The current stream is stopped before another starts. The secondary stream always
                // uses sid2. The main stream uses gameSid while playing and sid1 otherwise.
                livePlayer.stopPlay();
                if (isSecondaryStream) {
                    livePlayer.startLivePlay(infos.roomInfo.sid2);
                } else {
                    livePlayer.startLivePlay(mState.isPlaying() ? infos.roomInfo.gameSid : infos.roomInfo.sid1);
                }
                if (AppConfig.ENABLE_DATA_DOT)
                    MobclickAgent.onEvent(getContext(), "room_video");
                break;
            case R.id.u9:
                if (null == room || null == room.playTutorial) {
                    return;
                }
                MobclickAgent.onEvent(fragmentActivity, "room_video");
                if (!TextUtils.isEmpty(room.playTutorial.video)) {
                    String video = room.playTutorial.video;
                    // Relative tutorial paths are prefixed with App.LOADIMAGE_URL. Anything
                    // starting with "http", including https, is used unchanged.
                    if (!video.startsWith("http"))
                        video = App.LOADIMAGE_URL + video;
                    GameTutorialActivity.start(getContext(), video, room.roomId);
                } else if (!TextUtils.isEmpty(room.playTutorial.url)) {
                    APPUtils.jumpUrl(getContext(), room.playTutorial.url);
                } else {
                    // As a last resort the instructions page for the current environment is
                    // opened, with the room id appended as the id query value.
                    String url = AppConfig.environment == AppConfig.Environment.TEST ? "http://test.clawgame.example/client/play_instructions/index?id=" :
                            "http://www.clawgame.example/client/play_instructions/index?id=";
                    APPUtils.jumpUrl(getContext(), url + room.roomId);
                }
                break;
            case R.id.api:
                ivDollShousuo.setSelected(!ivDollShousuo.isSelected());
                animateSidePanels();
                break;
            case R.id.t8:
                // 打开侧边抽屉
                if (mState.isPlaying()) return;
                drawer.openDrawer(Gravity.RIGHT);//打开
                break;
            case R.id.tc:
                drawer.closeDrawer(Gravity.RIGHT);
                break;
            case R.id.sl:
                // 游戏菜单显示二级按钮
                cameraAllowed = !cameraAllowed;
                // cameraAllowed only tracks whether the secondary menu is expanded. In whole-play
                // state the control switches replace the collection button. The camera button
                // appears only when cameraSwitch is 1.
                if (cameraAllowed) {
                    show(ivMusic, ivApply, ivPlayRule);
                    updateTutorialVisibility();
                    if (mState.isWholePlaying()) {
                        hide(ivCollection);
                        show(ivYgSwitch, ivYgChange);
                    } else {
                        show(ivCollection);
                        hide(ivYgSwitch, ivYgChange);
                    }
                    if (room != null && room.cameraSwitch == 1) {
                        show(ivCamera);
                    }
                    ivMenuDown.setImageResource(R.drawable.w1);
                } else {
                    hide(ivCamera, ivMusic, ivCollection, ivApply, ivTutorial,
                            ivPlayRule, ivYgSwitch, ivYgChange);
                    ivMenuDown.setImageResource(R.drawable.w2);
                }
                break;
            case R.id.s6:
                // 展开/收起聊天列表
                ivJiantou.setSelected(!ivJiantou.isSelected());
                // The chat list is visible exactly when the arrow is not selected.
                rvChat.setVisibility(!ivJiantou.isSelected() ? View.VISIBLE : View.GONE);
                break;
            case R.id.un:
                // 切换摇杆/按键操作模式并保存
                ivYgChange.setSelected(!ivYgChange.isSelected());
                // A selected state means joystick mode. The choice is stored per user, keyed by
                // "play_joystick" plus the uid.
                if (ivYgChange.isSelected()) {
                    rlBottom2.setControlMode(GameControlView.ControlMode.JOYSTICK);
                } else {
                    rlBottom2.setControlMode(GameControlView.ControlMode.BUTTON);
                }
                MMKV.defaultMMKV().encode("play_joystick" + Account.curUid(), ivYgChange.isSelected());
                break;
            case R.id.ur:
                // 切换操作区左右位置并保存
                rlBottom2.switchPositionMode();
                // The stored value is true only when the control area ends up on the right.
                MMKV.defaultMMKV().encode("play_direction" + Account.curUid(),
                        rlBottom2.getPositionMode() == GameControlView.PositionMode.RIGHT);
                break;
            case R.id.g5:  // 进入娃娃机详情
                if (infos.roomInfo.roomType > 0) {
                    if (mState.isPlaying()) return;
                    // Rooms with dollType 2 pass zero postage. Every other room passes its
                    // postageNum.
                    DollsDetailDialog.newInstance(room, room.dollType == 2 ? 0 : room.postageNum, 0).showAllowingLoss(getChildFragmentManager(), null);
                }
                break;
            case R.id.qu:
                toggleCollect();
                break;
            case R.id.aq6:
                setChatVisible(false);
                break;
            case R.id.aox:
                hide(vBgGuide, vBgGuide2, vBgGuide3);
                break;
            case R.id.cn:
                show(vBgGuide, vBgGuide2, vBgGuide3);
                break;
            case R.id.r8:
                // 根据抓取类型弹出对应的详情弹窗
                if (room == null || mState.isPlaying()) return;
                // While chat is hidden, this button checks the speaking condition instead of
                // opening a detail dialog. Otherwise the first matching branch wins, so the order
                // of these checks decides which dialog a room gets.
                if (chatHidden) {
                    checkSpeakCondition();
                } else {
                    if (room.catchType == 11) {
                        showPictureDetailDialog();
                    } else if (room.catchType == 6) {
                        fanShangDialog = FanShangDialog.newInstance(room, 0);
                        fanShangDialog.setOnDismissListening(() -> clearFanShangDialog());
                        fanShangDialog.showAllowingLoss(getChildFragmentManager(), null);
                    } else if (infos.roomInfo.catchType == 9) {
                        LuckBagDialog.newInstance(infos.roomInfo, 0).showAllowingLoss(getChildFragmentManager(), null);
                    } else if (room.catchType == 8) {
                        showFlipCardDialog(-1, 0, 0);
                    } else if (room.isMix == 1 && room.roomAutoSelect == 0) {
                        GiftListDialog.newInstance(room, true, "").showAllowingLoss(getChildFragmentManager(), null);
                    } else if (room.dollToDoll > 0) {
                        ExchangeSmallForLargeDialog.newInstance(room).showAllowingLoss(getChildFragmentManager(), "");
                    } else {
                        // Rooms with screenRoomType 0 scroll the host activity instead of showing
                        // a dialog. The cast requires the host to be a WaWaLiveRoomActivity.
                        if (infos.roomInfo.screenRoomType == 0) {
                            ((WaWaLiveRoomActivity) fragmentActivity).scrollDown();
                        } else {
                            DollsDetailDialog.newInstance(room, room.dollType == 2 ? 0 : room.postageNum, 0)
                                    .showAllowingLoss(getChildFragmentManager(), null);
                        }
                    }
                }

                break;
            default:
                break;

        }
    }
    /**
     * Every game log is tagged with the cached flow and the room's machine id.
     */
    public void sendGameLog(int type,String message){
        APPUtils.sendGameLog(cacheLogFlow,infos.roomInfo.machineId,type,message);
    }
    /**
     * Requires room to be non-null, since the room id, machine id and rename are copied from it.
     */
    public void sendMessage(String newsCmd, String content) {
        Message msg = new Message();
        // The sender is addressed as userId plus "@mk". exceptUser carries the sender's own id,
        // and the message is appended to the local list directly after sending.
        msg.from = App.myAccount.data.userId + "@mk";
        msg.to = "live_route.mk";
        // Each message gets an 8-character random id.
        msg.message_id = APPUtils.getRandomCharAndNumr(8);
        msg.body = content;
        msg.nick = App.myAccount.data.nick;
        msg.newstype = newsCmd;
        msg.type = "groupchat";
        msg.roomid = room.roomId;
        msg.machineId = room.machineId;
        msg.dollRename = room.rename;
        msg.exceptUser = App.myAccount.data.userId;
        IMClient.getIns().sendMessageV2(msg);
        chatAdapter.add(msg);
        // Scrolls to the last index, which is size minus one; for example, 5 items scroll to
        // position 4.
        rvChat.smoothScrollToPosition(chatAdapter.getDataSize() - 1);
    }
    public void showBajiQueryDialog(long timeout) {
        // shouldWait suppresses exactly one call and then clears itself, so the next call proceeds
        // normally.
        if (bajiResultInfo.shouldWait) {
            // 本次先不显示，清除等待标记
            bajiResultInfo.shouldWait = false;
            return;
        }
        if (!TextUtils.isEmpty(bajiResultInfo.bajiOrderId)) {
            // If the result has already arrived, the query overlay is not needed. The state is
            // reset instead.
            if (hasReciveBajiIq) {
                resetBajiState();
                return;
            }
            if (easyDialog != null && easyDialog.isShowing()) {
                easyDialog.dismissDialog();
            }
            // The null check keeps only one query dialog at a time. Its dismiss listener restores
            // the room view.
            if (bajiQueryDialog == null) {
                LogUtil.dx("出现：霸机查询蒙层");
                // The temporary order ids are joined with commas; for example ["a","b"] becomes
                // "a,b".
                bajiQueryDialog = BajiQueryDialog.newInstance(String.join(",", bajiResultInfo.tempOrderId), timeout,bajiResultInfo.needRectify);
                bajiQueryDialog.setOnDismissListening(this::resetRoomView);
                bajiQueryDialog.showAllowingLoss(getChildFragmentManager(), null);
            }
        } else {
            if (bajiQueryDialog != null)
                bajiQueryDialog.dismissAllowingStateLoss();
        }
    }



}
