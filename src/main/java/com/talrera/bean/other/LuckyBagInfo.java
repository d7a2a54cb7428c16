package com.talrera.bean.other;

/**
 * The room's lucky bag; duration is the seconds left, join 1 once the user has joined.
 */
public class LuckyBagInfo {
    public String bagId;
    public int duration;
    public int join;
    public String joinGold;
    public String awardGold;
    public int bagNum;
}
