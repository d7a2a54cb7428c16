/*
 * Receives a tap on a push notification and copies the intent's extras into a string map. It reads
 * the optional url entry and decides from the session on App.myAccount whether the user must log
 * in. The url and login flag then go to the click adapter held by MixPushManager. The activity
 * closes itself unless the adapter was reached from the notification path. A PushEvent whose what
 * is 100 reruns the click handling with fromNotification false, which closes the activity once the
 * flag is cleared.
 */
package com.talrera.receiver.oppoReceiver;

import android.os.BaseBundle;
import android.text.TextUtils;

import com.fenrorel.agentclient.R;
import com.talrera.bean.Data;
import com.talrera.module.app.App;
import com.talrera.module.base.BaseActivity;
import com.talrera.module.main.WelcomeActivity;
import com.talrera.util.APPUtils;
import com.talrera.util.LogUtil;
import com.dorsavik.push.MessageClickAdapter;
import com.dorsavik.push.MixPushManager;
import com.dorsavik.push.PushEvent;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class OppoPushActivity extends BaseActivity {


    /**
     * Set to the url extra, or to an empty string when the extras have no url key. It stays null
     * when the intent carries no extras.
     */
    private String url;
    /**
     * True when there is no account data or its sessionId is empty.
     */
    private boolean needLogin;
    /**
     * Only handleClick sets this, and only when an adapter exists. While it is true, the activity
     * stays open after initData.
     */
    private boolean fromNotification;

    @Override
    protected void initData() {
        if (getIntent().getExtras() != null) {
            BaseBundle bundle = getIntent().getExtras();
            Set<String> keys = bundle.keySet();
            Map<String, String> map = new HashMap<>();
            if (keys != null) {
                for (String key : keys) {
                    // bundle.getString yields null for values that are not strings, so such keys
                    // map to null here.
                    map.put(key, bundle.getString(key));
                }
            }
            LogUtil.d("oppo推送的值是："+map.toString());
            // With an empty extras bundle, url and needLogin keep their defaults and no click is
            // dispatched.
            if(map.size()>0){
                url = "";
                if (keys.contains("url")) {
                    url = map.get("url");
                }
                Data data = App.myAccount == null ? null : App.myAccount.data;
                needLogin = data == null || TextUtils.isEmpty(data.sessionId);
                // The welcome screen is started for login, but the click is still forwarded below
                // with needLogin true so the adapter receives it too.
                if (needLogin) {
                    APPUtils.startActivity(this, WelcomeActivity.class);
                }
                handleClick(true);
            }
        }
        if (!fromNotification) {
            finish();
        }
    }

    public void onEventMainThread(PushEvent event) {
        if (event.what == 100) {
            handleClick(false);
        }
    }

    private void handleClick(boolean fromNotification) {
        MessageClickAdapter adapter = MixPushManager.getInstance().getAdapter();
        if (adapter != null) {
            this.fromNotification = fromNotification;
            adapter.onNotificationMessageClicked(OppoPushActivity.this, url, needLogin);
        }
        // This reads the field rather than the parameter. When no adapter exists, the field's
        // earlier value decides whether the activity closes.
        if (!this.fromNotification) {
            finish();
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.c3;
    }
}
