/*
 * Stores and reads play-guide flags and unread counters for two user ids through the Room DAOs, on
 * a worker thread. A row for one user must not be found under another, and a counter written twice
 * must read 2.
 */
package com.talrera.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.talrera.module.app.App;
import com.talrera.repository.dao.MsgTypeDao;
import com.talrera.repository.dao.PlayGuideDao;

import org.junit.Test;
import java.util.concurrent.Executors;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The local database keeps play-guide flags and unread counters per user. */
@RunWith(RobolectricTestRunner.class)
public class AppDatabaseTest {
    @Test
    public void daosStoreAndReadPerUser() throws Exception {
        // Room refuses queries on the main thread
        Executors.newSingleThreadExecutor().submit(this::storeAndRead).get();
    }

    /**
     * Returns Void so that submit takes it as a Callable, and get then rethrows any assertion
     * error, wrapped in an ExecutionException.
     */
    private Void storeAndRead() {
        AppDatabase db = AppDatabase.getInstance(App.mContext);
        PlayGuideDao guides = db.playGuideDao();
        PlayGuide guide = new PlayGuide();
        guide.userId = "10001";
        guide.playShow = 1;
        guide.playTypeId = 3;
        guides.insert(guide);
        // The guide is found by user id together with play type.
        assertEquals(1, guides.getUserPlayRoom("10001", 3).playShow);
        // Another user id with the same type finds nothing.
        assertNull(guides.getUserPlayRoom("10002", 3));

        MsgTypeDao unread = db.unreadDao();
        // Reads, adds one and inserts the row twice; the count of 2 holds only if insert
        // overwrites the row for the same user and type.
        for (int i = 1; i <= 2; i++) {
            MsgType m = unread.get("10001", "order");
            if (m == null) m = new MsgType();
            m.setUserId("10001");
            m.setType("order");
            m.setUnread(m.getUnread() + 1);
            unread.insert(m);
        }
        assertEquals(2, unread.get("10001", "order").getUnread());
        // A type that was never written reads as null.
        assertNull(unread.get("10001", "system"));
        return null;
    }
}
