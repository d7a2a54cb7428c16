/*
 * Share request of a web page: title, content, link, picture, a target list, a picture flag, a
 * video address and an optional bitmap.
 */
package com.talrera.bean.main;

import android.graphics.Bitmap;

import java.util.ArrayList;

public class WebShareParam {
    private String title;
    private String content;
    private String linkurl;
    /**
     * picurl has a getter but no setter in this class.
     */
    private String picurl;
    private ArrayList<String> sharelist;
    /**
     * isPic is a String, not a boolean, so compare it by value.
     */
    public String isPic;
    public String videoUrl;
    /**
     * transient keeps the bitmap out of Java serialization and out of any serializer that honours
     * the modifier.
     */
    public transient Bitmap btp;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getLinkurl() {
        return linkurl;
    }

    public void setLinkurl(String linkurl) {
        this.linkurl = linkurl;
    }

    public String getPicurl() {
        return picurl;
    }

    public ArrayList<String> getSharelist() {
        return sharelist;
    }

    /**
     * Stores the caller's list itself, so later changes to that list show here.
     */
    public void setSharelist(ArrayList<String> sharelist) {
        this.sharelist = sharelist;
    }
}
