/*
 * Runs the app's launch screen: privacy consent, device id setup, IPv6 and theme requests, an
 * optional launch ad, and then a hand-off to login or home. Control passes from loadLaunchState
 * through the privacy dialog or initAppCore, then a posted injectDeviceIds, initLaunch,
 * initNetworkAndTheme, requestLaunchAd and finally showAdCover. Screens are left either through
 * numbered messages on messageHandler or directly through goToHomeOrLogin from the countdown, an
 * ad return or onResume. The chosen cover, the countdown timer and task, fromBack and the shown
 * flags are shared by these paths. MyContext.maintain stops navigation and shows the maintenance
 * view instead.
 */
package com.talrera.module.main;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.os.Process;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.fenrorel.agentclient.R;
import com.talrera.bean.Data;
import com.talrera.bean.IPV6Info;
import com.talrera.bean.ThemeInfo;
import com.talrera.bean.account.Account;
import com.talrera.bean.main.ADWelcomeBean;
import com.talrera.compose.bean.BaseEntity;
import com.talrera.compose.im.ImSessionCallback;
import com.talrera.compose.main.ComposeManager;
import com.talrera.compose.oaid.AppIdsUpdater;
import com.talrera.constant.MyConstants;
import com.talrera.module.app.App;
import com.talrera.module.app.AppConfig;
import com.talrera.module.base.BaseActivity;
import com.talrera.module.base.MyContext;
import com.talrera.module.common.MessageDialog;
import com.talrera.module.main.welcome.ScalableVideoView;
import com.talrera.net.DollService;
import com.talrera.net.Tcallback;
import com.talrera.util.APPUtils;
import com.talrera.util.LogUtil;
import com.talrera.util.SystemUtil;
import com.talrera.util.image.ImageUtil;
import com.tencent.mmkv.MMKV;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class WelcomeActivity extends BaseActivity implements ImSessionCallback {

    /**
     * Filled in by WelcomeActivity_ViewBinding; viewBg and vJump also send their clicks to
     * onViewClicked.
     */
    @BindView(R.id.aq2)
    ImageView viewBg;
    @BindView(R.id.ahf)
    TextView tvJump;
    @BindView(R.id.q7)
    ImageView ivBottom;
    @BindView(R.id.apt)
    ScalableVideoView video;
    @BindView(R.id.am6)
    View tvMaintain;
    @BindView(R.id.apf)
    View vJump;

    /**
     * Set to null whenever the countdown is cancelled; startCountdown makes a new one if needed.
     */
    Timer countdownTimer = new Timer();
    /**
     * Seconds shown on the skip label; 6 applies only when no cover is set, because startCountdown
     * otherwise copies the cover's left time.
     */
    int leftSeconds = 6;
    TimerTask countdownTask = null;

    /**
     * The whole ad response; cover below is one entry picked at random from its cover list and
     * drives display, countdown and tap handling.
     */
    private ADWelcomeBean adBean;

    private ADWelcomeBean.CoverLis cover;
    /**
     * Read from the "back" extra; when true, each exit path only finishes this activity without
     * opening another screen.
     */
    private boolean fromBack;


    /**
     * onActivityResult navigates only for this code, so results from other requests such as the
     * blind-box web view are ignored here.
     */
    private int adRequestCode = 2001;
    private String intentUrl;

    /**
     * videoShown gates pausing and releasing the player; gifShown makes a background tap clear
     * pending messages, including the GIF's message 2.
     */
    private boolean videoShown = false;
    private boolean gifShown = false;
    /**
     * Set when an ad link opens outside WebViewActivity, so the next onResume moves on to login or
     * home.
     */
    private boolean returnFromExternal;

    @SuppressLint("HandlerLeak")
    Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Checked before the switch, so with fromBack set even messages 100 and 500 only
            // finish the activity.
            if (fromBack) {
                finishLaunch();
                return;
            }
            switch (msg.what) {
                case 0://跳转
                    if (AppConfig.isShowBlindBox()) {
                        WebViewActivity.toWebView(WelcomeActivity.this, AppConfig.H5_BLINDBOX_URL, 789);
                    } else {
                        Intent intent0 = new Intent(WelcomeActivity.this, HomeActivity.class);
                        intent0.putExtra("from_welcome_activity", true);
                        intent0.putExtra("url", intentUrl);
                        startActivity(intent0);
                    }

                    finishLaunch();

                    break;

                case 1://跳转到登录页面
                    Intent intent1 = new Intent(WelcomeActivity.this, LoginActivity.class);
                    startActivity(intent1);
                    finishLaunch();
                    break;

                // Message 2 follows one GIF loop; jumpAfterDelay(0) then picks message 0 or 1 from
                // the login state.
                case 2:
                case 3:
                    jumpAfterDelay(0);

                    break;

                case 100:
                    initDeviceIds();
                    break;
                case 500:
                    APPUtils.activateUser();
                    break;

            }
        }
    };

    /**
     * Fallback path when injection throws; it takes the id from APPUtils and continues as
     * onIdsValid would.
     */
    private void initDeviceIds() {
        MyConstants.IMEI = APPUtils.getIMEI();
        initLaunch();
    }

    /**
     * Message 500 is a one-second fallback so activation still happens if the IPv6 request is
     * slow. The callback removes it and activates only if the fallback has not run yet.
     */
    private void requestIpv6() {
        messageHandler.sendEmptyMessageDelayed(500, 1000);
        App.ipv6Retrofit.create(DollService.class)
                .getIpv6().enqueue(new Tcallback<BaseEntity<IPV6Info>>() {
            @Override
            public void onCallback(BaseEntity<IPV6Info> ipv6InfoBaseEntity, int id) {
                // Must be read before removeMessages, which would otherwise always make it false.
                boolean activationPending = messageHandler.hasMessages(500);
                messageHandler.removeMessages(500);
                // An id above 0 is treated as success; the ip is kept only when the response marks
                // it as IPv6.
                if (id > 0 && ipv6InfoBaseEntity != null && ipv6InfoBaseEntity.data != null) {
                    if (ipv6InfoBaseEntity.data.ipv6) {
                        App.ipv6 = ipv6InfoBaseEntity.data.ip;
                        LogUtil.d("-ipv6----" + App.ipv6);
                    }
                }
                if (activationPending) {
                    APPUtils.activateUser();
                }
            }
        });
    }

    private void initNetworkAndTheme() {
        // Replaces the value that onIdsValid or initDeviceIds stored in MyConstants.IMEI just
        // before.
        MyConstants.IMEI = SystemUtil.getIMEI(this);
        requestIpv6();
        ThemeInfo.requestTheme();
        // In maintenance mode no ad is requested, so nothing from this chain navigates away.
        if (!MyContext.maintain) {
            requestLaunchAd();
        }
    }

    /**
     * With a saved token, message 0 is sent after delay ms; without one, the account is reset to
     * an empty Data, message 1 is sent and the install is tracked. In maintenance mode no message
     * is sent, but the reset and tracking still happen.
     */
    private void jumpAfterDelay(int delay) {
        if (App.myAccount != null && App.myAccount.getData() != null && !TextUtils.isEmpty(App.myAccount.getData().getToken())) {
            if (!MyContext.maintain) {
                messageHandler.sendEmptyMessageDelayed(0, delay);
            }
        } else {//未登录
            App.myAccount = new Account();
            Data data = new Data();
            App.myAccount.setData(data);
            if (!MyContext.maintain) {
                messageHandler.sendEmptyMessageDelayed(1, delay);
            }
            APPUtils.trackAppInstall(App.downLoadUrl, getTitle().toString());
        }
    }

    private void loadLaunchState() {
        if (getIntent() != null) {
            fromBack = getIntent().getBooleanExtra("back", false);
            intentUrl = getIntent().getStringExtra("url");
        }
        App.hasActivity = true;
        // An empty result means nothing was saved, so App.myAccount keeps whatever value it
        // already had.
        String myAccountString = MMKV.defaultMMKV().decodeString("save_my_account_data", "");
        LogUtil.i("--WelcomeActivity myAccountString-->" + myAccountString);
        if (!TextUtils.isEmpty(myAccountString)) {
            App.myAccount = JSON.parseObject(myAccountString, Account.class);
        }
        // The skip label stays hidden and both tap targets stay disabled until an ad is actually
        // shown.
        tvJump.setVisibility(View.GONE);
        vJump.setEnabled(false);
        viewBg.setEnabled(false);
        // A missing key counts as "show", so the dialog appears until agreePrivacy stores "close".
        String privacyPopup = MMKV.defaultMMKV().decodeString("privacy_popup", "show");
        if (privacyPopup.equals("show")) {
            showPrivacyDialog();
        } else {
            initAppCore();
        }
    }

    /**
     * Unlike jumpAfterDelay, this navigates at once, ignores maintenance mode and does not reset
     * the account. In the blind-box branch toWebView starts the page and intent stays null; every
     * branch finishes this activity.
     */
    private void goToHomeOrLogin() {
        Intent intent = null;
        if (App.myAccount == null || App.myAccount.getData() == null || TextUtils.isEmpty(App.myAccount.getData().getToken())) {
            intent = new Intent(this, LoginActivity.class);
        } else if (AppConfig.isShowBlindBox()) {
            WebViewActivity.toWebView(this, AppConfig.H5_BLINDBOX_URL, 789);
        } else {
            intent = new Intent(this, HomeActivity.class);
            intent.putExtra("from_welcome_activity", true);
            intent.putExtra("url", intentUrl);
        }
        if (intent != null) {
            startActivity(intent);
        }
        finishLaunch();

    }


    /**
     * Clipboard text with the "h5@" prefix replaces App.downLoadUrl, which is later passed to
     * trackAppInstall. If injection throws, the launch continues through message 100;
     * otherwise onIdsValid continues it.
     */
    private void injectDeviceIds() {
        String clipboardMsg = APPUtils.getClipboardMsg(this);
        if (!TextUtils.isEmpty(clipboardMsg) && clipboardMsg.startsWith("h5@")) {
            App.downLoadUrl = clipboardMsg;
        }
        try {
            ComposeManager.injectIMEI(getApplication(), Account.isSidInvalid(), new AppIdsUpdater() {
                @Override
                public void onIdsValid(@Nullable String oaId) {
                    // Drops any queued message 100 so initLaunch is not reached by both paths.
                    messageHandler.removeMessages(100);
                    MyConstants.IMEI = oaId;
                    initLaunch();
                }

                // In this branch only a new OAID is requested; the launch goes on when onIdsValid
                // is called.
                @Override
                public void onIdCertExpired() {
                    //证书过期
                    ComposeManager.reqNewOAID();
                }
            });
        } catch (Exception ex) {
            messageHandler.sendEmptyMessage(100);
        }
    }

    /**
     * Finishes and then ends the process; the View parameter only lets this serve as the dialog's
     * cancel listener.
     */
    private void exitApp(View v) {
        finish();
        System.exit(0);
    }

    /**
     * Storing "close" keeps the dialog from showing on later launches before the core setup runs.
     */
    private void agreePrivacy(MessageDialog dialog, View v) {
        dialog.dismissAllowingStateLoss();
        MMKV.defaultMMKV().encode("privacy_popup", "close");
        initAppCore();
    }

    private void requestLaunchAd() {
        // On success with covers, a random cover is chosen, so with three covers index is 0, 1 or
        // 2. An empty list, a null body or an id of 0 or below moves on after one second.
        App.retrofit.create(IWelcomeModel.class).reqLaunchAD().enqueue(new Tcallback<BaseEntity<ADWelcomeBean>>() {
            @Override
            public void onCallback(BaseEntity<ADWelcomeBean> result, int id) {
                if (id > 0) {
                    adBean = result.data;
                    if (adBean == null || adBean.getCoverList() == null || adBean.getCoverList().isEmpty()) {
                        jumpAfterDelay(1000);
                    } else {
                        Random random = new Random();
                        int index = random.nextInt(adBean.getCoverList().size());
                        cover = adBean.getCoverList().get(index);
                        App.adTimeInterval = cover.getTimeInterval();

                        // this::showCover names the callback's own method, which forwards to
                        // showAdCover 500 ms later.
                        messageHandler.postDelayed(this::showCover, 500);
                    }

                } else {
                    jumpAfterDelay(1000);
                }
            }

            private void showCover() {
                showAdCover();
            }
        }.showToast(false));
    }

    /**
     * The device id injection is posted rather than called here, so baseInit finishes before it
     * starts.
     */
    private void initAppCore() {
        App.app.baseInit();
        postDeviceIdInjection();
    }

    /**
     * Photos is a comma-separated list. If it is empty, the video is played instead. If the video
     * is empty too, nothing is shown and the launch moves on at once.
     */
    private void showAdCover() {
        //生成指定范围内的一个随机整数
        Random random = new Random();
        // Stays empty when photos is empty; "a.jpg,b.gif" gives two entries.
        List<String> list = new ArrayList<>();
        if (!TextUtils.isEmpty(cover.getPhotos())) {
            list = java.util.Arrays.asList(cover.getPhotos().split(","));
        }

        String video = cover.getVideo();
        String gif;
        int hide = cover.getHide();
        // 0 means no countdown: video, GIF and empty covers finish through their own events, and
        // only the static image path sets 1.
        int mLoadImgFlag = 0;
        if (list == null || list.isEmpty()) {//视频
            if (!TextUtils.isEmpty(video)) {
                videoShown = true;
                this.video.setVisibility(View.VISIBLE);
                try {
                    // The video address is App.LOADIMAGE_URL followed by the cover's path.
                    this.video.setDataSource(this, Uri.parse(App.LOADIMAGE_URL + video));

                    this.video.prepare(new MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(MediaPlayer mp) {
                            WelcomeActivity.this.video.start();
                        }
                    });

                } catch (Exception e) {
                    e.printStackTrace();
                    // If the source cannot be set or prepared, the launch moves on at once.
                    jumpAfterDelay(0);
                }
                //给videoView注册一个开始的事件
                this.video.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                    @Override
                    public boolean onInfo(MediaPlayer mp, int what, int extra) {
                        switch (what) {
                            case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                                // The skip label and background swap wait 100 ms after the first
                                // frame renders, so the background stays until the video is
                                // visible.
                                messageHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        tvJump.setVisibility((hide == 0 ? View.VISIBLE : View.GONE));
                                        vJump.setEnabled(hide == 0);
                                        viewBg.setVisibility(View.GONE);
                                    }
                                }, 100);
                                return true;
                            default:
                                return false;
                        }
                    }
                });
                this.video.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        // The video plays to its end unless skipped; completion then leaves the
                        // screen.
                        if (fromBack) {
                            finishLaunch();
                            return;
                        }

                        jumpAfterDelay(0);
                    }
                });

                this.video.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(MediaPlayer mp, int what, int extra) {
                        if (fromBack) {
                            finishLaunch();
                            return true;
                        }
                        jumpAfterDelay(0);
                        // Returning true marks the error as handled, so MediaPlayer does not also
                        // call the completion listener.
                        return true;
                    }
                });

                this.video.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (cover != null && !TextUtils.isEmpty(cover.getLink())) {
                            Intent intent = new Intent(WelcomeActivity.this, WebViewActivity.class);
                            intent.putExtra("url", cover.getLink());
                            startActivityForResult(intent, adRequestCode);
                        }
                        // Returns false so the touch is not consumed; when the link web view
                        // returns, onActivityResult moves on.
                        return false;
                    }
                });


            } else {
                jumpAfterDelay(0);
            }
        } else {
            // One photo is picked at random; with "a.jpg,b.gif" each has the same chance.
            int index = random.nextInt(list.size());
            tvJump.setVisibility((hide == 0 ? View.VISIBLE : View.GONE));
            vJump.setEnabled(hide == 0);
            gif = list.get(index);
            // A GIF is only animated when hide is 0; with hide 1, "b.gif" goes through the static
            // path and gets a countdown.
            if (!TextUtils.isEmpty(gif) && gif.endsWith(".gif") && hide == 0) {
                mLoadImgFlag = 0;
            } else {
                mLoadImgFlag = 1;
            }
            if (mLoadImgFlag != 0) { // 加载图片
                ImageUtil.loadIntoWithPlace(this, gif, viewBg);
            } else {
                gifShown = true;
                // Enables background taps for the GIF path, which never calls startCountdown.
                viewBg.setEnabled(true);
                ImageUtil.loadGifInto(this, gif, viewBg, new RequestListener<GifDrawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<GifDrawable> target, boolean isFirstResource) {
                        // Nothing is scheduled on failure, but hide is 0 here, so the enabled skip
                        // control still leads on.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(GifDrawable resource, Object model, Target<GifDrawable> target, com.bumptech.glide.load.DataSource dataSource, boolean isFirstResource) {
                        // Reads the frame decoder through private Glide fields and sums the
                        // per-frame delays to get one loop's length. The loop count is set to 1,
                        // and message 2 is sent after that time. For example, 10 frames of 80 ms
                        // give 800 ms. If any lookup throws, message 2 is never sent, and the GIF
                        // stays until it is tapped or skipped; the field names are Glide's own.
                        try {
                            Field state = GifDrawable.class.getDeclaredField("state");
                            state.setAccessible(true);
                            Class c = Class.forName("com.bumptech.glide.load.resource.gif.GifDrawable$GifState");
                            Field frameLoader = c.getDeclaredField("frameLoader");
                            frameLoader.setAccessible(true);
                            Class c2 = Class.forName("com.bumptech.glide.load.resource.gif.GifFrameLoader");
                            Field decoder = c2.getDeclaredField("gifDecoder");
                            decoder.setAccessible(true);
                            Object gifDecoder = decoder.get(frameLoader.get(state.get(resource)));

                            Method getDelay = GifDecoder.class.getDeclaredMethod("getDelay", int.class);
                            getDelay.setAccessible(true);

                            resource.setLoopCount(1);

                            int duration = 0;
                            int frameCount = resource.getFrameCount();
                            for (int i = 0; i < frameCount; i++) {
                                int delay = (int) getDelay.invoke(gifDecoder, i);
                                duration += delay;
                            }


                            messageHandler.sendEmptyMessageDelayed(2, duration);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Returning false lets Glide place the drawable into viewBg as usual.
                        return false;
                    }
                });


            }
            // Both image paths show the background and hide the video view.
            viewBg.setVisibility(View.VISIBLE);
            this.video.setVisibility(View.GONE);
        }
        if (mLoadImgFlag != 0) {
            startCountdown();
        }
    }

    /**
     * Title spans open the privacy policy and user agreement pages; the dialog's cancel listener
     * ends the app through exitApp and its click listener runs agreePrivacy.
     */
    private void showPrivacyDialog() {
        String msg = getString(R.string.i7);
        SpannableString spannableString = new SpannableString(msg);
        // Each span covers the six characters of a bracketed title found by indexOf, so the string
        // resource must contain both titles.
        int startSpan = msg.indexOf("《隐私政策》");
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                WebViewActivity.toWebView(WelcomeActivity.this, AppConfig.PRIVCY_USERAGREEMENT_URL);
                Log.i("TAG_onClick", "隐私政策");
            }
        }, startSpan,
                startSpan + 6, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        startSpan = msg.indexOf("《用户协议》");
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                WebViewActivity.toWebView(WelcomeActivity.this, AppConfig.USERAGREEMENT_URL);
                Log.i("TAG_onClick", "用户协议");
            }
        }, startSpan,
                startSpan + 6, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        MessageDialog dialog = MessageDialog.newCleanIns();
        dialog.setTitle("个人隐私保护指引")
                .setMsg(spannableString)
                .setButton("不同意", "同意")
                .setGravity(Gravity.LEFT)
                .setAvoidDismiss(true)
                .setCanClickUrl(true)
                .setOnCancelListener(this::exitApp)
                .setOnClickListener(v -> agreePrivacy(dialog, v))
                .showAllowingLoss(getSupportFragmentManager(), null);

    }


    /**
     * Ticks run on the main thread through runOnUiThread. With a left time of 3, the label reads
     * 3s at once, ticks at 1 s, 2 s and 3 s show 3, 2 and 1, and the tick at 4 s stops the timer
     * and leaves the screen.
     */
    private void startCountdown() {
        viewBg.setEnabled(true);
        if (cover != null) {
            leftSeconds = cover.getLeftTime();
        }
        // The timer is nulled whenever the countdown is cancelled, so a new one is needed for a
        // fresh start.
        if (countdownTimer == null)
            countdownTimer = new Timer();
        countdownTask = new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A runnable queued after cancellation finds the timer null and does not
                        // navigate again.
                        if (leftSeconds <= 0 && countdownTimer != null) {
                            countdownTimer.cancel();
                            countdownTimer.purge();
                            countdownTimer = null;
                            if (fromBack) {
                                finishLaunch();
                                return;
                            }
                            goToHomeOrLogin();
                            return;
                        }

                        if (leftSeconds > 0) {
                            tvJump.setText("跳过 " + leftSeconds + "s");
                        }
                        leftSeconds -= 1;
                    }
                });
            }
        };
        // The first tick comes after one second, which is why the label is set right away below.
        countdownTimer.schedule(countdownTask, 1000, 1000);
        tvJump.setText("跳过 " + leftSeconds + "s");
    }


    @Override
    protected void initData() {
        // Entry point called by BaseActivity; the whole launch chain starts from loadLaunchState.
        setTitle("启动页");
        loadLaunchState();
    }

    @Override
    protected int getContentView() {
        return R.layout.cd;
    }

    @Override
    protected int getStatusColor() {
        return 0;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Return from the ad link web view, started by a background tap or a video touch.
        if (requestCode == adRequestCode) {
            goToHomeOrLogin();
        }
    }

    /**
     * Only read in onDestroy, to end the process after a back press in maintenance mode.
     */
    private boolean backPressed = false;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        backPressed = true;
    }

    @Override
    protected void onDestroy() {

        // Timer, task, player and handler are all cleared before super.onDestroy so no queued step
        // runs on a destroyed screen.
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer.purge();
            countdownTimer = null;
        }

        if (countdownTask != null) {
            countdownTask.cancel();
            countdownTask = null;
        }

        if (video != null && videoShown) {
            video.release();
        }
        if (messageHandler != null) {
            messageHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
        // In maintenance mode a back press ends the process rather than leaving it running.
        if (MyContext.maintain && backPressed) {
            Process.killProcess(Process.myPid());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing only happens after a video was started by showAdCover.
        if (video != null && videoShown && video != null) {
            video.pause();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();

        // Reached when an ad link opened outside the app and the user came back.
        if (returnFromExternal) {
            goToHomeOrLogin();
        }

        // Maintenance mode clears every pending message and the countdown, then shows the
        // maintenance view, so nothing navigates.
        if (MyContext.maintain) {
            if (messageHandler != null) {
                messageHandler.removeCallbacksAndMessages(null);
            }
            if (countdownTimer != null) {
                countdownTimer.cancel();
                countdownTimer.purge();
                countdownTimer = null;
            }

            if (countdownTask != null) {
                countdownTask.cancel();
                countdownTask = null;
            }
            if (tvMaintain.getVisibility() != View.VISIBLE) {
                tvMaintain.setVisibility(View.VISIBLE);
            }
        }
    }

    @OnClick({R.id.aq2, R.id.apf})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Background tap on the ad image.
            case R.id.aq2:
                if (gifShown) {
                    // Clears every pending message, not only the GIF's message 2, so the GIF no
                    // longer advances on its own.
                    messageHandler.removeCallbacksAndMessages(null);
                }
                if (cover != null) {
                    if (!TextUtils.isEmpty(cover.getLink())) {
                        if (countdownTimer != null) {
                            countdownTimer.cancel();
                            countdownTimer.purge();
                            countdownTimer = null;
                        }

                        if (countdownTask != null) {
                            countdownTask.cancel();
                            countdownTask = null;
                        }

                        // http links open in WebViewActivity for a result; other links go through
                        // APPUtils.jumpUrl, and onResume continues after the return.
                        if (cover.getLink().startsWith("http")) {
                            Intent intent = new Intent(WelcomeActivity.this, WebViewActivity.class);
                            intent.putExtra("url", cover.getLink());
                            startActivityForResult(intent, adRequestCode);
                        } else {
                            returnFromExternal = true;
                            APPUtils.jumpUrl(WelcomeActivity.this, cover.getLink());
                        }
                    }
                }
                // A disabled view gets no further clicks, so later taps on the background are
                // ignored.
                viewBg.setEnabled(false);

                break;
            // Skip: stops the countdown and any pending message, disables itself against repeat
            // taps, then moves on at once.
            case R.id.apf:
                if (countdownTimer != null) {
                    countdownTimer.cancel();
                    countdownTimer.purge();
                    countdownTimer = null;
                }

                if (countdownTask != null) {
                    countdownTask.cancel();
                    countdownTask = null;
                }
                vJump.setEnabled(false);
                messageHandler.removeCallbacksAndMessages(null);
                jumpAfterDelay(0);

                break;
        }
    }

    private void postDeviceIdInjection() {
        // Queued on the main thread instead of run inline, so injection starts after the current
        // callback returns.
        getWindow().getDecorView().post(this::injectDeviceIds);
    }

    private void finishLaunch() {
        finish();
    }

    private void initLaunch() {
        initNetworkAndTheme();
    }
}
