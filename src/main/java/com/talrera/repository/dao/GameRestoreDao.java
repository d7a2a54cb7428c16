/*
 * Declares no queries, so game-restore rows have no access methods.
 */
package com.talrera.repository.dao;

import androidx.room.Dao;

@Dao
public interface GameRestoreDao {
}
