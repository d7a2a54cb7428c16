package com.talrera.module.wawajiLive;
import android.media.MediaPlayer;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.ExposedDialogFragment;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.fenrorel.agentclient.R;
import com.talrera.bean.BajiResultInfo;
import com.talrera.bean.PurchaseEntity;
import com.talrera.bean.im.Message;
import com.talrera.bean.live.GameResultIq;
import com.talrera.bean.live.PlayTypeEntity;
import com.talrera.bean.live.StartNoticeIq;
import com.talrera.bean.other.AudienceBaseInfo;
import com.talrera.bean.other.EnterRoomInfo;
import com.talrera.bean.other.FlipCardInfo;
import com.talrera.bean.other.WaWaListInfo;
import com.talrera.compose.bean.TRTCStatistics;
import com.talrera.compose.main.ComposeManager;
import com.talrera.compose.util.PingManager;
import com.talrera.module.app.App;
import com.talrera.module.base.BaseFragment;
import com.talrera.module.coin.FastChargeDialog;
import com.talrera.module.coin.buycoin.ShowBoxBuyDialog;
import com.talrera.module.common.MessageDialog;
import com.talrera.module.common.adapter.RecyclerAdapter;
import com.talrera.module.dialog.IdleRecommendDialog;
import com.talrera.module.fanshang.FanShangCatchDialog;
import com.talrera.module.fanshang.FanShangDialog;
import com.talrera.module.flipCard.FlipCardDialog;
import com.talrera.module.flipCard.FlipCardResultV2Dialog;
import com.talrera.module.guaka.InputCardAgainDialog;
import com.talrera.module.guaka.InputCardDialog;
import com.talrera.module.joystick.GameControlView;
import com.talrera.module.luckBag.LuckBagSuccessDialog;
import com.talrera.module.pictureResult.PictureCatchDialog;
import com.talrera.module.pictureResult.PictureSureDialog;
import com.talrera.module.tencent.MyTRTCListener;
import com.talrera.net.FirstGameWindow;
import com.talrera.repository.AppExecutors;
import com.talrera.util.APPUtils;
import com.talrera.util.LogUtil;
import com.talrera.util.image.ImageUtil;
import com.talrera.view.CircleClock;
import com.talrera.view.CusImageView;
import com.talrera.view.CustomPopWindow;
import com.talrera.view.ExpandTextView;
import com.talrera.view.ShapeText;
import com.talrera.view.ShapeView;
import com.talrera.view.SoftInputHelper;
import com.talrera.view.WelfareOfficerView;
import com.talrera.view.dialog.EasyDialog;
import com.talrera.view.dialog.ITwoBtnClick2Listener;
import com.talrera.view.dialog.SuccessFailNewDialog;
import com.talrera.view.dialog.handledialog.ITwoBtnClickListener;
import com.tencent.live2.V2TXLivePlayer;
import com.tencent.mmkv.MMKV;
import com.tencent.rtmp.ui.TXCloudVideoView;
import de.hdodenhof.circleimageview.CircleImageView;
import java.util.ArrayList;
import java.util.List;

/**
 * This fragment runs the live room. It handles playback, the game countdown, result dialogs and
 * timed main-thread messages that are dispatched by id.
 */
