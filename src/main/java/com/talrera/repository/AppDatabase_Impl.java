/*
 * Concrete Room database for AppDatabase, holding three tables: msgtype, gamerestore and
 * playguide, at schema version 4. createOpenHelper installs a RoomOpenHelper delegate that
 * creates, drops and validates these tables and records the schema's identity hash, then lets the
 * configured factory build the SQLite helper. The invalidation tracker watches the same three
 * tables. clearAllTables empties them in one transaction, and each DAO accessor lazily builds a
 * single instance bound to this database.
 */
package com.talrera.repository;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.talrera.repository.dao.GameRestoreDao;
import com.talrera.repository.dao.GameRestoreDao_Impl;
import com.talrera.repository.dao.MsgTypeDao;
import com.talrera.repository.dao.MsgTypeDao_Impl;
import com.talrera.repository.dao.PlayGuideDao;
import com.talrera.repository.dao.PlayGuideDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Built on first use by gameRestoreDao. It is volatile so the unsynchronized first check sees a
  // fully constructed instance.
  private volatile GameRestoreDao _gameRestoreDao;

  // Built lazily by playGuideDao under the same volatile rule.
  private volatile PlayGuideDao _playGuideDao;

  // Built lazily by unreadDao under the same volatile rule.
  private volatile MsgTypeDao _msgTypeDao;

  // RoomOpenHelper uses version 4 plus the identity and legacy hashes to decide, on open, whether
  // to create the tables, migrate them, or verify them. The helper itself comes from the factory
  // in the builder configuration, so the SQLite implementation is chosen outside this class.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(4) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The unique index allows one msgtype row per (userId, type) pair, and a second insert
        // with the same pair conflicts. SQLite treats NULLs as distinct, so rows with a null
        // userId or type are not limited by it.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `msgtype` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `userId` TEXT, `unread` INTEGER NOT NULL, `type` TEXT, `icon` TEXT, `content` TEXT, `time` INTEGER NOT NULL)");
        _db.execSQL("CREATE UNIQUE INDEX `index_msgtype_userId_type` ON `msgtype` (`userId`, `type`)");
        // The unique index keeps at most one gamerestore row per non-null userId.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `gamerestore` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `userId` TEXT, `catched` INTEGER NOT NULL, `room` TEXT, `flow` TEXT, `machineId` TEXT, `time` INTEGER NOT NULL)");
        _db.execSQL("CREATE UNIQUE INDEX `index_gamerestore_userId` ON `gamerestore` (`userId`)");
        // playguide has no index, so several rows may share a userId.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `playguide` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `userId` TEXT, `playShow` INTEGER NOT NULL, `playTypeId` INTEGER NOT NULL)");
        // The single row with id 42 stores the identity hash. Room compares it on later opens to
        // detect a schema that changed without a version change.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"ae9d8e62aaf2d1f748645fbfb644cd2b\")");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops only the entity tables. When a destructive fallback drops them, createAllTables
        // runs next and rewrites the master table row through INSERT OR REPLACE.
        _db.execSQL("DROP TABLE IF EXISTS `msgtype`");
        _db.execSQL("DROP TABLE IF EXISTS `gamerestore`");
        _db.execSQL("DROP TABLE IF EXISTS `playguide`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // Forwards creation to callbacks added on the database builder; mCallbacks is null when
        // none were added.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stores the opened database for the base class and initialises the invalidation tracker
        // on it before forwarding onOpen to the registered callbacks.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Builds the expected shape of msgtype and compares it with what TableInfo.read finds on
        // disk. On a mismatch it throws with both descriptions in the message. In each
        // TableInfo.Column, the boolean is notNull and the last number is the primary-key
        // position. So id is column 1 of the key, and every other column has 0, meaning it is not
        // part of the key.
        final HashMap<String, TableInfo.Column> _columnsMsgtype = new HashMap<String, TableInfo.Column>(7);
        _columnsMsgtype.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsMsgtype.put("userId", new TableInfo.Column("userId", "TEXT", false, 0));
        _columnsMsgtype.put("unread", new TableInfo.Column("unread", "INTEGER", true, 0));
        _columnsMsgtype.put("type", new TableInfo.Column("type", "TEXT", false, 0));
        _columnsMsgtype.put("icon", new TableInfo.Column("icon", "TEXT", false, 0));
        _columnsMsgtype.put("content", new TableInfo.Column("content", "TEXT", false, 0));
        _columnsMsgtype.put("time", new TableInfo.Column("time", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysMsgtype = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMsgtype = new HashSet<TableInfo.Index>(1);
        // A unique index over userId then type, matching the index made in createAllTables.
        _indicesMsgtype.add(new TableInfo.Index("index_msgtype_userId_type", true, Arrays.asList("userId", "type")));
        final TableInfo _infoMsgtype = new TableInfo("msgtype", _columnsMsgtype, _foreignKeysMsgtype, _indicesMsgtype);
        final TableInfo _existingMsgtype = TableInfo.read(_db, "msgtype");
        if (! _infoMsgtype.equals(_existingMsgtype)) {
          throw new IllegalStateException("Migration didn't properly handle msgtype(com.talrera.repository.MsgType).\n"
                  + " Expected:\n" + _infoMsgtype + "\n"
                  + " Found:\n" + _existingMsgtype);
        }
        // The same check for gamerestore: seven columns, id as primary key and a unique index on
        // userId alone.
        final HashMap<String, TableInfo.Column> _columnsGamerestore = new HashMap<String, TableInfo.Column>(7);
        _columnsGamerestore.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsGamerestore.put("userId", new TableInfo.Column("userId", "TEXT", false, 0));
        _columnsGamerestore.put("catched", new TableInfo.Column("catched", "INTEGER", true, 0));
        _columnsGamerestore.put("room", new TableInfo.Column("room", "TEXT", false, 0));
        _columnsGamerestore.put("flow", new TableInfo.Column("flow", "TEXT", false, 0));
        _columnsGamerestore.put("machineId", new TableInfo.Column("machineId", "TEXT", false, 0));
        _columnsGamerestore.put("time", new TableInfo.Column("time", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGamerestore = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesGamerestore = new HashSet<TableInfo.Index>(1);
        _indicesGamerestore.add(new TableInfo.Index("index_gamerestore_userId", true, Arrays.asList("userId")));
        final TableInfo _infoGamerestore = new TableInfo("gamerestore", _columnsGamerestore, _foreignKeysGamerestore, _indicesGamerestore);
        final TableInfo _existingGamerestore = TableInfo.read(_db, "gamerestore");
        if (! _infoGamerestore.equals(_existingGamerestore)) {
          throw new IllegalStateException("Migration didn't properly handle gamerestore(com.talrera.repository.GameRestore).\n"
                  + " Expected:\n" + _infoGamerestore + "\n"
                  + " Found:\n" + _existingGamerestore);
        }
        // playguide expects four columns and an empty index set, matching how it is created
        // without an index.
        final HashMap<String, TableInfo.Column> _columnsPlayguide = new HashMap<String, TableInfo.Column>(4);
        _columnsPlayguide.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _columnsPlayguide.put("userId", new TableInfo.Column("userId", "TEXT", false, 0));
        _columnsPlayguide.put("playShow", new TableInfo.Column("playShow", "INTEGER", true, 0));
        _columnsPlayguide.put("playTypeId", new TableInfo.Column("playTypeId", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPlayguide = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPlayguide = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPlayguide = new TableInfo("playguide", _columnsPlayguide, _foreignKeysPlayguide, _indicesPlayguide);
        final TableInfo _existingPlayguide = TableInfo.read(_db, "playguide");
        if (! _infoPlayguide.equals(_existingPlayguide)) {
          throw new IllegalStateException("Migration didn't properly handle playguide(com.talrera.repository.PlayGuide).\n"
                  + " Expected:\n" + _infoPlayguide + "\n"
                  + " Found:\n" + _existingPlayguide);
        }
      }
    }, "ae9d8e62aaf2d1f748645fbfb644cd2b", "85962f1d5c06530321f9596fc9b5f1f7");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
            .name(configuration.name)
            .callback(_openCallback)
            .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // These names must match the created tables. Writes to them then notify observers of queries
    // that read them.
    return new InvalidationTracker(this, "msgtype","gamerestore","playguide");
  }

  @Override
  public void clearAllTables() {
    // Refuses to run on the main thread because it deletes every row and may vacuum the whole
    // file.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The three deletes share one transaction, so a failure part way leaves all tables
      // unchanged.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `msgtype`");
      _db.execSQL("DELETE FROM `gamerestore`");
      _db.execSQL("DELETE FROM `playguide`");
      super.setTransactionSuccessful();
    } finally {
      // The checkpoint and VACUUM run after the transaction ends, even when a delete failed.
      // VACUUM cannot run inside a transaction, so it is skipped when this call sits inside an
      // outer transaction that is still open.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public GameRestoreDao gameRestoreDao() {
    // Double-checked lazy creation. The unlocked read returns the cached DAO cheaply, and the
    // recheck under the lock ensures racing threads build only one instance.
    if (_gameRestoreDao != null) {
      return _gameRestoreDao;
    } else {
      synchronized(this) {
        if(_gameRestoreDao == null) {
          _gameRestoreDao = new GameRestoreDao_Impl(this);
        }
        return _gameRestoreDao;
      }
    }
  }

  @Override
  public PlayGuideDao playGuideDao() {
    // Same double-checked creation for the playguide DAO.
    if (_playGuideDao != null) {
      return _playGuideDao;
    } else {
      synchronized(this) {
        if(_playGuideDao == null) {
          _playGuideDao = new PlayGuideDao_Impl(this);
        }
        return _playGuideDao;
      }
    }
  }

  @Override
  public MsgTypeDao unreadDao() {
    // Although the accessor is named unreadDao, it returns the msgtype DAO under the same
    // double-checked creation.
    if (_msgTypeDao != null) {
      return _msgTypeDao;
    } else {
      synchronized(this) {
        if(_msgTypeDao == null) {
          _msgTypeDao = new MsgTypeDao_Impl(this);
        }
        return _msgTypeDao;
      }
    }
  }
}
