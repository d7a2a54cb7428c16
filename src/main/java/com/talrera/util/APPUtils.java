package com.talrera.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.alibaba.fastjson.JSON;
import com.fenrorel.agentclient.R;
import com.talrera.bean.BaseBean;
import com.talrera.bean.BrowseRecordEntity;
import com.talrera.bean.Data;
import com.talrera.bean.EventTypes;
import com.talrera.bean.PlayingGameInfo;
import com.talrera.bean.account.Account;
import com.talrera.bean.address.AddressEntity;
import com.talrera.bean.live.LivePreviewInfo;
import com.talrera.bean.main.MainDolls;
import com.talrera.bean.other.WaWaListInfo;
import com.talrera.bean.pay.PayReq;
import com.talrera.compose.bean.BaseEntity;
import com.talrera.constant.MyConstants;
import com.talrera.module.agroa.LivePreviewActivity;
import com.talrera.module.app.App;
import com.talrera.module.app.AppConfig;
import com.talrera.module.base.BaseActivity;
import com.talrera.module.base.MyContext;
import com.talrera.module.coin.buycoin.AlipayTipsDialog;
import com.talrera.module.coin.buycoin.BuyActivity;
import com.talrera.module.common.MessageDialog;
import com.talrera.module.dolls.MyDollActivity;
import com.talrera.module.main.HomeActivity;
import com.talrera.module.main.IWelcomeModel;
import com.talrera.module.main.LoginActivity;
import com.talrera.module.main.WebViewActivity;
import com.talrera.module.order.OrderActivity;
import com.talrera.module.wawajiLive.ShareTipsDialog;
import com.talrera.module.wawajiLive.WaWaLiveRoomActivity;
import com.talrera.net.DollService;
import com.talrera.net.Tcallback;
import com.talrera.service.LogService;
import com.tencent.mmkv.MMKV;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;
import org.litepal.LitePal;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import de.greenrobot.event.EventBus;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** App-wide helpers: the app:// link router, analytics, screen sizes, texts, device and account helpers. */
public class APPUtils {
    /** The "game in progress" dialog of the room-entering check (set by PlayingGameCallback). */
    public static MessageDialog messageDialog;
    /**
     * Time of the last accepted tap, on the elapsedRealtime clock; isFastClick shares it across
     * every caller in the process.
     */
    private static long lastClick;
    /**
     * Null until handleRecommendMap runs, after which every eventPoint call carries its entries.
     */
    private static Map<String, Object> recommendMap;

    // ---- links ----

    /**
     * Opens a link: http(s) in the in-app browser; app://listOrRoom&dollId=, app://anchorRoom?roomId=&dollId=&anchorId=
     * &previewId= (rooms, or the anchor's live preview), invitePage, myWallet/newPay (coin shop), mydolls,
     * submitOrderPage (my dolls), orderInfoPage (orders), jump_dollpage, gotoDollClassify&dollType=, creditMall (home tabs).
     */
    public static void jumpUrl(Context context, String url) {
        // A null context or an empty link does nothing; the log line is written only for links
        // that get past this check.
        if (context == null || TextUtils.isEmpty(url)) return;
        LogService.writeLog(context, "jumpUrl: " + url);
        if (url.startsWith("http://") || url.startsWith("https://")) {
            WebViewActivity.toWebView(context, url);
            return;
        }
        if (!url.startsWith("app://")) return;
        switch (url.substring(6).split("[?&#]")[0]) {
            case "listOrRoom":
                enterRoom(context, "", getValueByName(url, "dollId"));
                break;
            case "anchorRoom": {
                // An anchorRoom link that has an anchorId opens that anchor's live preview;
                // without one it is treated as an ordinary room link with roomId and dollId.
                String anchorId = getValueByName(url, "anchorId"), previewId = getValueByName(url, "previewId");
                if (TextUtils.isEmpty(anchorId)) enterRoom(context, getValueByName(url, "roomId"), getValueByName(url, "dollId"));
                else showLivePreview(context, anchorId, previewId);
                break;
            }
            case "invitePage":
                WebViewActivity.toWebView(context, AppConfig.SERVER + "h5/invite.html");
                break;
            case "myWallet":
            case "newPay":
                BuyActivity.start(context);
                break;
            case "mydolls":
            case "submitOrderPage":
                startActivity(context, MyDollActivity.class);
                break;
            case "orderInfoPage":
                OrderActivity.start(context, 0, 0);
                break;
            case "jump_dollpage":
                home(context, 0, null);
                break;
            case "gotoDollClassify":
                home(context, 0, getValueByName(url, "dollType"));
                break;
            case "creditMall":
                home(context, 2, null);
                break;
            default:
                LogUtil.d("jumpUrl: no screen for " + url);
        }
    }

