package com.talrera.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A plain block whose shape background comes from the layout.
 */
public class ShapeView extends View {
    public ShapeView(Context context) {
        super(context);
    }

    public ShapeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
