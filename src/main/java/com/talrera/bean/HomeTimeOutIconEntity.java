/*
 * Describes one timed home icon: product, position, frequency, images, price, the Ali and WeiXin
 * images and a long leftTime. Fields are public with getters. lastTime alone also has a setter, so
 * it is the one value this class lets callers change through an accessor.
 */
package com.talrera.bean;

import java.io.Serializable;

public class HomeTimeOutIconEntity implements Serializable {
    public String productId;
    public String position;
    public String frequency;
    public String lastTime;
    public String images;
    public String price;
    public int zfbAward;
    public String aliImage;
    public String smallImageAli;
    public String smallImageWeiXin;
    public long leftTime;

    public String getProductId() {
        return productId;
    }

    public String getPosition() {
        return position;
    }

    public String getFrequency() {
        return frequency;
    }

    public String getLastTime() {
        return lastTime;
    }

    public void setLastTime(String lastTime) {
        this.lastTime = lastTime;
    }

    public String getImages() {
        return images;
    }
}
