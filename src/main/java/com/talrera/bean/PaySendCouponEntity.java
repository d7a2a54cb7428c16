/*
 * Carries one read-only image string; nothing here sets it.
 */
package com.talrera.bean;

public class PaySendCouponEntity {
    private String image;

    public String getImage() {
        return image;
    }
}
