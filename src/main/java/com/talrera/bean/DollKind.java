/*
 * Holds counts for one doll type as four int fields with getters and setters: dollType, count,
 * suitCount and selectCount, each 0 until set. Nothing here ties selectCount to count, so any
 * bound between them is the caller's to keep.
 */
package com.talrera.bean;

public class DollKind {
    private int dollType;
    private int count;
    private int suitCount;
    private int selectCount;

    public int getDollType() {
        return dollType;
    }

    public void setDollType(int dollType) {
        this.dollType = dollType;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getSuitCount() {
        return suitCount;
    }

    public void setSuitCount(int suitCount) {
        this.suitCount = suitCount;
    }

    public int getSelectCount() {
        return selectCount;
    }

    public void setSelectCount(int selectCount) {
        this.selectCount = selectCount;
    }
}
