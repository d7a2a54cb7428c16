/*
 * Lucky bag catalogue: each bag has an icon, a probity double and the dolls it may give, each with
 * icon, name, score and image.
 */
package com.talrera.bean.other;

import java.util.List;

public class LuckyBagInfoEntity {
    public List<LuckyBag> luckyBag;

    public static class LuckyBag {
        public String icon;
        public double probity;
        public List<LuckyBagDollList> luckyBagDollList;
    }

    public static class LuckyBagDollList {
        public String icon;
        public String dollName;
        /**
         * score is kept as text.
         */
        public String score;
        public String image2;
    }
}
