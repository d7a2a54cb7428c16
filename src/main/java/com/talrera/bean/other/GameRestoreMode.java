package com.talrera.bean.other;

/**
 * status 3, 4, 5, 7 or 8 means an unfinished game the user can go back to.
 */
public class GameRestoreMode {
    public int status;
}
