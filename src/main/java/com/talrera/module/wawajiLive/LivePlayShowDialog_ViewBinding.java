/*
 * Looks up LivePlayShowDialog's text and scroll views and sends clicks on the i2 view, through a
 * debouncing listener, to onViewClicked with the clicked view. unbind nulls the fields, removes
 * the listener and throws if called a second time.
 */
package com.talrera.module.wawajiLive;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenrorel.agentclient.R;

public class LivePlayShowDialog_ViewBinding implements Unbinder {
    private LivePlayShowDialog target;

    private View clickView;

    @UiThread
    public LivePlayShowDialog_ViewBinding(LivePlayShowDialog target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.ae4, "field 'tvContent'");
        target.tvContent = Utils.castView(view, R.id.ae4, "field 'tvContent'", TextView.class);
        view = Utils.findRequiredView(source, R.id.a60, "field 'scroll'");
        target.scroll = Utils.castView(view, R.id.a60, "field 'scroll'", NestedScrollView.class);

        // No field holds this view, so clickView keeps it for unbind to detach.
        view = Utils.findRequiredView(source, R.id.i2, "method 'onViewClicked'");
        clickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is passed on so that onViewClicked can check its id.
                target.onViewClicked(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        LivePlayShowDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvContent = null;
        target.scroll = null;

        clickView.setOnClickListener(null);
        clickView = null;
    }
}
