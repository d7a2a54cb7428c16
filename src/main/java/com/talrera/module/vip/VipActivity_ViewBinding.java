/*
 * Wires VipActivity's view fields and its one click handler to the views of its layout, and undoes
 * both in unbind. The constructor looks up each required view under a root and stores it in the
 * matching field. unbind clears every field and the listener so the views can be released, and it
 * may run only once.
 */
package com.talrera.module.vip;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenrorel.agentclient.R;
import com.talrera.view.TitleBar;

/**
 * Binds the title bar, price texts, powers list and top block; u7 calls onClick.
 */
public class VipActivity_ViewBinding implements Unbinder {
    private VipActivity target;
    /**
     * Kept only so unbind can take off the click listener set on this view.
     */
    private View view7f0905d4;

    @UiThread
    public VipActivity_ViewBinding(VipActivity target) {
        // With no explicit root, the window's decor view is searched, so the layout must already
        // be set on the activity.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VipActivity_ViewBinding(VipActivity target, View source) {
        this.target = target;

        // Each lookup fails, with an error naming the field, when the id is absent or of another
        // type, so a layout change shows up at bind time instead of as a later null.
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.a8m, "field 'mTitleBar'", TitleBar.class);
        target.mTvRmb = Utils.findRequiredViewAsType(source, R.id.afy, "field 'mTvRmb'", TextView.class);
        target.mTvEndTime = Utils.findRequiredViewAsType(source, R.id.abs, "field 'mTvEndTime'", TextView.class);
        target.mTvOldPrice = Utils.findRequiredViewAsType(source, R.id.aeg, "field 'mTvOldPrice'", TextView.class);
        target.mRv = Utils.findRequiredViewAsType(source, R.id.a28, "field 'mRv'", RecyclerView.class);
        target.mRlTop = Utils.findRequiredViewAsType(source, R.id.a1x, "field 'mRlTop'", RelativeLayout.class);
        View view = Utils.findRequiredView(source, R.id.u7, "method 'onClick'");
        view7f0905d4 = view;
        // The debouncing listener swallows rapid repeat taps before forwarding to target.onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        VipActivity target = this.target;
        // A second unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleBar = null;
        target.mTvRmb = null;
        target.mTvEndTime = null;
        target.mTvOldPrice = null;
        target.mRv = null;
        target.mRlTop = null;

        view7f0905d4.setOnClickListener(null);
        view7f0905d4 = null;
    }
}
