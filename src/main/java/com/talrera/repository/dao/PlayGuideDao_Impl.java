/*
 * Runs the play-guide queries. insert and update each wrap one adapter call in a transaction,
 * which commits when the call succeeds and rolls back when it throws. getUserPlayRoom runs a
 * one-shot lookup by user and play type and returns the first row found, or null. Because the
 * table has no unique index besides id, repeated inserts for one user and play type add rows, and
 * the lookup then returns any one of them, since the query has no ORDER BY.
 */
package com.talrera.repository.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.talrera.repository.PlayGuide;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PlayGuideDao_Impl implements PlayGuideDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<PlayGuide> __insertionAdapterOfPlayGuide;

  private final EntityDeletionOrUpdateAdapter<PlayGuide> __updateAdapterOfPlayGuide;

  public PlayGuideDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPlayGuide = new EntityInsertionAdapter<PlayGuide>(__db) {
      @Override
      public String createQuery() {
        // id 0 becomes NULL, so SQLite assigns a new id. OR ABORT fails the insert only on a
        // clashing id, and a failed insert is rolled back by the transaction in insert.
        return "INSERT OR ABORT INTO `playguide` (`id`,`userId`,`playShow`,`playTypeId`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PlayGuide value) {
        stmt.bindLong(1, value.id);
        if (value.userId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.userId);
        }
        stmt.bindLong(3, value.playShow);
        stmt.bindLong(4, value.playTypeId);
      }
    };
    this.__updateAdapterOfPlayGuide = new EntityDeletionOrUpdateAdapter<PlayGuide>(__db) {
      @Override
      public String createQuery() {
        // The row is found by id alone, so an entity with id 0 or an id that is not stored updates
        // nothing and raises no error.
        return "UPDATE OR ABORT `playguide` SET `id` = ?,`userId` = ?,`playShow` = ?,`playTypeId` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PlayGuide value) {
        stmt.bindLong(1, value.id);
        if (value.userId == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.userId);
        }
        stmt.bindLong(3, value.playShow);
        stmt.bindLong(4, value.playTypeId);
        // Placeholder 5 is the WHERE id. Placeholder 1 writes the same id back, so the row keeps
        // its key.
        stmt.bindLong(5, value.id);
      }
    };
  }

  @Override
  public void insert(final PlayGuide playGuide) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfPlayGuide.insert(playGuide);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final PlayGuide playGuide) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns how many rows changed, and that count is dropped here, so callers cannot
      // tell a missed update from a done one.
      __updateAdapterOfPlayGuide.handle(playGuide);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public PlayGuide getUserPlayRoom(final String userId, final int playTypeId) {
    final String _sql = "SELECT * FROM playguide WHERE userId = ? AND playTypeId = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null userId binds NULL, which "userId = ?" never matches, so the result is null.
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, playTypeId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfPlayShow = CursorUtil.getColumnIndexOrThrow(_cursor, "playShow");
      final int _cursorIndexOfPlayTypeId = CursorUtil.getColumnIndexOrThrow(_cursor, "playTypeId");
      final PlayGuide _result;
      // An empty cursor gives null, so callers must check for null before reading playShow.
      if(_cursor.moveToFirst()) {
        _result = new PlayGuide();
        _result.id = _cursor.getInt(_cursorIndexOfId);
        _result.userId = _cursor.getString(_cursorIndexOfUserId);
        _result.playShow = _cursor.getInt(_cursorIndexOfPlayShow);
        _result.playTypeId = _cursor.getInt(_cursorIndexOfPlayTypeId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
