/*
 * Binds LiveReadyDailog's content text view and sends clicks on the dh view to onViewClicked
 * through a debouncing listener. unbind clears both and throws if it is called again.
 */
package com.talrera.module.wawajiLive;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenrorel.agentclient.R;

public class LiveReadyDailog_ViewBinding implements Unbinder {
    private LiveReadyDailog target;

    private View clickView;

    @UiThread
    public LiveReadyDailog_ViewBinding(LiveReadyDailog target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.ae4, "field 'tvContent'");
        target.tvContent = Utils.castView(view, R.id.ae4, "field 'tvContent'", TextView.class);

        // This view only receives clicks and has no field, so it is kept in clickView for unbind
        // to detach.
        view = Utils.findRequiredView(source, R.id.dh, "method 'onViewClicked'");
        clickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        LiveReadyDailog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvContent = null;

        clickView.setOnClickListener(null);
        clickView = null;
    }
}
