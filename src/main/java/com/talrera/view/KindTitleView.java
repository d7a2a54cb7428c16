package com.talrera.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * A tab title built from a layout: the layout's first TextView becomes the title. A layout without
 * one keeps the plain title view in front of it. index is the tab's position.
 */
public class KindTitleView extends HomePagerTitleView {

    public KindTitleView(Context context, int layoutId, int index) {
        super(context);
        View content = LayoutInflater.from(context).inflate(layoutId, this, false);
        TextView found = findText(content);
        if (found != null) {
            removeView(textView);
            textView = found;
        }
        addView(content, 0);
    }

    private static TextView findText(View view) {
        if (view instanceof TextView) return (TextView) view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
