package com.talrera.bean.main;

//广告图插入方式
public class AdLiteral {

    /**
     * 房间页-房间顶部 0
     * 充值页-下方 1
     * 优惠券 2
     * 邀请页-下方 3
     * 抓取记录页 4
     * 申诉记录页 5
     * 兑换积分页 6
     * 订单详情页 7
     * 个人中心 8
     */
    public enum Position {
        /**
         * The numbers in the comment above equal ordinal(), so reordering these constants changes
         * them.
         */
        Room,
        Charge,
        Coupon,
        Invite,
        CatchRecord,
        AppealRecord,
        ConvertPoint,
        OrderDetail,
        Person
    }

    public static final String app = "ly";
    /**
     * Lies outside the Position ordinals, which start at 0.
     */
    public static final int Home = -1;

    public enum Scene {
        None,
        Page,// 单局使用 页面广告
        CatchFail// 单局使用 只在抓取失败显示
    }
}
