/*
 * Flip card state of a doll: cards left, total cards and total sets, read-only through getters.
 */
package com.talrera.bean.other;

public class FlipCardInfo {
    private String dollId;
    private int leftNum;
    private int totalNum;
    private int totalSet;

    public String getDollId() {
        return dollId;
    }

    public int getLeftNum() {
        return leftNum;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public int getTotalSet() {
        return totalSet;
    }
}
