/*
 * Shows a youth-mode prompt as a dialog fragment. When its view is created, it logs a
 * PlanPopupDisplay event and sets the content text, plus the title and button text when youth mode
 * is on. A tap on either bound view builds a PlanPopupClick event map and opens the youth password
 * screen only for the tvMode button. In both cases the dialog then dismisses and the event is
 * logged.
 */
package com.talrera.module.myinfo.settings;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenrorel.agentclient.R;
import com.talrera.bean.account.Account;
import com.talrera.module.app.App;
import com.talrera.module.base.CompatDialog;
import com.talrera.util.APPUtils;

import java.util.HashMap;
import java.util.Map;

public class YouthModeDialog extends CompatDialog {

    @BindView(R.id.ae4)
    TextView tvContent;
    @BindView(R.id.ai6)
    TextView tvMode;
    @BindView(R.id.amo)
    TextView tvTitle;


    @Override
    protected int getLayoutResource() {
        return R.layout.fw;
    }

    /**
     * Arguments are set to an empty Bundle; nothing reads values from it.
     */
    public static YouthModeDialog newInstance() {
        Bundle args = new Bundle();
        YouthModeDialog fragment = new YouthModeDialog();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Only ai6 has a case below, so a tap on the other id only dismisses the dialog and logs the
     * event without a target_url entry.
     */
    @OnClick({R.id.ai6, 2131298078})
    public void onClick(View view) {
        Map<String, Object> map = new HashMap<>();
        map.put("advertise_name", "青少年模式");
        map.put("advertise_type", "其他");
        map.put("advertise_id", "");
        switch (view.getId()) {
            case R.id.ai6:
                // target_url is added only for the mode button, and always as an empty string.
                map.put("target_url", "");
                APPUtils.startActivity(getContext(), YoungModelPasswordActivity.class);
                break;
        }
        // dismissAllowingStateLoss avoids the IllegalStateException that dismiss would throw if
        // the host's state had already been saved.
        dismissAllowingStateLoss();
        APPUtils.eventPoint("PlanPopupClick", map);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run in onCreate, before the dialog is built, to apply STYLE_NO_TITLE
        // with theme h0.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.h0);
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Map<String, Object> map = new HashMap<>();
        map.put("sf_msg_title", "青少年模式");
        map.put("advertise_type", "其他");
        APPUtils.eventPoint("PlanPopupDisplay", map);

        // When youth mode is off, the title and button keep their layout text, and only the
        // content is filled with string t7 and the app name.
        if (Account.isYouthOpen()) {
            tvTitle.setText(App.mContext.getString(R.string.t9, "开启"));
            tvContent.setText(App.mContext.getString(R.string.t8));
            tvMode.setText(App.mContext.getString(R.string.t6, "关闭"));
        } else {
            tvContent.setText(App.mContext.getString(R.string.t7, App.mContext.getString(org.litepal.R.string.app_name)));
        }
    }


}
