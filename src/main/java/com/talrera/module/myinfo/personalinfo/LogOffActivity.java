/*
 * Shows the signed-in account's avatar and id, and on tap opens a confirmation dialog before
 * sending a log-off request for Account.curUid(). The loggingOff flag is set when the dialog opens
 * and cleared when it is cancelled or the request answers, so repeated taps cannot stack dialogs
 * or requests. A positive response code hands control to APPUtils.logoff.
 */
package com.talrera.module.myinfo.personalinfo;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenrorel.agentclient.R;
import com.talrera.bean.account.Account;
import com.talrera.compose.bean.BaseEntity;
import com.talrera.module.app.App;
import com.talrera.module.base.BaseActivity;
import com.talrera.module.common.MessageDialog;
import com.talrera.net.DollService;
import com.talrera.net.Tcallback;
import com.talrera.util.APPUtils;
import com.talrera.util.image.ImageUtil;

import de.hdodenhof.circleimageview.CircleImageView;

public class LogOffActivity extends BaseActivity {
    /**
     * True from the moment the confirmation dialog opens until it is cancelled or the server
     * answers.
     */
    private boolean loggingOff;

    @BindView(R.id.jl)
    CircleImageView cvAvatar;
    @BindView(R.id.ae4)
    TextView tvContent;

    private void requestLogOff() {
        App.retrofit.create(DollService.class).logOff(Account.curUid())
                .enqueue(new Tcallback<BaseEntity<String>>() {
                    @Override
                    public void onCallback(BaseEntity<String> entity, int code) {
                        // Cleared on every response, success or not, so the user can try again
                        // after a failure.
                        loggingOff = false;
                        if (code > 0) {
                            APPUtils.logoff(LogOffActivity.this);
                        }
                    }
                }.acceptNullData(true));
    }

    @Override
    protected int getContentView() {
        return R.layout.ak;
    }

    @Override
    protected void initData() {
        ImageUtil.loadImg(cvAvatar, App.myAccount.data.avatar);
        // The user id is formatted into the R.string.hz template, not shown as plain text.
        tvContent.setText(getString(R.string.hz, App.myAccount.data.userId));
    }


    @OnClick(R.id.ahx)
    public void onViewClicked() {
        if (loggingOff) {
            return;
        }
        loggingOff = true;
        MessageDialog.newCleanIns()
                .setTitle("注销账号后将清空所有信息和数据")
                .setMsg("该账号将60天内无法注册，您确定要注销吗？")
                .setButton("取消", "确定")
                .setOnClickListener(v -> {
                    requestLogOff();
                })
                .setOnCancelListener(v -> loggingOff = false)
                .showAllowingLoss(getSupportFragmentManager(), null);
    }
}
