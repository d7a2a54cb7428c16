package com.talrera.bean.other;

import com.talrera.bean.BaseBean;
import com.talrera.bean.UserInfo;

import java.util.List;

public class DollsDetailsEntity extends BaseBean implements Cloneable {

    public String dollImage;  //娃娃图片
    public String name;  //娃娃姓名
    public int score;//币数
    public String desc;  //娃娃详情
    public String sid1;  //直播地址1
    public String sid2;  //直播地址2
    public int isSettingRemind;//是否已设置开播提醒
    public int isOpenBroadcast;//是否开播
    public int price;
    public String label;//娃娃标签，自定义设置
    public String goodsPic;//详情的购买按钮图片
    public String goodsDesc;//详情页的商品
    public String roomImg;//点击购买侧弹窗商品图片
    public String dollsize;//点击购买侧弹窗娃娃尺寸大小
    public String teach_video; //玩法介绍视频
    public String teach_pic; //玩法介绍图片
    public String image1;  //娃娃图片
    public String image2;  //娃娃图片
    public String image3;  //娃娃图片
    public int isScoreShow;//是否显示娃娃币
    public List<UserInfo> giftBoxList;  //礼盒列表
    public long openTime;//魔盒上架时间
    public int layoutType;//布局类型（列表）
    /**
     * Any positive value counts as on air; 0 or a negative value does not.
     */
    public boolean isOnAir() {
        return isOpenBroadcast > 0;
    }

    /**
     * Any positive value counts as set, matching what setRemind writes.
     */
    public boolean isRemindSet() {
        return isSettingRemind > 0;
    }

    /**
     * Writes only 1 or 0, so isRemindSet reflects the last call exactly.
     */
    public void setRemind(boolean isSetOrCancel) {
        this.isSettingRemind = isSetOrCancel ? 1 : 0;
    }

    /**
     * The copy is shallow, so giftBoxList is shared with the original.
     */
    @Override
    public DollsDetailsEntity clone() throws CloneNotSupportedException {
        return (DollsDetailsEntity) super.clone();
    }
}
