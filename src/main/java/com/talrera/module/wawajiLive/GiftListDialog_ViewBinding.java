/*
 * Wires GiftListDialog's views for ButterKnife. The constructor looks up each required view in the
 * inflated layout, casts it to the field's type, stores it on the dialog and attaches the close
 * button's click handler. unbind reverses this by clearing the dialog's view fields and the click
 * listener, and it may run only once per binding.
 */
package com.talrera.module.wawajiLive;

import android.view.View;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenrorel.agentclient.R;
import com.talrera.view.ShapeView;

public class GiftListDialog_ViewBinding implements Unbinder {
    private GiftListDialog target;

    /**
     * Kept so that unbind can remove the close button's listener.
     */
    private View clickView;

    @UiThread
    public GiftListDialog_ViewBinding(GiftListDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is missing from the layout, and castView throws on a
        // type mismatch, so a broken layout fails when the dialog's view is bound.
        view = Utils.findRequiredView(source, R.id.d3, "field 'bg'");
        target.bg = Utils.castView(view, R.id.d3, "field 'bg'", ShapeView.class);
        view = Utils.findRequiredView(source, R.id.a7t, "field 'space'");
        target.space = Utils.castView(view, R.id.a7t, "field 'space'", Space.class);
        view = Utils.findRequiredView(source, R.id.ey, "field 'catchdoll'");
        target.catchdoll = Utils.castView(view, R.id.ey, "field 'catchdoll'", TextView.class);
        view = Utils.findRequiredView(source, R.id.a2p, "field 'redeemableforpoints'");
        target.redeemableforpoints = Utils.castView(view, R.id.a2p, "field 'redeemableforpoints'", TextView.class);
        // line is declared as a plain View, so it needs no cast.
        view = Utils.findRequiredView(source, R.id.vc, "field 'line'");
        target.line = view;
        view = Utils.findRequiredView(source, R.id.a2n, "field 'recylerview'");
        target.recylerview = Utils.castView(view, R.id.a2n, "field 'recylerview'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.qn, "field 'ivClose' and method 'onClick'");
        target.ivClose = Utils.castView(view, R.id.qn, "field 'ivClose'", ImageView.class);
        clickView = view;
        // The debouncing listener ignores repeat clicks until the first one has been handled, so
        // one tap leads to one onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.ad5, "field 'tvBj'");
        target.tvBj = Utils.castView(view, R.id.ad5, "field 'tvBj'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        GiftListDialog target = this.target;
        // A second unbind fails at once instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.bg = null;
        target.space = null;
        target.catchdoll = null;
        target.redeemableforpoints = null;
        target.line = null;
        target.recylerview = null;
        target.ivClose = null;
        target.tvBj = null;

        // Removing the listener drops its reference to the dialog.
        clickView.setOnClickListener(null);
        clickView = null;
    }
}
