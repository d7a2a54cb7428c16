/*
 * Offers a live per-user list of msgtype rows, a lookup by user and category, and an overwriting
 * insert.
 */
package com.talrera.repository.dao;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.talrera.repository.MsgType;

import java.util.List;

@Dao
public interface MsgTypeDao {
    @Query("SELECT * FROM msgtype WHERE userId = :userId")
    LiveData<List<MsgType>> loadAllAsync(String userId);

    @Query("SELECT * FROM msgtype WHERE userId = :userId AND type = :type LIMIT 1")
    MsgType get(String userId, String type);

    /**
     * REPLACE makes a row with the same user and category replace the old one instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(MsgType msgType);
}
