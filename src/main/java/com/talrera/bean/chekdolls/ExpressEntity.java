/*
 * Serializable shipping option for an order: carrier and region names, price, return settings, and
 * flags for default selection and awards. The values sit in public fields, with bean-style
 * accessors.
 */
package com.talrera.bean.chekdolls;

import java.io.Serializable;

public class ExpressEntity implements Serializable {
    /**
     * A fixed serialVersionUID keeps instances serialized earlier readable after compatible
     * changes to the class.
     */
    private static final long serialVersionUID = -4755349528878833582L;
    public String sendName;                         // 地区
    public String postName;                         // 名字，顺丰，圆通等等
    public float price;
    public String returnBet;
    public String returnPrice;
    public int appType;
    public int payType;
    public int postageId;                           // 物流id
    public int dollAmount;                          // 【选购的】娃娃数量
    public int isDefault;                           // 是否为默认
    public int returnType;

    /**
     * 是否是活动赠送
     */
    public int zfbAward;
    public int activityDollFree = 0;

    public int getAppType() {
        return appType;
    }

    public void setAppType(int appType) {
        this.appType = appType;
    }

    public int getDollAmount() {
        return dollAmount;
    }

    public void setDollAmount(int dollAmount) {
        this.dollAmount = dollAmount;
    }

    /**
     * Exposes postageId under the name id, so getId and setId read and change postageId.
     */
    public int getId() {
        return postageId;
    }

    public void setId(int id) {
        this.postageId = id;
    }

    public int getIsDefault() {
        return isDefault;
    }

    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public String getPostName() {
        return postName;
    }

    public void setPostName(String postName) {
        this.postName = postName;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public String getReturnBet() {
        return returnBet;
    }

    public void setReturnBet(String returnBet) {
        this.returnBet = returnBet;
    }

    public String getSendName() {
        return sendName;
    }

    public void setSendName(String sendName) {
        this.sendName = sendName;
    }

    /**
     * True only when payType is exactly 2; any other value, including the default 0, returns
     * false.
     */
    public boolean payByRmb() {
        return payType == 2;
    }
}
