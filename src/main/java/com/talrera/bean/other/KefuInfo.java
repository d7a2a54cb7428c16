package com.talrera.bean.other;

/**
 * The int flag customService is exposed only as a boolean. Roi and level are kept as strings, not
 * numbers.
 */
public class KefuInfo {
    private int customService;//是有人有客服微信， 1有 0 无
    /**
     * 占比
     */
    private String roi;
    /**
     * level 可提现 0 非 1可 2大神 3高手
     */
    private String level;
    /**
     *   1 paypal宝贝列表不可用
     */
    public int defaultSelectedPayType;
    /**
     * 如果后台不配置则 默认是 使用昵称打赏
     * 昵称打赏展示模式 最新 0 1 2: 最新-> 是否展示用户头像
     */
    public int needHideNick;

    public String getLevel() {
        return level;
    }

    public String getRoi() {
        return roi;
    }

    /**
     * Any positive value counts as having a customer-service contact; zero and negative values
     * mean none.
     */
    public boolean isCustomService() {
        return customService > 0;
    }

    public void setCustomService(int customService) {
        this.customService = customService;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setRoi(String roi) {
        this.roi = roi;
    }
}
