/*
 * Two read-only ints, fragmentNum and total, each 0 when never set.
 */
package com.talrera.bean.chip;

public class RoomChipInfo {
    private int fragmentNum;
    private int total;

    public int getFragmentNum() {
        return fragmentNum;
    }

    public int getTotal() {
        return total;
    }
}
