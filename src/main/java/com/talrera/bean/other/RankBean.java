/*
 * Ranking list; each item has a nick, an avatar and an int count.
 */
package com.talrera.bean.other;

import java.util.List;

public class RankBean {
    public List<RankItem> list;

    public static class RankItem {
        public String nick, avatar;
        public int num;
    }
}