    private static void enterRoom(Context context, String roomId, String dollId) {
        WaWaListInfo info = new WaWaListInfo();
        info.roomId = roomId;
        // An empty dollId leaves WaWaListInfo's default. A non-numeric value makes
        // Integer.parseInt throw NumberFormatException here.
        if (!TextUtils.isEmpty(dollId)) info.dollId = Integer.parseInt(dollId);
        // The room opens directly only when checkPlayingGame returns false; otherwise any further
        // step comes from the dialog that PlayingGameCallback builds.
        if (!checkPlayingGame(context, true, info)) WaWaLiveRoomActivity.start(context, info);
    }

    /**
     * Room-entering check: with a game of this user still open locally, asks the server whether it runs; a running
     * game opens the "game in progress" dialog (PlayingGameCallback) instead of the room. True while that check is pending.
     */
    private static boolean checkPlayingGame(Context context, boolean enterRoom, WaWaListInfo roomInfo) {
        // A non-empty flow key means this device still holds a game of its own. With no key, or
        // with a context that has no fragment manager for the dialog, the check is skipped and the
        // caller proceeds.
        String flow = MyContext.gameState.getFlowKey(MyContext.gameState.gameInfo);
        if (TextUtils.isEmpty(flow) || !(context instanceof FragmentActivity)) return false;
        // A one-element array, so the callback object can write a flag that this method created.
        boolean[] hasPlayingGame = {true};
        App.retrofit.create(DollService.class).checkGameFlow(Account.curSid(), flow)
                .enqueue(new PlayingGameCallback(hasPlayingGame, context, enterRoom, roomInfo, (FragmentActivity) context));
        // enqueue is asynchronous, so this reads the array before any response has arrived. The
        // value is the initial true; the callback's later writes change only the array.
        return hasPlayingGame[0];
    }

    /** Back to the room of the game in progress. */
    public static void backToGameRoom(Context context) {
        // Reopens the room from the game info held in MyContext.gameState, the same source as the
        // flow key checked above.
        WaWaLiveRoomActivity.start(context, MyContext.gameState.gameInfo);
    }

    private static void showLivePreview(Context context, String anchorId, String previewId) {
        App.retrofit.create(DollService.class).reqLivePreviewDetail(anchorId, previewId)
                .enqueue(new Tcallback<BaseEntity<LivePreviewInfo>>() {
                    @Override
                    public void onCallback(BaseEntity<LivePreviewInfo> entity, int code) {
                        // The preview screen opens only for a positive code; any other code leaves
                        // the user where they are.
                        if (code > 0) LivePreviewActivity.start(context, entity.data, anchorId, previewId);
                    }
                });
    }

    private static void home(Context context, int tab, String dollType) {
        // CLEAR_TOP together with SINGLE_TOP brings back an existing HomeActivity and hands it the
        // new extras, instead of stacking another copy. dollType may be null.
        Intent intent = new Intent(context, HomeActivity.class).putExtra("pos", tab).putExtra("dollType", dollType)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        start(context, intent);
    }

