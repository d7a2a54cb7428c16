/*
 * Checks that a system message pushed to user 10001 over IM is acknowledged to the server, posted
 * on the EventBus as a counter event and as the message itself, stored in LitePal and counted as
 * unread in the Room database. The test first opens the lobby and waits for the IM connection, and
 * only then registers its listener.
 */
package com.talrera.net.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.talrera.AppRun;
import com.talrera.bean.im.Message;
import com.talrera.compose.im.IMClient;
import com.talrera.module.app.App;
import com.talrera.module.app.MsgEvent;
import com.talrera.module.main.HomeActivityTest;
import com.talrera.repository.AppDatabase;
import com.talrera.repository.MsgType;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import standin.Im;

/** What the IM server sends the signed-in user reaches the handler, the store and the event bus. */
@RunWith(RobolectricTestRunner.class)
public class MyIMReceiverHandlerTest {

    /** Hears what the app posts. */
    public static class Heard {
        /**
         * Synchronized, since events may be posted from threads other than the test's own.
         */
        final List<Object> events = java.util.Collections.synchronizedList(new ArrayList<>());

        /**
         * The bus delivers to these methods by their onEvent name and argument type.
         */
        public void onEvent(Message m) {
            events.add(m);
        }

        public void onEvent(MsgEvent e) {
            // Stores only the event's what value, so the list holds Message objects next to these
            // values.
            events.add(e.what);
        }
    }

    private final Heard heard = new Heard();

    @After
    public void forget() {
        // Unregistering keeps this listener out of later tests.
        EventBus.getDefault().unregister(heard);
        App.myAccount = null;
    }

    @Test
    public void aShippingNoticeIsStoredCountedAnsweredAndPosted() throws Exception {
        com.google.gson.JsonObject state = AppRun.server().state;
        HomeActivityTest.lobby();
        assertTrue(AppRun.waitFor(() -> IMClient.getIns().isIMConnected()));
        EventBus.getDefault().register(heard);
        // A system message of type logisticsOrder with id n1, sent to user 10001.
        Im.send("10001", "<message type=\"system\" id=\"n1\" from=\"admin@mk\" to=\"10001@mk\" systemMessageType=\"logisticsOrder\""
                + " newstype=\"sendDoll\"><subject>您的娃娃已发货</subject><body>订单9001已发货</body></message>");
        // The server records the app's acknowledgement under imAcks, keyed by the message id.
        assertTrue(AppRun.waitFor(() -> state.has("imAcks")
                && state.getAsJsonArray("imAcks").toString().contains("n1")));
        // Exactly two events: first a MsgEvent whose what is 1014, then the Message.
        assertTrue(AppRun.waitFor(() -> heard.events.size() == 2));
        assertEquals(1014, heard.events.get(0));
        assertEquals("您的娃娃已发货", ((Message) heard.events.get(1)).subject);
        // One row with this message id has been stored in LitePal.
        assertTrue(AppRun.waitFor(() -> LitePal.where("message_id = ?", "n1").find(Message.class).size() == 1));
        MsgType[] counter = {null};
        // The Room query runs in another thread and join waits for its result; polling goes on
        // until the order counter row exists.
        assertTrue(AppRun.waitFor(() -> (counter[0] = java.util.concurrent.CompletableFuture.supplyAsync(() ->
                AppDatabase.getInstance(App.mContext).unreadDao().get("10001", Message.Order)).join()) != null));
        assertEquals(1, counter[0].getUnread());
    }
}
