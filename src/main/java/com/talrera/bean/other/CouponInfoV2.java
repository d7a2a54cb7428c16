/*
 * Carries a coupon record id; Serializable for Java serialization.
 */
package com.talrera.bean.other;

import java.io.Serializable;

public class CouponInfoV2 implements Serializable {
    public String couponRecordId;
}
