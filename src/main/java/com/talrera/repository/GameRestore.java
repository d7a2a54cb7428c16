package com.talrera.repository;

import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

/**
 * The game a user left unfinished (one row per user).
 */
@Entity(tableName = "gamerestore", indices = {@Index(value = {"userId"}, unique = true)})
public class GameRestore {
    @PrimaryKey(autoGenerate = true)
    public int id;
    public String userId;
    public int catched;
    public String room;
    public String flow;
    public String machineId;
    public long time;
}
