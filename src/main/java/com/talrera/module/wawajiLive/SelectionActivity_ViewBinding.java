/*
 * Looks up the four views of SelectionActivity in a layout and writes them into its fields, then
 * clears those fields again on unbind.
 */
package com.talrera.module.wawajiLive;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenrorel.agentclient.R;
import com.talrera.view.TitleBar;

public class SelectionActivity_ViewBinding implements Unbinder {
    private SelectionActivity target;

    @UiThread
    public SelectionActivity_ViewBinding(SelectionActivity activity) {
        // With only the activity given, views are searched under the window's decor view, i.e. the
        // whole content of the screen.
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public SelectionActivity_ViewBinding(SelectionActivity target, View source) {
        this.target = target;

        // Each lookup fails at bind time, naming the field in the message, if the view is absent
        // or not of the stated type.
        target.titlebar = Utils.findRequiredViewAsType(source, R.id.a1f, "field 'titlebar'", TitleBar.class);
        target.tips = Utils.findRequiredViewAsType(source, R.id.a17, "field 'tips'", TextView.class);
        target.recyclerview = Utils.findRequiredViewAsType(source, R.id.tw, "field 'recyclerview'", RecyclerView.class);
        target.submit = Utils.findRequiredViewAsType(source, R.id.zp, "field 'submit'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SelectionActivity target = this.target;
        // A second unbind throws, since target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titlebar = null;
        target.tips = null;
        target.recyclerview = null;
        target.submit = null;
    }
}
