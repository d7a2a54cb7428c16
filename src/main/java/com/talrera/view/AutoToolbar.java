/*
 * Toolbar that installs a default back arrow and a navigation click that finishes the hosting
 * Activity.
 */
package com.talrera.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;

import androidx.appcompat.widget.Toolbar;

/**
 * Toolbar with a back arrow that finishes its activity unless the caller sets another navigation
 * listener.
 */
public class AutoToolbar extends Toolbar {
    public AutoToolbar(Context context) {
        this(context, null);
    }

    public AutoToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // An icon already set through the layout's attributes is kept, and only a missing one is
        // replaced by the AppCompat back arrow.
        if (getNavigationIcon() == null) setNavigationIcon(androidx.appcompat.R.drawable.abc_ic_ab_back_material);
        setNavigationOnClickListener(v -> {
            // The view's context may be a wrapper such as a themed one, so wrappers are unwound
            // until an Activity appears. If none is found, the click does nothing.
            Context c = getContext();
            while (c instanceof ContextWrapper && !(c instanceof Activity)) c = ((ContextWrapper) c).getBaseContext();
            if (c instanceof Activity) ((Activity) c).finish();
        });
    }
}
