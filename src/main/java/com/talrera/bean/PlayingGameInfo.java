/*
 * Pairs a public keep flag with a public long time value.
 */
package com.talrera.bean;

public class PlayingGameInfo {
    public boolean keep;
    public long time;
}
