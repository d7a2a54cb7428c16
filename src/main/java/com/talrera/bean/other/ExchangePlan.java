/*
 * Groups exchange plan beans under a settingId. Each Bean carries server-provided plan fields plus
 * selected and isSelectedScheme flags that are changed in place. Most Bean fields are public and
 * also have getters and setters, and both paths reach the same field.
 */
package com.talrera.bean.other;

import java.util.List;

/**
 * 兑换方案实体
 */
public class ExchangePlan {

    /**
     * 该方案所属战网玩法id
     */
    private int settingId;

    /**
     * plans is returned and stored by reference, so changing a Bean's selected flag through the
     * list changes the bean held here. It is null until set.
     */
    private List<Bean> plans;

    public int getSettingId() {
        return settingId;
    }

    public void setSettingId(int settingId) {
        this.settingId = settingId;
    }

    public List<Bean> getPlans() {
        return plans;
    }

    public void setPlans(List<Bean> plans) {
        this.plans = plans;
    }

    /**
     * Bean is a static nested class, so beans can be created without an ExchangePlan.
     */
    public static class Bean {

        /**
         * 方案id
         */
        public int planId;
        /**
         * 所有兑换类型点击后的状态
         * 10000娃娃纳入仓库，10001金额退还可用账户，10002一元兑换金额回退（兑换按钮），10003二元兑换金额回退（超级兑换按钮），10004兑换扭蛋币（推荐按钮）
         */
        public int exchangeButton;
        /**
         * 0：全额转蛋，1：半额转蛋
         */
        public int imgShowIndex;
        /**
         * 用户额外贡献值
         */
        public String extraComStr;
        /**
         * 兑换娃娃图标
         */
        public String excDollIcon;
        /**
         * excDollName has accessors below but no doc comment of its own.
         */
        public String excDollName;
        /**
         * 用户是否选择此方案（客户端使用字段）
         */
        public boolean selected;
        /**
         * 兑换方案类型
         * 0：planType=100，1：planType=200，2：planType=300，3：惊喜免单，4：用户自拍
         */
        public String planType;
        /**
         * 兑换娃娃id
         */
        public String excDollId;
        public int storageStatus; // 仓内状态，0 未进入仓内或者刚进入仓内  1 已经提交订单
        public long sendTime; // 仓内时间
        /**
         * Bean has its own settingId, separate from ExchangePlan's. Nothing here copies one into
         * the other.
         */
        public int settingId;
        /**
         * isSelectedScheme is separate from selected and has no accessor, so the two flags can
         * hold different values.
         */
        public boolean isSelectedScheme;

        /**
         * The getters and setters read and write the same public fields that direct access uses.
         */
        public int getImgShowIndex() {
            return imgShowIndex;
        }

        public void setImgShowIndex(int imgShowIndex) {
            this.imgShowIndex = imgShowIndex;
        }

        public String getExcDollIcon() {
            return excDollIcon;
        }

        public void setExcDollIcon(String excDollIcon) {
            this.excDollIcon = excDollIcon;
        }

        public String getExcDollName() {
            return excDollName;
        }

        public void setExcDollName(String excDollName) {
            this.excDollName = excDollName;
        }

        public String getExcDollId() {
            return excDollId;
        }

        public void setExcDollId(String excDollId) {
            this.excDollId = excDollId;
        }

        public int getPlanId() {
            return planId;
        }

        public void setPlanId(int planId) {
            this.planId = planId;
        }

        /**
         * Reads selected. Setting it to true on one bean does not clear the flag on the other
         * beans in plans.
         */
        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public String getExtraComStr() {
            return extraComStr;
        }

        public void setExtraComStr(String extraComStr) {
            this.extraComStr = extraComStr;
        }
    }
}
