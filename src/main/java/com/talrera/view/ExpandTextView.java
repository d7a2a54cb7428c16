/*
 * FrameLayout that wraps a single AppCompatTextView created in code and switches its line limit
 * between two and unlimited. setText and getTextView give callers access to that inner view.
 */
package com.talrera.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Announcement text that shows two lines, ellipsized, until expanded to its full length.
 */
public class ExpandTextView extends FrameLayout {
    private static final int RETRACTED_LINES = 2;
    private final AppCompatTextView textView;

    public ExpandTextView(Context context) {
        this(context, null);
    }

    public ExpandTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textView = new AppCompatTextView(context);
        // The end ellipsis only shows while the line cap applies, and expand lifts the cap so the
        // full text is laid out.
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setMaxLines(RETRACTED_LINES);
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public AppCompatTextView getTextView() {
        return textView;
    }

    public void setText(CharSequence text) {
        textView.setText(text);
    }

    /**
     * Integer.MAX_VALUE acts as no limit, and retract restores the two-line cap.
     */
    public void expand() {
        textView.setMaxLines(Integer.MAX_VALUE);
    }

    public void retract() {
        textView.setMaxLines(RETRACTED_LINES);
    }
}
