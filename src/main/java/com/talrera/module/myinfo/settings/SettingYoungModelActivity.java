/*
 * Reuses layout R.layout.a8 through AcCloseYoungModelBinding and relabels its close button as the
 * button that turns youth mode on. A tap opens YoungModelPasswordActivity and finishes this
 * screen, so back does not return here.
 */
package com.talrera.module.myinfo.settings;

import android.view.ViewGroup;

import com.fenrorel.agentclient.R;
import com.talrera.module.app.App;
import com.talrera.module.base.BaseActivity;
import com.talrera.util.APPUtils;
import com.talrera.voicebroadcast.databinding.AcCloseYoungModelBinding;

/**
 * Explains youth mode while it is off; the button goes on to set the password that turns it on.
 */
public class SettingYoungModelActivity extends BaseActivity {

    @Override
    protected int getContentView() {
        return R.layout.a8;
    }

    @Override
    protected void initData() {
        // The binding attaches to the first child of android.R.id.content, the root of the layout
        // already set, rather than inflating a new one.
        AcCloseYoungModelBinding binding = AcCloseYoungModelBinding.bind(((ViewGroup) findViewById(android.R.id.content)).getChildAt(0));
        binding.titleBar.setTitle("青少年模式");
        // R.string.t7 is formatted with the app name as its argument.
        binding.tv1.setText(getString(R.string.t7, App.mContext.getString(org.litepal.R.string.app_name)));
        binding.tvClose.setText("开启青少年模式");
        binding.tvClose.setOnClickListener(v -> {
            APPUtils.startActivity(this, YoungModelPasswordActivity.class);
            finish();
        });
    }
}
