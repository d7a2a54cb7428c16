/*
 * Holds fan group settings: a benefits int, an on/off switch value, a URL, a WeChat string and a
 * title. It has plain accessors, apart from title, which is a public field. The JSON key "switch"
 * is mapped onto the field switchX through Gson's SerializedName annotation.
 */
package com.talrera.bean.other;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 粉丝团
 */
public class FansGroupInfo implements Serializable {

    /**
     * Fixed version id that keeps serialized instances readable while the field layout stays
     * compatible.
     */
    private static final long serialVersionUID = -3583172697830490379L;
    /**
     * 福利
     */
    private int benefits;
    /**
     * switch
     */
    @SerializedName("switch")
    private int switchX;
    /**
     * url and wechat share one declaration but are independent fields with separate accessors.
     */
    private String url, wechat;
    /**
     * title is public and has no accessor.
     */
    public String title;

    /**
     * 获取福利
     *
     * @return
     */
    public int getBenefits() {
        return benefits;
    }

    /**
     * 获取开关
     *
     * @return
     */
    public int getSwitchX() {
        // Returns the value read from the JSON key "switch". That key is a Java keyword and can't
        // be a field name, so the field is called switchX.
        return switchX;
    }

    /**
     * 获取粉丝链接
     *
     * @return
     */
    public String getUrl() {
        return url;
    }

    /**
     * 获取微信
     *
     * @return
     */
    public String getWechat() {
        return wechat;
    }

    /**
     * 设置福利
     *
     * @param benefits
     */
    public void setBenefits(int benefits) {
        this.benefits = benefits;
    }

    /**
     * 设置开关
     *
     * @param switchX
     */
    public void setSwitchX(int switchX) {
        this.switchX = switchX;
    }

    /**
     * 设置粉丝链接
     *
     * @param url
     */
    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * 设置微信
     *
     * @param wechat
     */
    public void setWechat(String wechat) {
        this.wechat = wechat;
    }
}
