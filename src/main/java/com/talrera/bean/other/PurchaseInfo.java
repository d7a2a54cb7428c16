/*
 * Serializable purchase option with public price, product and award fields, plus a private
 * selected flag reached only through isSelected and setSelected.
 */
package com.talrera.bean.other;

import java.io.Serializable;

public class PurchaseInfo implements Serializable {
    public String desc;
    public String productId;
    public String rmb;
    public String original;
    public int totalAmount;
    /**
     * 1 显示支付宝赠送大图标
     */
    public int zfbAward;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    private boolean selected;


}
