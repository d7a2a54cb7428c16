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
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.media.AudioManager;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.talrera.bean.account.Account;
import com.talrera.compose.bean.UploadType;
import com.talrera.compose.net.HttpAdapter;
import com.talrera.module.common.adapter.BaseViewHolder;
import com.talrera.module.common.adapter.LinearDivider;
import com.talrera.module.guaka.ReportDialog;
import com.talrera.module.tencent.TencentLiveManager;
import com.talrera.util.MyLinearLayoutManager;
import com.talrera.util.TransitionTime;
import com.talrera.util.image.BitmapUtil;
import com.talrera.view.dialog.handledialog.SuccessFailDialogByRedPacket;
import com.tencent.live2.V2TXLivePlayerObserver;
import com.tencent.live2.impl.V2TXLivePlayerImpl;
import java.io.File;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.view.inputmethod.InputMethodManager;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import com.talrera.bean.main.MainDolls;
import com.talrera.module.app.MsgEvent;
import com.talrera.module.base.BaseActivity;
import com.talrera.module.base.MyContext;
import com.talrera.module.common.StatusBarUtil;
import com.talrera.module.common.adapter.StaggeredGridItemDecoration;
import com.talrera.module.joystick.JoystickGuideFragment;
import com.talrera.repository.AppDatabase;
import com.talrera.repository.PlayGuide;
import com.talrera.util.ToastUtil;
import de.greenrobot.event.EventBus;
import androidx.fragment.app.DialogFragment;
import com.talrera.bean.im.GameStartSendIq;
import com.talrera.bean.main.ReserveBaseInfo;
import com.talrera.bean.other.FlipCardJCInfo;
import com.talrera.bean.other.ResultInfo;
import com.talrera.compose.bean.BaseEntity;
import com.talrera.compose.net.Tcallback;
import com.talrera.module.coin.buycoin.BuyCoinFragment;
import com.talrera.module.guaka.SureCatchBaojiaDialog;
import com.talrera.module.guaka.SureCatchDialog;
import com.talrera.net.DollService;
import com.talrera.net.ServerApi;
import java.util.HashMap;
import java.util.Map;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import androidx.fragment.app.Fragment;
import com.talrera.bean.HoldMachine;
import com.talrera.bean.chip.RoomChipInfo;
import com.talrera.bean.im.GameStartQuery;
import com.talrera.bean.other.FastPurchaseItem;
import com.talrera.compose.im.IMClient;
import com.talrera.module.agroa.WawaLiveAgoraActivity;
import com.talrera.module.common.LiveRoomPromptDialog;
import com.talrera.net.im.RestartGameRunner;
import com.talrera.util.NoFastClickStartNewUtils;
import com.talrera.util.NoFastClickUtils;
import org.json.JSONObject;
import android.animation.AnimatorSet;
import com.talrera.bean.ControlIq;
import com.talrera.bean.Data;
import com.talrera.bean.main.WebShareParam;
import com.talrera.bean.other.GiveUpKeepEntity;
import com.talrera.compose.util.LUtils;
import com.talrera.module.app.AppConfig;
import com.talrera.module.inviteqrcode.ShareDialog;
import com.talrera.util.ALMd5;
import com.talrera.util.SensitiveWordsUtils;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Random;
import kotlin.Unit;
import android.util.TypedValue;
import com.bumptech.glide.Glide;
import com.talrera.module.base.CompatDialogK;
import com.talrera.bean.im.Query;
import com.talrera.module.chipCompose.IChipComposeListener;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import android.content.Intent;
import android.view.Gravity;
import butterknife.OnClick;
import butterknife.Optional;
import com.talrera.bean.other.NewAppealInfo;
import com.talrera.module.chipCompose.ComposeDollDialog;
import com.talrera.module.coin.buycoin.BuyActivity;
import com.talrera.module.common.ExchangeSmallForLargeDialog;
import com.talrera.module.customerService.AppealActivity;
import com.talrera.module.hightlight.HighlightVideoActivity;
import com.talrera.module.luckBag.LuckBagDialog;
import com.umeng.analytics.MobclickAgent;
import androidx.fragment.app.FragmentTransaction;
import com.talrera.bean.ThemeInfo;
import com.talrera.compose.im.IMUtils;
import com.talrera.module.pay.PayUtils;
import android.app.Dialog;
import android.graphics.Canvas;
import com.talrera.bean.LotteryResultInfo;
import com.talrera.bean.im.NextDollChangeIq;
import com.talrera.bean.im.OnePutWawa;
import com.talrera.bean.live.EnterRoom;
import com.talrera.bean.live.RoomReserveIq;
import com.talrera.module.main.EnterRankFragment;
import android.view.ViewPropertyAnimator;
import com.talrera.bean.EventTypes;
import com.talrera.bean.MixDollDetail;
import com.talrera.bean.MyLeBiBean;
import com.talrera.bean.im.FlipSoldOutIq;
import com.talrera.bean.im.GameStartError;
import com.talrera.bean.im.HoldMachineContent;
import com.talrera.bean.im.MiniPaySuccess;
import com.talrera.bean.im.UserCouponIq;
import com.talrera.bean.live.GameStatusIq;
import com.talrera.bean.live.MachineErrorIq;
import com.talrera.bean.live.ShutUpIq;
import com.talrera.constant.MyConstants;
import com.talrera.util.DialogUtils;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.graphics.PointF;
import android.view.animation.AccelerateDecelerateInterpolator;
import com.talrera.bean.main.AdLiteral;
import com.talrera.bean.main.AdServiceInfo;
import com.talrera.bean.other.RecommendInfo;
import com.talrera.module.common.AddWxWelfareDialog;
import com.talrera.module.pictureResult.PictureDetailDialog;
import com.talrera.view.BizierEvaluator;
import java.util.HashSet;

/**
 * This fragment runs the live room. It handles playback, the game countdown, result dialogs and
 * timed main-thread messages that are dispatched by id.
 * 直播间
 * description:娃娃机直播间
 * 游戏房间主界面
 * WaWaFragment
 */
