/*
 * Static entry points that hand work off and report results later, through listener or adapter
 * callbacks or through EventBus posts. Device id and pay results are scheduled on the main
 * Handler. Upload and download results return through post(), which drops them once the host
 * screen is destroyed. IM calls go to the IMClient singleton and sign-in data to CrashManager.
 * WeChat sign-in and share build and register a fresh IWXAPI on each call.
 */
package com.talrera.compose.main;

import android.app.Activity;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.talrera.compose.bean.BaseEntity;
import com.talrera.compose.bean.PayReq;
import com.talrera.compose.bean.PayReqV2;
import com.talrera.compose.bean.QueryOrderResp;
import com.talrera.compose.bean.ShareParams;
import com.talrera.compose.bean.ShareRespond;
import com.talrera.compose.bean.ThirdPartyRespond;
import com.talrera.compose.bean.UploadType;
import com.talrera.compose.crash.CrashManager;
import com.talrera.compose.crash.UploadCallback;
import com.talrera.compose.im.IMClient;
import com.talrera.compose.im.IMReceiverHandler;
import com.talrera.compose.net.HttpDownloadAdapter;
import com.talrera.compose.net.Tcallback;
import com.talrera.compose.oaid.AppIdsUpdater;
import com.talrera.compose.pay.PayAdapter;
import com.talrera.compose.pay.PayService;
import com.talrera.constant.MyConstants;
import com.talrera.module.app.App;
import com.talrera.module.app.AppConfig;
import com.talrera.module.app.MsgEvent;
import com.talrera.module.base.BaseActivity;
import com.talrera.module.pay.ChinaPay;
import com.talrera.module.pay.PayChannel;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.modelmsg.WXVideoObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import de.greenrobot.event.EventBus;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Facade of the app's services: device id, IM, sign-in, pay, share, upload and download.
 */
public class ComposeManager {
    /**
     * Handler of the main looper; every task posted here runs on the UI thread, in posting order.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final ComposeManager INSTANCE = new ComposeManager();
    private static final ShareManager SHARE = new ShareManager();
    /**
     * The updater from the last injectIMEI call, reused by reqNewOAID; null until injectIMEI runs.
     */
    private static AppIdsUpdater idsUpdater;

    public static ComposeManager getInstance() {
        return INSTANCE;
    }

    public String getWechatAppId() {
        return AppConfig.WX_APP_ID;
    }

    public static ShareManager getShareManager() {
        return SHARE;
    }

    public static class ShareManager {
        /** True when WeChat can take a share or sign-in: an app id is set and WeChat is installed. */
        public boolean checkWxConfig() {
            // The install check runs only when an app id is set, because && short-circuits.
            return !TextUtils.isEmpty(INSTANCE.getWechatAppId()) && wxApi(App.mContext).isWXAppInstalled();
        }
    }

    // ---- device id ----

    public static void injectIMEI(Application app, boolean sidInvalid, AppIdsUpdater updater) {
        idsUpdater = updater;
        lookupOaid(updater);
    }

    public static void reqNewOAID() {
        if (idsUpdater != null) lookupOaid(idsUpdater);
    }

    /** Runs the sign-in step once a device id is known; without one it is looked up first. */
    public static void loginBeforeIMEI(Application app, String imei, CheckListener listener) {
        // A known id calls doNext synchronously on the caller's thread. Otherwise doNext runs
        // later on the main thread: onIdsValid passes its id, and onIdCertExpired passes an empty
        // string.
        if (!TextUtils.isEmpty(imei)) {
            listener.doNext(imei);
            return;
        }
        lookupOaid(new AppIdsUpdater() {
            @Override
            public void onIdsValid(String oaid) {
                listener.doNext(oaid);
            }

            @Override
            public void onIdCertExpired() {
                listener.doNext("");
            }
        });
    }

    /** Stand-in for the MSA OAID SDK (not served): no OAID service here, so the id is empty. */
    private static void lookupOaid(AppIdsUpdater updater) {
        // The result arrives on the main thread after the current call returns, never
        // synchronously.
        MAIN.post(() -> updater.onIdsValid(""));
    }

    /** Crash reports carry the signed-in user. */
    public static void injectBuglyInfo(String imei, String uid) {
        // A null uid is turned into an empty string before it reaches CrashManager.
        CrashManager.getInstance().onLoginSuccess(uid == null ? "" : uid);
    }

