/*
 * Bundles a coupon count and list, combination limits for catch, give and activity dolls, express
 * configuration entries and purchase items into one Serializable holder.
 */
package com.talrera.bean.other;

import com.talrera.bean.chekdolls.ExpressEntity;

import java.io.Serializable;
import java.util.List;

public class Express implements Serializable {

    public int couponCount;
    public List<CouponInfoV2> couponList;
    public int maxCatchDollNum;//抓取类娃娃允许组合的数量
    public int maxGiveDollNum;//赠送类娃娃允许组合的数量
    public int maxActivityDollNum;
    public List<ExpressEntity> expressConfList;

    public UserDollsEntity.PurchaseItems purchaseItems;

}
