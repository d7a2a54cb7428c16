/*
 * Carries a single reservation flag for a live room.
 */
package com.talrera.bean.live;

public class LiveReverseInfo {
    public boolean reserve;
}
