package com.talrera.bean.other;

import java.io.Serializable;

/**
 * 即将过期优惠券
 */
public class ExpireCoupon implements Serializable {
    /**
     * Changing this value breaks deserialization of stored instances.
     */
    private static final long serialVersionUID = 981758822185750405L;
    /**
     * id is a long while couponId is an int; they are separate identifiers.
     */
    public long id;

    /**
     * business logo
     */
    private String businessLogo;
    /**
     * business name
     */
    private String businessName;
    /**
     * condition
     */
    public int condition;
    /**
     * coupon id
     */
    public int couponId;
    /**
     * end
     */
    public long end;
    /**
     * extra
     */
    public int extra;
    /**
     * name
     */
    public String name;
    /**
     * type
     */
    public String type;
    /**
     * Public with no accessor and no value checks here.
     */
    public String inviteCoin;//如果是这个标记，则那一列显示nextGoldCoin的金币数
    /**
     * 获取business logo
     *
     * @return
     */
    public String getBusinessLogo() {
        return businessLogo;
    }

    /**
     * 获取business name
     *
     * @return
     */
    public String getBusinessName() {
        return businessName;
    }

    /**
     * 获取condition
     *
     * @return
     */
    public int getCondition() {
        return condition;
    }

    /**
     * 获取coupon id
     *
     * @return
     */
    public int getCoupon_id() {
        // Exposed as coupon_id through its accessors, though the field is couponId. Public fields
        // such as condition and end can also be written directly, bypassing the setters.
        return couponId;
    }

    /**
     * 获取end
     *
     * @return
     */
    public long getEnd() {
        return end;
    }

    /**
     * 获取extra
     *
     * @return
     */
    public int getExtra() {
        return extra;
    }

    /**
     * 获取id
     *
     * @return
     */
    public long getId() {
        return id;
    }

    /**
     * 获取name
     *
     * @return
     */
    public String getName() {
        return name;
    }

    /**
     * 获取type
     *
     * @return
     */
    public String getType() {
        return type;
    }

    /**
     * 设置business logo
     *
     * @param businessLogo
     */
    public void setBusinessLogo(String businessLogo) {
        this.businessLogo = businessLogo;
    }

    /**
     * 设置business name
     *
     * @param businessName
     */
    public void setBusinessName(String businessName) {
        this.businessName = businessName;
    }

    /**
     * 设置condition
     *
     * @param condition
     */
    public void setCondition(int condition) {
        this.condition = condition;
    }

    /**
     * 设置coupon id
     *
     * @param coupon_id
     */
    public void setCoupon_id(int coupon_id) {
        this.couponId = coupon_id;
    }

    /**
     * 设置结束时间
     *
     * @param end
     */
    public void setEnd(long end) {
        this.end = end;
    }


    /**
     * 设置extra
     *
     * @param extra
     */
    public void setExtra(int extra) {
        this.extra = extra;
    }

    /**
     * 设置id
     *
     * @param id
     */
    public void setId(long id) {
        this.id = id;
    }

    /**
     * 设置名称
     *
     * @param name
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * 设置类型
     *
     * @param type
     */
    public void setType(String type) {
        this.type = type;
    }
}
