package com.talrera.bean.other;

import java.io.Serializable;
import java.util.List;

/**
 * Flip-card result: the boxes won (the first one is shown) and whether it is a high reward.
 */
public class FlipCardJCInfo implements Serializable {
    public boolean highReward;
    public List<BoxInfo> rewards;
    public List<GoodsInfo> list;

    public static class BoxInfo implements Serializable {
        public String cover;
        public String dollName;
    }

    public static class GoodsInfo implements Serializable {
        public String dollId;
        public String dollName;
        public String dollImg;
        public String levelIcon;
    }
}
