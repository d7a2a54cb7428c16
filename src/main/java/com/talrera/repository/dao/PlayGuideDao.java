/*
 * Reads, adds and changes play-guide rows; there is no unique index, so insert can store several
 * rows for one user and play type.
 */
package com.talrera.repository.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import com.talrera.repository.PlayGuide;

@Dao
public interface PlayGuideDao {
    @Query("SELECT * FROM playguide WHERE userId = :userId AND playTypeId = :playTypeId LIMIT 1")
    PlayGuide getUserPlayRoom(String userId, int playTypeId);

    @Insert
    void insert(PlayGuide playGuide);

    @Update
    void update(PlayGuide playGuide);
}
