/*
 * ImageSpan that reserves extra width after its drawable and draws it centered on the text's
 * vertical middle.
 */
package com.talrera.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import androidx.annotation.NonNull;

/**
 * An image span centered on the text line, followed by a gap of the given width.
 */
public class CenterSpaceImageSpan extends ImageSpan {
    private final int space;

    public CenterSpaceImageSpan(Drawable drawable, int verticalAlignment, int space) {
        super(drawable, verticalAlignment);
        this.space = space;
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // Adding space to the reported width makes the following text start that many pixels after
        // the image, and draw leaves the gap empty.
        return super.getSize(paint, text, start, end, fm) + space;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        Drawable d = getDrawable();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // The ascent is negative, so y plus the averaged ascent and descent is the text middle.
        // Example: y=40, ascent=-30, descent=8 gives 29, and a 20-px image is drawn from 19.
        int transY = y + (fm.descent + fm.ascent) / 2 - d.getBounds().height() / 2;
        canvas.save();
        canvas.translate(x, transY);
        d.draw(canvas);
        canvas.restore();
    }
}
