/*
 * Drives the login screen: the user must tick the agreement check before the WeChat or phone row
 * acts, and a debug panel shown only when AppConfig.IS_SHOW_LOG is set lets a tester pick a server
 * environment, type a token and log in directly. Both WeChat paths first resolve an IMEI through
 * ComposeManager.loginBeforeIMEI, store it in MyConstants.IMEI and start an ipv6 lookup that also
 * schedules user activation. The WeChat button hands off to ComposeManager.login, and a
 * ThirdPartyRespond event with platform "wx" fills the profile fields and calls login, as the
 * debug send button does. A successful login then fetches switch data, persists the account in
 * MMKV and opens the next screen.
 */
package com.talrera.module.main;

import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.alibaba.fastjson.JSON;
import com.fenrorel.agentclient.R;
import com.talrera.bean.Data;
import com.talrera.bean.IPV6Info;
import com.talrera.bean.account.Account;
import com.talrera.bean.account.LoginSwitch;
import com.talrera.compose.bean.BaseEntity;
import com.talrera.compose.bean.ThirdPartyRespond;
import com.talrera.compose.im.ImSessionCallback;
import com.talrera.compose.main.CheckListener;
import com.talrera.compose.main.ComposeManager;
import com.talrera.constant.MyConstants;
import com.talrera.module.app.App;
import com.talrera.module.app.AppConfig;
import com.talrera.module.app.MsgEvent;
import com.talrera.module.base.BaseActivity;
import com.talrera.module.base.MyContext;
import com.talrera.net.DollService;
import com.talrera.net.Tcallback;
import com.talrera.service.LogService;
import com.talrera.util.APPUtils;
import com.talrera.util.LogUtil;
import com.talrera.util.ToastUtil;
import com.orhanobut.logger.Logger;
import com.dorsavik.push.MixPushManager;
import com.tencent.mmkv.MMKV;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class LoginActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, ImSessionCallback {

    @BindView(R.id.ln)
    EditText etLogin;
    @BindView(R.id.ald)
    TextView tvSend;
    @BindView(R.id.wc)
    LinearLayout llLogin;
    @BindView(R.id.ao1)
    TextView tvXieyi1;
    @BindView(R.id.ao2)
    TextView tvXieyi2;
    @BindView(R.id.w9)
    LinearLayout llIdLogin;
    @BindView(R.id.w4)
    LinearLayout llDouyinLogin;//抖音登录
    @BindView(R.id.qh)
    ImageView ivCheck;
    @BindView(R.id.x3)
    LinearLayout ll_wx_login;
    @BindView(R.id.wg)
    LinearLayout ll_phone_login;
    @BindView(R.id.a2d)
    RadioButton rb2;
    @BindView(R.id.a2e)
    RadioButton rb3;
    @BindView(R.id.a39)
    RadioGroup rg;

    /**
     * Trimmed text of the debug token field, kept in step by afterTextChanged; the debug send
     * button will not log in while it is empty.
     */
    private String weixinToken;
    private int loginPlatform = 1;
    private String wxOpenId = "";
    private String nickName = "";
    private String sex = "";
    private String loginToken = "";
    private String avatarUrl = "";
    private String accessToken = "";
    private String openId = "";
    private String country;
    private String province;
    private String city;
    @BindView(R.id.aq2)
    ImageView view_bg;
    @BindView(R.id.lk)
    EditText etDownFrom;
    /**
     * Trimmed text of the debug source field; login falls back to App.downLoadUrl when it is empty
     * and otherwise writes it into App.downLoadUrl.
     */
    private String downFrom;

    @Override
    protected int getContentView() {
        return R.layout.al;
    }

    @Override
    protected int getStatusColor() {
        return 0;
    }


    @Override
    protected void initData() {
        // The environment radio listener is attached only when the debug panel is shown, so
        // otherwise onCheckedChanged never runs from this screen.
        if (AppConfig.IS_SHOW_LOG) {
            llLogin.setVisibility(View.VISIBLE);
            rg.setOnCheckedChangeListener(this);
        } else {
            llLogin.setVisibility(View.GONE);
        }
        ll_wx_login.setOnClickListener(view -> onWxLoginClick(view));
        llDouyinLogin.setOnClickListener(LoginActivity::onDouyinLoginClick);
        ll_phone_login.setOnClickListener(view -> onPhoneLoginClick(view));
        tvXieyi1.setText(Html.fromHtml(getString(R.string.i8)));
        loadLoginSwitches();
    }

    private void onWxLoginClick(View view) {
        // The agreement checkbox is an ImageView whose selected state onViewClicked toggles; login
        // stays blocked until it is selected.
        if (!ivCheck.isSelected()) {
            ToastUtil.show(getResources().getString(R.string.i6));
            return;
        }

        if (APPUtils.isNetworkAvailable(LoginActivity.this)) {
            // The IMEI step runs first so MyConstants.IMEI is already set by the time login builds
            // its parameters.
            ComposeManager.loginBeforeIMEI(getApplication(), MyConstants.IMEI, new CheckListener() {
                @Override
                public void doNext(String imei) {
                    loginWxWithImei(imei);
                }
            });
        } else {
            ToastUtil.showToast(this, "未连接到网络，请检查网络状态");
        }
    }

    private static void onDouyinLoginClick(View view) {
    }

    private void onPhoneLoginClick(View view) {
        if (!ivCheck.isSelected()) {
            ToastUtil.show(getResources().getString(R.string.i6));
            return;
        }
        startActivity(new Intent(this, PhoneLoginActivity.class));
    }

    /**
     * Asks for feature flags for App.curVersion; the phone row is only ever made visible here,
     * never hidden, so with no matching item, an empty list or a failed call it keeps its layout
     * visibility.
     */
    private void loadLoginSwitches() {
        App.activateRetrofit.create(DollService.class)
                .reqLoginSwitch(App.curVersion)
                .enqueue(new retrofit2.Callback<BaseEntity<List<LoginSwitch>>>() {
                    @Override
                    public void onResponse(Call<BaseEntity<List<LoginSwitch>>> call, Response<BaseEntity<List<LoginSwitch>>> response) {
                        if (response.body() != null && !APPUtils.isListEmpty(response.body().data)) {
                            List<LoginSwitch> items = response.body().data;
                            for (LoginSwitch item : items) {
                                // Key and value must both match as exact strings: the item
                                // phone_login_android=1 shows the row, while phone_login_android=0
                                // or any other key is ignored.
                                if ("phone_login_android".equals(item.getKey()) && "1".equals(item.getValue())) {
                                    ll_phone_login.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseEntity<List<LoginSwitch>>> call, Throwable t) {

                    }
                });
    }

    /**
     * Debug path: loginToken and nickName were already set by the send button, so after recording
     * the IMEI this logs in straight away as "weixin" without waiting for the ipv6 lookup it
     * starts; the ipv6 parameter carries whatever App.ipv6 held at that moment.
     */
    private void loginWeixinWithImei(String imei) {
        MyConstants.IMEI = imei;

        // With an empty IMEI the lookup and its timer are skipped, so no activation is scheduled
        // here and it happens only after a successful login.
        if (!TextUtils.isEmpty(imei)) fetchIpv6();

        login("weixin", loginToken, nickName, avatarUrl);
    }

    // 延迟激活用户，若 ipv6 先返回则在回调里激活
    private Handler activateHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // What 500 is the only code sent, by the one-second timer in fetchIpv6; any other code
            // is ignored.
            if (msg.what == 500) {
                APPUtils.activateUser();
            }
        }
    };

    /**
     * Races a 1000 ms timer against the ipv6 lookup. If the reply comes within the second, the
     * pending message is removed and activation runs once, from the callback. If the reply comes
     * later, the timer has already activated and the callback does not activate again.
     */
    private void fetchIpv6() {
        activateHandler.sendEmptyMessageDelayed(500, 1000);

        App.ipv6Retrofit.create(DollService.class)
                .getIpv6()
                .enqueue(new Tcallback<BaseEntity<IPV6Info>>() {
                    @Override
                    public void onCallback(BaseEntity<IPV6Info> t, int state) {
                        // Read before removeMessages, which would otherwise always make it false;
                        // true means the timer has not fired yet, so this callback owns the single
                        // activation.
                        boolean pending = activateHandler.hasMessages(500);
                        activateHandler.removeMessages(500);

                        // App.ipv6 is overwritten only on a successful reply that reports ipv6
                        // true; a failure or a false flag leaves any earlier value in place, while
                        // activation below still runs if pending.
                        if (state > 0 && t != null && t.data != null) {
                            IPV6Info ipv6Info = t.data;
                            if (ipv6Info.ipv6) {
                                App.ipv6 = ipv6Info.ip;
                                LogUtil.d("-ipv6----" + App.ipv6);
                            }
                        }
                        if (pending) {
                            APPUtils.activateUser();
                        }
                    }
                });
    }

    /**
     * Button path: records the IMEI and starts the ipv6 lookup like the debug path, then starts
     * the WeChat flow; the actual login call waits for the ThirdPartyRespond event handled in
     * onEventMainThread.
     */
    private void loginWxWithImei(String imei) {
        MyConstants.IMEI = imei;

        if (!TextUtils.isEmpty(imei)) fetchIpv6();

        ComposeManager.login(LoginActivity.this, "wx");
    }

    /**
     * Builds a flat string map of device, push, profile and source data and posts it to
     * LoginModel.login. Values come partly from the arguments and partly from fields such as
     * accessToken and openId, so those must be set before calling.
     */
    public void login(String loginType, String loginToken, String nickName, String avatarUrl) {

        // Returning here skips any event or request, and also dismissLoadingProgress, which only
        // the response callbacks call.
        if (TextUtils.isEmpty(loginToken)) return;

        APPUtils.eventPoint("LoginButtonClick", new HashMap());

        // Keeps the typed source and App.downLoadUrl in step: an empty field takes the app value,
        // while a typed value replaces the app value.
        if (TextUtils.isEmpty(downFrom)) {
            downFrom = App.downLoadUrl;
        } else {
            App.downLoadUrl = downFrom;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("accessToken", accessToken);
        params.put("avatar", avatarUrl);
        params.put("brand", Build.BRAND); // 手机品牌
        params.put("channelName", MixPushManager.getInstance().getPushType());
        params.put("channelToken", MixPushManager.getInstance().getPushToken());
        params.put("imei", MyConstants.IMEI);
        params.put("invitor", "");
        params.put("ipv6", App.ipv6);
        params.put("loginToken", loginToken);
        params.put("loginType", loginType);
        params.put("model", Build.MODEL); // 手机型号
        params.put("modelVersion", Build.VERSION.RELEASE);  // 手机系统版本
        params.put("nickName", nickName);
        params.put("openId", openId);  // 第三方登录唯一标识
        params.put("verifyCode", "");
        // Joins the current millisecond count, an underscore and the result of
        // getRandomCharAndNumr(2), so two requests in the same millisecond still differ unless
        // those two characters repeat.
        params.put("requestId", System.currentTimeMillis() + "_" + APPUtils.getRandomCharAndNumr(2));
        params.put("appname", App.app.getString(R.string.l2));
        params.put("downFrom", downFrom);
        params.put("version", App.curVersion);
        params.put("platform", "Android");  // 平台
        params.put("system", App.system);
        // Only the login type "byteDanceApplets" sends "1"; "weixin" and every other type send
        // "0".
        params.put("otherSource", TextUtils.equals("byteDanceApplets", loginType) ? "1" : "0");
        params.put("phoneCarriers", APPUtils.getPhoneCarriers());

        App.retrofit.create(LoginModel.class)
                .login(params)
                .enqueue(new retrofit2.Callback<Account>() {
                    @Override
                    public void onResponse(Call<Account> call, retrofit2.Response<Account> response) {
                        dismissLoadingProgress();
                        LogUtil.i(response.toString());

                        // Retrofit gives a null body for non-2xx statuses or an empty reply, and
                        // both are reported as a network problem.
                        if (response.body() == null) {
                            ToastUtil.showToast(LoginActivity.this, "未连接到网络，请检查网络状态");
                        } else {
                            // Code 200 inside the body means success; any other code shows the
                            // server's msg and leaves the user on this screen.
                            if (response.body().getCode() == 200) {
                                // Activation is requested here even if the ipv6 timer or callback
                                // already requested it.
                                APPUtils.activateUser();
                                App.myAccount = response.body();
                                App.myAccount.data.downFrom = downFrom;
                                Map<String, Object> map = new HashMap<>();
                                map.put("name", App.myAccount.data.nick);
                                APPUtils.eventPointLoginMap(App.myAccount.data.userId, map);
                                LogService.uploadLog(LoginActivity.this);
                                // Navigation waits for switch data: App.myAccount is already set,
                                // but the account is saved and the next screen opened only when
                                // this second call reports state > 0; otherwise the activity stays
                                // open with nothing shown.
                                App.retrofit.create(DollService.class).reqSwitchData()
                                        .enqueue(new Tcallback<BaseEntity<Data.SwitchData>>() {
                                            @Override
                                            public void onCallback(BaseEntity<Data.SwitchData> t, int state) {
                                                if (state > 0) {
                                                    App.myAccount.data.switchData = t.data;
                                                    if (TextUtils.equals("weixin", loginType)) {
                                                        // Only weixin logins set this flag; other types
                                                        // leave any earlier value untouched.
                                                        MMKV.defaultMMKV().encode("save_my_login_weixin_type", true);
                                                    }
                                                    // The whole account, including the switchData and
                                                    // downFrom set above, is serialised with fastjson
                                                    // under this key.
                                                    MMKV.defaultMMKV().encode("save_my_account_data", JSON.toJSONString(App.myAccount));
                                                    openHomePage();
                                                }
                                            }
                                        });
                            } else {
                                ToastUtil.showToast(LoginActivity.this, response.body().msg);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<Account> call, Throwable t) {
                        dismissLoadingProgress();
                        ToastUtil.showToast(LoginActivity.this, "登录失败");
                    }
                });
    }

    /**
     * Finishing in both branches removes the login screen from the back stack; 789 is the request
     * code handed to the blind-box web view.
     */
    private void openHomePage() {
        if (AppConfig.isShowBlindBox()) {
            WebViewActivity.toWebView(this, AppConfig.H5_BLINDBOX_URL, 789);
        } else {
            startActivity(new Intent(this, HomeActivity.class));
        }
        finish();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Ids other than the two buttons change nothing here, but switchEnvironment and the
        // rebuild below still run.
        switch (checkedId) {
            case R.id.a2d:
                AppConfig.environment = AppConfig.Environment.TEST;
                llIdLogin.setVisibility(View.VISIBLE);
                MMKV.defaultMMKV().encode("environment", "TEST");
                break;
            case R.id.a2e:
                AppConfig.environment = AppConfig.Environment.OPERATION;
                llIdLogin.setVisibility(View.GONE);
                MMKV.defaultMMKV().encode("environment", "OPERATION");
                break;
        }
        // Runs after both the in-memory environment and its MMKV copy are updated, so it sees the
        // new choice.
        AppConfig.switchEnvironment();

        //按切换后的分发地址重建 retrofit 对象
        App.dispatchRetrofit = new Retrofit.Builder()
                .client(App.client)
                .baseUrl(MyConstants.DISPATCH_ADDRESS)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        AppConfig.getDispatchAddress();
    }

    /**
     * Outcome of the third-party login: a code other than 1 ends the wait with a failure toast; a
     * "wx" result copies the profile into the fields login reads and logs in with the union id as
     * loginToken; "douyin" does nothing and other platforms only dismiss the progress.
     */
    public void onEventMainThread(ThirdPartyRespond t) {
        LogUtil.i("第三方登录 主界面回调：" + t.toString());
        if (t.code != 1) {
            dismissLoadingProgress();
            Logger.i("login 登录失败");
            com.talrera.compose.util.ToastUtil.show("登录失败");
        } else {
            switch (t.platform) {
                case "wx"://微信
                    nickName = t.user.getNick();
                    wxOpenId = t.user.getOpenId();
                    // Sex value 1 maps to "male" and every other value, 0 included, to "female".
                    sex = t.user.getSex() == 1 ? "male" : "female";
                    avatarUrl = t.user.getAvatar();
                    loginPlatform = 6;
                    // login returns at once if this union id is empty.
                    loginToken = t.user.getUnionId();
                    accessToken = t.user.getAccessToken();
                    openId = t.user.getOpenId();
                    country = t.user.getCountry();
                    province = t.user.getProvince();
                    city = t.user.getCity();

                    login("weixin", loginToken, nickName, avatarUrl);
                    break;
                case "douyin"://抖音
                    break;
                default:
                    dismissLoadingProgress();
                    break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Maintenance mode sends the user to WelcomeActivity; the new-task and clear-task flags
        // empty the current task, this screen included.
        if (MyContext.maintain) {
            Intent intent = new Intent(this, WelcomeActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
    }

    /**
     * Bound to the text-changed callback, so the field updates on every keystroke despite the
     * method name.
     */
    @OnTextChanged(value = R.id.ln,
            callback = OnTextChanged.Callback.TEXT_CHANGED)
    void afterTextChanged(Editable editable) {
        weixinToken = editable.toString().trim();
    }

    @OnTextChanged(value = R.id.lk,
            callback = OnTextChanged.Callback.TEXT_CHANGED)
    void afterTextChanged2(Editable editable) {
        // The trimmed value is what login sends as downFrom, unless empty.
        downFrom = editable.toString().trim();
    }

    @OnClick({R.id.qh, R.id.ald, R.id.ao1, R.id.ao2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.qh:
                // Toggles the state read by the WeChat and phone buttons.
                ivCheck.setSelected(!ivCheck.isSelected());
                break;
            case R.id.ald:
                if (TextUtils.isEmpty(weixinToken)) {
                    ToastUtil.showToast(LoginActivity.this, "微信token不能为空");
                } else {
                    // The send button also requires one of the two environment buttons to be
                    // checked.
                    if (rg.getCheckedRadioButtonId() == R.id.a2d || rg.getCheckedRadioButtonId() == R.id.a2e) {
                        // The nickname gets a random number from 0 to 99, so repeated test logins
                        // differ, for example 测试人员42.
                        nickName = "测试人员" + new Random().nextInt(100);
                        loginToken = weixinToken;
                        ComposeManager.loginBeforeIMEI(getApplication(), MyConstants.IMEI, imei -> loginWeixinWithImei(imei));
                    } else {
                        ToastUtil.showToast(LoginActivity.this, "大哥,请选择一个环境!");
                    }
                }
                break;
            case R.id.ao1:
                WebViewActivity.toWebView(this, AppConfig.USERAGREEMENT_URL);
                break;
            case R.id.ao2:
                WebViewActivity.toWebView(this, AppConfig.PRIVCY_USERAGREEMENT_URL);
                break;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public void onEventMainThread(MsgEvent msgEvent) {
        // Event code 2010 closes this screen; other codes are ignored.
        if (msgEvent.what == 2010) {
            finish();
        }
    }

}
