package com.talrera.compose.bean;

/**
 * Share result posted on EventBus: code 1 shared, 2 cancelled, 3 failed, 4/5 error.
 */
public class ShareRespond {
    public int code;
    public String sharePlatform;
    public String msg;

    public ShareRespond(int code, String sharePlatform, String msg) {
        this.code = code;
        this.sharePlatform = sharePlatform;
        this.msg = msg;
    }
}
