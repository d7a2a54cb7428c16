package com.talrera.compose.bean;

/**
 * WeChat/Alipay pay configuration of the server (DollService.reqWechatConfig).
 */
public class PayConfigInfo {
    public int popFoldWechat;
    public int firstPopFoldWechat;
    public String miniAppId;
    public int wechatType;
    public int shrink;
    public int zfbType;
    public String mchId;
}
