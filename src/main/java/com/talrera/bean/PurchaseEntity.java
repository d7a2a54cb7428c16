/*
 * Describes one purchasable product: private values such as productId, chargeType, amount and the
 * double rmb sit behind getters, while icon, rewards, pop-up text and selectDoll are public
 * fields. Being Serializable, it carries every non-transient field when serialized.
 */
package com.talrera.bean;

import java.io.Serializable;
import java.util.List;

public class PurchaseEntity implements Serializable {
    private String productId;
    private int chargeType;
    private int amount;
    private double rmb;
    private String desc;
    private String buyTag;
    private String picture;
    private boolean selected;
    public String icon;
    public int zfbAward;
    public int defaultPayType;
    public int cardReward;
    public int getTimes;
    public int totalAmount;
    public String popTitle;
    public String popImg;
    public String popDesc;
    public List<String> selectDoll;

    public String getProductId() {
        return productId;
    }

    public int getChargeType() {
        return chargeType;
    }

    public int getAmount() {
        return amount;
    }

    public double getRmb() {
        return rmb;
    }

    public String getDesc() {
        return desc;
    }

    public String getBuyTag() {
        return buyTag;
    }

    public String getPicture() {
        return picture;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * selected is the only private field with a setter, so selection is the one private state
     * callers change here.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
