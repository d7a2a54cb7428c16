/*
 * Runs the youth-mode password flow in one of two modes, chosen by Account.isYouthOpen when the
 * screen loads. With the mode on, a single password entry is sent to closeYoungModel with empty
 * new-password and phone values. With the mode off, the user enters a password, taps next to
 * reveal a second field, and must repeat the same value before openYoungModel is called. Text
 * listeners copy each field's content into password and confirmPassword, and the click handlers
 * validate only those fields. After a reply with a positive errcode, the cached account lock flag
 * is updated, the home screen opens with pos 3, and this screen finishes.
 */
package com.talrera.module.myinfo.settings;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.fenrorel.agentclient.R;
import com.talrera.bean.account.Account;
import com.talrera.compose.bean.BaseEntity;
import com.talrera.module.app.App;
import com.talrera.module.base.BaseActivity;
import com.talrera.module.main.HomeActivity;
import com.talrera.module.main.PhoneLoginActivity;
import com.talrera.net.Tcallback;
import com.talrera.util.ToastUtil;
import com.talrera.view.PwdEditText;
import com.talrera.view.ShapeText;

import org.json.JSONObject;

public class YoungModelPasswordActivity extends BaseActivity {

    @BindView(butterknife.R.id.title)
    TextView title;
    @BindView(R.id.af8)
    TextView tvDesc;
    @BindView(R.id.agg)
    TextView tv_forget;
    @BindView(R.id.lq)
    PwdEditText etPassword;
    @BindView(R.id.lr)
    PwdEditText etPassword2;
    @BindView(R.id.aik)
    ShapeText tvNext;
    @BindView(R.id.ae0)
    ShapeText tvComplete;

    /**
     * Both stay null until their field first reports text, which the handlers treat the same as
     * empty.
     */
    private String password; //第一次输入的密码
    private String confirmPassword; //第二次输入的密码

    @Override
    protected int getContentView() {
        return R.layout.bb;
    }


    @Override
    protected void initData() {
        // In close mode only the first field is used; the forget link is shown and wired and the
        // next button is relabelled to close the mode.
        if (Account.isYouthOpen()) {
            showView(tv_forget);
            title.setText("关闭青少年模式");
            tv_forget.setOnClickListener(v -> onForgetPasswordClick(v));
            tvDesc.setText("请输入密码");
            tvNext.setText("关闭青少年模式");
        } else {
            title.setText("设置密码");
            hideView(tv_forget);
        }
        etPassword.setOnTextChangeListener(new PwdEditText.OnTextChangeListener() {
            @Override
            public void onTextChange(String s) {
                // Text is kept only while its length fits the field's capacity from getTextLength;
                // a longer report leaves the previous value in place.
                if (s.length() <= etPassword.getTextLength()) {
                    password = s;
                }
            }
        });
        etPassword2.setOnTextChangeListener(new PwdEditText.OnTextChangeListener() {
            @Override
            public void onTextChange(String s) {
                if (s.length() <= etPassword2.getTextLength()) {
                    confirmPassword = s;
                }
            }
        });
        // The click handlers act on the strings kept by the text listeners, not on a fresh read of
        // the fields.
        tvNext.setOnClickListener(this::onNextClick);
        tvComplete.setOnClickListener(this::onCompleteClick);
    }


    /**
     * 忘记密码
     *
     * @param view 点击视图
     */
    private void onForgetPasswordClick(View view) {
        Intent intent = new Intent(this, PhoneLoginActivity.class);
        intent.putExtra("from", 222); //重置青少年模式密码
        startActivity(intent);
    }


    /**
     * 下一步
     *
     * @param view 点击视图
     */
    private void onNextClick(View view) {
        // Null, empty or shorter than four fails, e.g. "12" is rejected and "1234" passes; longer
        // strings are already limited by the text listener.
        if (TextUtils.isEmpty(password) || password.length() < 4) {
            ToastUtil.showToast(this, "请输入4位数的密码");
            return;
        }
        if (Account.isYouthOpen()) {
            // Closing sends the entered password as the old one, with empty strings for the new
            // password and phone.
            closeYouthMode(password, "", "");
        } else {
            // The first field and the next button are swapped for the second field and the
            // complete button, and focus moves so that typing lands in the confirmation field.
            hideView(etPassword, tvNext);
            showView(etPassword2, tvComplete);
            tvDesc.setText("请再次输入密码");
            etPassword.setFocusable(false);
            etPassword.setFocusableInTouchMode(false);
            etPassword2.setFocusable(true);
            etPassword2.setFocusableInTouchMode(true);
            etPassword2.requestFocus();
        }

    }


    /**
     * 完成
     *
     * @param view 点击视图
     */
    private void onCompleteClick(View view) {
        if (TextUtils.isEmpty(confirmPassword) || confirmPassword.length() < 4) {
            ToastUtil.showToast(this, "请输入4位数的密码");
            return;
        }
        // Both values are already known to be non-empty here; TextUtils.equals compares their
        // contents.
        if (!TextUtils.equals(password, confirmPassword)) {
            ToastUtil.showToast(this, "两次密码输入不一致");
            return;
        }
        openYouthMode(password);
    }


    /**
     * 打开青少年模式-设置密码
     */
    private void openYouthMode(String password) {
        showLoadingProgress();
        getApi().openYoungModel(password).enqueue(new Tcallback<BaseEntity<JSONObject>>() {
            @Override
            public void onCallback(BaseEntity<JSONObject> hResultBaseEntity, int errcode) {
                dismissLoadingProgress();
                // Only an errcode above zero counts as success; for any other code the loader
                // closes and the user stays on this screen.
                if (errcode > 0) {
                    YoungModelPasswordActivity.this.startActivity(new Intent(YoungModelPasswordActivity.this, HomeActivity.class).putExtra("pos", 3));
                    ToastUtil.showToast(YoungModelPasswordActivity.this, "青少年成功开启");
                    // The cached account flag is set locally, so later reads of the lock flag see
                    // the new state without reloading the account.
                    App.myAccount.data.switchData.userAppLock = true;
                    finish();
                }
            }
        }.acceptNullData(true));
    }


    /**
     * 关闭青少年模式互联网接口
     */
    private void closeYouthMode(String password, String newPwd, String phone) {
        showLoadingProgress();
        getApi().closeYoungModel(password, newPwd, phone).enqueue(new Tcallback<BaseEntity<Object>>() {
            @Override
            public void onCallback(BaseEntity<Object> hResultBaseEntity, int errcode) {
                dismissLoadingProgress();
                if (errcode > 0) {
                    YoungModelPasswordActivity.this.startActivity(new Intent(YoungModelPasswordActivity.this, HomeActivity.class).putExtra("pos", 3));
                    ToastUtil.showToast(YoungModelPasswordActivity.this, "青少年模式已关闭");
                    App.myAccount.data.switchData.userAppLock = false;
                    finish();
                }
            }
        }.acceptNullData(true));


    }


}
