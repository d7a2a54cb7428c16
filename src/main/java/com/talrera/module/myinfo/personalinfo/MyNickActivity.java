/*
 * Lets the user edit a nickname passed in as the "nick" extra and returns the result to the
 * caller. The bound text watcher keeps newNick as the trimmed field text. The confirm tap rejects
 * an empty value, returns at once when it equals the original, rejects a name containing a locally
 * stored sensitive word, and otherwise submits the change. On success the cached account is
 * updated and posted on EventBus, and the nickname is returned with RESULT_OK.
 */
package com.talrera.module.myinfo.personalinfo;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.fenrorel.agentclient.R;
import com.talrera.compose.bean.BaseEntity;
import com.talrera.module.app.App;
import com.talrera.module.base.BaseActivity;
import com.talrera.net.Tcallback;
import com.talrera.service.LogService;
import com.talrera.util.ToastUtil;
import com.tencent.mmkv.MMKV;

import de.greenrobot.event.EventBus;

public class MyNickActivity extends BaseActivity {
    /**
     * Comma-separated list read from MMKV; it stays null when nothing is stored, which turns the
     * word check off.
     */
    private String[] sensitiveWords;

    @BindView(R.id.lo)
    EditText etName;
    private String newNick;
    private String originalNick;
    /**
     * Makes the hint toast appear only on the first tap of the name field.
     */
    private boolean firstFocus = true;

    @Override
    protected int getContentView() {
        return R.layout.ap;
    }

    private void loadSensitiveWords() {
        String world = MMKV.defaultMMKV().decodeString("save_sensitive_world");
        if (!TextUtils.isEmpty(world)) {
            // String.split drops trailing empty entries but keeps inner ones, e.g. "a,,b" gives
            // [a, "", b], which is why the loop skips empty words.
            sensitiveWords = world.split(",");
        }
    }

    @Override
    protected void initData() {
        originalNick = getIntent().getStringExtra("nick");
        if (!TextUtils.isEmpty(originalNick)) {
            etName.setText(originalNick);
            if (originalNick.length() <= 13) {
                etName.setSelection(originalNick.length());
            }
        }
        loadSensitiveWords();
        etName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (firstFocus) {
                    firstFocus = false;
                    ToastUtil.showToast(MyNickActivity.this, getString(R.string.l7));
                }
            }
        });
    }


    @OnClick(R.id.dy)
    public void onViewClicked() {
        if (TextUtils.isEmpty(newNick)) {
            ToastUtil.showToast(this, getString(R.string.mb));
            return;
        }
        // Because newNick is trimmed, typing " Tom " over an original "Tom" counts as unchanged
        // and finishes with RESULT_OK without any request.
        if (TextUtils.equals(originalNick, newNick)) {
            Intent intent = new Intent();
            intent.putExtra("nick", newNick);
            setResult(Activity.RESULT_OK, intent);
            finish();
            return;
        }
        if (sensitiveWords != null && sensitiveWords.length > 0) {
            for (int i = 0; i < sensitiveWords.length; i++) {
                // This is a substring match, so a word anywhere inside the nickname blocks it; the
                // hit is also logged with both the nickname and the matched word.
                if (!TextUtils.isEmpty(sensitiveWords[i]) && newNick.contains(sensitiveWords[i])) {
                    ToastUtil.showToast(this, "昵称包含垃圾信息");
                    LogService.writeLog(this, "昵称包含垃圾信息 ? 聊天内容：[" + newNick + "] ,敏感词：[" + sensitiveWords[i] + "]");
                    return;
                }
            }
        }
        showLoadingProgress();
        getApi().changeAvatarOrNick("nick", newNick).enqueue(new Tcallback<BaseEntity<String>>() {
            @Override
            public void onCallback(BaseEntity<String> entity, int code) {
                dismissProgress();
                // On a non-positive code the progress is dismissed but the screen stays open, so
                // the user can try again.
                if (code > 0){
                    App.myAccount.data.setNick(newNick);
                    Intent intent = new Intent();
                    intent.putExtra("nick", newNick);
                    setResult(Activity.RESULT_OK, intent);
                    EventBus.getDefault().post(App.myAccount);
                    finish();
                }
            }
        }.acceptNullData(true));
    }


    @OnTextChanged(R.id.lo)
    void afterTextChanged(Editable editable) {
        newNick = editable.toString().trim();
    }
}
