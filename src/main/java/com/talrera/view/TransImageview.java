/*
 * Fits a drawable to the view's width through an image matrix. Setting the drawable, setting the
 * gravity and a size change all end in updateMatrix, which rebuilds the scale and the vertical
 * offset from the current state.
 */
package com.talrera.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Banner image scaled to the view's width and placed at the top, center or bottom by gravity; the
 * part that does not fit is cut off.
 */
public class TransImageview extends AppCompatImageView {
    private int gravity = Gravity.CENTER;

    public TransImageview(Context context) {
        this(context, null);
    }

    public TransImageview(Context context, AttributeSet attrs) {
        super(context, attrs);
        // MATRIX is needed for setImageMatrix to take effect; with any other scale type the matrix
        // built in updateMatrix would be ignored.
        setScaleType(ScaleType.MATRIX);
    }

    /**
     * Use this instead of setImageDrawable, which does not rebuild the matrix for the new picture.
     */
    public void setMyDrawable(Drawable drawable) {
        setImageDrawable(drawable);
        updateMatrix();
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
        updateMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateMatrix();
    }

    private void updateMatrix() {
        Drawable d = getDrawable();
        // There is nothing to fit until a drawable is set and the view has been laid out;
        // drawables without an intrinsic size report -1.
        if (d == null || getWidth() == 0 || d.getIntrinsicWidth() <= 0) return;
        float scale = (float) getWidth() / d.getIntrinsicWidth();
        float extra = getHeight() - d.getIntrinsicHeight() * scale;
        int vertical = gravity & Gravity.VERTICAL_GRAVITY_MASK;
        // Example: a 1080x400 view with a 540x300 drawable gives scale 2 and extra -200, so BOTTOM
        // shifts up 200, TOP keeps 0 and any other gravity shifts up 100; horizontal gravity bits
        // are ignored.
        float dy = vertical == Gravity.BOTTOM ? extra : vertical == Gravity.TOP ? 0 : extra / 2;
        Matrix m = new Matrix();
        m.setScale(scale, scale);
        m.postTranslate(0, dy);
        setImageMatrix(m);
    }
}
