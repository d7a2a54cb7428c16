/*
 * Doll detail model whose JSON name field can arrive as either dollname or dollName. The int flags
 * isSettingRemind and isOpenBroadcast are read and written through boolean helpers. clone gives a
 * shallow copy, so both copies share the same giftBoxList.
 */
package com.talrera.bean.dolls;

import com.google.gson.annotations.SerializedName;
import com.talrera.bean.UserInfo;

import java.io.Serializable;
import java.util.List;

public class DollsDetailsEntity implements Serializable, Cloneable {
    public String sid1;
    public String sid2;
    public String image1;
    public String image2;
    /**
     * Gson fills this field from either key. If both keys appear, the one read later wins.
     */
    @SerializedName(value = "dollname", alternate = {"dollName"})
    public String dollname;
    /**
     * 是否已经预约该娃娃上台时间
     */
    public int isSettingRemind;
    public String goodsPic;
    public String dollsize;
    public String desc;
    public String dollImage;
    /**
     *  标签。如：新款上架，限时特惠。每值,号隔开，后台传来是字符
     */
    public String label;
    public String roomImg;
    public String teach_pic;
    public String teach_video;

    public int score;

    /**
     * 娃娃机显示布局类型 0：后台不给值默认不用改;1：底部显示布局;
     */
    public int layoutType;
    /**
     * 是否展示超值赠评分 0：娃娃机关闭；1：娃娃机开启；
     */
    public int isScoreShow;

    /**
     * 是否正在直播 0：娃娃机没有直播：1：娃娃机直播；
     */
    public int isOpenBroadcast;

    /**
     * 上次直播时间
     */
    public long openTime;
    /**
     * 礼物盒列表
     */
    public List<UserInfo> giftBoxList;

    @Override
    public DollsDetailsEntity clone() throws CloneNotSupportedException {
        return (DollsDetailsEntity) super.clone();
    }

    /**
     * 是否正在直播
     */
    public boolean isOnAir() {
        // Any positive value counts as on air, so 2 gives true, while 0 or a negative value gives
        // false.
        return isOpenBroadcast > 0;
    }

    /**
     * 是否预定上台时间了
     */
    public boolean isRemindSet() {
        return isSettingRemind > 0;
    }

    /**
     * 设置预定上台时间
     */
    public void setRemind(boolean remind) {
        // Writes only 0 or 1, so isRemindSet reads back the boolean that was passed in.
        isSettingRemind = remind ? 1 : 0;
    }

    public int price;
}
