package com.talrera.bean.other;

import com.talrera.bean.BaseBean;

/**
 * Extends BaseBean, so it also carries whatever that base class declares.
 */
public class QRCodeBaseInfo extends BaseBean {
    public String invitePicture; // 邀请码海报地址
    public String inviteCode; // 邀请码
    public String inviteURL; // 邀请App下载地址和邀请码参数
    public int isShowInvite; // 是否有进入条件展示邀请码，0: 隐藏邀请码  1: 展示邀请码

}
