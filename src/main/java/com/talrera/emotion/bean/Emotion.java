package com.talrera.emotion.bean;

/**
 * One emotion of a package. id is the drawable index for "drawable" packages, path the file
 * otherwise.
 */
public class Emotion {
    private int id;
    private String name;
    private String faceName;
    private String des;
    private String path;
    private String url;

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFaceName() {
        return faceName;
    }

    public void setFaceName(String faceName) {
        this.faceName = faceName;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
