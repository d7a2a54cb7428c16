package com.talrera.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws pictures falling over the lobby, one frame every 16 ms while attached.
 */
public class FallingView extends View {
    private final List<FallObject> objects = new ArrayList<>();
    private final List<FallObject> pending = new ArrayList<>();

    public FallingView(Context context) {
        super(context);
    }

    public FallingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Adds num falling copies of each template; before the view has a size they wait for it. */
    public void addFallObject(ArrayList<FallObject> templates, int num) {
        for (FallObject template : templates) {
            for (int i = 0; i < num; i++) pending.add(template);
        }
        if (getWidth() > 0 && getHeight() > 0) startPending();
    }

    private void startPending() {
        for (FallObject template : pending) objects.add(template.copy(getWidth(), getHeight()));
        pending.clear();
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w > 0 && h > 0 && !pending.isEmpty()) startPending();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (objects.isEmpty()) return;
        for (FallObject o : objects) o.draw(canvas);
        postInvalidateDelayed(16);
    }
}
