/*
 * Delivers push payloads to PushMessageService and checks the notification it posts. A JSON
 * payload with a title and a url gives a notification whose tap opens OppoPushActivity with that
 * url; text that is not JSON gives no notification. The tap helper runs OppoPushActivity under a
 * given account and returns the class it starts: the linked screen when signed in, the welcome
 * screen when signed out.
 */
package com.talrera.receiver.oppoReceiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.talrera.AppRun;
import com.talrera.bean.Data;
import com.talrera.bean.account.Account;
import com.talrera.module.app.App;
import com.talrera.module.main.WelcomeActivity;
import com.talrera.module.dolls.MyDollActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** A pushed data message becomes a notification; its click opens the link's screen, or the welcome screen. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * The app's notification manager, read through its shadow for posted notifications.
     */
    private NotificationManager notifications() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private void push(String content) {
        Intent in = new Intent(app, PushMessageService.class).putExtra("content", content);
        // Creates the service and hands it the intent through startCommand, with flags 0 and start
        // id 1.
        Robolectric.buildService(PushMessageService.class, in).create().startCommand(0, 1);
    }

    @Test
    public void dataMessageIsShownAndItsTapOpensThePushScreen() {
        push("{\"title\":\"新娃娃上架\",\"content\":\"快来抓吧\",\"url\":\"app://mydolls\"}");
        Notification n = shadowOf(notifications()).getAllNotifications().get(0);
        assertEquals("新娃娃上架", shadowOf(n).getContentTitle());
        // The intent saved in the PendingIntent is read without firing it.
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(OppoPushActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("app://mydolls", tap.getStringExtra("url"));
    }

    @Test
    public void messageThatIsNotJsonIsDropped() {
        push("not json");
        // A payload that is not JSON leaves no notification at all.
        assertTrue(shadowOf(notifications()).getAllNotifications().isEmpty());
    }

    private Class<?> tap(Account account) throws Exception {
        // Starts the test server before the screen runs.
        AppRun.server();
        // A null account stands for a signed-out user.
        App.myAccount = account;
        Intent tap = new Intent(app, OppoPushActivity.class).putExtra("url", "app://mydolls");
        ActivityController<OppoPushActivity> screen = Robolectric.buildActivity(OppoPushActivity.class, tap).setup();
        // Waits until the screen is finishing, which happens once it has started the next screen.
        assertTrue(AppRun.waitFor(screen.get()::isFinishing)); // once it has handed the click on
        screen.destroy();
        // Turns the started component's class name into a Class for comparison with the expected
        // screen.
        return Class.forName(shadowOf(screen.get()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void tapWhenSignedInOpensTheLinkedScreen() throws Exception {
        // A signed-in account needs both a user id and a session id.
        Account account = new Account();
        account.data = new Data();
        account.data.userId = "10001";
        account.data.sessionId = "s1";
        assertEquals(MyDollActivity.class, tap(account));
    }

    @Test
    public void tapWhenSignedOutOpensTheWelcomeScreen() throws Exception {
        assertEquals(WelcomeActivity.class, tap(null));
    }
}
