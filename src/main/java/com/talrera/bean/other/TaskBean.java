/*
 * Serializable task lists grouped as growth, daily and weekly, each a list of Data entries. Data
 * turns its status code into a color string and a display label.
 */
package com.talrera.bean.other;

import java.io.Serializable;
import java.util.List;

public class TaskBean implements Serializable {

    public List<Data> growthTasks;
    public List<Data> dailyTasks;
    public List<Data> weeklyTasks;

    public static class Data implements Serializable {
        private static final long serialVersionUID = 5886193583873702194L;
        public String name;
        //成就id
        public String taskId;
        //领取奖励id
        public String receiveRewardId;
        //icon
        public String icon;
        //状态 0 去完成 1 领取（已完成 未领取） 2 已领取
        public int status;
        //当前值
        public float current;
        //目标值
        public float target;
        //奖励描述
        public String rewardDesc;
        //跳转地址
        public String link;
        //任务类型
        public String enumType;
        /**
         * RED 红金色, BLUE 紫色, GREEN 绿色, GOLD 金色, DARK_BLUE 深蓝色
         */
        public String showHeadType;

        /**
         * Maps status 0, 1 and 2 to three hex color strings. Any other status yields an empty
         * string, which callers must handle before parsing the result as a color.
         */
        public String getStateColor() {
            if (status == 0) {
                return "#FF5E4C";
            } else if (status == 1) {
                return "#28D20B";
            } else if (status == 2) {
                return "#CCCCCC";
            } else {
                return "";
            }
        }

        /**
         * Uses the same status cases as getStateColor, so a new status needs a branch in both
         * methods. Unknown values give an empty label.
         */
        public String getStateDescribe() {
            if (status == 0) {
                return "去完成";
            } else if (status == 1) {
                return "领取";
            } else if (status == 2) {
                return "已领取";
            } else {
                return "";
            }
        }

    }

}
