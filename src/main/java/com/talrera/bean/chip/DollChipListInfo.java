/*
 * Holds one doll's chip totals and its list of pieces, each with a long catchTime and a long
 * leftTime.
 */
package com.talrera.bean.chip;

import java.util.List;

public class DollChipListInfo {
    public String name;
    public String image;
    public int totalNum;
    public int num;
    public List<DollChipItemInfo> dolls;

    public static class DollChipItemInfo {
        public String image;
        public long catchTime;
        public long leftTime;
    }
}
