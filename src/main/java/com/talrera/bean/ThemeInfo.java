/*
 * Keeps one process-wide theme description. It is loaded lazily as a JSON string from the default
 * MMKV store under the key theme_info and replaced by requestTheme when a fetch succeeds.
 * getInstance parses the stored JSON with fastjson only while the cached instance is null, so once
 * set it keeps returning the same object. With nothing stored it returns null, and later calls
 * read storage again. requestTheme writes the fetched data both to the cache and back to storage,
 * so the next process start sees it.
 */
package com.talrera.bean;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.talrera.compose.bean.BaseEntity;
import com.talrera.module.app.App;
import com.talrera.net.DollService;
import com.talrera.net.Tcallback;
import com.tencent.mmkv.MMKV;

import java.io.Serializable;

public class ThemeInfo implements Serializable {
    private String animation;
    private String avatarIcon;
    private String bkColor;
    private String name;
    private int speed;
    private int themeId;

    public String getAnimation() {
        return animation;
    }

    public void setAnimation(String animation) {
        this.animation = animation;
    }

    public String getAvatarIcon() {
        return avatarIcon;
    }

    public void setAvatarIcon(String avatarIcon) {
        this.avatarIcon = avatarIcon;
    }

    public String getBkColor() {
        return bkColor;
    }

    public void setBkColor(String bkColor) {
        this.bkColor = bkColor;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSpeed() {
        return speed;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public int getThemeId() {
        return themeId;
    }

    public void setThemeId(int themeId) {
        this.themeId = themeId;
    }

    /**
     * Excluded from JSON output so toJSONString does not write a theme property that points back
     * at this same object.
     */
    @JSONField(serialize = false)
    public ThemeInfo getTheme() {
        return this;
    }

    public static ThemeInfo getInstance() {
        synchronized (ThemeInfo.class){
            if (mThemeInfo==null){
                String themeInfo = MMKV.defaultMMKV().decodeString("theme_info", "");
                if (!TextUtils.isEmpty(themeInfo)){
                    mThemeInfo = JSON.parseObject(themeInfo,ThemeInfo.class);
                }
            }
        }
        return mThemeInfo;
    }


    private static ThemeInfo mThemeInfo;

    private ThemeInfo(){
    }

    public static void requestTheme() {
        App.retrofit.create(DollService.class).requestTheme().enqueue(new Tcallback<BaseEntity<ThemeInfo>>() {
            @Override
            public void onCallback(BaseEntity<ThemeInfo> entity, int position) {
                // Only a position above zero is treated as success; the data is then cached and
                // saved under the same key that getInstance reads.
                if (position>0){
                    mThemeInfo = entity.data;
                    MMKV.defaultMMKV().encode("theme_info",JSON.toJSONString(mThemeInfo));
                }
            }
        }.acceptNullData(true));
    }
}
