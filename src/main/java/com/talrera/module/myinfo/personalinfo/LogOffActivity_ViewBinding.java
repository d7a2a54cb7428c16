/*
 * Butter Knife binding for LogOffActivity: it fills the two view fields from the layout and routes
 * clicks on R.id.ahx to onViewClicked. It keeps that clicked view so unbind can detach the
 * listener and null every reference it set.
 */
package com.talrera.module.myinfo.personalinfo;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenrorel.agentclient.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class LogOffActivity_ViewBinding implements Unbinder {
    private LogOffActivity target;
    private View logOffView;

    @UiThread
    public LogOffActivity_ViewBinding(LogOffActivity target) {
        // With no explicit root given, views are looked up under the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LogOffActivity_ViewBinding(final LogOffActivity target, View source) {
        this.target = target;

        View view;
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.ae4, "field 'tvContent'", TextView.class);
        target.cvAvatar = Utils.findRequiredViewAsType(source, R.id.jl, "field 'cvAvatar'", CircleImageView.class);
        view = Utils.findRequiredView(source, R.id.ahx, "method 'onViewClicked'");
        logOffView = view;
        // DebouncingOnClickListener drops a click that arrives right after another, on top of the
        // activity's own loggingOff guard.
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
        LogOffActivity target = this.target;
        // A second unbind fails fast instead of touching fields that are already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvContent = null;
        target.cvAvatar = null;

        logOffView.setOnClickListener(null);
        logOffView = null;
    }
}
