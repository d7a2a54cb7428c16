/*
 * Binds GiftDetailsActivity's title and list views into its fields and nulls them on unbind,
 * throwing if unbind runs twice.
 */
package com.talrera.module.wawajiLive;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.Utils;

public class GiftDetailsActivity_ViewBinding implements Unbinder {
    private GiftDetailsActivity target;

    @UiThread
    public GiftDetailsActivity_ViewBinding(GiftDetailsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GiftDetailsActivity_ViewBinding(GiftDetailsActivity target, View source) {
        this.target = target;

        // R here is butterknife.R, the same id set the activity's @BindView uses for title. The
        // list view below takes its id from the app's R by full name.
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.rvDollDetail = Utils.findRequiredViewAsType(source, com.fenrorel.agentclient.R.id.a50, "field 'rvDollDetail'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GiftDetailsActivity target = this.target;
        // target is nulled just below, so a second unbind fails here instead of running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.rvDollDetail = null;
    }
}