    // ---- IM ----

    public static void injectIM(String host, int port, String handlerClassName, String accountClassName) {
        try {
            // The handler class needs a no-argument constructor and must extend IMReceiverHandler.
            // Otherwise a ClassCastException, or a reflection failure wrapped as
            // IllegalArgumentException, is thrown before any connection is tried.
            IMReceiverHandler handler = (IMReceiverHandler) Class.forName(handlerClassName).getDeclaredConstructor().newInstance();
            IMClient.getIns().init(host, port, handler, Class.forName(accountClassName));
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
        // connect() returns early while a socket exists, so a second injectIM updates host and
        // handler but keeps the current connection.
        IMClient.getIns().connect();
    }

    public static void startIM() {
        IMClient.getIns().connect();
    }

    public static void restartIM(Object lock) {
        // Locking on the caller's object serializes restarts among callers that share it. The
        // disconnect-then-connect order gives a fresh socket and a new reader thread.
        synchronized (lock) {
            IMClient.getIns().disconnect();
            IMClient.getIns().connect();
        }
    }

    // ---- sign-in and share (WeChat open SDK) ----

    private static IWXAPI wxApi(Context context) {
        String appId = INSTANCE.getWechatAppId();
        // Built from the application context, so the API object holds no Activity.
        IWXAPI api = WXAPIFactory.createWXAPI(context.getApplicationContext(), appId, true);
        api.registerApp(appId);
        return api;
    }

    /** Third-party sign-in; the result is posted as a ThirdPartyRespond. Only "wx" is offered. */
    public static void login(Context context, String platform) {
        if ("wx".equals(platform) && SHARE.checkWxConfig()) {
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "login" + System.currentTimeMillis();
            // Returns only when WeChat accepted the request. A missing app id, WeChat not
            // installed, another platform or a rejected send all post code 2 instead.
            if (wxApi(context).sendReq(req)) return;
        }
        ThirdPartyRespond respond = new ThirdPartyRespond();
        respond.platform = platform;
        respond.code = 2;
        respond.msg = "wx".equals(platform) ? "未安装微信" : "不支持的登录方式";
        EventBus.getDefault().post(respond);
    }

    /**
     * Shares to WeChat ("wx") through its SDK; QQ zone and Weibo ("qq", "sina"), whose SDKs are not in this build, go to
     * the system share sheet (stand-in: shared once the sheet opens). The result is posted as a ShareRespond.
     */
    public static void share(Context context, ShareParams params) {
        // Any shareType other than "wx" uses the system chooser, with the text and site URL joined
        // by a space. trim() removes the leading space when the text is null.
        if (!"wx".equals(params.shareType)) {
            String text = (params.getText() == null ? "" : params.getText()) + (params.getSiteUrl() == null ? "" : " " + params.getSiteUrl());
            Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_SUBJECT, params.getTitle())
                    .putExtra(Intent.EXTRA_TEXT, text.trim());
            try {
                context.startActivity(Intent.createChooser(send, params.getTitle()));
                EventBus.getDefault().post(new ShareRespond(1, params.shareType, ""));
            } catch (ActivityNotFoundException e) {
                // Code 3 is the failure code both here and for a missing WeChat below.
                EventBus.getDefault().post(new ShareRespond(3, params.shareType, "没有可分享的应用"));
            }
            return;
        }
        if (!SHARE.checkWxConfig()) {
            EventBus.getDefault().post(new ShareRespond(3, params.shareType, "未安装微信"));
            return;
        }
        WXMediaMessage msg = new WXMediaMessage();
        msg.title = params.getTitle();
        msg.description = params.getText();
        // The media object is chosen in priority order: video URL, site URL, bitmap, image path,
        // then plain text. For example, params with both a site URL and a bitmap are shared as a
        // web page.
        if (!TextUtils.isEmpty(params.getVideoUrl())) {
            WXVideoObject video = new WXVideoObject();
            video.videoUrl = params.getVideoUrl();
            msg.mediaObject = video;
        } else if (!TextUtils.isEmpty(params.getSiteUrl())) {
            WXWebpageObject page = new WXWebpageObject();
            page.webpageUrl = params.getSiteUrl();
            msg.mediaObject = page;
        } else if (params.bitmap != null) {
            msg.mediaObject = new WXImageObject(params.bitmap);
        } else if (!TextUtils.isEmpty(params.getImagePath())) {
            WXImageObject image = new WXImageObject();
            image.setImagePath(params.getImagePath());
            msg.mediaObject = image;
        } else {
            msg.mediaObject = new WXTextObject(params.getText());
        }
        // The thumbnail is set whatever media type was chosen.
        msg.thumbData = params.getImageData();
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "share" + System.currentTimeMillis();
        req.message = msg;
        // Flag 1 shares to the WeChat timeline; any other value shares to a chat session.
        req.scene = params.getFlag() == 1 ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        wxApi(context).sendReq(req);
    }

