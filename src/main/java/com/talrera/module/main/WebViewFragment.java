/*
 * Shows a web page in an in-app browser view and connects it to native screens, payments, sharing
 * and files. initData picks the start address from the fragment arguments, or from an intent link
 * when that link's host matches the app server, configures the view, and loads it with signed
 * login headers. MyWebViewClient turns special links into native actions and records each page's
 * host; after each page finishes it schedules a check on the handler, which shows either the page
 * or the no-network view depending on loadFailed. File choosing spans the chrome client,
 * chooseFile and onActivityResult through the two stored callbacks. The page calls native code
 * through the object registered as "client", and payment, share and refresh results reach it
 * through EventBus handlers that call the page's app.* functions.
 */
package com.talrera.module.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.fenrorel.agentclient.R;
import com.talrera.bean.EventTypes;
import com.talrera.bean.MyLeBiBean;
import com.talrera.bean.WebInfo;
import com.talrera.bean.account.Account;
import com.talrera.bean.im.MiniPaySuccess;
import com.talrera.bean.live.GameRankIq;
import com.talrera.bean.main.WebShareParam;
import com.talrera.compose.bean.AliPayH5Resp;
import com.talrera.compose.bean.BaseEntity;
import com.talrera.compose.bean.MsgEvent;
import com.talrera.compose.bean.ShareRespond;
import com.talrera.compose.main.ComposeManager;
import com.talrera.compose.net.HttpDownloadAdapter;
import com.talrera.compose.util.MD5;
import com.talrera.constant.MyConstants;
import com.talrera.module.app.App;
import com.talrera.module.app.AppConfig;
import com.talrera.module.base.BaseActivity;
import com.talrera.module.base.BaseFragment;
import com.talrera.module.base.MyContext;
import com.talrera.module.dolls.dollsorder.EditAddrActivity;
import com.talrera.module.inviteqrcode.ShareDialog;
import com.talrera.module.wawajiLive.ShareTipsDialog;
import com.talrera.net.DollService;
import com.talrera.net.Tcallback;
import com.talrera.repository.AppExecutors;
import com.talrera.service.LogService;
import com.talrera.util.ALMd5;
import com.talrera.util.APPUtils;
import com.talrera.util.FormatUtils;
import com.talrera.util.LogUtil;
import com.talrera.util.ToastUtil;
import com.talrera.view.AutoToolbar;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements the click listener for the back icon only; initData attaches it to R.id.pw, and every
 * click goes through back().
 */
