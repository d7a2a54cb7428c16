package com.talrera.bean.other;

/**
 * isAnchor is a boolean, while the other two flags are ints.
 */
public class VerifyInfo {

    public boolean isAnchor; // 当前用户是否身份为主播，true:主播。 false用户
    public int rtcScene; // 房间模式 0: 竖屏中音质 1: 横屏高音质
    public int isFullScreen; // 是否是直播流 1 直播流 0 正常流
}
