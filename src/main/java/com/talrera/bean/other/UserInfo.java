/*
 * Serializable holder of a balance and a VIP expiry time whose accessor names differ from its
 * fields. getAmount and setAmount wrap coin, and get/setVip_expiry_time wrap vipExpiryTime.
 */
package com.talrera.bean.other;

import java.io.Serializable;

public class UserInfo implements Serializable {

    private static final long serialVersionUID = 2787012429348827777L;

    private int coin;//余额

    private long vipExpiryTime;//vip到期时间(毫秒)：0为不支持vip功能，-1为非vip

    public int getAmount() {
        return coin;
    }

    public long getVip_expiry_time() {
        return vipExpiryTime;
    }

    public void setAmount(int amount) {
        this.coin = amount;
    }

    public void setVip_expiry_time(long vip_expiry_time) {
        this.vipExpiryTime = vip_expiry_time;
    }
}