public class WebViewFragment extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.aqs)
    WebView mWebView;
    @BindView(R.id.amo)
    TextView tv_title;
    @BindView(R.id.zy)
    ConstraintLayout no_net;
    /**
     * Start address from the "url" argument, which initData may replace with an intent link; when
     * tag is 1 it holds HTML markup instead, and loadCreditShop always reloads this value rather
     * than the page currently shown.
     */
    private String url;
    /**
     * Host of the page opened with, and of the page shown: only a page on the first gets the
     * session and the sign.
     */
    private String startHost, pageHost;
    @BindView(R.id.pw)
    ImageView iv_back;
    @BindView(R.id.a3w)
    AutoToolbar rlHead;
    /**
     * From the "tag" argument, 0 when absent. With 1 the content is loaded as HTML data and the
     * screen finishes on return from request 9988 or on resume after a pause; with 789, and
     * AppConfig.isShowBlindBox() true, the back arrow hides when there is no history.
     */
    private int tag;
    /**
     * Set in onPause and never cleared, so with tag 1 every onResume after the first pause
     * finishes the activity.
     */
    private boolean paused;
    /**
     * Pending file-chooser callbacks. The page waits until one receives a value, so each path
     * answers with a result or through cancelCallback, and the field is nulled so it is not
     * answered twice.
     */
    private ValueCallback<Uri> uploadMessage;
    private ValueCallback<Uri[]> filePathCallback;
    private Activity activity;
    private ShareTipsDialog shareTipsDialog;
    /**
     * Set true by a main-frame load error and reset only by loadCreditShop; the handler reads it
     * after a page finishes.
     */
    boolean loadFailed = false;
    /**
     * Runs message 666, sent 100 ms after onPageFinished; any main-frame error reported by then
     * has already set loadFailed. Runnables posted by enterUrl run directly and skip
     * handleMessage.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Returns when the fragment is detached, because the cast below needs a host activity.
            if (getActivity() == null) return;
            ((BaseActivity) getActivity()).dismissLoadingProgress();

            if (loadFailed) {
                tv_title.setText("网页无法打开");
                // Empties the failed document's body with a javascript: URL before the no-network
                // view replaces the page.
                mWebView.loadUrl("javascript:document.body.innerHTML=''");
                no_net.setVisibility(View.VISIBLE);
                mWebView.setVisibility(View.GONE);
            } else {
                no_net.setVisibility(View.GONE);
                mWebView.setVisibility(View.VISIBLE);
            }
        }
    };
    /**
     * From the "homePage" argument, which newInstance never sets, so it is false unless the caller
     * adds it; outside blind-box mode it hides the back arrow at the root of history.
     */
    private boolean homePage;
    /**
     * Chooses which page function a WeChat payment or EVENT_H5_PAY_SUCCESS calls: app.pay_result
     * when true, app.pay_callback when false.
     */
    boolean weixinPayQuery = false;
    /**
     * Set once the shown URL contains the lipstick machine path and never reset; from then on back
     * closes the activity instead of going back in history, and the back icon uses a different
     * drawable.
     */
    private boolean lipstickMachinePage;

    /**
     * Opens HomeActivity on position 2; it does not use any fragment instance.
     */
    public static void OpenShop(Context context) {
        Intent it = new Intent(context, HomeActivity.class);
        it.putExtra("pos", 2);
        context.startActivity(it);
    }

    private void dismissTipsDialog() {
        if (shareTipsDialog != null) {
            shareTipsDialog.dismissAllowingStateLoss();
        }
    }

    /**
     * Stores only "url" and "tag"; "homePage" is then read as false.
     */
    public static WebViewFragment newInstance(String url, int downloadTag) {
        Bundle args = new Bundle();
        args.putString("url", url);
        args.putInt("tag", downloadTag);
        WebViewFragment fragment = new WebViewFragment();
        fragment.setArguments(args);
        return fragment;
    }


    private class MyWebChromeClient extends WebChromeClient {

        //进度变化
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // At full progress, hides the spinner that initData shows on a HomeActivity host;
            // other hosts rely on the handler instead.
            if (newProgress == 100 && activity instanceof HomeActivity) {
                ((HomeActivity) activity).dismissLoadingProgress();
            }
            super.onProgressChanged(view, newProgress);
        }

        //标题以http开头时不显示，同时更新返回按钮的显示状态
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            String text;
            // Empty titles and titles not starting with "http" are shown as they are; a title that
            // starts with "http", as when a page has no title and its address is reported instead,
            // shows blank.
            if (TextUtils.isEmpty(title) || !title.startsWith("http")) {
                text = title;
            } else {
                text = "";
            }

            tv_title.setText(text);


            // With AppConfig.isShowBlindBox() true, the arrow hides only with no history and tag
            // 789; otherwise it hides with no history on a home page. In blind-box mode
            // onPageFinished can hide it again for four tab paths.
            if (AppConfig.isShowBlindBox()) {
                if (!mWebView.canGoBack() && tag == 789) {
                    Log.d("tag", "onPageFinished: 隐藏33");
                    iv_back.setVisibility(View.GONE);
                } else {
                    Log.d("tag", "onPageFinished: 显示22");
                    iv_back.setVisibility(View.VISIBLE);
                }
            } else {
                if (!mWebView.canGoBack() && homePage) {
                    iv_back.setVisibility(View.GONE);
                } else {
                    iv_back.setVisibility(View.VISIBLE);
                }
            }
        }

        //拉起文件上传（多文件回调）
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // Keeps the callback for onActivityResult or cancelCallback; returning true tells the
            // engine that this code will answer it.
            WebViewFragment.this.filePathCallback = filePathCallback;
            String contentType;
            if (fileChooserParams != null
                    && fileChooserParams.getAcceptTypes() != null
                    && fileChooserParams.getAcceptTypes().length > 0) {
                contentType = fileChooserParams.getAcceptTypes()[0];
            } else {
                contentType = "*/*";
            }
            contentType = TextUtils.isEmpty(contentType) ? "*/*" : contentType;
            showFileChooserTips(contentType);
            return true;
        }

        //拉起文件上传（单文件回调）
        @Override
        public void openFileChooser(ValueCallback<Uri> valueCallback, String acceptType, String capture) {
            super.openFileChooser(valueCallback, acceptType, capture);
            // Single-file variant: it keeps its callback in uploadMessage, which onActivityResult
            // answers with one URI.
            uploadMessage = valueCallback;
            String contentType = TextUtils.isEmpty(acceptType) ? "*/*" : acceptType;
            showFileChooserTips(contentType);
        }
    }

    private void goBackOrFinish() {
        // Goes back in page history when possible, except on the lipstick machine page, where it
        // always finishes the host activity.
        if (!lipstickMachinePage && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            getActivity().finish();
        }
    }

    //打开文件
    private void chooseFile(String contentType) {
        // Asks for both storage permissions first; on every outcome the tips dialog is dismissed
        // and EVENT_CLOSE_PERMISSION is posted, and any refusal answers the pending callback with
        // null so the page stops waiting.
        XXPermissions.with(this)
                .permission("android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")
                .request(new OnPermissionCallback() {
                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        dismissTipsDialog();
                        cancelCallback();
                        ToastUtil.show("读取权限被拒绝,无法使用该功能!");
                        EventBus.getDefault().post(MsgEvent.obtain(MyConstants.EVENT_CLOSE_PERMISSION));
                    }

                    @Override
                    public void onGranted(List<String> permissions, boolean allGranted) {
                        dismissTipsDialog();
                        // A partial grant arrives with allGranted false and is handled like a
                        // refusal.
                        if (allGranted) {
                            Intent choose = new Intent(Intent.ACTION_GET_CONTENT);
                            choose.addCategory(Intent.CATEGORY_OPENABLE);
                            choose.setType(contentType);
                            Intent it = Intent.createChooser(choose, "File Browser");
                            // Request code 2019 is the one onActivityResult matches to hand picked
                            // files back to the page.
                            startActivityForResult(it, 2019);
                        } else {
                            cancelCallback();
                            ToastUtil.show("读取权限被拒绝,无法使用该功能!");
                        }

                        EventBus.getDefault().post(MsgEvent.obtain(MyConstants.EVENT_CLOSE_PERMISSION));
                    }
                });
    }

    //上传文件失败时，需要调用该方法。
    public void cancelCallback() {
        // Answers each pending callback with null, which the web engine reads as a cancelled
        // choice, then drops it so a later result cannot reach it.
        if (filePathCallback != null) {
            filePathCallback.onReceiveValue(null);
            filePathCallback = null;
        }
        if (uploadMessage != null) {
            uploadMessage.onReceiveValue(null);
            uploadMessage = null;
        }
    }


    //注入app相关参数
    private void injectClientInfo() {
        // Collects platform, app name, download source, version, device id, user id and session
        // id, plus the fixed flags payMethod 1 and newSeckill 1; enterUrl sends the same fields.
        WebInfo info = new WebInfo();
        info.platform = "Android";
        info.appName = App.mContext.getString(R.string.l2);
        info.downFrom = App.downLoadUrl;
        info.version = App.curVersion;
        info.imei = MyConstants.IMEI;
        info.userId = Account.curUid();
        info.sessionId = Account.curSid();
        info.payMethod = 1;
        info.newSeckill = 1;

        // Serializes with fastjson into one assignment, so the page can read
        // window.clientInfo.sessionId and the others; onPageStarted runs this at each navigation.
        String script = String.format("window.clientInfo=%s", JSON.toJSONString(info));
        mWebView.evaluateJavascript(script, null);
    }


    private void updateHeadVisibility(String url) {

        // Takes the "hidehead" value from the given URL, or from this.url when it is empty; any
        // value containing "1", such as "1" or "10", hides the toolbar, and anything else,
        // including no value, shows it.
        String value = APPUtils.getValueByName(TextUtils.isEmpty(url) ? this.url : url, "hidehead");
        if (!TextUtils.isEmpty(value) && value.contains("1")) {
            hide(rlHead);
        } else {
            show(rlHead);
        }
    }

    /**
     * Starts WebViewActivity with the address in the "url" extra; this fragment instance is not
     * involved.
     */
    public static void toWebView(Context context, String url) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }


    private class MyWebViewClient extends WebViewClient {

        @Override
        public void onReceivedError(WebView view, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
            super.onReceivedError(view, webResourceRequest, webResourceError);
            // Only a failure of the main document marks the page failed; a broken image or script
            // leaves the page shown.
            if (webResourceRequest.isForMainFrame()) {
                loadFailed = true;
            }
        }

        @Override
        public void doUpdateVisitedHistory(WebView webView, String url, boolean isReload) {
            super.doUpdateVisitedHistory(webView, url, isReload);
            // Reaching an address ending in "/mall" clears earlier history, so canGoBack turns
            // false there and back then leaves the screen instead of returning to earlier pages.
            if (url.endsWith("/mall")) {
                webView.clearHistory();
            }
        }

        // 转发
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning false lets the view load the URL itself; every branch below returns true
            // to stop that load.
            if (url == null) return false;
            Log.d("tag", "shouldOverrideUrlLoading: " + url);
            try {
                // Links into the live section switch HomeActivity to position 0 instead of loading
                // in this view.
                if (url.contains("app.example/live")) {
                    Intent it = new Intent(getActivity(), HomeActivity.class);
                    it.putExtra("pos", 0);
                    startActivity(it);
                    return true;
                }

                // Payment, mail and phone schemes go to whatever app handles them; request code
                // 9988 lets onActivityResult finish a tag 1 payment page when the user returns.
                if (url.startsWith("weixin://") //微信
                        || url.startsWith("alipays://") //支付宝
                        || url.startsWith("mailto:") //邮箱
                        || url.startsWith("tel:")){ //电话
                    startActivityForResult(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), 9988);
                    return true;
                }
                if (url.startsWith("app://")) {
                    if (url.contains("update_gold")) {//H5主动刷新
                        refreshLeBiBalance();
                    } else if (url.contains("addAddress")) {//添加地址
                        Intent intent = new Intent(getContext(), EditAddrActivity.class);
                        getContext().startActivity(intent);
                        // onStart sees this flag when EditAddrActivity returns and calls
                        // app.addr_callback on the page.
                        addressCallbackPending = true;
                    } else if (url.contains("refresh_load")) {//重新加载
                        // Reloads the start address with fresh headers, not the page currently
                        // shown.
                        loadCreditShop();
                    } else {
                        APPUtils.jumpUrl(getContext(), url);
                    }
                    return true;
                }
            } catch (Exception e) {
                // An exception while handling a link falls through to false, so the view loads the
                // URL normally.
                e.printStackTrace();
            }
            return false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (TextUtils.isEmpty(url)) return;

            updateHeadVisibility(url);
            Log.d("tag", "onPageFinished: " + url);

            // Checks the view's current URL rather than the reported one; the lipstick flag stays
            // true once set, but the icon is swapped back on other pages.
            if (view.getUrl().contains("client/lipstick_machine/index")) {
                lipstickMachinePage = true;
                iv_back.setImageResource(R.drawable.yh);
            } else {
                iv_back.setImageResource(R.drawable.a09);
            }

            // These four paths are top-level tabs, so the back arrow hides there; this runs after
            // onReceivedTitle and overrides its choice.
            if (AppConfig.isShowBlindBox()) {
                if (url.contains("pages/home/main") || url.contains("pages/mallHome/main") || url.contains("pages/boxArk/main")
                        || url.contains("pages/me/main")) {
                    Log.d("tag", "onPageFinished: 隐藏11");
                    iv_back.setVisibility(View.GONE);
                } else {
                    iv_back.setVisibility(View.VISIBLE);
                }
            }

            // Removing earlier 666 messages means a burst of page finishes, as in a redirect
            // chain, leads to one check, 100 ms after the last.
            showLoadingProgress();
            handler.removeMessages(666);
            handler.sendEmptyMessageDelayed(666, 100);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Records each page's host for enterUrl and getSign; after a link to another host,
            // pageHost differs from startHost and both refuse to answer.
            pageHost = Uri.parse(url).getHost();
            injectClientInfo();
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
        }
    }

    public void loadCreditShop() {
        // Clears the failure flag, all cookies and the cache before each load, so the page starts
        // without stored state and the retry button gets a fresh try.
        loadFailed = false;
        //先清除cookie
        CookieManager.getInstance().removeAllCookies(null);
        //清除缓存
        mWebView.clearCache(true);

        Map<String, String> headers = new HashMap<>();
        // Timestamp in whole seconds, so 12345678 ms gives "12345"; with key it feeds the sign,
        // which changes on every load.
        String timestamp = System.currentTimeMillis() / 1000 + "";
        String key = FormatUtils.getStringRandom(6);

        headers.put("timestamp", timestamp);
        headers.put("key", key);
        // Without a logged-in account only timestamp and key are sent. The sign applies
        // ALMd5.encode twice: first to timestamp, user id and a fixed string joined, then to that
        // result joined with key.
        if (App.myAccount != null && App.myAccount.data != null) {
            headers.put("username", App.myAccount.data.userId);
            headers.put("sessionId", App.myAccount.data.getSid());
            headers.put("sign", ALMd5.encode(ALMd5.encode(timestamp + App.myAccount.data.userId + "SIGN_KEY_PLACEHOLDER") + key));
        }
        LogUtil.dx("mWebView:" + url);
        mWebView.loadUrl(url, headers);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A tag 1 page returning from request 9988 posts AliPayH5Resp and closes whatever the
        // result code, before the result checks below.
        if ((tag == 1 && requestCode == 9988)) {//支付宝h5支付回来
            AliPayH5Resp resp = new AliPayH5Resp();
            EventBus.getDefault().post(resp);
            getActivity().finish();
            return;
        }

        if (resultCode == Activity.RESULT_OK) {
            // Request 520 asks the page to refresh its address, MyConstants.ReqBuyCoin reloads the
            // page, and 2019 delivers chosen files.
            if (requestCode == 520) {
                mWebView.loadUrl("javascript:app.addr_callback()");
            } else if (requestCode == MyConstants.ReqBuyCoin) {
                this.mWebView.reload();
            } else if (requestCode == 2019) {
                // Multiple picks arrive as ClipData and fill the array in order; a non-null data
                // string then replaces it with that one URI, and with neither the page gets null.
                Uri[] results = null;
                if (filePathCallback != null) {
                    String dataString = data.getDataString();
                    ClipData clipData = data.getClipData();
                    if (clipData != null) {
                        results = new Uri[clipData.getItemCount()];
                        for (int i = 0; i < clipData.getItemCount(); i++) {
                            ClipData.Item item = clipData.getItemAt(i);
                            results[i] = item.getUri();
                        }
                    }

                    if (dataString != null) {
                        results = new Uri[]{Uri.parse(dataString)};
                    }

                    filePathCallback.onReceiveValue(results);
                    filePathCallback = null;
                } else if (uploadMessage != null) {
                    // The single-file callback receives data.getData(), which may be null when
                    // nothing was returned.
                    uploadMessage.onReceiveValue(data.getData());
                    uploadMessage = null;
                }
            }

        } else {
            // Any result other than OK, for any request code, cancels pending file callbacks.
            cancelCallback();
        }
    }

    public boolean onBackPressed() {
        // Returns true when page history absorbed the press; false lets the host activity handle
        // it. On the lipstick machine page it is always false.
        if (!lipstickMachinePage && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }

        return false;
    }

    /**
     * Methods the page calls through window.client; hideBackIcon, saveImage, pageBack and enterUrl
     * move their work to the main thread before touching views.
     */
    public class AndroidJavaScript {

        /**
         * 关闭界面
         */
        @JavascriptInterface
        public void closePage() {
            LogUtil.dx("mWebView: h5关闭了页面");
            getActivity().finish();
        }


        @JavascriptInterface
        public void enterUrl() {
            // Answers only while the shown page is on the host the screen started on; otherwise
            // the page gets no callback.
            if (!TextUtils.equals(pageHost, startHost)) return;
            WebInfo info = new WebInfo();
            info.platform = "Android";
            info.appName = App.mContext.getString(R.string.l2);
            info.downFrom = App.downLoadUrl;
            info.version = App.curVersion;
            info.imei = MyConstants.IMEI;
            info.userId = Account.curUid();
            info.sessionId = Account.curSid();
            info.payMethod = 1;
            info.newSeckill = 1;

            String value = JSON.toJSONString(info);
            // Posted to the handler as a Runnable; the null check covers a call that lands after
            // onDestroy nulled the view.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (mWebView != null) {
                        mWebView.loadUrl("javascript:app.getUserInfo(" + value + ")");
                    }
                }
            });
        }

        /**
         * 获取sign
         *
         * @param str 待签名内容
         */
        @JavascriptInterface
        public String getSign(String str) {
            // Returns "" off the start host; otherwise the MD5 hex of the input followed by
            // "&key=" and a fixed string, so "a=1" is signed as "a=1&key=" plus that string.
            if (!TextUtils.equals(pageHost, startHost)) return "";
            return MD5.hexDigest(str + "&key=SIGN_KEY_PLACEHOLDER");
        }

        @JavascriptInterface
        public void logout() {
            APPUtils.logoff(getActivity());
        }


        @JavascriptInterface
        public void saveImage(String imgUrl) {
            LogUtil.d("保存图片地址：" + imgUrl);
            if (TextUtils.isEmpty(imgUrl)) {
                return;
            }

            // The download starts on the main thread; its outcome reaches the page through
            // app.saveImageCb, with -1 for failure and 0 for success.
            AppExecutors.mainThread().execute(() -> downloadImage(imgUrl));
        }

        @JavascriptInterface
        public void share(String shareInfo) {
            LogUtil.d("打印js调用:" + shareInfo);
            WebShareParam shareParams = null;
            // Only text starting with "{" is parsed as WebShareParam; anything else, or null,
            // gives the dialog null params. The result comes back as a ShareRespond event.
            if (shareInfo != null && shareInfo.startsWith("{")) {
                Gson gson = new Gson();
                shareParams = gson.fromJson(shareInfo, WebShareParam.class);
            }

            ShareDialog shareDialog = ShareDialog.newInstance(getActivity(), shareParams);

            shareDialog.show(getChildFragmentManager(), "");
        }

        @JavascriptInterface
        public void shareCopywriting(String copywriting) {
            // Copies the text and shows a toast first, then opens the launcher activity of the
            // named package in a new task only when checkWxConfig passes.
            FormatUtils.copyText(getContext(), copywriting);
            ToastUtil.showToast(getContext(), "微信号已复制到剪切板");

            if (ComposeManager.getShareManager().checkWxConfig()) {
                //打开微信
                Intent intent = new Intent();
                ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
                intent.setAction(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setComponent(cmp);
                startActivity(intent);
            }
        }


        @JavascriptInterface
        public void refreshOrder() {
            // Posts an Integer constant, which onEventMainThread(Integer) handlers receive.
            EventBus.getDefault().post(MyConstants.EVENT_FLUSH_ORDER_DETAIL);
        }

        @JavascriptInterface
        public void pageBack() {
            back();
        }

        @JavascriptInterface
        public void goToWebView(String url) {
            // Opens another WebViewActivity through the cached activity; this view keeps its page.
            WebViewActivity.toWebView(activity, url);
        }

        @JavascriptInterface
        public void hideBackIcon() {
            AppExecutors.mainThread().execute(() -> iv_back.setVisibility(View.GONE));
        }


        /**
         * 下载图片到本地
         *
         * @param imgUrl 图片地址
         */
        private void downloadImage(String imgUrl) {

            // Names the file by the current time in milliseconds plus ".png"; on success the page
            // hears 0 before the image is added to the gallery, and a failure there is only
            // logged.
            ComposeManager.download(WebViewFragment.this, imgUrl, System.currentTimeMillis() + ".png", new HttpDownloadAdapter() {
                @Override
                public void onDownloadFail(@Nullable File file, @Nullable Throwable throwable) {
                    super.onDownloadFail(file, throwable);
                    mWebView.evaluateJavascript("app.saveImageCb(" + (-1) + ")", null);
                }

                @Override
                public void onDownloadSuccess(@Nullable File file) {
                    super.onDownloadSuccess(file);
                    try {
                        mWebView.evaluateJavascript("app.saveImageCb(" + 0 + ")", null);
                        MediaStore.Images.Media.insertImage(App.mContext.getContentResolver(), file.getAbsolutePath(), file.getName(), null);
                    } catch (FileNotFoundException e) {
                        LogUtil.d("插入图库失败：" + e.getMessage());
                    }
                }
            });
        }
    }

    public void back() {
        // Posted to the main thread so both the page bridge and the click listener can call it.
        AppExecutors.mainThread().execute(() -> goBackOrFinish());
    }

    @Override
    protected int setContentView() {
        return R.layout.b_;
    }

    @Override
    protected void initData() {
        activity = getActivity();
        if (activity instanceof HomeActivity) {
            ((HomeActivity) activity).showLoadingProgress();
        }

        EventBus.getDefault().register(this);
        url = getArguments().getString("url", "");
        tag = getArguments().getInt("tag", 0);
        homePage = getArguments().getBoolean("homePage", false);
        if (homePage) rlHead.setNavigationIcon(null); // a home tab has no arrow: HomeActivity's back asks before leaving
        updateHeadVisibility(null);
        if (getActivity().getIntent().getData() != null) {
            String actionUrl = getActivity().getIntent().getData().toString();
            if (!TextUtils.isEmpty(actionUrl) && !actionUrl.startsWith("http")) {
                String substring = actionUrl.substring(actionUrl.indexOf(":"));
                String link = substring.contains("http") ? substring : "https" + substring;
                // a link opens here only to the app's own server's pages
                if (TextUtils.equals(Uri.parse(link).getHost(), Uri.parse(AppConfig.SERVER).getHost())) {
                    url = link;
                }
            }
        }
        // Both hosts start equal, so the first page passes the host checks in enterUrl and
        // getSign.
        startHost = pageHost = Uri.parse(url).getHost();

        WebSettings webSetting = mWebView.getSettings();
        webSetting.setSupportMultipleWindows(false);
        webSetting.setDefaultTextEncodingName("UTF-8");
        webSetting.setRenderPriority(WebSettings.RenderPriority.HIGH);
        getActivity().getWindow().setFormat(PixelFormat.TRANSLUCENT);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setTextZoom(100);
        mWebView.getSettings().setSupportZoom(true);//支持缩放
        mWebView.getSettings().setBuiltInZoomControls(true);
        mWebView.getSettings().setMixedContentMode(2);
        mWebView.getSettings().setDomStorageEnabled(true); // 开启本地DOM存储
        mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        // 设置可以被显示的屏幕控制
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);

        mWebView.getSettings().setPluginState(WebSettings.PluginState.ON);

        // Appends a fixed suffix to the engine's user agent, which pages and servers receive with
        // every request.
        mWebView.getSettings().setUserAgent(mWebView.getSettings().getUserAgentString() + "/haojialeage");


        //指定允许访问文件
        mWebView.getSettings().setAllowFileAccess(true);

        // These settings run after the ones above, so zoom ends up disabled; any exception is
        // ignored and leaves the settings applied so far in place.
        try {
            //设置允许访问文件
            webSetting.setAllowFileAccess(true);
            //设置支持数据库
            webSetting.setDatabaseEnabled(true);
            // 启用地理定位
            webSetting.setGeolocationEnabled(true);
            //设置允许缓存
            webSetting.setAppCacheEnabled(true);
            //设置启用本地DOM存储
            webSetting.setDomStorageEnabled(true);
            // 设置可以被显示的屏幕控制
            webSetting.setUseWideViewPort(true);
            // 设置默认页面布局方式
            webSetting.setLoadWithOverviewMode(true);
            // 设置插件打开
            webSetting.setPluginState(WebSettings.PluginState.ON);
            //关闭内置缩放控件
            webSetting.setBuiltInZoomControls(false);
            // 关闭缩放
            webSetting.setSupportZoom(false);


            webSetting.setAppCachePath(getActivity().getCacheDir().getAbsolutePath());
        } catch (Exception e) {
        }
        //设置下载监听
        mWebView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String s1, String s2, String s3, long l) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setData(Uri.parse(url));
                startActivity(intent);
            }
        });

        AndroidJavaScript androidJavaScript = new AndroidJavaScript();
        // The name "client" makes the AndroidJavaScript methods callable from the page as
        // window.client.
        mWebView.addJavascriptInterface(androidJavaScript, "client");

        mWebView.setWebChromeClient(new MyWebChromeClient());
        //设置Web视图
        mWebView.setWebViewClient(new MyWebViewClient());

        if (tag == 1) {
            // With tag 1, url holds HTML markup and loads with no base URL and without the signed
            // headers.
            mWebView.loadDataWithBaseURL(null, url, "text/html", "UTF-8", "");
        } else {
            loadCreditShop();
        }

        // The retry button shows the HomeActivity spinner again and repeats the full signed load.
        no_net.findViewById(R.id.aii).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (activity instanceof HomeActivity) {
                    ((HomeActivity) activity).showLoadingProgress();
                }
                loadCreditShop();
            }
        });
        // The back icon's click goes to onClick, which calls back().
        findViewById(R.id.pw).setOnClickListener(this);
    }

    @Override
    public void onDestroy() {
        // Stops and detaches the view before destroying it; mWebView is nulled, so later code such
        // as enterUrl's Runnable checks for null.
        try {
            if (mWebView != null) {
                mWebView.stopLoading();
                mWebView.removeAllViewsInLayout();
                mWebView.removeAllViews();
                mWebView.setWebViewClient(null);
                mWebView.destroy();
                mWebView = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Drops pending 666 messages and posted Runnables so none of them run after destroy.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Unregisters here, paired with the register call in initData, so no bus event reaches the
        // fragment after its view is gone.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    public void onEventMainThread(Integer code) {
        // Only EVENT_REFRESH_WEB triggers a reload; other codes are ignored.
        switch (code) {
            case MyConstants.EVENT_REFRESH_WEB:
                loadCreditShop();
                break;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // On becoming visible with the refresh flag set, reloads only at the root of history; with
        // history present the flag stays set for a later show.
        if (!hidden && MyContext.needUpdateCredit && !mWebView.canGoBack()) {
            MyContext.needUpdateCredit = false;
            loadCreditShop();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    public void onResume() {
        super.onResume();

        // With tag 1, coming back after any pause posts INQUIRE and closes the screen.
        if (paused && tag == 1) {

            LogUtil.i("关闭webView 界面 查询订单");
            EventBus.getDefault().post(new EventTypes.INQUIRE());
            getActivity().finish();
        }
    }

    boolean addressCallbackPending = false;

    @Override
    public void onStart() {
        super.onStart();

        if (addressCallbackPending) {
            addressCallbackPending = false;
            mWebView.loadUrl("javascript:app.addr_callback()");
        }
    }

    @SuppressLint("NewApi")
    public void onEventMainThread(EventTypes.WeiXinPaySuccess event) {
        LogService.writeLog(getActivity(), "微信支付成功，queryOrder");
        if (weixinPayQuery) {
            mWebView.evaluateJavascript("app.pay_result('1')", null);
        } else {
            mWebView.evaluateJavascript("app.pay_callback('1')", null);
        }
    }

    public void onEventMainThread(MiniPaySuccess miniPaySuccess) {
        // Tells the page a mini payment succeeded.
        mWebView.evaluateJavascript("app.mini_pay_succ()", null);
    }

    @SuppressLint("NewApi")
    public void onEventMainThread(EventTypes.ALPaySuccess event) {
        // Tells the page an Alipay payment succeeded through app.pay_result.
        mWebView.evaluateJavascript("app.pay_result('1')", null);
    }

    @SuppressLint("NewApi")
    public void onEventMainThread(MsgEvent msgEvent) {
        // Three codes map to page calls; EVENT_H5_PAY_SUCCESS follows the same weixinPayQuery
        // choice as the WeChat event, and other codes are ignored.
        switch (msgEvent.what) {
            case MyConstants.EVENT_HUAWEI_PAY2:
                mWebView.evaluateJavascript("app.pay_result('1')", null);
                break;
            case MyConstants.EVENT_CALL_H5_PAY_COMPLETE:
                mWebView.evaluateJavascript("app.pay_callback('1')", null);
                break;
            case MyConstants.EVENT_H5_PAY_SUCCESS:
                LogService.writeLog(getActivity(), "微信支付成功，queryOrder");
                if (weixinPayQuery) {
                    mWebView.evaluateJavascript("app.pay_result('1')", null);
                } else {
                    mWebView.evaluateJavascript("app.pay_callback('1')", null);
                }
                break;
        }
    }

    public void onEventMainThread(GameRankIq toys) {
        // Skipped when there is no start address or it is one of the two agreement pages;
        // otherwise handed to the host BaseActivity.
        if (TextUtils.isEmpty(url)) {
            return;
        }

        if (url.equals(AppConfig.PRIVCY_USERAGREEMENT_URL)
                || url.equals(AppConfig.USERAGREEMENT_URL)) {
            return;
        }

        ((BaseActivity) getActivity()).onEventMainThread(toys);
    }

    public void onEventMainThread(ShareRespond event) {
        if (event != null) {

            // Codes 1 to 5 show a toast; other codes show nothing, and only code 1 goes on to the
            // page callback.
            switch (event.code) {
                case 1:
                    ToastUtil.show("分享成功");
                    break;
                case 2:
                    ToastUtil.show("分享取消");
                    break;
                case 3:
                    ToastUtil.show("分享失败");
                    break;
                case 4:
                case 5:
                    ToastUtil.show("分享出现错误");
                    break;
            }

            if (event.code == 1) {
                // On the invite friends page, "qq" and "sina" each get their own channel label and
                // any other platform gets the third label.
                if (mWebView.getUrl().contains("invite_friends")) { //邀请好友链接页面
                    //事件打点：发起邀请
                    String event_channels = TextUtils.equals(event.sharePlatform, "qq")
                            ? "QQ分享"
                            : TextUtils.equals(event.sharePlatform, "sina")
                            ? "微博分享" : "微信分享";
                    
                    Map<String, Object> eventParams = new HashMap<>();
                    eventParams.put("event_channels", event_channels);
                    APPUtils.eventPoint("InitiateInvitation", eventParams);
                }
                ShareDialog.shareSuccess(null);
                String sharePlatform = event.sharePlatform;
                // Builds three quoted arguments; code 1, platform "qq" and message "ok" give
                // '1','qq','ok'.
                String param = "'" + event.code + "','" + sharePlatform + "','" + event.msg + "'";
                if (mWebView != null) {
                    mWebView.loadUrl("javascript:app.share_callback(" + param + ")");
                }
            }
        }
    }

    private void showFileChooserTips(String contentType) {
        // Shows tips dialog type 1 first; chooseFile, and with it the permission request, runs
        // only from the dialog's callback.
        APPUtils.showShareTipsDialog(1, getActivity(), () -> chooseFile(contentType));
    }

    //刷新乐币余额
    private void refreshLeBiBalance() {
        App.retrofit.create(DollService.class)
                .getMyLeBi().enqueue(new Tcallback<BaseEntity<MyLeBiBean.Data>>() {
            @Override
            public void onCallback(BaseEntity<MyLeBiBean.Data> call, int position) {
                // Only a positive position updates the stored coin amount and posts the account,
                // so other parts of the app can show the new balance.
                if (position > 0) {
                    App.myAccount.data.amount = call.data.coin;
                    EventBus.getDefault().post(App.myAccount);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Every click leads to back(), so it works the same whichever view is passed.
        back();
    }
}
