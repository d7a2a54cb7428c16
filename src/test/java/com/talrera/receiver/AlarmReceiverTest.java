/*
 * Sends the alarm broadcast, runs the main looper so the receiver handles it, and reads
 * notification 1 from the shadow manager. Firing the notification's PendingIntent must then start
 * WelcomeActivity.
 */
package com.talrera.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.talrera.module.main.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The alarm posts the sign-in reminder; tapping it brings up the app's launcher screen. */
@RunWith(RobolectricTestRunner.class)
public class AlarmReceiverTest {
    @Test
    public void alarmPostsTheReminderAndItsTapOpensTheApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // An explicit broadcast addressed to the receiver class.
        app.sendBroadcast(new Intent(app, AlarmReceiver.class));
        // Runs the queued broadcast on the main looper, so the notification exists by the next
        // line.
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The reminder is posted under notification id 1.
        Notification n = shadowOf(manager).getNotification(1);
        assertEquals("签到提醒", shadowOf(n).getContentTitle());

        // Fires the content intent as a tap would; the looper then runs to let the start happen.
        n.contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(WelcomeActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