public class WaWaFragment extends BaseFragment<IWawaMVP.Model, WawaPresenter> implements ITwoBtnClick2Listener,
        ITwoBtnClickListener, MyTRTCListener {

    /**
     * This timer drives the in-game countdown label and ends the catch when it runs out.
     */
    class PlayTimer extends CountDownTimer {
        public PlayTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates the remaining time, for example 29999 ms shows as "29S".
            String s = millisUntilFinished / 1000L + "S";
            rlBottom2.getTvTime().setText(s);
            LogUtil.dx("游戏中，倒计时：" + s);
        }

        @Override
        public void onFinish() {
            // The countdown ran out, so the catch is finished with true.
            finishCatch(true);
        }
    }

    /**
     * This enum selects the video path. The constructor starts every room as TRTC.
     */
    private enum RoomType {
        TRTC, Self
    }

    /**
     * These fields are static, so their values are shared by all instances and survive when a
     * fragment is recreated.
     */
    public static List<PurchaseEntity> data;
    public static boolean hasReciveBajiIq;
    private CountDownTimer countDownTimer;
    private MessageDialog messageDialog;
    private MediaPlayer bgMusicPlayer;
    private InputCardDialog inputCardDialog;
    private MediaPlayer effectPlayer;
    private int counter;
    private SuccessFailNewDialog successDialog;
    private boolean chatHidden;
    private SuccessFailNewDialog failDialog;
    private InputCardAgainDialog inputCardAgainDialog;
    private boolean isSoundOn;
    private LuckBagSuccessDialog luckBagDialog;
    private PictureCatchDialog pictureCatchDialog;
    private PictureSureDialog pictureSureDialog;
    private AppealDialog appealDialog;
    private boolean muted;
    private IdleRecommendDialog idleDialog;//闲置推荐页面
    private FirstGameWindow.Data firstGameData;
    private FanShangDialog fanShangDialog;
    private Message lastMessage;
    private FlipCardInfo flipCardInfo;
    private FlipCardDialog flipCardDialog;
    private MessageDialog tipDialog;
    int pendingCount;
    private FanShangCatchDialog fanShangCatchDialog;
    private View qrCodeView;
    private boolean dollChanged;
    private String curFlow;
    private RecyclerAdapter chatAdapter;
    @BindView(R.id.cn)
    @Nullable
    public ConstraintLayout baoClipWindow;
    public String cacheLogFlow;
    @BindView(R.id.f5)
    @Nullable
    CardView cdLive;
    @BindView(R.id.fu)
    CusImageView chipImg;
    @BindView(R.id.g5)
    CusImageView civDollPlaying;
    @BindView(R.id.g6)
    @Nullable
    ImageView civImg;
    @BindView(R.id.g8)
    ConstraintLayout clAddress;
    @BindView(R.id.gc)
    @Nullable
    ConstraintLayout clBottom;
    @BindView(R.id.gg)
    @Nullable
    ConstraintLayout clChatBottom;
    @BindView(R.id.gi)
    ConstraintLayout clChip;
    @BindView(R.id.he)
    @Nullable
    ConstraintLayout clPeople;
    @BindView(R.id.hf)
    @Nullable
    ConstraintLayout clPeopleInfo;
    @BindView(R.id.hs)
    WelfareOfficerView clWelfare;
    @BindView(R.id.i0)
    ConstraintLayout clockFrame;
    @BindView(R.id.jl)
    @Nullable
    CircleImageView cvAvatar;
    @BindView(R.id.kn)
    @Nullable
    DrawerLayout drawer;
    @BindView(R.id.kw)
    @Nullable
    EditText editMessage;
    public List<PurchaseEntity> fastAmount;
    public FlipCardResultV2Dialog flipCardResultDialog;
    private AudienceAdapter audienceAdapter;
    private CatchLayoutFragment catchLayoutFragment;
    public EnterRoomInfo infos;
    public boolean isResume;
    @BindView(R.id.pg)
    ImageView ivAddressButton;
    @BindView(R.id.pi)
    View ivAddressPress;
    @BindView(R.id.pj)
    ImageView ivAddressTip;
    @BindView(R.id.pq)
    @Nullable
    ImageView ivApply;
    @BindView(R.id.q7)
    @Nullable
    ImageView ivBottom;
    @BindView(R.id.qa)
    @Nullable
    ImageView ivBuyLebi;
    @BindView(R.id.qb)
    @Nullable
    ImageView ivCamera;
    @BindView(R.id.qi)
    ImageView ivChip;
    @BindView(R.id.qu)
    @Nullable
    ImageView ivCollection;
    @BindView(R.id.r9)
    @Nullable
    ImageView ivDianpian;
    @BindView(R.id.rd)
    @Nullable
    ImageView ivDollShousuo;
    @BindView(R.id.rk)
    @Nullable
    ImageView ivEndGame;
    @BindView(R.id.s0)
    public ImageView ivHighlight;
    @BindView(R.id.s6)
    @Nullable
    ImageView ivJiantou;
    @BindView(R.id.s_)
    @Nullable
    ImageView ivLeft;
    @BindView(R.id.sf)
    ImageView ivLock;
    @BindView(R.id.sl)
    @Nullable
    ImageView ivMenuDown;
    @BindView(R.id.so)
    @Nullable
    ImageView ivMusic;
    @BindView(R.id.t0)
    ImageView ivPlayRule;
    @BindView(R.id.t3)
    ImageView ivQipao;
    @BindView(R.id.t7)
    @Nullable
    ImageView ivReadyGo;
    @BindView(R.id.tb)
    @Nullable
    ImageView ivRight;
    @BindView(R.id.te)
    @Nullable
    ImageView ivRun;
    @BindView(R.id.u9)
    @Nullable
    ImageView ivTutorial;
    @BindView(R.id.u_)
    @Nullable
    ImageView ivUp;
    @BindView(R.id.ud)
    @Nullable
    ImageView ivVip;
    @BindView(R.id.un)
    ImageView ivYgChange;
    @BindView(R.id.ur)
    ImageView ivYgSwitch;
    @BindView(R.id.us)
    @Nullable
    ImageView ivZkName;
    private WaWaLiveRoomActivity liveRoomActivity;
    private PlayTypeEntity playType;
    private MessageDialog catchTipDialog;
    @BindView(R.id.vw)
    @Nullable
    ConstraintLayout llBottom1;
    @BindView(R.id.xd)
    LottieAnimationView lottieChip;
    @BindView(R.id.xe)
    LottieAnimationView lottieChipStar;
    @BindView(R.id.xf)
    @Nullable
    LottieAnimationView lottieGame;
    @BindView(R.id.xi)
    LottieAnimationView lottieQipao;
    private boolean isStarting;
    private int[] chipImgPos;
    public GameState mState;
    @BindView(R.id.yg)
    @Nullable
    TextView mixNumInfo;
    boolean networkBusy;
    private int[] chipTargetPos;
    CustomPopWindow popWindow;
    private String cachedFlow;
    @BindView(R.id.a16)
    @Nullable
    ImageView preview;
    @BindView(R.id.a1e)
    @Nullable
    public TextView progressText;
    MessageDialog hintDialog;
    private BajiQueryDialog bajiQueryDialog;
    StartNoticeIq.GamingUser gamingUser;
    @BindView(R.id.a3q)
    @Nullable
    GameControlView rlBottom2;
    @BindView(R.id.a3r)
    @Nullable
    ImageView rlCatchDoll;
    public EnterRoomInfo.RoomInfo room;
    @BindView(R.id.a4u)
    @Nullable
    RecyclerView rvChat;
    @BindView(R.id.a5c)
    @Nullable
    RecyclerView rvPeople;
    @BindView(R.id.a5g)
    @Nullable
    RecyclerView rvRecommend;
    GameResultIq gameResult;
    private V2TXLivePlayer livePlayer;
    @BindView(R.id.a6p)
    @Nullable
    CircleClock settleClock;
    @BindView(R.id.a8q)
    ShapeText stCatchCount;
    @BindView(R.id.a8v)
    @Nullable
    public ShapeText stGkDjs;
    @BindView(R.id.a8y)
    @Nullable
    ShapeText stJp;
    @BindView(R.id.a97)
    ShapeText stPostagePlaying;
    @BindView(R.id.a9d)
    ShapeText stSummerTips;
    @BindView(R.id.a9f)
    ShapeText stSzhua;
    @BindView(R.id.a_c)
    @Nullable
    ShapeView svCoin;
    SuccessFailNewDialog resultDialog;
    private int audienceCount;
    public PlayTimer timer;
    @BindView(R.id.acl)
    ExpandTextView tvAnnounce;
    @BindView(R.id.act)
    @Nullable
    TextView tvBaojia;
    @BindView(R.id.adf)
    @Nullable
    TextView tvCatchCount;
    @BindView(R.id.adg)
    @Nullable
    TextView tvCatchEnd;
    @BindView(R.id.adl)
    TextView tvChipCount;
    @BindView(R.id.afi)
    @Nullable
    AppCompatTextView tvDollName;
    @BindView(R.id.agh)
    AppCompatTextView tvFpjCount;
    @BindView(R.id.agn)
    TextView tvGaming;
    @BindView(R.id.ahv)
    TextView tvLock;
    @BindView(R.id.ai1)
    TextView tvMachineDownTip;
    @BindView(R.id.ai5)
    @Nullable
    ShapeText tvMessageSend;
    @BindView(R.id.ajd)
    @Nullable
    TextView tvPeopleCount;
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
    @BindView(R.id.am4)
    @Nullable
    TextView tvSureSecond;
    @BindView(R.id.am5)
    @Nullable
    TextView tvSureTips;
    @BindView(R.id.ao6)
    @Nullable
    TextView tvYue;
    @BindView(R.id.aob)
    TXCloudVideoView txVideoView;
    ShowBoxBuyDialog showBoxBuyDialog;
    private GiftListDialog giftListDialog;
    SmallBajiDialog smallBajiDialog;
    private int gameType;
    @BindView(R.id.aox)
    @Nullable
    View vBgGuide;
    @BindView(R.id.aoy)
    @Nullable
    TextView vBgGuide2;
    @BindView(R.id.aoz)
    @Nullable
    View vBgGuide3;
    @BindView(R.id.api)
    @Nullable
    View vShousuo;
    @BindView(R.id.apk)
    @Nullable
    View vToolbar;
    @BindView(R.id.aq6)
    @Nullable
    View viewFront;
    private FastChargeDialog fastChargeDialog;
    private RecyclerAdapter recommendAdapter;
    EasyDialog easyDialog;
    private SoftInputHelper softInputHelper;
    boolean isRecovering;
    private boolean isForeground;
    private ExposedDialogFragment topDialog;

    // 音效文件数组
    final String[] soundFiles = {"caozuodianji.mp3", "xiazhua.mp3", "readygo.mp3", "shibai.mp3", "shengli.mp3"};
    private final int initialCount;
    private final int msgBajiQuery;//开盒查询
    private final int defaultDelay;
    private final int initialFlag;
    private final int msgDismissEasy;
    private final int msgShakeChip;
    private final int gameEndMsgId;
    private final int msgSureCatch;
    private final int msgSettleClock;
    private final int msgIdleRecommend;
    boolean enabled;
    public MessageDialog nextUserDialog;
    private String[] bgmFileNames;
    private boolean isMusicOn;
    private boolean networkLost;
    private int catchCount;
    private List<AudienceBaseInfo.AudienceUser> audienceUsers;
    private boolean firstEnter;
    private long countdownMillis;
    private String dollImageUrl;
    private Handler refreshHandler;
    public Handler handler;
    private Runnable refreshTask;
    private long enterTime;
    public String shareType;
    private long enterElapsed;
    private Runnable preloadTask;
    private long idleMillis;
    private boolean dollChanged2;
    private boolean firstResume;
    private int chipAnimCount;
    public BajiResultInfo bajiResultInfo;
    private MutableLiveData<Boolean> bajiQueryLiveData;
    private boolean isChargePlaying;
    private RoomType roomType;
    private boolean isUserPlaying;
    private String noticeText;
    private long playEndTime;
    private Runnable idleCheckTask;

    public WaWaFragment() {
        initialCount = 200;
        msgBajiQuery = 10000;
        defaultDelay = 1000;
        initialFlag = 1020;
        msgDismissEasy = 1021;
        msgShakeChip = 1050;
        gameEndMsgId = 2000;
        msgSureCatch = 1060;
        msgSettleClock = 1070;
        msgIdleRecommend = 1080;
        enabled = true;
        nextUserDialog = null;
        bgmFileNames = new String[]{"carefree.mp3", "fretless.mp3", "rainbows.mp3"};
        isMusicOn = true;
        networkLost = false;
        catchCount = 0;
        audienceUsers = new ArrayList<>();
        firstEnter = true;
        // The default play countdown is 30 seconds.
        countdownMillis = 30000L;
        dollImageUrl = "";
        // The no-argument Handler binds to the looper of the thread that constructs the fragment,
        // unlike handler below, which always uses the main looper.
        refreshHandler = new Handler();
        //延时消息处理
        handler = new Handler(Looper.getMainLooper()) {
            private void pingNetwork() {
                TRTCStatistics stats = PingManager.INSTANCE.ping();
                logNetworkQuality(stats);
                // This re-arms the ping every 2 seconds, so the loop runs until something calls
                // removeMessages(2000). The message is queued on the main looper even though this
                // runs on a disk IO thread.
                sendEmptyMessageDelayed(2000, 2000L);
            }

            @Override
            public void handleMessage(android.os.Message msg) {
                super.handleMessage(msg);
                // Each case is a literal that must match a final field set in the constructor: 200
                // is initialCount, 1000 is defaultDelay, 1020 is initialFlag, 1021 is
                // msgDismissEasy, 1050 is msgShakeChip, 1060 is msgSureCatch, 1070 is
                // msgSettleClock, 1080 is msgIdleRecommend, 2000 is gameEndMsgId and 10000 is
                // msgBajiQuery. If you change a field without changing its case here, that message
                // falls into default and is silently dropped.
                switch (msg.what) {
                    case 200:
                        playChipAnimation(null);
                        break;
                    case 1000:
                        requestGameResult(null);
                        break;
                    case 1050:
                        shakeChipIcon();
                        break;
                    case 1060:
                        LogUtil.dx("sureCatchDialog 1");
                        // Clearing pending copies before showing means a burst of 1060 messages
                        // opens the dialog only once.
                        removeMessages(1060);
                        showSureCatchDialog();
                        break;
                    case 1070:
                        // Any other queued start is dropped, so only the delay carried by this
                        // message takes effect.
                        removeMessages(1070);
                        // The delay travels in arg1, an int, so the sender must fit it into an int
                        // before posting.
                        long delay = msg.arg1;
                        startGame(delay);
                        break;
                    case 1080:
                        showIdleRecommend();
                        break;
                    case 2000:
                        // The ping runs off the main thread because the handler is bound to the
                        // main looper and the ping must not block the UI.
                        AppExecutors.diskIO().execute(() -> pingNetwork());
                        break;
                    case 10000:
                        queryBajiResult();
                        break;
                    case 1020:
                        // Duplicate reconnect requests are collapsed into this single one.
                        removeMessages(1020);
                        if (APPUtils.isNetworkAvailable(App.mContext)) {
                            // IM is only restarted when the network is reachable, but networkLost
                            // is set either way. An offline attempt still marks the connection as
                            // lost.
                            ComposeManager.startIM();
                        }
                        networkLost = true;
                        break;
                    case 1021:
                        // Removing pending 1021 messages stops a later queued dismiss from closing
                        // a dialog shown after this one.
                        WaWaFragment.this.handler.removeMessages(1021);
                        EasyDialog dialog = easyDialog;
                        // The field is read once into a local so that the null and isShowing
                        // checks and the dismiss all see the same dialog.
                        if (dialog != null && dialog.isShowing()) {
                            easyDialog.dismissDialog();
                        }
                        break;
                    default:
                        break;
                }
            }
        };
        // 每分钟刷新一次
        refreshTask = new Runnable() {
            @Override
            public void run() {
                refreshRoomState();
                // The task re-posts itself every 60 seconds, so it repeats until it is removed
                // from refreshHandler.
                refreshHandler.postDelayed(this, 60000L);
            }
        };
        // enterTime follows the wall clock, which the user can change. enterElapsed is monotonic
        // and is the one to use for durations.
        enterTime = System.currentTimeMillis();
        shareType = "nobody";
        enterElapsed = SystemClock.elapsedRealtime();
        preloadTask = new Runnable() {
            private void loadQrImages(String qrcodeUrl) {
                ImageView ivQrCode = (ImageView) qrCodeView.findViewById(R.id.t4);
                ImageView ivDoll = (ImageView) qrCodeView.findViewById(R.id.r_);
                ImageView ivAvatar = (ImageView) qrCodeView.findViewById(R.id.rz);
                // An empty stored QR URL leaves the QR image unset. The doll image is loaded even
                // when dollImageUrl is still "".
                if (!TextUtils.isEmpty(qrcodeUrl)) {
                    ImageUtil.loadImg(ivQrCode, qrcodeUrl);
                }
                ImageUtil.loadImg(ivDoll, dollImageUrl);
                if (!TextUtils.isEmpty(App.myAccount.data.avatar)) {
                    ImageUtil.loadImg(ivAvatar, App.myAccount.data.avatar);
                }
                // A failure while setting the logo is only logged, so the loaded images are kept.
                try {
                    APPUtils.setQrcodeLogo(qrCodeView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void run() {
                // The task may run after the fragment has detached. With no context it returns
                // without inflating anything.
                if (getContext() == null) {
                    return;
                }
                LayoutInflater layoutInflater = LayoutInflater.from(getContext());
                // The parent is passed only for layout params. With attachToRoot false, the view
                // is never added to the screen.
                qrCodeView = layoutInflater.inflate(R.layout.od, (ViewGroup) getView(), false);
                String qrcodeUrl = MMKV.defaultMMKV().decodeString("ivt_qrcd", "");
                String cdText = MMKV.defaultMMKV().decodeString("ivt_cd", "");
                ((TextView) qrCodeView.findViewById(R.id.ahb)).setText(cdText);
                // getArguments() must be non-null here. A missing "info" entry only skips the doll
                // name.
                WaWaListInfo dsInfo = (WaWaListInfo) getArguments().getSerializable("info");
                if (dsInfo != null) {
                    ((TextView) qrCodeView.findViewById(R.id.afi)).setText(dsInfo.getDollName());
                }
                // The view is measured at the exact screen width with an unbounded height, then
                // laid out at the origin. This gives the off-screen view a real size, so it can be
                // rendered without ever being attached.
                int widthSpec = View.MeasureSpec.makeMeasureSpec(APPUtils.getWidth(getContext()), View.MeasureSpec.EXACTLY);
                int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                qrCodeView.measure(widthSpec, heightSpec);
                int width = qrCodeView.getMeasuredWidth();
                int height = qrCodeView.getMeasuredHeight();
                qrCodeView.layout(0, 0, width, height);
                //预下载一次必要资源二维码与logo
                handler.post(() -> loadQrImages(qrcodeUrl));
            }
        };
        // The default idle timeout is 30 seconds.
        idleMillis = 30000L;
        dollChanged2 = false;
        firstResume = true;
        chipAnimCount = 0;
        bajiResultInfo = new BajiResultInfo();
        bajiQueryLiveData = new MutableLiveData<>();
        isChargePlaying = false;
        roomType = RoomType.TRTC;
        isUserPlaying = false;
        noticeText = "";
        playEndTime = 0L;
        // 不在游戏中时触发闲置处理
        idleCheckTask = new Runnable() {
            @Override
            public void run() {
                // mState must be assigned before this task runs. Idle handling fires only while no
                // game is in progress.
                if (!mState.isPlaying()) {
                    onIdleTimeout();
                }
            }
        };
    }
}
