/*
 * Runs the settings screen. initData copies four on/off flags from the default MMKV store into the
 * switches, and each switch writes its new state back under the same key, so the store is the only
 * state the switches share with the rest of the app. One onClick handler routes taps on the bound
 * rows to web pages, the about screen, the youth-mode flow, an update dialog, the filing-number
 * copy and a logout confirmation. The update row is visible only when the cached latest version
 * reports a needed update. onResume re-reads a stored flag to show or hide the red-dot label each
 * time the screen returns.
 */
package com.talrera.module.myinfo.settings;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenrorel.agentclient.R;
import com.talrera.bean.account.Account;
import com.talrera.bean.xml.Version;
import com.talrera.compose.bean.BaseEntity;
import com.talrera.module.app.App;
import com.talrera.module.app.AppConfig;
import com.talrera.module.base.BaseActivity;
import com.talrera.module.common.MessageDialog;
import com.talrera.module.common.UpdateDialog;
import com.talrera.module.main.WebViewActivity;
import com.talrera.module.myinfo.about.AboutActivity;
import com.talrera.net.Tcallback;
import com.talrera.util.APPUtils;
import com.talrera.util.ToastUtil;
import com.tencent.mmkv.MMKV;

import org.json.JSONObject;

public class SettingsActivity extends BaseActivity {
    @Override
    protected int getContentView() {
        return R.layout.c8;
    }

    @BindView(R.id.a_j)
    SwitchCompat mSwiBackMusic;
    @BindView(R.id.a_m)
    SwitchCompat mSwiSound;
    @BindView(R.id.a_l)
    SwitchCompat swi_push; // 渠道推送
    @BindView(R.id.a_k)
    SwitchCompat swiFloat; // 全局通知
    @BindView(R.id.ahw)
    TextView mTvLogOut;
    @BindView(R.id.alh)
    TextView mTvSettingsDot;
    @BindView(R.id.hq)
    ConstraintLayout clUpdate;
    @BindView(R.id.ao4)
    TextView tvYoungClose; // 青少年模式的开启或关闭状态
    @BindView(R.id.acx)
    TextView tvBeiAn;

    /**
     * 更新显示隐藏
     */
    private void refreshUpdateVisibility() {
        String veString = MMKV.defaultMMKV().decodeString("latest_ver", App.curVersion);
        boolean needUpdate = APPUtils.needUpdate(veString);
        clUpdate.setVisibility(needUpdate ? View.VISIBLE : View.GONE);
    }

    /**
     * 退出登录
     */
    private void onLogoutClick(View view) {
        requestLogout();
        String userId = App.myAccount.data.userId;
        APPUtils.logoff(this);
    }

    /**
     * 请求退出
     */
    private void requestLogout() {
        getApi().logOut().enqueue(new Tcallback<BaseEntity<JSONObject>>() {
            @Override
            public void onCallback(BaseEntity<JSONObject> jsonObjectBaseEntity, int errcode) {
            }
        }.showToast(false).acceptNullData(true));
    }

