package com.dorsavik.push;

import android.content.Context;

import com.talrera.util.APPUtils;

/**
 * Handles a click on a push notification: the link it carries opens its screen; when sign-in
 * comes first, the caller shows the welcome screen instead.
 */
public class MessageClickAdapter {

    public void onNotificationMessageClicked(Context context, String url, boolean needLogin) {
        if (!needLogin) APPUtils.jumpUrl(context, url);
    }
}
