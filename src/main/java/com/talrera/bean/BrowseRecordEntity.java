/*
 * Stores one browsed doll as a LitePal row: extending LitePalSupport gives it save and delete,
 * with each field mapped to a column. userId has a setter but no getter in this class. time is a
 * long while saveDate is a string, and nothing here keeps the two in step.
 */
package com.talrera.bean;

import org.litepal.crud.LitePalSupport;

public class BrowseRecordEntity extends LitePalSupport {
    private String userId;
    private String dollId;
    private String dollName;
    private String icon;
    private String amount;
    private String isFree;
    private String price;
    /**
     * original_price is an int, unlike the string price and amount, so its unset value is 0 where
     * an unset price is null.
     */
    private int original_price;
    private long time;
    private String saveDate;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getDollId() {
        return dollId;
    }

    public void setDollId(String dollId) {
        this.dollId = dollId;
    }

    public String getDollName() {
        return dollName;
    }

    public void setDollName(String dollName) {
        this.dollName = dollName;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getIsFree() {
        return isFree;
    }

    public void setIsFree(String isFree) {
        this.isFree = isFree;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getOriginal_price() {
        return original_price;
    }

    public void setOriginal_price(int original_price) {
        this.original_price = original_price;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getSaveDate() {
        return saveDate;
    }

    public void setSaveDate(String saveDate) {
        this.saveDate = saveDate;
    }
}
