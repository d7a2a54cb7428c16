/*
 * Runs a live claw-machine room. It takes an EnterRoomInfo from its intent or saved state, plays
 * the machine's stream through V2TXLivePlayer, and joins a real-time channel through
 * TencentLiveManager while a game is on. A game runs over IM: sendStartGame sends a start iq, and
 * onEventMainThread(GameStartSendIq) switches to the game pad and starts a countdown. onTouch and
 * control send move and catch commands keyed by the game flow, and a GameResultIq, from IM or
 * built by queryGameResult polling, opens the result dialogs. mState is the shared
 * MyContext.gameState, and most handlers check its status before acting. applyRoomInfo maps the
 * server's user status number onto that state and onto the controls.
 */
package com.talrera.module.agroa;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.ExposedDialogFragment;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.hjq.permissions.XXPermissions;
import com.talrera.bean.BajiResultInfo;
import com.talrera.bean.Data;
import com.talrera.bean.EventTypes;
import com.talrera.bean.MyLeBiBean;
import com.talrera.bean.PurchaseEntity;
import com.talrera.bean.account.Account;
import com.talrera.bean.im.GameStartError;
import com.talrera.bean.im.GameStartQuery;
import com.talrera.bean.im.GameStartSendIq;
import com.talrera.bean.im.HoldMachineContent;
import com.talrera.bean.im.Message;
import com.talrera.bean.im.MiniPaySuccess;
import com.talrera.bean.im.NextDollChangeIq;
import com.talrera.bean.live.GameResultIq;
import com.talrera.bean.live.GameStatusIq;
import com.talrera.bean.live.LikeIq;
import com.talrera.bean.live.LiveEndIq;
import com.talrera.bean.live.LuckyBagGlobalIq;
import com.talrera.bean.live.LuckyBagIq;
import com.talrera.bean.live.LuckyBagNoticeIq;
import com.talrera.bean.live.MuteChangeIq;
import com.talrera.bean.live.PlayTypeEntity;
import com.talrera.bean.live.RoomReserveIq;
import com.talrera.bean.live.ShutUpIq;
import com.talrera.bean.live.StartNoticeIq;
import com.talrera.bean.main.AdLiteral;
import com.talrera.bean.main.AdServiceInfo;
import com.talrera.bean.main.WebShareParam;
import com.talrera.bean.other.AudienceBaseInfo;
import com.talrera.bean.other.EnterRoomInfo;
import com.talrera.bean.other.FastPurchaseItem;
import com.talrera.bean.other.GiveUpKeepEntity;
import com.talrera.bean.other.LikeInfo;
import com.talrera.bean.other.LuckyBagInfo;
import com.talrera.bean.other.NewAppealInfo;
import com.talrera.bean.other.ResultInfo;
import com.talrera.bean.other.WaWaListInfo;
import com.talrera.compose.bean.BaseEntity;
import com.talrera.compose.im.IMClient;
import com.talrera.compose.main.ComposeManager;
import com.talrera.compose.util.AppExecutors;
import com.talrera.constant.MyConstants;
import com.talrera.module.app.App;
import com.talrera.module.app.AppConfig;
import com.talrera.module.app.MsgEvent;
import com.talrera.module.base.BaseActivity;
import com.talrera.module.base.MyContext;
import com.talrera.module.coin.FastChargeDialog;
import com.talrera.module.coin.buycoin.BuyActivity;
import com.talrera.module.coin.buycoin.BuyCoinFragment;
import com.talrera.module.coin.buycoin.ShowBoxBuyDialog;
import com.talrera.module.common.AddWxWelfareDialog;
import com.talrera.module.common.MessageDialog;
import com.talrera.module.common.StatusBarUtil;
import com.talrera.module.common.adapter.BaseViewHolder;
import com.talrera.module.common.adapter.RecyclerAdapter;
import com.talrera.module.customerService.AppealActivity;
import com.talrera.module.fanshang.FanShangDialog;
import com.talrera.module.inviteqrcode.ShareDialog;
import com.talrera.module.wawajiLive.AppealDialog;
import com.talrera.module.wawajiLive.AudienceAdapter;
import com.talrera.module.wawajiLive.BajiQueryDialog;
import com.talrera.module.wawajiLive.CatchLayoutFragment;
import com.talrera.module.wawajiLive.GameState;
import com.talrera.module.wawajiLive.GameTutorialActivity;
import com.talrera.module.wawajiLive.GiftListDialog;
import com.talrera.module.wawajiLive.IWawaMVP;
import com.talrera.module.wawajiLive.LivePlayShowDialog;
import com.talrera.module.wawajiLive.PlayRoomGuideDialog;
import com.talrera.module.wawajiLive.SmallBajiDialog;
import com.talrera.module.wawajiLive.WaWaLiveRoomActivity;
import com.talrera.module.wawajiLive.WawaRoomGuideActivity;
import com.talrera.net.DollService;
import com.talrera.net.FirstGameWindow;
import com.talrera.net.ServerApi;
import com.talrera.net.Tcallback;
import com.talrera.net.im.RestartGameRunner;
import com.talrera.repository.AppDatabase;
import com.talrera.repository.PlayGuide;
import com.talrera.service.LogService;
import com.talrera.util.ALMd5;
import com.talrera.util.APPUtils;
import com.talrera.util.LogUtil;
import com.talrera.util.MyLinearLayoutManager;
import com.talrera.util.NetWorkSpeedUtils;
import com.talrera.util.NoFastClickUtils;
import com.talrera.util.QuietLoginRunner;
import com.talrera.util.SensitiveWordsUtils;
import com.talrera.util.ToastUtil;
import com.talrera.util.TransitionTime;
import com.talrera.util.image.ImageUtil;
import com.talrera.view.ComposeTextView;
import com.talrera.view.CusImageView;
import com.talrera.view.ExpandTextView;
import com.talrera.view.LikeFullLayout;
import com.talrera.view.LikeView;
import com.talrera.view.ShapeText;
import com.talrera.view.ShapeView;
import com.talrera.view.SoftInputHelper;
import com.talrera.view.dialog.ITwoBtnClick2Listener;
import com.talrera.view.dialog.SuccessFailNewDialog;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.tencent.live2.V2TXLivePlayer;
import com.tencent.live2.V2TXLivePlayerObserver;
import com.tencent.live2.impl.V2TXLivePlayerImpl;
import com.tencent.mmkv.MMKV;
import com.tencent.rtmp.ui.TXCloudVideoView;

import de.greenrobot.event.EventBus;
import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

import org.json.JSONObject;

