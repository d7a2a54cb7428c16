/*
 * Describes one popup: text, image, target url, position and frequency, plus pop type and goods
 * fields; lastTime is its only settable field.
 */
package com.talrera.bean.other;

import java.io.Serializable;

/**
 * An activity popup of the main screen (MainActBaseInfo lists). lastTime is set locally, in
 * seconds, when the popup was last considered.
 */
public class ActInfo implements Serializable {
    private String id;
    private String title;
    private String subtitle;
    private String btnText;
    private String image;
    private String url;
    private String position;
    /**
     * frequency and lastTime are Strings, so any timing rule must parse them first.
     */
    private String frequency;
    private String lastTime;
    /**
     * popType, goodsType and amountPriceId are public and have no accessors.
     */
    public int popType;
    public String goodsType;
    public String amountPriceId;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getBtnText() {
        return btnText;
    }

    public String getImage() {
        return image;
    }

    public String getUrl() {
        return url;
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

    /**
     * The only setter, so lastTime is the one value local code updates on a loaded popup.
     */
    public void setLastTime(String lastTime) {
        this.lastTime = lastTime;
    }
}
