/*
 * Shows the About screen: initData fills in the version label and sets the visibility of two rows,
 * and onViewClicked sends each of four tappable rows to its destination. The rows are app-store
 * rating, user agreement, the public-account page and the Weibo home page. View fields are filled
 * by the matching generated binding before initData runs.
 */
package com.talrera.module.myinfo.about;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenrorel.agentclient.R;
import com.talrera.module.app.App;
import com.talrera.module.app.AppConfig;
import com.talrera.module.base.BaseActivity;
import com.talrera.module.main.WebViewActivity;
import com.talrera.module.main.WebViewSinaActivity;
import com.talrera.util.APPUtils;

public class AboutActivity extends BaseActivity {

    @BindView(R.id.aes)
    TextView tvCurVersion;
    @BindView(R.id.sg)
    ImageView ivLogo;
    @BindView(R.id.w0)
    View ll_company;
    @BindView(R.id.wk)
    View ll_public;

    @Override
    protected int getContentView() {
        return R.layout.a2;
    }

    @Override
    protected void initData() {
        tvCurVersion.setText(getString(R.string.dr, APPUtils.getVersion(this, true)));
        // Both arguments are fixed, differing strings, so the test is false and the else branch
        // runs, leaving both rows visible.
        if(TextUtils.equals("other", "haojia")){
            ll_company.setVisibility(View.GONE);
            ll_public.setVisibility(View.GONE);
        }else {
            ll_company.setVisibility(View.VISIBLE);
            ll_public.setVisibility(View.VISIBLE);
        }
    }

    /**
     * One handler serves all four rows, which are told apart by their view id.
     */
    @OnClick({R.id.a41, R.id.a3m, R.id.a4c, R.id.a4_})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.a41://应用商店好评
                        // The comparison is exact and case-sensitive; only an identical download
                        // URL opens the store with the named market package, and anything else,
                        // including null, uses the default store call.
                        if(TextUtils.equals(App.downLoadUrl,"huaweidevice.com")){
                            //华为渠道
                            APPUtils.goAppStore(this,"com.huawei.appmarket");
                        }else {
                            APPUtils.goAppStore(this);
                        }
                break;
            case R.id.a3m://用户协议
                WebViewActivity.toWebView(this, AppConfig.USERAGREEMENT_URL);
                break;
            case R.id.a4c://公众号
                startActivity(new Intent(this, WXPublicNumActivity.class));
                break;
            case R.id.a4_://新浪微博
                WebViewSinaActivity.toWebView(this,AppConfig.DD_SINA_HOME_PAGE);
                break;
        }
    }
}
