/*
 * Holds a bar's icon and source, which can be set but not read back here.
 */
package com.talrera.emotion.bean;

public class EmotionBar {
    private String emotionIcon;
    private String from;

    public void setEmotionIcon(String emotionIcon) {
        this.emotionIcon = emotionIcon;
    }

    public void setFrom(String from) {
        this.from = from;
    }
}
