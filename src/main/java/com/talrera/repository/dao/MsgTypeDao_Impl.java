/*
 * Runs the msgtype queries against the Room database. insert goes through one reusable insertion
 * adapter inside a transaction. get runs a one-shot query and returns one row or null.
 * loadAllAsync hands its query to Room's invalidation tracker, which reruns it whenever the
 * msgtype table changes and pushes the new list to LiveData observers. Each row is rebuilt by
 * reading its columns, looked up by name, into the public fields of MsgType.
 */
package com.talrera.repository.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.talrera.repository.MsgType;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class MsgTypeDao_Impl implements MsgTypeDao {
  private final RoomDatabase __db;

  // Built once in the constructor and reused for every insert, so the statement text and binding
  // code live in one place.
  private final EntityInsertionAdapter<MsgType> __insertionAdapterOfMsgType;

  public MsgTypeDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMsgType = new EntityInsertionAdapter<MsgType>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) stores id 0 as NULL, so SQLite picks a new id. OR REPLACE deletes any row
        // clashing on id or on (userId, type) before inserting. For example, if row 5 holds ("u1",
        // "sys") and a new MsgType with id 0 arrives for the same pair, row 5 is removed and the
        // new row gets a new id.
        return "INSERT OR REPLACE INTO `msgtype` (`id`,`userId`,`unread`,`type`,`icon`,`content`,`time`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MsgType value) {
        // Placeholders 1 to 7 follow the column order of the statement; changing either one means
        // changing both.
        stmt.bindLong(1, value.id);
        // Null strings go through bindNull so the column stores SQL NULL.
        if (value.userId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.userId);
        }
        stmt.bindLong(3, value.unread);
        if (value.type == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.type);
        }
        if (value.icon == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.icon);
        }
        if (value.content == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.content);
        }
        stmt.bindLong(7, value.time);
      }
    };
  }

  @Override
  public void insert(final MsgType msgType) {
    // Room rejects this on the main thread, because the builder does not allow main-thread
    // queries.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfMsgType.insert(msgType);
      // Marking success before endTransaction commits the row. If the adapter throws,
      // endTransaction runs without it and the insert is rolled back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<MsgType>> loadAllAsync(final String userId) {
    final String _sql = "SELECT * FROM msgtype WHERE userId = ?";
    // The statement is taken from Room's pool and kept for as long as the LiveData exists, because
    // every invalidation reruns it with the same binding.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null user binds NULL, and "userId = NULL" matches no row in SQL, so observers get an empty
    // list.
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    // false runs the query outside a transaction. The callable runs on Room's background executor
    // each time msgtype is invalidated, not on the caller's thread.
    return __db.getInvalidationTracker().createLiveData(new String[]{"msgtype"}, false, new Callable<List<MsgType>>() {
      @Override
      public List<MsgType> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // getColumnIndexOrThrow throws if a column is missing from the result, so the entity and
          // the table schema must stay in step.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
          final int _cursorIndexOfUnread = CursorUtil.getColumnIndexOrThrow(_cursor, "unread");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
          final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
          final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
          // With no matching rows the loop never runs, and an empty list is returned rather than
          // null.
          final List<MsgType> _result = new ArrayList<MsgType>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final MsgType _item;
            _item = new MsgType();
            _item.id = _cursor.getInt(_cursorIndexOfId);
            _item.userId = _cursor.getString(_cursorIndexOfUserId);
            // A NULL in an int or long column reads as 0, while NULL strings stay null.
            _item.unread = _cursor.getInt(_cursorIndexOfUnread);
            _item.type = _cursor.getString(_cursorIndexOfType);
            _item.icon = _cursor.getString(_cursorIndexOfIcon);
            _item.content = _cursor.getString(_cursorIndexOfContent);
            _item.time = _cursor.getLong(_cursorIndexOfTime);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The pooled statement goes back to the pool only when this callable is garbage collected,
      // since the LiveData may query again at any time.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public MsgType get(final String userId, final String type) {
    final String _sql = "SELECT * FROM msgtype WHERE userId = ? AND type = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    if (type == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, type);
    }
    // As with insert, the read is refused inside a suspending transaction and, without main-thread
    // queries allowed, on the main thread.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfUnread = CursorUtil.getColumnIndexOrThrow(_cursor, "unread");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfIcon = CursorUtil.getColumnIndexOrThrow(_cursor, "icon");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      final MsgType _result;
      // No matching row gives null. LIMIT 1 together with the unique index means at most one row
      // can match anyway.
      if(_cursor.moveToFirst()) {
        _result = new MsgType();
        _result.id = _cursor.getInt(_cursorIndexOfId);
        _result.userId = _cursor.getString(_cursorIndexOfUserId);
        _result.unread = _cursor.getInt(_cursorIndexOfUnread);
        _result.type = _cursor.getString(_cursorIndexOfType);
        _result.icon = _cursor.getString(_cursorIndexOfIcon);
        _result.content = _cursor.getString(_cursorIndexOfContent);
        _result.time = _cursor.getLong(_cursorIndexOfTime);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // Releasing returns the statement to the pool, so it must not be used after this method
      // returns; the cursor is closed first.
      _statement.release();
    }
  }
}
