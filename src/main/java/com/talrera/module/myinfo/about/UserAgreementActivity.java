/*
 * Shows a screen whose title bar gets its text from a string resource; the title bar is bound
 * before initData runs.
 */
package com.talrera.module.myinfo.about;

import butterknife.BindView;

import com.fenrorel.agentclient.R;
import com.talrera.module.base.BaseActivity;
import com.talrera.view.TitleBar;

public class UserAgreementActivity extends BaseActivity {

    @BindView(R.id.ab5)
    TitleBar titleBar;

    @Override
    protected int getContentView() {
        return R.layout.b1;
    }

    @Override
    protected void initData() {
        titleBar.setTitle(R.string.rw);
    }
}
