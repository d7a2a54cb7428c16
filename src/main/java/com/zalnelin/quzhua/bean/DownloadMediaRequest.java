package com.zalnelin.quzhua.bean;

/**
 * A page's request to download a media file and save it to the album; source is its address.
 */
public class DownloadMediaRequest {
    public String source;
}
