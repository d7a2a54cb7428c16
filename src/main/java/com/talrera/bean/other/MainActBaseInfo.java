/*
 * Serializable holder for coupon lists, several ActInfo lists, purchase entities, a
 * RegisterPackage and two int values, with no behavior beyond accessors. Members are reached in
 * two ways. Some are public fields; inviteReward, couponSend, showActivityList and regression have
 * no accessors at all. Others are private and usable only through their getters and setters.
 */
package com.talrera.bean.other;

import com.talrera.bean.PurchaseEntity;
import com.talrera.bean.im.RegisterPackage;

import java.io.Serializable;
import java.util.List;

public class MainActBaseInfo implements Serializable {
    /**
     * 和活动页一起拉取
     */
    public List<ExpireCoupon> inviteReward;
    /**
     * 是否有会员折扣推荐
     * 0 无讨价还价，1有讨价还价
     */
    public int hasnew;
    /**
     * coupon is public and also has getCoupon and setCoupon, so both routes read and write the
     * same field; hasnew, activity and share work the same way.
     */
    public ExpireCoupon coupon;
    public List<ExpireCoupon> couponSend;
    public List<ActInfo> activity;
    public List<ActInfo> share;
    public List<ActInfo> showActivityList;
    /**
     * 回归用户礼包
     */
    public RegisterPackage regression;

    /**
     * Kept fixed so that serialized instances still deserialize after compatible field changes;
     * changing the value makes previously stored instances fail to load.
     */
    private static final long serialVersionUID = 4232182839570734333L;

    private int unRevTask;

    public List<ActInfo> getActivity() {
        return activity;
    }

    /**
     * chargeWindow, purchaseItems, sendBusinessCoupon and unRevTask are private. Outside code
     * reaches them only through accessors. Because the class is Serializable, renaming them still
     * changes the serialized form.
     */
    private List<ActInfo> chargeWindow;

    public List<ActInfo> getChargeWindow() {
        return chargeWindow;
    }

    private List<PurchaseEntity> purchaseItems;

    /** 领取新手奖励之后赠送的券*/
    private List<ExpireCoupon> sendBusinessCoupon;

    public ExpireCoupon getCoupon() {
        return coupon;
    }

    public int getHasnew() {
        return hasnew;
    }

    public List<PurchaseEntity> getPurchaseItems() {
        return purchaseItems;
    }

    public List<ExpireCoupon> getSendBusinessCoupon() {
        return sendBusinessCoupon;
    }

    public List<ActInfo> getShare() {
        return share;
    }

    public int getUnRevTask() {
        return unRevTask;
    }

    public void setActivity(List<ActInfo> activity) {
        this.activity = activity;
    }

    public void setChargeWindow(List<ActInfo> chargeWindow) {
        this.chargeWindow = chargeWindow;
    }

    public void setCoupon(ExpireCoupon coupon) {
        this.coupon = coupon;
    }

    public void setHasnew(int hasnew) {
        this.hasnew = hasnew;
    }

    public void setPurchaseItems(List<PurchaseEntity> purchaseItems) {
        this.purchaseItems = purchaseItems;
    }

    public void setSendBusinessCoupon(List<ExpireCoupon> sendBusinessCoupon) {
        this.sendBusinessCoupon = sendBusinessCoupon;
    }

    public void setShare(List<ActInfo> share) {
        this.share = share;
    }

    public void setUnRevTask(int unRevTask) {
        this.unRevTask = unRevTask;
    }
}