    // ---- pay ----

    /**
     * Creates the order on the server, hands it to the pay channel, then queries the paid order; an
     * order with nothing to pay (no payInfo) is paid already.
     * UnionPay (22) goes through its own channel, ChinaPay. A failed order or a cancelled payment
     * posts event 2001 (obj null when cancelled).
     */
    public static void payV2(Activity activity, PayReqV2 req, PayAdapter adapter) {
        // UnionPay uses ChinaPay only when the activity is a BaseActivity; from any other activity
        // it takes the generic order path below.
        if (req.payType == PayChannel.ChinaPay && activity instanceof BaseActivity) {
            ChinaPay channel = new ChinaPay((BaseActivity) activity, App.retrofit.create(com.talrera.module.pay.PayService.class), req);
            // Only adapter::onPayDone is handed to ChinaPay, so onCreateOrder is not called on
            // this path.
            channel.setPayCallback(adapter::onPayDone);
            channel.createOrder();
            return;
        }
        App.retrofit.create(PayService.class).createOrderV2(req).enqueue(new Tcallback<BaseEntity<PayReq>>() {
            @Override
            public void onCallback(BaseEntity<PayReq> entity, int code) {
                // An empty PayReq is used when there is no data, so onCreateOrder never receives
                // null.
                PayReq order = entity != null && entity.data != null ? entity.data : new PayReq();
                // On failure the calls come in this order: onCreateOrder with false and the server
                // message, then onPayDone with false, then the cancel event with obj true.
                if (code <= 0 || entity.data == null) {
                    String msg = entity == null ? null : entity.msg;
                    adapter.onCreateOrder(order, msg, false);
                    adapter.onPayDone(false, msg, null);
                    EventBus.getDefault().post(MsgEvent.obtain(MyConstants.EVENT_CANCEL_WXPAY, true));
                    return;
                }
                // On success the order id goes in the message slot of both onCreateOrder and
                // onPayDone.
                adapter.onCreateOrder(order, order.orderId, true);
                if (TextUtils.isEmpty(order.payInfo)) { // nothing to pay: the server made it paid
                    adapter.onPayDone(true, order.orderId, null);
                    return;
                }
                // A paid result finishes at once or, when isCheckOrderAfterPay() is set, after
                // checkOrderV2. A positive check code counts as paid and passes the query data to
                // onPayDone.
                startPayChannel(activity, order, (paid, msg) -> {
                    if (!paid) {
                        adapter.onPayDone(false, msg, null);
                        EventBus.getDefault().post(MsgEvent.obtain(MyConstants.EVENT_CANCEL_WXPAY));
                    } else if (!req.isCheckOrderAfterPay()) {
                        adapter.onPayDone(true, order.orderId, null);
                    } else {
                        App.retrofit.create(PayService.class).checkOrderV2(order.orderId).enqueue(new Tcallback<BaseEntity<QueryOrderResp>>() {
                            @Override
                            public void onCallback(BaseEntity<QueryOrderResp> result, int code) {
                                adapter.onPayDone(code > 0, order.orderId, code > 0 ? result.data : null);
                            }
                        });
                    }
                });
            }
        });
    }

    private interface PayResult {
        void onResult(boolean paid, String msg);
    }

    /** Stand-in for the pay SDKs (Alipay, WeChat Pay, UnionPay): none takes payments here, so every order ends cancelled, never paid. */
    private static void startPayChannel(Activity activity, PayReq order, PayResult result) {
        MAIN.post(() -> result.onResult(false, "支付已取消"));
    }

    // ---- upload / download (OkHttp) ----

