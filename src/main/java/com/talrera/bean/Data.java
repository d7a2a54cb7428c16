/*
 * Holds one signed-in user's profile and switch values as public fields, plus a few accessors.
 * Data and its nested SwitchData are both Serializable, so the whole object, switches included,
 * can pass through Java serialization. SwitchData must be Serializable for that, because a
 * non-serializable, non-transient field would make writing a Data fail.
 */
package com.talrera.bean;

import java.io.Serializable;

public class Data implements Serializable {
    /**
     * userId and user_id are separate fields, as are sessionId and sid; getuserId returns only
     * userId.
     */
    public String userId;
    public String user_id;
    public String sessionId;
    public String sid;
    public String token;
    public String nick;
    public String avatar;
    public String phone;
    public String amount;
    public long vip_expiry_time;
    public int realVip;
    public boolean newUser;
    public boolean hasKefu;
    public String index;
    public String home_switch;
    public boolean useNewStream;
    public int yearEndDate;
    public String downFrom;
    public String businessId;
    public String businessName;
    public String businessLogo;
    public String bindingReward;
    public int sanxingIntegralSwitch;
    public int shrink;
    /**
     * This defaultSelectedPayType is distinct from the field of the same name in SwitchData, and
     * each holds its own value.
     */
    public int defaultSelectedPayType;
    /**
     * Starts as an empty SwitchData, so switchData reads non-null until something assigns null.
     */
    public SwitchData switchData = new SwitchData();

    public String getuserId() {
        return userId;
    }

    public String getSid() {
        return sid;
    }

    public String getToken() {
        return token;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getBusinessId() {
        return businessId;
    }

    public String getBindingReward() {
        return bindingReward;
    }

    public int getSanxingIntegralSwitch() {
        return sanxingIntegralSwitch;
    }

    public static class SwitchData implements Serializable {
        public int wechatPay;
        public int zfbType;
        public boolean discountsPay;
        public boolean userAppLock;
        public boolean showBox;
        public boolean youngPop;
        public boolean needHideNickSwitch;
        public boolean customerService;
        public int firstPopFoldWechat;
        public int popFoldWechat;
        public int defaultSelectedPayType;
        public String payAppId;
        public String mchId;
        public String guaranteedWinTipText;
        public String guaranteedWinAlias;
        public String guaranteedWinRuleDesc;
        public String clawGrabAlias;
        public int consecutiveCount;
        public int keepTipNum;
        public int gameRecordShowNum;
        public String sensitiveWordVersion;
        public String addressVersion;
    }
}