public class WawaLiveAgoraActivity extends BaseActivity implements TencentLiveManager.JoinListener, MyTRTCListener, View
        .OnTouchListener, ITwoBtnClick2Listener {

    /**
     * Flow id of the current or most recent game. sendGameLog, sendBajiLog and shareCatchResult
     * key their requests on it, and clearLocalGameInfo does not touch it, so logs sent after a
     * result still find the flow.
     */
    public String cacheLogFlow;
    /**
     * Render target for audioPlayer only. initAudioAndList moves it two screen widths to the
     * right, so it never shows inside the layout.
     */
    @BindView(com.fenrorel.agentclient.R.id.c9)
    TXCloudVideoView audioWatch;
    @BindView(com.fenrorel.agentclient.R.id.g4)
    CusImageView civDoll;
    @BindView(com.fenrorel.agentclient.R.id.g8)
    ConstraintLayout clAddress;
    @BindView(com.fenrorel.agentclient.R.id.gf)
    ConstraintLayout clCatchDoll;

    @BindView(com.fenrorel.agentclient.R.id.gg)
    ConstraintLayout clChatBottom;

    @BindView(com.fenrorel.agentclient.R.id.h0)
    ConstraintLayout clHot;
    @BindView(com.fenrorel.agentclient.R.id.h6)
    ConstraintLayout clMenu;
    @BindView(com.fenrorel.agentclient.R.id.he)
    ConstraintLayout clPeople;
    @BindView(com.fenrorel.agentclient.R.id.hf)
    ConstraintLayout clPeopleInfo;
    @BindView(com.fenrorel.agentclient.R.id.hl)
    ConstraintLayout clTitle;
    /**
     * Video container. initRoomState routes its touches into gestureDetector for tap-to-like, and
     * setControlsMode enables it only while the watch controls are shown.
     */
    @BindView(com.fenrorel.agentclient.R.id.hr)
    LikeFullLayout clVideo;
    @BindView(com.fenrorel.agentclient.R.id.hs)
    ConstraintLayout clWelfare;
    @BindView(com.fenrorel.agentclient.R.id.jl)
    CircleImageView cvAvatar;
    @BindView(com.fenrorel.agentclient.R.id.bq)
    LottieAnimationView aeAixin;
    @BindView(com.fenrorel.agentclient.R.id.br)
    LottieAnimationView aeFudai;
    @BindView(com.fenrorel.agentclient.R.id.kw)
    EditText editMessage;
    @BindView(com.fenrorel.agentclient.R.id.mz)
    FrameLayout frameCatch;
    @BindView(com.fenrorel.agentclient.R.id.pg)
    ImageView ivAddressButton;
    @BindView(com.fenrorel.agentclient.R.id.ph)
    ImageView ivAddressClose;
    @BindView(com.fenrorel.agentclient.R.id.pi)
    View ivAddressPress;
    @BindView(com.fenrorel.agentclient.R.id.pq)
    ImageView ivApply;
    @BindView(com.fenrorel.agentclient.R.id.pw)
    ImageView ivBack;
    @BindView(com.fenrorel.agentclient.R.id.q7)
    ImageView ivBottom;
    @BindView(com.fenrorel.agentclient.R.id.qa)
    ImageView ivBuyLebi;
    @BindView(com.fenrorel.agentclient.R.id.qu)
    ImageView ivCollection;
    @BindView(com.fenrorel.agentclient.R.id.rr)
    ImageView ivFudai;
    @BindView(com.fenrorel.agentclient.R.id.rw)
    ImageView ivGift;
    @BindView(com.fenrorel.agentclient.R.id.rx)
    ImageView ivGo;
    @BindView(com.fenrorel.agentclient.R.id.s_)
    ImageView ivLeft;
    @BindView(com.fenrorel.agentclient.R.id.sc)
    ImageView ivLoading;
    @BindView(com.fenrorel.agentclient.R.id.sl)
    ImageView ivMenuDown;
    @BindView(com.fenrorel.agentclient.R.id.sm)
    ImageView ivMic;
    @BindView(com.fenrorel.agentclient.R.id.sn)
    ImageView ivMsg;
    @BindView(com.fenrorel.agentclient.R.id.so)
    ImageView ivMusic;
    @BindView(com.fenrorel.agentclient.R.id.t0)
    ImageView ivPlayRule;
    @BindView(com.fenrorel.agentclient.R.id.t7)
    ImageView ivReadyGo;
    @BindView(com.fenrorel.agentclient.R.id.tb)
    ImageView ivRight;

    @BindView(com.fenrorel.agentclient.R.id.tp)
    ImageView ivShare;
    @BindView(com.fenrorel.agentclient.R.id.u9)
    ImageView ivTutorial;
    @BindView(com.fenrorel.agentclient.R.id.u_)
    ImageView ivUp;
    @BindView(com.fenrorel.agentclient.R.id.ug)
    ImageView ivWelfare;
    @BindView(com.fenrorel.agentclient.R.id.uj)
    ImageView ivWelfrareClose;
    /**
     * Room payload. It comes from the intent, saved state, onNewIntent or reloadRoomInfo; room is
     * re-pointed at infos.roomInfo by initRoomState, applyRoomInfo and onRoomChanged.
     */
    public EnterRoomInfo infos;
    public boolean isResume;
    public EnterRoomInfo.RoomInfo room;
    @BindView(com.fenrorel.agentclient.R.id.xf)
    LottieAnimationView lottieGame;
    /**
     * Set by showDollChangeDialog and cleared by that dialog's own dismiss listener. While it is
     * non-null, applyRoomInfo returns early for status 6.
     */
    public MessageDialog nextUserDialog;
    public NetWorkSpeedUtils netWorkSpeedUtils;
    public MessageDialog messageDialog;
    @BindView(com.fenrorel.agentclient.R.id.a81)
    View spaceGo;
    @BindView(com.fenrorel.agentclient.R.id.a16)
    ImageView preview;
    @BindView(com.fenrorel.agentclient.R.id.a3q)
    ConstraintLayout rlBottom2;
    @BindView(com.fenrorel.agentclient.R.id.a3r)
    ImageView rlCatchDoll;
    @BindView(com.fenrorel.agentclient.R.id.a4u)
    RecyclerView rvChat;
    @BindView(com.fenrorel.agentclient.R.id.a5c)
    RecyclerView rvPeople;
    @BindView(com.fenrorel.agentclient.R.id.a8u)
    ShapeText stFdTime;
    @BindView(com.fenrorel.agentclient.R.id.a8x)
    ShapeText stId;
    @BindView(com.fenrorel.agentclient.R.id.a97)
    ShapeText stPostagePlaying;
    @BindView(com.fenrorel.agentclient.R.id.a_a)
    ShapeView svAddress;
    @BindView(com.fenrorel.agentclient.R.id.a_c)
    ShapeView svCoin;
    @BindView(com.fenrorel.agentclient.R.id.acl)
    ExpandTextView tvAnnounce;
    @BindView(com.fenrorel.agentclient.R.id.acw)
    TextView tvBeginText;

    @BindView(com.fenrorel.agentclient.R.id.adf)
    TextView tvCatchCount;

    @BindView(com.fenrorel.agentclient.R.id.adg)
    TextView tvCatchEnd;
    @BindView(com.fenrorel.agentclient.R.id.afi)
    TextView tvDollName;
    @BindView(com.fenrorel.agentclient.R.id.agn)
    TextView tvGaming;
    @BindView(com.fenrorel.agentclient.R.id.ah7)
    TextView tvHot;
    @BindView(com.fenrorel.agentclient.R.id.aht)
    TextView tvLoading;

    @BindView(com.fenrorel.agentclient.R.id.ahu)
    TextView tvLoadingGame;
    @BindView(com.fenrorel.agentclient.R.id.ai5)
    ShapeText tvMessageSend;
    @BindView(com.fenrorel.agentclient.R.id.aj0)
    ImageView tvOpenMsg;
    @BindView(com.fenrorel.agentclient.R.id.ajd)
    TextView tvPeopleCount;
    @BindView(com.fenrorel.agentclient.R.id.aje)
    TextView tvPeopleName;
    @BindView(com.fenrorel.agentclient.R.id.anw)
    TextView tvWelfareBottom;
    @BindView(com.fenrorel.agentclient.R.id.anx)
    TextView tvWelfareTop;

    @BindView(com.fenrorel.agentclient.R.id.ao6)
    TextView tvYue;
    @BindView(com.fenrorel.agentclient.R.id.ao8)
    ComposeTextView tvYue2;

    @BindView(com.fenrorel.agentclient.R.id.aob)
    TXCloudVideoView txVideoView;

    @BindView(com.fenrorel.agentclient.R.id.apk)
    View vToolbar;

    @BindView(com.fenrorel.agentclient.R.id.aq6)
    View viewFront;
    @BindView(com.fenrorel.agentclient.R.id.vb)
    LikeView likeView;
    /**
     * Copy of room.anchorId. Each channel callback compares its uid with this value to separate
     * anchor events from other users.
     */
    private String anchorUid;
    /**
     * Index 1 is shown when the anchor leaves or the player reports loading, and index 2 when the
     * player reports an error.
     */
    private String[] loadingTexts = {"正在加载中...", "稍等一下，主播马上回来", "您已断线太久，请重新进入房间"};
    /**
     * Set by LiveEndIq or by result code 8108. It makes handleGiveUp finish the activity instead
     * of releasing the machine, and it makes reportOutRoom ask the main list to refresh.
     */
    private boolean anchorOffline;
    private boolean anchorLeftRoom;
    /**
     * Written on the disk IO executor by shareImageTask and read on the main thread by shareRoom.
     * volatile makes the finished poster visible across threads, and null means the poster is not
     * ready.
     */
    private volatile View shareView;
    /**
     * Together with lastTouchTime, recorded on each pad-button release. onTouch drops a new press
     * on the same button within 10 ms of that release.
     */
    private int lastTouchViewId;
    private long lastTouchTime;
    /**
     * likeTimer and likeTimerTask fire once, one second after the last tap, and are replaced on
     * every tap by startLikeTimer.
     */
    private Timer likeTimer;
    private TimerTask likeTimerTask;
    /**
     * Lucky-bag countdown, started after the lucky-bag animation ends and replaced by each new
     * lucky bag.
     */
    private FDTimer fudaiTimer;
    /**
     * Play countdown. When it finishes it calls finishCatch(true), so the claw drops automatically
     * at the end of the play time.
     */
    private PlayTimer playTimer;
    private CatchLayoutFragment catchLayout;
    private SuccessFailNewDialog successDialog;
    private SuccessFailNewDialog failDialog;
    /**
     * Last accepted result. showResultDialog2 reads it, and so does the gift-list button (dialog
     * type 6) for its catchId.
     */
    private GameResultIq gameResult;
    /**
     * Starts as room.icon and is overwritten by each result's dollicon. The result dialogs and the
     * catch share image use it.
     */
    private String dollIcon = "";

    /**
     * mainPlayer is always created. audioPlayer exists only in rooms that are not video rooms,
     * which is why every use of it checks for null.
     */
    private V2TXLivePlayer mainPlayer;
    private V2TXLivePlayer audioPlayer;
    private boolean pendingCatch;
    private boolean resultPending;
    boolean needRelease;

    private boolean networkLost = false;
    /**
     * True only after onEnterRoom reports a positive result. It guards joinChannel and
     * leaveLiveChannel and decides which players enableVideoPlay resumes.
     */
    private boolean joinedChannel;

    /**
     * Set by reloadRoomInfo; onDestroy reports the stay duration from it.
     */
    private long enterTime = 0L;
    private StartNoticeIq.GamingUser gamingUser;

    /**
     * Filled by loadRoomExtras. handleNoBalance shows the fast-charge dialog when this list is
     * non-null and the plain recharge dialog otherwise.
     */
    private List<PurchaseEntity> purchaseList;

    /**
     * Play length restored after each start. A resumed game can shorten a single round through
     * playDuration.
     */
    private long defaultPlayLength = 30 * 1000L;
    private FastChargeDialog fastChargeDialog;

    private boolean musicEnabled = true;// 音效是否允许播放

    /**
     * Id of the fast-purchase offer, passed to FastChargeDialog together with purchaseList.
     */
    private String fastPurchaseId;

    private AudienceAdapter audienceAdapter;

    /**
     * Room's play-type data from loadPlayType. The play-rules button and the first-time guide read
     * it.
     */
    private PlayTypeEntity playType;

    /**
     * videoType == 2. In such rooms the anchor video is attached from the channel
     * (onUserVideoAvailable). Other rooms play the CDN stream plus a separate machine-audio
     * stream.
     */
    private boolean isVideoRoom;// 是否为视频房间
    /**
     * Indexed by playSound: 0 for pad moves and the start click, 1 for the catch, 2 for game
     * start, 3 for a loss, 4 for a win.
     */
    final String[] musicFiles = {"caozuodianji.mp3", "xiazhua.mp3", "readygo.mp3", "shibai.mp3", "shengli.mp3"};

    /**
     * Item count for free postage, shown in stPostagePlaying and passed to the doll detail dialog.
     */
    private int postageNum;

    private List<AudienceBaseInfo.AudienceUser> audienceList = new ArrayList<>();

    /**
     * The same object as MyContext.gameState, assigned in initRoomState, so other screens see the
     * status set here.
     */
    public GameState mState;

    private RecyclerAdapter<Message> messageAdapter;

    private boolean isForeground = false;// 记录当前页面是否位于前台

    private AppealDialog appealDialog;

    /**
     * Lets onStart skip resuming the players on the very first start, when initData has only just
     * started the stream.
     */
    private boolean firstStart = true;

    /**
     * Holds pending hold-machine order ids and the shouldWait and needRectify flags that drive
     * showBajiQueryDialog.
     */
    public BajiResultInfo bajiResultInfo = new BajiResultInfo();

    /**
     * One-shot trigger. The first true value removes the observer and opens the hold-machine query
     * dialog, so later setValue calls do nothing.
     */
    private MutableLiveData<Boolean> bajiQueryTrigger = new MutableLiveData<>();

    /**
     * Current lucky bag from loadLuckyBag. LuckyBagIq events are matched against its bagId.
     */
    private LuckyBagInfo luckyBagInfo;

    private ShowBoxBuyDialog showBoxDialog;

    private SuccessFailNewDialog bajiSuccessDialog;

    private boolean menuExpanded = true;

    /**
     * Counts failed result polls. finishCatch resets it, and queryGameResult stops rescheduling
     * after 20 retries.
     */
    private int catchRetryCount = 0;

    private final int queryIntervalMs = 1000;
    private final int retryIntervalMs = 1060;

    /**
     * True only during finishCatch's control("Catch") call, so logGameCommand can tag automatic
     * drops.
     */
    private boolean autoCatch = false;// 是否为自动下爪
    private SoftInputHelper softInputHelper;

    /**
     * Length in ms of the next PlayTimer. applyRoomInfo sets it from a resumed game's leftTime,
     * and it returns to defaultPlayLength after each start.
     */
    private long playDuration = 30 * 1000L;

    /**
     * Set when a result counts as a win.
     */
    private boolean hasWon;

    private FirstGameWindow.Data bajiWindowData;

    private SmallBajiDialog smallBajiDialog;
    /**
     * Guards HoldMachineContent so a hold-machine success is handled once. sendStartGame,
     * showBoxBuyDialog, showSmallBajiDialog and onRoomChanged reset it.
     */
    private boolean bajiDone; // 本次是否霸机成功

    /**
     * Set by EVENT_SELECT_FINISH while a success dialog is open. It stops a second style selection
     * and is cleared when the result dialog's buttons move on.
     */
    private boolean resultDialogWaiting;

    /**
     * Mic ban from the anchor (MuteChangeIq or room data). toggleMic refuses while it is set, and
     * updateMicState keeps the mic muted.
     */
    private boolean shutUp;

    /**
     * False until applyRoomInfo completes. The start button ignores clicks until then, and the
     * poster build and first-time tips run only while it is false.
     */
    private boolean roomLoaded;

    /**
     * Whether the chat list is shown. setControlsMode and applyGiveUpResult flip it by clicking
     * tvOpenMsg, so the icon stays in step.
     */
    private boolean chatVisible = true;
    /**
     * Chat ban for this user, set by ShutUpIq and room data. sendEditMessage refuses while it is
     * set.
     */
    private boolean muted;// 自己是否被禁言
    private BajiQueryDialog bajiQueryDialog;

    /**
     * Pending gift animations. Each queued entry replays aeAixin once after the current run ends.
     */
    private LinkedList<String> giftQueue = new LinkedList<>();

    /**
     * Footer text of the chat list. Each incoming join message rewrites it instead of adding a
     * row.
     */
    private TextView joinMessageText;

    /**
     * First float ad from reqAdService. The welfare banner shows only while it is non-null, and
     * its link opens on banner click.
     */
    private AdServiceInfo.AdServiceInnerInfo floatAd;
    /**
     * lastLikeTime and likeCount merge taps that come less than one second apart into a single
     * report.
     */
    private long lastLikeTime;
    private int likeCount;

    private GestureDetector gestureDetector;

    /**
     * Tracks what would be shared: someone playing, nobody, or a catch result set just before
     * shareCatchResult.
     */
    public String shareType = "nobody";

    /**
     * Created on the thread that builds the activity, so posted runnables such as
     * audienceRefreshTask run on the main thread.
     */
    private Handler handler = new Handler();

    // 1: 合并上报一秒内的点赞, 1000: 主动查询游戏结果
    private Handler timerHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            // what 1 carries the merged tap count in arg1. Resetting likeCount before the request
            // means taps after this point start a new batch. what 1000 has no argument, so
            // queryGameResult falls back to the flow in mState.
            int what = msg.what;
            if (what != 1) {
                if (what == 1000) {
                    queryGameResult(null);
                }
            } else {
                likeTimer.cancel();
                likeCount = 0;
                sendLike(msg.arg1);
            }
        }
    };

    /**
     * Runs on the disk IO executor, started once by applyRoomInfo. It inflates the share poster
     * detached from the window, fills in the invite code and room name, lays it out at screen
     * width, and loads the QR and doll bitmaps synchronously before publishing the view.
     */
    private Runnable shareImageTask = new Runnable() {

        @Override
        public void run() {
            LayoutInflater inflater = LayoutInflater.from(WawaLiveAgoraActivity.this);
            // Built in a local view: shareRoom sees the poster only once it is complete.
            WawaLiveAgoraActivity.this.shareView = null;
            View shareView = inflater.inflate(com.fenrorel.agentclient.R.layout.of, (ViewGroup) findViewById(android.R.id
                    .content), false);
            String iconUrl = MMKV.defaultMMKV().decodeString("ivt_qrcd", "");
            String code = MMKV.defaultMMKV().decodeString("ivt_cd", "");
            TextView tvCode = (TextView) shareView.findViewById(com.fenrorel.agentclient.R.id.amn);
            tvCode.setText(String.format("邀请码：%s\n长按识别二维码，\n和主播一起抓娃娃！", code));
            TextView zcTv = (TextView) shareView.findViewById(com.fenrorel.agentclient.R.id.afi);
            zcTv.setText(infos.roomInfo.name);

            // With a screen width of 1080 the view is measured exactly 1080 wide, and the
            // UNSPECIFIED height lets it take its natural height. The images are set after layout,
            // so their views keep the sizes the layout gave them.
            int width = APPUtils.getWidth(WawaLiveAgoraActivity.this);
            int widthMS = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
            int heightMS = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            shareView.measure(widthMS, heightMS);
            int wm = shareView.getMeasuredWidth();
            int hm = shareView.getMeasuredHeight();
            shareView.layout(0, 0, wm, hm);
            ImageView ivQr = (ImageView) shareView.findViewById(com.fenrorel.agentclient.R.id.t4);
            ImageView ivDoll = (ImageView) shareView.findViewById(com.fenrorel.agentclient.R.id.r_);
            // With no stored QR url the QR image stays as inflated, and without a room the doll
            // image stays as well.
            if (!TextUtils.isEmpty(iconUrl)) {
                final Bitmap qrBitmap = ImageUtil.loadOnlySync(WawaLiveAgoraActivity.this, iconUrl);
                ivQr.setImageBitmap(qrBitmap);
            }
            if (room != null) {
                final Bitmap dollBitmap = ImageUtil.loadOnlySync(WawaLiveAgoraActivity.this, room.icon);
                ivDoll.setImageBitmap(dollBitmap);
            }
            WawaLiveAgoraActivity.this.shareView = shareView;
        }
    };

    /**
     * Reloads the audience strip every 60 s by re-posting itself. initAudioAndList posts it first,
     * and destroyLive stops it by clearing the handler.
     */
    private Runnable audienceRefreshTask = new Runnable() {

        @Override
        public void run() {
            loadAudienceList();
            handler.postDelayed(this, 60000L);
        }
    };

    /**
     * Added to App.restartGameRunner by scheduleStart. If the status has not reached play when it
     * runs, the start iq is sent again.
     */
    private Runnable playTimeoutTask = new Runnable() {
        @Override
        public void run() {
            if (!mState.isPlaying()) {
                resendStartGame();
            }
        }
    };


    /**
     * One handler for all bound buttons, switching on the view id. Several branches return early
     * on game status, so buttons stay tappable but do nothing during play.
     */
    @OnClick({com.fenrorel.agentclient.R.id.g4, com.fenrorel.agentclient.R.id.gf, com.fenrorel.agentclient.R.id.hs, com.fenrorel.agentclient.R.id.ph, com.fenrorel.agentclient.R.id.pi, com.fenrorel.agentclient.R.id.pq, com.fenrorel.agentclient.R.id.pw, com.fenrorel.agentclient.R.id.qu, com.fenrorel.agentclient.R.id.rr, com.fenrorel.agentclient.R.id.rw, com.fenrorel.agentclient.R.id.sl, com.fenrorel.agentclient.R.id.sm, com.fenrorel.agentclient.R.id.sn, com.fenrorel.agentclient.R.id.so, com.fenrorel.agentclient.R.id.t0, com.fenrorel.agentclient.R.id.tp, com.fenrorel.agentclient.R.id.u9
            , com.fenrorel.agentclient.R.id.uj, com.fenrorel.agentclient.R.id.a_c, com.fenrorel.agentclient.R.id.ai5, com.fenrorel.agentclient.R.id.aj0, com.fenrorel.agentclient.R.id.aq6})
    public void onClick(View view) {
        switch (view.getId()) {
            default:
                break;
            case com.fenrorel.agentclient.R.id.aq6:
                setChatInputVisible(false);
                break;

            case com.fenrorel.agentclient.R.id.aj0:
                // Flips the chat list and its icon. setControlsMode and applyGiveUpResult call
                // performClick on tvOpenMsg to reuse this path.
                chatVisible = !chatVisible;
                if (chatVisible) {
                    showView(rvChat);
                } else {
                    hideView(rvChat);
                }
                tvOpenMsg.setImageResource(chatVisible ? com.fenrorel.agentclient.R.drawable.a4a : com.fenrorel.agentclient
                        .R.drawable.a4_);
                break;

            case com.fenrorel.agentclient.R.id.ai5:// 聊天界面点发送
                sendEditMessage();
                break;

            case com.fenrorel.agentclient.R.id.a_c:// 点击币余额框
                BuyActivity.start(this);
                break;

            case com.fenrorel.agentclient.R.id.uj:// 点击福利栏的关闭
                // A Boolean false tag records that the user closed the banner, so
                // toggleWelfareBanner(true) will not show it again.
                clWelfare.setTag(false);
                toggleWelfareBanner(false);
                break;

            case com.fenrorel.agentclient.R.id.u9:// 点击教程
                if (room != null && room.playTutorial != null) {
                    // Tutorial source order: a video (relative paths get App.LOADIMAGE_URL in
                    // front), then a page url, then a built-in instructions page chosen by
                    // environment.
                    boolean isTest = AppConfig.environment == AppConfig.Environment.TEST;
                    if (!TextUtils.isEmpty(room.playTutorial.video)) {
                        String playVideoUrl = room.playTutorial.video;
                        playVideoUrl = playVideoUrl.startsWith("http") ? playVideoUrl : App.LOADIMAGE_URL +
                                playVideoUrl;
                        GameTutorialActivity.start(this, playVideoUrl, room.roomId);
                    } else if (!TextUtils.isEmpty(room.playTutorial.url)) {
                        APPUtils.jumpUrl(this, room.playTutorial.url);
                    } else {
                        APPUtils.jumpUrl(this, isTest ? "http://h5-test.example/client/play_instructions/index?id=" +
                                room.roomId : "http://h5.example/client/play_instructions/index?id=" + room
                                .roomId);
                    }
                }
                break;

            case com.fenrorel.agentclient.R.id.t0:// 点击玩法
                // Play rules are blocked during a game and before the room data exists.
                if (mState.isPlaying()) {
                    return;
                }
                if (room == null) {
                    return;
                }
                if (playType == null || TextUtils.isEmpty(playType.describe)) {
                    ToastUtil.show("该台娃娃机尚未配置玩法说明!");
                } else {
                    LivePlayShowDialog.newInstance(playType.describe).showAllowingLoss(getSupportFragmentManager(),
                            null);
                }
                break;

            case com.fenrorel.agentclient.R.id.tp:// 分享
                shareRoom();
                break;

            case com.fenrorel.agentclient.R.id.so:// 音乐
                // The icon's selected state mirrors musicEnabled. The value is saved per user
                // under userId + "wwj_music" and read back by initAudioAndList.
                ivMusic.setSelected(musicEnabled = !musicEnabled);
                MMKV.defaultMMKV()
                        .encode(App.myAccount.data.userId + "wwj_music", musicEnabled);
                break;

            case com.fenrorel.agentclient.R.id.sm:// 连麦
                // A selected mic icon means muted, so passing the inverse of the current state
                // toggles it.
                toggleMic(!ivMic.isSelected());
                break;

            case com.fenrorel.agentclient.R.id.sn:// 聊天
                setChatInputVisible(true);
                break;

            case com.fenrorel.agentclient.R.id.sl:// 显示隐藏其他功能
                menuExpanded = !menuExpanded;
                // When expanded, the mic button shows during a game and the gift button otherwise.
                // Collapsing hides the whole group, tutorial included.
                if (menuExpanded) { // 展开
                    if (mState.isPlaying()) {
                        showView(ivMic);
                        hideView(ivGift);
                    } else {
                        showView(ivGift);
                        hideView(ivMic);
                    }
                    showView(ivMusic, ivCollection, ivApply, ivPlayRule);
                    showTutorialIfEnabled();
                    ivMenuDown.setImageResource(com.fenrorel.agentclient.R.drawable.w1);
                } else {
                    hideView(ivMusic, ivCollection, ivApply, ivPlayRule, ivMic, ivTutorial, ivGift);
                    ivMenuDown.setImageResource(com.fenrorel.agentclient.R.drawable.w2);
                }
                break;

            case com.fenrorel.agentclient.R.id.rw:// 礼物
                EnterRoomInfo.RoomInfo roomInfo = room;
                SendGiftDialog.newInstance(roomInfo.anchorId, roomInfo.roomId)
                        .showAllowingLoss(getSupportFragmentManager(), null);
                break;

            case com.fenrorel.agentclient.R.id.rr:// 福袋
                // The lucky bag is blocked from PLAY status onward.
                if (mState.isAtLeast(GameState.GameStatus.PLAY)) {
                    return;
                }
                if (luckyBagInfo != null) {
                    LuckyBagDialog.newInstance(luckyBagInfo).showAllowingLoss(getSupportFragmentManager(), null);
                }
                break;

            case com.fenrorel.agentclient.R.id.qu:// 点击收藏icon
                toggleCollect();
                break;

            case com.fenrorel.agentclient.R.id.pq:// 游戏中申诉
                // dollType 2 rooms reject appeals. Outside a game the button opens the general
                // appeal page.
                if (room != null && room.dollType == 2) {
                    ToastUtil.show("体验机器不支持申诉");
                    return;
                }
                // Identifies the running game. Inside a game, one appeal per flow is allowed by
                // comparing it with mState.appealedFlow.
                String flowKey = mState.getFlowKey(mState.gameInfo);
                if (!mState.isPlaying()) {
                    startActivity(new Intent(this, AppealActivity.class));
                } else {
                    if (TextUtils.equals(mState.appealedFlow, flowKey)) {
                        ToastUtil.show("本局游戏已经申诉过了");
                        return;
                    }
                    // isFastClick(1000) throttles repeated taps, so the appeal catalog is
                    // requested at most once per second.
                    if (!NoFastClickUtils.isFastClick(1000)) {
                        showLoadingProgress();
                        App.retrofit.create(DollService.class).reqAppealInfo(flowKey)
                                .enqueue(new Tcallback<BaseEntity<NewAppealInfo>>() {
                                    @Override
                                    public void onCallback(BaseEntity<NewAppealInfo> entity, int i) {
                                        dismissLoadingProgress();
                                        if (i > 0) {
                                            appealDialog = AppealDialog.newInstance(flowKey, room.roomId).setData
                                                    (entity.data
                                                            .appealCatalog);
                                            appealDialog.showAllowingLoss(getSupportFragmentManager(), null);
                                            LogUtil.dx("弹出游戏中申诉弹窗");
                                        }
                                    }
                                });
                    }
                }
                break;

            case com.fenrorel.agentclient.R.id.pi:
                ivAddressButton.setSelected(!ivAddressButton.isSelected());
                updateAnnounceExpand();
                break;

            case com.fenrorel.agentclient.R.id.pw:
                onBackPressed();
                break;

            case com.fenrorel.agentclient.R.id.ph:
                // A false tag keeps toggleAddressBar(true) from reopening the notice after the
                // user closed it.
                clAddress.setTag(false);
                toggleAddressBar(false);
                break;

            case com.fenrorel.agentclient.R.id.g4:
                EnterRoomInfo.RoomInfo roomInfo1 = this.room;
                AgoraWawaDetailDialog.newInstance(roomInfo1.dollId, postageNum).showAllowingLoss(getSupportFragmentManager(),
                        null);
                break;
            case com.fenrorel.agentclient.R.id.gf:
                // Start is ignored until applyRoomInfo has run once, because sendStartGame needs
                // room fields.
                if (roomLoaded) {
                    onStartGameClick();
                    playSound(0);
                }
                break;
            case com.fenrorel.agentclient.R.id.hs:
                AdServiceInfo.AdServiceInnerInfo floatAd = this.floatAd;
                if (floatAd == null) {
                    return;
                }
                APPUtils.jumpUrl(this, floatAd.link);
                break;
        }
    }

    /**
     * Left button of a result dialog. It shows the fan-shang dialog when the success dialog asks
     * for it, closes all dialogs, releases the machine through onGiveUp, and restores the address
     * and welfare bars. Type 1 also requests the catch-fail popup ad.
     */
    @Override
    public void onClickLeftBtn(int type, DialogFragment dialog) {
        if (successDialog != null && successDialog.isSuccessFs()) {
            FanShangDialog.newInstance(room, 0).showAllowingLoss(getSupportFragmentManager(), null);
        }
        dismissAllDialogs();
        resultDialogWaiting = false;
        bajiSuccessDialog = null;
        showTutorialIfEnabled();
        onGiveUp();
        toggleAddressBar(true);
        toggleWelfareBanner(true);
        if (type == 1) {
            loadRoomAd();
        }
    }

    @Override
    public void onClickRightBtn(int type, DialogFragment dialog) {
        // Types 0 and 4 share the catch, type 2 opens the box purchase, and type 6 opens the gift
        // list for this hit's catchId unless a style was already chosen. Any other type starts the
        // next game.
        if (type != 0 && type != 4) {
            if (type == 2) {
                showBoxBuyDialog(0L);
            } else if (type == 6) {
                if (resultDialogWaiting) {
                    ToastUtil.show("您已选款成功，无需再次选款");
                } else {
                    GiftListDialog.newInstance(room, false, gameResult.hit.catchId)
                            .showAllowingLoss(getSupportFragmentManager(), null);
                }
            } else {
                LogUtil.dx("结果弹窗-开始游戏");
                onResultDialogNext(dialog);
            }
        } else {
            // The share runs even when the image fails (with a null bitmap). A cancelled load
            // shares nothing.
            ImageLoader.getInstance().loadImage(APPUtils.getImgUrl(dollIcon), new ImageLoadingListener() {
                @Override
                public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                    LogUtil.dx("直播间分享宝箱");
                    shareType = "catch";
                    shareCatchResult(bitmap);
                }

                @Override
                public void onLoadingCancelled(String s, View view) {
                }

                @Override
                public void onLoadingFailed(String s, View view, FailReason reason) {
                    shareCatchResult(null);
                }

                @Override
                public void onLoadingStarted(String s, View view) {
                }
            });
        }
    }

    /**
     * Closes the game-result dialogs and the next-user dialog. Dismiss listeners are cleared first
     * so closing here does not run their callbacks.
     */
    private void dismissAllDialogs() {
        if (successDialog != null) {
            successDialog.setOnDismissListening(null);
            // Success dialogs of type 2 are dismissed without close() being called first.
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
        // The reference stays set here and is cleared only by the dialog's own dismiss listener
        // set in showDollChangeDialog.
        if (nextUserDialog != null) {
            nextUserDialog.dismissAllowingStateLoss();
        }
    }

    /**
     * True from PLAY status onward. Gift animation, the lucky-bag button and LuckyBagIq use it to
     * tell a running game.
     */
    private boolean isGamePlaying() {
        return mState.isAtLeast(GameState.GameStatus.PLAY);
    }

    /**
     * Checks RECORD_AUDIO through XXPermissions. Mic toggling and updateMicState depend on it.
     */
    private boolean hasRecordPermission() {
        List<String> permissions = new ArrayList<>();
        permissions.add("android.permission.RECORD_AUDIO");
        return XXPermissions.isGranted(this, permissions);
    }


    /**
     * Lucky-bag countdown. Each tick formats the remaining time as mm:ss and broadcasts it through
     * EventBus so other views can mirror it, and the finish broadcasts "-1" and hides the bag.
     */
    private class FDTimer extends CountDownTimer {

        public FDTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            EventBus.getDefault().post(MsgEvent.obtain(MyConstants.EVENT_FUDAI_LEFT_TIME, "-1"));
            hideView(ivFudai, stFdTime);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Example: 125000 ms left gives 125 s, minute 2 and seconds 5, shown as "02:05".
            long seconds = millisUntilFinished / 1000;
            long minute = seconds / 60;
            seconds = seconds % 60;
            stFdTime.setText(String.format("%02d:%02d", minute, seconds));
            EventBus.getDefault()
                    .post(MsgEvent.obtain(MyConstants.EVENT_FUDAI_LEFT_TIME, stFdTime.getText().toString()));
        }
    }

    /**
     * Play countdown on tvCatchEnd in whole seconds. A finished countdown drops the claw through
     * finishCatch(true).
     */
    private class PlayTimer extends CountDownTimer {

        public PlayTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            long seconds = millisUntilFinished / 1000;
            // The last tick can round down to 0; it is skipped so the label does not show "0s".
            // With 29400 ms left the label shows "29s".
            if (seconds == 0) {
                return;
            }
            tvCatchEnd.setText(seconds + "s");
        }

        @Override
        public void onFinish() {
            finishCatch(true);
        }
    }

    /**
     * Drops the claw: this sends the Catch command and starts waiting for the result. It can run
     * twice in one game (a manual press, then the timer), so the analytics event is sent only
     * while the status is not yet CATCHING.
     */
    public void finishCatch(boolean autoCatch) {
        if (mState.status != GameState.GameStatus.CATCHING) {
            Map<String, Object> params = new HashMap<>();
            params.put("machine_id", infos.roomInfo.machineId);
            params.put("watch_number", tvPeopleCount.getText());
            params.put("unit_price", infos.roomInfo.price);
            params.put("event_unit", "金币");
            params.put("goods_id", infos.roomInfo.dollId);
            params.put("goods_name", infos.roomInfo.name);
            APPUtils.eventPoint("gaming", params);
        }
        this.autoCatch = autoCatch;
        // The status moves to CATCHING only when a flow exists. onEventMainThread(GameResultIq)
        // accepts this user's result only in that status.
        if (mState.gameInfo != null && !TextUtils.isEmpty(mState.getFlowKey(mState.gameInfo))) {
            mState.setStatus(GameState.GameStatus.CATCHING);
        }
        control("Catch");
        playSound(1);
        showCatchEndText(true);
        this.autoCatch = false;
        catchRetryCount = 0;
        // A 10 s fallback poll covers a lost result message. The hasMessages check stops two polls
        // stacking up, and message 1000 leads to queryGameResult(null).
        if (!isFinishing() && !timerHandler.hasMessages(1000)) {
            timerHandler.sendEmptyMessageDelayed(1000, 10000);// 设置超时机制,防止未收到游戏结果
        }
        // The play timer stops here, so its onFinish cannot call finishCatch a second time.
        cancelPlayTimer();
    }

    /**
     * Starts the next round with the time left on the dialog's button. Other dialog types use 10.
     */
    private void onResultDialogNext(DialogFragment d) {
        resultDialogWaiting = false;
        if (d instanceof SuccessFailNewDialog) {
            long leftTime = ((SuccessFailNewDialog) d).getButtonLeftTime();
            sendStartGame(leftTime);
        } else {
            sendStartGame(10);
        }
    }

    /**
     * Requests a game start over IM. It marks the status START, closes dialogs, sends the iq,
     * shows the loading text, and schedules playTimeoutTask through setGameLoading.
     */
    private void sendStartGame(final long leftTime) {
        showLoadingProgress();
        long leftTimes = leftTime;
        // A leftTime of 0 becomes 10, so the timeout task is never scheduled with no delay.
        if (leftTime == 0) {
            leftTimes = 10;
        }
        LogUtil.dx("预备发送开始游戏iq");
        GameStartSendIq iq = new GameStartSendIq();
        GameStartQuery query = new GameStartQuery();
        query.xmlns = "jabber:iq:doll:gameStart";
        query.req = "StartNew";
        iq.id = APPUtils.getRandomCharAndNumr(8);
        iq.from = Account.curUid() + "@mk";
        iq.to = room.machineId + "@doll";
        iq.type = "set";
        iq.roomid = room.roomId;
        iq.dollId = room.dollId;
        iq.query = query;
        // Set before sending, so isJustClickStarting holds until the reply in
        // onEventMainThread(GameStartSendIq) or the runner's taskFinished.
        mState.setStatus(GameState.GameStatus.START);
        dismissAllDialogs();
        IMClient.getIns().sendMessageV2(iq);
        // The delay given to the timeout task is the same leftTimes value.
        setGameLoading(true, leftTimes);
        // When the restart runner finishes with the status still at START (no reply came), the
        // status drops back to IDLE and the loading UI is removed.
        App.restartGameRunner.setTaskListener(new RestartGameRunner.TaskListener() {
            @Override
            public void taskFinished() {
                if (mState.isJustClickStarting()) {
                    mState.status = GameState.GameStatus.IDLE;
                }
                dismissLoadingProgress();
                setGameLoading(false, 0);
            }
        });
        App.restartGameRunner.execute();
        // Clears the hold-machine guard so a success in this new attempt is handled.
        bajiDone = false;
    }

    /**
     * The bar shows only when a notice exists. A missing tag means first display and stores true;
     * a false tag (user closed it) keeps it hidden.
     */
    private void toggleAddressBar(boolean display) {
        if (display && !TextUtils.isEmpty(room.userAddrNotice)) {
            Object tag = clAddress.getTag();
            if (tag == null || !(tag instanceof Boolean)) {
                showView(clAddress);
                clAddress.setTag(true);
            } else if ((boolean) tag) {
                showView(clAddress);
            }
        } else {
            hideView(clAddress);
        }
    }

    private void updateAnnounceExpand() {
        if (ivAddressButton.isSelected()) {
            tvAnnounce.expand();
        } else {
            tvAnnounce.retract();
        }
    }

    // 分享抓取结果
    private void shareCatchResult(Bitmap bmp) {
        // Shares a catch. The link query holds user, doll, flow, time and source, and a sign from
        // ALMd5 over the query plus a fixed suffix. share_time is milliseconds divided by 1000, so
        // it is truncated to whole seconds.
        String flow = cacheLogFlow;
        ShareDialog.shareSuccess(flow);
        WebShareParam param = new WebShareParam();
        if (bmp != null) {
            param.btp = bmp;
        }
        param.setTitle("抓中娃娃啦，来和我一起分享喜悦吧");
        // The app name is the default brand; an account businessName replaces it.
        String name = getString(org.litepal.R.string.app_name);
        if (!TextUtils.isEmpty(App.myAccount.data.businessName)) {
            name = App.myAccount.data.businessName;
        }
        param.setContent(name + "在线抓娃娃，好抓不卡，直邮到家");
        String url = (AppConfig.environment == AppConfig.Environment.OPERATION ? "https://h5.example" : "https:/" +
                "/h5-test.example:1443") + "/client/share_box/index?";
        String str = "share_username=" + App.myAccount.data.userId + "&doll_id=" + room.dollId + "&game_record_id=" +
                flow + "&share_time=" + System.currentTimeMillis() / 1000 + "&from_type=android&appname=qunadoll";
        url += str + "&sign=" + ALMd5.encode(str + "SIGN_SALT_PLACEHOLDER");
        param.setLinkurl(url);
        ArrayList<String> data = new ArrayList<>();
        data.add("weixin");
        data.add("weixin_friend");
        param.setSharelist(data);
        ShareDialog shareDialog = ShareDialog.newInstance(this, param);
        shareDialog.setDollId(infos.roomInfo.dollId);
        shareDialog.show(getSupportFragmentManager(), "");
    }

    /**
     * Shows the chat input and opens the keyboard, or hides both. showKeyboard hides the bar again
     * when the keyboard closes.
     */
    private void setChatInputVisible(boolean visible) {
        if (visible) {
            showView(clChatBottom);
            showKeyboard(editMessage);
        } else {
            hideView(clChatBottom);
            APPUtils.hideInputMethod(this, editMessage);
        }
    }

    private void joinChannel() {
        // joinedChannel turns true only later, in onEnterRoom, so this guard does not cover a join
        // still in progress.
        if (!joinedChannel) {
            LogUtil.d("腾讯直播：加入频道中");
            TencentLiveManager.getInstance()
                    .joinRoom(this, room.roomId, isVideoRoom, room.tencentSign, this);
        }
    }

    /**
     * Leaves the channel if joined and switches back to the watch stream. Video rooms entered with
     * fromType 2 during a game show the loading cover once, and fromType is cleared so that
     * happens only once.
     */
    private void leaveLiveChannel() {
        LogUtil.dx("腾讯直播：准备离开频道");
        if (joinedChannel) {
            joinedChannel = false;
            TencentLiveManager.getInstance().leaveRoom(anchorUid);
        }
        if (isVideoRoom && infos.fromType == 2 && mState.isAtLeast(GameState.GameStatus
                .PLAY)) {
            infos.fromType = 0;
            showView(preview, ivLoading, tvLoading);
        }
        // switchStream(false) restarts the watching stream (sid1, plus machine audio in audio
        // rooms), and the gift button returns in place of the mic.
        switchStream(false);
        hideView(ivMic);
        if (menuExpanded) {
            showView(ivGift);
        }
    }

    /**
     * Shows or hides the current player's avatar row and starts or stops its animation, and
     * shareType follows.
     */
    private void toggleGamingPanel(boolean toOpen) {
        if (toOpen) {
            showView(clPeopleInfo);
            lottieGame.playAnimation();
            shareType = "someone";
        } else {
            lottieGame.cancelAnimation();
            hideView(clPeopleInfo);
            shareType = "nobody";
        }
    }

    /**
     * Tears down playback and timers for onDestroy. It stops both players, destroys both render
     * views, clears pending start tasks and hold-machine dialogs, unregisters from EventBus, and
     * empties both handlers, which stops audience refresh and result polling.
     */
    private void destroyLive() {
        LogUtil.dx("channel  直播间开始销毁");
        mainPlayer.stopPlay();
        txVideoView.onDestroy();
        if (audioPlayer != null) {
            audioPlayer.stopPlay();
        }
        audioWatch.onDestroy();
        cancelGameStart();
        dismissResultDialogs();
        cancelLikeTimer();
        EventBus.getDefault().unregister(this);
        try {
            cancelPlayTimer();
        } catch (Exception e) {
            e.printStackTrace();
        }
        timerHandler.removeCallbacksAndMessages(null);
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Tells the server the user left this room and doll; the reply is ignored. The main list is
     * flushed, and the current item is also refreshed when the doll changed or the anchor went
     * offline.
     */
    private void reportOutRoom() {
        App.retrofit.create(IWawaMVP.Model.class).outRoom(room.roomId, room.dollId)
                .enqueue(new Tcallback<BaseEntity<String>>() {
                    @Override
                    public void onCallback(BaseEntity<String> entity, int i) {
                    }
                }.acceptNullData(true));
        EventBus.getDefault().post(MyConstants.EVENT_WWJ_LIST_FLUSH);
        if (MyContext.gameState.hasReceiveChangeDollIq || anchorOffline) {
            EventBus.getDefault().post(MsgEvent.obtain(MyConstants.EVENT_MAIN_FLUSH_ONLY_CURRENT));
        }
        // resetRoom runs last because the condition above reads hasReceiveChangeDollIq from the
        // shared state.
        MyContext.gameState.resetRoom();
    }

    /**
     * Records the flow of a started or resumed game in the shared game info and in cacheLogFlow.
     * control, appeals and result matching read it back through getFlowKey.
     */
    private void setGameFlow(String flow) {
        mState.gameInfo.flow = flow;
        cacheLogFlow = flow;
        mState.gameInfo.roomId = room.roomId;
        // room.dollId must be numeric here; Integer.parseInt throws on any other text.
        mState.gameInfo.dollId = Integer.parseInt(room.dollId);
        mState.gameInfo.machineId = room.machineId;
        mState.gameInfo.roomFirstCatchShareAwardNumber = room.roomFirstCatchShareAwardNumber;
        mState.gameInfo.startTime = SystemClock.elapsedRealtime();
        mState.setFlowKey(mState.gameInfo, flow);
    }

    /**
     * Only ACTION_DOWN (0) marks the view pressed. onTouch passes a literal 0 and onTouchRelease
     * passes ACTION_UP.
     */
    private void setViewPressed(View view, int action) {
        view.setPressed(action == MotionEvent.ACTION_DOWN);
    }

    /**
     * The game pad panel is visible only in game mode. GameStatusIq uses this to ignore idle
     * notices during a game.
     */
    private boolean isBottomPanelVisible() {
        return rlBottom2.getVisibility() == View.VISIBLE;
    }

    /**
     * true shows the watch controls (start button, balance, likes); false shows the game pad and
     * countdown. tvOpenMsg is re-anchored to whichever bottom panel is visible.
     */
    private void setControlsMode(boolean onMain) {
        clVideo.setEnabled(onMain);
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) tvOpenMsg.getLayoutParams();
        if (onMain) {
            LogUtil.dx("直播间开始键盘");
            showView(clCatchDoll, svCoin, ivBuyLebi, tvYue, likeView);
            hideView(rlBottom2, tvCatchEnd);
            params.bottomToTop = clCatchDoll.getId();
        } else {
            showView(rlBottom2, tvCatchEnd);
            hideView(clCatchDoll, svCoin, ivBuyLebi, tvYue, likeView);
            params.bottomToTop = rlBottom2.getId();
            // Entering game mode hides the chat by reusing the toggle's click, which also keeps
            // its icon right.
            if (chatVisible) {
                tvOpenMsg.performClick();
            }
            LogUtil.dx("直播间游戏操作键盘");
        }
    }

    /**
     * A selected icon means muted, so show == true mutes with a hint toast. Nothing changes while
     * banned or without record permission.
     */
    private void toggleMic(boolean show) {
        if (shutUp) {
            ToastUtil.show("您已被主播禁麦，无法操作！");
            return;
        }
        if (!hasRecordPermission()) {
            ToastUtil.show("您已拒绝麦克风权限，无法使用连麦功能\n请去应用设置页面开启！");
            return;
        }
        if (show) {
            ToastUtil.show("麦克风已静音，再次点击开启\n开启麦克风才能和主播交流哦");
        }
        ivMic.setSelected(show);
        TencentLiveManager.getInstance().muteSelfMic(ivMic.isSelected());
    }

    /**
     * Called after a channel join. The mic starts open only when there is no ban and the
     * permission is granted; otherwise it is muted.
     */
    private void updateMicState() {
        if (shutUp || !hasRecordPermission()) {
            ivMic.setSelected(true);
            TencentLiveManager.getInstance().muteSelfMic(true);
        } else {
            ivMic.setSelected(false);
            TencentLiveManager.getInstance().muteSelfMic(false);
        }
    }

    /**
     * Drops queued start timeouts and hides the loading text.
     */
    private void cancelGameStart() {
        App.restartGameRunner.clear();
        setGameLoading(false, 0);
    }

    /**
     * Loads the audience count and at most the first three avatars. With 5 users returned, users 0
     * to 2 are shown and the count comes from getAudience, not from the list size.
     */
    private void loadAudienceList() {
        App.retrofit.create(DollService.class).reqAudienceList(infos.roomInfo.roomId).enqueue(new Tcallback<BaseEntity<AudienceBaseInfo>>() {
            @Override
            public void onCallback(BaseEntity<AudienceBaseInfo> entity, int i) {
                if (entity != null && entity.code == 200) {
                    AudienceBaseInfo data = entity.data;
                    if (data == null) return;
                    int audience = data.getAudience();
                    List<AudienceBaseInfo.AudienceUser> list = data.getList();
                    audienceList.clear();
                    if (list != null && !list.isEmpty()) {
                        // subList is a view of the response list; addAll copies its elements into
                        // audienceList.
                        if (list.size() > 3) {
                            List<AudienceBaseInfo.AudienceUser> lists = list.subList(0, 3);
                            audienceList.addAll(lists);
                        } else {
                            audienceList.addAll(list);
                        }
                    }
                    showView(clPeople);
                    tvPeopleCount.setText("" + audience);
                    audienceAdapter.setNewData(audienceList);
                }
            }
        });
    }


    /**
     * A positive duration plays the bag animation, and the countdown starts when it ends.
     * Otherwise the bag icon and timer are hidden.
     */
    private void loadLuckyBag() {
        App.retrofit.create(DollService.class).reqLuckBagInfo(room.roomId)
                .enqueue(new Tcallback<BaseEntity<LuckyBagInfo>>() {
                    @Override
                    public void onCallback(BaseEntity<LuckyBagInfo> entity, int i) {
                        if (i > 0) {
                            luckyBagInfo = entity.data;
                            if (luckyBagInfo != null && luckyBagInfo.duration > 0) {
                                handleFudaiAnimation();
                            } else {
                                hideView(ivFudai, stFdTime);
                            }
                        }
                    }
                }.acceptNullData(true));
    }


    /**
     * Loading on schedules playTimeoutTask after leftTime and shows the "entering game" text; off
     * removes the task and hides the text.
     */
    private void setGameLoading(boolean isLoading, long leftTime) {
        if (isLoading) {
            scheduleStart(leftTime);
        } else {
            removeStartTask();
        }
        if (isLoading) {
            showView(tvLoadingGame);
            LogUtil.dx("GameReadyDialog:显示 “不要走开，正在进入游戏...”");
        } else {
            hideView(tvLoadingGame);
            LogUtil.dx("GameReadyDialog:关闭 “不要走开，正在进入游戏...”");
        }
    }

    /**
     * Chooses the stream for the current mode. Watching (clear false and not gaming) uses sid1;
     * clearing or a gaming user uses gameSid with stopPlay. Nothing happens without sid1.
     */
    private void switchStream(boolean clear) {
        if (infos == null || TextUtils.isEmpty(room.sid1)) {
            return;
        }
        String sid = (!clear && !infos.isGaming()) ? room.sid1 : room.gameSid;
        if (audioPlayer != null) {
            audioPlayer.stopPlay();
        }
        playLiveStream(clear || infos.isGaming(), sid);
        // Only watching in an audio room starts the separate machine-audio stream; the audio
        // player was stopped above in every case.
        if (!clear && !infos.isGaming() && !isVideoRoom) {
            audioPlayer.startLivePlay(String.format("http://live.example/live/%s_audio.flv", room.machineId));
        }
    }

    /**
     * Audio rooms restart mainPlayer on the url whatever stopPlay says. Video rooms pause on
     * stopPlay, resume a stream that is playing, and otherwise restart it on the url.
     */
    private void playLiveStream(boolean stopPlay, String url) {
        if (!isVideoRoom) {// 音频直播间
            if (mainPlayer.isPlaying() == 1) {
                mainPlayer.stopPlay();
            }
            mainPlayer.startLivePlay(url);
        } else if (stopPlay) {
            mainPlayer.pauseAudio();
            mainPlayer.pauseVideo();
        } else if (mainPlayer.isPlaying() == 1) {
            mainPlayer.resumeAudio();
            mainPlayer.resumeVideo();
        } else {
            mainPlayer.resumeAudio();
            mainPlayer.resumeVideo();
            mainPlayer.stopPlay();
            mainPlayer.startLivePlay(url);
        }
    }

    /**
     * Sets up the room once for initRoomState: network speed display, players and the first
     * stream, play type and hold-machine data, saved music choice, the five pad buttons, the
     * audience strip, the catch fragment, gift animation chaining and the chat list.
     */
    private void initAudioAndList() {
        netWorkSpeedUtils = NetWorkSpeedUtils.newInstance(App.mContext);
        netWorkSpeedUtils.startShowNetSpeed();
        // Shifted two screen widths right so the audio render view never appears.
        audioWatch.setTranslationX(App.screen_width * 2);
        initPlayers();
        switchStream(false);
        loadPlayType();
        loadSmallBajiItem();
        musicEnabled = MMKV.defaultMMKV().decodeBool(App.myAccount.data.userId + "wwj_music", true);
        ivMusic.setSelected(musicEnabled);
        // The activity's onTouch handles all five pad buttons, sending a command on press and a
        // release on lift.
        ivLeft.setOnTouchListener(this);
        ivBottom.setOnTouchListener(this);
        ivRight.setOnTouchListener(this);
        ivUp.setOnTouchListener(this);
        ivGo.setOnTouchListener(this);
        audienceAdapter = new AudienceAdapter(this, com.fenrorel.agentclient.R.layout.hi);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        rvPeople.setLayoutManager(layoutManager);
        rvPeople.setAdapter(audienceAdapter);
        rvPeople.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int position = parent.getChildAdapterPosition(view);
                // Each avatar except the last gets a right offset of minus 8 dp, so the next
                // avatar overlaps it.
                if (position != audienceAdapter.getDataSize() - 1) { // 不是最后一个，头像向左重叠
                    outRect.right = -UIUtil.dip2px(App.mContext, 8.0);
                }
            }
        });
        // The first refresh comes after 60 s, because applyRoomInfo also calls loadAudienceList.
        handler.postDelayed(audienceRefreshTask, 60000L);
        // Bound to this activity's lifecycle; onBajiQueryTrigger removes it after the first true
        // value.
        bajiQueryTrigger.observe(this, b -> onBajiQueryTrigger(b));

        // The catch fragment goes into frameCatch; GameResultIq forwards every room result to it.
        catchLayout = CatchLayoutFragment.newInstance();
        getSupportFragmentManager().beginTransaction().replace(com.fenrorel.agentclient.R.id.mz, catchLayout, "catch")
                .commitAllowingStateLoss();
        // Chains gift animations. Each end takes one queued entry and replays, so three gifts
        // arriving at once play three times in a row. If a game has started, the rest of the queue
        // is dropped.
        aeAixin.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                String poll = giftQueue.poll();
                if (poll != null) {

                    if (isGamePlaying()) {
                        // 清除所有的
                        giftQueue.clear();
                    } else {
                        aeAixin.playAnimation();
                    }
                }
            }
        });
        initChatList();
    }

    private static void onRechargeCloseClick(View view) {
        LogUtil.dx("普通充值提示弹窗：点击关闭");
    }

    private void onRechargeClick(View view) {
        BuyCoinFragment.Open(this);
        LogUtil.dx("普通充值提示弹窗：点击立即充值");
    }

    /**
     * 显示普通充值提示弹窗
     */
    public void showUnbalanceDialog() {
        // Plain recharge dialog: the cancel button invites a friend, the main button opens the
        // coin purchase, and close only logs.
        MessageDialog.newInstance().setImageSrc(com.fenrorel.agentclient.R.drawable.x_)
                .setTitle("邀请好友，双方获得金币")
                .setButton("邀请好友", "购买金币")
                .hideMsg()
                .setOnCancelListener(this::onInviteFriendClick)
                .setOnClickListener(this::onRechargeClick)
                .setOnCloseListener(b -> onRechargeCloseClick(b))
                .showAllowingLoss(getSupportFragmentManager(), "");
        LogUtil.dx("弹出普通充值提示弹窗");
    }

    private void onInviteFriendClick(View view) {
        APPUtils.jumpUrl(this, "app://invitePage");
        LogUtil.dx("普通充值提示弹窗：点击邀请好友");
    }

    /**
     * Reports a batch of merged taps to the anchor and shows the new popularity value from the
     * reply.
     */
    private void sendLike(int clickNum) {
        App.retrofit.create(DollService.class).doLikeClick(infos.roomInfo.anchorId, clickNum)
                .enqueue(new Tcallback<BaseEntity<LikeInfo>>() {
                    @Override
                    public void onCallback(BaseEntity<LikeInfo> entity, int i) {
                        if (i > 0) {
                            updateHotText(entity.data.clickNum);
                        }
                    }
                }.showToast(false));
    }

    private void updateHotText(String clickNum) {
        tvHot.setText(String.format("人气值：%s", APPUtils.showPraiseNum(clickNum)));
    }

    /**
     * Sends a join notice to the room without listing it locally, and puts a welcome footer under
     * the chat. onEventMainThread(Message) rewrites that footer for each join that arrives.
     */
    private void sendWelcomeMessage() {
        String chatJoinMsg = "欢迎" + App.myAccount.data.nick + "进入直播间！";
        sendMessage("join", "join", false);
        View foot = getLayoutInflater().inflate(com.fenrorel.agentclient.R.layout.kk, rvChat, false);
        joinMessageText = (TextView) foot.findViewById(com.fenrorel.agentclient.R.id.agf);
        joinMessageText.setText(chatJoinMsg);
        messageAdapter.setFootView(foot);
    }

    /**
     * Sends a group chat message tagged with this room. exceptUser carries the sender's id, and
     * addToList shows the message locally right away.
     */
    public void sendMessage(String type, String content, boolean addToList) {
        Message message = new Message();
        message.from = App.myAccount.data.userId + "@mk";
        message.to = "live_route.mk";
        message.message_id = APPUtils.getRandomCharAndNumr(8);
        message.body = content;
        message.nick = App.myAccount.data.nick;
        message.newstype = type;
        message.type = "groupchat";
        message.roomid = room.roomId;
        message.exceptUser = App.myAccount.data.userId;
        IMClient.getIns().sendMessageV2(message);
        if (addToList) {
            messageAdapter.add(message);
            rvChat.smoothScrollToPosition(messageAdapter.getDataSize() - 1);
        }
    }


    /**
     * Restarts the game for status 5 or 6 with the server's remaining time, and logs type 24 under
     * the stored flow.
     */
    private void resumeRoomGame() {
        EnterRoomInfo.RoomUser roomUser = infos.user;
        cacheLogFlow = roomUser.flow;
        sendStartGame(roomUser.leftTime);
        sendGameLog(24, "");
    }

    /**
     * Loads the fast-purchase offer, the welfare ad and the lucky bag. A reply without an offer
     * clears purchaseList, so handleNoBalance falls back to the plain dialog.
     */
    private void loadRoomExtras() {
        App.retrofit.create(DollService.class).fastPurchaseItem(0)
                .enqueue(new Tcallback<BaseEntity<FastPurchaseItem.Data>>() {
                    @Override
                    public void onCallback(BaseEntity<FastPurchaseItem.Data> entity, int i) {
                        if (i > 0) {
                            if (entity.data.fastAmountPriceVo != null) {
                                fastPurchaseId = entity.data.fastAmountPriceVo.id;
                                purchaseList = entity.data.fastAmountPriceVo.amountPrice;
                            } else {
                                purchaseList = null;
                            }
                        }
                    }
                });
        reqAdService();
        loadLuckyBag();
    }

    /**
     * enable shows the ready start-button image. updatePriceText ignores its argument and only
     * shows room.price per play.
     */
    private void setCatchDollImage(boolean enable) {
        int resId = !enable ? com.fenrorel.agentclient.R.drawable.f5 : com.fenrorel.agentclient.R.drawable.f4;
        rlCatchDoll.setImageResource(resId);
        updatePriceText(0);
    }

    private void updatePriceText(int num) {
        String price = room.price;
        tvCatchCount.setText(price + "币/次");
    }

    /**
     * Maps pad commands to log labels. ButtonRelease and other commands get an empty label and are
     * not logged.
     */
    private void logGameCommand(String type) {
        String op;
        switch (type) {
            case "MoveUp":
                op = "上移";
                break;
            case "MoveRight":
                op = "右移";
                break;
            case "MoveDown":
                op = "下移";
                break;
            case "MoveLeft":
                op = "左移";
                break;
            case "Catch":
                op = "下爪";
                break;
            default:
                op = "";
                break;
        }
        if (!TextUtils.isEmpty(op)) {
            LogUtil.dx("游戏指令:" + (autoCatch ? "自动" : "") + op);
        }
    }

    final void showCatchDollReady() {
        rlCatchDoll.setImageResource(com.fenrorel.agentclient.R.drawable.f4);
        updatePriceText(0);
    }

    final void showCatchDollStart(int code) {
        rlCatchDoll.setImageResource(com.fenrorel.agentclient.R.drawable.f6);
        updatePriceText(code);
    }

    final void showCatchDollFail(int bizCode) {
        rlCatchDoll.setImageResource(com.fenrorel.agentclient.R.drawable.f3);
        updatePriceText(bizCode);
    }

    private void cancelPlayTimer() {
        if (playTimer != null) {
            playTimer.cancel();
            playTimer = null;
        }
    }

    /**
     * Showing sets "waiting for result" at the show size. Hiding makes the view invisible (keeping
     * its space) and restores "30s" at the default size.
     */
    private void showCatchEndText(boolean isShow) {
        if (tvCatchEnd == null) {
            return;
        }
        float size = getResources().getDimension(com.fenrorel.agentclient.R.dimen.vj);
        if (isShow) {
            showView(tvCatchEnd);
            size = getResources().getDimension(com.fenrorel.agentclient.R.dimen.sh);
            tvCatchEnd.setText("等待游戏结果...");
        } else {
            // Invisible rather than gone, so the layout anchored to it does not shift between
            // games.
            invisibleView(tvCatchEnd);
            tvCatchEnd.setText("30s");
        }
        tvCatchEnd.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    /**
     * After a join the mic state is applied from the ban and the permission.
     */
    @Override
    public void joinSuccess(boolean success) {
        updateMicState();
    }

    @Override
    public void joinFail() {

    }


    /**
     * Covers the video with the loading text when the anchor leaves; a leave by this user is only
     * logged.
     */
    @Override
    public void onRemoteUserLeaveRoom(String uid, int reason) {
        if (TextUtils.equals(uid, anchorUid)) {
            LogUtil.dx("腾讯直播：主播离线");
            anchorLeftRoom = true;
            tvLoading.setText(loadingTexts[1]);
            showView(preview, ivLoading, tvLoading);
        } else if (TextUtils.equals(uid, Account.curUid())) {
            LogUtil.dx("腾讯直播：自己离线：原因为" + reason);
        }
    }

    @Override
    public void onRemoteUserEnterRoom(String s) {
        if (TextUtils.equals(s, anchorUid)) {
            LogUtil.dx("腾讯直播：主播加入房间");
            // The cover is removed only if the anchor's leave put it up, so other covers stay.
            if (anchorLeftRoom) {
                hideView(preview, ivLoading, tvLoading);
            }
            anchorLeftRoom = false;
        }
    }

    /**
     * Video rooms only. Once joined, the anchor's channel video is drawn into txVideoView.
     */
    @Override
    public void onUserVideoAvailable(String s, boolean b) {
        if (!isVideoRoom) {
            return;
        }
        if (TextUtils.equals(s, anchorUid) && joinedChannel) {
            LogUtil.dx("腾讯直播：可以加载主播端视频");
            TencentLiveManager.getInstance().addAnchorVideo(s, txVideoView);
        }
    }

    @Override
    public void onUserAudioAvailable(String s, boolean b) {
        if (TextUtils.equals(s, anchorUid)) {
            LogUtil.dx("腾讯直播：主播正在发送自己的音频");
        }
    }

    /**
     * Cancels and purges the like Timer and its task and clears both fields, so startLikeTimer
     * begins clean.
     */
    private void cancelLikeTimer() {
        if (likeTimer != null) {
            likeTimer.cancel();
            likeTimer.purge();
            likeTimer = null;
        }
        if (likeTimerTask != null) {
            likeTimerTask.cancel();
            likeTimerTask = null;
        }
    }

    /**
     * A positive result is the only case treated as a successful join.
     */
    @Override
    public void onEnterRoom(long result) {
        if (result > 0) {
            LogUtil.dx("腾讯直播：自己加入频道成功");
            joinedChannel = true;
        } else {
            joinedChannel = false;
        }
    }

    /**
     * A positive reason means the server removed this user or closed the room, so local channel
     * state is torn down.
     */
    @Override
    public void onExitRoom(int reason) {
        if (reason > 0) {
            LogUtil.dx("腾讯直播：被服务器踢下线或者房间解散");
            leaveLiveChannel();
        }
    }

    /**
     * The anchor's first channel frame replaces the CDN picture. switchStream(true) pauses the CDN
     * stream in video rooms and moves audio rooms to gameSid.
     */
    @Override
    public void onFirstVideoFrame(String s, int i, int i1, int i2) {
        if (TextUtils.equals(s, anchorUid) && joinedChannel) {
            LogUtil.dx("腾讯直播：主播端视频第一帧解析成功");
            hideView(preview, ivLoading, tvLoading);
            switchStream(true);
        }
    }

    /**
     * Plays only when music is on; i indexes musicFiles.
     */
    private void playSound(int i) {
        if (musicEnabled) {
            String filePath = musicFiles[i];
            TencentLiveManager.getInstance().playMusic(filePath);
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
        isResume = true;
        showBajiQueryDialog(-1);
    }

    /**
     * Saves infos under "info" for onCreate to read back. Any exception, serialization failures
     * included, is swallowed, and then super's state is not saved.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        try {
            outState.putSerializable("info", infos);
            super.onSaveInstanceState(outState);
        } catch (Exception e) {
        }
    }

    @Override
    protected void onStart() {
        isForeground = true;
        // The first start is skipped because the stream has just been started; later starts resume
        // playback paused by onStop.
        if (!firstStart) {
            enableVideoPlay(false);
        }
        firstStart = false;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        StatusBarUtil.setStatusBarTextColor(getWindow(), false);
        APPUtils.hideNavigationBar(getWindow());
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        isForeground = false;
        enableVideoPlay(true);
    }

    /**
     * Pad buttons. A press sends the matching command; a lift or cancel sends ButtonRelease
     * through onTouchRelease. Returning true keeps the UP and CANCEL events coming.
     */
    @Override
    public boolean onTouch(View v, final MotionEvent event) {
        LogUtil.d("游戏指令:动作为" + event.getAction());
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // 手指按下
            long curTime = SystemClock.elapsedRealtime() - lastTouchTime;
            LogUtil.d("channel:" + curTime);
            // A new press on the same button within 10 ms of its last release is dropped.
            // Returning false also stops that gesture's later events.
            if (lastTouchViewId == v.getId() && curTime <= 10) {
                LogUtil.dx("channel:被阻断了:" + lastTouchViewId + "--" + curTime);
                return false;
            }
            setViewPressed(v, 0);
            switch (v.getId()) {
                case com.fenrorel.agentclient.R.id.q7:
                    playSound(0);
                    control("MoveDown");
                    break;
                case com.fenrorel.agentclient.R.id.rx:// 下爪
                    // The claw drops only with a network connection and an IM connection;
                    // otherwise the press is just logged.
                    if (APPUtils.isNetworkAvailable(App.mContext) && IMClient.getIns().isIMConnected()) {
                        LogUtil.dx("我自己要下抓了");
                        finishCatch(false);
                    } else {
                        LogUtil.dx("IM异常或无网络的下爪无效!");
                    }
                    break;
                case com.fenrorel.agentclient.R.id.s_:
                    playSound(0);
                    control("MoveLeft");
                    break;
                case com.fenrorel.agentclient.R.id.tb:
                    playSound(0);
                    control("MoveRight");
                    break;
                case com.fenrorel.agentclient.R.id.u_:
                    playSound(0);
                    control("MoveUp");
                    break;
                default:
                    break;
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent
                .ACTION_CANCEL) {
            // 手指松开
            onTouchRelease(v);
        }
        return true;
    }

    /**
     * Sends a machine command as a raw iq string. Commands need a flow key other than empty or
     * "0", since "0" marks a finished game.
     */
    public void control(String op) {
        String flowKey = mState.getFlowKey(mState.gameInfo);
        if (TextUtils.isEmpty(flowKey) || TextUtils.equals(flowKey, "0") || TextUtils.isEmpty(flowKey)) {
            LogUtil.dx("游戏指令flowInfo 为空");
            return;
        }
        String id = APPUtils.getRandomCharAndNumr(8);
        // For op MoveLeft and flow abc the query carries <req>MoveLeft</req> and <flow>abc</flow>,
        // addressed from the user's @mk id to the machine's @doll id.
        IMClient.getIns().sendMessage("<iq id=\"" + id + "\" type=\"set\" from=\"" + App.myAccount.data.userId +
                "@mk\" to=\"" + room.machineId + "@doll\" roomid=\"" + room.roomId + "\">" + "\t<query " +
                "xmlns=\"jabber:iq:doll:operatDoll\">" + "\t\t<req>" + op + "</req>" + "\t\t<flow>" + flowKey
                + "</flow>" + "\t</query></iq>");
        logGameCommand(op);
    }

    /**
     * Applies a fresh room payload from event 2045 or reloadRoomInfo. It copies room fields and
     * the balance into the views, then maps roomUser.status onto channel membership, the game
     * status and the controls.
     */
    private void applyRoomInfo() {
        loadAudienceList();
        room = infos.roomInfo;
        anchorUid = room.anchorId;
        dollIcon = room.icon;
        shutUp = room.shutUp;
        updateHotText(room.clickNum);

        // First load only: the share poster is built, and a one-time tip shows — on every first
        // load for dollType 2, and once per user for mix rooms through an MMKV flag moved from "0"
        // to "1".
        if (!roomLoaded) {
            AppExecutors.diskIO().execute(shareImageTask);
            if (room.dollType == 2) {
                MessageDialog.newInstance().setLayoutRes(com.fenrorel.agentclient.R.layout.fp)
                        .setTitle("免费体验抓娃娃（不发奖）")
                        .setMsg(getString(com.fenrorel.agentclient.R.string.rj))
                        .singleButton()
                        .setButton("", "我知道了")
                        .showAllowingLoss(getSupportFragmentManager(), null);
            } else if (room.isMix == 1 && TextUtils.equals(MMKV.defaultMMKV()
                    .decodeString("isShowMixTipGuide_" + App.myAccount.data.userId, "0"), "0")) {
                MMKV.defaultMMKV()
                        .encode("isShowMixTipGuide_" + App.myAccount.data.userId, "1");
                MessageDialog.newCleanIns().setTitle("温馨提示")
                        .setCloseShow(false)
                        .setMsg(getString(com.fenrorel.agentclient.R.string.jx))
                        .singleButton()
                        .setButton("", "我知道了")
                        .showAllowingLoss(getSupportFragmentManager(), null);
            }
        }
        MyContext.gameState.roomId = room.roomId;
        MyContext.gameState.dollId = room.dollId;
        postageNum = room.postageNum;
        stPostagePlaying.setText(String.format("%d件包邮", postageNum));
        stId.setText(String.format("NO：%s", room.machineId));
        tvDollName.setText(room.anchorTitle);
        // Set after updatePriceText? No: set before the later price texts, so free-trial machines
        // show 0 per play.
        if (room.dollType == 2) {// 体验机器不算钱
            room.price = "0";
        }
        ImageUtil.loadInto(this, room.icon, civDoll);
        showAnnounce();
        refreshCollectState();

        final EnterRoomInfo.RoomUser roomUser = infos.user;
        muted = roomUser.muted;

        // Sets the price text and copies the server balance into the shared account before showing
        // it.
        updatePriceText(roomUser.subscribeRank);
        App.myAccount.data.amount = roomUser.amount;
        tvYue.setText(APPUtils.showBiCoinNum(App.myAccount.data.amount));
        tvYue2.setLeftText(tvYue.getText()
                .toString());
        // A null gamers field means nobody is playing; otherwise the player's avatar and nickname
        // fill the panel.
        if (infos.gamers == null) {
            toggleGamingPanel(false);
        } else {
            toggleGamingPanel(true);
            ImageUtil.loadImg(cvAvatar, infos.gamers.avatar);
            tvPeopleName.setText(APPUtils.handUserNick(infos.gamers.username + "@mk", infos.gamers.nick));
        }
        // Statuses 3 to 5 join the channel. Any other non-zero status leaves it, and status 0
        // leaves through resetToIdleState.
        final int state = roomUser.status;
        if (state > 2 && state < 6) {// 3 4 5 时加入频道
            if (!joinedChannel) {
                joinChannel();
            }
        } else if (state != 0) {
            leaveChannelOnTimeout();
        }

        if (state == 0) {
            resetToIdleState();
        } else if (state == 1) {
            setCatchDollImage(false);
            mState.setStatus(GameState.GameStatus.WATCH);
        } else if (state == 2) {
            setCatchDollImage(false);
            mState.setStatus(GameState.GameStatus.WATCH);
        } else if (state == 3) {
            // Status 3 resumes a running game. If play has not started locally, a result-typed
            // start iq carrying the server flow is built and fed to the start handler, so the
            // normal start path switches to the pad.
            if (!mState.isPlaying()) {// 没有开始游戏的话，走开始游戏正常流程
                setControlsMode(false);
                GameStartSendIq iq = new GameStartSendIq();
                iq.roomid = room.roomId;
                iq.dollId = room.dollId;
                GameStartQuery query = new GameStartQuery();
                iq.query = query;
                query.flow = infos.user.flow;
                query.guaranteeCatch = new GameStartSendIq.GuaranteeCatch();
                iq.type = "result";
                iq.query.callMachineLeftTime = room.callLeftTime;
                // leftTime is in seconds: 12 gives a 12000 ms countdown. With 0 the duration is 0
                // and the waiting text is shown instead.
                playDuration = roomUser.leftTime * 1000L;
                if (roomUser.leftTime == 0) {
                    playDuration = roomUser.leftTime;
                    showCatchEndText(true);
                }
                onEventMainThread(iq);
            } else {
                mState.setStatus(GameState.GameStatus.PLAY);
            }
            // Runs after the synthetic start, so the server flow is the one stored.
            setGameFlow(roomUser.flow);
        } else if (state == 4 || state == 5) {
            // Status 5 with autoStart restarts the game. Otherwise the pad shows in catching mode,
            // and the result is queried unless a result dialog is already open.
            if (state == 5 && infos.autoStart) {
                resumeRoomGame();
            } else {
                cancelGameStart();
                setControlsMode(false);
                mState.setStatus(GameState.GameStatus.CATCHING);
                showCatchEndText(true);
                // 已经弹出游戏结果时不再查询结果
                if (successDialog != null || failDialog != null) {
                    mState.setStatus(GameState.GameStatus.RESULT);
                } else {
                    // The server flow becomes the shared flow key, so the queried result passes
                    // the flow check in onEventMainThread(GameResultIq).
                    cacheLogFlow = roomUser.flow;
                    mState.setFlowKey(mState.gameInfo, cacheLogFlow);
                    queryGameResult(roomUser.flow);
                }
            }
        } else if (state == 6) {
            // Status 6 restarts only when autoStart is set; otherwise nothing changes here.
            if (infos.autoStart) {
                resumeRoomGame();
            } else {
                if (nextUserDialog != null) {
                    return;
                }
            }
        } else if (state == 7) {
            // Status 7 restores a hold-machine offer; the server flow is kept when present, else
            // the local flow key.
            cancelGameStart();
            mState.setStatus(GameState.GameStatus.BAJI);
            cacheLogFlow = TextUtils.isEmpty(roomUser.flow) ? mState.getFlowKey(mState.gameInfo) : roomUser.flow;
            resumeBajiHold(roomUser.holdMachineType, roomUser.orderId, roomUser.leftTime);
        } else if (state == 8) {
            // Status 8 shows the hold success, unless a start was just clicked and is waiting for
            // its reply.
            if (mState.isJustClickStarting()) {
                return;
            }
            cancelGameStart();
            showBajiSuccessDialog(roomUser.leftTime);
        }
        // Any watching status lands on the watch controls, whichever branch ran above.
        if (mState.isWatching()) {
            setControlsMode(true);
        }
        // Set before the tutorial setup, so the start button works from here on.
        roomLoaded = true;

        //显示新手教程
        if (room.playTutorial != null) {
            showTutorialIfEnabled();
            Glide.with(this).load(Integer.valueOf(com.fenrorel.agentclient.R.drawable.a2g)).into(ivTutorial);
        } else {
            hideView(ivTutorial);
        }
    }

    /**
     * Shows the tutorial button only with the menu expanded, a tutorial configured, and no game
     * running.
     */
    private void showTutorialIfEnabled() {
        if (menuExpanded && room != null && room.playTutorial != null && !mState.isPlaying()) {
            showView(ivTutorial);
        }
    }

    /**
     * Asks the server for the opposite of the current favourite state. If collected is true,
     * collect is 1 and newState 0; on success collectionDoll becomes (1 - 1 == 1), that is false.
     */
    private void toggleCollect() {
        if (room == null) {
            return;
        }
        if (!room.canCollect) {
            ToastUtil.show("该娃娃暂不支持收藏");
            return;
        }
        showLoadingProgress();
        // collect is captured before the request, so the success branch flips from the state at
        // tap time.
        boolean isCollect = room.collectionDoll;
        int collect = isCollect ? 1 : 0;
        int newState = 1 - collect;
        App.retrofit.create(DollService.class).collect(room.dollId, newState)
                .enqueue(new Tcallback<BaseEntity<JSONObject>>() {
                    @Override
                    public void onCallback(BaseEntity<JSONObject> entity, int i) {
                        dismissLoadingProgress();
                        if (i > 0) {
                            room.collectionDoll = 1 - collect == 1;
                            refreshCollectState();
                            ToastUtil.show(room.collectionDoll ? "娃娃收藏成功" : "已取消收藏娃娃");
                            try {
                                Map<String, Object> params = new HashMap<>();
                                params.put("event_type", "娃娃");
                                params.put("event_id", infos.roomInfo.dollId);
                                params.put("is_success", room.collectionDoll);
                                APPUtils.eventPoint("Collect", params);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }.acceptNullData(true));
    }

    private void refreshCollectState() {
        ivCollection.setActivated(room.collectionDoll);
    }

    private void addSystemMessage(String newstype, String body, String type) {
        Message message = new Message();
        message.message_id = APPUtils.getRandomCharAndNumr(8);
        message.body = body;
        message.from = type + "@mk";
        message.nick = App.myAccount.data.nick;
        message.newstype = newstype;
        message.type = "system";
        messageAdapter.add(message);
        rvChat.smoothScrollToPosition(messageAdapter.getDataSize() - 1);
    }

    /**
     * Checks run in order: empty text, sensitive words, chat ban. Only a message that passes all
     * three is sent, listed, cleared and the input closed.
     */
    private void sendEditMessage() {
        String msg = editMessage.getText()
                .toString()
                .trim();
        if (TextUtils.isEmpty(msg)) {
            ToastUtil.show("请输入内容再发送哦");
        } else if (SensitiveWordsUtils.contains(msg)) {
            ToastUtil.show("文明发言，消息不能有非法词汇哦");
        } else if (muted) {
            ToastUtil.show("已禁言，无法发送评论");
        } else {
            sendMessage("text", msg, true);
            editMessage.setText("");
            setChatInputVisible(false);
        }
    }

    /**
     * Starts only from IDLE, with at most one start per second through isFastClickNoDelay(1000).
     * Other states show the "wait until the player leaves" toast.
     */
    private void onStartGameClick() {
        if (mState.isIdle()) {
            if (NoFastClickUtils.isFastClickNoDelay(1000)) {
                return;
            }
            sendStartGame(10L);
        } else {
            ToastUtil.show("游戏者下机后才可以上机哦~");
        }
    }

    /**
     * Back to a free machine: watch controls, IDLE, ready button, no player panel, and the channel
     * left.
     */
    private void resetToIdleState() {
        setControlsMode(true);
        mState.setStatus(GameState.GameStatus.IDLE);
        setCatchDollImage(true);
        hideView(clPeopleInfo);
        leaveChannelOnTimeout();
        toggleGamingPanel(false);
    }

    /**
     * The delay goes straight to App.restartGameRunner with playTimeoutTask.
     */
    private void scheduleStart(long delay) {
        App.restartGameRunner.addTask(playTimeoutTask, delay);
    }

    private void leaveChannelOnTimeout() {
        // Cleared before leaving, so enableVideoPlay treats the room as not joined from here on.
        joinedChannel = false;
        // The stream is switched back only if the manager reports a join; leaveRoom runs in every
        // case.
        if (TencentLiveManager.getInstance().isJoinSuccess()) {
            LogUtil.dx("腾讯直播：超时机制触发，强制离开频道");
            switchStream(false);
        }
        TencentLiveManager.getInstance().leaveRoom(anchorUid);
        hideView(ivMic);
    }

    // 开始游戏超时后重发开始游戏iq
    private void resendStartGame() {
        // Resends the same start iq as sendStartGame, reading infos.roomInfo, without touching
        // status, dialogs, loading or the restart runner.
        LogUtil.dx("开始时游戏超时,重发一次StartGame");
        GameStartSendIq iq = new GameStartSendIq();
        GameStartQuery query = new GameStartQuery();
        query.xmlns = "jabber:iq:doll:gameStart";
        query.req = "StartNew";
        iq.id = APPUtils.getRandomCharAndNumr(8);
        iq.from = Account.curUid() + "@mk";
        iq.to = infos.roomInfo.machineId + "@doll";
        iq.type = "set";
        iq.roomid = infos.roomInfo.roomId;
        iq.dollId = infos.roomInfo.dollId;
        iq.query = query;
        IMClient.getIns().sendMessageV2(iq);
    }

    /**
     * First chat row, added by initChatList before the welcome footer.
     */
    private void addWarmTip() {
        Message message = new Message();
        message.message_id = APPUtils.getRandomCharAndNumr(8);
        message.body = getString(com.fenrorel.agentclient.R.string.qx);
        message.nick = "温馨提示";
        message.newstype = "system";
        message.type = "system";
        messageAdapter.add(message);
    }


    /**
     * Opens the box-purchase offer only when no hold-fail dialog is open. The hold record restarts
     * with 1 and the status moves to BAJI.
     */
    private void showBajiDialog(long leftTime) {
        if (bajiSuccessDialog == null) {
            MyContext.bajiRecord.clear();
            MyContext.bajiRecord.add(1);
            mState.setStatus(GameState.GameStatus.BAJI);
            showBoxBuyDialog(leftTime);
        }
    }

    /**
     * Opens the hold-machine query dialog when an order id is pending. shouldWait swallows exactly
     * one call, for example the onResume right after resumeBajiHold.
     */
    public void showBajiQueryDialog(long leftTime) {
        if (bajiResultInfo.shouldWait) {
            bajiResultInfo.shouldWait = false;
            return;
        }
        // 全局只能有一个查询窗口
        if (!TextUtils.isEmpty(bajiResultInfo.bajiOrderId)) {
            // An order that already succeeded needs no query, so the pending data is cleared
            // instead.
            if (bajiDone) {
                resetBajiResult();
                return;
            }
            // Only one query dialog exists at a time. Temp ids {a, b} become "a,b", and leftTime
            // is -1 when called from onResume or the trigger.
            if (bajiQueryDialog == null) {
                LogUtil.dx("出现：霸机查询蒙层");
                bajiQueryDialog = BajiQueryDialog.newInstance(String.join(",", bajiResultInfo.tempOrderId), leftTime, bajiResultInfo
                        .needRectify);
                bajiQueryDialog.setOnDismissListening(() -> onBajiQueryDismissed());
                bajiQueryDialog.showAllowingLoss(getSupportFragmentManager(), null);
            }
        } else {
            // With no pending order, any open query dialog is closed, and its dismiss listener
            // clears the state.
            if (bajiQueryDialog != null) {
                bajiQueryDialog.dismissAllowingStateLoss();
            }
        }
    }


    /**
     * Dismissing the query dialog clears the pending order and flags through resetBajiResult.
     */
    private void onBajiQueryDismissed() {
        resetBajiResult();
    }

    /**
     * Clears the pending order, both flags and the dialog reference, so the next order can open a
     * new query dialog.
     */
    private void resetBajiResult() {
        bajiResultInfo.bajiOrderId = null;
        bajiResultInfo.shouldWait = false;
        bajiResultInfo.needRectify = false;
        bajiQueryDialog = null;
    }

    /**
     * Hold-fail dialog (type 2) for code 536. The record restarts with 1, and bajiSuccessDialog
     * holds this dialog.
     */
    private void showBajiFailDialog(int leftTime) {
        MyContext.bajiRecord.clear();
        MyContext.bajiRecord.add(1);
        if (bajiSuccessDialog == null) {
            mState.setStatus(GameState.GameStatus.BAJI);
            bajiSuccessDialog = SuccessFailNewDialog.newInstance(2, this);
            bajiSuccessDialog.setLeftTime(leftTime);
            bajiSuccessDialog.showAllowingLoss(getSupportFragmentManager(), null);
        }
    }

    /**
     * Hold-machine success. It closes the query and purchase dialogs, logs type 24, sets
     * BAJIRESULT, shows one type 5 success dialog, and clears the temp order ids.
     */
    private void showBajiSuccessDialog(int leftTime) {
        DialogFragment qd = bajiQueryDialog;
        if (qd != null) {
            qd.dismissAllowingStateLoss();
        }
        dismissResultDialogs();
        sendGameLog(24, "");
        LogUtil.dx("准备显示霸机成功弹框");
        mState.setStatus(GameState.GameStatus.BAJIRESULT);
        if (successDialog == null) {
            successDialog = SuccessFailNewDialog.newInstance(5, this);
            successDialog.setDollImage(dollIcon);
            successDialog.roomFirstCatchShareAwardNumber = room.roomFirstCatchShareAwardNumber;
            successDialog.setLeftTime(leftTime);
            successDialog.showAllowingLoss(getSupportFragmentManager(), "success");
        }
        bajiResultInfo.tempOrderId.clear();
    }

    /**
     * Closes the hold-machine dialogs. SmallBajiDialog's countdown is static, so it is cancelled
     * here as well.
     */
    private void dismissResultDialogs() {
        if (bajiSuccessDialog != null) {
            bajiSuccessDialog.close();
            bajiSuccessDialog = null;
        }
        if (showBoxDialog != null) {
            showBoxDialog.dismissAllowingStateLoss();
            showBoxDialog = null;
        }
        CountDownTimer mTimer = SmallBajiDialog.mTimer;
        if (mTimer != null) {
            mTimer.cancel();
        }
        if (smallBajiDialog != null) {
            smallBajiDialog.dismissAllowingStateLoss();
        }
    }

    /**
     * Box purchase for a hold, one instance at a time. It adds step 2 to the record, restores the
     * remaining time when positive, and marks the order paid when an order id is pending.
     */
    private void showBoxBuyDialog(long v) {
        if (showBoxDialog == null) {
            bajiDone = false;
            MyContext.bajiRecord.add(2);
            showBoxDialog = ShowBoxBuyDialog.newInstance(room.machineId);
            if (v > 0) {
                showBoxDialog.setRestoreTime(v);
            }
            showBoxDialog.setOrderSuccess(!TextUtils.isEmpty(bajiResultInfo.bajiOrderId));
            showBoxDialog.showAllowingLoss(getSupportFragmentManager(), "showbox");
            // Fires the one-shot trigger so the query dialog opens for a pending order.
            bajiQueryTrigger.setValue(true);
        }
    }

    /**
     * Runs once per activity: the first true value removes the observer, clears shouldWait and
     * checks for a pending order.
     */
    private void onBajiQueryTrigger(Boolean shouldTrigger) {
        if (shouldTrigger) {
            LogUtil.d("Query0");
            bajiQueryTrigger.removeObservers(this);
            bajiResultInfo.shouldWait = false;
            showBajiQueryDialog(-1);
        }
    }

    /**
     * A finished mini-program payment reloads the balance.
     */
    public void onEventMainThread(MiniPaySuccess success) {
        reloadLeBi();
    }

    /**
     * Repaints both balance views from the shared account; reloadLeBi and the game start also post
     * this event.
     */
    public void onEventMainThread(Account info) {
        tvYue.setText(APPUtils.showBiCoinNum(App.myAccount.data.amount));
        tvYue2.setLeftText(App.myAccount.data.amount);
    }

    /**
     * Handles the start reply. A result type enters play; an error type returns to watching and
     * dispatches on the error code.
     */
    public void onEventMainThread(GameStartSendIq iq) {
        try {
            // Loading and queued timeouts are cleared before any filter, so any start reply stops
            // the resend.
            dismissLoadingProgress();
            cancelGameStart();
            if (!TextUtils.equals(iq.roomid, room.roomId) || !TextUtils.equals(iq.dollId, room.dollId)) {
                return;
            }
            LogUtil.d("retro LOG:收到开始游戏Iq:"
                    + TransitionTime.formartMillSecondTime(System.currentTimeMillis()));
            // A reply whose flow equals the current key is a repeat and is ignored, as is any
            // reply during a game.
            if (!TextUtils.isEmpty(iq.query.flow) && TextUtils.equals(mState.getFlowKey(infos), iq.query.flow)) {
                return;
            }
            LogUtil.dx("游戏开始前,上一个状态为" + mState.status.toString());
            if (mState.isPlaying()) {
                return;
            }
            LogUtil.dx("view_button:接收到开始游戏成功，开始游戏按钮可以按，");
            if (TextUtils.equals(iq.type, "result")) {
                joinChannel();
                if (!isVideoRoom) {
                    switchStream(true);
                }
                // In game mode the mic button replaces the gift button, and the tutorial button is
                // hidden.
                if (menuExpanded) {
                    showView(ivMic);
                    hideView(ivGift);
                }
                hideView(ivTutorial);
                if (!TextUtils.isEmpty(iq.query.reverseMsg)) {
                    ToastUtil.show(iq.query.reverseMsg);
                }
                room.callLeftTime = iq.query.callMachineLeftTime;
                LogUtil.i("retro LOG:显示按钮"
                        + TransitionTime.formartMillSecondTime(System.currentTimeMillis()));
                // PLAY is set before setGameFlow, so control commands find a flow from the first
                // press.
                mState.setStatus(GameState.GameStatus.PLAY);
                setGameFlow(iq.query.flow);
                toggleAddressBar(false);
                toggleWelfareBanner(false);
                // A reply with an amount carries the balance after the charge, and it is shown at
                // once.
                if (!TextUtils.isEmpty(iq.query.amount)) {
                    tvYue.setText(APPUtils.showBiCoinNum(iq.query.amount));
                    tvYue2.setLeftText(iq.query.amount);
                    App.myAccount.data.amount = iq.query.amount;
                }
                setControlsMode(false);
                // Ready-go badge: it scales to 3x over 1.5 s, then hides and resets to 1x for the
                // next game.
                ivReadyGo.setVisibility(View.VISIBLE);
                ViewPropertyAnimator animator = ivReadyGo.animate();
                animator.scaleX(3.0F).scaleY(3.0F).setDuration(1500L).withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        ivReadyGo.setVisibility(View.GONE);
                        animator.scaleX(1.0F).scaleY(1.0F);
                    }
                }).start();
                // The countdown uses playDuration, then playDuration returns to 30 s. A resumed 12
                // s game times 12 s, and the next normal game times 30 s.
                cancelPlayTimer();
                tvCatchEnd.setText(playDuration / 1000L + "s");
                (playTimer = new PlayTimer(playDuration, 1000L)).start();
                playDuration = defaultPlayLength;
                playSound(2);
                try {
                    // Other listeners get the new balance.
                    EventBus.getDefault().post(App.myAccount);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                EventBus.getDefault().post(new EventTypes.ClearNavigation());
            } else {
                // Error branch: back to the channel and the watch controls. A START status returns
                // to IDLE so the start button works again.
                leaveLiveChannel();
                GameStartError error = iq.error;
                setControlsMode(true);
                showTutorialIfEnabled();
                toggleAddressBar(true);
                toggleWelfareBanner(true);
                if (mState.isJustClickStarting()) {
                    mState.setStatus(GameState.GameStatus.IDLE);
                }
                // Codes with their own dialog: 506 opens the recharge flow and releases the
                // machine; 536 and 537 open the two hold offers with 60 s; 1317 shows the
                // doll-change dialog and releases; 1324 offers to switch dolls.
                if (error != null) {
                    String code = error.code;
                    if (TextUtils.equals(code, "506")) {
                        LogUtil.dx("开始游戏iq：" + code);
                        handleNoBalance();
                        onGiveUp();
                    } else if (TextUtils.equals(code, "536")) {
                        showBajiFailDialog(60);
                    } else if (TextUtils.equals(code, "537")) {
                        showSmallBajiDialog(60L);
                    } else if (TextUtils.equals(code, "1317")) {
                        showDollChangeDialog();
                        onGiveUp();
                    } else if (TextUtils.equals(code, "1324")) {
                        // A 1324 reply without a query has nothing to offer, so it is dropped.
                        GameStartQuery query = iq.query;
                        if (query == null) {
                            return;
                        }
                        // Marks the doll change so reportOutRoom refreshes the main list's current
                        // item.
                        MyContext.gameState.hasReceiveChangeDollIq = true;
                        MessageDialog.newCleanIns().setTitle("娃娃都被带走了～")
                                .setMsg(String.format("不妨抓这个%s币%s", query.dollPrice, query.dollName))
                                .setButton("退出房间", "继续游戏")
                                .setTime(query.leftTime.intValue())
                                .setOnCancelListener(view -> onLeaveDollClick(view))
                                .setOnClickListener(view -> onSwitchDollClick(iq, query, view))
                                .showAllowingLoss(getSupportFragmentManager(), null);
                    } else {
                        // Any other error is logged as type 30 and shown. 1305, 1302 and 1306
                        // reload the room, 8108 closes the activity, and the rest release the
                        // machine.
                        sendGameLog(30, error.msg);
                        ToastUtil.show(error.msg);
                        if (!TextUtils.equals(code, "1305") && !TextUtils.equals(code, "1302")
                                && !TextUtils.equals(code, "1306")) {
                            if (TextUtils.equals(code, "8108")) {
                                finish();
                            } else {
                                onGiveUp();
                            }
                        } else {
                            reloadRoomInfo();
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Exceptions in this handler are logged and swallowed, so a bad reply cannot crash the
            // room.
            LogUtil.dx(e.getMessage());
        }
    }

    /**
     * Opens the offered doll in WaWaLiveRoomActivity with autoStart. changeDollId must be numeric
     * for parseInt.
     */
    private void onSwitchDollClick(GameStartSendIq iq, GameStartQuery query, View payload) {
        WaWaListInfo waWaListInfo = new WaWaListInfo();
        waWaListInfo.setRoomId(iq.roomid);
        waWaListInfo.setDollId(Integer.parseInt(query.changeDollId));
        waWaListInfo.autoStart = true;
        WaWaLiveRoomActivity.start(this, waWaListInfo);
    }

    /**
     * Releases the machine without waiting for the reply, then closes the room.
     */
    private void onLeaveDollClick(View view) {
        sendGiveUp();
        finish();
    }

    private void onExitGameClose(View view) {
        LogService.writeLog(this, "游戏中退出房间提示弹窗：点击关闭");
    }

    /**
     * If the play countdown is running, the claw drops before the room closes.
     */
    private void onExitGameConfirm(View view) {
        if (playTimer != null) {
            finishCatch(true);
        }
        finish();
        LogService.writeLog(this, "游戏中退出房间提示弹窗：点击退出");
    }

    private void onExitGameCancel(View view) {
        LogService.writeLog(this, "游戏中退出房间提示弹窗：点击取消");
    }

    /**
     * Shows the permission explanation once per user, tracked by an MMKV flag under
     * "permissiontips" + uid.
     */
    private void showPermissionTip() {
        if (!MMKV.defaultMMKV().decodeBool("permissiontips" + Account.curUid())) {
            MMKV.defaultMMKV().encode("permissiontips" + Account.curUid(), true);
            AgoraPermissionDialog.newInstance().showAllowingLoss(getSupportFragmentManager(), null);
        }
    }

    /**
     * 暂停(true)或恢复(false)拉流
     *
     * @param stopVideo
     */
    public void enableVideoPlay(boolean stopVideo) {
        // true pauses both players. false resumes only in the foreground: mainPlayer unless in a
        // joined video room (the channel supplies the video there), audioPlayer only in an audio
        // room not joined.
        if (stopVideo) {
            mainPlayer.pauseAudio();
            mainPlayer.pauseVideo();
            if (audioPlayer != null) {
                audioPlayer.pauseAudio();
            }
        } else {
            if (isForeground) {
                if ((joinedChannel && !isVideoRoom) || !joinedChannel) {
                    mainPlayer.resumeAudio();
                    mainPlayer.resumeVideo();
                }
                if (!isVideoRoom && !joinedChannel) {
                    if (audioPlayer != null) audioPlayer.resumeAudio();
                }
            }
        }
    }

    /**
     * Chat for this room only. Join notices rewrite the footer instead of adding a row; other
     * messages are appended and scrolled to.
     */
    public void onEventMainThread(Message message) {
        if (message == null) {
            return;
        }
        if (!TextUtils.equals(message.roomid, room.roomId)) {
            return;
        }
        if (TextUtils.equals(message.newstype, "join")) {
            message.body = String.format("欢迎%s进入直播间！", APPUtils.handUserNick(message.from, message.nick));
            joinMessageText.setText(message.body);
            // getDataSize() is one past the last row, which is the footer's position.
            rvChat.smoothScrollToPosition(messageAdapter.getDataSize());
        } else {
            // A gift starts the heart animation unless its target is this user.
            if (TextUtils.equals(message.newstype, "gift") && !TextUtils.equals(message.to, App.myAccount.data.userId + "@mk")) {
                handleSendGiftAnimation();
            }
            messageAdapter.add(message);
            rvChat.smoothScrollToPosition(messageAdapter.getDataSize() - 1);
        }
    }

    /**
     * Queues a heart animation and starts it when idle; the first entry is removed right away
     * because it is the one now playing. No gifts play during a game.
     */
    public void handleSendGiftAnimation() {
        if (isGamePlaying()) {
            return;
        }
        String toke = "1";
        giftQueue.add(toke);

        LogUtil.d("赠送礼物，大小" + giftQueue.size());
        if (!aeAixin.isAnimating()) {
            LogUtil.d("赠送礼物，开始");
            giftQueue.poll();
            aeAixin.playAnimation();
        }
    }

    /**
     * Only a ban aimed at this user changes muted; isMuted > 0 bans chat.
     */
    public void onEventMainThread(ShutUpIq iq) {
        if (!TextUtils.equals(iq.query.userid, Account.curUid())) {
            return;
        }
        muted = iq.query.isMuted > 0;
    }

    /**
     * The anchor ending the live closes the room, unless this user is playing.
     */
    public void onEventMainThread(LiveEndIq iq) {
        if (!TextUtils.equals(iq.roomId, room.roomId)) {
            return;
        }
        if (mState.isPlaying()) {
            return;
        }
        anchorOffline = true;
        leaveLiveChannel();
        mState.setStatus(GameState.GameStatus.IDLE);
        ToastUtil.show("主播已下播，直播已结束");
        finish();
    }

    /**
     * Updates popularity for this room. Events with position 1 and this user's own likes add no
     * hearts; others add amount hearts 200 ms apart, so amount 3 posts at 0, 200 and 400 ms.
     */
    public void onEventMainThread(LikeIq iq) {
        if (TextUtils.equals(iq.roomId, room.roomId)) {
            updateHotText(iq.integral);
            if (iq.position == 1) {
                return;
            }
            if (TextUtils.equals(iq.userid, Account.curUid())) {
                return;
            }
            if (iq.amount > 0) {
                for (int i = 0; i < iq.amount; i++) {
                    timerHandler.postDelayed(() -> addLikeView(), i * 200);
                }
            }
        }
    }

    /**
     * The anchor's mic ban for this room; shutUp holds the new value and the mic is muted or
     * opened to match.
     */
    public void onEventMainThread(MuteChangeIq iq) {
        if (TextUtils.equals(iq.roomId, room.roomId)) {
            shutUp = iq.flow;
            TencentLiveManager.getInstance().muteSelfMic(shutUp);
            ivMic.setSelected(shutUp);
        }
    }

    /**
     * Sends a game log of the given type under cacheLogFlow. Without a flow nothing is sent, and
     * the reply is ignored.
     */
    public void sendGameLog(int status, String content) {
        String flow = cacheLogFlow;
        if (!TextUtils.isEmpty(flow)) {
            App.retrofit.create(DollService.class).sendGameLog(flow, status, content)
                    .enqueue(new Tcallback<BaseEntity<JSONObject>>() {
                        @Override
                        public void onCallback(BaseEntity<JSONObject> entity, int i) {
                        }
                    }.acceptNullData(true));
        }
    }

    @Override
    public void onEventMainThread(GameResultIq entity) {
        // Results marked as coming from the fragment are skipped, so results coming back through
        // the fragment are not handled twice.
        if (entity.isFormFragment) {
            return;
        }
        if (!TextUtils.equals(entity.hit.roomid, room.roomId) || !TextUtils.equals(entity.hit.dollId, room.dollId)) {
            return;
        }
        // Any matching result cancels the 10 s fallback poll.
        timerHandler.removeMessages(1000);
        String flowKey = mState.getFlowKey(mState.gameInfo);
        // With a local flow, only that game's result passes; with no flow, any result for this
        // room and doll passes.
        if (!TextUtils.isEmpty(flowKey) && !TextUtils.equals(entity.flow, flowKey)) {
            return;
        }
        gameResult = entity;
        try {
            // Open message and appeal dialogs close so the result dialog is not hidden behind
            // them.
            if (messageDialog != null) {
                messageDialog.dismissAllowingStateLoss();
            }
            if (appealDialog != null) {
                appealDialog.dismissAllowingStateLoss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        String userId = entity.hit.userid;
        boolean result = entity.hit.ret;
        dollIcon = entity.hit.dollicon;
        // This user's result is applied only while CATCHING, so a repeated result (IM plus poll)
        // opens dialogs once.
        if (TextUtils.equals(App.myAccount.data.userId, userId)) {
            if (!mState.isCatching()) {
                return;
            }
            resultPending = false;
            mState.setStatus(GameState.GameStatus.RESULT);
            toggleGamingPanel(false);
            showCatchEndText(false);
            showResultDialog2(result, entity.integral);
            clearLocalGameInfo();
        }
        // Every room result reaches the catch fragment, including other players' results.
        if (catchLayout != null) {
            catchLayout.show(entity);
        }
        LogUtil.dx(entity);
    }

    /**
     * Chooses and shows the result dialog, and sends the catch analytics event.
     */
    private void showResultDialog2(boolean ret, final int integral) {
        GameResultIq result = gameResult;
        // tradingCatch 1 makes the result a win whatever ret says; analytics names 1 and 2
        // separately from an active catch.
        int tradingCatch = result.guaranteeCatch.tradingCatch;
        String actionDesc = tradingCatch == 1 ? "保夹" : tradingCatch == 2 ? "保底" : "主动抓";
        if (tradingCatch == 1) {
            ret = true;
        }
        GameResultIq.Hit hit = result.hit;
        int resultCode = hit.resultCode;
        if (resultCode == 8108) {
            anchorOffline = true;
        }
        // Win dialog type: dollType 2 uses 7; otherwise mix rooms use 6, a first catch ("1") uses
        // 4, tradingCatch other than 1 uses 0, and the rest keep 3. A forced win in a normal room
        // keeps 3.
        int diaType = 3;
        if (ret) {
            hasWon = true;
            if (room.dollType == 2) {
                if (successDialog == null) {
                    successDialog = SuccessFailNewDialog.newInstance(7, this);
                    playSound(4);
                    successDialog.setDollName(gameResult.hit.dollname);
                    successDialog.setDollImage(dollIcon);
                    successDialog.setLeftTime(gameResult.leftTime);
                    successDialog.showAllowingLoss(getSupportFragmentManager(), "success");
                }
            } else {
                if (room.isMix == 1) {
                    diaType = 6;
                } else if (TextUtils.equals(hit.roomFirstCaught, "1")) {
                    diaType = 4;
                } else if (gameResult.guaranteeCatch.tradingCatch != 1) {
                    diaType = 0;
                }
                if (successDialog == null) {
                    successDialog = SuccessFailNewDialog.newInstance(diaType, this);
                    playSound(4);
                    successDialog.setDollName(gameResult.hit.dollname);
                    successDialog.setResultCode(gameResult.hit.resultCode);
                    successDialog.setRoomFirstCatchShareAwardNumber(gameResult.shareAwardNumber);
                    successDialog.setDollImage(dollIcon);
                    successDialog.setCredit(integral);
                    successDialog.setLeftTime(gameResult.leftTime);
                    successDialog.setCatchType(gameResult.hit.catchType);
                    successDialog.showAllowingLoss(getSupportFragmentManager(), "success");
                }
            }
        } else if (resultCode == 537) {
            // Losses with result code 537 or 536 leave the channel and open the hold offers with
            // the result's leftTime; other losses show the fail dialog once.
            leaveLiveChannel();
            showSmallBajiDialog(gameResult.leftTime);
        } else if (resultCode == 536) {
            leaveLiveChannel();
            showBajiFailDialog(gameResult.leftTime);
        } else if (failDialog == null) {
            failDialog = SuccessFailNewDialog.newInstance(1, this);
            playSound(3);
            failDialog.setCatchType(gameResult.hit.catchType);
            failDialog.setLeftTime(gameResult.leftTime);
            failDialog.setDollImage(dollIcon);
            failDialog.showAllowingLoss(getSupportFragmentManager(), "fail");
        }
        // Analytics failures are caught and printed, so they cannot break result handling.
        try {
            Map<String, Object> params = new HashMap<>();
            params.put("goods_id", gameResult.hit.dollId);
            params.put("goods_name", gameResult.hit.dollname);
            params.put("event_type", actionDesc);
            params.put("machine_id", infos.roomInfo.machineId);
            params.put("unit_price", infos.roomInfo.price);
            params.put("event_unit", "金币");
            APPUtils.eventPoint("gaming_catch", params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void clearLocalGameInfo() {
        mState.clearLocalGameInfo();
    }

    private void showSmallBajiDialog(long leftTime) {
        // With no cached window data, fetches it and calls itself again. A failed fetch stores an
        // empty Data, so the retry takes the branch below instead of fetching again.
        if (bajiWindowData == null) {
            App.retrofit.create(ServerApi.class).reqSmallBajiItem("Android")
                    .enqueue(new Tcallback<BaseEntity<FirstGameWindow.Data>>() {
                        @Override
                        public void onCallback(BaseEntity<FirstGameWindow.Data> entity, int i) {
                            if (i > 0) {
                                bajiWindowData = entity.data;
                            }
                            if (bajiWindowData == null) {
                                bajiWindowData = new FirstGameWindow.Data();
                            }
                            showSmallBajiDialog(leftTime);
                        }
                    });
        } else {
            String productId = bajiWindowData.productId;
            // A product id means the small hold offer; otherwise the box offer is used through
            // showBajiDialog.
            if (!TextUtils.isEmpty(productId)) {
                MyContext.bajiRecord.clear();
                MyContext.bajiRecord.add(1);
                bajiDone = false;
                mState.setStatus(GameState.GameStatus.BAJI);
                // One small offer at a time. Dismissing it clears both the dialog and the cached
                // data, so the next offer fetches fresh data.
                if (smallBajiDialog == null) {
                    smallBajiDialog = SmallBajiDialog.newInstance(this, bajiWindowData, room.machineId, (view) -> onBajiGiveUpClick
                            (view));
                    smallBajiDialog.setPaySuccess((!TextUtils.isEmpty(bajiResultInfo.bajiOrderId)));
                    smallBajiDialog.setOnDismissListening(() -> {
                        bajiWindowData = null;
                        smallBajiDialog = null;
                    });
                    smallBajiDialog.setTime(leftTime)
                            .showAllowingLoss(getSupportFragmentManager(), "");
                    bajiQueryTrigger.setValue(true);
                }
            } else {
                showBajiDialog(leftTime);
            }
        }
    }

    /**
     * Declining the small offer releases the machine through onGiveUp.
     */
    private void onBajiGiveUpClick(View view) {
        bajiDone = false;
        LogUtil.dx("537 BAJI giveUpKeep");
        onGiveUp();
    }


    public void onEventMainThread(EventTypes.SendGameLog sendGameLog) {
        sendGameLog(sendGameLog.logType, "");
    }

    /**
     * Doll-change notice, ignored during a game. req values other than 0 mark the change for
     * reportOutRoom, and req values other than 0 and 1 also show the change dialog.
     */
    @Override
    public void onEventMainThread(NextDollChangeIq iq) {
        if (iq == null) {
            return;
        }
        if (mState.isPlaying()) {
            return;
        }
        DialogFragment dia = nextDollChangeDialog;
        if (dia != null) {
            dia.dismissAllowingStateLoss();
        }
        if (iq.query.req != 0) {
            MyContext.gameState.hasReceiveChangeDollIq = true;
        }
        boolean isRoomDollEqual;
        boolean isMineRoom = TextUtils.equals(iq.query.roomId, room.roomId) && TextUtils.equals(iq.dollId, room.dollId);
        boolean dollChanged = false;
        if (isMineRoom) {
            // If the notice is for this room and doll and names a different doll, room.dollId
            // switches and the room reloads with roomLoaded false, so first-load steps run again.
            if (!TextUtils.isEmpty(iq.query.changeDollId) && !TextUtils.equals(room.dollId, iq.query.changeDollId)) {
                room.dollId = iq.query.changeDollId;
                dollChanged = true;
            }
        }
        if (dollChanged) {
            roomLoaded = false;
            reloadRoomInfo();
        }
        isRoomDollEqual = isMineRoom && !dollChanged;
        if (iq.query.req != 0 && iq.query.req != 1) {
            showOtherChange(iq, isMineRoom, isRoomDollEqual);
        }
        LogUtil.dx(iq);
    }

    /**
     * Builds a list item for this room from infos, with the status set to 2.
     */
    final WaWaListInfo buildWaWaListInfo() {
        WaWaListInfo item = new WaWaListInfo();
        item.dollId = Integer.parseInt(infos.roomInfo.dollId);
        item.roomId = infos.roomInfo.roomId;
        item.machineId = infos.roomInfo.machineId;
        item.setStatus(2);
        return item;
    }

    /**
     * Start notice for this room. It shows the player panel, and when the player is someone else
     * it sets WATCH and swaps the start button image.
     */
    public void onEventMainThread(StartNoticeIq data) {
        if (!TextUtils.equals(data.roomid, room.roomId)) {//房间不对就不处理
            return;
        }
        // resultPending is cleared here, as in the other reset paths.
        resultPending = false;
        toggleGamingPanel(true);
        gamingUser = data.query.gamingUser;
        if (gamingUser != null) {
            if (!TextUtils.equals(gamingUser.userid, App.myAccount.data.userId)) {
                if (!mState.isWatching()) {
                    setCatchDollImage(false);
                }
                mState.setStatus(GameState.GameStatus.WATCH);
            }
            if (TextUtils.isEmpty(gamingUser.avatar)) {
                cvAvatar.setImageResource(com.fenrorel.agentclient.R.drawable.a0w);
            } else {
                ImageUtil.loadInto(this, gamingUser.avatar, cvAvatar);
            }
            tvPeopleName.setText(gamingUser.nick);
        }
        LogUtil.dx(data);

    }


    /**
     * Opens the keyboard and keeps the input bar above it. A new helper is made per opening, and
     * on close it hides the bar and overlay and re-hides the navigation bar.
     */
    private void showKeyboard(EditText edit) {
        edit.setFocusable(true);
        edit.setFocusableInTouchMode(true);
        edit.requestFocus();
        // The helper reports the keyboard height; the bar moves up by exactly that height without
        // animation.
        softInputHelper = new SoftInputHelper(this);
        softInputHelper.setKeyboardListener(new SoftInputHelper.OnKeyboardListener() {
            @Override
            public void onKeyboard(boolean open, int height) {
                if (open) {
                    //键盘弹出移动内容
                    clChatBottom.animate().translationY(-height).setDuration(0L).start();
                    showView(viewFront);
                } else {
                    //键盘收起移动到原位置
                    clChatBottom.animate().translationY(0).start();
                    hideView(viewFront, clChatBottom);
                    APPUtils.hideNavigationBar(getWindow());
                }
            }
        });
        InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        manager.showSoftInput(edit, InputMethodManager.SHOW_IMPLICIT);
    }


    public void onEventMainThread(RoomReserveIq entity) {
        boolean equals = TextUtils.equals(entity.roomid, room.roomId);
    }

    /**
     * Status notice for this room; it is ignored while the game pad is visible. It resets to IDLE
     * and clears the shared live info if that info points at this room.
     */
    public void onEventMainThread(GameStatusIq entity) {
        if (!TextUtils.equals(entity.roomid, room.roomId)) {
            return;
        }
        if (isBottomPanelVisible()) {
            return;
        }
        mState.setStatus(GameState.GameStatus.IDLE);
        needRelease = false;
        resultPending = false;
        pendingCatch = false;
        final WaWaListInfo old = MyContext.gameState.liveInfo;
        if (old != null && TextUtils.equals(old.getRoomId(), entity.roomid)) {
            MyContext.gameState.clearLiveInfo();
        }
        resetToIdleState();
    }

    /**
     * Hold offer given up or timed out. The machine is always released; code 8110 stops here, 506
     * opens the recharge flow, and other codes add a marker to the hold record.
     */
    public void onEventMainThread(EventTypes.GiveUpKeep giveUpKeep) {
        onGiveUp();
        if (giveUpKeep.code == 8110) {
            return;
        }

        if (506 == giveUpKeep.code) {
            LogUtil.dx("onEventMainThread EventTypes.GiveUpKeep 的放弃");
            handleNoBalance();
        } else {
            // -3 is added after step 3 only when -4 is absent; without step 3, -2 marks a timeout.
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
        dismissResultDialogs();
        try {
            if (SmallBajiDialog.mTimer != null) {
                SmallBajiDialog.mTimer.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        sendBajiLog();
    }

    public void onEventMainThread(EventTypes.SendBajiLog sendNeed) {
        sendBajiLog();
    }

    /**
     * Sends the hold-machine step record. Markers -2, -4, -5 or -6 first show the timeout dialog,
     * which may add -5 before sending.
     */
    private void sendBajiLog() {
        List<Integer> bajiRecord = MyContext.bajiRecord;
        if (bajiRecord == null || bajiRecord.isEmpty()) {
            LogUtil.dx("sendBaJiLog 是空的");
            return;
        }
        if (MyContext.bajiRecord.contains(-2) || MyContext.bajiRecord.contains(-4) || MyContext.bajiRecord
                .contains(-5) || MyContext.bajiRecord.contains(-6)) {
            showOvertimeDialog();
        }
        // Steps are joined with commas, so [1, 2, -2] becomes "1,2,-2".
        StringBuffer bajiLogStr = new StringBuffer();
        for (int i = 0; i < MyContext.bajiRecord.size(); i++) {
            bajiLogStr.append("" + MyContext.bajiRecord.get(i));
            if (i != MyContext.bajiRecord.size() - 1) {
                bajiLogStr.append(",");
            }
        }
        // Without a flow the record is not sent, but it is still cleared below.
        String flowkey = cacheLogFlow;
        if (!TextUtils.isEmpty(flowkey)) {
            App.retrofit.create(DollService.class).sendHoldMachineLog(flowkey, bajiLogStr.toString())
                    .enqueue(new Tcallback<BaseEntity<Data>>() {
                        @Override
                        public void onCallback(BaseEntity<Data> entity, int i) {

                        }

                    }.acceptNullData(true));
        }
        MyContext.bajiRecord.clear();
    }

    /**
     * Timeout dialog for a hold offer. It closes the query dialog and skips while a start click is
     * pending, and the "overtime" tag keeps a second copy from opening.
     */
    private void showOvertimeDialog() {
        DialogFragment qd = bajiQueryDialog;
        if (qd != null) {
            qd.dismissAllowingStateLoss();
        }
        if (mState.isClickStarting()) {
            return;
        }
        bajiResultInfo.tempOrderId.clear();
        sendGameLog(25, "");
        if (getSupportFragmentManager().findFragmentByTag("overtime") == null) {
            MessageDialog.newInstance().setImageSrc(com.fenrorel.agentclient.R.drawable.x9)
                    .setTitle("超过霸机时间")
                    .setMsg("充足金币，快人一步")
                    .setButton("邀请好友", "购买金币")
                    .setOnCancelListener(this::onOvertimeInviteClick)
                    .setOnClickListener(this::onOvertimeBuyClick)
                    .setOnCloseListener(b -> onOvertimeCloseClick(b))
                    .showAllowingLoss(getSupportFragmentManager(), "overtime");
            LogUtil.dx("弹出霸机超时提示弹窗");
        }
        // Adds -5 to the record unless -4 is already there.
        if (!MyContext.bajiRecord.contains(-4)) {
            MyContext.bajiRecord.add(-5);
        }
    }

    private static void onOvertimeCloseClick(View view) {
        LogUtil.dx("霸机超时提示弹窗：点击关闭");
    }

    private void onOvertimeBuyClick(View view) {
        BuyCoinFragment.Open(this);
        LogUtil.dx("霸机超时提示弹窗：点击购买金币");
    }

    private void onOvertimeInviteClick(View view) {
        APPUtils.jumpUrl(this, "app://invitePage");
        LogUtil.dx("霸机超时提示弹窗：点击邀请好友");
    }

    /**
     * Hold-machine success message. It runs once per attempt through bajiDone and updates the
     * balance first.
     */
    public void onEventMainThread(final HoldMachineContent holdMachineContent) {
        // 霸机成功只处理一次
        if (bajiDone) {
            LogUtil.dx("已经霸机成功过了");
            return;
        }
        bajiDone = true;
        App.myAccount.data.amount = holdMachineContent.holdMachine.amount;
        tvYue.setText(APPUtils.showBiCoinNum(App.myAccount.data.amount));
        tvYue2.setLeftText(App.myAccount.data.amount);
        // The success dialog opens only in hold status, when effect is not "false" and time is
        // left.
        if (mState.isAtLeast(GameState.GameStatus.BAJI)) {
            if (TextUtils.equals(holdMachineContent.holdMachine.effect, "false")) {
                return;
            }
            int leftTime = holdMachineContent.holdMachine.leftTime;
            if (leftTime > 0) {
                showBajiSuccessDialog(leftTime);
            }
        }
    }

    /**
     * Plays the bag animation once, then shows the bag and starts the countdown. The listener
     * removes itself, so later calls do not stack listeners. Duration 90 gives 90000 ms, starting
     * at "01:30".
     */
    public void handleFudaiAnimation() {
        aeFudai.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                aeFudai.removeAnimatorListener(this);
                showView(ivFudai, stFdTime);
                cancelFudaiTimer();
                fudaiTimer = new FDTimer(luckyBagInfo.duration * 1000L, 1000);
                fudaiTimer.start();
            }
        });
        aeFudai.playAnimation();
    }

    private void cancelFudaiTimer() {
        if (fudaiTimer != null) {
            fudaiTimer.cancel();
            fudaiTimer = null;
        }
    }

    /**
     * One fast-charge dialog at a time; its dismiss clears the reference.
     */
    private void showFastCharge() {
        if (fastChargeDialog == null) {
            fastChargeDialog = FastChargeDialog.newInstance(purchaseList, fastPurchaseId);
            fastChargeDialog.setOnDismissListening(() -> {
                dismissFastChargeDialog();
            }).showAllowingLoss(getSupportFragmentManager(), null);
        }
    }

    private void dismissFastChargeDialog() {
        fastChargeDialog = null;
    }

    /**
     * Result for the current bag only. During a game only the balance refresh is asked for;
     * otherwise a win dialog with the amount or a fail dialog appears.
     */
    public void onEventMainThread(LuckyBagIq luckyBagIq) {
        if (luckyBagInfo == null) {
            return;
        }
        if (TextUtils.equals(luckyBagInfo.bagId, luckyBagIq.sceneId)) {
            if (isGamePlaying()) {// 正在游戏中
                if (luckyBagIq.isMuted == 1) {
                    EventBus.getDefault().post(MsgEvent.obtain(MyConstants.REFRESH_AMOUNT));
                }
            } else {
                if (luckyBagIq.isMuted == 1) {
                    LuckyBagWinDialog.newInstance(luckyBagIq.amount).showAllowingLoss(getSupportFragmentManager(), null);
                    EventBus.getDefault().post(MsgEvent.obtain(MyConstants.REFRESH_AMOUNT));
                } else {
                    LuckyBagFailDialog.newInstance().showAllowingLoss(getSupportFragmentManager(), null);
                }
            }
        }
    }

    public void onEventMainThread(LuckyBagNoticeIq entity) {
        loadLuckyBag();
    }

    /**
     * Lists lucky-bag winners in chat. The first entry equal to this user's nickname shows in
     * full; every other entry shows its first character plus "***".
     */
    public void onEventMainThread(LuckyBagGlobalIq luckyBagGlobalIq) {

        String[] nicks = luckyBagGlobalIq.req.split(",");
        boolean hasCurNick = false;// 发过一个自己的就够了
        for (int i = 0; i < luckyBagGlobalIq.amount; i++) {
            String nick;
            // hasCurNick limits the full name to one line, so a duplicate nickname is masked like
            // any other.
            if (TextUtils.equals(nicks[i], App.myAccount.data.nick) && !hasCurNick) {
                hasCurNick = true;
                nick = String.format("恭喜%s获得福袋奖励！", App.myAccount.data.nick);
            } else {
                // 其他人匿名显示
                nick = String.format("恭喜%s获得福袋奖励！", nicks[i].charAt(0) + "***");
            }
            addSystemMessage("lucky", nick, "lucky");
        }

    }

    /**
     * Logs type 28, then picks the fast-charge dialog when an offer list was loaded, else the
     * plain recharge dialog.
     */
    final void handleNoBalance() {
        sendGameLog(28, "");
        LogUtil.dx("请求每日充值特惠");
        if (purchaseList == null) {
            showUnbalanceDialog();
        } else {
            showFastCharge();
        }
    }

    /**
     * Prefetches the small hold-offer data at room setup, so showSmallBajiDialog usually needs no
     * request.
     */
    private void loadSmallBajiItem() {
        App.retrofit.create(ServerApi.class).reqSmallBajiItem("Android")
                .enqueue(new Tcallback<BaseEntity<FirstGameWindow.Data>>() {
                    @Override
                    public void onCallback(BaseEntity<FirstGameWindow.Data> entity, int i) {
                        if (i > 0) {
                            bajiWindowData = entity.data;
                        }
                    }
                });
    }

    /**
     * Restores a hold offer after re-entry. With pending order ids and at most 30 s left, it only
     * opens the query dialog; otherwise it shows the offer with 30 s taken off when ids exist.
     */
    private void resumeBajiHold(int holdType, String orderIds, long leftTime) {
        boolean isClear = TextUtils.isEmpty(orderIds);
        bajiResultInfo.bajiOrderId = orderIds;
        if (!TextUtils.isEmpty(orderIds)) {
            List<String> idList = Arrays.asList(orderIds.split(","));
            bajiResultInfo.tempOrderId = new LinkedHashSet<>(idList);
        }
        // Ids "a,b" with leftTime 50 show the offer with 20; with leftTime 25 the query dialog
        // gets 25. Without ids leftTime is used as is.
        boolean needWaitNext = !isClear && leftTime <= 30;
        if (!needWaitNext) {
            bajiResultInfo.shouldWait = true;
            if (!isClear) {
                leftTime -= 30;
            }
            // holdType 536 restores the box offer; any other type restores the small offer.
            if (holdType == 536) {
                showBajiDialog(leftTime);
            } else {
                showSmallBajiDialog(leftTime);
            }
        } else {
            showBajiQueryDialog(leftTime);
        }
    }

    /**
     * Builds the chat adapter. Text messages color the nickname prefix; system, hit and gift rows
     * use fixed templates, and gifts get their own color.
     */
    private void initChatList() {
        messageAdapter = new RecyclerAdapter<Message>(this, com.fenrorel.agentclient.R.layout.ij) {
            // Tapping opens the comment dialog only for another user's text message and only
            // outside a game.
            private void onMessageClick(Message msg, View v) {
                if (mState.isPlaying()) {
                    return;
                }

                if (TextUtils.equals(APPUtils.getUserIdFrom(msg.from), App.myAccount.data.userId)) {//自己的评论跳过
                    return;
                }
                if (TextUtils.equals(msg.type, "system")) {//系统消息跳过
                    return;
                }
                if (!TextUtils.equals(msg.newstype, "text")) {//不是文字评论跳过
                    return;
                }
                ClickCommentDialog.newInstance(msg).showAllowingLoss(getSupportFragmentManager(), "");
            }

            @Override
            protected void convert(BaseViewHolder helper, final Message item) {
                item.body = APPUtils.toDBC(item.body);
                final ShapeText tvMsg = (ShapeText) helper.getView(com.fenrorel.agentclient.R.id.aia);
                String newContent = APPUtils.handUserNick(item.from, item.nick) + "：" + item.body;
                tvMsg.setTextColor(App.mContext.getResources()
                        .getColor(com.fenrorel.agentclient.R.color.s8));
                // The span covers the nickname plus the full-width colon, so len is the nickname
                // length + 1.
                if (TextUtils.equals(item.newstype, "text")) {
                    int len = APPUtils.handUserNick(item.from, item.nick)
                            .length() + 1;
                    SpannableString sp = new SpannableString(newContent);
                    ForegroundColorSpan fcs = new ForegroundColorSpan(-4132353);
                    sp.setSpan(fcs, 0, len, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    tvMsg.setText(sp);
                } else {
                    if (TextUtils.equals(item.newstype, "system")) {
                        newContent = item.nick + "：" + item.body;
                    } else if (TextUtils.equals(item.newstype, "hit")) {
                        newContent = String.format("恭喜%s抓中奖品啦！", APPUtils.handUserNick(item.from, item.nick));
                    } else if (TextUtils.equals(item.newstype, "gift")) {
                        newContent = String.format("感谢%s赠送的礼物！", APPUtils.handUserNick(item.from, item.nick));
                    } else {
                        newContent = item.body;
                    }
                    // Non-text rows use the same color as the nickname span, except gifts.
                    int color = -4132353;
                    if (TextUtils.equals(item.newstype, "gift")) {
                        color = -45216;
                    }
                    tvMsg.setTextColor(color);
                    tvMsg.setText(newContent);
                }
                // 按行数设置圆角
                tvMsg.post(() -> {
                    final int lineCount = tvMsg.getLineCount();
                    float size;
                    if (lineCount == 1) {
                        size = App.mContext.getResources()
                                .getDimension(com.fenrorel.agentclient.R.dimen.qm);
                    } else {
                        size = App.mContext.getResources()
                                .getDimension(com.fenrorel.agentclient.R.dimen.z1);
                    }
                    tvMsg.setRadius(size);
                });
                // The click uses the bound item, so a reused row opens the message it shows now.
                helper.setOnClickListener(com.fenrorel.agentclient.R.id.aia, v -> onMessageClick(item, v));
            }
        };
        rvChat.setLayoutManager(new MyLinearLayoutManager(this));
        rvChat.setAdapter(messageAdapter);
        // The warm tip comes first, then the welcome footer.
        addWarmTip();
        sendWelcomeMessage();
    }

    /**
     * Applies the release reply outside a game. It brings the chat back, then sets WATCH when
     * others are queued (subscribeNum > 0), else IDLE with the ready button.
     */
    private void applyGiveUpResult(GiveUpKeepEntity entity) {

        if (mState.isPlaying()) {
            return;
        }
        resultPending = false;
        needRelease = false;
        if (!chatVisible) {
            tvOpenMsg.performClick();
        }
        if (entity != null) {
            if (entity.subscribeNum > 0) {
                setCatchDollImage(false);
                mState.setStatus(GameState.GameStatus.WATCH);
            } else {
                setCatchDollImage(true);
                mState.setStatus(GameState.GameStatus.IDLE);
            }
        }
        setControlsMode(true);
        toggleGamingPanel(false);

    }

    /**
     * Releases the machine after leaving the channel. If the anchor is offline the room closes
     * instead; noNeedReq true fires the release without waiting, false applies the reply.
     */
    private void handleGiveUp(boolean noNeedReq) {
        leaveLiveChannel();
        bajiResultInfo.tempOrderId.clear();
        if (anchorOffline) {
            mState.setStatus(GameState.GameStatus.IDLE);
            ToastUtil.show("主播已下播，直播已结束");
            finish();
            return;
        }
        if (noNeedReq) {
            sendGiveUp();
        } else {
            App.retrofit.create(DollService.class).giveUp(room.machineId)
                    .enqueue(new Tcallback<BaseEntity<GiveUpKeepEntity>>() {
                        @Override
                        public void onCallback(BaseEntity<GiveUpKeepEntity> entity, int i) {
                            if (i > 0) {
                                applyGiveUpResult(entity.data);
                            }
                        }
                    }.acceptNullData(true).showToast(false));
        }
    }

    private void sendGiveUp() {
        App.retrofit.create(DollService.class).giveUp(room.machineId).enqueue(new com.talrera.compose.net.Tcallback<BaseEntity<GiveUpKeepEntity>>() {
            @Override
            public void onCallback(BaseEntity<GiveUpKeepEntity> entity, int i) {
            }
        }.acceptNullData(true).showToast(false));
    }

    /**
     * Catch-fail popup ad; only the first popup item is shown.
     */
    private void loadRoomAd() {
        App.retrofit.create(DollService.class)
                .reqAdService("ly", AdLiteral.Position.Room.ordinal(), AdLiteral.Scene.CatchFail.ordinal(), room.roomId)
                .enqueue(new Tcallback<BaseEntity<AdServiceInfo>>() {
                    @Override
                    public void onCallback(BaseEntity<AdServiceInfo> entity, int i) {
                        if (i > 0) {
                            List<AdServiceInfo.AdServiceInnerInfo> popupList = entity.data.popUpList;
                            if (popupList == null || popupList.isEmpty()) {
                                return;
                            }
                            AdServiceInfo.AdServiceInnerInfo info = popupList.get(0);
                            AddWxWelfareDialog dialog = AddWxWelfareDialog.newInstance(info);
                            dialog.showAllowingLoss(getSupportFragmentManager(), "roomAd");
                        }
                    }
                });
    }

    /**
     * The release path that waits for the server reply.
     */
    private void onGiveUp() {
        handleGiveUp(false);
    }

    /**
     * Sets the notice text and counts its lines after layout; with no notice the bar stays hidden.
     */
    private void showAnnounce() {
        String notice = room.userAddrNotice;
        if (!TextUtils.isEmpty(notice)) {
            tvAnnounce.setText(notice);
            tvAnnounce.post(() -> updateAnnounceLines());
        } else {
            toggleAddressBar(false);
        }
    }

    /**
     * The expand button shows only for notices longer than two lines, and the bar shows only
     * outside a game.
     */
    private void updateAnnounceLines() {
        int lines = tvAnnounce.getTextView()
                .getLineCount();
        if (lines <= 1) {
            hideView(ivAddressButton, ivAddressPress);
        } else if (lines == 2) {
            hideView(ivAddressButton, ivAddressPress);
        } else {
            showView(ivAddressButton, ivAddressPress);
        }
        toggleAddressBar(!mState.isPlaying());
    }

    /**
     * Same tag rule as the address bar: the first show stores true, and a false tag from the close
     * button keeps the banner hidden.
     */
    private void toggleWelfareBanner(boolean display) {
        if (display && floatAd != null) {
            Object tag = clWelfare.getTag();
            if (tag == null || !(tag instanceof Boolean)) {
                showView(clWelfare);
                clWelfare.setTag(true);
            } else if ((boolean) tag) {
                showView(clWelfare);
            }
        } else {
            hideView(clWelfare);
        }
    }

    /**
     * Records the release time and button for onTouch's 10 ms repeat filter, then sends
     * ButtonRelease.
     */
    private void onTouchRelease(View view) {
        lastTouchTime = SystemClock.elapsedRealtime();
        lastTouchViewId = view.getId();
        setViewPressed(view, MotionEvent.ACTION_UP);
        control("ButtonRelease");
    }

    /**
     * Polls the result over HTTP. The flow comes from the argument, else from shared state, and
     * "0" means the game already ended.
     */
    private void queryGameResult(String flowSpec) {
        String flowKey = flowSpec;
        if (TextUtils.isEmpty(flowKey)) {
            flowKey = mState.getFlowKey(mState.gameInfo);
        }
        if (this.mState != null && !TextUtils.isEmpty(flowKey)) {
            if (TextUtils.equals(flowKey, "0")) {
                LogUtil.dx("当前这一局已经结束了,无需查询结果");
                return;
            }
            String finalFlowKey = flowKey;
            App.retrofit.create(DollService.class).reqGameResult(flowKey).enqueue(new Tcallback<BaseEntity<ResultInfo>>() {
                @Override
                public void onCallback(BaseEntity<ResultInfo> entity, int i) {
                    if (entity == null) {
                        return;
                    }

                    // A non-negative result becomes a synthetic GameResultIq for this user and is
                    // passed to the IM handler, so both sources take one path.
                    if (i > 0 && entity.data.result >= 0) {
                        LogUtil.dx("http已请求到结果:" + finalFlowKey);
                        GameResultIq iq = new GameResultIq();
                        iq.flow = finalFlowKey;
                        GameResultIq.Hit hit = new GameResultIq.Hit();
                        iq.hit = hit;
                        EnterRoomInfo.RoomInfo roomInfo = infos.roomInfo;
                        hit.dollname = roomInfo.name;
                        hit.dollicon = entity.data.dollIcon;
                        Data data = App.myAccount.data;
                        hit.nick = data.nick;
                        hit.avatar = data.avatar;
                        hit.userid = data.userId;
                        hit.catchType = entity.data.catchType;
                        // result > 0 is a win. result 2 also sets tradingCatch 1, which
                        // showResultDialog2 counts as a forced win; result 0 is a loss.
                        hit.ret = entity.data.result > 0;
                        hit.roomid = roomInfo.roomId;
                        hit.dollId = roomInfo.dollId;

                        iq.leftTime = entity.data.leftTime;
                        hit.resultCode = entity.data.resultCode;
                        GameStartSendIq.GuaranteeCatch gc = new GameStartSendIq.GuaranteeCatch();
                        iq.guaranteeCatch = gc;
                        gc.currentTradingValue = "";
                        gc.totalTradingValue = "";

                        gc.tradingCatch = entity.data.result == 2 ? 1 : 0;
                        iq.hit.catchId = entity.data.catchId;

                        LogUtil.dx("请求结果成功，发送手动发送IM：" + iq);
                        WawaLiveAgoraActivity.this.onEventMainThread(iq);
                    } else {
                        // A negative or failed answer polls again after 3 s, at most 20 times
                        // after finishCatch reset the count.
                        if (catchRetryCount++ < 20) {
                            timerHandler.sendEmptyMessageDelayed(1000, 3000);
                        }
                    }
                }
            }.showToast(false));
        }
    }

    /**
     * Starts this screen with the room payload that initData reads from the "info" extra.
     */
    public static void start(Context context, EnterRoomInfo infos) {
        Intent intent = new Intent(context, WawaLiveAgoraActivity.class);
        intent.putExtra("info", infos);
        context.startActivity(intent);
    }

    /**
     * Doll-change dialog. It clears shared live info, marks the change for reportOutRoom, replaces
     * any change notice dialog, and keeps nextUserDialog until it is dismissed.
     */
    final void showDollChangeDialog() {
        MyContext.gameState.clearLiveInfo();
        MyContext.gameState.hasReceiveChangeDollIq = true;
        DialogFragment dia = nextDollChangeDialog;
        if (dia != null) {
            dia.dismissAllowingStateLoss();
        }
        nextUserDialog = showReserveCannotPlayDialog(null, true, true);
        nextUserDialog.setOnDismissListening(new ExposedDialogFragment.OnDismiss() {
            @Override
            public void OnDismiss() {
                nextUserDialog = null;
            }
        });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // infos is restored before super.onCreate runs. On re-creation, IM restarts and an event
        // closes the WeChat entry one second later.
        if (savedInstanceState != null && savedInstanceState.getSerializable("info") != null) {
            infos = (EnterRoomInfo) savedInstanceState.getSerializable("info");
            MyContext.gameState.roomId = infos.roomInfo.roomId;
            MyContext.gameState.dollId = infos.roomInfo.dollId;
            App.myAccount = (Account) savedInstanceState.getSerializable("Account");
            LogService.writeLogx("channel 直播间页面被重建,开始恢复页面");
            com.talrera.repository.AppExecutors.mainThread().post(new Runnable() {
                @Override
                public void run() {
                    EventBus.getDefault().post(MsgEvent.obtain(MyConstants.EVENT_CLOSE_WX_ENTRY));
                    ComposeManager.restartIM(QuietLoginRunner.lock);
                }
            }, 1000L);
        } else {
            infos = (EnterRoomInfo) getIntent().getSerializableExtra("info");
        }
        super.onCreate(savedInstanceState);
    }

    /**
     * Tears down playback, reports leaving, clears window flags and stops the speed display, then
     * sends the stay analytics event.
     */
    @Override
    protected void onDestroy() {
        destroyLive();
        reportOutRoom();
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        if (netWorkSpeedUtils != null) {
            netWorkSpeedUtils.stopCheckNetSpeed();
        }
        try {
            Map<String, Object> params = new HashMap<>();
            params.put("goods_id", infos.roomInfo.dollId);
            params.put("goods_name", infos.roomInfo.name);
            params.put("machine_id", infos.roomInfo.machineId);
            params.put("unit_price", infos.roomInfo.price);
            params.put("event_unit", "金币");
            // Stay time in seconds from enterTime.
            params.put("event_duration", (System.currentTimeMillis() - enterTime) / 1000L);
            APPUtils.eventPoint("gaming_leave", params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * Shared events: regained network resumes playback after a loss, style selection marks the
     * success dialog done, one event clears the cached hold-offer data, and a refresh request
     * reloads the balance.
     */
    @Override
    public void onEventMainThread(MsgEvent event) {
        int what = event.what;
        if (what == MyConstants.EVENT_NetWork_Change) {
            Boolean connected = (Boolean) event.obj;
            // connected is unboxed, so the event must carry a Boolean.
            if (networkLost && connected) {
                enableVideoPlay(false);
            }
            networkLost = !connected;
        } else if (what == MyConstants.EVENT_SELECT_FINISH) {
            if (successDialog != null) {
                resultDialogWaiting = true;
            }
        } else if (what == MyConstants.EVENT_CUCHONG_BAJI_SUCCESS) {
            bajiWindowData = null;
        } else if (what == MyConstants.REFRESH_AMOUNT) {
            reloadLeBi();
        }
    }

    /**
     * Intents with "open" set are ignored; other intents switch to the room they carry.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        boolean isDebugPush = intent.getBooleanExtra("open", false);
        if (isDebugPush) return;
        EnterRoomInfo tempInfo = (EnterRoomInfo) intent.getSerializableExtra("info");
        onRoomChanged(tempInfo);
        LogService.writeLogx("onNewIntent.dollId:" + (tempInfo == null ? "" : tempInfo.roomInfo.dollId));
    }

    /**
     * Switches to a new room inside this activity. It resets status, flags and the gift queue,
     * hides the preview, restarts the stream, and reloads play type, offers, ads and the lucky
     * bag.
     */
    private void onRoomChanged(EnterRoomInfo newInfo) {
        if (newInfo == null) {
            return;
        }
        mState.setStatus(GameState.GameStatus.IDLE);
        infos = newInfo;
        room = newInfo.roomInfo;
        shutUp = false;
        joinedChannel = false;
        hasWon = false;
        roomLoaded = false;
        pendingCatch = false;
        resultPending = false;
        bajiDone = false;
        giftQueue.clear();
        isVideoRoom = room.videoType == 2;
        hideView(preview);//进入新房间的时候隐藏预览图
        switchStream(false);
        loadPlayType();
        loadRoomExtras();
    }

    /**
     * During a game a confirm dialog appears: its cancel listener drops the claw and exits, and
     * its click and close listeners only log. Outside a game the room closes at once.
     */
    @Override
    public void onBackPressed() {
        Log.i("leaveRoom", "点击叉叉-onBackPressed：");
        if (MyContext.gameState.isPlaying()) {
            messageDialog = MessageDialog.newCleanIns().setTitle("确定退出？")
                    .setMsg("游戏中退出，会直接下抓哦！")
                    .setButton("退出", "取消")
                    .setOnClickListener(this::onExitGameCancel)
                    .setOnCancelListener(this::onExitGameConfirm)
                    .setOnCloseListener(this::onExitGameClose);
            messageDialog.show(getSupportFragmentManager(), "");
            LogService.writeLog(this, "弹出游戏中退出房间提示弹窗");
        } else {
            finish();
        }
    }

    /**
     * Fetches the coin balance and repaints through the Account handler.
     */
    private void reloadLeBi() {
        App.retrofit.create(DollService.class).getMyLeBi()
                .enqueue(new Tcallback<BaseEntity<MyLeBiBean.Data>>() {
                    @Override
                    public void onCallback(BaseEntity<MyLeBiBean.Data> entity, int i) {
                        if (i > 0) {
                            App.myAccount.data.amount = entity.data.getCoin();
                            WawaLiveAgoraActivity.this.onEventMainThread(App.myAccount);
                        }
                    }
                });
    }

    private void removeStartTask() {
        App.restartGameRunner.removeTask(playTimeoutTask);
    }

    public void setLuckyBagHasJoin() {
        if (luckyBagInfo != null) {
            luckyBagInfo.join = 1;
        }
    }

    /**
     * Loads the room's play type, then checks the first-time guide for it.
     */
    private void loadPlayType() {
        App.retrofit.create(DollService.class).reqPlayType(room.roomId)
                .enqueue(new Tcallback<BaseEntity<PlayTypeEntity>>() {
                    @Override
                    public void onCallback(BaseEntity<PlayTypeEntity> entity, int i) {
                        if (i > 0) {
                            playType = entity.data;
                            loadPlayGuideAsync();
                        }
                    }
                });
    }

    /**
     * The guide lookup touches the database, so it runs on the disk IO executor.
     */
    private void loadPlayGuideAsync() {
        com.talrera.repository.AppExecutors.diskIO().execute(() -> loadPlayGuide());
    }

    /**
     * Runs on the disk IO executor. If the guide was already shown for this user and play type,
     * 2045 continues room setup; otherwise the guide opens on the main thread and is recorded.
     */
    private void loadPlayGuide() {
        PlayGuide playGuide = AppDatabase.getInstance(App.mContext).playGuideDao().getUserPlayRoom(Account.curUid(), playType.playTypeId);
        if (playGuide != null && playGuide.playShow != 0) {
            onEventMainThread(Integer.valueOf(2045));
        } else {
            // Shown on the main thread. If a game is running, nothing is shown or saved, so the
            // guide can appear on a later visit.
            handler.post(() -> {
                if (mState.isPlaying())
                    return;
                if (playType != null && !TextUtils.isEmpty(playType.bigGuideImg) &&
                        !TextUtils.isEmpty(playType.smallGuideImg)) {
                    PlayRoomGuideDialog.newInstance(playType).showAllowingLoss(getSupportFragmentManager(), null);
                } else {
                    Intent intent = new Intent(this, WawaRoomGuideActivity.class);
                    intent.putExtra("type", 2);
                    startActivity(intent);
                }
                // The shown state is saved on the disk IO executor after the guide opens.
                com.talrera.repository.AppExecutors.diskIO().execute(() -> saveRoomGuide(playGuide));
            });
        }
    }

    /**
     * Saves the guide as shown for this user and play type: insert on first sight, update when a
     * record exists.
     */
    private void saveRoomGuide(PlayGuide playGuide) {
        PlayGuide guide = new PlayGuide();
        guide.userId = Account.curUid();
        guide.playShow = 1;
        guide.playTypeId = playType.playTypeId;
        if (playGuide == null) {
            AppDatabase.getInstance(App.mContext).playGuideDao().insert(guide);
        } else {
            AppDatabase.getInstance(App.mContext).playGuideDao().update(guide);
        }
    }

    /**
     * Page ad for this room; the first float item fills the welfare banner, and an empty list
     * hides it.
     */
    private void reqAdService() {
        App.retrofit.create(DollService.class)
                .reqAdService("ly", AdLiteral.Position.Room.ordinal(), AdLiteral.Scene.Page.ordinal(), room.roomId)
                .enqueue(new Tcallback<BaseEntity<AdServiceInfo>>() {
                    @Override
                    public void onCallback(BaseEntity<AdServiceInfo> entity, int i) {
                        if (i > 0) {
                            List<AdServiceInfo.AdServiceInnerInfo> floatList = entity.data.floatList;
                            if (floatList != null && !floatList.isEmpty()) {
                                floatAd = floatList.get(0);
                                showView(clWelfare);
                                ImageUtil.loadInto(WawaLiveAgoraActivity.this, floatAd.adImage, ivWelfare);
                                tvWelfareTop.setText(floatAd.topTitle);
                                tvWelfareBottom.setText(floatAd.topSubtitle);
                            } else {
                                hideView(clWelfare);
                            }

                        }
                    }
                });
    }

    /**
     * Integer events can come from the disk IO thread (loadPlayGuide), so they are re-dispatched
     * on the main executor.
     */
    public void onEventMainThread(Integer dataEvent) {
        com.talrera.repository.AppExecutors.mainThread().execute(() -> handleDelayedEvent(dataEvent));
    }

    /**
     * 1004 reloads the room; 2045 shows the permission tip and applies room data.
     */
    private void handleDelayedEvent(Integer dataEvent) {
        if (dataEvent.intValue() == 1004) {
            reloadRoomInfo();
        } else if (dataEvent.intValue() == 2045) {
            showPermissionTip();
            applyRoomInfo();
        }
    }

    /**
     * Re-enters the room on the server. videoType 1 or 2 stays here and applies the data; other
     * types open WaWaLiveRoomActivity. Code 1317 is excluded from default handling and gets its
     * own dialog.
     */
    private void reloadRoomInfo() {
        if (infos != null) {
            enterTime = SystemClock.elapsedRealtime();
            MyContext.gameState.roomId = room.roomId;
            MyContext.gameState.dollId = room.dollId;
            List<Integer> ignore = new ArrayList<>();
            ignore.add(1317);
            App.retrofit.create(DollService.class)
                    .reqEnterRoom(infos.roomInfo.dollId, infos.roomInfo.roomId)
                    .enqueue(new com.talrera.compose.net.Tcallback<BaseEntity<EnterRoomInfo>>() {
                        @Override
                        public void onCallback(BaseEntity<EnterRoomInfo> entity, int i) {
                            if (i > 0) {
                                if (entity.data.roomInfo.videoType != 1 && entity.data
                                        .roomInfo.videoType != 2) {
                                    Intent intent = new Intent(WawaLiveAgoraActivity.this, WaWaLiveRoomActivity
                                            .class);
                                    intent.putExtra("info", entity.data);
                                    WawaLiveAgoraActivity.this.startActivity(intent);
                                } else {
                                    WawaLiveAgoraActivity.this.infos = entity.data;
                                    WawaLiveAgoraActivity.this.applyRoomInfo();
                                }
                            } else {
                                if (entity != null && entity.code == 1317) {
                                    showReserveCannotPlayDialog(null, true, true);
                                    EventBus.getDefault()
                                            .post(MsgEvent.obtain(MyConstants.EVENT_MAIN_FLUSH_ONLY_CURRENT));
                                }
                            }
                        }

                    }.setIgnoreCode(ignore));
        }
    }

    /**
     * Shares the prepared poster as a bitmap at most 750 px wide, keeping its ratio; nothing
     * happens until shareImageTask has finished.
     */
    public void shareRoom() {
        if (shareView == null) {
            return;
        }
        int measuredWidth = shareView.getMeasuredWidth();
        int measuredHeight = shareView.getMeasuredHeight();
        // 保持一样的比例缩放
        int width = Math.min(measuredWidth, 750);
        // Example: 1080 x 1920 gives width 750 and height 1920 * 750 / 1080 = 1333 after integer
        // division, drawn at scale 750 / 1080.
        int height = measuredHeight * width / measuredWidth;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        float s = 1;
        if (width != measuredWidth) {
            s = width / (float) measuredWidth;
        }
        canvas.scale(s, s);
        shareView.draw(canvas);
        ShareDialog.newInstance(this, bitmap).setDollId(infos.roomInfo.dollId)
                .show(getSupportFragmentManager(), "");
    }

    /**
     * Room setup after initData. The shared state goes to IDLE, the room type is set, then players
     * and lists are set up and offers loaded; taps on the video go to the like gesture.
     */
    private void initRoomState() {
        mState = MyContext.gameState;
        mState.setStatus(GameState.GameStatus.IDLE);
        room = infos.roomInfo;
        isVideoRoom = room.videoType == 2;
        initAudioAndList();
        loadRoomExtras();
        adjustToolbarHeight();
        gestureDetector = new GestureDetector(this
                , new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                LogUtil.d("腾讯直播：触发了点赞");
                clVideo.addFullLikeView(e.getX(), e.getY());
                onLikeTapped();
                return super.onSingleTapUp(e);
            }
        });
        clVideo.setOnTouchListener((v, event) -> onTouchVideo(v, event));
    }

    /**
     * The spacer matches the status bar height.
     */
    private void adjustToolbarHeight() {
        vToolbar.getLayoutParams().height = StatusBarUtil.getStatusBarHeight();
    }

    /**
     * Consumes every touch so single taps reach gestureDetector.
     */
    private boolean onTouchVideo(View view, MotionEvent motionEvent) {
        gestureDetector.onTouchEvent(motionEvent);
        return true;
    }

    private void addLikeView() {
        likeView.addLikeView();
    }

    /**
     * Adds a heart and counts the tap. Taps under 1 s apart add to the batch, and each tap
     * restarts the 1 s timer, so taps at 0, 400 and 900 ms send 3 at about 1900 ms.
     */
    private void onLikeTapped() {
        if (likeView != null) {
            likeView.addLikeView();
        }
        long curTime = System.currentTimeMillis();
        if (curTime - lastLikeTime > 1000) {
            likeCount = 1;
        } else {
            likeCount++;
        }
        startLikeTimer();
        lastLikeTime = curTime;
    }

    /**
     * mainPlayer renders into txVideoView, retries up to 20 reconnections and keeps the last
     * frame. Its callbacks leave the cover alone while a video-room game is on.
     */
    private void initPlayers() {
        mainPlayer = new V2TXLivePlayerImpl(this);
        mainPlayer.setObserver(new V2TXLivePlayerObserver() {
            @Override
            public void onVideoPlaying(V2TXLivePlayer player, boolean firstPlay, Bundle extraInfo) {
                super.onVideoPlaying(player, firstPlay, extraInfo);
                if (isVideoRoom && mState.isPlaying()) {
                    return;
                }
                hideView(preview, ivLoading, tvLoading);
            }

            @Override
            public void onVideoLoading(V2TXLivePlayer player, Bundle extraInfo) {
                super.onVideoLoading(player, extraInfo);
                if (isVideoRoom && mState.isPlaying()) {
                    return;
                }
                tvLoading.setText(loadingTexts[1]);
                showView(preview, ivLoading, tvLoading);
            }

            @Override
            public void onError(V2TXLivePlayer player, int code, String msg, Bundle extraInfo) {
                super.onError(player, code, msg, extraInfo);
                if (isVideoRoom && mState.isPlaying()) {
                    return;
                }
                LogUtil.dx("腾讯播放器：视频播放失败" + code);
                tvLoading.setText(loadingTexts[2]);
                showView(preview, ivLoading, tvLoading);
            }
        });
        mainPlayer.setProperty("maxNumberOfReconnection", 20);
        mainPlayer.setProperty("clearLastImage", false);
        mainPlayer.setRenderView(txVideoView);
        // Audio rooms get a second player for the machine audio, drawn into the off-screen
        // audioWatch.
        if (!isVideoRoom) {
            audioPlayer = new V2TXLivePlayerImpl(this);
            audioPlayer.setObserver(new V2TXLivePlayerObserver() {
                @Override
                public void onAudioPlaying(V2TXLivePlayer player, boolean firstPlay, Bundle extraInfo) {
                    super.onAudioPlaying(player, firstPlay, extraInfo);
                    LogUtil.dx("腾讯直播：观众拉取音频流成功");
                }
            });
            audioPlayer.setProperty("maxNumberOfReconnection", 20);
            audioPlayer.setRenderView(audioWatch);
        }
    }

    @Override
    protected int getContentView() {
        return com.fenrorel.agentclient.R.layout.b5;
    }

    /**
     * Starts the live manager and keeps the screen on. infos is read from the intent again, and
     * the screen closes without it.
     */
    @Override
    protected void initData() {
        TencentLiveManager.getInstance().init(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        App.cleanWaWaRoom(GameState.RoomType.AGROA_LIVE);
        infos = (EnterRoomInfo) getIntent().getSerializableExtra("info");
        if (infos == null) {
            finish();
            return;
        }
        initRoomState();
    }

    /**
     * Schedules one report 1 s out. The TimerTask runs on the Timer thread and hands the count to
     * timerHandler as message 1 with arg1.
     */
    private void startLikeTimer() {
        cancelLikeTimer();
        likeTimerTask = new TimerTask() {
            @Override
            public void run() {
                android.os.Message msg = android.os.Message.obtain();
                msg.what = 1;
                msg.arg1 = likeCount;
                timerHandler.sendMessage(msg);
            }
        };
        likeTimer = new Timer();
        likeTimer.schedule(likeTimerTask, 1000);
    }

}
