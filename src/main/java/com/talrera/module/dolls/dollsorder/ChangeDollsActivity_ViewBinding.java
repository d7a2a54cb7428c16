/*
 * Binds ChangeDollsActivity's list, refresh layout, bottom spacer and send button from a root
 * view, and routes taps on the send button to onViewClicked() through a debouncing listener.
 * unbind() clears these fields and removes the click listener. It can run only once.
 */
package com.talrera.module.dolls.dollsorder;

import android.view.View;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenrorel.agentclient.R;
import com.talrera.view.MaxHeightRecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class ChangeDollsActivity_ViewBinding implements Unbinder {
    private ChangeDollsActivity target;

    /**
     * Keeps the send button so unbind() can remove the click listener it attached.
     */
    private View view7f090706;

    @UiThread
    public ChangeDollsActivity_ViewBinding(ChangeDollsActivity target) {
        // Uses the window's decor view as the root, so the activity's content view must already be
        // set before this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChangeDollsActivity_ViewBinding(final ChangeDollsActivity target, View source) {
        this.target = target;

        View view;
        target.recyclerview = Utils.findRequiredViewAsType(source, R.id.a4m, "field 'recyclerview'", MaxHeightRecyclerView.class);
        target.smartRefresh = Utils.findRequiredViewAsType(source, R.id.a75, "field 'smartRefresh'", SmartRefreshLayout.class);
        target.spaceBottom = Utils.findRequiredViewAsType(source, R.id.a7x, "field 'spaceBottom'", Space.class);
        // Fetched once as a plain View because the same view serves both as a field and as a click
        // target.
        view = Utils.findRequiredView(source, R.id.ald, "field 'tvSend' and method 'onViewClicked'");
        target.tvSend = Utils.castView(view, R.id.ald, "field 'tvSend'", TextView.class);
        view7f090706 = view;
        // DebouncingOnClickListener drops extra taps that arrive right after one has been handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ChangeDollsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerview = null;
        target.smartRefresh = null;
        target.spaceBottom = null;
        target.tvSend = null;

        // Removing the listener releases the anonymous class and with it its reference to the
        // activity.
        view7f090706.setOnClickListener(null);
        view7f090706 = null;
    }
}
