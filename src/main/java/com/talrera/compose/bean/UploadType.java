package com.talrera.compose.bean;

/**
 * What ComposeManager.upload sends: the file, the upload service (url + servlet), the file
 * suffix, the storage space, and optionally the key to store it under.
 */
public class UploadType {
    public final String key;
    public final String url;
    public final String servlet;
    public final String suffix;
    public final String space;
    public final String filePath;

    public UploadType(String url, String servlet, String suffix, String space, String filePath) {
        this(null, url, servlet, suffix, space, filePath);
    }

    public UploadType(String key, String url, String servlet, String suffix, String space, String filePath) {
        this.key = key;
        this.url = url;
        this.servlet = servlet;
        this.suffix = suffix;
        this.space = space;
        this.filePath = filePath;
    }
}
