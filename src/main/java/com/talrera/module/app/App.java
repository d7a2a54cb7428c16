/*
 * Sets up app-wide state when the process starts: it loads settings through AppConfig, records the
 * app version, OS release and screen size, and builds one shared OkHttp client plus the Retrofit
 * instances that screens and presenters call through. The client's interceptor attaches the
 * current session to outgoing requests, and each Retrofit delivers callbacks on the main thread.
 * baseInit holds the library setup that must wait for the privacy terms. The static helpers reset
 * the shared game state in MyContext before a room starts or a user leaves.
 */
package com.talrera.module.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;

import com.bytedance.sdk.open.aweme.share.Share;
import com.bytedance.sdk.open.douyin.DouYinOpenApiFactory;
import com.bytedance.sdk.open.douyin.api.DouYinOpenApi;
import com.hjq.toast.ToastUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.talrera.bean.account.Account;
import com.talrera.bean.other.ActInfo;
import com.talrera.compose.crash.CrashAdapter;
import com.talrera.compose.crash.CrashManager;
import com.talrera.constant.MyConstants;
import com.talrera.module.base.MyContext;
import com.talrera.module.wawajiLive.GameState;
import com.talrera.net.im.RestartGameRunner;
import com.talrera.util.ToastUtil;
import com.tencent.mmkv.MMKV;

import org.litepal.LitePal;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The Application: holds the app-wide state. onCreate does only what needs no consent;
 * baseInit runs the SDK setup after the privacy dialog is agreed to.
 */
public class App extends Application {
    /**
     * Assigned first thing in onCreate so static helpers elsewhere can reach the Application and
     * its context; both are null until then.
     */
    public static App app;
    public static Context mContext;
    public static Account myAccount;
    public static OkHttpClient client;
    /**
     * Four of these share AppConfig.SERVER as base URL and all five share the one client; only
     * dispatchRetrofit points at the dispatch address.
     */
    public static Retrofit retrofit, economicRetrofit, ipv6Retrofit, activateRetrofit, dispatchRetrofit;
    public static String downLoadUrl = "other";
    /**
     * Stays empty when the package lookup below throws.
     */
    public static String curVersion = "";
    public static String system = "";
    public static String ipv6 = "";
    public static String LOADIMAGE_URL = "";
    public static String qiNiuUploadUrl = "";
    public static int screen_width, screen_height;
    public static boolean hasActivity;
    public static int adTimeInterval;
    public static List<ActInfo> buyList = new ArrayList<>();
    public static RestartGameRunner restartGameRunner;

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
        mContext = this;
        // Must come before AppConfig.load, which reads the stored environment from MMKV's default
        // instance.
        MMKV.initialize(this);
        // Must run before the URLs and Retrofit instances below, because they read
        // AppConfig.SERVER and MyConstants.DISPATCH_ADDRESS, which load fills in.
        AppConfig.load(this);
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
            curVersion = info.versionName;
        } catch (Exception ignored) {
        }
        system = "Android " + Build.VERSION.RELEASE;
        DisplayMetrics dm = getResources().getDisplayMetrics();
        screen_width = dm.widthPixels;
        screen_height = dm.heightPixels;
        // Paths are appended directly, and Retrofit's baseUrl also requires a trailing slash, so
        // the configured server value is expected to end with one.
        LOADIMAGE_URL = AppConfig.SERVER + "res/";
        qiNiuUploadUrl = AppConfig.SERVER + "upload/";
        // Assigned before any build() call, because build passes this static field to each
        // Retrofit builder.
        client = new OkHttpClient.Builder().connectTimeout(10, TimeUnit.SECONDS).readTimeout(15, TimeUnit.SECONDS)
                .addInterceptor(App::withSession).build();
        retrofit = build(AppConfig.SERVER);
        economicRetrofit = build(AppConfig.SERVER);
        ipv6Retrofit = build(AppConfig.SERVER);
        activateRetrofit = build(AppConfig.SERVER);
        dispatchRetrofit = build(MyConstants.DISPATCH_ADDRESS);
        restartGameRunner = new RestartGameRunner();
        CrashManager.getInstance().registerCrash(this);
        // The adapter reads through getters on each call, so a crash report carries the uid,
        // upload URL and Retrofit current at crash time, not at registration.
        CrashManager.getInstance().setAdapter(new CrashAdapter() {
            public String userId() { return Account.curUid(); }
            public String channel() { return MyConstants.CHANNEL_NAME; }
            public String uploadUrl() { return qiNiuUploadUrl; }
            public Retrofit retrofit() { return retrofit; }
        });
    }

    /** Each request speaks for the signed-in user: it carries the session as the calls that name it do, a sessionId query. */
    private static Response withSession(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        String sid = Account.curSid();
        // Passes the request through unchanged when no session exists or the call already names a
        // sessionId, so an explicit value is never doubled. Example: with a current sid s, a
        // request for charge/coupon/userCoupon goes out with sessionId=s added.
        if (sid == null || request.url().queryParameter("sessionId") != null) return chain.proceed(request);
        return chain.proceed(request.newBuilder().url(request.url().newBuilder().addQueryParameter("sessionId", sid).build()).build());
    }

    private static Retrofit build(String baseUrl) {
        // Posting to the main looper makes enqueue callbacks run on the UI thread, so they may
        // touch views directly.
        Handler main = new Handler(Looper.getMainLooper());
        return new Retrofit.Builder().client(client).baseUrl(baseUrl).callbackExecutor(main::post)
                .addConverterFactory(GsonConverterFactory.create()).build();
    }

    /** SDK setup, run by WelcomeActivity once the privacy terms are accepted. */
    public void baseInit() {
        LitePal.initialize(this);
        ToastUtils.init(this);
        // The guard keeps the first configuration if baseInit runs more than once.
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        }
    }

    public void shareToTikTok(Activity activity, String file) {
        DouYinOpenApi api = DouYinOpenApiFactory.create(activity);
        // Without the app installed, the user only sees a toast and nothing is shared.
        if (!api.isAppInstalled()) {
            ToastUtil.showToast(activity, "请先安装抖音");
            return;
        }
        Share.Request request = new Share.Request();
        // A mutable list holding the one file path.
        request.mediaPaths = new ArrayList<>(Collections.singletonList(file));
        api.share(request);
    }

    public static int dip2px(float dp) {
        // Adding 0.5 before truncation rounds to the nearest pixel for non-negative dp: 10 dp at
        // density 2.75 gives 27.5 + 0.5 = 28.0, so 28 px.
        return (int) (dp * mContext.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** A room starts from a clean game state of its own type. */
    public static void cleanWaWaRoom(GameState.RoomType type) {
        // Replaces the game state and clears bajiRecord and the restart runner, so nothing from an
        // earlier room carries over. Unlike cleanBeforeKick, it also sets the room type.
        MyContext.gameState = new GameState();
        MyContext.gameState.setRoomType(type);
        MyContext.bajiRecord.clear();
        restartGameRunner.clear();
    }

    /** Drops the game state of the previous user before a new login or a forced exit. */
    public static void cleanBeforeKick() {
        // Performs the same three resets as cleanWaWaRoom, but the room type keeps GameState's
        // default.
        restartGameRunner.clear();
        MyContext.gameState = new GameState();
        MyContext.bajiRecord.clear();
    }
}
