/*
 * Holds pool counters (leftNum, poolNum, poolStock, poolSize and lotteryNum), a lotteryDesc and a
 * LotteryVos list. Each entry carries its own stock against totalStock, a string probability and
 * an int rewardType that getTypeIcon maps to 0 for every value.
 */
package com.talrera.bean;

import java.io.Serializable;
import java.util.List;

public class ShangChiBean {
    public int leftNum;
    public int poolNum;
    public int poolStock;
    public int poolSize;
    public int lotteryNum;
    public String lotteryDesc;
    public List<LotteryVos> list;

    // The per-type drawables are not named anywhere in the code, so no icon is set (0).
    public static int getTypeIcon(int rewardType) {
        return 0;
    }

    public static class LotteryVos implements Serializable {
        public String dollId;
        public String dollName;
        public String dollImg;
        public String bgImg;
        public String loRewName;
        public int rewardType;
        public int stock;
        public int totalStock;
        public String probability;
        public int point;
    }
}
