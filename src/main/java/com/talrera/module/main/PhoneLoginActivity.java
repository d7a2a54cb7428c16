/*
 * Drives one screen that handles four phone flows chosen from launch extras: SMS login or
 * registration, binding or rebinding a phone to the current account, binding for a shipping order,
 * and phone verification that switches off youth mode. initData reads the extras once into
 * fromType, bindMode, pureBindMode and orderBindMode and shapes the UI. onViewClicked then routes
 * the code button to sendVerifyCode, and the submit button to closeYoungModeAndEnter, a bind
 * request, or requestImeiAndLogin followed by doPhoneLogin. A one-second Timer drives the resend
 * countdown and is torn down in onDestroy. Results land in the shared App.myAccount, which
 * successful binds and logins persist to MMKV before moving on.
 */
package com.talrera.module.main;

import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.fenrorel.agentclient.R;
import com.talrera.bean.Data;
import com.talrera.bean.IPV6Info;
import com.talrera.bean.account.Account;
import com.talrera.compose.bean.BaseEntity;
import com.talrera.compose.im.ImSessionCallback;
import com.talrera.compose.main.ComposeManager;
import com.talrera.constant.MyConstants;
import com.talrera.module.app.App;
import com.talrera.module.app.AppConfig;
import com.talrera.module.app.MsgEvent;
import com.talrera.module.base.BaseActivity;
import com.talrera.net.DollService;
import com.talrera.net.Tcallback;
import com.talrera.service.LogService;
import com.talrera.util.APPUtils;
import com.talrera.util.FormatUtils;
import com.talrera.util.LogUtil;
import com.talrera.util.ToastUtil;
import com.dorsavik.push.MixPushManager;
import com.tencent.mmkv.MMKV;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PhoneLoginActivity extends BaseActivity implements ImSessionCallback {

    @BindView(R.id.lt)
    EditText mEtPhone;
    @BindView(R.id.li)
    EditText mEtCode;
    @BindView(R.id.adr)
    TextView mTvCode;
    @BindView(R.id.ace)
    TextView mTvAgreement;
    @BindView(R.id.ahy)
    TextView tvLogin;
    @BindView(butterknife.R.id.title)
    TextView title;
    @BindView(R.id.e1)
    TextView bnSkip;
    @BindView(R.id.x6)
    View llXieyi;
    @BindView(R.id.ao1)
    TextView tvXieyi1;
    @BindView(R.id.qh)
    ImageView ivCheck;

    /**
     * Launch extra "from", 0 when absent. The value 222 selects the youth-mode verification flow,
     * and From_PersonalInfoActivity only changes the success toast of a pure bind.
     */
    private int fromType;
    private boolean bindMode;

    private String phoneNumberCache = "";
    private String verifyCodeCache = "";
    private String imeiCache = "";
    private String requestIdCache = "";
    private String lastErrorText = "";
    /**
     * A bind with no skip button and a "提交" label; on success it finishes the screen instead of
     * entering home.
     */
    private boolean pureBindMode;

    /**
     * Order bind is a forced bind that sends code type 5 and closes the screen after success.
     */
    private boolean orderBindMode;

    /**
     * Value of the "from" extra that makes a successful pure bind show "修改成功" instead of the
     * reward-dependent message.
     */
    public static final int From_PersonalInfoActivity = 1002;

    @Override
    protected int getContentView() {
        return R.layout.at;
    }


    /**
     * 验证手机号是否符合规范
     */
    private boolean checkPhoneInput() {
        // Both checks trim the input, so surrounding spaces are ignored; the format rule itself
        // lives in FormatUtils.verifyPhoneNumber.
        if (TextUtils.isEmpty(mEtPhone.getText().toString().trim())) {
            ToastUtil.showToast(this, "请输入手机号码");
            return false;
        }
        if (!FormatUtils.verifyPhoneNumber(mEtPhone.getText().toString().trim())) {
            ToastUtil.showToast(this, "请输入正确的手机号码");
            return false;
        }
        return true;
    }


    /**
     * Built on the thread that constructs the activity, so message 500 is handled there; it is the
     * one-second fallback that activates the user when the IPv6 lookup has not answered in time.
     */
    private Handler activateHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 500) {
                //用户激活
                APPUtils.activateUser();
            }
        }
    };

    /**
     * 关闭青少年模式并进入首页
     */
    private void closeYoungModeAndEnter(String pwd, String phone, String verifyCode) {
        showLoadingProgress();
        getApi().closeYoungModel(pwd, phone, verifyCode).enqueue(new Tcallback<BaseEntity<Object>>() {

            @Override
            public void onCallback(BaseEntity<Object> arg0, int isSuccess) {
                dismissLoadingProgress();
                if (isSuccess > 0) {
                    // Updates only the in-memory account; nothing is written to MMKV on this path.
                    App.myAccount.data.phone = phone;
                    App.myAccount.data.switchData.userAppLock = false;
                    Intent intent = new Intent(PhoneLoginActivity.this, HomeActivity.class);
                    intent.putExtra("pos", 0);
                    startActivity(intent);

                    ToastUtil.showToast(PhoneLoginActivity.this, "青少年模式已关闭");
                    finish();
                }
            }
        }.acceptNullData(true));
    }

    /**
     * Shared countdown state: sendVerifyCode schedules ticks on this timer, the last tick nulls
     * it, and onDestroy cancels whatever is left. countdownSeconds goes back to 60 at the end of
     * each run.
     */
    Timer countdownTimer = new Timer();
    int countdownSeconds = 60;
    TimerTask countdownTask = null;

    /**
     * Starts the 60-second resend countdown, logs an analytics event and requests an SMS code. The
     * countdown and the network call run side by side, so a failed request cuts the countdown
     * short instead of preventing it.
     */
    private void sendVerifyCode() {
        // The previous countdown nulls the timer when it finishes, and a cancelled Timer cannot
        // schedule again, so a fresh one is made for each resend after the first.
        if (countdownTimer == null) {
            countdownTimer = new Timer();
        }

        countdownTask = new TimerTask() {
            public void run() {
                // Timer threads cannot touch views, so each tick is moved onto the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Trace from 60: the label shows 60S at once, 59S after one second,
                            // and 0S on the sixtieth tick, which trips the check below and
                            // restores "重新获取" with the button clickable again.
                            countdownSeconds --;
                            mTvCode.setText(countdownSeconds + "S");

                            if (countdownSeconds < 1) {
                                countdownTimer.cancel();
                                countdownTimer.purge();
                                countdownTimer = null;
                                countdownSeconds = 60;
                                mTvCode.setClickable(true);
                                mTvCode.setText("重新获取");

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        };

        //开启倒计时
        countdownTimer.schedule(countdownTask, 1000, 1000);
        //在倒计时文字覆盖前记录是否为重新获取
        boolean isResend = TextUtils.equals(mTvCode.getText(), "重新获取");
        // Disabling the view blocks a second request while the count runs, since the click handler
        // does not check the count itself.
        mTvCode.setClickable(false);
        mTvCode.setText(countdownSeconds + "S");
        HashMap<String, Object> map = new HashMap<>();
        // Order bind is tested first, then youth-mode verification (fromType 222), then bind
        // versus rebind depending on whether the account already has a phone; anything else counts
        // as login/register.
        map.put("service_type", orderBindMode ? "发货订单绑定手机号" : fromType == 222 ? "青少年模式的密码锁 找回密码" : bindMode ? TextUtils.isEmpty(App.myAccount.data.phone) ? "绑定手机号" : "换绑手机号" : "登录/注册");
        if (isResend) {
            map.put("get_type", "重新发送");
        } else {
            map.put("get_type", "首次发送");
        }
        APPUtils.eventPoint("GetCode", map);

        // Example: bindMode true with fromType 0 gives 2. fromType 222 gives 4 whatever the flags,
        // because the override below replaces the value.
        int codeType =orderBindMode ? 5: bindMode ? 2 : 1;
        //短信验证码类型：1-登录/注册；2-绑定；4-重置密码；5-发货订单绑定
        if (fromType == 222) {//重置密码
            codeType = 4;
        }
        App.retrofit.create(LoginModel.class).code(mEtPhone.getText().toString().trim(), codeType)
                .enqueue(new Tcallback<BaseEntity<String>>() {
                    @Override
                    public void onCallback(BaseEntity<String> arg0, int isSuccess) {
                        // Closes the loading dialog that onViewClicked opened before calling this
                        // method.
                        dismissLoadingProgress();

                        if (isSuccess > 0) {
                            ToastUtil.showToast(PhoneLoginActivity.this, "验证码已发送");
                        } else {
                            //获取失败时立即结束倒计时
                            countdownSeconds = 0;
                            if (countdownTask != null)
                                countdownTask.run();
                        }
                    }
                }.showSMSToast(true).acceptNullData(true));
    }


    /**
     * 激活用户和获取ipv6
     */
    private void fetchIpv6AndActivate() {
        //1秒内未返回ipv6则直接激活用户
        activateHandler.sendEmptyMessageDelayed(500, 1000);
        // When this reply comes first, the pending 500 message is removed and activation follows;
        // a later reply does not activate again.
        // App.ipv6 is set only when data.ipv6 is true.
        App.ipv6Retrofit.create(DollService.class).getIpv6().enqueue(new Tcallback<BaseEntity<IPV6Info>>() {
            @Override
            public void onCallback(BaseEntity<IPV6Info> arg0, int isSuccess) {
                // Read before the removal: true means the fallback had not fired yet, so this
                // reply must do the activation.
                boolean pending = activateHandler.hasMessages(500);
                activateHandler.removeMessages(500);
                if (isSuccess > 0 && arg0 != null && arg0.data != null && arg0.data.ipv6) {
                    App.ipv6 = arg0.data.ip;
                    LogUtil.d("-ipv6----" + App.ipv6);
                }
                if (pending) {
                    APPUtils.activateUser();
                }
            }
        });
    }

    /**
     * Opens the blind-box web page with request code 789 when that feature is on, otherwise the
     * home screen. It then finishes this screen and posts event 2010 on EventBus.
     */
    private void enterHome() {
        if (AppConfig.isShowBlindBox()) {
            WebViewActivity.toWebView(PhoneLoginActivity.this, AppConfig.H5_BLINDBOX_URL, 789);
        } else {
            startActivity(new Intent(PhoneLoginActivity.this, HomeActivity.class));
        }
        finish();
        EventBus.getDefault().post(MsgEvent.obtain(2010));
    }

    /**
     * 验证验证码输入
     */
    private boolean checkCodeInput() {
        // The raw text is checked without trimming, so a code made only of spaces passes here. The
        // login path trims it later; the bind path sends it as typed.
        if (TextUtils.isEmpty(mEtCode.getText())) {
            ToastUtil.showToast(this, "请输入短信验证码");
            return false;
        }
        return true;
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // Extras are read only here, so the flow is fixed for the life of the screen.
        fromType = intent.getIntExtra("from", 0);
        if (fromType == 222) {//密码找回
            title.setText("手机验证");
            mTvAgreement.setVisibility(View.GONE);
            bnSkip.setVisibility(View.GONE);
            tvLogin.setText("完成");
        } else {
            pureBindMode = intent.getBooleanExtra("purebind", false);
            // A pure bind always counts as a bind, so bindMode is true whenever pureBindMode is.
            bindMode = intent.getBooleanExtra("bind", false) | pureBindMode;
            orderBindMode =getIntent().getBooleanExtra("orderBind",false); //是否为发货订单绑定手机号
            if (bindMode||orderBindMode) {
                // An account with no phone gets the first-bind title; any other account gets the
                // change title.
                title.setText(TextUtils.isEmpty(App.myAccount.data.phone) ?"绑定手机号":"修改手机号");
                mTvAgreement.setVisibility(View.GONE);
                hideView(llXieyi);
            }
            if (orderBindMode) { //强制绑定
                hideView(bnSkip);
            } else {
                // Skip shows only for a plain bind; pure binds and order binds must be completed.
                bnSkip.setVisibility(bindMode & !pureBindMode ? View.VISIBLE : View.GONE); // 绑定且非纯绑定时显示跳过
            }
            if (pureBindMode || orderBindMode) { //纯绑定
                tvLogin.setText("提交");
                hideView(llXieyi);
            } else { //登录/注册
                showView(llXieyi);
                tvXieyi1.setText(Html.fromHtml(getString(R.string.i8)));
            }
        }
    }


    @Override
    protected void onDestroy() {

        // Stops the countdown so no tick runs against the views of a destroyed screen. Both the
        // timer and the task are cleared because either may still be pending.
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer.purge();
            countdownTimer = null;
        }
        if (countdownTask != null) {
            countdownTask.cancel();
            countdownTask = null;
        }


        super.onDestroy();
    }

    /**
     * One handler serves all seven clickable views, which are wired through the binding class.
     */
    @OnClick({R.id.adr, R.id.ace, R.id.ahy, R.id.e1, R.id.ao1, R.id.ao2, R.id.qh})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.adr:
                //获取验证码
                if (!checkPhoneInput()) return;

                if (APPUtils.isNetworkAvailable(this)) {
                    // The loading dialog shown here is dismissed in the callback inside
                    // sendVerifyCode.
                    showLoadingProgress();
                    sendVerifyCode();
                } else {
                    ToastUtil.showToast(this, "未连接到网络，请检查网络状态");
                }
                break;
            case R.id.e1: //跳过
                enterHome();
                break;
            case R.id.ace:
                WebViewActivity.toWebView(PhoneLoginActivity.this, AppConfig.USERAGREEMENT_URL);
                break;
            case R.id.ao1: //用户协议
                WebViewActivity.toWebView(PhoneLoginActivity.this, AppConfig.USERAGREEMENT_URL);
                break;
            case R.id.ao2: //隐私政策
                WebViewActivity.toWebView(PhoneLoginActivity.this, AppConfig.PRIVCY_USERAGREEMENT_URL);
                break;
            case R.id.qh:
                ivCheck.setSelected(!ivCheck.isSelected());
                break;
            case R.id.ahy:
                //验证是否联网
                if (!APPUtils.isNetworkAvailable(this)) {
                    ToastUtil.showToast(this, "未连接到网络，请检查网络状态");
                    return;
                }
                //未勾选协议时提示
                if (TextUtils.equals(tvLogin.getText(), getString(R.string.sd)) && !ivCheck.isSelected()) {
                    ToastUtil.show(getResources().getString(R.string.i6));
                    return;
                }

                if (!checkPhoneInput()) return;
                if (!checkCodeInput()) return;
                final String phone = mEtPhone.getText().toString().trim();
                final String verifyCode = mEtCode.getText().toString();

                if (fromType == 222) {//关闭青少年模式

                    // The youth-mode flow sends an empty password and relies on the phone number
                    // and SMS code.
                    closeYoungModeAndEnter("", phone, verifyCode);
                } else {
                    // Bind and order bind both call reqBindPhone and differ only in the type sent,
                    // 5 or 2, which mirrors the code type requested in sendVerifyCode.
                    if(orderBindMode||bindMode){ //发货订单进行绑定 ; 换绑手机号
                        showLoadingProgress();
                        HashMap<String,String> map=new HashMap<>();
                        map.put("phone",phone);
                        map.put("verifyCode",verifyCode);
                        if (orderBindMode) {
                            map.put("type", "5");//短信验证码类型：5发货订单绑定；2绑定手机号码
                        }else{
                            map.put("type", "2");
                        }
                        // The request id is the current time in milliseconds, an underscore, and
                        // two random characters from APPUtils.
                        map.put("requestId", System.currentTimeMillis() + "_" + APPUtils.getRandomCharAndNumr(2));
                        map.put("appname", App.app.getString(R.string.l2));
                        map.put("downFrom", App.downLoadUrl);
                        map.put("version", App.curVersion);
                        map.put("platform", "Android");
                        map.put("system", App.system);
                        map.put("sessionId", App.myAccount.data.sessionId);
                        getApi().reqBindPhone(map).enqueue(new Tcallback<BaseEntity<JSONObject>>() {
                            @Override
                            public void onCallback(BaseEntity<JSONObject> arg0, int isSuccess) {
                                dismissLoadingProgress();
                                if(isSuccess>0){
                                    if(orderBindMode){ //发货订单绑定：提示后关闭
                                        ToastUtil.showToast(PhoneLoginActivity.this, arg0.msg);
                                        finish();
                                    }else{ //更换绑定手机号- 换绑
                                        App.myAccount.data.phone = phone;
                                        // Persisting the whole account keeps the new phone after a
                                        // restart, under the same key the login flow writes.
                                        MMKV.defaultMMKV().encode("save_my_account_data", JSON.toJSONString(App.myAccount));
                                        if (pureBindMode) {
                                            try {
                                                if(fromType==From_PersonalInfoActivity){ //来自个人信息的 更新绑定手机
                                                    ToastUtil.showToast(PhoneLoginActivity.this, "修改成功");
                                                }else{ //登录后绑定手机号
                                                    // getBindingReward is parsed as an integer. A
                                                    // non-numeric value throws, the exception is caught,
                                                    // and the screen still finishes without a toast.
                                                    if (Integer.parseInt(App.myAccount.data.getBindingReward()) > 0) {
                                                        ToastUtil.showToast(PhoneLoginActivity.this, "绑定成功，请前往任务中领取奖励");
                                                    } else {
                                                        ToastUtil.showToast(PhoneLoginActivity.this, "绑定成功");
                                                    }
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                            finish();

                                        } else {
                                            enterHome();
                                        }
                                    }
                                }
                            }
                        }.showSMSToast(true).acceptNullData(true));
                        // Returning here keeps the bind path from falling through to phone login.
                        return;
                    }

                    showLoadingProgress();
                    // The loading dialog stays up across the IMEI lookup and is dismissed in the
                    // response handlers of doPhoneLogin.
                    requestImeiAndLogin();
                }
                break;
        }
    }

    /**
     * Asks ComposeManager for the device IMEI, passing the current MyConstants.IMEI, and continues
     * with doPhoneLogin once the callback delivers a value.
     */
    private void requestImeiAndLogin() {
        ComposeManager.loginBeforeIMEI(getApplication(), MyConstants.IMEI, imei -> {
            doPhoneLogin(imei);
        });
    }

    private void doPhoneLogin(String imei) {

        APPUtils.eventPoint("LoginButtonClick", new HashMap<>());
        // The returned value replaces the shared constant even when empty. The IPv6 lookup and
        // user activation start only when an IMEI is present.
        MyConstants.IMEI = imei;
        if (!TextUtils.isEmpty(imei)) {
            fetchIpv6AndActivate();
        }

        HashMap<String, Object> phoneLoginParams = new HashMap<>();
        phoneLoginParams.put("brand", android.os.Build.BRAND);
        phoneLoginParams.put("channelName",MixPushManager.getInstance().getPushType());
        phoneLoginParams.put("channelToken",MixPushManager.getInstance().getPushToken());
        phoneLoginParams.put("imei", MyConstants.IMEI);
        // Read at request time: the IPv6 lookup started just above is asynchronous, so this sends
        // whatever App.ipv6 held before its reply.
        phoneLoginParams.put("ipv6", App.ipv6);
        phoneLoginParams.put("phone", mEtPhone.getText().toString().trim());
        phoneLoginParams.put("model", android.os.Build.MODEL);
        phoneLoginParams.put("modelVersion", android.os.Build.VERSION.RELEASE);
        phoneLoginParams.put("verifyCode", mEtCode.getText().toString().trim());
        phoneLoginParams.put("requestId", System.currentTimeMillis() + "_" + APPUtils.getRandomCharAndNumr(2));
        phoneLoginParams.put("appname", App.app.getString(R.string.l2));
        phoneLoginParams.put("downFrom", App.downLoadUrl);
        phoneLoginParams.put("version", App.curVersion);
        phoneLoginParams.put("platform", "Android");
        phoneLoginParams.put("system", App.system);

        //电信运营商
        phoneLoginParams.put("phoneCarriers", APPUtils.getPhoneCarriers());

        // A plain Retrofit Callback is used here instead of Tcallback, so null bodies and error
        // codes are handled by hand below.
        App.retrofit.create(LoginModel.class).phoneLogin(phoneLoginParams).enqueue(new Callback<Account>() {
            @Override
            public void onFailure(Call<Account> call, Throwable t) {
                // Every transport failure is reported as a missing network.
                dismissLoadingProgress();
                ToastUtil.showToast(PhoneLoginActivity.this, "未连接到网络，请检查网络状态");
            }

            @Override
            public void onResponse(Call<Account> call, Response<Account> response) {
                dismissLoadingProgress();
                LogUtil.i(response.toString());
                if (response.body() == null) {
                    ToastUtil.showToast(PhoneLoginActivity.this, "登录失败");
                    return;
                }
                // Success needs both code 200 and non-null data; the response then becomes the
                // app-wide session.
                if (response.body().getCode() == 200 && response.body().data != null) {
                    App.myAccount = response.body();
                    if (TextUtils.isEmpty(App.myAccount.data.nick)) {
                        App.myAccount.data.setNick(App.myAccount.data.phone); // 如果nick为空，昵称设置为手机号
                    }
                    try {
                        Map<String, Object> map = new HashMap<>();
                        map.put("name", App.myAccount.data.nick);
                        APPUtils.eventPointLoginMap(App.myAccount.data.userId, map);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // The home screen opens only after the switch data loads, and only then is the
                    // account saved to MMKV with the WeChat-login flag set to false. If this
                    // request fails, the user stays on this screen and the account is held only in
                    // memory.
                    App.retrofit.create(DollService.class).reqSwitchData().enqueue(new Tcallback<BaseEntity<Data.SwitchData>>() {
                        @Override
                        public void onCallback(BaseEntity<Data.SwitchData> entity, int isSuccess) {
                            if (isSuccess > 0) {
                                App.myAccount.data.switchData = entity.data;
                                MMKV.defaultMMKV().encode("save_my_login_weixin_type", false);
                                MMKV.defaultMMKV().encode("save_my_account_data", JSON.toJSONString(App.myAccount));
                                Intent intent = new Intent(PhoneLoginActivity.this, HomeActivity.class);
                                startActivity(intent);
                                //上传日志
                                LogService.uploadLog(PhoneLoginActivity.this);
                                App.cleanBeforeKick();
                            }
                        }
                    });
                } else if (response.body().code != 1400 && response.body().code != 1401) {
                    if (response.body().getCode() == 5002) {
                        ToastUtil.showToast(PhoneLoginActivity.this, "请输入正确的短信验证码");
                    } else {
                        ToastUtil.showToast(PhoneLoginActivity.this, response.body().getMsg());
                    }
                }
            }
        });
    }
}
