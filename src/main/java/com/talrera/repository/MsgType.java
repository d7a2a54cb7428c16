/*
 * Row of the msgtype table, holding one unread count and the latest preview per user and category;
 * the unique (userId, type) index allows only one such row.
 */
package com.talrera.repository;

import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

/**
 * Unread counter and latest preview of one message category of a user.
 */
@Entity(tableName = "msgtype", indices = {@Index(value = {"userId", "type"}, unique = true)})
public class MsgType {
    // 0 means not yet stored: the insert statement turns 0 into NULL, so the database assigns a
    // fresh id.
    @PrimaryKey(autoGenerate = true)
    public int id;
    public String userId;
    public int unread;
    public String type;
    public String icon;
    public String content;
    public long time;

    public int getUnread() {
        return unread;
    }

    public void setUnread(int unread) {
        this.unread = unread;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
