/*
 * Holds a list of pool items and a rule text. Each item pairs doll and prize names and images with
 * a probability string, a point value and a total count.
 */
package com.talrera.bean.other;

import java.util.List;

public class DollsManualPoolEntity {

    public List<DollsManualPoolItem> list;
    public String ruleDesc;

    public static class DollsManualPoolItem {
        public String dollImg;
        public String dollName;
        public String prob;  //概率文本
        public String rewName;        //奖品名字
        public String rewIcon;        //奖品图标
        public String dollId;
        public int point;
        public int totalNum;         //娃娃规模（看成是奖品个数）
    }
}
