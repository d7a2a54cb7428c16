package com.talrera.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The scrolling announcement line of the shop and order screens.
 */
public class AnnounceView extends MarqueeText {
    public AnnounceView(Context context) {
        super(context);
    }

    public AnnounceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
