/*
 * Registration gift package: activity details, a list of reward items and a recharge product
 * offer. All fields are public. fromType starts at 1 and the offer's localTime starts at 300 until
 * something replaces them.
 */
package com.talrera.bean.im;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.Root;

/**
 * desc:新增注册礼包
 */
@Root(strict = false)
public class RegisterPackage {
    /**ly 注册礼包　fw 分享稀有的娃娃
     * 画面来源
     * */
    public  int fromType=1;
    // 活动id
    public String id;
    public String name;
    public String coin;
    public int awardType;
    public String title;
    public String dollId;
    public String buyPic;
    public String coinPic;
    public String aliImage; // 桔子图片
    public String roomId;
    // 活动过期时间点
    public long countdown;
    // 注册礼包项目列表
    public List<RewardInfo> rewardList;
    // 充值产品信息
    public AmountPriceVo purchaseFavor;

    /**
     * One reward line. type selects the kind of reward, count and num are separate values, and num
     * is described as a coupon count.
     */
    public static class RewardInfo {
        public int type; // 1:赠送橘子币 3:抽奖券  4:分享好友
        public int count;
        public int num; // 券数量
        public String useCondition; // 使用条件文案
    }

    /**
     * Serializable recharge offer. localTime is in seconds and defaults to 300, which is five
     * minutes, when no other value is set.
     */
    public static class AmountPriceVo implements Serializable {
        //        原价格
        public String original;
        // 充值的价格RMB
        public String rmb;
        //        对应橘子数量
        public int amount;
        //        额外赠送橘子数量
        public int awardAmount;
        // 充值产品id
        public String productId;
        // 单位秒
        public long localTime = 300;
    }
}
