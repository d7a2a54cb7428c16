/*
 * Sets BillsFragment's RecyclerView field from the view passed in, as happens when onCreateView
 * calls ButterKnife.bind. unbind nulls the field and throws if it is called twice.
 */
package com.talrera.module.coin.buycoin;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenrorel.agentclient.R;

public class BillsFragment_ViewBinding implements Unbinder {
    private BillsFragment target;

    @UiThread
    public BillsFragment_ViewBinding(BillsFragment target, View source) {
        this.target = target;

        // Throws at bind time if the inflated layout lacks this id or the view is not a
        // RecyclerView.
        target.recycle = Utils.findRequiredViewAsType(source, R.id.a2i, "field 'recycle'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BillsFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recycle = null;
    }
}
