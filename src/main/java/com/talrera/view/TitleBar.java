package com.talrera.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

/**
 * Title bar of the older screens: an AutoToolbar whose background color can be given as a string.
 */
public class TitleBar extends AutoToolbar {
    public TitleBar(Context context) {
        super(context);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** A color such as "#00ffffff". */
    public void setBackgroundColor(String color) {
        setBackgroundColor(Color.parseColor(color));
    }
}
