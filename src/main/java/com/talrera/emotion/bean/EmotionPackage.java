/*
 * Mutable holder that describes one emotion package and carries its emotions; every field has a
 * setter, and all except id can be read back.
 */
package com.talrera.emotion.bean;

import com.talrera.emotion.EmotionManager.EmotionType;

import java.util.List;

public class EmotionPackage {
    private String id;
    private String name;
    private String icon;
    private String from;
    private String url;
    /**
     * Picks how each Emotion is found: for "drawable" packages its id is a drawable index, and
     * otherwise its path names a file.
     */
    private EmotionType type;
    private List<Emotion> emos;

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public EmotionType getType() {
        return type;
    }

    public void setType(EmotionType type) {
        this.type = type;
    }

    public List<Emotion> getEmos() {
        return emos;
    }

    /**
     * The setter stores the list it is given, so changes made through the caller's list also show
     * through getEmos.
     */
    public void setEmos(List<Emotion> emos) {
        this.emos = emos;
    }
}