public class WaWaFragment extends BaseFragment<IWawaMVP.Model, WawaPresenter> implements ITwoBtnClick2Listener,
        ITwoBtnClickListener, MyTRTCListener {

    /**
     * Counts down the player's control time. Each tick writes the whole seconds left, with an "S"
     * suffix, into the control view's timer, and onFinish sends the catch on the player's behalf.
     * The start-reply handler creates one instance per game, and cancelPlayTimer stops it when the
     * player catches by hand or the fragment is destroyed.
     */
    class PlayTimer extends CountDownTimer {
        public PlayTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 12 900 ms left shows as "12S".
            String s = millisUntilFinished / 1000L + "S";
            rlBottom2.getTvTime().setText(s);
            LogUtil.dx("游戏中，倒计时：" + s);
        }

        @Override
        public void onFinish() {
            // True marks an automatic catch, so finishCatch only reveals tvCatchEnd instead of
            // rewriting its text.
            finishCatch(true);
        }
    }

    /**
     * initData picks the value from videoType: 5 selects TRTC and anything else selects Self. TRTC
     * rooms join a room through TencentLiveManager and play effects through it. Self rooms play
     * stream URLs with the V2TXLivePlayer and a local MediaPlayer, and only Self rooms switch
     * streams in switchPlayStream.
     */
    private enum RoomType {
        TRTC, // 腾讯直播
        Self // 自定义协议
    }

    /**
     * Static, so every instance shares it; loadPurchaseData fills it from the baji item request
     * and onDestroy sets it back to null.
     */
    public static List<PurchaseEntity> data;
    /**
     * Static guard set by the HoldMachineContent handler so that a repeated success push is
     * ignored. Starting a game, opening a baji dialog and clicking give-up in the small baji
     * dialog clear it again. showBajiQueryDialog also reads it to drop a pending order query once
     * success has arrived.
     */
    public static boolean hasReciveBajiIq = false;
    /**
     * The "continue catching" countdown built in startCountDown. When it is non-null,
     * showComplianceDialog skips its checks and goes straight to onPlayClick. cancelCountDown
     * cancels it and sets it to null.
     */
    private CountDownTimer countDownTimer;
    private MessageDialog messageDialog;
    //背景音乐的
    private MediaPlayer bgMusicPlayer;
    private InputCardDialog inputCardDialog;
    // 音效
    private MediaPlayer effectPlayer;
    private int counter;
    private SuccessFailNewDialog successDialog;
    /**
     * True for rooms with roomType 1, a positive videoType and screenRoomType 1, computed in
     * initData before initViews builds the chat adapter. It chooses the compact chat item layout,
     * decides which message types are listed and whether the system line is added, and changes
     * what the r8 button opens.
     */
    private boolean chatHidden;
    private SuccessFailNewDialog failDialog;
    private InputCardAgainDialog inputCardAgainDialog;
    /**
     * Read per user from MMKV in loadSoundSettings, default on. When false, playSound returns at
     * once. Background music is controlled separately by isMusicOn.
     */
    private boolean isSoundOn;
    private LuckBagSuccessDialog luckBagDialog;
    private PictureCatchDialog pictureCatchDialog;
    private PictureSureDialog pictureSureDialog;
    private AppealDialog appealDialog;
    /**
     * Reset from infos.user.muted on each showEnterRoom and updated by ShutUpIq for the current
     * user; sendChatMessage refuses to send while it is true.
     */
    private boolean muted;
    private IdleRecommendDialog idleDialog;//闲置推荐页面
    /**
     * Cached result of the small-baji item request. showBajiDialog(long) fetches it once and
     * reuses it afterwards. The EVENT_CUCHONG_BAJI_SUCCESS event clears it so the next call
     * fetches again.
     */
    private FirstGameWindow.Data firstGameData;
    private FanShangDialog fanShangDialog;
    private Message lastMessage;
    //翻翻卡数据
    private FlipCardInfo flipCardInfo;
    private FlipCardDialog flipCardDialog;
    EasyDialog tipDialog;
    int pendingCount;
    private FanShangCatchDialog fanShangCatchDialog;
    /**
     * Share card view that preloadTask inflates, measures and lays out off the main thread;
     * showOffRecord draws it into a bitmap and does nothing while it is still null.
     */
    private View qrCodeView;
    /**
     * False until the first showEnterRoom for a doll completes; while false, showEnterRoom does
     * its first-entry work such as intro dialogs, chat history, the catch layout fragment and the
     * preview. A doll change sets it back to false so that work runs again, and the catch button
     * only reacts once it is true.
     */
    private boolean dollChanged;
    private String curFlow;
    private RecyclerAdapter chatAdapter;
    @BindView(R.id.cn)
    @Nullable
    public ConstraintLayout baoClipWindow;
    /**
     * Flow id of the current or last game. It keys game logs, baji logs, share links, card input
     * dialogs and screenshot uploads. fillGameInfo, applyUserInfo and the status recovery in
     * showEnterRoom set it.
     */
    public String cacheLogFlow;
    @BindView(R.id.f5)
    @Nullable
    CardView cdLive;
    @BindView(R.id.fu)
    CusImageView chipImg;
    //正在游戏的娃娃图片
    @BindView(R.id.g5)
    CusImageView civDollPlaying;
    @BindView(R.id.g6)
    @Nullable
    ImageView civImg;
    @BindView(R.id.g8)
    ConstraintLayout clAddress;
    //房间布局的底部
    @BindView(R.id.gc)
    @Nullable
    ConstraintLayout clBottom;
    //聊天背景
    @BindView(R.id.gg)
    @Nullable
    ConstraintLayout clChatBottom;
    @BindView(R.id.gi)
    ConstraintLayout clChip;
    @BindView(R.id.he)
    @Nullable
    ConstraintLayout clPeople;
    //游戏中的topbar
    @BindView(R.id.hf)
    @Nullable
    ConstraintLayout clPeopleInfo;
    @BindView(R.id.hs)
    WelfareOfficerView clWelfare;
    //倒计时布局
    @BindView(R.id.i0)
    ConstraintLayout clockFrame;
    // 头像
    @BindView(R.id.jl)
    @Nullable
    CircleImageView cvAvatar;
    @BindView(R.id.kn)
    @Nullable
    DrawerLayout drawer;
    @BindView(R.id.kw)
    @Nullable
    EditText editMessage;
    /**
     * Price options for the fast charge dialog. Null means none are offered, and
     * requestDailyRecharge then falls back to the generic recharge dialog.
     */
    public List<PurchaseEntity> fastAmount;
    public FlipCardResultV2Dialog flipCardResultDialog;
    private AudienceAdapter audienceAdapter;
    private CatchLayoutFragment catchLayoutFragment;
    //房间数据
    // 房间信息
    public EnterRoomInfo infos;
    public boolean isResume;
    //直播公告展示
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
    //聊天发送的箭头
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
    //音乐icon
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
    // VIP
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
    //提示弹窗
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
    /**
     * Window position of chipImg, captured on the first playChipAnimation run and reused
     * afterwards; chipTargetPos is computed in the same step.
     */
    private int[] chipImgPos;
    /**
     * The global MyContext.gameState, taken in onCreate. Its status drives every playing, idle and
     * watching check here, and the flow key in its gameInfo ties incoming results to the current
     * game.
     */
    public GameState mState;
    @BindView(R.id.yg)
    @Nullable
    TextView mixNumInfo;
    boolean networkBusy;
    private int[] chipTargetPos;
    CustomPopWindow popWindow;
    /**
     * Id of the fast purchase price set; it is passed together with fastAmount to
     * FastChargeDialog.
     */
    private String cachedFlow;
    @BindView(R.id.a16)
    @Nullable
    ImageView preview;
    @BindView(R.id.a1e)
    @Nullable
    public TextView progressText;
    MessageDialog hintDialog;
    private BajiQueryDialog bajiQueryDialog;
    /**
     * Player named by the last StartNoticeIq for this room, or null when the notice carried none.
     */
    StartNoticeIq.GamingUser gamingUser;
    //摇杆控制的上下左右
    // 虚拟控制
    @BindView(R.id.a3q)
    @Nullable
    GameControlView rlBottom2;
    //抓取按钮
    @BindView(R.id.a3r)
    @Nullable
    ImageView rlCatchDoll;
    //房间信息
    public EnterRoomInfo.RoomInfo room;
    //聊天展示区
    @BindView(R.id.a4u)
    @Nullable
    RecyclerView rvChat;
    @BindView(R.id.a5c)
    @Nullable
    RecyclerView rvPeople;
    @BindView(R.id.a5g)
    @Nullable
    RecyclerView rvRecommend;
    /**
     * 游戏结果
     */
    GameResultIq gameResult;
    /**
     * 自定义协议
     */
    // 直播播放器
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
    //邮费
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
    /**
     * Total audience count from the last list refresh; the full-screen layout shows it as the last
     * avatar entry.
     */
    private int audienceCount;
    //倒计时
    public PlayTimer timer;
    //直播公告的文字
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
    // 名字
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
    //点按再抓提示
    @BindView(R.id.am5)
    @Nullable
    TextView tvSureTips;
    @BindView(R.id.ao6)
    @Nullable
    TextView tvYue;
    /**
     * 腾讯云SDK
     */
    @BindView(R.id.aob)
    TXCloudVideoView txVideoView;
    ShowBoxBuyDialog showBoxBuyDialog;
    private GiftListDialog giftListDialog;
    SmallBajiDialog smallBajiDialog;
    /**
     * Only declared here; nothing in this class reads or writes it.
     */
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
    //收缩工具栏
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
    /**
     * Alternates through requestReserve. When false, the reserve request subscribes (1) and
     * success sets it true. When true, the request cancels (0) and success sets it false. A
     * GameStatusIq or a 506 reply also resets it to false.
     */
    boolean isRecovering;
    /**
     * True between onStart and onStop. setVideoPaused only resumes video while it is true, and
     * setKeyboardMode forces a relayout of clBottom while it is false.
     */
    private boolean isForeground;
    private ExposedDialogFragment topDialog;

    /**
     * Order matters: playSound takes an index into this array.
     */
    // 音效文件
    // 音效文件数组
    final String[] soundFiles = {"caozuodianji.mp3", "xiazhua.mp3", "readygo.mp3", "shibai.mp3", "shengli.mp3"};
    /**
     * Each of these ints is assigned in the constructor. The handler switch and the send calls
     * below use the matching numbers directly.
     */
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
    /**
     * Holds the inverse of the flag last passed to setPlayingState; a game start sets it false.
     */
    boolean enabled;
    public MessageDialog nextUserDialog;
    // 音频文件名
    private String[] bgmFileNames;
    //房间音乐
    private boolean isMusicOn;
    /**
     * Set when connectivity is reported lost, or when message 1020 runs. If connectivity then
     * returns while it is set, video is resumed. setVideoPaused(false) also clears it after a
     * foreground resume.
     */
    private boolean networkLost;
    /**
     * Retry counter for requestGameResult; finishCatch resets it for each catch.
     */
    private int catchCount;
    private List<AudienceBaseInfo.AudienceUser> audienceUsers;
    private boolean firstEnter;
    /**
     * Length of the next PlayTimer in milliseconds. Status-3 recovery overwrites it with the
     * server's leftTime × 1000 before the start handler runs, and every start resets it to
     * idleMillis afterwards. Example: a recovered game with leftTime 12 gets a 12 s timer, and the
     * following game gets 30 s again.
     */
    private long countdownMillis;
    /**
     * Image shown in the result, share and fail dialogs. showEnterRoom sets it to the doll cover,
     * or the icon when there is no cover, and each GameResultIq overwrites it with the hit's icon.
     */
    private String dollImageUrl;
    /**
     * Carries the audience refresh loop after its first run; onDestroy clears it together with
     * handler.
     */
    private Handler refreshHandler;
    /**
     * Main-thread handler whose message ids dispatch the timed work listed in handleMessage;
     * onDestroy removes all its callbacks and messages.
     */
    public Handler handler;
    private Runnable refreshTask;
    /**
     * Wall-clock time when the fragment was constructed; onDestroy reports the stay in seconds
     * from it.
     */
    private long enterTime;
    /**
     * Share context label: "someone" while a player is shown on the machine, "nobody" when it is
     * free, and "catch" when sharing after a win.
     */
    public String shareType;
    private long enterElapsed;
    /**
     * Builds the share card on a disk IO thread when the room is first shown, so showOffRecord can
     * draw it later without inflating it on demand.
     */
    private Runnable preloadTask;
    /**
     * Default play time in milliseconds that countdownMillis goes back to after each start.
     */
    private long idleMillis;
    private boolean dollChanged2;
    private boolean firstResume;
    /**
     * Counts finished shakeChipIcon runs. Once the count exceeds 2, no further shake is scheduled,
     * so a chain started from a count of 0 shakes three times.
     */
    private int chipAnimCount;
    /**
     * Baji order state shared by status recovery, the query dialog and the success push:
     * bajiOrderId, tempOrderId, shouldWait and needRectify.
     */
    public BajiResultInfo bajiResultInfo;
    /**
     * initViews observes it once. The first true value opens the baji query dialog and removes the
     * observer, so later setValue calls no longer reach this fragment.
     */
    private MutableLiveData<Boolean> bajiQueryLiveData;
    private boolean isChargePlaying;
    private RoomType roomType;
    private boolean isUserPlaying;
    private String noticeText;
    private long playEndTime;
    /**
     * Added to the shared restartGameRunner while the start loading is shown. When it runs and the
     * state is still not playing, the StartNew IQ is sent again.
     */
    private Runnable idleCheckTask;
    /**
     * Set by onEnterRoom when the TRTC join result is positive, and cleared by
     * leaveTencentChannel. Anchor video is attached only while it is true.
     */
    private boolean isJoinedChannel;

    private RecyclerAdapter dollAdapter;
    /**
     * Index of the next background track, taken modulo the list size; it goes up by one each time
     * a track finishes.
     */
    private int soundIndex;
    /**
     * Set when a selection finishes while a success dialog is open; it is cleared whenever a
     * result dialog triggers the next start.
     */
    private boolean flipDialogPending;

    /**
     * True when the start reply reports tradingCatch of 1 or more, or when recovery sees
     * lastResult above 1. It selects the baojia variant of the confirm-catch dialog.
     */
    private boolean guaranteeCatchDone;

    /**
     * The confirm-catch dialog. While it is set, showSureCatchDialog builds no other dialog and
     * the player's own GameResultIq pushes are ignored. Its click listener clears it.
     */
    private ExposedDialogFragment catchDialog;
    /**
     * Whether the secondary menu is expanded. The menu button toggles it, showEnterRoom clicks
     * that button once on first entry, and it decides which of the collection and joystick buttons
     * appear.
     */
    private boolean cameraAllowed;
    SuccessFailNewDialog bajiDialog;
    /**
     * When true, the next onStart leaves video paused; onStart always clears it.
     */
    boolean hasPendingGame;
    private long elapsedStartRealtime; //消息发送时间间隔
    MessageDialog putDialog;
    private MessageDialog soldOutDialog;
    boolean catchSent;
    boolean waitingComeAgain;
    private boolean giftSelected;
    /**
     * Reset to 0 by finishCatch for each catch.
     */
    private int resultQueryCount;
    private String shareImage;
    /**
     * Seconds left on the confirm-catch dialog when its end button was pressed. The next scrapeEnd
     * ControlIq uses it once as the restart delay and then sets it back to 0.
     */
    private int endTimeSeconds;
    /**
     * Which stream the camera button plays: sid2 when true, otherwise the game or lobby stream.
     */
    private boolean isSecondaryStream;
    boolean catchFinished;
    private Message systemMessage;
    boolean isPlaying;

    /**
     * Indexes into soundFiles for catch, ready, fail and win. Callers pass the same numbers
     * directly, and use 0 for direction presses and the start button.
     */
    private final int soundCatch = 1;
    private final int soundReady = 2;
    private final int soundFail = 3;
    private final int soundWin = 4;

    // 摇杆上次发送的方向指令及时间
    private String lastDirection;
    private long lastMoveTime;

    /**
     * Sets every default. The handler, the audience refresh loop, the share preload and the idle
     * resend runnable are all created here, so they exist before onCreate and capture this
     * instance.
     */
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
        countdownMillis = 30000L;
        dollImageUrl = "";
        refreshHandler = new Handler();
        //延时消息处理
        handler = new Handler(Looper.getMainLooper()) {
            // Runs on a disk IO thread because message 2000 hands it there. It pings, logs the
            // quality and posts 2000 again two seconds later, so once started the loop keeps
            // running until onDestroy clears the handler.
            private void pingNetwork() {
                TRTCStatistics stats = PingManager.INSTANCE.ping();
                logNetworkQuality(stats);
                sendEmptyMessageDelayed(2000, 2000L);
            }

            @Override
            public void handleMessage(android.os.Message msg) {
                super.handleMessage(msg);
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
                        // Drops any other queued 1060 so one batch of posts opens the dialog once.
                        removeMessages(1060);
                        showSureCatchDialog();
                        break;
                    case 1070:
                        removeMessages(1070);
                        // arg1 carries the delay chosen by the scrapeEnd handler (10 unless the
                        // dialog supplied one), and startGame uses it as its timeout.
                        long delay = msg.arg1;
                        startGame(delay);
                        break;
                    case 1080:
                        showIdleRecommend();
                        break;
                    case 2000:
                        // The ping does network work, so it moves off the main thread; pingNetwork
                        // re-posts message 2000 itself.
                        AppExecutors.diskIO().execute(() -> pingNetwork());
                        break;
                    case 10000:
                        shakeChipAndPlayStar();
                        break;
                    case 1020:
                        removeMessages(1020);
                        // IM is restarted only when a network is available, but the network is
                        // marked as lost either way, so the next connectivity event resumes video.
                        if (APPUtils.isNetworkAvailable(App.mContext)) {
                            ComposeManager.startIM();
                        }
                        networkLost = true;
                        break;
                    case 1021:
                        // Auto-close for the order-processing dialog opened by
                        // EVENT_BAJI_ORDER_HANDLER; it is posted 10 s after that dialog opens.
                        WaWaFragment.this.handler.removeMessages(1021);
                        EasyDialog dialog = easyDialog;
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
            // initViews posts the first run on handler after 60 s. Each run reloads the audience
            // list and posts itself again on refreshHandler, so it repeats every minute.
            @Override
            public void run() {
                loadAudienceList();
                refreshHandler.postDelayed(this, 60000L);
            }
        };
        enterTime = System.currentTimeMillis();
        shareType = "nobody";
        enterElapsed = SystemClock.elapsedRealtime();
        preloadTask = new Runnable() {
            private void loadQrImages(String qrcodeUrl) {
                // The view ids belong to the layout inflated in run, so this must only run after
                // qrCodeView has been built.
                ImageView ivQrCode = (ImageView) qrCodeView.findViewById(R.id.t4);
                ImageView ivDoll = (ImageView) qrCodeView.findViewById(R.id.r_);
                ImageView ivAvatar = (ImageView) qrCodeView.findViewById(R.id.rz);
                if (!TextUtils.isEmpty(qrcodeUrl)) {
                    ImageUtil.loadImg(ivQrCode, qrcodeUrl);
                }
                ImageUtil.loadImg(ivDoll, dollImageUrl);
                if (!TextUtils.isEmpty(App.myAccount.data.avatar)) {
                    ImageUtil.loadImg(ivAvatar, App.myAccount.data.avatar);
                }
                try {
                    // An exception from the logo step is logged, and the card keeps the images
                    // already requested.
                    APPUtils.setQrcodeLogo(qrCodeView);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void run() {
                // Returns when the fragment is detached, since inflating needs a context.
                if (getContext() == null) {
                    return;
                }
                LayoutInflater layoutInflater = LayoutInflater.from(getContext());
                // The fragment view is passed only for layout params (attach false). The card is
                // then measured at exactly the screen width with an unspecified height and laid
                // out at that size, so it can be drawn to a bitmap without ever being on screen.
                qrCodeView = layoutInflater.inflate(R.layout.od, (ViewGroup) getView(), false);
                // The invite QR url and code text come from MMKV and are empty when never stored;
                // in that case the QR image load below is skipped.
                String qrcodeUrl = MMKV.defaultMMKV().decodeString("ivt_qrcd", "");
                String cdText = MMKV.defaultMMKV().decodeString("ivt_cd", "");
                ((TextView) qrCodeView.findViewById(R.id.ahb)).setText(cdText);
                // Reads an optional "info" entry from the arguments; newInstance creates an empty
                // Bundle, so the doll name is only set when another caller adds one.
                WaWaListInfo dsInfo = (WaWaListInfo) getArguments().getSerializable("info");
                if (dsInfo != null) {
                    ((TextView) qrCodeView.findViewById(R.id.afi)).setText(dsInfo.getDollName());
                }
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
                // Resends StartNew only when the state is not playing; the restart runner fires
                // this after the start loading delay.
                if (!mState.isPlaying()) {
                    resendStartGame();
                }
            }
        };
    }

    /**
     * Builds one of two chat adapters and attaches it with a divider. It reads chatHidden and runs
     * from initViews, before showEnterRoom adds history to the adapter. The compact layout colours
     * the nick, picks a corner radius by line count and offers a report dialog on long press. The
     * other layout shows avatar, nick and a body coloured by hit type.
     */
    private void setupChatAdapter() {
        if (chatHidden) {
            chatAdapter = new RecyclerAdapter<Message>(fragmentActivity, R.layout.k7) {

                @Override
                protected void convert(BaseViewHolder holder, Message item) {
                    // toDBC normalises the body, and the result is written back into the message,
                    // so the adapter's data changes too.
                    item.body = APPUtils.toDBC(item.body);
                    String handUserNick = APPUtils.handUserNick(item.from, item.nick);
                    final ShapeText view = holder.getView(R.id.aia);
                    String content = handUserNick + "：" + item.body;
                    view.setTextColor(App.mContext.getResources().getColor(R.color.s8));

                    if (TextUtils.equals(item.newstype, "text") || TextUtils.equals(item.newstype, "oneHit") || TextUtils.equals(item.newstype, "pumpHit") || TextUtils.equals(item.newstype, "commonHit")) {
                        // The span covers the nick plus the full-width colon. Example: nick "Tom"
                        // gives length 4, so "Tom：" is coloured and the body keeps the colour set
                        // above.
                        int length = APPUtils.handUserNick(item.from, item.nick).length() + 1;
                        final SpannableString spannableString = new SpannableString(content);
                        spannableString.setSpan(new ForegroundColorSpan(0xFFC0F1FF), 0, length, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                        view.setText(spannableString);
                    } else {
                        // Message types other than text and the hit types show the body alone, in
                        // yellow, without a nick.
                        String body = item.body;
                        view.setTextColor(0xFFFFF975);
                        view.setText(body);
                    }

                    // Line count is only known after layout, so the radius is chosen in a posted
                    // runnable.
                    view.post(() -> setRoundedRadius(view));

                    holder.setOnItemLongClickListener(vv -> handleLongClick(item, vv));
                }

                private void setRoundedRadius(ShapeText view) {
                    // 单行与多行使用不同的圆角
                    int lineCount = view.getLineCount();
                    int param = lineCount == 1 ? R.dimen.qm : R.dimen.z1;
                    view.setRadius(App.mContext.getResources().getDimension(param));
                }

                // Returns false on every path. The report dialog opens only for plain text from
                // another user while the player is not playing; system messages and own messages
                // do nothing. The dialog gets mute rights when infos.user.mutePermission is
                // positive.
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
                    // oneHit shows yellow, commonHit pink and any other type red.
                    int oneHitTextColor = isOneHitBet ? 0xFFFFEF28 : isCommonHit ? 0xFFFF80E6 : 0xFFFF5151;
                    holder.setTextColor(R.id.aia, oneHitTextColor);
                }
            };
        }

        rvChat.setLayoutManager(new MyLinearLayoutManager(fragmentActivity));
        rvChat.setAdapter(chatAdapter);
        // One spacing size is used for both layouts; the compact layout passes it for both ends of
        // each item, the other layout for one end only.
        int divWidth = App.mContext.getResources().getDimensionPixelSize(R.dimen.yb);

        if (chatHidden) {
            rvChat.addItemDecoration(new LinearDivider(0, divWidth, divWidth));
        } else {
            divWidth = App.mContext.getResources().getDimensionPixelSize(R.dimen.yb);
            rvChat.addItemDecoration(new LinearDivider(0, divWidth, 0));
        }
    }

    /**
     * Leaves the TRTC room once: the flag is cleared before the call, so a second exit event does
     * nothing.
     */
    private void leaveTencentChannel() {
        LogUtil.dx("腾讯直播：准备离开频道");
        if (isJoinedChannel) {
            isJoinedChannel = false;
            TencentLiveManager.INSTANCE.leaveChannel(infos.roomInfo.roomId);
        }
    }

    /**
     * 初始化游戏视图
     */
    private void initViews() {
        // Order matters here. The joystick guide leads on to loadPlayType, the control listener
        // must exist before any game, the audience list starts its one-minute refresh,
        // adjustLayoutForRoom builds the recommendation grid, the baji LiveData observer is
        // attached, and the chat adapter is built last, before initData calls showEnterRoom.
        showJoystickGuide();
        initGameControl();
        if (tvBaojia != null) {
            // The alias string holds a "{x}" placeholder, which is removed here because no count
            // is shown.
            tvBaojia.setText(App.myAccount.data.switchData.guaranteedWinAlias.replace("{x}", ""));
        }
        if (vBgGuide2 != null) {
            vBgGuide2.setText(App.myAccount.data.switchData.guaranteedWinRuleDesc);
        }

        // Music preference is stored per user and defaults to on.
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
                // Every item except the last gets a negative right offset of 8 dp, so avatars
                // overlap their right-hand neighbour. With four items, items 0 to 2 overlap.
                if (position != audienceAdapter.getDataSize() - 1) {
                    outRect.right = -UIUtil.dip2px(App.mContext, 8);
                }
            }
        });

        loadAudienceList();

        handler.postDelayed(refreshTask, 60_000);
        adjustLayoutForRoom();

        // observe ties delivery to this fragment's lifecycle, so a value is only handled while the
        // fragment is at least started.
        bajiQueryLiveData.observe(this, this::onBajiQueryChanged);

        // Per-user MMKV flag that stays true until the first game start, which hides ivQipao and
        // writes false.
        boolean flag = MMKV.defaultMMKV().decodeBool("user_qipao_tips" + Account.curUid(), true);
        if (flag && infos.roomInfo.catchType == 8) {
            //翻牌游戏
            show(ivQipao);
        }

        setupChatAdapter();
    }


    @NonNull
    private WaWaListInfo createWaWaListInfo() {
        // Builds the live-info record that a successful reservation stores in the global game
        // state; dollId must be numeric, or parseInt throws.
        WaWaListInfo info = new WaWaListInfo();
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

        // Picks the result dialog for the player's own game. A win or a baojia catch (tradingCatch
        // 1 or 2) goes to the success side. roomType 1 opens card input; otherwise the win sound
        // plays and the dialog depends on dollType 2, catchType 2, 6 or 8, 9, or the default path.
        // A loss shows the red-packet fail dialog, the plain fail dialog, or the baji dialog for
        // result codes 536 and 537.
        boolean isBaojia = gameResult.guaranteeCatch.tradingCatch == 1 || gameResult.guaranteeCatch.tradingCatch == 2;

        if (isBaojia || isSuccess) {
            if (room.roomType == 1) {
                showInputCardDialog(gameResult.leftTime, isBaojia);

            } else {
                playSound(4);
                if (room.dollType == 2) {
                    // An open success dialog is reused, so the type passed to newInstance only
                    // applies when none exists; the setters below still update the reused one.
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
                        // catchType 6 and 8 share one shape: stage 0 means the player still has to
                        // pick, and any other stage means the pick was made and its result is
                        // shown.
                        if (infos.roomInfo.catchType == 6 || infos.roomInfo.catchType == 8) {
                            int leftTime = gameResult.leftTime;
                            if (gameResult.stage == 0) {
                                // Ten seconds of leftTime are held back. If fewer than 3 s would
                                // remain, the pick dialog is skipped and the open request goes out
                                // at once. Examples: leftTime 12 gives 2, so it opens now; 20
                                // gives 10 s to pick; 40 gives 30, capped to 15. A leftTime of 0
                                // or less is passed on unchanged.
                                int lightTime = leftTime;
                                if (lightTime > 0) {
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

                                // Closes a flip dialog opened from the lobby before the timed pick
                                // dialog for this result is requested.
                                if (null != flipCardDialog) {
                                    flipCardDialog.dismissAllowingStateLoss();
                                }

                                if (infos.roomInfo.catchType == 8) {
                                    // The light time is passed as the first int of
                                    // showFlipCardDialog, which forwards it to
                                    // FlipCardDialog.newInstance.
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
                                // Chip rooms show the won doll in chipImg, which playChipAnimation
                                // later flies into the chip counter; without a url a built-in
                                // image is used.
                                if (TextUtils.isEmpty(dollImageUrl)) {
                                    chipImg.setImageResource(R.drawable.t6);
                                } else {
                                    ImageUtil.loadInto(this, dollImageUrl, chipImg);
                                }
                            }

                            int state;

                            // State 6 is chosen for mix rooms without auto-select, 4 for the first
                            // catch in the room, 3 for tradingCatch 1, and 0 otherwise.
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
                // Codes 537 and 536 both call showBajiDialog with gameResult.leftTime, an int, so
                // the int overload runs and opens the type-2 SuccessFailNewDialog rather than the
                // small-baji flow.
                if (resultCode == 537) {
                    showBajiDialog(gameResult.leftTime);
                } else if (resultCode == 536) {
                    showBajiDialog(gameResult.leftTime);
                } else {
                    showFailDialog();
                }
            }
        }
    }

    /**
     * Restores the per-user control layout. Right-hand position and joystick mode are applied only
     * when stored as true; otherwise the control view keeps its defaults.
     */
    private void applyPlaySettings() {
        if (MMKV.defaultMMKV().decodeBool("play_direction" + Account.curUid())) {
            rlBottom2.setPositionMode(GameControlView.PositionMode.RIGHT);
        }

        if (MMKV.defaultMMKV().decodeBool("play_joystick" + Account.curUid())) {
            ivYgChange.setSelected(true);
            rlBottom2.setControlMode(GameControlView.ControlMode.JOYSTICK);
        }
    }

    private void logNetworkQuality(TRTCStatistics trtcStatistics) {
        // RTT from 0 to 100 ms, from 101 to 300 ms, and anything else, including a negative value,
        // get three different labels; 250 ms falls in the middle band.
        int rtt = trtcStatistics.getRtt();
        String quality;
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
        // Message 1080 triggers this after three idle minutes. It is skipped when a dialog is
        // already open, the fragment is detached, there is no activity, or a game has reached
        // START.
        if (idleDialog != null || !isAdded() || liveRoomActivity == null) {
            return;
        }
        if (mState.isAtLeast(GameState.GameStatus.START)) {
            return;
        }

        idleDialog = IdleRecommendDialog.newInstance(new IdleRecommendDialog.IIdleRecommendListener() {
            @Override
            public void onBackToRoom() {
                idleDialog = null;
                // Going back to the room restarts the idle timer for TRTC rooms; a timeout closes
                // the whole activity.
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
        // Sound effects flag per user, default on. On a new-year date the background list is
        // replaced by two other files, so soundIndex then cycles over two tracks.
        isSoundOn = MMKV.defaultMMKV().decodeBool(App.myAccount.data.userId + "sound_control", true);
        if (TransitionTime.isNewYear(Account.getEndDate())) {
            bgmFileNames = new String[]{"new_year_1.mp3", "new_year_2.mp3"};
        }
    }

    /**
     * The index picks a file from soundFiles. TRTC rooms hand the file name to TencentLiveManager.
     * Self rooms play the asset with a MediaPlayer that is released and cleared when the sound
     * completes, so each sound uses a fresh or reset player.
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
            // If the asset can't be opened, fd1 stays null, setDataSource below throws, and the
            // outer catch logs it; no sound plays.
            fd1 = resources.getAssets().openFd(str);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        if (null != effectPlayer) {
            // reset returns a reused player to its idle state so a new data source can be set; a
            // sound still playing on it is cut off.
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
            // prepareAsync keeps decoding off the main thread; playback starts in onPrepared at
            // half volume.
            effectPlayer.prepareAsync();
            effectPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Releasing and clearing on completion makes the next call create a new
                    // player; onDestroy releases one that is still playing.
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
        // Either existing card input dialog blocks a new one, so at most one of the two is open.
        if (inputCardAgainDialog != null) {
            return;
        }

        if (inputCardDialog != null) {
            return;
        }

        // A leftTime of 0 or less becomes 60.
        if (leftTime <= 0) {
            leftTime = 60;
        }
        // ensureArrowSelected collapses the chat list before the dialog covers the screen. On
        // dismiss, finishCardInput chooses between the second-chance dialog and the continue
        // countdown.
        ensureArrowSelected();

        inputCardDialog = InputCardDialog.newInstance(infos.roomInfo.machineId, leftTime, cacheLogFlow);
        inputCardDialog.setBaojia(isBaojia);
        inputCardDialog.setOnDismissListening(() -> finishCardInput(isBaojia))
                .showAllowingLoss(getChildFragmentManager(), null);
    }

    private void initLivePlayer() {
        // The player is created for both room types because the snapshot upload path uses it; only
        // Self rooms start playback here.
        livePlayer = new V2TXLivePlayerImpl(fragmentActivity);
        livePlayer.setObserver(new V2TXLivePlayerObserver() {
            @Override
            public void onError(V2TXLivePlayer player, int code, String msg, Bundle extraInfo) {
                super.onError(player, code, msg, extraInfo);
                LogUtil.dx("腾讯播放器：视频加载失败");
                // A playback error during a game falls back to the lobby stream, which
                // switchPlayStream does only for Self rooms.
                if (mState.isPlaying()) {
                    switchPlayStream(false);
                }
            }

            @Override
            public void onSnapshotComplete(V2TXLivePlayer player, Bitmap image) {
                super.onSnapshotComplete(player, image);
                if (image != null) {
                    // The snapshot is written to a timestamped JPEG under the app's external
                    // "compose" files directory and uploaded. The file is deleted only after a
                    // successful upload, and the upload's JSON response is then sent as the game
                    // picture.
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
        // Allows up to 20 reconnection attempts and keeps the last frame on screen instead of
        // clearing it.
        livePlayer.setProperty("maxNumberOfReconnection", 20);
        livePlayer.setProperty("clearLastImage", false);
        livePlayer.setRenderView(txVideoView);

        if (roomType == RoomType.Self) {
            if (infos != null) {
                if (!TextUtils.isEmpty(infos.roomInfo.sid1)) {
                    String url;
                    // The game stream is used when the user is already gaming, with sid1 as
                    // fallback when it is empty; nothing starts when sid1 itself is empty.
                    if (infos.isGaming()) {
                        url = infos.roomInfo.gameSid;
                    } else {
                        url = infos.roomInfo.sid1;
                    }
                    if (TextUtils.isEmpty(url)) {
                        url = infos.roomInfo.sid1;
                    }
                    // isPlaying reports 1 while playing; the player is stopped first so the new
                    // URL replaces the running one.
                    if (livePlayer.isPlaying() == 1) {
                        livePlayer.stopPlay();
                    }
                    livePlayer.startLivePlay(url);
                }
            }
        }
    }

    private void playBackgroundSound() {
        // A player that exists but is paused just resumes. Otherwise the track at soundIndex
        // modulo the list length is loaded; with three tracks, soundIndex 4 plays the second. A
        // call while music is already playing takes the second branch, resets the player and
        // restarts the current track.
        ivMusic.setSelected(isMusicOn);
        if (bgMusicPlayer != null && !bgMusicPlayer.isPlaying()) {
            bgMusicPlayer.start();
        } else {
            if (bgMusicPlayer == null) {
                bgMusicPlayer = new MediaPlayer();
            }
            AssetFileDescriptor afd = null;
            try {
                afd = App.mContext.getResources().getAssets().openFd(bgmFileNames[soundIndex % bgmFileNames.length]);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (bgMusicPlayer != null) {
                // Clears the old state before a new data source; if openFd failed, afd is null and
                // the catch below logs the error from setDataSource.
                bgMusicPlayer.reset();
            }
            try {
                bgMusicPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength()); // 设置数据源
                afd.close();
                bgMusicPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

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
                        // When a track completes, the player is released, soundIndex moves on and
                        // the method calls itself, so the list loops until releaseMediaPlayers
                        // runs.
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

    private void focusAndShowKeyboard(final EditText inputText) {
        // Focus is requested before the input manager is asked to show the keyboard, and
        // SHOW_IMPLICIT is only a request that the system may decline.
        inputText.setFocusable(true);
        inputText.setFocusableInTouchMode(true);
        inputText.requestFocus();

        // The keyboard helper is created once; its listener moves the chat bar by the keyboard
        // height and hides it again when the keyboard closes.
        if (softInputHelper == null) {
            softInputHelper = new SoftInputHelper(liveRoomActivity);
            softInputHelper.setKeyboardListener((isOpen, keyboardHeight) -> setChatBottomShown(isOpen, keyboardHeight));
        }

        ((InputMethodManager) App.mContext.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(inputText, InputMethodManager.SHOW_IMPLICIT);
    }


    private void savePlayGuide(PlayGuide model) {
        // Marks the guide as shown for this user and play type: insert when the earlier lookup
        // found no row, update otherwise. It runs on a disk IO thread.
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


    private void setVideoPaused(boolean isPause) {
        // Pausing always goes through. Resuming happens only in the foreground, and a resume also
        // clears networkLost.
        if (isPause) {
            livePlayer.pauseVideo();
        } else {
            if (isForeground) {
                livePlayer.resumeVideo();
                networkLost = false;
            }
        }
    }

    private void showJoystickGuide() {
        // On the first visit per user, the guide fragment is added and its callback stores the
        // flag and then loads the play type. Later visits load the play type at once, so the play
        // guide never opens on top of the joystick guide.
        String key = "play_joy_guide" + Account.curUid();
        if (!MMKV.defaultMMKV().decodeBool(key)) {
            JoystickGuideFragment fragment = JoystickGuideFragment.newInstance(this::markJoyGuideShown, roomType == RoomType.TRTC);
            getFragmentManager().beginTransaction().add(R.id.a4h, fragment).commitAllowingStateLoss();
        } else {
            loadPlayType();
        }
    }

    private void showMachineOfflineDialog() {

        // Offline notice with a 5 s timer; the button and cancel both finish the activity.
        MessageDialog.newCleanIns().setTitle("当前机器已下线，请选择其它娃娃机抓吧～").singleButton().setButton("", "我知道了").setTime(5L)
                .setOnClickListener((v) -> onCloseClick2(v)).setOnCancelListener((v) -> onExitClick(v)).showAllowingLoss(getChildFragmentManager(), null);
    }

    private void showGameCommandTip(String command) {

        // Only writes a log; an unknown command maps to an empty label and is skipped.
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

    private void showMachineFaultDialog(String flow, String trtcRoomId) {
        // A 10 s dialog: cancel finishes the activity, and confirm opens the replacement room with
        // autoStart.
        MessageDialog.newCleanIns().setTitle("当前机器故障下线，已更换新机器，可继续抓娃娃～").setTime(10L).setButton("放弃并退出房间", "继续游戏")
                .setOnCancelListener((v) -> onBackPressClick(v))
                .setOnClickListener((v) -> startWaWaRoom(flow, trtcRoomId, v)).showAllowingLoss(getChildFragmentManager(), null);
    }

    private void showCannotPlayDialog() {
        // Clears the global live info and marks a change-doll IQ as received. It closes this
        // fragment's and the activity's change dialogs, then keeps the activity's cannot-play
        // dialog in nextUserDialog until it is dismissed. While that reference is set, status-6
        // recovery in showEnterRoom stops early.
        MyContext.gameState.clearLiveInfo();
        MyContext.gameState.hasReceiveChangeDollIq = true;
        if (messageDialog != null) {
            messageDialog.dismissAllowingStateLoss();
        }
        if (((BaseActivity) fragmentActivity).nextDollChangeDialog != null) {
            ((BaseActivity) fragmentActivity).nextDollChangeDialog.dismissAllowingStateLoss();
        }
        nextUserDialog = ((BaseActivity) fragmentActivity).showReserveCannotPlayDialog(null, true, true);
        nextUserDialog.setOnDismissListening(new ExposedDialogFragment.OnDismiss() {
            @Override
            public void OnDismiss() {
                nextUserDialog=null;
            }
        });
    }

    private void adjustLayoutForRoom() {
        // screenRoomType 0 only adjusts margins, plus the spacer ratio for the small screen type.
        // Other screen types size the toolbar to the status bar, size the video to the full height
        // for SMALL or to a 9:16 ratio otherwise, and build the two-column recommendation grid.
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
            // Inside this branch, roomType 1 rooms swap the doll image for a built-in drawable,
            // show the chat arrow, and hide the point label and address bar.
            if (infos.roomInfo.roomType == 1) {
                civImg.setImageResource(R.drawable.u2);
                show(ivJiantou);
                hide(tvPoint, clAddress);
            }

            vToolbar.getLayoutParams().height = StatusBarUtil.getStatusBarHeight();
            ConstraintLayout.LayoutParams videoViewParams = (ConstraintLayout.LayoutParams) txVideoView.getLayoutParams();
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
                    // Tapping the current doll only shows a toast; any other item opens through an
                    // app link carrying its doll id.
                    if (TextUtils.equals(infos.roomInfo.dollId, entity.getDollId())) {
                        ToastUtil.show("您当前就在此房间");
                    } else {
                        APPUtils.jumpUrl(fragmentActivity, "app://listOrRoom&dollId=" + entity.getDollId());
                    }
                }

                private void setPlayTagIcon(BaseViewHolder helper, String isFree, String dollName) {
                    ImageView ivTag = (ImageView) helper.getView(R.id.tv);
                    TextView tvTag = (TextView) helper.getView(R.id.afi);

                    // isFree picks the tag image, and an empty value counts as 0. Other values
                    // leave whatever image a recycled holder already had, and a non-numeric value
                    // makes parseInt throw.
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
                    // The view wu is turned into a drawable and placed as an ImageSpan over the
                    // four-character placeholder "icon", then the doll name is appended after it.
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
                    // The alias templates replace "{x}" with the item's count or trading value.
                    helper.setText(R.id.ad6, App.myAccount.data.switchData.clawGrabAlias.replace("{x}", item.tradingNum + ""));

                    // The guarantee label needs a positive trading value and a display position
                    // list containing "1".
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

                    // preSaleTime is in seconds, so it is compared with the current time divided
                    // by 1000; the label shows while the presale time is still ahead.
                    helper.setVisible(R.id.a15, item.preSaleTime > System.currentTimeMillis() / 1000);
                    helper.setText(R.id.a15, mContext.getString(R.string.mg, TransitionTime.formartPreSaleTime(item.preSaleTime, false)));

                    helper.setOnItemClickListener(v -> onDollItemClick(item, v));
                }
            };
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


    private void updateDollViewVisibility(boolean isStart) {
        // Rooms with roomType > 0 hide the doll panel during a game and show it otherwise.
        // roomType 0 rooms do the opposite. dollType 2 rooms never show the postage label.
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

    private void applyUserInfo() {
        // Used when the room opens with autoStart. It takes the flow from the server, starts a
        // game with the user's leftTime as timeout, and logs type 24.
        EnterRoomInfo.RoomUser user = infos.user;
        cacheLogFlow = user.flow;
        startGame(user.leftTime);
        sendGameLog(24, "");
    }

    private void joinTencentRoom() {
        // Only sends the join request; isJoinedChannel is set later by onEnterRoom.
        if (!isJoinedChannel) {
            LogUtil.dx("腾讯直播：加入频道中,密钥是否为空：" + infos.roomInfo.tencentSign.isEmpty());
            TencentLiveManager.INSTANCE.joinRoom(infos.roomInfo);
        }

    }

    private void setPlayerOccupied(boolean p, String playerUid) {

        if (p) {
            // The tag on clPeopleInfo holds the current player's user id. onPlayClick compares it
            // with the current user to decide whether pressing start during a game reopens the
            // controls.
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
        // While the player's whole game runs, the tips bar is dimmed.
        if (mState.isWholePlaying()) {
            stSummerTips.setAlpha(0.76f);
            stSummerTips.setColor(0x30000000);

        } else {
            stSummerTips.setAlpha(1.0f);
            stSummerTips.setColor(0x70000000);
        }

        // An open fanShang dialog is told about the change through EventBus message 2051.
        if (fanShangDialog != null) {
            EventBus.getDefault().post(MsgEvent.obtain(2051));
        }
    }

    private void fillGameInfo(String flow) {
        // Records a new game. The flow goes into cacheLogFlow and into the state's gameInfo along
        // with the room, doll and machine ids and the start time, and setFlowKey makes it the flow
        // that results are matched against. room.dollId must be numeric.
        WaWaListInfo gameInfo = mState.gameInfo;
        gameInfo.flow = flow;

        cacheLogFlow = flow;
        gameInfo.roomId = room.roomId;
        gameInfo.dollId = Integer.parseInt(room.dollId);
        mState.gameInfo.machineId = room.machineId;
        mState.gameInfo.roomFirstCatchShareAwardNumber = room.roomFirstCatchShareAwardNumber;

        gameInfo.startTime = SystemClock.elapsedRealtime();
        mState.setFlowKey(gameInfo, flow);
    }

    private void jumpToInvitePage(View v) {
        APPUtils.jumpUrl(getContext(), "app://invitePage");
        LogUtil.dx("霸机超时提示弹窗：点击邀请好友");
    }

    /**
     * 刷新翻翻卡奖品数量
     */
    private void refreshFlipCardData(boolean isAfterOpen) {
        // Only for catchType 8. The prize count shows outside a game. With isAfterOpen and no
        // prizes left, a single-set room of the same doll gets the sold-out exit dialog; otherwise
        // a notice appears and sendFlipCardRequest moves to the next set.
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
        // true swaps the control timer for a waiting label whose text depends on roomType > 0;
        // false hides the label but keeps its space, and clears the timer text.
        if (isWaiting) {
            show(tvCatchEnd);
            hide(rlBottom2.getTvTime());
            String str2 = infos.roomInfo.roomType > 0 ? "下爪中..." : "等待抓取结果…";
            tvCatchEnd.setText(str2);
        } else {
            invisiable(tvCatchEnd);
            show(rlBottom2.getTvTime());
            rlBottom2.getTvTime().setText("");
        }

    }

    private void stopChipStarAnimation() {
        // The queued loop message is removed before the star stops, so no pending shake starts the
        // star again.
        handler.removeMessages(10000);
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
        // Falls back to the current flow; a missing flow or "0" (the game already ended) skips the
        // call. When a result is ready, a GameResultIq is built from the HTTP data, marked
        // isHttpResult, and passed to the same handler as IM pushes, which then checks room, doll
        // and flow as usual.
        if (TextUtils.isEmpty(flow)) {
            flow = mState.getFlowKey(mState.gameInfo);
        }
        if (mState == null || TextUtils.isEmpty(flow)) return;
        if (TextUtils.equals(flow, "0")) {
            LogUtil.dx("当前这一局已经结束了,无需查询结果");
            return;
        }
        String finalFlow = flow;
        App.retrofit.create(DollService.class).reqGameResult(flow).enqueue(new com.talrera.net.Tcallback<BaseEntity<ResultInfo>>() {
            @Override
            public void onCallback(BaseEntity<ResultInfo> entity, int code) {
                if (entity == null) return;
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
                    // hit.ret is true for any positive result.
                    gameResultIq.hit.ret = entity.data.result > 0;
                    gameResultIq.hit.roomid = infos.roomInfo.roomId;
                    gameResultIq.hit.dollId = infos.roomInfo.dollId;
                    gameResultIq.leftTime = entity.data.leftTime;
                    gameResultIq.hit.resultCode = entity.data.resultCode;
                    gameResultIq.guaranteeCatch = new GameStartSendIq.GuaranteeCatch();
                    gameResultIq.guaranteeCatch.currentTradingValue = "0";
                    gameResultIq.guaranteeCatch.totalTradingValue = "0";
                    // Example: result 2 gives a win with tradingCatch 1 (baojia); result 1 gives a
                    // win with tradingCatch 0; result 0 gives a loss.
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
                    onEventMainThread(gameResultIq);
                } else {
                    // Retries while the result is not ready or the request failed: catchCount is
                    // checked before it is incremented, so at most 20 retries are posted as
                    // message 1000, one every 3 s, about 60 s in all. finishCatch resets the
                    // counter for each catch.
                    if (catchCount++ < 20) handler.sendEmptyMessageDelayed(1000, 3000L);
                }
            }
        }.showToast(false));
    }

    /**
     * 更新直播间地址栏相关
     */
    private void updateAddressVisibility(boolean needShow) {
        // roomType 1 rooms never show the address bar. The tag keeps the user's choice: the first
        // show sets it true, the collapse button sets it false, and once false the bar stays
        // hidden on later calls.
        if (infos.roomInfo.roomType == 1) return;
        if (needShow && !TextUtils.isEmpty(room.userAddrNotice)) {
            Object tag = clAddress.getTag();
            if (tag != null && tag instanceof Boolean) {
                if ((Boolean) tag) show(clAddress);
            } else {
                show(clAddress);
                clAddress.setTag(true);
            }
        } else {
            hide(clAddress);
        }
    }

    private void cancelCountDown() {
        if (null != countDownTimer) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    private static void onCloseClick(View v) {
        LogUtil.dx("霸机超时提示弹窗：点击关闭");
    }

    private void requestOpenFlipCard(String flowKey, int catchType) {
        // An empty flowKey marks the first open and sends 1; the result dialog then gets 10 s.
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
        // Shown only while a target exists, the count has not reached it, and isPutDoll is not 1.
        // With 2 of 5 the label shows both numbers through string hy; with 5 of 5 it is hidden.
        if (room.putTargetNum > 0 && room.putCurrentNum != room.putTargetNum && room.isPutDoll != 1) {
            show(tvLock, ivLock);
            String showText = App.mContext.getString(R.string.hy, room.putCurrentNum, room.putTargetNum);
            tvLock.setText(showText);
        } else {
            hide(tvLock, ivLock);
        }
    }

    private void dismissIdleDialog() {
        // Also drops a pending 1080, so the recommendation can't open after this.
        handler.removeMessages(1080);
        if (null != idleDialog) {
            idleDialog.dismissAllowingStateLoss();
            idleDialog = null;
        }
    }

    //刷新结算倒计时
    private void updateSettleClock() {
        // Decides whether the settle clock shows. Any put-doll state counts during the player's
        // own game, and isPutDoll 3 with showFwIcon 0 swaps the background. Outside a game only
        // isPutDoll 2 counts, and the lock row is hidden. The clock starts only when callLeftTime
        // is positive and it is not already counting, so repeated calls never restart a running
        // countdown.
        boolean isPutSuccess = hasPutDoll();
        int imgId = R.drawable.w9;
        if (isPutSuccess) {
            if (mState.isWholePlaying()) {
                if (room.isPutDoll == 3) {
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
            timer = null;
        }
    }

    private void postBajiCheck() {
        // Starts the message-2000 ping loop unless a 2000 message is already queued.
        if (!handler.hasMessages(2000)) handler.sendEmptyMessage(2000);
    }

    private void showBajiDialog(long leftTime) {
        // A leftTime of 0 or less becomes 60. The first call fetches the small-baji data; the
        // callback stores it, or an empty object on failure, and calls this again with the same
        // time, so the fetch happens once. With a productId the small baji dialog opens; without
        // one, startBaji opens the show-box flow.
        long time = leftTime > 0 ? leftTime : 60;
        if (null == firstGameData) {
            App.retrofit.create(ServerApi.class).reqSmallBajiItem("Android")
                    .enqueue(new com.talrera.net.Tcallback<BaseEntity<FirstGameWindow.Data>>() {
                        @Override
                        public void onCallback(BaseEntity<FirstGameWindow.Data> baseEntity, int code) {
                            if (code > 0) {
                                firstGameData = baseEntity.data;
                            }
                            if (null == firstGameData) {
                                firstGameData = new FirstGameWindow.Data();
                            }
                            showBajiDialog(time);
                        }
                    });
        } else {
            if (!TextUtils.isEmpty(firstGameData.productId)) {
                // The baji record restarts as [1]; sendBajiLog later sends the codes collected
                // here as one comma-separated log.
                MyContext.bajiRecord.clear();
                MyContext.bajiRecord.add(1);
                hasReciveBajiIq = false;
                mState.setStatus(GameState.GameStatus.BAJI);
                if (null == smallBajiDialog) {
                    smallBajiDialog = SmallBajiDialog.newInstance(fragmentActivity, firstGameData, infos.roomInfo.machineId, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            hasReciveBajiIq = false;
                            LogUtil.dx("537 BAJI giveUpKeep");
                            requestGiveUp();
                        }
                    });
                    // The dialog is told whether an order id already exists, and setting the
                    // LiveData opens the query dialog once through onBajiQueryChanged.
                    smallBajiDialog.setPaySuccess(!TextUtils.isEmpty(bajiResultInfo.bajiOrderId));
                    smallBajiDialog.setOnDismissListening(() -> clearSmallBajiDialog());
                    smallBajiDialog.setTime(time).showAllowingLoss(getChildFragmentManager(), "");
                    bajiQueryLiveData.setValue(true);
                }
            } else {
                startBaji(time);
            }
        }


    }

    private void updateCatchDollImage(boolean isRecovering) {
        // The parameter is passed as true from resetToIdle and false for watchers; each choice has
        // two images by screenRoomType. The price label is refreshed too.
        int imgId;
        int screenRoomType = infos.roomInfo.screenRoomType;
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
        // One or two lines fit in the collapsed bar, so the expand button appears only from three
        // lines up.
        int lineCount = tvAnnounce.getTextView().getLineCount();
        if (lineCount <= 1) {
            hide(ivAddressButton, ivAddressPress);
        } else if (lineCount == 2) {
            hide(ivAddressButton, ivAddressPress);
        } else {
            show(ivAddressButton, ivAddressPress);
        }
        updateAddressVisibility(!mState.isPlaying());
    }

    private void setKeyboardMode(boolean isKeyboard) {
        // true shows the lobby bar, hides the controller and lets the page scroll; false shows the
        // controller and locks scrolling. With the menu expanded, the lobby shows the collection
        // button and a game shows the joystick buttons. It ends by moving the bottom bar to match.
        LogUtil.dx("直播间游戏键盘：" + isKeyboard);
        ((WaWaLiveRoomActivity) fragmentActivity).scrollView.setScrollingEnabled(isKeyboard);
        invisiable(tvCatchEnd);
        if (isKeyboard) {
            LogUtil.dx("直播间开始键盘");
            show(llBottom1, ivHighlight);
            hide(rlBottom2);
            if (infos.roomInfo.catchType == 8) show(tvFpjCount);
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
        // Puts the catch area back into lobby mode and clears the waiting label.
        hide(tvCatchCount);
        setKeyboardMode(true);
        updateCatchEndText(false);
    }

    private void onCallClick(int times, String text, View v) {
        // times is the mode chosen in showPutDollDialog, sent as the put-doll flag.
        putDoll(times);
        LogUtil.dx("召唤" + text + "弹窗：点击召唤小哥哥");
    }

    private void updateTutorialVisibility() {
        // Only ever shows the tutorial button; other code hides it.
        if (cameraAllowed && null != room && null != room.playTutorial && !mState.isPlaying()) {
            show(ivTutorial);
        }
    }

    private void resetGameRunner() {
        // Clears every task of the shared App.restartGameRunner, idleCheckTask included, and hides
        // the loading label.
        App.restartGameRunner.clear();
        setGameLoading(false, 0L);
    }

    private void requestReserve() {
        List needStopCodes = new ArrayList<>();
        needStopCodes.add(1317);
        needStopCodes.add(2101);
        needStopCodes.add(506);
        // isRecovering picks the action: false subscribes (1) and true cancels (0).
        int subscribe = isRecovering ? 0 : 1;
        DollService netService = App.retrofit.create(DollService.class);
        netService.reqReserveData(room.machineId, subscribe, room.dollId).enqueue(
                new Tcallback<BaseEntity<ReserveBaseInfo.ReserveInfo>>() {
                    @Override
                    public void onCallback(BaseEntity<ReserveBaseInfo.ReserveInfo> entity, int code) {
                        ((BaseActivity) fragmentActivity).dismissLoadingProgress();
                        if (code > 0) {
                            // Success flips the flag and updates the button and global live info
                            // for a subscribe or a cancel. 2101 treats the machine as free and
                            // starts a game; 1317 shows the cannot-play dialog; 506 opens recharge
                            // and resets the flag.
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
        // Only one confirm dialog exists at a time; the baojia variant is used once a guarantee
        // catch has been reached in this game.
        if (null == catchDialog) {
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
        // A SuccessFailNewDialog passes its own remaining button time as the start timeout. Any
        // other dialog uses 10, including the empty DialogFragment passed by the Dialog-based
        // callbacks.
        flipDialogPending = false;
        if (baseDialog instanceof SuccessFailNewDialog) {
            SuccessFailNewDialog successFailDialog = (SuccessFailNewDialog) baseDialog;
            startGame(successFailDialog.getButtonLeftTime());
        } else {
            startGame(10L);
        }
    }

    private void onBajiQueryChanged(Boolean isBaji) {
        if (isBaji) {
            LogUtil.d("Query0");
            // Removes the observer first, so later values are ignored. It clears shouldWait so the
            // query dialog call below is not skipped.
            bajiQueryLiveData.removeObservers(this);
            bajiResultInfo.shouldWait = false;
            showBajiQueryDialog(-1L);
        }
    }

    private void checkSpeakCondition() {
        // A successful speak check opens the chat input; acceptNullData allows a reply without a
        // data body.
        App.retrofit.create(DollService.class).reqSpeakCondition().enqueue(new Tcallback<BaseEntity<JSONObject>>() {
            @Override
            public void onCallback(BaseEntity<JSONObject> entity, int i) {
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
        // Chooses one of two images by screenRoomType; the price label is refreshed too.
        boolean isRed = infos.roomInfo.screenRoomType == 0;
        rlCatchDoll.setImageResource(isRed ? R.drawable.fd : R.drawable.f6);
        showCatchCount(catchCount);
    }

    private void dismissAllDialogs() {
        // Each dialog's dismiss listener is cleared before it closes, so closing it here runs none
        // of its dismiss callbacks. Type-2 success dialogs are dismissed without close().
        // Fragments still tagged "success" or "fail" are then removed as well, which covers
        // dialogs whose fields were already cleared.
        if (successDialog != null) {
            successDialog.setOnDismissListening(null);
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
        // Only chip rooms (catchType 7). A full counter starts the shake-and-star loop unless the
        // star is already playing. Otherwise any running star stops, and the icon shakes when run
        // is true.
        if (room.catchType == 7) {
            App.retrofit.create(DollService.class).reqRoomChipCount(infos.roomInfo.dollId).enqueue(new com.talrera.net.Tcallback<BaseEntity<RoomChipInfo>>() {
                @Override
                public void onCallback(BaseEntity<RoomChipInfo> entity, int i) {
                    if (i > 0) {
                        show(clChip);
                        int current = entity.data.getFragmentNum();
                        int total = entity.data.getTotal();
                        tvChipCount.setText(String.format("%d/%d", current, total));
                        if (current >= total) {
                            // 代币已集满，星星动画没在播放时就抖动并播放星星
                            if (lottieChipStar.isAnimating()) return;
                            shakeChipAndPlayStar();
                        } else {
                            // 未集满时停止星星动画
                            if (lottieChipStar.isAnimating()) {
                                stopChipStarAnimation();
                            }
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
        // Sends StartNew and shows the loading state. A second call within 1 s only hides the
        // spinner, and a timeout of 0 becomes 10. The state becomes START before the IQ is sent,
        // and result dialogs are closed without their listeners.
        hide(lottieQipao);
        cancelCountDown();
        dismissIdleDialog();
        if (NoFastClickStartNewUtils.isFastClick(1000)) {
            ((BaseActivity) fragmentActivity).dismissLoadingProgress();
            return;
        }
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

        mState.setStatus(GameState.GameStatus.START);
        dismissAllDialogs();
        IMClient.getIns().sendMessageV2(iq);
        // setGameLoading(true) adds idleCheckTask to the runner with this timeout, so a lost reply
        // leads to a resend.
        setGameLoading(true, timeout);

        App.restartGameRunner.setTaskListener(new RestartGameRunner.TaskListener() {
            @Override
            public void taskFinished() {
                // If the runner finishes while the state is still only the clicked start, no reply
                // came, so the state goes back to IDLE and the loading UI is cleared.
                if(mState.isJustClickStarting()){
                    mState.status = GameState.GameStatus.IDLE;
                }
                ((BaseActivity) fragmentActivity).dismissLoadingProgress();
                setGameLoading(false, 0L);
            }
        });
        App.restartGameRunner.execute();
        // A fresh start can again accept one baji success push.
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

        // Sends the opposite of the current state: a collected doll sends 0 to remove it, and an
        // uncollected one sends 1. Success stores the new state, updates the icon and posts the
        // collection dot event.
        int collected = room.collectionDoll ? 1 : 0;
        activity.getApi().collect(room.dollId, 1 - collected).enqueue(new com.talrera.net.Tcallback<BaseEntity<JSONObject>>() {
            @Override
            public void onCallback(BaseEntity<JSONObject> entity, int i) {
                activity.dismissProgress();
                if (i > 0) {
                    room.collectionDoll = 1 - collected == 1;
                    updateCollectionState();
                    ToastUtil.showToast(App.mContext, room.collectionDoll ? "娃娃收藏成功" : "已取消收藏娃娃");
                    EventBus.getDefault().post(MyConstants.EVENT_MAIN_COLLECTION_DOT);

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
        // Logs type 28. Without fast price options the generic recharge dialog opens; otherwise
        // the fast charge dialog does.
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
        // The last prompt time is stored per user and catchType in seconds; the prompt is skipped
        // when the room has no compliance info or needShowAct says the interval has not passed.
        String lastTime = MMKV.defaultMMKV().decodeString(App.myAccount.data.userId + "liveRoom" + infos.roomInfo.catchType, "");
        EnterRoomInfo.ComplianceInfo complianceInfo = infos.roomInfo.complianceInfo;
        LogUtil.dx("合规弹窗提醒：lastTime = " + lastTime);
        if (complianceInfo == null || !TransitionTime.needShowAct(lastTime, complianceInfo.frequency, 2)) {
            onPlayClick();
            return;
        }
        boolean isFirst = MMKV.defaultMMKV().decodeBool(App.myAccount.data.userId + "_first_liveRoom_" + infos.roomInfo.catchType, true);
        LogUtil.dx("合规弹窗提醒：首次 = " + isFirst);
        // The first-time prompt stores the time only when confirmed with OK; the later picture
        // prompt stores it as soon as it is shown.
        if (isFirst) {
            LiveRoomPromptDialog dialog = LiveRoomPromptDialog.newInstance(infos.roomInfo);
            dialog.setOnclickListener((view, code) -> onLiveRoomConfirm(view, code));
            dialog.showAllowingLoss(getChildFragmentManager(), "");
        } else {
            MessageDialog.newLiveRoom(complianceInfo.popePic).setOnClickListener(view -> onPlayClick(view))
                    .showAllowingLoss(getChildFragmentManager(), "");
            MMKV.defaultMMKV().encode(App.myAccount.data.userId + "liveRoom" + infos.roomInfo.catchType, System.currentTimeMillis() / 1000 + "");
        }
    }

    //显示和隐藏直播间的加载游戏的弹窗
    private void setGameLoading(boolean isShow, long time) {
        // Showing adds idleCheckTask to the restart runner with the given delay, and hiding
        // removes it. The label belongs to the activity.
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
        // Only TRTC rooms that are not yet starting a game. An already queued 1080 is kept, so
        // repeated calls don't move the three-minute deadline.
        if ((roomType == RoomType.TRTC) && !mState.isAtLeast(GameState.GameStatus.START)) {
            // 已在计时则不重复启动
            if(handler.hasMessages(1080)) return;

            LogUtil.dx("空闲检测：启动3分钟倒计时，当前状态=" + mState.status);
            handler.sendEmptyMessageDelayed(1080, 180_000L); // 3分钟后触发
        }
    }


    private void onGiveUpClick(View clickedView) {
        // Gives up on the server without waiting for the reply, then finishes the activity.
        giveUpForNull();
        fragmentActivity.finish();
    }

    /**
     * 跳转直播间
     */
    private void enterRoom(String type, String dollId) {
        // reloadRoomState and sendFlipCardRequest pass the room id as the first argument, which
        // goes to reqEnterRoom. videoType 1 or 2 opens the other live activity. Other replies
        // replace infos, join TRTC when needed and rerun showEnterRoom. A 1317 reply shows the
        // cannot-play dialog and asks the main list to refresh.
        List<Integer> codes = new ArrayList<>();
        codes.add(1317);
        App.retrofit.create(DollService.class).reqEnterRoom(dollId, type).enqueue(new Tcallback<BaseEntity<EnterRoomInfo>>() {
            @Override
            public void onCallback(BaseEntity<EnterRoomInfo> entity, int i) {
                if (i > 0) {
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
                    EventBus.getDefault().post(MsgEvent.obtain(MyConstants.EVENT_MAIN_FLUSH_ONLY_CURRENT));
                }
            }
        }.setIgnoreCode(codes));
    }


    /**
     * 开始结算倒计时
     */
    private void startSettleClock() {
        // The clock runs from callLeftTime out of callLimitTime. When it finishes, callLeftTime
        // becomes 0, and updateSettleClock then keeps it from starting again.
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
            // During a game the start button either reopens the controls for the player whose id
            // is in the tag, or shows a toast to others.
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
        // Opens the offered doll in the same room with autoStart; changeDollId must be numeric.
        WaWaListInfo waWaListInfo = new WaWaListInfo();
        waWaListInfo.setRoomId(sendIq.roomid);
        waWaListInfo.setDollId(Integer.parseInt(query.changeDollId));
        waWaListInfo.autoStart = true;
        WaWaLiveRoomActivity.start(fragmentActivity, waWaListInfo);
    }

    /**
     * 充值特惠
     */
    private void loadPurchaseData() {
        // Two independent requests: fast price options plus their id, and the static baji item
        // list. A null price set clears fastAmount. It also loads the floating room ad.
        App.retrofit.create(DollService.class).fastPurchaseItem(0).enqueue(new com.talrera.net.Tcallback<BaseEntity<FastPurchaseItem.Data>>() {
            @Override
            public void onCallback(BaseEntity<FastPurchaseItem.Data> entity, int i) {
                if (i > 0) {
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
                    data = entity.data.list;
                }
            }
        });
        loadRoomFloatAd();
    }

    private void switchPlayStream(boolean isGameMode) {
        // Only Self rooms switch streams; it restarts playback with the game stream or sid1.
        if(roomType!=RoomType.Self)return;
        LogUtil.dx("游戏中，是否切换游戏流：" + isGameMode +"--->"+infos.roomInfo.gameSid);
        livePlayer.stopPlay();
        livePlayer.startLivePlay(isGameMode ? infos.roomInfo.gameSid : infos.roomInfo.sid1);
    }

    private void shakeChipIcon() {
        // Shakes the chip counter for 800 ms and posts 1050 two seconds after it ends, until
        // chipAnimCount passes 2.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(clChip, View.ROTATION, 0f, 25f, -25f, 15f, -10f, 0f);
        objectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                chipAnimCount++;
                if (chipAnimCount > 2) return;
                handler.sendEmptyMessageDelayed(1050, 2000);

            }
        });
        objectAnimator.setDuration(800);
        objectAnimator.start();
    }


    private void onIdleStartClick(View clickedView) {
        // The end-game confirm calls this; it gives up only when no game is running.
        if (mState.isPlaying()) return;
        requestGiveUp();
    }

    private void dismissBajiDialogs() {
        // Closes every baji-related dialog and cancels SmallBajiDialog's static timer, so no
        // countdown from a closed dialog fires later.
        if (bajiDialog != null) {
            bajiDialog.close();
            bajiDialog = null;
        }

        if (showBoxBuyDialog != null) {
            showBoxBuyDialog.dismissAllowingStateLoss();
            showBoxBuyDialog = null;
        }

        if (SmallBajiDialog.mTimer != null) {
            SmallBajiDialog.mTimer.cancel();
        }
        if (smallBajiDialog != null) {
            smallBajiDialog.dismissAllowingStateLoss();
        }
    }

    private void resetBajiState() {
        // Clears the order and its flags so the next showBajiQueryDialog does nothing.
        bajiResultInfo.bajiOrderId = null;
        bajiResultInfo.shouldWait = false;
        bajiResultInfo.needRectify = false;
        bajiQueryDialog = null;
    }

    /**
     * 抖动代币图标并播放星星动画
     */
    private void shakeChipAndPlayStar() {
        // Same shake as shakeChipIcon, but each run starts the star animation when it is not
        // playing and posts 10000 two seconds later, so it loops until stopChipStarAnimation
        // removes the message.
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
        // Returns the screen to a free machine: lobby bar, IDLE state, idle catch image, "30S"
        // timer text, no player shown, and the idle timer restarted.
        setKeyboardMode(true);
        mState.setStatus(GameState.GameStatus.IDLE);
        updateCatchDollImage(true);
        hide(clPeopleInfo);

        rlBottom2.getTvTime().setText("30S");
        setPlayerOccupied(false, "");
        startIdleCheck();
    }

    final void onReserveClick() {
        // Shows the spinner; requestReserve's reply hides it.
        LogUtil.dx("点击预约按钮-预约游戏 ");
        ((BaseActivity) fragmentActivity).showLoadingProgress();
        requestReserve();
    }

    /**
     * 开始时游戏超时,重发一次StartGame
     */
    private void resendStartGame() {
        // Sends the same StartNew IQ as startGame with a new random id, but changes no state,
        // dialogs or loading.
        LogUtil.dx("开始时游戏超时,重发一次StartGame");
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
        IMClient.getIns().sendMessageV2(iq);
    }

    private void adjustBottomLayout(boolean is10inKeyboardAppeared) {
        // Only for screenRoomType 0 when the screen type is not FULL. The lobby anchors the bottom
        // bar below the chat list, and the controller mode anchors it below the live card, with
        // the arrow margin changed to match.
        if (infos.roomInfo.screenRoomType != 0) {
            return;
        }
        if (mState.screenType != GameState.ScreenType.FULL) {
            LogUtil.d("直播间键盘适配");
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) clBottom.getLayoutParams();
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) ivJiantou.getLayoutParams();
            if (!is10inKeyboardAppeared) {
                params.bottomMargin = App.mContext.getResources().getDimensionPixelSize(R.dimen.xp);
                layoutParams.topToBottom = rvChat.getId();
            } else {
                params.bottomMargin = App.mContext.getResources().getDimensionPixelSize(R.dimen.pz);
                layoutParams.topToBottom = cdLive.getId();
            }
        }
    }

    private void startBaji(long flipTime) {
        // Guarded by bajiDialog, not by the show-box dialog it opens; restarts the baji record as
        // [1] and enters BAJI.
        if (bajiDialog == null) {
            MyContext.bajiRecord.clear();
            MyContext.bajiRecord.add(1);
            mState.setStatus(GameState.GameStatus.BAJI);
            showShowBoxBuyDialog(flipTime);
        }
    }

    private void ensureArrowSelected() {
        // performClick goes through onViewClicked's s6 case, which selects the arrow and hides the
        // chat list; it only runs when not yet selected, so the list is never toggled back open.
        if (ivJiantou != null && !ivJiantou.isSelected()) {
            ivJiantou.performClick();
        }
    }

    private void updateProgressText() {
        // Viewers see "?/total"; the player's own progress is written by the start-reply handler.
        if (this.room != null) {
            if (infos.roomInfo.screenRoomType == 0) {
                liveRoomActivity.progressText.setText("?/" + this.room.totalTradingValue);
            } else {
                progressText.setText("?/" + this.room.totalTradingValue);
            }
        }
    }

    private String randomTitle() {
        String[] title = {"技压群雄", "登峰造极", "勇者无敌", "流光溢彩", "万夫莫敌", "不败战神", "万王之王", "神乎其技", "最强王者",
                "拼命三郎", "横扫千军", "真有一套",};
        // nextInt(12) gives 0 to 11, matching the 12 titles.
        int index = new Random().nextInt(12);
        return title[index];
    }


    private void sendBajiLog() {
        // Shows the overtime dialog when the record contains -2, -4, -5 or -6. That dialog may
        // append -5 before the record is joined. Example: [1, 2, -2] is sent as "1,2,-2,-5". The
        // log is only sent when a flow is known, but the record is cleared either way.
        if ((MyContext.bajiRecord == null || MyContext.bajiRecord.isEmpty())) {//容错兼容处理
            LogUtil.dx("sendBaJiLog 是空的");
            return;
        }
        if (MyContext.bajiRecord.contains(-2) || MyContext.bajiRecord.contains(-4) || MyContext.bajiRecord.contains(-5) || MyContext.bajiRecord.contains(-6)) {
            showOvertimeDialog();
        }

        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < MyContext.bajiRecord.size(); i++) {
            buffer.append(MyContext.bajiRecord.get(i) + "");
            if (i != MyContext.bajiRecord.size() - 1)
                buffer.append(",");
        }
        final String gameLogId = cacheLogFlow;
        if (!TextUtils.isEmpty(gameLogId)) {
            String bajiLog = buffer.toString();
            App.retrofit.create(DollService.class).sendHoldMachineLog(gameLogId, bajiLog).enqueue(new com.talrera.net.Tcallback<BaseEntity<Data>>() {
                @Override
                public void onCallback(BaseEntity<Data> response, int index) {
                }
            }.acceptNullData(true));
        }
        MyContext.bajiRecord.clear();
    }

    private void requestGiveUp() {
        // Clears pending order ids and the local game before the request. Success runs
        // handleComeAgain, and afterwards the countdown row is reset whatever the reply. That part
        // only runs in layouts that have tvSureTips.
        bajiResultInfo.tempOrderId.clear();
        clearLocalGame();
        App.retrofit.create(DollService.class).giveUp(room.machineId).enqueue(new Tcallback<BaseEntity<GiveUpKeepEntity>>() {
            @Override
            public void onCallback(BaseEntity<GiveUpKeepEntity> response, int index) {
                if (index > 0) {
                    handleComeAgain(response.data);
                }
                if (tvSureTips != null) {
                    if (ivJiantou.isSelected()) {
                        ivJiantou.performClick();
                    }
                    resetCountdownViews();
                    show(tvYue, svCoin, ivBuyLebi);
                    rlCatchDoll.setEnabled(true);
                }
            }
        }.acceptNullData(true).showToast(false));
    }

    private void exitRoom(View view) {
        // Setting autoStart before finishing lets the activity decide how it closes.
        liveRoomActivity.autoStart = true;
        liveRoomActivity.finish();
    }

    /**
     * 发送 scrapeEnd 操作协议
     */
    private void sendScrapeEnd() {
        // Asks the machine to end the scrape stage for the current flow; the server confirms it
        // with a scrapeEnd ControlIq, whose handler schedules the next start.
        String uuid = APPUtils.getRandomCharAndNumr(8);
        ControlIq controlIq = new ControlIq();
        controlIq.id = uuid;
        controlIq.type = "set";
        controlIq.from = App.myAccount.data.userId + "@mk";
        controlIq.to = infos.roomInfo.machineId + "@doll";
        controlIq.roomid = infos.roomInfo.roomId;
        ControlIq.Query query = new ControlIq.Query();
        query.xmlns = "jabber:iq:doll:operatDoll";
        query.req = "scrapeEnd";
        query.flow = mState.getFlowKey(mState.gameInfo);
        controlIq.query = query;
        IMClient.getIns().sendMessageV2(controlIq);
    }

    //显示或隐藏聊天输入栏
    private void setChatVisible(boolean show) {
        // Only rooms with roomType > 0 have the chat input; showing focuses the editor and opens
        // the keyboard.
        if (infos.roomInfo.roomType <= 0) return;
        if (show) {
            show(clChatBottom);
            focusAndShowKeyboard(editMessage);
        } else {
            hide(clChatBottom);
            APPUtils.hideInputMethod(fragmentActivity, editMessage);
        }
    }

    // 发送聊天消息
    private void sendChatMessage() {
        // The checks run in order: empty, muted, sensitive words, and a 2 s gap measured on the
        // elapsed-realtime clock. The send time is stored only when a message goes out.
        String content = editMessage.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            ToastUtil.show("请输入内容再发送哦");
            return;
        }
        if (muted) {
            ToastUtil.show("由于您发布违规言论，已被禁言 ");
            return;
        }
        if (SensitiveWordsUtils.contains(content)) {
            ToastUtil.show("不能输入非法词语");
            return;
        }
        if (SystemClock.elapsedRealtime() - elapsedStartRealtime <= 2000) {//要大于2秒
            ToastUtil.show("消息发送间隔不能小于2秒");
            return;
        }
        elapsedStartRealtime = SystemClock.elapsedRealtime();
        sendMessage("text", content);
        editMessage.setText("");
        setChatVisible(false);
    }


    private void toggleAnnounce() {
        // Expands the announcement when the button is selected; the click handler flips the
        // selection just before.
        if (ivAddressButton.isSelected()) {
            tvAnnounce.expand();
        } else {
            tvAnnounce.retract();
        }
    }
    /**
     * Receives the upload's response body and submits it with the current flow; a code of 200
     * shows a toast.
     */
    private void sendGamePicture(String imagebase64) {
        /**
         * 提交游戏截图
         */
        App.retrofit.create(DollService.class)
                .reqSendGamePicture(cacheLogFlow, imagebase64)
                .enqueue(new Tcallback<BaseEntity<JSONObject>>() {
                             @Override
                             public void onCallback(BaseEntity<JSONObject> response, int index) {
                                 if (index == 200) ToastUtil.show("截图成功，已提交");
                             }
                         }
                        .acceptNullData(true));
    }
    private void showOvertimeDialog() {
        // Closes the query dialog and does nothing else while a start click is pending. Otherwise
        // it logs type 25 and shows the overtime dialog once, found by its "overtime" tag.
        if (bajiQueryDialog != null) {
            bajiQueryDialog.dismissAllowingStateLoss();
        }
        if (mState.isClickStarting()) return;
        bajiResultInfo.tempOrderId.clear();
        sendGameLog(25, "");
        Fragment overtime = getChildFragmentManager().findFragmentByTag("overtime");
        if (overtime == null) {
            MessageDialog.newInstance()
                    .setImageSrc(R.drawable.x9)
                    .setTitle("超过霸机时间")
                    .setMsg("充足金币，快人一步")
                    .setButton("邀请好友", "购买金币")
                    .setOnCancelListener(view -> jumpToInvitePage(view))
                    .setOnClickListener(view -> onBuyCoinClick(view))
                    .setOnCloseListener(view -> onCloseClick(view))
                    .showAllowingLoss(getChildFragmentManager(), "overtime");
            LogUtil.dx("弹出霸机超时提示弹窗");
        }
        //未记录 -4 时补记 -5
        if (!MyContext.bajiRecord.contains(-4)) MyContext.bajiRecord.add(-5);
    }

    private void finishCardInput(boolean baojia) {
        // A last time of 0 means the input window ran out: a second-chance dialog opens once and
        // the machine is given up. Any other value starts the continue countdown with that many
        // seconds.
        long bajiTime = inputCardDialog.getLastTime();
        if (bajiTime == 0L) {
            if (inputCardAgainDialog == null) {
                inputCardAgainDialog = InputCardAgainDialog.newInstance(infos.roomInfo.machineId, cacheLogFlow);
                inputCardAgainDialog.setBaojia(baojia);
                inputCardAgainDialog.setOnDismissListening(() -> clearInputCardAgainDialog())
                        .showAllowingLoss(getChildFragmentManager(), null);
                requestGiveUp();
            }
        } else {
            startCountDown(bajiTime);
        }
        inputCardDialog = null;
    }

    private void handleBajiOrder(int code, String data, long startTime) {
        // An order id of "a,b" is split into an ordered set. With an order id and startTime of 30
        // or less, only the query dialog opens. Otherwise shouldWait is set and 30 s are taken off
        // when an order exists: leftTime 50 gives 20. An empty order keeps the full time. Code 536
        // goes to startBaji; anything else goes to the long overload of showBajiDialog.
        boolean flag = TextUtils.isEmpty(data);
        bajiResultInfo.bajiOrderId = data;
        if (!TextUtils.isEmpty(data)) {
            List<String> strings = Arrays.asList(data.split(","));
            bajiResultInfo.tempOrderId = new LinkedHashSet<>(strings);
        }
        boolean bajiMachine = (flag || startTime > 30);
        if (!bajiMachine) {
            showBajiQueryDialog(startTime);
            return;
        }
        bajiResultInfo.shouldWait = true;
        long bajiTime = flag ? startTime : startTime - 30;
        if (code == 536) {
            startBaji(bajiTime);
        } else {
            showBajiDialog(bajiTime);
        }
    }

    private void setChatBottomShown(boolean keyboardShown, int keyboardHeight) {
        // The chat bar moves up by the keyboard height at once, and an overlay catches outside
        // taps; closing moves it back, hides both and hides the navigation bar again.
        if (keyboardShown) {
            clChatBottom.animate().translationY(-keyboardHeight).setDuration(0).start();
            show(viewFront);
        } else {
            clChatBottom.animate().translationY(0).start();
            hide(viewFront, clChatBottom);
            LUtils.hideNavigationBar(liveRoomActivity.getWindow());
        }
    }

    private void setJoystickEnabled(boolean enabled) {
        if (rlBottom2 != null) {
            rlBottom2.setControlEnabled(enabled);
        }
    }

    private void animateSidePanels() {
        // Slides the five doll-panel views together for 200 ms: out by the computed width when the
        // toggle is selected, back to 0 otherwise. The toggle is disabled while the animation
        // runs, so taps can't start overlapping animations.
        final float width;
        final float toValue;

        boolean selected = ivDollShousuo.isSelected();
        width = APPUtils.getWidth(App.mContext, 17.6f);
        toValue = selected ? width : 0;
        float fromValue = selected ? 0 : width;
        ObjectAnimator objectAnimatorPlaying = ObjectAnimator.ofFloat(civDollPlaying, View.TRANSLATION_X, fromValue, toValue);
        ObjectAnimator objectAnimatorSixi = ObjectAnimator.ofFloat(stJp, View.TRANSLATION_X, fromValue, toValue);
        ObjectAnimator objectAnimatorShousuo = ObjectAnimator.ofFloat(ivDollShousuo, View.TRANSLATION_X, fromValue, toValue);
        ObjectAnimator objectAnimatorTime = ObjectAnimator.ofFloat(stPostagePlaying, View.TRANSLATION_X, fromValue, toValue);
        ObjectAnimator objectAnimatorVolume = ObjectAnimator.ofFloat(vShousuo, View.TRANSLATION_X, fromValue, toValue);
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(200);
        animatorSet.playTogether(objectAnimatorPlaying, objectAnimatorSixi, objectAnimatorShousuo, objectAnimatorTime, objectAnimatorVolume);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                vShousuo.setEnabled(true);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                vShousuo.setEnabled(false);
            }
        });
        animatorSet.start();
    }
    private Unit markJoyGuideShown() {
        // Returns null typed as Unit for the Kotlin callback.
        MMKV.defaultMMKV().encode("play_joy_guide" + Account.curUid(), true);
        loadPlayType();
        return null;
    }

    private void putDoll(int flag) {
        // Flags 1, 3 and 5 restart the settle countdown at callLimitTime, and flag 2 clears
        // isPutDoll and hides the clock. A failure with code 8007 hides the clock too, and any
        // reply message is shown as a toast.
        BaseActivity activity = (BaseActivity) getActivity();
        if (room == null) {
            return;
        }
        activity.getApi()
                .reqPutDoll(room.dollId, room.roomId, flag)
                .enqueue(new com.talrera.net.Tcallback<BaseEntity<Object>>() {
                    @Override
                    public void onCallback(BaseEntity<Object> response, int index) {
                        if (index > 0) {
                            switch (flag) {
                                case 1:
                                case 3:
                                case 5:
                                    room.callLeftTime = room.callLimitTime;
                                    updateSettleClock();
                                    break;
                                case 2:
                                    room.isPutDoll = 0;
                                    hide(clockFrame);
                                    break;
                            }
                        } else if (response != null && response.code == 8007) {
                            hide(clockFrame);
                        }
                        if (response != null) {
                            ToastUtil.show(response.msg);
                        }
                    }
                }.acceptNullData(true));
    }

    private void processGameResult(String game, String mac) {
        // Gives up first. With both replacement ids, the fault dialog offers the new room; without
        // them the offline dialog closes the room.
        giveUpForNull();
        if (!TextUtils.isEmpty(game) && !TextUtils.isEmpty(mac)) {
            showMachineFaultDialog(game, mac);
        } else {
            showMachineOfflineDialog();
        }
    }

    private void showShareDialog(Bitmap biturl) {
        // Builds the share link from the user, doll, flow and current time, signs the query string
        // with ALMd5 and appends it as sign. The dialog gets the flow and first-catch award number
        // for its reward logic.
        String gameLogId = cacheLogFlow;
        ShareDialog.shareSuccess(gameLogId);
        WebShareParam web = new WebShareParam();
        if (biturl != null) {
            web.btp = biturl;
        }
        web.setTitle("抓中娃娃啦，来和我一起分享喜悦吧");
        String appName = getString(org.litepal.R.string.app_name);

        web.setContent((!TextUtils.isEmpty(App.myAccount.data.businessName) ? App.myAccount.data.businessName : appName) + "在线抓娃娃，好抓不卡，直邮到家");
        String webLinkUrlAdress = AppConfig.environment == AppConfig.Environment.OPERATION ? "https://share.example" : "https://share-test.example:1443";
        String webLinkUrl = webLinkUrlAdress + "/client/share_box/index?";
        String urlParams = "share_username=" + App.myAccount.data.userId +
                "&doll_id=" + room.dollId +
                "&game_record_id=" + gameLogId +
                "&share_time=" + (System.currentTimeMillis() / 1000 + "") +
                "&from_type=android";

        String sign = ALMd5.encode(urlParams + "SIGN_SALT_PLACEHOLDER");
        web.setLinkurl(webLinkUrl + urlParams + "&sign=" + sign);
        ShareDialog dialog = ShareDialog.newInstance(fragmentActivity, web);
        dialog.setDollId(infos.roomInfo.dollId);
        dialog.flow = gameLogId;
        dialog.roomFirstCatchShareAwardNumber = this.room.roomFirstCatchShareAwardNumber;
        dialog.isBox = true;
        dialog.show(getChildFragmentManager(), "");

    }


    /**
     * infos is stored on the instance, not in the Bundle; setContentView and initData read it.
     */
    public static WaWaFragment newInstance(EnterRoomInfo enterRoomInfo) {
        Bundle args = new Bundle();
        WaWaFragment fragment = new WaWaFragment();
        fragment.setArguments(args);
        fragment.infos = enterRoomInfo;
        return fragment;
    }

    //播放或者暂定背景音乐
    private void refreshMusicPlayback() {
        // Saves the toggle per user. On, it resumes a paused player or (re)starts the playlist;
        // off, it only pauses, so the track position is kept.
        ivMusic.setSelected(isMusicOn);
        MMKV.defaultMMKV().encode(App.myAccount.data.userId + "wwj_music", isMusicOn);

        if (isMusicOn) {
            if (bgMusicPlayer != null && !bgMusicPlayer.isPlaying()) {
                bgMusicPlayer.start();
            } else {
                playBackgroundSound();
            }
        } else {
            //关闭背景音乐
            if (bgMusicPlayer != null && bgMusicPlayer.isPlaying()) {
                bgMusicPlayer.pause();
            }
        }
    }

    private void showShowBoxBuyDialog(long restoreTime) {
        // Opens once; it appends 2 to the baji record and tells the dialog whether an order
        // already exists. A positive restoreTime resumes its countdown, and the LiveData fires the
        // query dialog once.
        if (showBoxBuyDialog == null) {
            hasReciveBajiIq = false;
            MyContext.bajiRecord.add(2);
            showBoxBuyDialog = ShowBoxBuyDialog.newInstance(infos.roomInfo.machineId);
            if (restoreTime > 0) {
                showBoxBuyDialog.setRestoreTime(restoreTime);
            }
            showBoxBuyDialog.setOrderSuccess(!TextUtils.isEmpty(bajiResultInfo.bajiOrderId));
            showBoxBuyDialog.showAllowingLoss(getChildFragmentManager(), "showbox");
            bajiQueryLiveData.setValue(true);
        }
    }

    private void releaseMediaPlayers() {
        // Stops and releases both players so onDestroy leaves no audio running.
        if (bgMusicPlayer != null) {
            bgMusicPlayer.stop();
            bgMusicPlayer.release();
            bgMusicPlayer = null;
        }
        if (effectPlayer != null) {
            effectPlayer.stop();
            effectPlayer.release();
            effectPlayer = null;
        }
    }

    private void startWaWaRoom(String s, String dollId, View view) {
        // The first argument is the room id and the second the doll id, which must be numeric; the
        // new room opens with autoStart.
        WaWaListInfo entity = new WaWaListInfo();
        entity.setRoomId(s);
        entity.setDollId(Integer.parseInt(dollId));
        entity.autoStart = true;
        WaWaLiveRoomActivity.start(fragmentActivity, entity);
    }

    private void showBajiResultDialog(int leftRoomTime) {
        // Closes the query and other baji dialogs, logs type 24, clears pending orders and moves
        // to BAJIRESULT. The success dialog (type 5) is only created when none is open.
        if (bajiQueryDialog != null) {
            bajiQueryDialog.dismissAllowingStateLoss();
        }
        dismissBajiDialogs();

        sendGameLog(24, "");
        bajiResultInfo.tempOrderId.clear();
        mState.setStatus(GameState.GameStatus.BAJIRESULT);
        LogUtil.dx("准备显示霸机成功弹框");
        if (successDialog == null) {
            successDialog = SuccessFailNewDialog.newInstance(5, this);
            successDialog.setDollImage(dollImageUrl);
            successDialog.roomFirstCatchShareAwardNumber = room.roomFirstCatchShareAwardNumber;
            successDialog.setLeftTime(leftRoomTime);
            successDialog.showAllowingLoss(getChildFragmentManager(), "success");
        }
    }

    private void sendFlipCardRequest() {
        // Reloads the room with the next set's doll id; nothing happens before the counts were
        // loaded.
        if (flipCardInfo != null) {
            enterRoom(infos.roomInfo.roomId, flipCardInfo.getDollId());
        }
    }

    private void showCatchCount(int count) {

        // The label text is built from room.price through string hr.
        show(tvCatchCount);
        tvCatchCount.setText(App.mContext.getString(R.string.hr, room.price));


    }

    private void showPictureDialog(int type, int leftTime) {
        // type 1 or less opens the catch dialog; larger values open the confirm dialog with the
        // result type. Each is created once and cleared by its click listener.
        if (type <= 1) {
            if (pictureCatchDialog == null) {
                pictureCatchDialog = PictureCatchDialog.newInstance(leftTime,this);
                pictureCatchDialog.setDialogClickListener(() -> {
                    clearPictureCatchDialog();
                });
                pictureCatchDialog.showAllowingLoss(getChildFragmentManager(), null);
            }
        } else {

            if (pictureSureDialog == null) {
                pictureSureDialog = PictureSureDialog.newInstance(leftTime, this);
                pictureSureDialog.setPictureResult(type);
                pictureSureDialog.setDialogClickListener(() -> {
                    clearPictureSureDialog();
                });
                pictureSureDialog.showAllowingLoss(getChildFragmentManager(), null);
            }
        }
    }

    private void toggleTextExpand(AppCompatTextView tvAnnounce, boolean invalidate, ImageView ivAnnounceExpand) {
        // true is the first layout pass: a single line hides the button, longer text is clamped to
        // one line with the button shown. false toggles between two auto-sized lines and one line
        // at the fixed qm size.
        int lineCount = tvAnnounce.getLineCount();
        if (invalidate) {
            if (lineCount <= 1) {
                hide(ivAnnounceExpand);
            } else {
                tvAnnounce.setAutoSizeTextTypeWithDefaults(AppCompatTextView.AUTO_SIZE_TEXT_TYPE_NONE);
                tvAnnounce.setMaxLines(1);
                show(ivAnnounceExpand);
            }
        } else {
            ivAnnounceExpand.setSelected(!ivAnnounceExpand.isSelected());
            if (ivAnnounceExpand.isSelected()) {
                tvAnnounce.setAutoSizeTextTypeWithDefaults(AppCompatTextView.AUTO_SIZE_TEXT_TYPE_UNIFORM);
                tvAnnounce.setMaxLines(2);
            } else {
                tvAnnounce.setAutoSizeTextTypeWithDefaults(AppCompatTextView.AUTO_SIZE_TEXT_TYPE_NONE);
                tvAnnounce.setTextSize(TypedValue.COMPLEX_UNIT_PX, App.mContext.getResources().getDimension(R.dimen.qm));
                tvAnnounce.setMaxLines(1);
            }
        }

    }

    final void refreshCatchDollState() {
        // Shows the idle catch image for the screen type and refreshes the price label.
        rlCatchDoll.setImageResource(infos.roomInfo.screenRoomType == 0 ? R.drawable.f9 : R.drawable.f4);
        showCatchCount(0);
    }


    private void setupAnnouncement() {
        // A notice sets the text and measures its lines after layout; chip rooms get an extra top
        // margin. Without a notice the address bar is hidden.
        if (!TextUtils.isEmpty(room.userAddrNotice)) {
            ViewGroup.MarginLayoutParams lp = (ConstraintLayout.LayoutParams) clAddress.getLayoutParams();
            if (room.catchType == 7) {
                lp.topMargin = App.mContext.getResources().getDimensionPixelSize(R.dimen.y1);
            }
            tvAnnounce.setText(room.userAddrNotice);
            tvAnnounce.post(this::updateAnnounceLayout);
        } else {
            updateAddressVisibility(false);
        }
    }

    final void refreshCatchDollWithLeftTime(int callLeftTime) {
        // Shows the reserved-state image and refreshes the price label.
        rlCatchDoll.setImageResource(infos.roomInfo.screenRoomType == 0 ? R.drawable.f7 : R.drawable.f3);
        showCatchCount(callLeftTime);
    }

    private void showPutDollDialog() {
        String content = room.resetTip;
        String title = "摆娃娃";
        int mode;
        // During the player's game: isPutDoll 3 gives mode 5 (welfare tip when showFwIcon is 0), 2
        // gives mode 1, and anything else gives mode 3. Outside a game the mode is 2. From
        // CATCHING on, the request is sent without asking, so the dialog never covers the catch.
        if (mState.isWholePlaying()) {
            if (room.isPutDoll == 3) {
                title = "福利摆娃娃";
                mode = 5;
                if (room.showFwIcon == 0) {
                    content = room.welfareTip;
                }
            } else if (room.isPutDoll == 2) {//游戏中一次性摆娃娃
                mode = 1;
                title = "游戏中一次性摆娃娃";
            } else {
                mode = 3;
            }
        } else {
            title = "观众端一次性摆娃娃";
            mode = 2;
        }
        if (mState.isAtLeast(GameState.GameStatus.CATCHING)) {
            putDoll(mode);
        } else {
            String finalTitle = title;
            int mode1 = mode;
            putDialog = MessageDialog.newInstance()
                    .setLayoutRes(R.layout.fj)
                    .setMsg(content)
                    .setOnClickListener(view -> onCallClick(mode1, finalTitle, view))
                    .setOnCancelListener(view -> logCancelCall(finalTitle, view))
                    .setCanceledOnOutside(false)
                    .setButton("取消", "召唤小哥哥");
            putDialog.show(getChildFragmentManager(), "PUT");
            LogUtil.dx("弹出召唤" + title + "弹窗");
        }
    }

    private void onInviteFriendClick(View view) {
        APPUtils.jumpUrl(getContext(), "app://invitePage");
        LogUtil.dx("普通充值提示弹窗：点击邀请好友");
    }

    private void showBajiDialog(int leftTime) {
        // Restarts the baji record as [1] and opens the type-2 SuccessFailNewDialog once; this int
        // overload is picked whenever the argument is an int.
        MyContext.bajiRecord.clear();
        MyContext.bajiRecord.add(1);
        if (bajiDialog == null) {
            mState.setStatus(GameState.GameStatus.BAJI);
            bajiDialog = SuccessFailNewDialog.newInstance(2, this);
            bajiDialog.setLeftTime(leftTime);
            bajiDialog.showAllowingLoss(getChildFragmentManager(), null);
        }
    }

    private void addSystemMessage() {
        // Adds the system line without notifying; callers notify and scroll afterwards.
        Message message = new Message();
        message.message_id = APPUtils.getRandomCharAndNumr(8);
        message.body = getString(R.string.qx);
        message.nick = "";
        message.newstype = "system";
        message.type = "system";
        chatAdapter.addDataOnly(message);
    }

    private void onRechargeClick(View view) {
        BuyCoinFragment.Open(getContext());
        LogUtil.dx("普通充值提示弹窗：点击立即充值");
    }

    private void showFastChargeDialog() {
        // Opens once with the cached options; its dismiss listener clears the field.
        if (fastChargeDialog == null) {
            fastChargeDialog = FastChargeDialog.newInstance(fastAmount, cachedFlow);
            fastChargeDialog.setOnDismissListening(this::clearFastChargeDialog)
                    .showAllowingLoss(getChildFragmentManager(), null);
        }
    }

    //开始倒计时
    private void startCountDown(long leftCatchTime) {
        // Starts the "continue catching" countdown. The screen goes back to the lobby bar in IDLE
        // state while a timer ticks every second from leftCatchTime × 1000 ms. When time runs out,
        // open prompts close and the machine is given up; showComplianceDialog starts a game at
        // once while it runs.
        hide(ivRun);
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) tvSureTips.getLayoutParams();
        lp.leftToRight = tvSureSecond.getId();
        tvSureTips.setLayoutParams(lp);
        rlCatchDoll.setEnabled(true);
        tvSureSecond.setText(leftCatchTime + "");
        tvSureTips.setText("秒后不点击继续抓，将会下机");
        stGkDjs.setText(leftCatchTime + "秒后不点击继续抓，将会下机");
        show(stGkDjs, ivEndGame);
        resetCatchView();
        mState.setStatus(GameState.GameStatus.IDLE);
        cancelCountDown();
        ensureArrowSelected();
        countDownTimer = new CountDownTimer(leftCatchTime * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                long second = millisUntilFinished / 1000;
                tvSureSecond.setText(second + "");
                stGkDjs.setText(second + "秒后不点击继续抓，将会下机");
            }

            @Override
            public void onFinish() {
                if (catchTipDialog != null) {
                    catchTipDialog.dismissAllowingStateLoss();
                    catchTipDialog = null;
                }
                if (liveRoomActivity.messageDialog != null) {
                    liveRoomActivity.messageDialog.dismissAllowingStateLoss();
                }
                requestGiveUp();
            }
        };
        rlCatchDoll.setImageResource(R.drawable.u1);
        invisiable(tvYue, svCoin, ivBuyLebi);
        countDownTimer.start();
    }

    private static void onRechargeCloseClick(View view) {
        LogUtil.dx("普通充值提示弹窗：点击关闭");
    }

    //显示失败弹窗
    private void showFailDialog() {
        if (failDialog != null || fragmentActivity == null) return;
        // Opens once. When a guarantee exists and the current count has reached consecutiveCount,
        // a baojia hint is added. Example: consecutiveCount 7 and current "8" with total "10" show
        // the tip. The counts are strings parsed as ints.
        failDialog = SuccessFailNewDialog.newInstance(1, this);
        playSound(3);
        if (gameResult.guaranteeCatch != null && Integer.parseInt(gameResult.guaranteeCatch.totalTradingValue) > 0
                && App.myAccount.data.switchData.consecutiveCount > 0
                && Integer.parseInt(gameResult.guaranteeCatch.currentTradingValue) >= App.myAccount.data.switchData.consecutiveCount) {
            String msg = String.format("您已连续抓了%s次。", gameResult.guaranteeCatch.currentTradingValue)
                    + App.myAccount.data.switchData.guaranteedWinTipText.replace("{x}", gameResult.guaranteeCatch.totalTradingValue);
            failDialog.setBaojiaTips(msg);
        }
        failDialog.setCatchType(gameResult.hit.catchType);
        failDialog.setLeftTime(gameResult.leftTime);
        failDialog.setDollImage(dollImageUrl);
        failDialog.showAllowingLoss(getChildFragmentManager(), "fail");

    }

    //等待小哥前来确认结果
    private void waitForGuyCatch(boolean sendGiveUp) {
        // Disables the catch button and shows a waiting animation. With sendGiveUp, staff are
        // asked to confirm first and the result is queried once that request succeeds; without it
        // the result is queried at once.
        rlCatchDoll.setEnabled(false);
        tvSureSecond.setText("");
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) tvSureTips.getLayoutParams();
        lp.leftToRight = ivRun.getId();
        tvSureTips.setLayoutParams(lp);
        Glide.with(this).asGif().load(R.drawable.xk).into(ivRun);
        show(ivRun);
        resetCatchView();
        rlCatchDoll.setImageResource(R.drawable.u0);
        tvSureTips.setText("小哥正火速前来，请稍等…");
        if (sendGiveUp) {
            App.retrofit.create(DollService.class).reqGuySure(infos.roomInfo.machineId)
                    .enqueue(new Tcallback<BaseEntity<JSONObject>>() {
                        @Override
                        public void onCallback(BaseEntity<JSONObject> entity, int code) {
                            if (code > 0) {
                                ToastUtil.show("稍等片刻，小哥正飞速赶来确认出奖结果请不要离开直播间");
                                requestGameResult(null);
                            }
                        }
                    }.acceptNullData(true));
        } else {
            requestGameResult(null);
        }
    }

    //显示翻牌弹窗
    private void showFlipCardDialog(int dollId, int flipCardWaitedTime, int totalWaitedTime) {
        // Opens once and is cleared on dismiss; the first int is forwarded as FlipCardDialog's
        // dollId argument.
        if (flipCardDialog == null) {
            flipCardDialog = FlipCardDialog.newInstance(infos.roomInfo, dollId, flipCardWaitedTime, totalWaitedTime);
            flipCardDialog.setOnDismissListening(this::clearFlipCardDialog);
            flipCardDialog.showAllowingLoss(getChildFragmentManager(), null);
        }
    }

    //判断流水是否异常
    private boolean hasWrongFlowState() {
        // Both flows are parsed as ints. When both are positive and the server's is lower than the
        // cached one, the server data is older than the game on screen. Example: server 100 and
        // cached 105 give true. A non-numeric value is logged and counts as false.
        boolean hasWrongFlow = false;
        try {
            if (!TextUtils.isEmpty(infos.user.flow) && !TextUtils.isEmpty(cacheLogFlow)) {
                int curFlow = Integer.parseInt(infos.user.flow);
                int firstFlow = Integer.parseInt(cacheLogFlow);
                if (curFlow > 0 && firstFlow > 0 && curFlow < firstFlow) {
                    hasWrongFlow = true;
                }
            }
        } catch (Exception ex) {
            LogUtil.dx("hasWrongState: flow解析失败 - infos.user.flow=" + infos.user.flow + ", cacheLogFlow=" + cacheLogFlow);
        }
        return hasWrongFlow;
    }

    private void onLiveRoomConfirm(Object sender, CompatDialogK.ChooseCode code) {
        // Only OK records the prompt time and starts the game.
        if (code == CompatDialogK.ChooseCode.OK) {
            MMKV.defaultMMKV().encode(App.myAccount.data.userId + "liveRoom" + infos.roomInfo.catchType, System.currentTimeMillis() / 1000 + "");
            onPlayClick();
        }
    }

    private void showSoldOutDialog() {
        // Opens once; its only button finishes the activity with autoStart set.
        if (soldOutDialog == null) {
            soldOutDialog = MessageDialog.newCleanIns();
            soldOutDialog.setTitle("当前商品已售罄，请退出房间重新选择~")
            .singleButton()
            .setButton("", "知道了")
            .setCloseShow(false)
            .setOnClickListener(this::exitRoom)
            .showAllowingLoss(getChildFragmentManager(),null);
        }
    }

    private void resetCountdownViews() {
        // Only layouts with tvSureTips have the countdown row.
        if (tvSureTips != null) {
            tvSureSecond.setText("");
            tvSureTips.setText("");
            hide(ivRun, stGkDjs, ivEndGame);
        }
    }

    private void shareLotteryResult(SuccessFailNewDialog dialog) {
        // Shares the lottery result: the dialog opens after the doll image loads, with the image
        // as its icon, or without an icon when loading fails.
        ShareDialog.shareSuccess(dialog.lotteryResultInfo.gameRecordId);
        WebShareParam webShareParam = new WebShareParam();
        webShareParam.setTitle(dialog.lotteryResultInfo.dollName);
        webShareParam.setContent("全新欧气赏玩法，快来体验下吧~");
        webShareParam.setLinkurl(String.format(AppConfig.H5_SHARE_FANSHANG, Account.curUid(), dialog.lotteryResultInfo.dollId, dialog.lotteryResultInfo.gameRecordId, System.currentTimeMillis() / 1000, "Android"));
        final ShareDialog shareDialog = ShareDialog.newInstance(fragmentActivity, webShareParam);
        shareDialog.setDollId(dialog.lotteryResultInfo.dollId);
        ImageUtil.loadOnly(WaWaFragment.this, dialog.lotteryResultInfo.dollImg, new ImageUtil.DownOnlyListener() {
            @Override
            public void failed() {
                shareDialog.show(getChildFragmentManager(), "");

            }

            @Override
            public void success(Bitmap bmp) {
                shareDialog.setCustomIcon(bmp);
                shareDialog.show(getChildFragmentManager(), "");
            }
        });

    }

    private void hideClock() {
        hide(clockFrame);
    }

    private void resetCallLeftTime() {
        // callLeftTime 0 keeps updateSettleClock from starting the clock again.
        room.callLeftTime = 0;
        updateSettleClock();
    }

    private void showFanShangDialog(int leftTime, int currentTradingValue) {
        // Opens once with the pick time and tradingCatch; its dismiss listener clears the field.
        if (fanShangCatchDialog == null) {
            fanShangCatchDialog = FanShangCatchDialog.newInstance(infos.roomInfo);
            fanShangCatchDialog.setLeftTime(leftTime);
            fanShangCatchDialog.setTradingCatch(currentTradingValue);
            fanShangCatchDialog.setOnDismissListening(this::clearFanShangCatchDialog);
            fanShangCatchDialog.showAllowingLoss(getChildFragmentManager(), null);
        }
    }

    public void control(String req) {
        GameState mState = this.mState;
        // Commands go out only while a flow is known and not "0", so presses outside a game send
        // nothing. Each IQ carries the flow and an elapsed-realtime timestamp. Sending Catch also
        // disables the controller.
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
            if ("Catch".equals(req)) {
                setJoystickEnabled(false);
            }
            LogUtil.dx("\u6e38\u620f\u6307\u4ee4" + req);
            showGameCommandTip(req);
            return;
        }
        LogUtil.dx("\u6e38\u620f\u6307\u4ee4flowInfo \u4e3a\u7a7a");
    }

    public void finishCatch(boolean z) {
        // Moves to CATCHING when a flow is known, sends Catch and plays the catch sound. It resets
        // the retry counters, stops PlayTimer and recentres the joystick. Staff-checked rooms
        // (roomType and lightEyeType non-zero) get the confirm dialog in 10 s; others get a result
        // query in 10 s. Neither is posted while the activity is finishing or one is already
        // queued.
        GameState mState = this.mState;
        WaWaListInfo gameInfo = mState.gameInfo;
        if (gameInfo != null && !TextUtils.isEmpty(mState.getFlowKey(gameInfo))) {
            this.mState.setStatus(GameState.GameStatus.CATCHING);
            LogUtil.dx(String.format("\u662f\u5426\u4e3a\u81ea\u52a8\u4e0b\u6293\uff1a%s\u3002\u6709\u5c40\u53f7\uff0c\u6539\u53d8\u72b6\u6001\u4e3aCATCHING",
                    z ? "\u662f" : "\u5426"));
        }
        control("Catch");
        playSound(1);
        if (z) {
            show(tvCatchEnd);
        } else {
            updateCatchEndText(true);
        }
        catchSent = true;
        resultQueryCount = 0;
        catchCount = 0;
        cancelPlayTimer();
        rlBottom2.resetJoystick();
        // wait for the catch result before querying it
        EnterRoomInfo.RoomInfo roomInfo = infos.roomInfo;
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

    public void giveUpForNull() {
        // Gives up without using the reply; acceptNullData and showToast(false) keep an empty or
        // failed reply silent.
        App.retrofit.create(DollService.class).giveUp(room.machineId)
                .enqueue(new Tcallback<BaseEntity<GiveUpKeepEntity>>() {
            @Override
            public void onCallback(BaseEntity<GiveUpKeepEntity> entity, int code) {}
        }.acceptNullData(true).showToast(false));
    }

    public void handleComeAgain(GiveUpKeepEntity entity) {
        // Does nothing while playing in a roomType 0 room. Otherwise it clears the continue
        // countdown, and subscribeNum decides between WATCH and IDLE; a null entity leaves the
        // state unchanged. The lobby views and settle clock are restored, and a one-game put-doll
        // state (2) is cleared.
        if (mState.isPlaying() && infos.roomInfo.roomType == 0) {
            return;
        }
        waitingComeAgain = false;
        resetCountdownViews();
        cancelCountDown();
        if (entity != null) {
            if (entity.subscribeNum > 0) {
                updateCatchDollImage(false);
                mState.setStatus(GameState.GameStatus.WATCH);
            } else {
                updateCatchDollImage(true);
                mState.setStatus(GameState.GameStatus.IDLE);
            }
        }
        setKeyboardMode(true);
        updateTutorialVisibility();
        updateAddressVisibility(true);
        setPlayerOccupied(false, Account.curUid());
        if (!TextUtils.isEmpty(cacheLogFlow)) {
            EnterRoomInfo.RoomInfo room = this.room;
            if (room.isPutDoll == 2) {
                room.isPutDoll = 0;
            }
            updateSettleClock();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Registers with EventBus here and unregisters in onDestroy; greenrobot EventBus delivers
        // the onEventMainThread methods on the main thread.
        super.onCreate(savedInstanceState);
        LogUtil.dx("channel 直播间被创建" + (savedInstanceState != null));
        EventBus.getDefault().register(this);

        mState = MyContext.gameState;
    }

    @Override
    protected void initData() {

        // The cast assumes the host is WaWaLiveRoomActivity.
        liveRoomActivity = (WaWaLiveRoomActivity) fragmentActivity;
        mState.setStatus(GameState.GameStatus.IDLE);

        fastAmount = null;
        hasReciveBajiIq = false;
        EnterRoomInfo.RoomInfo roomInfo = infos.roomInfo;
        // chatHidden and roomType must be known before initLivePlayer and initViews read them.
        chatHidden = (roomInfo.roomType == 1 && roomInfo.videoType > 0 && roomInfo.screenRoomType == 1);
        roomType = roomInfo.videoType == 5 ? RoomType.TRTC : RoomType.Self;
        if (roomType == RoomType.TRTC) {
            TencentLiveManager.INSTANCE.init(this, roomInfo);
        }

        // The player exists before showEnterRoom runs, since status recovery can switch streams.
        initLivePlayer();
        applyPlaySettings();
        initViews();
        showEnterRoom();
        loadSoundSettings();
        loadPurchaseData();
        // Starts the network ping loop.
        postBajiCheck();

    }

    @Override
    public void onClickLeftBtn(int i, DialogFragment fragment) {
        // With the machine down, the left button gives up and shows the offline dialog instead of
        // resetting.
        if (tvMachineDownTip.getVisibility() == View.VISIBLE) {
            processGameResult(null, null);
            return;
        }
        SuccessFailNewDialog dialog = resultDialog;
        if (dialog != null) {
            if (dialog.isSuccessChip) {
                // A chip win plays the fly-in via message 200, 400 ms later when a share image is
                // set.
                handler.sendEmptyMessageDelayed(200, TextUtils.isEmpty(shareImage) ? 0L : 400L);
            } else if (dialog.getDialogType() == 6) {
                DialogFragment giftDialog = this.giftListDialog;
                if (giftDialog != null) {
                    giftDialog.dismissAllowingStateLoss();
                }
                // Leaving a mix-gift result unselected either offers a choice (roomSupportSelect
                // 0) or says selection stays possible later.
                if (!giftSelected) {
                    if (room.roomSupportSelect == 0) {
                        MessageDialog.newCleanIns()
                                .setTitle("\u653e\u5f03\u9009\u6b3e\u5c06\u5206\u914d\u968f\u673a\u6b3e")
                                .setButton("\u7acb\u5373\u9009\u6b3e", "\u8981\u968f\u673a\u6b3e")
                                .setOnClickListener(view -> showGiftList(view))
                                .setNegativeListener(view -> showSelectSuccessToast(view))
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
        // Common reset after any left button: dialogs closed, lobby stream, doll panel and chat
        // shown again. Button 1 also gives up the machine.
        dismissAllDialogs();
        giftSelected = false;
        bajiDialog = null;
        switchPlayStream(false);
        updateTutorialVisibility();
        resetCountdownViews();
        updateDollViewVisibility(false);
        clWelfare.showToUser(true);
        if (!chatHidden) {
            show(rvChat);
        }
        if (i == 1) {
            requestGiveUp();
        }
        LogUtil.dx("onClickLeftBtn giveUpKeep");
    }

    @Override
    public void onClickRightBtn(int i, DialogFragment dialogFragment) {
        // Button codes: 998 share, 3 share card, 2 show-box purchase, 6 gift selection, 996 staff
        // or picture confirm, 997 scrape end, 995 delayed result query, anything else starts the
        // next game.
        if (i == 998) {
            if (dialogFragment instanceof SuccessFailNewDialog) {
                SuccessFailNewDialog dialog = (SuccessFailNewDialog) dialogFragment;
                if (dialog.isSuccessFs()) {
                    shareLotteryResult(dialog);
                    return;
                }
            }
            // Shares the doll image when no other share image was set; the share dialog opens with
            // or without a bitmap.
            if (TextUtils.isEmpty(shareImage)) {
                shareImage = dollImageUrl;
            }
            ImageLoader.getInstance().loadImage(APPUtils.getImgUrl(shareImage), new ImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
                    LogUtil.dx("\u76f4\u64ad\u95f4\u5206\u4eab\u5b9d\u7bb1");
                    WaWaFragment.this.shareType = "catch";
                    WaWaFragment.this.showShareDialog(bitmap);
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {}

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason reason) {
                    WaWaFragment.this.showShareDialog(null);
                }

                @Override
                public void onLoadingStarted(String imageUri, View view) {}
            });
        } else if (i == 3) {
            showOffRecord(1, false);
        } else if (i == 2) {
            showShowBoxBuyDialog(0L);
        } else if (i == 6) {
            if (giftSelected) {
                ToastUtil.show("\u60a8\u5df2\u9009\u6b3e\u6210\u529f\uff0c\u65e0\u9700\u518d\u6b21\u9009\u6b3e");
            } else {
                giftListDialog = GiftListDialog.newInstance(infos.roomInfo, false, gameResult.hit.catchId);
                giftListDialog.setOnDismissListening(() -> clearGiftListDialog());
                giftListDialog.showAllowingLoss(getChildFragmentManager(), null);
            }
        } else if (i == 996) {
            EnterRoomInfo.RoomInfo roomInfo = infos.roomInfo;
            // Staff confirmation requires a full-screen room (screenRoomType 1); picture rooms
            // (catchType 11) move from the catch dialog to the confirm dialog with the time left.
            if (roomInfo.roomType > 0) {
                if (roomInfo.screenRoomType == 1) {
                    waitForGuyCatch(true);
                } else {
                    com.talrera.compose.util.ToastUtil.show("\u914d\u7f6e\u51fa\u9519\uff1a\u4eba\u5de5\u9009\u8d4f\u5e94\u4e3a\u5168\u5c4f\u623f\u95f4\uff01");
                }
            } else if (roomInfo.catchType == 11) {
                PictureCatchDialog dialog = pictureCatchDialog;
                if (dialog != null) {
                    int endTime = (int) dialog.getButtonEndTime();
                    pictureCatchDialog.dismissAllowingStateLoss();
                    showPictureDialog(99, endTime);
                }
            }
        } else if (i == 997) {
            LogUtil.dx("\u522e\u5361\u673a\u623f\u95f4\uff1a\u53d1\u9001\u7ed3\u675f\u6307\u4ee4");
            // Stores the confirm dialog's remaining time before sending scrapeEnd; the ControlIq
            // handler uses it as the restart delay.
            show(liveRoomActivity.tvLoadingGame);
            ExposedDialogFragment catchDialog = this.catchDialog;
            if (catchDialog != null) {
                if (catchDialog instanceof SureCatchBaojiaDialog) {
                    endTimeSeconds = (int) ((SureCatchBaojiaDialog) catchDialog).getButtonEndTime();
                } else {
                    endTimeSeconds = (int) ((SureCatchDialog) catchDialog).getButtonEndTime();
                }
            }
            sendScrapeEnd();
        } else if (i == 995) {
            showLoadingProgress();
            // Shows the spinner and queries the result after 3 s.
            handler.sendEmptyMessageDelayed(1000, 3000L);
        } else {
            LogUtil.dx("\u7ed3\u679c\u5f39\u7a97-\u5f00\u59cb\u6e38\u620f");
            SuccessFailNewDialog dialog = resultDialog;
            // A chip win plays the fly-in first and only starts the next game when the animation
            // ends.
            if (dialog != null && dialog.isSuccessChip) {
                dismissAllDialogs();
                playChipAnimation(new IChipComposeListener() {
                    @Override
                    public void finished() {
                        WaWaFragment.this.onDialogDismissed(dialogFragment);
                    }
                });
            } else {
                onDialogDismissed(dialogFragment);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Tears down in order: clock, player and video view, restart runner, baji dialogs,
        // EventBus, timers, media players, and all handler messages. Only then does super run. The
        // leave event reports time spent in seconds since construction.
        LogUtil.dx("channel  直播间开始销毁");
        if (settleClock != null) {
            settleClock.cancel();
        }

        livePlayer.stopPlay();
        txVideoView.onDestroy();

        resetGameRunner();
        dismissBajiDialogs();
        data = null;
        EventBus.getDefault().unregister(this);
        try {
            cancelPlayTimer();
            cancelCountDown();
            dismissIdleDialog();
            releaseMediaPlayers();
        } catch (Exception e) {
            e.printStackTrace();
        }

        handler.removeCallbacksAndMessages(null);
        refreshHandler.removeCallbacksAndMessages(null);
        super.onDestroy();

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
        // Any IQ Query means IM is alive, so a pending IM restart is dropped.
        handler.removeMessages(1020);
    }

    // 腾讯直播
    @Override
    public void onFirstVideoFrame(String userId, int streamType, int width, int height) {
        // The anchor's TRTC user id equals the room id; every remote-user callback here filters on
        // it.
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
        // A positive result means the join succeeded.
        isJoinedChannel = result > 0;
        if (isJoinedChannel) {
            LogUtil.dx("腾讯直播：自己加入频道成功");
        }
    }

    @Override
    public void onExitRoom(int reason) {
        // Only a positive reason leaves the room.
        if (reason > 0) {
            LogUtil.dx("腾讯直播：退出房间，原因id =" + reason);
            leaveTencentChannel();
        }
    }

    @Override
    public void onUserVideoAvailable(String userId, boolean available) {
        LogUtil.dx("腾讯直播：游戏中视频开始： " + userId);
        // Attaches the anchor's video only after joining, and only for the room's own user id.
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
        // isResume is read by other classes; it only tracks pause and resume.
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
        // Returning to the screen, for example after paying, rechecks a pending baji order.
        showBajiQueryDialog(-1L);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Resumes music and, unless hasPendingGame is set, video.
        isForeground = true;
        if (isMusicOn) {
            playBackgroundSound();
        }
        if (!hasPendingGame) {
            setVideoPaused(false);
        }
        hasPendingGame = false;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Video and music pause while the screen is hidden.
        isForeground = false;
        setVideoPaused(true);
        if (isMusicOn && bgMusicPlayer != null && bgMusicPlayer.isPlaying()) {
            bgMusicPlayer.pause();
        }
    }


    @OnClick({R.id.qa, R.id.pw, R.id.s0, R.id.tp, R.id.rk, 2131296550, R.id.so, 2131296881,
            R.id.us, R.id.s6, R.id.qb, R.id.i0, R.id.pi, R.id.ai5, R.id.a3r,
            R.id.gi, R.id.u9, R.id.api, R.id.t0, R.id.pq, R.id.t8, R.id.g5, R.id.r8,
            R.id.tc, R.id.qu, R.id.aq6, R.id.aox, R.id.ph, R.id.sl, R.id.un, R.id.ur, R.id.cn})
    @Optional
    public void onViewClicked(View view) {
        // In rooms with roomType > 0, these buttons are blocked from PLAY on so no other screen
        // opens during the catch and wait.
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
            // Ask before leaving the machine; confirming gives up unless a game is running.
            case R.id.rk:
                (catchTipDialog = MessageDialog.newCleanIns()).setTitle("是否下机，结束游戏？")
                        .setButton("取消", "下机")
                        .setOnClickListener(v -> onIdleStartClick(v))
                        .showAllowingLoss(getChildFragmentManager(),null);
                break;
            case R.id.qa:
                BuyActivity.start(getContext());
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
                // Opens the put-doll flow only while no settle countdown runs and the lock row is
                // hidden.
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
                // During a game, the appeal uses the current flow and is blocked when appealedFlow
                // already matches it; outside a game the appeal screen opens.
                String a = mState.getFlowKey(mState.gameInfo);
                // 游戏中：检测是否已经申诉过，调用接口获取申诉列表，弹出申诉弹窗
                if (mState.isPlaying()) {
                    // 检测是否已经申诉
                    if (TextUtils.equals(mState.appealedFlow, a)) {
                        ToastUtil.show("本局游戏已经申诉过了");
                        return;
                    }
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
                // Ignores repeat taps within 1 s.
                if (NoFastClickUtils.isFastClickNoDelay(1000)) return;
                ComposeDollDialog.newInstance(infos.roomInfo.dollId).showAllowingLoss(getChildFragmentManager(), null);
                break;
            case R.id.ai5:
                sendChatMessage();
                break;

            case R.id.a3r:
                // Only reacts once the room has been applied, plays the click sound and runs the
                // compliance check before starting.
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
                // Tutorial source in order: video (relative paths get the image base URL), then a
                // url, then the default instruction page for the room id.
                if (!TextUtils.isEmpty(room.playTutorial.video)) {
                    String video = room.playTutorial.video;
                    if (!video.startsWith("http"))
                        video = App.LOADIMAGE_URL + video;
                    GameTutorialActivity.start(getContext(), video, room.roomId);
                } else if (!TextUtils.isEmpty(room.playTutorial.url)) {
                    APPUtils.jumpUrl(getContext(), room.playTutorial.url);
                } else {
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
                rvChat.setVisibility(!ivJiantou.isSelected() ? View.VISIBLE : View.GONE);
                break;
            case R.id.un:
                // 切换摇杆/按键操作模式并保存
                ivYgChange.setSelected(!ivYgChange.isSelected());
                if (ivYgChange.isSelected()) {
                    rlBottom2.setControlMode(GameControlView.ControlMode.JOYSTICK);
                } else {
                    rlBottom2.setControlMode(GameControlView.ControlMode.BUTTON);
                }
                // The joystick mode and side position are stored per user and restored by
                // applyPlaySettings.
                MMKV.defaultMMKV().encode("play_joystick" + Account.curUid(), ivYgChange.isSelected());
                break;
            case R.id.ur:
                // 切换操作区左右位置并保存
                rlBottom2.switchPositionMode();
                MMKV.defaultMMKV().encode("play_direction" + Account.curUid(),
                        rlBottom2.getPositionMode() == GameControlView.PositionMode.RIGHT);
                break;
            case R.id.g5:  // 进入娃娃机详情
                if (infos.roomInfo.roomType > 0) {
                    if (mState.isPlaying()) return;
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
    public void sendGameLog(int type,String message){
        // Sends a typed game log keyed by the current flow and machine.
        APPUtils.sendGameLog(cacheLogFlow,infos.roomInfo.machineId,type,message);
    }
    public void sendMessage(String newsCmd, String content) {
        // Sent as groupchat with exceptUser set to the sender, and added to the list locally at
        // once, then scrolled to the end.
        Message msg = new Message();
        msg.from = App.myAccount.data.userId + "@mk";
        msg.to = "live_route.mk";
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
        rvChat.smoothScrollToPosition(chatAdapter.getDataSize() - 1);
    }
    public void showBajiQueryDialog(long timeout) {
        // shouldWait skips exactly one call and then clears itself. With an order id: a received
        // success push resets the baji state, otherwise the query dialog opens once with all
        // pending ids joined by commas. Without an order id, any open query dialog is closed.
        if (bajiResultInfo.shouldWait) {
            // 本次先不显示，清除等待标记
            bajiResultInfo.shouldWait = false;
            return;
        }
        if (!TextUtils.isEmpty(bajiResultInfo.bajiOrderId)) {
            if (hasReciveBajiIq) {
                resetBajiState();
                return;
            }
            if (easyDialog != null && easyDialog.isShowing()) {
                easyDialog.dismissDialog();
            }
            if (bajiQueryDialog == null) {
                LogUtil.dx("出现：霸机查询蒙层");
                bajiQueryDialog = BajiQueryDialog.newInstance(String.join(",", bajiResultInfo.tempOrderId), timeout,bajiResultInfo.needRectify);
                bajiQueryDialog.setOnDismissListening(this::resetRoomView);
                bajiQueryDialog.showAllowingLoss(getChildFragmentManager(), null);
            }
        } else {
            if (bajiQueryDialog != null)
                bajiQueryDialog.dismissAllowingStateLoss();
        }
    }


    /**
     * Applies EnterRoomInfo to the screen; initData and every enterRoom reply call it. Work
     * guarded by dollChanged runs only on the first call for a doll. Then the server's user status
     * restores the game phase, unless hasWrongFlowState says the server flow is older. Several
     * status branches return early, which also skips the point text, announcement, settle clock,
     * preview, flip count refresh, the autoStart and dollChanged updates and the idle check at the
     * end.
     */
    public void showEnterRoom() {
        EnterRoomInfo.RoomInfo room;

        room = this.room = infos.roomInfo;

        muted = infos.user.muted;
        // consecutiveCount = totalTradingValue − keepTipNum; total 10 with keep 3 gives 7, and
        // showFailDialog compares the current count with it.
        App.myAccount.data.switchData.consecutiveCount = room.totalTradingValue - App.myAccount.data.switchData.keepTipNum;
        PayUtils.reqWxConfig();

        if (infos.roomInfo.screenRoomType == 0) {
            liveRoomActivity.tvName.setText(this.room.name);
        } else {
            tvDollName.setText(this.room.name);
        }
        //重新进入房间不再重新赋值
        if (!dollChanged) {
            // The account balance is only taken from the room data on first entry for a doll.
            App.myAccount.data.amount = infos.user.amount;
            if (infos.roomInfo.screenRoomType == 0) {
                showRoomName(liveRoomActivity.tvName, this.liveRoomActivity.ivZkName, true);
            } else {
                showRoomName(tvDollName, this.ivZkName, true);
            }

            if (isAdded()) {
                // The share card is rebuilt off the main thread on each first entry, so a doll
                // change re-inflates it.
                AppExecutors.diskIO().execute(preloadTask);

                if (this.room.screenRoomType == 0) {   //全屏
                    ((WaWaLiveRoomActivity) fragmentActivity).addFooter();
                }

                // Replaces the catch layout fragment in container mz; it receives every
                // GameResultIq for display.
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
                // The key combines a formatted date and the user id and is set false on first
                // show, so the compose tip shows once per key.
                boolean show = MMKV.defaultMMKV().decodeBool("chipTip" + today + App.myAccount.data.userId, true);
                if (show) {
                    MMKV.defaultMMKV().encode("chipTip" + today + App.myAccount.data.userId, false);
                    MessageDialog.newComposeDoll().showAllowingLoss(getChildFragmentManager(), null);
                }

            } else if (room.isMix == 1) {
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

            // The qipao animation plays only when chatHidden is false, the room is not catchType 8
            // and isGrab is 1, and hides itself when done; startGame hides it too.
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
                    // Keeps only the last three history entries, changing room.message itself:
                    // with 5 entries, entries 3 to 5 remain. Chat-hidden rooms keep all of them.
                    if (this.room.message.size() > 3) {
                        List<String> list = new ArrayList<>(this.room.message);
                        list = list.subList(this.room.message.size() - 3, this.room.message.size());
                        this.room.message.clear();
                        this.room.message.addAll(list);
                    }
                }
                for (String mxl : this.room.message) {
                    // Each entry is XML parsed into a Message; addDataOnly doesn't notify, so one
                    // notifyDataSetChanged follows the loop.
                    Message message = IMUtils.parseXml(mxl, Message.class);
                    chatAdapter.addDataOnly(message);
                }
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

        // The bottom image is loaded only for videoType 3 with an image and a screen type other
        // than SMALL.
        if (room.videoType == 3 && !TextUtils.isEmpty(room.fullBottomImg) && MyContext.gameState.screenType != GameState.ScreenType.SMALL) {
            ImageUtil.loadInto(this, this.room.fullBottomImg, ivDianpian);
        }
        //有背景图显示背景图，没有显示主图
        this.dollImageUrl = TextUtils.isEmpty(room.dollCover) ? room.icon : room.dollCover;

        if (this.room.shakePaws == 1) {
            show(stSzhua, rlBottom2.getStZhua());
        } else {
            hide(stSzhua, rlBottom2.getStZhua());
        }

        MyContext.gameState.roomId = this.room.roomId;
        MyContext.gameState.dollId = this.room.dollId;

        if (room.cameraSwitch == 1) {
            // With cameraSwitch 1 the camera button appears only while the menu is expanded; the
            // menu toggle checks the same flag.
            if (cameraAllowed) {
                show(ivCamera);
            }
        } else {
            hide(ivCamera);
        }

        tvRoomNum.setText(App.mContext.getResources().getString(R.string.hu, room.machineId));
        rlBottom2.getTvRoomNumber().setText(tvRoomNum.getText().toString());
        // Shakes the chip icon only on first entry; later refreshes update the count quietly.
        refreshRoomChipCount(!dollChanged);

        // The detail label shows except for dollType 2 or roomType 1 rooms; dollType 2 rooms also
        // get price "0" here.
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
        // The progress window needs a positive totalTradingValue and a display position list
        // containing "2". The user's own running game shows real progress; others see "?/total".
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

        // Sticky, so subscribers that register later still get the latest room.
        EventBus.getDefault().postSticky(room);//更新房间数据
        updateCollectionState();
        //抓取次数
        showCatchCount(infos.user.subscribeRank);

        tvYue.setText(APPUtils.showBiCoinNum(infos.user.amount));
        rlBottom2.getTvCoin().setLeftText(tvYue.getText().toString());
        if (infos.user.reviveAmount == 0) {
            hide(tvRevive);
        } else {
            show(tvRevive);
            tvRevive.setText(App.mContext.getString(R.string.ht, infos.user.reviveAmount));
        }

        // A reported gamer marks the machine as taken and shows the avatar, name and theme icon.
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
            // callCheck 2 means a continue countdown is pending; it is skipped while a start click
            // is in flight.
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
                if (!mState.isAtLeast(GameState.GameStatus.PLAY)) {
                    setKeyboardMode(false);
                    // Builds a "result" start reply from the room and user data (flow, baojia
                    // counts, put-doll fields) and passes it to the start handler, so a recovered
                    // game enters PLAY through the same code as a fresh one.
                    GameStartSendIq sendIq = new GameStartSendIq();
                    sendIq.roomid = this.room.roomId;
                    sendIq.dollId = this.room.dollId;
                    GameStartQuery query = new GameStartQuery();
                    sendIq.query = query;
                    query.flow = this.infos.user.flow;
                    query.guaranteeCatch = new GameStartSendIq.GuaranteeCatch();
                    query.guaranteeCatch.currentTradingValue = this.room.currentTradingValue + "";
                    query.guaranteeCatch.totalTradingValue = this.room.totalTradingValue + "";
                    sendIq.type = "result";
                    query.callMachineLeftTime = this.room.callLeftTime;
                    query.putTargetNum = this.room.putTargetNum;
                    query.putCurrentNum = this.room.putCurrentNum;
                    query.showFwIcon = this.room.showFwIcon;
                    query.isPutDoll = this.room.isPutDoll;

                    // leftTime 0 gives a zero-length timer, and the waiting label shows instead.
                    countdownMillis = this.infos.user.leftTime * 1000L;
                    if (this.infos.user.leftTime == 0) {
                        updateCatchEndText(true);// 时间为0的时候，将文案显示为下爪时间已到
                    }

                    onEventMainThread(sendIq);//通知游戏已运行
                    // Stores the flow again after the handler, so the game is recorded even when
                    // that handler returned early.
                    fillGameInfo(this.infos.user.flow);
                }
            } else if (status == 4 || status == 5) {//抓娃娃中or已结束游戏

                // Status 5 with autoStart starts the next game. Otherwise, except for status 5
                // while a start is already in flight, the UI enters catching mode and waits for
                // the result.
                if (status == 5 && this.infos.autoStart) {
                    applyUserInfo();
                } else if (status != 5 || mState.status != GameState.GameStatus.START) {
                    resetGameRunner();
                    setKeyboardMode(false);
                    mState.setStatus(GameState.GameStatus.CATCHING);
                    setJoystickEnabled(false);
                    updateCatchEndText(true);// 触发游戏结束

                    // An open result dialog means the result already arrived, so the state goes to
                    // RESULT.
                    if (hasOpenDialog()) {//本来应该下抓的 如果打开dialog，说明抓中了
                        mState.setStatus(GameState.GameStatus.RESULT);
                    } else {
                        cacheLogFlow = this.infos.user.flow;
                        mState.setFlowKey(mState.gameInfo, cacheLogFlow);
                        // roomType 1 or 3 with lightEyeType 1 are staff-checked. callCheck 1 or
                        // status 5 waits for staff; callCheck 0 posts the confirm dialog in 10 s
                        // when none is open or queued. Other rooms query the result by HTTP with
                        // the server's flow.
                        if ((this.infos.roomInfo.roomType == 1 || this.infos.roomInfo.roomType == 3) && this.infos.roomInfo.lightEyeType == 1) {
                            if (infos.user.callCheck == 1 || status == 5) {
                                waitForGuyCatch(false);
                            } else {
                                if (infos.user.callCheck == 0 && catchDialog == null && !handler.hasMessages(1060)) {
                                    if (!guaranteeCatchDone) {
                                        // Only ever turns it on: a true value stays, and
                                        // lastResult above 1 sets it.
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

                // autoStart starts with the user's leftTime; without it, an open next-user dialog
                // ends processing here.
                if (infos.autoStart) {
                    applyUserInfo();
                } else if (nextUserDialog != null) {
                    return;
                }

            } else if (status == 7) {
                // Applies when roomType <= 0 or callCheck is non-zero, and is skipped once the
                // success dialog is shown; the flow falls back to the state's key.
                if (infos.roomInfo.roomType <= 0 || infos.user.callCheck != 0) {
                    if (mState.status == GameState.GameStatus.BAJIRESULT) {
                        return;
                    }
                    resetGameRunner();
                    mState.setStatus(GameState.GameStatus.BAJI);
                    if (TextUtils.isEmpty(infos.user.flow)) {
                        cacheLogFlow = mState.getFlowKey(mState.gameInfo);
                    } else {
                        cacheLogFlow = infos.user.flow;
                    }
                    handleBajiOrder(infos.user.holdMachineType, infos.user.orderId, infos.user.leftTime);
                }
            } else if (status == 8) {
                // Shows the baji success dialog unless a start click is pending.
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

        // Point label by catchType: 6, 7 with doll and chip scores, 8 or 9, 11, or the default
        // doll score.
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
            // First entry clicks the menu button, which turns cameraAllowed from false to true, so
            // the secondary buttons start expanded.
            ivMenuDown.performClick();
        }

        // First entry before any catch (status below 3) shows the cover preview over the activity
        // content, then one intro dialog chosen by room kind.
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
        // false refreshes the count without sold-out handling.
        refreshFlipCardData(false);
        dollChanged = true;

        if (room.playTutorial != null) {
            // 有抓娃娃教学视频
            updateTutorialVisibility();
            Glide.with(this).load(R.drawable.a2g).into(ivTutorial);
        } else {
            hide(ivTutorial);
        }
        // autoStart is used up here, so a later reload does not start another game.
        infos.autoStart = false;
        dollChanged = true;
        // The idle timer starts only when no game was in progress.
        if (status < 3) {
            startIdleCheck();
        }
    }

    public void showFlipCardResultDialog(FlipCardJCInfo data, int leftTime, int tradingCatch) {
        // Created once and shown again on each call, so a repeated result reuses the same dialog.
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


    public void showFsResultDialog(LotteryResultInfo dolls, int step, int resId){


        // Creates the lottery success dialog once, as type 0 with catchType "6".
        if (successDialog == null) {
            successDialog = SuccessFailNewDialog.newInstance(0, this);
            successDialog.setCatchType("6");
            successDialog.setLotteryResultInfo(dolls);
            successDialog.setDollImage(dolls.dollImg);
            successDialog.setLeftTime(step);
            successDialog.setTradingCatch(resId);
            successDialog.showAllowingLoss(getChildFragmentManager(), null);
        }
    }

    public void showOffRecord(int dollType, boolean persistent) {
        // Needs the preloaded card. persistent hides the avatar and title rows and uses a fixed
        // title; otherwise a random title fills them.
        if (qrCodeView == null) {
            return;
        }

        qrCodeView.findViewById(R.id.rz).setVisibility(!persistent ? View.VISIBLE : View.INVISIBLE);
        qrCodeView.findViewById(R.id.apc).setVisibility(!persistent ? View.VISIBLE : View.INVISIBLE);
        qrCodeView.findViewById(R.id.ane).setVisibility(!persistent ? View.VISIBLE : View.INVISIBLE);

        TextView tvShareTitle = qrCodeView.findViewById(R.id.alk);
        if (persistent) {
            tvShareTitle.setText(getString(R.string.po));
        } else {
            String content = randomTitle();
            TextView textView = qrCodeView.findViewById(R.id.ane);
            textView.setText(content);
            tvShareTitle.setText(getString(R.string.pm, content));
        }

        int measuredWidth = qrCodeView.getMeasuredWidth();
        int measuredHeight = qrCodeView.getMeasuredHeight();
        // 宽度最多按750的比例进行绘制
        int width = Math.min(measuredWidth, 750);
        int height = width * measuredHeight / measuredWidth;
        Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        float scale = width != measuredWidth ? (float) width / measuredWidth : 1f;
        c.scale(scale, scale);
        qrCodeView.draw(c);
        ShareDialog shareDialog = new ShareDialog(fragmentActivity, b);
        shareDialog.setDollId(infos.roomInfo.dollId);
        shareDialog.show(getChildFragmentManager(), "");
    }

    public void showReverseDialog() {
        // Confirming runs the reserve request; the field is cleared on dismiss.
        messageDialog = MessageDialog.newInstance()
                .setTitle("您已预约了")
                .setImageSrc(R.drawable.x9)
                .setMsg("预约新的娃娃会取消之前的预约哦~")
                .setButton("放弃预约", "确定预约")
                .setOnClickListener((v) -> onRefreshClick(v));
        messageDialog.setOnDismissListening(new ExposedDialogFragment.OnDismiss() {
            @Override
            public void OnDismiss() {
                messageDialog = null;
            }
        });
        messageDialog.showAllowingLoss(getChildFragmentManager(), "");

    }

    public void showUnbalanceDialog() {
        // A recharge prompt: the left button opens the invite page, the right one the coin
        // purchase.
        MessageDialog messageDialog = MessageDialog
                .newInstance()
                .setImageSrc(R.drawable.x_)
                .setTitle("邀请好友，双方获得金币")
                .setButton("邀请好友", "购买金币")
                .hideMsg()
                .setOnCancelListener((v) -> onInviteFriendClick(v))
                .setOnClickListener((v) -> onRechargeClick(v))
                .setOnCloseListener((v) -> onRechargeCloseClick(v));
        messageDialog.showAllowingLoss(getChildFragmentManager(), "");
        LogUtil.dx("弹出普通充值提示弹窗");
    }

    /**
     * 大神榜用户进入房间
     */
    public void onEventMainThread(final EnterRoom enterRoom) {
        // Builds a system message for a ranked user in systemMessage and shows the rank banner.
        if (enterRoom != null) {
            if (enterRoom.hit != null) {
                systemMessage = new Message();
                StringBuffer sb = new StringBuffer().append("大神榜 " + "第" + enterRoom.hit.weekRank + "名" + " " + enterRoom.hit.nick + "进入房间啦");
                systemMessage.nick = sb.toString();
                systemMessage.body = "";
                systemMessage.showAll = true;
                systemMessage.newstype = "text";
                LogUtil.dx(systemMessage.toString());

                EnterRankFragment.newInstance(enterRoom.hit).show(getActivity());
            }
        }
    }

    public void onEventMainThread(Message message) {
        // Only this room's messages. msgReplace updates the body of the matching id in place.
        // Chat-hidden rooms list scrape, text and system messages; others list only the three hit
        // types.
        if (!TextUtils.equals(message.roomid, room.roomId)) {
            return;// 先过滤房间号
        }
        if (TextUtils.equals(message.newstype, "msgReplace") && chatAdapter != null) {
            for (int i = 0; i < chatAdapter.getDataSize(); i++) {
                Message datum = (Message) chatAdapter.getData().get(i);
                if (TextUtils.equals(datum.message_id, message.message_id)) {
                    datum.body = message.body;
                    chatAdapter.notifyItemChanged(i);
                    break;
                }
            }
        } else {
            if (chatHidden) {// 只接受刮卡scrape、普通消息text、系统消息system
                if (TextUtils.equals(message.newstype, "scrape")
                        || TextUtils.equals(message.newstype, "text")
                        || TextUtils.equals(message.newstype, "system")) {
                    chatAdapter.addNotifyAll(message);
                    rvChat.smoothScrollToPosition(chatAdapter.getDataSize() - 1);
                }

            } else {// 只接受有人抓中的消息 oneHit、commonHit、pumpHit
                if (TextUtils.equals(message.newstype, "oneHit")
                        || TextUtils.equals(message.newstype, "commonHit")
                        || TextUtils.equals(message.newstype, "pumpHit")) {
                    chatAdapter.addNotifyAll(message);
                    rvChat.smoothScrollToPosition(chatAdapter.getDataSize() - 1);
                }
            }
        }
    }

    /**
     * 预约通知
     */
    public void onEventMainThread(RoomReserveIq reserveIq) {
        // Filters to this room; nothing else is done with the notice.
        if (!TextUtils.equals(reserveIq.roomid, infos.roomInfo.roomId)) {// 过滤房间
            return;
        }
    }

    @Override
    public void onClickLeftBtn(int dialogId, Dialog dialog) {
        // The Dialog-based callback passes a new empty DialogFragment, so type checks on the
        // dialog never match.
        onClickLeftBtn(dialogId, new DialogFragment());
    }

    /**
     * 换娃娃后通知
     */
    public void onEventMainThread(NextDollChangeIq nextDollChangeIq) {
        // Ignored during a game, on a downed machine and in catchType 8 rooms. For this room and
        // doll, a different changeDollId replaces dollId and reloads the room with first-entry
        // work enabled again. req values other than 0 and 1 let the activity show its change
        // dialog.
        if (nextDollChangeIq == null) {
            return;
        }

        if (mState.isPlaying()) {// 游戏中忽略换娃娃通知
            return;
        }

        if (tvMachineDownTip.getVisibility() == View.VISIBLE) {
            return;
        }

        if (infos.roomInfo.catchType == 8) {
            return;
        }

        BaseActivity activity = (BaseActivity) fragmentActivity;
        if (activity.nextDollChangeDialog != null) {
            activity.nextDollChangeDialog.dismissAllowingStateLoss();
        }

        boolean isChange = false;
        // 房间和娃娃都与当前一致
        boolean isSameDoll = false;

        if (nextDollChangeIq.query.req != 0) {
            MyContext.gameState.hasReceiveChangeDollIq = true;
        }

        if (TextUtils.equals(nextDollChangeIq.query.roomId, infos.roomInfo.roomId)) {
            if (TextUtils.equals(nextDollChangeIq.dollId, infos.roomInfo.dollId)) {
                isSameDoll = true;

                if (!TextUtils.isEmpty(nextDollChangeIq.query.changeDollId)) {
                    if (!TextUtils.equals(infos.roomInfo.dollId, nextDollChangeIq.query.changeDollId)) {
                        isChange = true;
                        infos.roomInfo.dollId = nextDollChangeIq.query.changeDollId;
                    } else {
                        isChange = false;
                    }
                }


                if (isChange) {
                    // 更换娃娃了
                    dollChanged = false;
                    reloadRoomState();
                }
            }
        }

        if (nextDollChangeIq.query.req != 0 && nextDollChangeIq.query.req != 1) {
            activity.showOtherChange(nextDollChangeIq, isSameDoll, isSameDoll && !isChange);
        }
        LogUtil.dx(nextDollChangeIq);
    }


    /**
     * 房间状态变化响应
     */
    public void onEventMainThread(StartNoticeIq notice) {
        // 过滤房间号
        if (!TextUtils.equals(notice.roomid, infos.roomInfo.roomId)) {
            return;
        }

        // A gamer in the notice marks the machine taken; another user's game puts this client into
        // WATCH and hides a one-game put-doll clock. Avatar, theme icon and a masked name follow.
        gamingUser = notice.query.gamingUser;
        if (gamingUser != null) {
            setPlayerOccupied(true, gamingUser.userid);

            if (!TextUtils.equals(gamingUser.userid, App.myAccount.data.userId)) {// 其他人正在玩，进入围观模式
                if (!mState.isWatching()) {
                    updateCatchDollImage(false);
                }

                mState.setStatus(GameState.GameStatus.WATCH);

                if (room.isPutDoll == 2) {
                    hideClock();
                }
            }

            if (!TextUtils.isEmpty(gamingUser.avatar)) {
                ImageUtil.loadInto(this, gamingUser.avatar, cvAvatar);
            } else {
                cvAvatar.setImageResource(R.drawable.a0w);
            }
            if (infos.roomInfo.screenRoomType == 0 && ivVip != null) {
                if (ThemeInfo.getInstance() != null && !TextUtils.isEmpty(ThemeInfo.getInstance().getAvatarIcon())) {
                    show(ivVip);
                    ImageUtil.loadInto(this, ThemeInfo.getInstance().getAvatarIcon(), ivVip);
                } else {
                    invisiable(ivVip);
                }
            }
            tvPeopleName.setText(APPUtils.hideUserNick(gamingUser.userid, gamingUser.nick));
        }

        LogUtil.dx(notice);
    }

    public void onEventMainThread(OnePutWawa onePutWawa) {
        // Someone else's one-time put ends the clock outside a game.
        if (!mState.isPlaying()) {
            hideClock();
        }
    }


    /**
     * 结果回调
     */
    public void onEventMainThread(GameResultIq g) {
        // Ignores results from other rooms, other dolls or a different flow, then closes open
        // popups. Any player's result updates dollImageUrl and the catch layout. The user's own
        // result is used only in CATCHING with no confirm dialog open: pending queries stop, the
        // state becomes RESULT, and the dialog is chosen.
        if (g.isFormFragment) {
            return;
        }

        if (!TextUtils.equals(g.hit.roomid, infos.roomInfo.roomId) ||
                !TextUtils.equals(g.hit.dollId, infos.roomInfo.dollId)) {
            // 过滤房间和娃娃
            return;
        }

        String tempFlow = mState.getFlowKey(mState.gameInfo);
        if (!TextUtils.equals(g.flow, tempFlow)) {// 校验本局流水
            return;
        }

        gameResult = g;
        dismissLoadingProgress();

        try {
            if (popWindow != null) {
                popWindow.dissmiss();
            }
            if (fragmentActivity instanceof WaWaLiveRoomActivity) {
                WaWaLiveRoomActivity activity = (WaWaLiveRoomActivity) fragmentActivity;
                if (activity.messageDialog != null && activity.messageDialog.isVisible()) {
                    activity.messageDialog.dismissAllowingStateLoss();
                }
            }
            if (putDialog != null) {
                putDialog.dismissAllowingStateLoss();
            }

            if (appealDialog != null) {
                appealDialog.dismissAllowingStateLoss();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }


        GameResultIq.Hit mHit = g.hit;

        String userId = mHit.userid;

        boolean ret = mHit.ret;
        dollImageUrl = mHit.dollicon;

        if (TextUtils.equals(App.myAccount.data.userId, userId)) {
            // 自己抓到结果

            if(!mState.isCatching()){
                return;
            }

            if (catchDialog != null) {
                return;
            }
            handler.removeMessages(1000);
            handler.removeMessages(1060);

            updateProgressText();
            catchFinished = false;


            mState.setStatus(GameState.GameStatus.RESULT);
            setPlayerOccupied(false, "");
            updateCatchEndText(false);

            int catchType = infos.roomInfo.catchType;

            if (catchType == 11) {
                showPictureDialog(g.pictureResult, g.leftTime);
            } else {
                showGameResult(ret, g.integral);
            }

            clearLocalGame();
        }

        if (catchLayoutFragment != null) {
            catchLayoutFragment.show(g);
        }
        LogUtil.dx(g);
    }


    private boolean isSingleSetSameDoll() {
        // One set or fewer, and the current doll matches the card data.
        return flipCardInfo.getTotalSet() <= 1
                && TextUtils.equals(infos.roomInfo.dollId, flipCardInfo.getDollId());
    }


    private boolean hasPutDoll() {
        // Any positive isPutDoll counts.
        return room.isPutDoll > 0;
    }

    private boolean isControlBarVisible() {
        // The controller is visible only during the user's own game.
        return rlBottom2.getVisibility() == View.VISIBLE;
    }

    /**
     * Handles the StartNew reply, including the one built by recovery. Every reply first clears
     * the restart runner and loading, even for another room. It is ignored for another room or
     * doll, a flow already current, or while playing. "result" starts the game; any other type
     * restores the lobby and handles error.code. Exceptions are only logged.
     */
    public void onEventMainThread(GameStartSendIq pd) {
        try {
            LogUtil.dx(pd);
            ((BaseActivity) fragmentActivity).dismissLoadingProgress();
            resetGameRunner();
            if (!TextUtils.equals(pd.roomid, infos.roomInfo.roomId)
                    || !TextUtils.equals(pd.dollId, infos.roomInfo.dollId)) {
                return;
            }
            LogUtil.d("retro LOG:收到开始游戏Iq:" + TransitionTime.formartMillSecondTime(System.currentTimeMillis()));
            if (!TextUtils.isEmpty(pd.query.flow) && TextUtils.equals(mState.getFlowKey(mState.gameInfo), pd.query.flow)) {
                return;
            }
            LogUtil.dx("游戏开始前,上一个状态为"+mState.status.toString());
            if(mState.isPlaying()){
                return;
            }
            handler.removeMessages(1020);
            LogUtil.dx("view_button:接收到开始游戏成功，开始游戏按钮可以按，");
            if (TextUtils.equals(pd.type, "result")) {
                mState.setStatus(GameState.GameStatus.PLAY);
                setJoystickEnabled(true);
                hide(ivTutorial, rvChat);
                switchPlayStream(true);
                cancelCountDown();
                resetCountdownViews();
                ((WaWaLiveRoomActivity) fragmentActivity).scrollUp();
                if (!TextUtils.isEmpty(pd.query.reverseMsg)) {
                    ToastUtil.show(pd.query.reverseMsg);
                }

                LogUtil.i("retro LOG:显示按钮" + TransitionTime.formartMillSecondTime(System.currentTimeMillis()));
                if (!chatHidden) {
                    hide(rvChat);
                }
                ensureArrowSelected();
                if (ivQipao.getVisibility() == View.VISIBLE) {
                    hide(ivQipao);
                    MMKV.defaultMMKV().encode("user_qipao_tips" + Account.curUid(), false);
                }
                fillGameInfo(pd.query.flow);
                room.callLeftTime = pd.query.callMachineLeftTime;
                room.putTargetNum = pd.query.putTargetNum;
                room.putCurrentNum = pd.query.putCurrentNum;
                room.showFwIcon = pd.query.showFwIcon;
                room.isPutDoll = pd.query.isPutDoll;
                updateSettleClock();

                // A tradingCatch of 1 or more selects the baojia confirm dialog later.
                guaranteeCatchDone = pd.query.guaranteeCatch.tradingCatch >= 1;

                updateAddressVisibility(false);
                updateDollViewVisibility(true);
                clWelfare.showToUser(false);

                if (!TextUtils.isEmpty(pd.query.amount)) {
                    tvYue.setText(pd.query.amount);
                    rlBottom2.getTvCoin().setLeftText(pd.query.amount);
                    App.myAccount.data.amount = pd.query.amount;
                }

                if (!TextUtils.isEmpty(pd.query.revive_amount) && !"0".equals(pd.query.revive_amount)) {
                    tvRevive.setVisibility(View.VISIBLE);
                    tvRevive.setText(App.mContext.getString(R.string.sw, pd.query.revive_amount));
                } else {
                    tvRevive.setVisibility(View.GONE);
                }

                setKeyboardMode(false);

                //游戏准备ANIM
                ivReadyGo.setVisibility(View.VISIBLE);
                setPlayingState(true);
                ViewPropertyAnimator animate = ivReadyGo.animate();
                animate.scaleX(3f).scaleY(3f).setDuration(1500L).withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        ivReadyGo.setVisibility(View.GONE);
                        animate.scaleX(1f).scaleY(1f);
                    }
                }).start();


                cancelPlayTimer();
                String s1 = (countdownMillis / 1000) + "S";
                rlBottom2.getTvTime().setText(s1);
                // PlayTimer runs countdownMillis in 1 s ticks; countdownMillis then returns to
                // idleMillis, so only a recovered game uses the server's time.
                timer = new PlayTimer(countdownMillis, 1000L);
                timer.start();

                countdownMillis = idleMillis;


                //游戏开始声效
                playSound(2);
                try {
                    // A non-numeric total throws and the catch skips the progress text. Otherwise
                    // "current/total" is shown, for example "3/10", and tvGaming adds the count in
                    // brackets once current reaches a positive room.consecutiveCount.
                    int totalValue = Integer.parseInt(pd.query.guaranteeCatch.totalTradingValue);
                    if (totalValue > 0) {
                        String s = pd.query.guaranteeCatch.currentTradingValue + "/" + pd.query.guaranteeCatch.totalTradingValue;
                        if (infos.roomInfo.screenRoomType == 0) {
                            liveRoomActivity.progressText.setText(s);
                        } else {
                            progressText.setText(s);
                        }
                        if(room.consecutiveCount>0&&Integer.parseInt(pd.query.guaranteeCatch.currentTradingValue)>=room.consecutiveCount){
                            tvGaming.setText(String.format("游戏中(%s)",pd.query.guaranteeCatch.currentTradingValue));
                        }else{
                            tvGaming.setText("游戏中");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    EventBus.getDefault().post(App.myAccount);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                EventBus.getDefault().post(new EventTypes.ClearNavigation());
            } else {
                switchPlayStream(false);
                GameStartError error = pd.error;
                setKeyboardMode(true);
                updateTutorialVisibility();
                updateAddressVisibility(true);
                updateDollViewVisibility(false);
                clWelfare.showToUser(true);
                resetCountdownViews();
                if (!chatHidden) {
                    show(rvChat);
                }
                if (mState.isJustClickStarting()) {
                    mState.setStatus(GameState.GameStatus.IDLE);
                }
                // With no error object, only the lobby is restored.
                if (error == null) {
                    return;
                }
                final String code = error.code;
                if (TextUtils.equals(code, "506")) {
                    LogUtil.dx("开始游戏iq：" + code);
                    requestDailyRecharge();
                    requestGiveUp();
                } else if (TextUtils.equals(code, "536")) {
                    // 536 passes int 60 and 537 passes long 60L, so Java picks different
                    // overloads: 536 opens the type-2 dialog, and 537 the small-baji or show-box
                    // flow.
                    showBajiDialog(60);
                } else if (TextUtils.equals(code, "537")) {
                    showBajiDialog(60L);
                } else if (TextUtils.equals(code, "1317")) {
                    showCannotPlayDialog();
                    requestGiveUp();
                } else if (TextUtils.equals(code, "1631")) {
                    ToastUtil.show(error.msg);
                    requestGiveUp();
                } else if (TextUtils.equals(code, "1324")) {
                    // Offers another doll with a countdown of query.leftTime; continue opens it
                    // with autoStart, and exit gives up and finishes.
                    GameStartQuery query = pd.query;
                    if (query == null) return;
                    MyContext.gameState.hasReceiveChangeDollIq = true;
                    MessageDialog.newCleanIns().setTitle("娃娃都被带走了～")
                            .setMsg(String.format("不妨抓这个%s币%s", query.dollPrice, query.dollName))
                            .setButton("退出房间", "继续游戏")
                            .setTime(query.leftTime)
                            .setOnCancelListener(view -> onGiveUpClick(view))
                            .setOnClickListener(view -> startLiveRoomActivity(pd, query, view))
                            .showAllowingLoss(getChildFragmentManager(), null);
                } else if (TextUtils.equals(code, "1304")) {
                    GameStartQuery query = pd.query;
                    processGameResult(query.changeRoomId, query.changeDollId);
                } else {
                    if (isAdded()) {
                        ToastUtil.showToast(getActivity(), error.msg);
                    }
                    sendGameLog(30, error.msg);

                    // 1305 and 1306 reload the room; other codes give up quietly after the toast
                    // and a type-30 log.
                    if (TextUtils.equals(code, "1305") || TextUtils.equals(code, "1306")) {
                        reloadRoomState();
                    } else {
                        giveUpForNull();
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.dx("游戏异常：" + e.getMessage());
        }
    }

    /**
     * For this room: closes the reserve dialog and, unless the user is controlling, resets to
     * idle, clears this room's live info and refreshes the settle clock.
     */
    public void onEventMainThread(GameStatusIq pd) {
        if (!TextUtils.equals(pd.roomid, infos.roomInfo.roomId)) {
            return;
        }

        if (messageDialog != null) {
            messageDialog.dismissAllowingStateLoss();
        }
        if (isControlBarVisible()) {
            return;
        }
        mState.setStatus(GameState.GameStatus.IDLE);
        isRecovering = false;
        WaWaListInfo liveInfo = MyContext.gameState.liveInfo;
        if (liveInfo != null && TextUtils.equals(liveInfo.getRoomId(), pd.roomid)) {
            MyContext.gameState.clearLiveInfo();
        }
        resetToIdle();
        updateSettleClock();
        LogUtil.dx(pd);
    }

    public void onEventMainThread(Account pd) {
        // Refreshes both coin labels from the shared account.
        tvYue.setText(App.myAccount.data.amount);
        rlBottom2.getTvCoin().setLeftText(App.myAccount.data.amount);
    }

    public void onEventMainThread(MixDollDetail.Data mixDollDetail) {
        try {
            mixNumInfo.setText(mixDollDetail.list.size() + "款");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onEventMainThread(EventTypes.GiveUpKeep pd) {
        // Gives up first. 506 opens recharge; otherwise the record gets -3 after a 3 unless -4 is
        // present, or -2 when no 3 exists. The log is sent last.
        requestGiveUp();
        if (506 == pd.code) {
            LogUtil.dx("onEventMainThread EventTypes.GiveUpKeep 的放弃");
            requestDailyRecharge();
        } else {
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
        dismissBajiDialogs();
        sendBajiLog();
    }

    public void onEventMainThread(HoldMachineContent hmc) {
        // Accepts one success push per baji: the balance updates, and from BAJI on the result
        // dialog opens when effect is not "false" and time remains.
        if (hasReciveBajiIq) {
            LogUtil.dx("已经霸机成功过了");
            return;
        }
        hasReciveBajiIq = true;
        App.myAccount.data.amount = hmc.holdMachine.amount;
        tvYue.setText(App.myAccount.data.amount);
        rlBottom2.getTvCoin().setLeftText(App.myAccount.data.amount);
        PayUtils.reqWxConfig();

        if (mState.isAtLeast(GameState.GameStatus.BAJI)) {
            if (!TextUtils.equals(hmc.holdMachine.effect, "false") && hmc.holdMachine.leftTime > 0) {
                showBajiResultDialog(hmc.holdMachine.leftTime);
            }
        }
    }

    public void onEventMainThread(EventTypes.SendBajiLog pd) {
        sendBajiLog();
    }

    public void onEventMainThread(EventTypes.SendGameLog pd) {
        sendGameLog(pd.logType, "");
    }

    public void onEventMainThread(Integer picId) {
        if (picId == MyConstants.EVENT_ENTERROOM_AGAIN && infos != null) {
            reloadRoomState();
        }
    }

    public void onEventMainThread(UserCouponIq afterPlayIq) {
        if (afterPlayIq != null) {
            MyContext.afterPlay = afterPlayIq;
            MyContext.showAfterPlayDialog = true;
        }
    }

    public void onEventMainThread(MsgEvent event) {
        // On reconnection after a loss, video resumes; networkLost then mirrors the new state.
        if (event.what == MyConstants.EVENT_NetWork_Change) {
            Boolean obj = (Boolean) event.obj;
            if (networkLost && obj) {
                setVideoPaused(false);
            }
            networkLost = !obj;
        } else if (event.what == MyConstants.EVENT_BAJI_ORDER_HANDLER) {
            if (easyDialog != null && easyDialog.isShowing()) {
                easyDialog.dismissDialog();
            }
            // The order dialog closes itself through message 1021 after 10 s.
            easyDialog = DialogUtils.showOrderHandler(getActivity(), "订单正在处理，请耐心等候");
            handler.sendEmptyMessageDelayed(1021, 10000L);
        } else if (event.what == 2026) {
            // Refreshes the fast price options and closes an open charge dialog.
            fastAmount = null;
            App.retrofit.create(DollService.class).fastPurchaseItem(0).enqueue(new com.talrera.net.Tcallback<BaseEntity<FastPurchaseItem.Data>>() {
                @Override
                public void onCallback(BaseEntity<FastPurchaseItem.Data> baseEntity, int id) {
                    if (id > 0) {
                        if (baseEntity.data.fastAmountPriceVo != null) {
                            cachedFlow = baseEntity.data.fastAmountPriceVo.id;
                            fastAmount = baseEntity.data.fastAmountPriceVo.amountPrice;

                        } else {
                            fastAmount = null;
                        }
                    }
                }
            });
            if (fastChargeDialog != null) {
                fastChargeDialog.dismissAllowingStateLoss();
            }
        } else if (event.what == MyConstants.EVENT_CUCHONG_BAJI_SUCCESS) {
            firstGameData = null;
        } else if (event.what == MyConstants.EVENT_FLUSH_CHIP_COUNT) {
            refreshRoomChipCount(false);
        } else if (event.what == MyConstants.EVENT_SELECT_FINISH) {
            if (successDialog != null) {
                flipDialogPending = true;
            }
        }
    }

    /**
     * 充值回调
     *
     * @param entity 支付完成回调
     */
    public void onEventMainThread(MiniPaySuccess entity) {
        // After a payment, reloads the balance and reuses the Account handler to update the
        // labels.
        App.retrofit.create(DollService.class).getMyLeBi().enqueue(new com.talrera.net.Tcallback<BaseEntity<MyLeBiBean.Data>>() {
            @Override
            public void onCallback(BaseEntity<MyLeBiBean.Data> myLeBiBeanDataBaseEntity, int id) {
                if (id > 0) {
                    App.myAccount.data.amount = myLeBiBeanDataBaseEntity.data.getCoin();
                    onEventMainThread(App.myAccount);
                }
            }
        });
    }

    public void onEventMainThread(MachineErrorIq event) {
        // A reverseMsg shows the machine-down tip and sets autoStart; an empty one hides it.
        // Outside the player's game a visible tip opens the offline dialog.
        if (!TextUtils.equals(event.roomid, infos.roomInfo.roomId)) {
            return;
        }
        if (!TextUtils.isEmpty(event.query.reverseMsg)) {
            liveRoomActivity.autoStart = true;
            show(tvMachineDownTip);
            tvMachineDownTip.setText(event.query.reverseMsg);
        } else {
            hide(tvMachineDownTip);
            liveRoomActivity.autoStart = false;
        }
        if (tvMachineDownTip.getVisibility() == View.VISIBLE && !mState.isWholePlaying()) {
            showMachineOfflineDialog();
        }
    }

    public void onEventMainThread(ShutUpIq pd) {
        if (TextUtils.equals(pd.query.userid, Account.curUid())) {
            muted = pd.query.isMuted > 0;
        }
    }

    public void onEventMainThread(ControlIq pd) {
        if (!TextUtils.equals(pd.roomid, infos.roomInfo.roomId)) {
            return;
        }
        // scrapeEnd clears the local game and, 500 ms later, posts 1070 to start a new game with
        // the stored or default delay of 10.
        if (pd.query == null) return;
        if (TextUtils.equals(pd.query.req, "scrapeEnd")) {
            clearLocalGame();

            int delay = 10;
            if (endTimeSeconds > 0) {
                delay = endTimeSeconds;
                endTimeSeconds = 0;
            }
            android.os.Message msg = android.os.Message.obtain();
            msg.what = 1070;
            msg.arg1 = delay;
            handler.sendMessageDelayed(msg, 500L);
        }
    }

    public void onEventMainThread(FlipSoldOutIq pd) {
        // Ignored during the player's game; a sellout refreshes counts with sold-out handling.
        if (!TextUtils.equals(pd.roomId, infos.roomInfo.roomId)) {
            return;
        }
        if (mState.isWholePlaying()) {
            return;
        }
        liveRoomActivity.autoStart = true;
        if (pd.sellout) {
            refreshFlipCardData(true);
        }
    }


    private void showPlayGuideDialog() {
        // Looks up the guide record on a disk thread. With no record or playShow 0, it posts to
        // the main thread, skips when playing or detached, shows the dialog when both images exist
        // or the guide screen otherwise, and saves the record.
        AppExecutors.diskIO().execute(new Runnable() {
            @Override
            public void run() {
                AppDatabase db = AppDatabase.getInstance(App.mContext);
                PlayGuide playGuide = db.playGuideDao().getUserPlayRoom(Account.curUid(), playType.playTypeId);
                if (playGuide == null || playGuide.playShow == 0) {
                    handler.post(() -> {
                        if (mState.isPlaying()) return;
                        if (!isAdded()) return;
                        if (playType != null && !TextUtils.isEmpty(playType.bigGuideImg) && !TextUtils.isEmpty(playType.smallGuideImg)) {
                            PlayRoomGuideDialog.newInstance(playType).showAllowingLoss(getChildFragmentManager(), null);
                        } else {
                            startActivity(new Intent(getContext(), WawaRoomGuideActivity.class).putExtra("type", 2));
                        }
                        AppExecutors.diskIO().execute(() -> savePlayGuide(playGuide));
                    });
                }
            }
        });
    }

    private void cancelRestartTask() {
        // Removes only idleCheckTask from the shared runner.
        App.restartGameRunner.removeTask(idleCheckTask);
    }

    private void scheduleRestartTask(long delayMillis) {
        App.restartGameRunner.addTask(idleCheckTask, delayMillis);
    }

    @Override
    protected int setContentView() {
        return infos.roomInfo.screenRoomType == 0 ? R.layout.hb : R.layout.hc;
    }

    public void showPictureDetailDialog() {
        PictureDetailDialog.newInstance(room.dollId).showAllowingLoss(getChildFragmentManager(), null);
    }

    private void loadRoomFloatAd() {
        // An empty float list hides the welfare view; otherwise the first entry is shown.
        App.retrofit.create(DollService.class).reqAdService2("ly",
                AdLiteral.Position.Room.ordinal(), AdLiteral.Scene.Page.ordinal(),
                infos.roomInfo.roomId, infos.roomInfo.dollId).enqueue(new com.talrera.net.Tcallback<BaseEntity<AdServiceInfo>>() {

            @Override
            public void onCallback(BaseEntity<AdServiceInfo> entity, int t) {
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
        // The flip dialog counts only while its left time is positive; the other result dialogs
        // count whenever held.
        return (successDialog != null || failDialog != null || pictureSureDialog != null || pictureCatchDialog != null
                || fanShangCatchDialog != null || flipCardResultDialog != null || flipCardDialog != null
                && flipCardDialog.getLeftTime() > 0);
    }

    private void showCatchFailAd() {
        // Shows the first pop-up ad for the catch-fail scene, if any.
        App.retrofit.create(DollService.class).reqAdService2("ly",
                AdLiteral.Position.Room.ordinal(), AdLiteral.Scene.CatchFail.ordinal(),
                infos.roomInfo.roomId, infos.roomInfo.dollId).enqueue(new com.talrera.net.Tcallback<BaseEntity<AdServiceInfo>>() {

            @Override
            public void onCallback(BaseEntity<AdServiceInfo> entity, int t) {
                if (t <= 0 || entity.data.popUpList == null || entity.data.popUpList.isEmpty()) {
                    return;
                }
                final List<AdServiceInfo.AdServiceInnerInfo> popUpList = entity.data.popUpList;
                AddWxWelfareDialog.newInstance(popUpList.get(0)).showAllowingLoss(getChildFragmentManager(), "roomAd");
            }
        });
    }

    private void loadAudienceList() {
        // Keeps at most three avatars. The full-screen layout adds an entry with avatar "-1" whose
        // username is the audience count; other layouts show the count in tvPeopleCount. Example:
        // 5 users give 3 avatars plus the count entry.
        App.retrofit.create(DollService.class).reqAudienceList(infos.roomInfo.roomId)
                .enqueue(new com.talrera.net.Tcallback<BaseEntity<AudienceBaseInfo>>() {

                    @Override
                    public void onCallback(BaseEntity<AudienceBaseInfo> entity, int t) {
                        if (t <= 0)
                            return;
                        final AudienceBaseInfo data = entity.data;
                        audienceCount = data.getAudience();
                        final List<AudienceBaseInfo.AudienceUser> list = data.getList();
                        audienceUsers.clear();
                        if (list != null && !list.isEmpty()) {
                            if (list.size() > 3) {
                                List<AudienceBaseInfo.AudienceUser> tmpList = list.subList(0, 3);
                                audienceUsers.addAll(tmpList);
                            } else {
                                audienceUsers.addAll(list);
                            }
                        }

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
        // Opens the lottery, adds the doll id and shows the result with 10 s.
        App.retrofit.create(DollService.class).openLottery(infos.roomInfo.dollId, null)
                .enqueue(new Tcallback<BaseEntity<LotteryResultInfo>>() {

                    @Override
                    public void onCallback(BaseEntity<LotteryResultInfo> entity, int t) {
                        if (t > 0) {
                            final LotteryResultInfo data = entity.data;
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
        // The play type feeds the rule dialog and the play guide, which is checked right after it
        // loads.
        App.retrofit.create(DollService.class).reqPlayType(infos.roomInfo.roomId)
                .enqueue(new com.talrera.net.Tcallback<BaseEntity<PlayTypeEntity>>() {

                    @Override
                    public void onCallback(BaseEntity<PlayTypeEntity> entity, int t) {
                        if (t > 0) {
                            playType = entity.data;
                            showPlayGuideDialog();
                        }
                    }
                });
    }

    private void loadRecommendList() {
        // Merges both recommendation lists in a HashSet, so duplicates (by the item's equals)
        // appear once. The second request runs even if the first fails.
        App.retrofit.create(DollService.class).reqRoomRecommend(1)
                .enqueue(new com.talrera.net.Tcallback<BaseEntity<RecommendInfo>>() {

                    @Override
                    public void onCallback(BaseEntity<RecommendInfo> entity, int t) {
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
        // Opens gift selection for the won catch id.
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
        // Re-enters the current room and doll, which runs showEnterRoom again.
        enterRoom(infos.roomInfo.roomId, infos.roomInfo.dollId);
    }

    private void clearLocalGame() {
        mState.clearLocalGameInfo();
    }


    /**
     * 播放碎片飞入动画
     */
    private void playChipAnimation(final IChipComposeListener composeListener) {
        // Runs after layout so positions are valid. The target sits 8% of the screen width left of
        // origin and 14% of the screen width above the chip counter. The image follows a curve
        // through half the start-to-end offset while shrinking to 0.25 over 320 ms. Then the
        // counter pulses, the lottie plays, and the "pre/post" count goes up by one, for example
        // "2/5" to "3/5".
        clChip.post(new Runnable() {
            @Override
            public void run() {
                if (chipImgPos == null) {
                    chipTargetPos = new int[2];
                    clChip.getLocationInWindow(chipTargetPos);
                    chipTargetPos[0] = (int) (-App.screen_width * 0.08f);
                    chipTargetPos[1] = (int) (chipTargetPos[1] - App.screen_width * 0.14f);
                    chipImgPos = new int[2];
                    chipImg.getLocationInWindow(chipImgPos);
                }

                final boolean[] c = {false};

                PointF startPF = new PointF(chipImgPos[0], chipImgPos[1]);
                PointF endPF = new PointF(chipTargetPos[0], chipTargetPos[1]);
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

                        // Translation only starts after an update whose y equals the start y.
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
                                        lottieChip.setProgress(0);
                                        // The listener removes itself, so repeated animations
                                        // don't stack listeners.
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
                // The fade to 0.8 runs over the last 40 ms of the 320 ms flight.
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
        // Clears baji state when the query dialog closes.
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
        // The collection icon's activated state mirrors collectionDoll.
        ivCollection.setActivated(room.collectionDoll);
    }

    private void onCloseClick2(View view) {
        fragmentActivity.finish();
    }

    /**
     * 初始化游戏控制
     */
    private void initGameControl() {
        // Maps controller events to commands: directions play the click sound and send a move,
        // release sends ButtonRelease, and catch requires a network and a connected IM.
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
                if (APPUtils.isNetworkAvailable(App.mContext) && IMClient.getIns().isIMConnected()) {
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
                // Ignores input within 50 ms of the last sent command and inside the 0.2 dead
                // zone. Both axes above 0.5 give a diagonal; otherwise the larger axis wins, with
                // positive y meaning down. Only direction changes are sent. Examples: (0.6, −0.7)
                // gives TopRight, (0.3, −0.1) gives MoveRight, and (0.1, 0.15) is ignored.
                String directionCommand = null;
                long currentTime = System.currentTimeMillis();
                long limitDurationMs = 50;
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
                // Clearing the last direction and time makes the next move send at once.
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
        // Stores the inverse of b in enabled.
        b = !b;
        enabled = b;
    }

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
        // Called from outside to update the prize count label.
        tvFpjCount.setText(String.format("奖品数量：%d/%d", useCount, canUseCount));
    }

    @Override
    public void onCLickRightBtn(int btn, Dialog dialog) {
        // Like the left callback, it passes an empty DialogFragment, so the default branch starts
        // the next game with timeout 10.
        onClickRightBtn(btn, new DialogFragment());
    }

    /**
     * Posting measures the name after layout before deciding on the expand button.
     */
    @SuppressLint("RestrictedApi")
    public void showRoomName(AppCompatTextView tvRoomName, ImageView ivRoomExpand, boolean canCheck) {
        tvRoomName.post(() -> toggleTextExpand(tvRoomName, canCheck, ivRoomExpand));
    }

    public void snapGameFrame() {
        // The snapshot comes back in onSnapshotComplete, which saves, uploads and submits it.
        livePlayer.snapshot();
    }
}
