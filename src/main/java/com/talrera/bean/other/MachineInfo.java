package com.talrera.bean.other;

/**
 * subscribeRank is the user's place in the queue, negative when not queued.
 */
public class MachineInfo {
    public int status;
    public int subscribeNum;
    public int subscribeRank;
}
