/*
 * Holds a third-party account's ids, access token, nick, avatar and location fields.
 */
package com.talrera.compose.bean;

/**
 * Profile of a third-party (WeChat, Douyin) account.
 */
public class ThirdPartyUser {
    private String openId;
    private String unionId;
    private String accessToken;
    private String nick;
    private String avatar;
    /**
     * sex, country, province and city have getters only; nothing in this class writes them, so
     * they read as 0 or null unless filled by other means.
     */
    private int sex;
    private String country;
    private String province;
    private String city;

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getUnionId() {
        return unionId;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getSex() {
        return sex;
    }

    public String getCountry() {
        return country;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }
}
