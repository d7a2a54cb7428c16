/*
 * Turns a pushed JSON string into a notification that can be tapped. It parses the string, copies
 * every field into the launch intent and wraps that intent in a PendingIntent. It then builds the
 * notification on the push_message channel, creates that channel on Android 8 and later, and posts
 * the notification.
 */
package com.talrera.receiver.oppoReceiver;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.fenrorel.agentclient.R;
import com.talrera.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * Shows a pushed data message (JSON: title, content, url, ...) as a notification; a tap opens
 * OppoPushActivity with every field as a string extra.
 */
public class MessageDispatcher {

    private static final String CHANNEL_ID = "push_message";

    public static void dispatch(Context context, String content) {
        JSONObject json;
        try {
            json = new JSONObject(content);
        } catch (JSONException | NullPointerException e) {
            LogUtil.d("推送消息无法解析：" + content);
            return;
        }
        Intent intent = new Intent(context, OppoPushActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            // optString turns every value into text; for example, 5 becomes "5" and a nested
            // object becomes its JSON text.
            intent.putExtra(key, json.optString(key));
        }
        // The truncated time serves as both the request code and the notification id, so each
        // message keeps its own intent extras and its own notification; two messages in the same
        // millisecond share both.
        int id = (int) System.currentTimeMillis();
        PendingIntent pendingIntent = PendingIntent.getActivity(context, id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder compat = new NotificationCompat.Builder(context, CHANNEL_ID);
        compat.setSmallIcon(R.drawable.ki).setWhen(System.currentTimeMillis())
                .setContentTitle(json.optString("title")).setContentText(json.optString("content"))
                .setContentIntent(pendingIntent).setAutoCancel(true);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Creating a channel that already exists keeps its importance, so this can run on every
        // message.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "推送消息",
                    NotificationManager.IMPORTANCE_DEFAULT));
        }
        manager.notify(id, compat.build());
    }
}
