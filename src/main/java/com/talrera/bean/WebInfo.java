/*
 * Plain holder of app, device, session and page values, kept in public fields with no logic.
 */
package com.talrera.bean;

public class WebInfo {
    public String appName;
    public String downFrom;
    public String imei;
    public String platform;
    public String sessionId;
    public String version;
    public String userId;
    public int payMethod;
    public int newSeckill;
    public int headHeight;
}
