/*
 * Looks up three views in the HomeActivity layout and assigns them to its fields, then clears
 * those fields on unbind. The one-argument constructor searches from the window's decor view.
 * Unbind works once per binding object.
 */
package com.talrera.module.main;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bun.miitmdid.R;
import com.talrera.view.FragmentTabHost;
import com.talrera.view.WelfareView;

public class HomeActivity_ViewBinding implements Unbinder {
    private HomeActivity target;

    @UiThread
    public HomeActivity_ViewBinding(HomeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HomeActivity_ViewBinding(HomeActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent from the layout or the view is not of
        // the given class, and the quoted field name goes into that error message.
        target.contentPanel = Utils.findRequiredViewAsType(source, R.id.contentPanel, "field 'contentPanel'", FrameLayout.class);
        target.tabhost = Utils.findRequiredViewAsType(source, com.fenrorel.agentclient.R.id.a_t, "field 'tabhost'", FragmentTabHost.class);
        target.welfareview = Utils.findRequiredViewAsType(source, com.fenrorel.agentclient.R.id.aqu, "field 'welfareview'", WelfareView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeActivity target = this.target;
        // The target is cleared before the fields are nulled, so a second unbind call throws
        // instead of touching the activity again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.contentPanel = null;
        target.tabhost = null;
        target.welfareview = null;
    }
}
