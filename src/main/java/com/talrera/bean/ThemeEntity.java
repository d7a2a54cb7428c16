/*
 * Holds one theme's download URLs, name, id and color settings, and passes them between Android
 * components as a Parcelable. The three color getters return a fixed hex color when the stored
 * value is null or empty. The fields keep the raw value, so parceling writes and restores exactly
 * what was set. The Parcel constructor reads fields in the same order writeToParcel writes them,
 * and CREATOR sends unparceling through that constructor.
 */
package com.talrera.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class ThemeEntity implements Parcelable {
    private String androidThemeUrl;
    private String fontColorConf;
    private int id;
    private String iosThemeUrl;
    private String name;
    private String selectColor;
    private String unselectColor;
    private String version_android;

    /**
     * Returns the stored select color, or the fixed fallback when it is null or empty; for
     * example, a value set to an empty string still gives the fallback color.
     */
    public String getSelectColor() {
        if (TextUtils.isEmpty(selectColor)){
            return "#FF9F00";
        }
        return selectColor;
    }

    public void setSelectColor(String selectColor) {
        this.selectColor = selectColor;
    }

    public String getUnselectColor() {
        if (TextUtils.isEmpty(unselectColor)){
            return "#686868";
        }
        return unselectColor;
    }

    public void setUnselectColor(String unselectColor) {
        this.unselectColor = unselectColor;
    }

    /**
     * Declared after the color accessors but parceled last, after version_android; its getter
     * falls back to a fixed color in the same way as the other two colors.
     */
    private String themeBgColor;

    public static final Creator<ThemeEntity> CREATOR = new Creator<ThemeEntity>() {
        @Override
        public ThemeEntity createFromParcel(Parcel in) {
            return new ThemeEntity(in);
        }

        @Override
        public ThemeEntity[] newArray(int size) {
            return new ThemeEntity[size];
        }
    };

    public String getThemeBgColor() {
        if (TextUtils.isEmpty(themeBgColor)){
            return "#FFFFFF";
        }
        return themeBgColor;
    }

    public void setThemeBgColor(String themeBgColor) {
        this.themeBgColor = themeBgColor;
    }

    /**
     * Reads values in exactly the order writeToParcel writes them. Adding or moving a field in one
     * place but not the other shifts every later value, for example id would be read from a string
     * slot.
     */
    protected ThemeEntity(Parcel in) {
        androidThemeUrl = in.readString();
        fontColorConf = in.readString();
        id = in.readInt();
        iosThemeUrl = in.readString();
        name = in.readString();
        selectColor = in.readString();
        unselectColor = in.readString();
        version_android = in.readString();
        themeBgColor = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(androidThemeUrl);
        dest.writeString(fontColorConf);
        dest.writeInt(id);
        dest.writeString(iosThemeUrl);
        dest.writeString(name);
        dest.writeString(selectColor);
        dest.writeString(unselectColor);
        dest.writeString(version_android);
        dest.writeString(themeBgColor);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getAndroidThemeUrl() {
        return androidThemeUrl;
    }

    public void setAndroidThemeUrl(String androidThemeUrl) {
        this.androidThemeUrl = androidThemeUrl;
    }

    public String getFontColorConf() {
        return fontColorConf;
    }

    public void setFontColorConf(String fontColorConf) {
        this.fontColorConf = fontColorConf;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getIosThemeUrl() {
        return iosThemeUrl;
    }

    public void setIosThemeUrl(String iosThemeUrl) {
        this.iosThemeUrl = iosThemeUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getVersion_android() {
        return version_android;
    }

    public void setVersion_android(String version_android) {
        this.version_android = version_android;
    }

    public ThemeEntity() {
    }
}