    /** Posts the file to the upload service (url + servlet); success passes the stored key. */
    public static void upload(Object host, UploadType type, UploadCallback callback) {
        // OkHttp reads the file only when it writes the body, so a missing file shows up later in
        // onFailure, not here.
        File file = new File(type.filePath);
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("suffix", type.suffix).addFormDataPart("space", type.space)
                .addFormDataPart("file", file.getName(), RequestBody.create(file, MediaType.parse("application/octet-stream")));
        // The key part is sent only when a key is given.
        if (type.key != null) body.addFormDataPart("key", type.key);
        Request request = new Request.Builder().url(type.url + type.servlet).post(body.build()).build();
        App.client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (callback != null) post(host, () -> callback.onUploadFailure(type, e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) {
                String key = "";
                try (ResponseBody rb = response.body()) {
                    // Success needs a 2xx status and a non-empty key in the JSON body. A malformed
                    // body leaves the key empty and is reported as a failure with the HTTP code;
                    // for example, a 200 reply without a key reads "upload failed: HTTP 200".
                    if (response.isSuccessful()) key = new JSONObject(rb.string()).optString("key");
                } catch (Exception ignored) {
                }
                // Copied to an effectively final local so the lambdas can capture it.
                String result = key;
                // Without a callback the response is still read and closed, but nothing is
                // reported.
                if (callback == null) return;
                if (result.isEmpty()) post(host, () -> callback.onUploadFailure(type, "upload failed: HTTP " + response.code()));
                else post(host, () -> callback.onUploadSuccess(type, result));
            }
        });
    }

    /** Downloads url into the app's "compose" files folder under fileName. */
    public static void download(Object host, String url, String fileName, HttpDownloadAdapter adapter) {
        // Uses external app storage when available, otherwise the internal files folder; both end
        // in a compose subfolder.
        File dir = App.mContext.getExternalFilesDir("compose");
        File file = new File(dir != null ? dir : new File(App.mContext.getFilesDir(), "compose"), fileName);
        // Queued on the main Handler before the request starts, so onDownloadStart runs before
        // every other callback of this download.
        post(host, () -> adapter.onDownloadStart(file));
        Request request;
        try {
            // A malformed URL throws here and is reported as a failure without sending any
            // request.
            request = new Request.Builder().url(url).build();
        } catch (IllegalArgumentException e) {
            post(host, () -> adapter.onDownloadFail(file, e));
            return;
        }
        App.client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                post(host, () -> adapter.onDownloadFail(file, e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Bytes go to a .part file that is renamed only after the whole body is written,
                // so an incomplete download never sits under the final name.
                File part = new File(file.getPath() + ".part");
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
                    // getParentFile() is non-null because file was built inside a folder.
                    file.getParentFile().mkdirs();
                    // contentLength() is -1 when the length is unknown. Every progress value is
                    // then -1, so no progress is posted.
                    long total = body.contentLength(), done = 0;
                    int shown = -1;
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(part)) {
                        byte[] buf = new byte[8192];
                        for (int n; (n = in.read(buf)) != -1; ) {
                            out.write(buf, 0, n);
                            done += n;
                            // Progress is posted only when the whole percent rises. For example, a
                            // 1 000 000-byte body read in 8 192-byte chunks posts 0 after the
                            // first chunk, then 1 once 16 384 bytes are in (1.6 %).
                            int progress = total > 0 ? (int) (done * 100 / total) : -1;
                            if (progress > shown) {
                                shown = progress;
                                post(host, () -> adapter.onDownloadProgressChange(file, progress));
                            }
                        }
                    }
                    // A failed rename is reported as a failure, and the catch below removes the
                    // .part file.
                    if (!part.renameTo(file)) throw new IOException("cannot write " + file);
                    post(host, () -> adapter.onDownloadSuccess(file));
                } catch (IOException e) {
                    // Any I/O error removes the partial file before the failure is reported.
                    part.delete();
                    post(host, () -> adapter.onDownloadFail(file, e));
                }
            }
        });
    }

    /** Runs on the main thread unless the host screen is gone. */
    private static void post(Object host, Runnable task) {
        // A host that is not a LifecycleOwner, including null, always gets the task run. A
        // LifecycleOwner's state is checked when the task runs on the main thread, not when it is
        // posted.
        MAIN.post(() -> {
            if (!(host instanceof LifecycleOwner)
                    || ((LifecycleOwner) host).getLifecycle().getCurrentState() != Lifecycle.State.DESTROYED) {
                task.run();
            }
        });
    }
}
