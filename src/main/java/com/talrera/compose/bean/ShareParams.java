/*
 * Bundles share content: texts, a link, images given as a url, a path, bytes or a bitmap, a video
 * url and a flag.
 */
package com.talrera.compose.bean;

import android.graphics.Bitmap;

/**
 * What ComposeManager.share sends. shareType is "wx", "qq" or "sina"; flag 1 shares to the WeChat
 * timeline instead of a chat.
 */
public class ShareParams {
    /**
     * shareType and bitmap are public fields; all other values go through getters and setters.
     */
    public String shareType;
    /**
     * Set directly, since it has no setter; Bitmap is not Serializable, so it lives only in
     * memory.
     */
    public Bitmap bitmap;
    private String title;
    private String text;
    private String siteUrl;
    private String imageUrl;
    private String imagePath;
    private byte[] imageData;
    private String videoUrl;
    /**
     * Stays 0 when unset.
     */
    private int flag;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getSiteUrl() {
        return siteUrl;
    }

    public void setSiteUrl(String siteUrl) {
        this.siteUrl = siteUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public byte[] getImageData() {
        return imageData;
    }

    /**
     * Stores the caller's array, not a copy, so later edits to that array change what is shared.
     */
    public void setImageData(byte[] imageData) {
        this.imageData = imageData;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }
}
