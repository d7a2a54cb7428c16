/*
 * Serializable entry bean in which url, pic and text are public, while icon, textColor, show and
 * redDot are private with accessors. icon holds a drawable resource id and textColor a color int.
 * getTextColor resolves an unset color through App.mContext, so that context must exist when it is
 * called. Equality and hashing look only at text, url and pic.
 */
package com.talrera.bean.other;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

import com.fenrorel.agentclient.R;
import com.talrera.module.app.App;

import java.io.Serializable;
import java.util.Objects;

public class MyServer implements Serializable {
    private static final long serialVersionUID = -938440077085870931L;
    public String url;

    public String pic;

    @DrawableRes
    private int icon;

    public String text;

    @ColorInt
    private int textColor;

    private boolean show;
    /***
     *  <p>1，小红点</p>
     */
    private int redDot;


    @DrawableRes
    public int getIcon() {
        return icon;
    }

    /***
     *  <p>1，小红点</p>
     */
    public int getRedDot() {
        return redDot;
    }

    public String getText() {
        return text;
    }

    /**
     * An unset color (0) falls back to the value of R.color.c0; any nonzero value is returned as
     * stored.
     */
    @ColorInt
    public int getTextColor() {
        return textColor == 0 ? ContextCompat.getColor(App.mContext, R.color.c0) : textColor;
    }

    public boolean isShow() {
        return show;
    }

    public void setIcon(@DrawableRes int icon) {
        this.icon = icon;
    }

    public void setRedDot(int redDot) {
        this.redDot = redDot;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTextColor(@ColorInt int textColor) {
        this.textColor = textColor;
    }


    /**
     * icon, textColor, show and redDot are ignored, so two entries that differ only in those
     * compare equal. The getClass check means a subclass instance is never equal to a plain
     * MyServer. Objects.equals treats two null fields as equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        MyServer myServer = (MyServer) o;
        return Objects.equals(text, myServer.text) &&
                Objects.equals(url, myServer.url) &&
                Objects.equals(pic, myServer.pic);
    }

    /**
     * Hashes the same three fields that equals compares, which keeps the two consistent in
     * hash-based collections; a field added to one must be added to the other.
     */
    @Override
    public int hashCode() {
        return Objects.hash(text, url, pic);
    }
}
