package com.dorsavik.push;

import android.content.Context;

/**
 * Handles a click on a push notification: the link it carries and whether sign-in comes first.
 */
public class MessageClickAdapter {

    public void onNotificationMessageClicked(Context context, String url, boolean needLogin) {
    }
}
