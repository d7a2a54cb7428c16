/*
 * Implements the empty game-restore interface and only keeps the database it was given.
 */
package com.talrera.repository.dao;

import androidx.room.RoomDatabase;

@SuppressWarnings({"unchecked", "deprecation"})
public final class GameRestoreDao_Impl implements GameRestoreDao {
  private final RoomDatabase __db;

  public GameRestoreDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }
}
