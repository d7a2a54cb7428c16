/*
 * Handles an alarm broadcast by logging it and posting one reminder notification; tapping the
 * notification sends a broadcast to NotificationReceiver.
 */
package com.talrera.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import com.fenrorel.agentclient.R;
import com.talrera.util.LogUtil;

public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtil.d("收到通知啦#*&%*#@……&#");
        shownotification(context, intent);
    }

    //显示通知栏
    public void shownotification(Context context, Intent intent) {
        //创建通知
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        //通知的事件
        Intent n_intent = new Intent(context, NotificationReceiver.class);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses the same PendingIntent slot on every
        // call. It updates that slot instead of creating a new one, so every alarm's notification
        // points at one NotificationReceiver broadcast.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, n_intent, PendingIntent.FLAG_UPDATE_CURRENT);
        //创建通知
        NotificationCompat.Builder compat = new NotificationCompat.Builder(context);
        // Title and ticker share the same escaped text. Auto-cancel removes the notification as
        // soon as the user taps it.
        compat.setSmallIcon(R.drawable.ki).setWhen(System.currentTimeMillis())
                .setContentTitle("\u7b7e\u5230\u63d0\u9192")
                .setTicker("\u7b7e\u5230\u63d0\u9192")
                .setContentIntent(pendingIntent).setContentText("你今天的金币还没领哟，快领了来抓娃娃吧！")
                .setAutoCancel(true);
        // The notification is posted under the fixed id 1. A later alarm therefore replaces an
        // earlier notification that is still showing, rather than stacking a second one.
        Notification notification = compat.build();
        //发送通知
        manager.notify(1, notification);
    }
}
