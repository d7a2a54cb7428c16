/*
 * Binds the tvToast view of a ToastDialogFragment's layout by id and clears that field on unbind.
 * No click listeners are set.
 */
package com.talrera.module.wawajiLive;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenrorel.agentclient.R;

public class ToastDialogFragment_ViewBinding implements Unbinder {
    private ToastDialogFragment target;

    @UiThread
    public ToastDialogFragment_ViewBinding(ToastDialogFragment target, View source) {
        this.target = target;

        target.tvToast = Utils.findRequiredViewAsType(source, R.id.amu, "field 'tvToast'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ToastDialogFragment target = this.target;
        // Unbinding twice throws, since the first call nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvToast = null;
    }
}
