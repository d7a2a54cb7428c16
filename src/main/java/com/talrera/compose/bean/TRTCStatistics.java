package com.talrera.compose.bean;

/**
 * One network measurement: round-trip time in ms and the network type.
 */
public class TRTCStatistics {
    private final int rtt;
    private final String netType;

    public TRTCStatistics(int rtt, String netType) {
        this.rtt = rtt;
        this.netType = netType;
    }

    public int getRtt() {
        return rtt;
    }

    public String getNetType() {
        return netType;
    }
}
