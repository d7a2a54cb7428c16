package com.talrera.view;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A TextView showing a left text (e.g. a number, in its own size) followed by a right text (e.g. a
 * unit).
 */
public class ComposeTextView extends AppCompatTextView {
    private String leftText = "";
    private String rightText = "";
    private float leftTextSize;

    public ComposeTextView(Context context) {
        super(context);
    }

    public ComposeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public String getLeftText() {
        return leftText;
    }

    public void setLeftText(String text) {
        leftText = text == null ? "" : text;
        compose();
    }

    public String getRightText() {
        return rightText;
    }

    public void setRightText(String text) {
        rightText = text == null ? "" : text;
        compose();
    }

    public float getLeftTextSize() {
        return leftTextSize;
    }

    /** Size of the left text in pixels. */
    public void setLeftTextSize(float size) {
        leftTextSize = size;
        compose();
    }

    public void setLeftSize(float size) {
        setLeftTextSize(size);
    }

    /** A color such as "#FF3030"; empty keeps the current color. */
    public void setTextColor(String color) {
        if (!TextUtils.isEmpty(color)) setTextColor(Color.parseColor(color));
    }

    private void compose() {
        SpannableStringBuilder b = new SpannableStringBuilder(leftText);
        if (leftTextSize > 0) b.setSpan(new AbsoluteSizeSpan((int) leftTextSize), 0, leftText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        b.append(rightText);
        setText(b);
    }
}
