/*
 * Holds one file path, with a getter and a setter.
 */
package com.talrera.emotion.bean;

public class EmotionFile {
    private String path;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