    private static void start(Context context, Intent intent) {
        // Android refuses to start an activity from a non-Activity context unless
        // FLAG_ACTIVITY_NEW_TASK is set.
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void startActivity(Context context, Class<?> cls) {
        start(context, new Intent(context, cls));
    }

    /** Value of a parameter in a link; parameters may follow '?' or '&' (app://x&k=v). "" when absent. */
    public static String getValueByName(String url, String name) {
        if (url == null) return "";
        for (String part : url.split("[?&#]")) {
            int eq = part.indexOf('=');
            if (eq > 0 && part.substring(0, eq).equals(name)) return Uri.decode(part.substring(eq + 1));
        }
        return "";
    }

    /** Asks before the user is sent to another app (share, mini program). */
    public static void beforeJumpToOtherApp(BaseActivity activity, Runnable onConfirm) {
        // Only the positive button runs onConfirm; cancelling just closes the dialog.
        // showAllowingLoss lets it be shown after state has been saved.
        MessageDialog.newInstance()
                .setTitle("即将离开" + activity.getString(R.string.app_name) + "\n打开第三方应用")
                .setButton("取消", "继续")
                .setCloseShow(false)
                .setOnClickListener(v -> onConfirm.run())
                .showAllowingLoss(activity.getSupportFragmentManager(), null);
    }

    /** Tells why storage is needed (0 share, 1 upload, 2 save) and goes on once the tip is closed. */
    public static void showShareTipsDialog(int from, FragmentActivity activity, Runnable onClosed) {
        // onClosed runs whenever the tip is dismissed, whichever way it was closed.
        ShareTipsDialog.newInstance(from).setOnDismissListening(onClosed::run)
                .showAllowingLoss(activity.getSupportFragmentManager(), "share_tips");
    }

    // ---- analytics and server reports ----

    /** Analytics event (Umeng), only when AppConfig.ENABLE_DATA_DOT; carries the lobby's recommend model. */
    public static void eventPoint(String event, Map<String, Object> params) {
        if (!AppConfig.ENABLE_DATA_DOT) return;
        // Recommend entries go in first, so a caller's key of the same name overrides them. A null
        // params map sends only the recommend entries.
        Map<String, Object> map = new HashMap<>();
        if (recommendMap != null) map.putAll(recommendMap);
        if (params != null) map.putAll(params);
        MobclickAgent.onEventObject(App.mContext, event, map);
    }

    public static void eventPointLoginMap(String userId, Map<String, Object> params) {
        // The profile sign-in is tied to the same switch; eventPoint checks that switch again for
        // the Login event.
        if (AppConfig.ENABLE_DATA_DOT) MobclickAgent.onProfileSignIn(userId);
        eventPoint("Login", params);
    }

    /** Keeps the recommend model of the lobby list (model_id, model_type) for the following events. */
    public static void handleRecommendMap(Map<String, Object> params) {
        // A copy is taken, so later changes to the caller's map are not seen. A null map throws
        // here.
        recommendMap = new HashMap<>(params);
    }

    /** First start of a fresh install: reports the channel once. */
    public static void trackAppInstall(String downloadUrl, String title) {
        // The flag is written before the event is sent. A first start with analytics off therefore
        // marks the install as reported, and it is never sent later.
        if (MMKV.defaultMMKV().decodeBool("app_install_tracked", false)) return;
        MMKV.defaultMMKV().encode("app_install_tracked", true);
        Map<String, Object> map = new HashMap<>();
        map.put("down_from", downloadUrl);
        map.put("page", title);
        eventPoint("AppInstall", map);
    }

    /** Ad position report (client/dot): type 0 shown, 1 clicked. */
    public static void eventTrack(int type, int id) {
        App.retrofit.create(DollService.class).reqEventTrack(type, id, Account.curUid())
                .enqueue(new Tcallback<BaseEntity<String>>() {
                    @Override
                    public void onCallback(BaseEntity<String> entity, int code) {
                    }
                }.showToast(false).acceptNullData(true));
    }

    /** Device activation report (client/activateuser). */
    public static void activateUser() {
        // key is the current Unix time in seconds. The request carries it next to an MD5 over the
        // IMEI, that key and a fixed suffix, so the signature changes every second.
        String key = String.valueOf(System.currentTimeMillis() / 1000);
        String imei = MyConstants.IMEI;
        App.retrofit.create(IWelcomeModel.class).activateUser(App.ipv6, App.system, imei, App.curVersion, App.downLoadUrl, key,
                ALMd5.encode(imei + key + "SIGN_KEY_PLACEHOLDER"), AppConfig.appname).enqueue(new Callback<BaseBean>() {
            @Override
            public void onResponse(Call<BaseBean> call, Response<BaseBean> response) {
                LogUtil.d("activateUser: " + response.code());
            }

            @Override
            public void onFailure(Call<BaseBean> call, Throwable t) {
                LogUtil.d("activateUser: " + t.getMessage());
            }
        });
    }

    /** A game log of the room on screen: the room (WaWaFragment) adds flow and machine. */
    public static void sendGameLog(int type) {
        // Only the type travels with this event; the screen that receives it supplies flow and
        // machine.
        EventTypes.SendGameLog event = new EventTypes.SendGameLog();
        event.logType = type;
        EventBus.getDefault().post(event);
    }

    public static void sendGameLog(String flow, String machineId, int type, String msg) {
        // The local log line is written before the request, so it exists even when sending fails;
        // the server's answer is ignored.
        LogService.writeLogx("gameLog machine " + machineId + " flow " + flow + " type " + type + " " + msg);
        App.retrofit.create(DollService.class).sendGameLog(flow, type, msg).enqueue(new Tcallback<BaseEntity<JSONObject>>() {
            @Override
            public void onCallback(BaseEntity<JSONObject> entity, int code) {
            }
        }.showToast(false).acceptNullData(true));
    }

    // ---- account ----

    /** Signs the user out locally and opens the login screen. */
    public static void logoff(Activity activity) {
        // Session cleanup runs first, while the account is still in place, then the analytics
        // sign-off.
        App.cleanBeforeKick();
        if (AppConfig.ENABLE_DATA_DOT) MobclickAgent.onProfileSignOff();
        // Overwrites the saved account, so the next start does not sign the user back in.
        MMKV.defaultMMKV().encode("save_my_account_data", "");
        // A fresh Account with a non-null Data keeps code that reads App.myAccount.data from
        // meeting null after sign-out.
        App.myAccount = new Account();
        App.myAccount.setData(new Data());
        // NEW_TASK with CLEAR_TASK drops the whole back stack, so Back from login cannot reach a
        // signed-in screen.
        activity.startActivity(new Intent(activity, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        activity.finish();
    }

    /** In youth mode paying is locked: tells the user and returns true. */
    public static boolean shouldShowYoungTips() {
        if (!Account.isYouthOpen()) return false;
        ToastUtil.show("青少年模式下无法使用该功能");
        return true;
    }

    /** Shows the Alipay discount mark when the server offers it; a tap explains it. */
    public static void handleDiscountPay(ImageView mark, FragmentManager fm) {
        // The listener is set either way; a GONE mark simply receives no taps.
        mark.setVisibility(Account.payDiscountOpen() ? View.VISIBLE : View.GONE);
        mark.setOnClickListener(v -> AlipayTipsDialog.newInstance("使用支付宝支付可享随机立减，实际优惠以支付宝页面为准").showAllowingLoss(fm, null));
    }

    /** Base fields of a JSON request body. */
    public static Map<String, Object> buildBaseMap(Map<String, Object> params) {
        // The map passed in is changed and returned as the same object; each call stamps a fresh
        // requestId.
        params.put("sessionId", Account.curSid());
        params.put("requestId", getRequestId());
        return params;
    }

    public static Map<String, Object> toMap(PayReq req) {
        // The request is serialised to JSON text and parsed back, which turns its fields into a
        // map keyed by the JSON names.
        return JSON.parseObject(JSON.toJSONString(req));
    }

    public static String getRequestId() {
        // Millisecond time, an underscore and two random letters or digits, e.g. "…345_k7".
        return System.currentTimeMillis() + "_" + getRandomCharAndNumr(2);
    }

    /** Keeps a viewed doll in the browse history (LitePal), newest view only; runs off the main thread. */
    public static void saveBrowseRecord(MainDolls doll) {
        String uid = Account.curUid();
        // Earlier rows for the same user and doll are deleted before the insert, so each pair
        // keeps at most one row, stamped with the latest view.
        LitePal.deleteAll(BrowseRecordEntity.class, "userId = ? and dollId = ?", uid, doll.getDollId());
        BrowseRecordEntity r = new BrowseRecordEntity();
        r.setUserId(uid);
        r.setAmount(doll.getAmount());
        r.setDollId(doll.getDollId());
        r.setDollName(doll.getDollName());
        r.setIcon(doll.getIcon());
        r.setIsFree(doll.getIsFree());
        r.setOriginal_price(doll.getOriginal_price());
        r.setPrice(doll.getPrice());
        r.setTime(System.currentTimeMillis());
        // The day string uses the device clock and the CHINA locale, next to the millisecond time.
        r.setSaveDate(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date()));
        r.save();
    }

    /** The brand shown on the home page: the merchant's name, else the app's. */
    public static String getCompanyName() {
        Data data = App.myAccount == null ? null : App.myAccount.data;
        return data != null && !TextUtils.isEmpty(data.businessName) ? data.businessName : App.mContext.getString(R.string.app_name);
    }

    /** The user id in an IM address ("id@host/res"). */
    public static String getUserIdFrom(String from) {
        if (from == null) return "";
        int at = from.indexOf('@');
        // "123@host/res" gives "123"; a string without '@' comes back whole.
        return at >= 0 ? from.substring(0, at) : from;
    }

    /** The name shown for a chat sender: the nick, else the user id. */
    public static String handUserNick(String from, String nick) {
        return TextUtils.isEmpty(nick) ? getUserIdFrom(from) : nick;
    }

    /** The nick, masked ("张***三") when the server asks to hide nicks. */
    public static String hideUserNick(String userId, String nick) {
        String name = handUserNick(userId, nick);
        // Masking needs the hide switch and at least two characters. "张三" becomes "张***", because
        // the last character is added only when the name is longer than two; a one-letter name is
        // left as is.
        if (!Account.isNickHide() || name.length() < 2) return name;
        return name.charAt(0) + "***" + (name.length() > 2 ? name.charAt(name.length() - 1) : "");
    }

    public static String getAddress(AddressEntity.DataBean.Address a) {
        StringBuilder sb = new StringBuilder();
        // Parts are joined with no separator, and null or empty parts are skipped.
        for (String s : new String[]{a.getProvince(), a.getCity(), a.getArea(), a.getTown(), a.getAddr()}) {
            if (!TextUtils.isEmpty(s)) sb.append(s);
        }
        return sb.toString();
    }

    // ---- device ----

    public static String getIMEI() {
        String id = Settings.Secure.getString(App.mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getPhoneCarriers() {
        TelephonyManager tm = (TelephonyManager) App.mContext.getSystemService(Context.TELEPHONY_SERVICE);
        return tm == null ? "" : tm.getSimOperatorName();
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean sdk(int version) {
        return Build.VERSION.SDK_INT >= version;
    }

    public static boolean isXiaoMi() {
        return "xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static String getMetaValue(Context context, String key) {
        try {
            Bundle meta = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            Object v = meta == null ? null : meta.get(key);
            return v == null ? "" : v.toString();
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getVersion(Context context, boolean withV) {
        String name = App.curVersion;
        try {
            // Falls back to App.curVersion when the package lookup fails; withV only adds the "V"
            // prefix.
            name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return withV ? "V" + name : name;
    }

    /** Whether version is newer than the running one (dotted numbers). */
    public static boolean needUpdate(String version) {
        if (TextUtils.isEmpty(version)) return false;
        // Compares number by number, with missing parts counted as 0. "1.10" against a running
        // "1.9" is newer (10 > 9), while "1.2" against "1.2.0" is equal, so false.
        String[] n = version.split("\\."), c = String.valueOf(App.curVersion).split("\\.");
        for (int i = 0; i < Math.max(n.length, c.length); i++) {
            int a = i < n.length ? toInt(n[i]) : 0, b = i < c.length ? toInt(c[i]) : 0;
            if (a != b) return a > b;
        }
        return false;
    }

    private static int toInt(String s) {
        // Non-digits are dropped before parsing: "2b" counts as 2, and "beta" as 0.
        String d = s.replaceAll("\\D", "");
        return d.isEmpty() ? 0 : Integer.parseInt(d);
    }

    public static void goAppStore(Activity activity) {
        goAppStore(activity, null);
    }

    /** The app's page in the phone's store (or the given store app). */
    public static void goAppStore(Activity activity, String storePackage) {
        // A market: link to this package. With storePackage set, only that store app may handle
        // it; with no handler, the toast replaces a crash.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.getPackageName()));
        if (storePackage != null) intent.setPackage(storePackage);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            ToastUtil.show("未找到应用商店");
        }
    }

    public static String getClipboardMsg(Context context) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = cm == null ? null : cm.getPrimaryClip();
        // Gives "" for an empty clipboard, an empty clip or a first item that holds no text.
        if (clip == null || clip.getItemCount() == 0 || clip.getItemAt(0).getText() == null) return "";
        return clip.getItemAt(0).getText().toString();
    }

    public static void copyToClipboard(Context context, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText("text", text));
    }

    // ---- screen and views ----

    public static int getWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** percent % of the screen width, in px (layouts are given as shares of a 375-wide design). */
    public static int getWidth(Context context, float percent) {
        // For example, a 1080 px screen at percent 20 gives 216 px; the cast drops any fraction.
        return (int) (getWidth(context) * percent / 100f);
    }

    public static int getHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getDpx(Context context, int dp) {
        // Adding 0.5 rounds to the nearest pixel: at density 2.75, 10 dp is 27.5 + 0.5, which
        // becomes 28 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Sizes a view to percent % of the screen width; type 1 makes it square. */
    public static void setPercentSize(View view, int type, float percent) {
        int size = getWidth(view.getContext(), percent);
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.width = size;
        // Any other type keeps the layout's height. The view must already have layout params, or
        // this method throws.
        if (type == 1) lp.height = size;
        view.setLayoutParams(lp);
    }

    /** Price text with a smaller unit: "10金币/次". */
    public static void setCoinSize(TextView view, String price) {
        String p = price == null ? "" : price;
        SpannableString s = new SpannableString(p + "金币/次");
        // The span runs from the end of the price to the end of the text, so only the unit shrinks
        // to 70%, e.g. "10" keeps full size.
        s.setSpan(new RelativeSizeSpan(0.7f), p.length(), s.length(), SpannableString.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setText(s);
    }

    /** Renders a view (a badge) into a drawable for an image span. */
    public static Drawable convertViewToDrawable(View view) {
        // UNSPECIFIED lets the view take its own wanted size; layout must run before draw, or the
        // view draws at zero size.
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        // createBitmap rejects a zero width or height, so an empty view still gets a 1×1 bitmap.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getMeasuredWidth()), Math.max(1, view.getMeasuredHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return new BitmapDrawable(view.getResources(), bitmap);
    }

    /** Puts the app icon in the middle of the share poster's QR code (layout od). */
    public static void setQrcodeLogo(View poster) {
        ImageView qr = poster.findViewById(R.id.t4);
        // The icon is drawn as the view's foreground, centred over the QR image and not replacing
        // it.
        qr.setForegroundGravity(Gravity.CENTER);
        qr.setForeground(poster.getContext().getApplicationInfo().loadIcon(poster.getContext().getPackageManager()));
    }

    public static void hideNavigationBar(Window window) {
        // With IMMERSIVE_STICKY, a swipe shows the bar briefly and it hides again without the
        // app's help.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
    }

    public static void hideInputMethod(Activity activity) {
        if (activity == null) return;
        View focus = activity.getCurrentFocus();
        // Without a focused view, the decor view supplies the window token that
        // hideSoftInputFromWindow needs.
        hideInputMethod(activity, focus != null ? focus : activity.getWindow().getDecorView());
    }

    public static void hideInputMethod(Activity activity, View view) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void showInputMethod(Activity activity) {
        View focus = activity.getCurrentFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(focus != null ? focus : activity.getWindow().getDecorView(), InputMethodManager.SHOW_IMPLICIT);
    }

    // ---- texts ----

    public static boolean isListEmpty(List<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        // Taps count as fast only if they come within 500 ms of the last accepted tap, and only
        // accepted taps move lastClick. Taps at 0, 300 and 600 ms give accepted, fast, accepted.
        boolean fast = now - lastClick < 500;
        if (!fast) lastClick = now;
        return fast;
    }

    public static String getRandomCharAndNumr(int length) {
        String chars = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        Random r = new Random();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) sb.append(chars.charAt(r.nextInt(chars.length())));
        return sb.toString();
    }

    /** "1.50" -> "1.5", "2.0" -> "2". */
    public static String subZeroAndDot(String s) {
        if (s == null || !s.contains(".")) return s;
        // The dot check keeps whole numbers intact ("100" would otherwise lose its zeros). "1.50"
        // drops the trailing zero to give "1.5"; "2.0" becomes "2." and then "2".
        return s.replaceAll("0+$", "").replaceAll("\\.$", "");
    }

    /** Server picture paths are relative to App.LOADIMAGE_URL. */
    public static String getImgUrl(String path) {
        // Null, empty and absolute http(s) paths come back unchanged.
        if (TextUtils.isEmpty(path) || path.startsWith("http")) return path;
        return App.LOADIMAGE_URL + path;
    }

    /** Coin balance: "12345" -> "1.2万". */
    public static String showBiCoinNum(String amount) {
        return wan(amount);
    }

    public static String showPraiseNum(String count) {
        return wan(count);
    }

    private static String wan(String s) {
        try {
            double v = Double.parseDouble(s);
            // 12345 / 10000 = 1.2345, which formats as "1.2", giving "1.2万". 20000 gives "2.0",
            // which is trimmed to "2万". Values under 10000 return the input text as it is.
            return v < 10000 ? s : subZeroAndDot(String.format(Locale.CHINA, "%.1f", v / 10000)) + "万";
        } catch (Exception e) {
            // Text that is not a number comes back unchanged; null makes parseDouble throw, and
            // the result is then "0".
            return s == null ? "0" : s;
        }
    }

    /** Full-width characters to half-width (chat text wraps evenly). */
    public static String toDBC(String s) {
        if (s == null) return null;
        char[] c = s.toCharArray();
        for (int i = 0; i < c.length; i++) {
            // The ideographic space becomes a plain space. U+FF01..U+FF5E shift down by 0xFEE0
            // onto '!'..'~', so U+FF21 becomes 'A'.
            if (c[i] == '\u3000') c[i] = ' ';
            else if (c[i] > '\uFF00' && c[i] < '\uFF5F') c[i] = (char) (c[i] - 0xFEE0);
        }
        return new String(c);
    }

    /** Scratch-card numbers: digits joined by '+', e.g. "1+8". */
    public static boolean isValidGuaKaInput(String s) {
        // Needs at least one digit group with single '+' between groups: "1+8" passes, while "1+",
        // "+1" and "" fail.
        return s != null && s.matches("\\d+(\\+\\d+)*");
    }

    public static boolean isNumeric(String s) {
        return s != null && s.matches("\\d+");
    }

    public static boolean containsEmoji(String s) {
        for (int i = 0; i < s.length(); ) {
            int cp = s.codePointAt(i);
            // Any code point beyond 0xFFFF (a surrogate pair), or any in the "other symbol"
            // category, counts; charCount then moves past both halves of a pair. A null string
            // throws.
            if (cp > 0xFFFF || Character.getType(cp) == Character.OTHER_SYMBOL) return true;
            i += Character.charCount(cp);
        }
        return false;
    }

    //查询是否有正在进行中的游戏，有则弹窗提示
    private static class PlayingGameCallback extends Tcallback<BaseEntity<PlayingGameInfo>> {
        /**
         * The array created by checkPlayingGame; this callback writes its result there.
         */
        final boolean[] hasPlayingGame;
        final Context context;
        final boolean enterRoom;
        final WaWaListInfo roomInfo;
        final FragmentActivity activity;

        PlayingGameCallback(boolean[] hasPlayingGame, Context context, boolean enterRoom, WaWaListInfo roomInfo, FragmentActivity activity) {
            this.hasPlayingGame = hasPlayingGame;
            this.context = context;
            this.enterRoom = enterRoom;
            this.roomInfo = roomInfo;
            this.activity = activity;
        }

        public void onCallback(BaseEntity<PlayingGameInfo> rsp, int id) {
            // Only a 200 code with data goes on; any other answer changes nothing and shows no
            // dialog.
            if(null != rsp && rsp.code == 200) {
                if(null != rsp.data) {
                    // A game whose server time is more than 60 s before now counts as over: for
                    // example, now 1000 and time 930 gives 70, so the local game is cleared.
                    if(System.currentTimeMillis() / 1000L - rsp.data.time > 60L) {
                        MyContext.gameState.clearLocalGameInfo();
                        this.hasPlayingGame[0] = false;
                    } else {
                        // The message resource and the positive label both depend on enterRoom:
                        // entering a room and the other flow each get their own literal word.
                        String msg = this.context.getString(R.string.e_, this.enterRoom?"\u8fdb\u5165":"\u9884\u7ea6");
                        String okButton = this.enterRoom?"\u8fdb\u5165":"\u7ee7\u7eed\u9884\u7ea6";
                        APPUtils.messageDialog = MessageDialog.newCleanIns().setTitle("\u6709\u6b63\u5728\u8fdb\u884c\u4e2d\u7684\u6e38\u620f").setMsg(msg);
                        // With keep, two buttons are shown: the negative one returns to the game
                        // room, and the positive one continues with the requested action. Without
                        // keep, the single button can only return to the game room.
                        if(rsp.data.keep) {
                            APPUtils.messageDialog.setButton("\u8fd4\u56de\u6e38\u620f\u623f\u95f4", okButton);
                        } else {
                            APPUtils.messageDialog = APPUtils.messageDialog.singleButton().setButton("", "\u8fd4\u56de\u6e38\u620f\u623f\u95f4");
                        }

                        // Only a positive click acts. Without keep it goes back to the game room;
                        // with keep, it opens the requested room or posts EVENT_GO_ON_REVERSE to
                        // the waiting screen.
                        APPUtils.messageDialog.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View v) {
                                if(!rsp.data.keep) {
                                    APPUtils.backToGameRoom(context);
                                } else if(enterRoom) {
                                    WaWaLiveRoomActivity.start(context, roomInfo);
                                } else {
                                    EventBus.getDefault().post(MyConstants.EVENT_GO_ON_REVERSE);
                                }

                                // The local game is cleared after every positive click, even when
                                // the click leads back into that game.
                                MyContext.gameState.clearLocalGameInfo();
                            }
                        }).setNegativeListener(new View.OnClickListener() {
                            // The negative button returns to the game room but leaves the local
                            // game info in place.
                            public void onClick(View v) {
                                APPUtils.backToGameRoom(context);
                            }
                        }).showAllowingLoss(this.activity.getSupportFragmentManager(), null);
                    }
                }
            }
        }
    }
}