    @Override
    protected void initData() {

        // Every switch defaults to on (true) when its key has never been written; the music and
        // sound keys start with the user id, e.g. user "42" reads "42wwj_music".
        boolean swiBackValue = MMKV.defaultMMKV().decodeBool(App.myAccount.data.userId + "wwj_music", true);
        mSwiBackMusic.setChecked(swiBackValue);
        boolean swisound = MMKV.defaultMMKV().decodeBool(App.myAccount.data.userId + "sound_control", true);
        mSwiSound.setChecked(swisound);

        // This key has no user part, so the push choice is shared by every account on the device,
        // while the global-notice key below ends with Account.curUid().
        boolean aBoolean = MMKV.defaultMMKV().decodeBool("is_open_channel_push_token", true);
        swi_push.setChecked(aBoolean);

        boolean aBoolean1 = MMKV.defaultMMKV().decodeBool("is_open_global_notice" + Account.curUid(), true);
        swiFloat.setChecked(aBoolean1);

        // Listeners are attached only after every setChecked call, so restoring the saved states
        // does not fire them and write the same values back.
        mSwiSound.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                Boolean aBoolean = b ? true : false;
                MMKV.defaultMMKV().encode(App.myAccount.data.userId + "sound_control", aBoolean);
            }
        });

        mSwiBackMusic.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                Boolean aBoolean = b ? true : false;
                MMKV.defaultMMKV().encode(App.myAccount.data.userId + "wwj_music", aBoolean);
            }
        });

        swi_push.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                Boolean aBoolean = b ? true : false;
                MMKV.defaultMMKV().encode("is_open_channel_push_token", aBoolean);
            }
        });

        swiFloat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                Boolean aBoolean = b ? true : false;
                MMKV.defaultMMKV().encode("is_open_global_notice" + Account.curUid(), aBoolean);
            }
        });

        // The youth-mode label ("on" / "off") is set only here at load; onResume does not refresh
        // it.
        tvYoungClose.setText(Account.isYouthOpen()?"已开启":"已关闭");

        refreshUpdateVisibility();
        // Html.fromHtml renders the markup held in string c2 rather than showing the tags as text.
        tvBeiAn.setText(Html.fromHtml(App.mContext.getString(R.string.c2)));

    }

    /**
     * All nine ids listed here have a case in the switch, and SettingsActivity_ViewBinding routes
     * each of them to this method through a debouncing listener.
     */
    @OnClick({
            R.id.ace, R.id.acx, R.id.ahw, R.id.ac7, R.id.hq, R.id.ao5, R.id.ajg, R.id.amd, R.id.ajs
    })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ajs:
                WebViewActivity.toWebView(this, AppConfig.PRIVCY_USERAGREEMENT_URL);
                break;
            case R.id.amd: // 第三方SDK列表
                // PHPAPI is joined directly to "protocol/...", so the base must already end with
                // its own separator; the app name comes from string l2.
                WebViewActivity.toWebView(this, String.format("%sprotocol/thirdSdk?appName=%s&project=ly&os=android", AppConfig.PHPAPI, getString(R.string.l2)));
                break;
            case R.id.ajg: // 个人信息收集清单
                // Besides the app name, the device model and the Android release string are passed
                // as query values.
                WebViewActivity.toWebView(this, String.format("%sprotocol/dataCollectionList?appName=%s&project=ly&model=%s&os=%s", AppConfig.PHPAPI, getString(R.string.l2), Build.MODEL, Build.VERSION.RELEASE));
                break;
            case R.id.ace:
                WebViewActivity.toWebView(this, AppConfig.USERAGREEMENT_URL);
                break;
            case R.id.ao5:
                // When youth mode is on, the password screen is opened to turn it off; otherwise
                // the screen for setting it up opens.
                if (Account.isYouthOpen()) {
                    APPUtils.startActivity(this, YoungModelPasswordActivity.class);
                } else {
                    APPUtils.startActivity(this, SettingYoungModelActivity.class);
                }
                break;
            case R.id.ahw:  /*退出按钮*/
                // Logout is never called directly from the row; it runs only through the dialog's
                // click listener, which calls onLogoutClick.
                MessageDialog.newCleanIns().setTitle("确定退出登录吗?").setButton("取消", "退出").setOnClickListener(view1 -> onLogoutClick(view1)).show(this.getSupportFragmentManager(), null);
                break;
            case R.id.ac7: // 关于应用
                Intent aboutIntent = new Intent(this, AboutActivity.class);
                startActivity(aboutIntent);
                break;
            case R.id.hq:
                // The dialog's Version is filled from cached MMKV values, with an empty string for
                // any key that is missing.
                Version version = new Version();
                version.downloadAddr = MMKV.defaultMMKV().decodeString("apk_url", "");
                version.verIntro = MMKV.defaultMMKV().decodeString("alwefjinfo", "");
                version.newestVersion = MMKV.defaultMMKV().decodeString("latest_ver", "");
                UpdateDialog.newInstance(version).show(getSupportFragmentManager(), null);
                break;
            case R.id.acx: // 备案号
                // The toast is shown before the copy; the number in string c3 is then copied and
                // the filing lookup page opens in a browser through ACTION_VIEW.
                ToastUtil.show("备案号已复制到剪切板");
                APPUtils.copyToClipboard(this, getString(R.string.c3));
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);    //与浏览器建立连接
                intent.setData(Uri.parse("https://beian.miit.gov.cn/Integrated#/home"));  //指定要访问的网址
                startActivity(intent);
                break;
            default:

                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind must run after setContentView inside super.onCreate; it locates
        // SettingsActivity_ViewBinding, which fills the @BindView fields and attaches the click
        // listeners.
        ButterKnife.bind(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // decodeBool without a default returns false for a missing key, so the dot stays hidden
        // until "versionDot" is stored as true.
        if (MMKV.defaultMMKV().decodeBool("versionDot")) {
            mTvSettingsDot.setVisibility(View.VISIBLE);
        } else {
            mTvSettingsDot.setVisibility(View.GONE);
        }
    }
}
