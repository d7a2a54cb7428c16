/*
 * Public fields for one draw result: reward type and name, game record id, icon, doll name, image
 * and id, and a background image with its font color string.
 */
package com.talrera.bean;

public class LotteryResultInfo {

    /**
     * 奖励类型
     */
    public int rewardType;
    /**
     * 礼物名
     */
    public String loRewName;
    public String gameRecordId;
    
    public String icon;
    /**
     * 娃娃名字
     */
    public String dollName;
    /**
     * 娃娃图片
     */
    public String dollImg;
    /**
     * 娃娃id
     */
    public String dollId;
    /**
     * 背景图片
     */
    public String bgImg;
    /**
     * 背景字体颜色
     */
    public String fontColor;
}
