/*
 * Binds BrowseRecordActivity's views for ButterKnife. It finds the RecyclerView and the clean
 * TextView by id under a source view, assigns them to the activity's fields, and sends clicks on
 * the clean view to onViewClicked; unbind undoes all of this.
 */
package com.talrera.module.browseRecord;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenrorel.agentclient.R;

public class BrowseRecordActivity_ViewBinding implements Unbinder {
    private BrowseRecordActivity target;

    private View viewClean;

    @UiThread
    public BrowseRecordActivity_ViewBinding(BrowseRecordActivity target) {
        // Uses the window's decor view as the root, so any id in the activity's content can be
        // found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BrowseRecordActivity_ViewBinding(final BrowseRecordActivity target, View source) {
        this.target = target;

        View view;
        target.rvRecord = Utils.findRequiredViewAsType(source, R.id.a5i, "field 'rvRecord'", RecyclerView.class);
        // One view serves as both the field and the click target. It is kept in viewClean so
        // unbind can remove its listener.
        view = Utils.findRequiredView(source, R.id.adp, "field 'tvClean' and method 'onViewClicked'");
        target.tvClean = Utils.castView(view, R.id.adp, "field 'tvClean'", TextView.class);
        viewClean = view;
        // DebouncingOnClickListener ignores clicks that come in quick succession, so one tap opens
        // only one dialog.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        BrowseRecordActivity target = this.target;
        // The target is nulled on the first unbind, so calling unbind again throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvRecord = null;
        target.tvClean = null;

        viewClean.setOnClickListener(null);
        viewClean = null;
    }
}
