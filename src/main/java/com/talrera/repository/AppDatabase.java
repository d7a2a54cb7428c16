/*
 * Holds one process-wide Room database over the message-counter, play-guide and game-restore
 * tables, built lazily by getInstance and shared by all callers.
 */
package com.talrera.repository;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.talrera.repository.dao.GameRestoreDao;
import com.talrera.repository.dao.MsgTypeDao;
import com.talrera.repository.dao.PlayGuideDao;

/**
 * The app's Room database: unread message counters, play-guide flags and game-restore records.
 */
@Database(entities = {MsgType.class, GameRestore.class, PlayGuide.class}, version = 4, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {
    // volatile makes a fully built instance visible to other threads that read it outside the
    // lock.
    private static volatile AppDatabase instance;

    public static AppDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (AppDatabase.class) {
                // The second check inside the lock stops two threads that both saw null from each
                // building a database.
                if (instance == null) {
                    // Uses the application context so no activity is held. With no migrations
                    // given, a version change drops and recreates the tables, losing stored rows.
                    instance = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, "app.db")
                            .fallbackToDestructiveMigration().build();
                }
            }
        }
        return instance;
    }

    public abstract GameRestoreDao gameRestoreDao();

    public abstract PlayGuideDao playGuideDao();

    public abstract MsgTypeDao unreadDao();
}
