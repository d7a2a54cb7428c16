/*
 * Throws an uncaught exception on a plain thread named game while user 10001 is set, then polls
 * the server's state JSON. The message must first reach the crashReports list. Only after
 * ComposeManager.injectBuglyInfo is called with that user id must it also reach logReports. The
 * helper has scans a named state array while holding the state object's monitor, and matches on
 * each element's JSON text.
 */
package com.talrera.compose.crash;

import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.talrera.AppRun;
import com.talrera.bean.Data;
import com.talrera.bean.account.Account;
import com.talrera.compose.main.ComposeManager;
import com.talrera.module.app.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInServer;

/** An uncaught exception is logged, alerted to the server and, after login, its log is uploaded and reported. */
@RunWith(RobolectricTestRunner.class)
public class CrashManagerTest {
    private static boolean has(StandInServer s, String list, String text) {
        synchronized (s.state) {
            for (JsonElement e : s.state.getAsJsonArray(list)) if (e.toString().contains(text)) return true;
        }
        return false;
    }

    @Test
    public void uncaughtExceptionIsAlertedAndItsLogUploaded() throws Exception {
        StandInServer server = AppRun.server();
        App.myAccount = new Account();
        App.myAccount.data = new Data();
        App.myAccount.data.userId = "10001";
        Thread t = new Thread(() -> {
            throw new IllegalStateException("claw jammed");
        }, "game");
        t.start();
        // The join is bounded to 20 seconds so a stuck thread cannot hang the test; the thrown
        // exception goes to the default uncaught-exception handler.
        t.join(20_000);
        assertTrue(AppRun.waitFor(() -> has(server, "crashReports", "claw jammed")));

        ComposeManager.injectBuglyInfo("", "10001");
        assertTrue(AppRun.waitFor(() -> has(server, "logReports", "claw jammed")));
    }
}
