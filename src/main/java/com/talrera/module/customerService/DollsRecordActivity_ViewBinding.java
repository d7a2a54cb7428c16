/*
 * Binds the record screen's views into DollsRecordActivity fields and routes clicks on three of
 * them to its onViewClicked, then undoes all of it in unbind. Each lookup is required, so a layout
 * lacking any of these ids fails binding with the quoted field description. The three clickable
 * views are also kept in this object, because unbind detaches their listeners after the activity's
 * fields have been cleared. unbind may run once per binding; a second call throws.
 */
package com.talrera.module.customerService;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talrera.view.ShapeText;

public class DollsRecordActivity_ViewBinding implements Unbinder {
    private DollsRecordActivity target;

    /**
     * Held only so unbind can remove the click listener after the activity's own field has been
     * nulled.
     */
    private View titleRightView;
    private View ivWelfareView;
    private View stWelfareView;

    @UiThread
    public DollsRecordActivity_ViewBinding(DollsRecordActivity target) {
        // Uses the window's decor view as the root, so ids are searched across the whole activity
        // window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DollsRecordActivity_ViewBinding(final DollsRecordActivity target, View source) {
        this.target = target;

        View view;
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.mRv = Utils.findRequiredViewAsType(source, com.fenrorel.agentclient.R.id.a4m, "field 'mRv'", RecyclerView.class);
        target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, com.fenrorel.agentclient.R.id.a_o, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
        // Fetched once as a plain view, then cast into the field and used as the click source, so
        // both refer to the same view.
        view = Utils.findRequiredView(source, com.fenrorel.agentclient.R.id.aba, "field 'titleRight' and method 'onViewClicked'");
        target.titleRight = Utils.castView(view, com.fenrorel.agentclient.R.id.aba, "field 'titleRight'", TextView.class);
        titleRightView = view;
        // Debouncing lets a quick burst of taps reach onViewClicked once; the clicked view is
        // passed on so the activity can tell the three clickable views apart.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.clWelfare = Utils.findRequiredViewAsType(source, com.fenrorel.agentclient.R.id.hs, "field 'clWelfare'", ConstraintLayout.class);
        view = Utils.findRequiredView(source, com.fenrorel.agentclient.R.id.ug, "field 'ivWelfare' and method 'onViewClicked'");
        target.ivWelfare = Utils.castView(view, com.fenrorel.agentclient.R.id.ug, "field 'ivWelfare'", ImageView.class);
        ivWelfareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.ivWelfareBg = Utils.findRequiredView(source, com.fenrorel.agentclient.R.id.uh, "field 'ivWelfareBg'");
        target.tvWelfare = Utils.findRequiredViewAsType(source, com.fenrorel.agentclient.R.id.anv, "field 'tvWelfare'", TextView.class);
        view = Utils.findRequiredView(source, com.fenrorel.agentclient.R.id.a9k, "field 'stWelfare' and method 'onViewClicked'");
        target.stWelfare = Utils.castView(view, com.fenrorel.agentclient.R.id.a9k, "field 'stWelfare'", ShapeText.class);
        stWelfareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        DollsRecordActivity target = this.target;
        // The target is copied to a local so its fields can still be cleared after this binding
        // lets go of it.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.mRv = null;
        target.mSwipeRefreshLayout = null;
        target.titleRight = null;
        target.clWelfare = null;
        target.ivWelfare = null;
        target.ivWelfareBg = null;
        target.tvWelfare = null;
        target.stWelfare = null;

        // Uses the views saved in this object, since the target's own fields are already null at
        // this point.
        titleRightView.setOnClickListener(null);
        titleRightView = null;
        ivWelfareView.setOnClickListener(null);
        ivWelfareView = null;
        stWelfareView.setOnClickListener(null);
        stWelfareView = null;
    }
}
