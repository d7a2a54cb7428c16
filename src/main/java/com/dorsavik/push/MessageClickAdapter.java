package com.dorsavik.push;

import android.content.Context;

import com.talrera.util.APPUtils;

/**
 * Handles a click on a push notification: the link it carries opens its screen; when sign-in
 * comes first, the caller shows the welcome screen instead.
 */
public class MessageClickAdapter {

    /** The screen whose click waits for the push registration to end. */
    private Context waiting;

    /** A screen's first call waits for the push registration; its call after the end (PushEvent 100) hands the click on. */
    public void onNotificationMessageClicked(Context context, String url, boolean needLogin) {
        if (waiting != context) {
            waiting = context;
            MixPushManager.getInstance().register();
            return;
        }
        waiting = null;
        if (!needLogin) APPUtils.jumpUrl(context, url);
    }
}
