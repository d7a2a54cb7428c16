/*
 * Connects a SmallBajiDialog to its inflated layout. The constructor looks up each view id in
 * source, casts it and stores it in the dialog's fields. For the four clickable ids (aph, arb,
 * ar4, i2) it also attaches a DebouncingOnClickListener that forwards to target.onClick. Those
 * four views are kept in fields here so unbind can detach their listeners. unbind clears the
 * dialog's fields and the listeners, and it can succeed only once.
 */
package com.talrera.module.wawajiLive;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.legacy.widget.Space;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenrorel.agentclient.R;

public class SmallBajiDialog_ViewBinding implements Unbinder {
    private SmallBajiDialog target;

    private View vMoreView;
    private View wxView;
    private View zfbView;
    private View closeView;

    @UiThread
    public SmallBajiDialog_ViewBinding(SmallBajiDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is absent, and the description string names the field
        // and method in that error.
        view = Utils.findRequiredView(source, R.id.aph, "field 'vMore' and method 'onClick'");
        target.vMore = Utils.castView(view, R.id.aph, "field 'vMore'", TextView.class);
        vMoreView = view;
        // Clicks reach onClick through this debouncing listener, on top of the 1000 ms guard that
        // onClick applies to wx and zfb.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Views without a click binding are looked up and cast in a single call.
        target.spaceAli = Utils.findRequiredViewAsType(source, R.id.a7v, "field 'spaceAli'", Space.class);
        target.tvRecomend = Utils.findRequiredViewAsType(source, R.id.ak9, "field 'tvRecomend'", TextView.class);
        target.ivJiao = Utils.findRequiredViewAsType(source, R.id.s7, "field 'ivJiao'", ImageView.class);
        target.bg = Utils.findRequiredViewAsType(source, R.id.d3, "field 'bg'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.arb, "field 'zfb' and method 'onClick'");
        target.zfb = Utils.castView(view, R.id.arb, "field 'zfb'", ImageView.class);
        zfbView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ar4, "field 'wx' and method 'onClick'");
        target.wx = Utils.castView(view, R.id.ar4, "field 'wx'", ImageView.class);
        wxView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
        target.ti = Utils.findRequiredViewAsType(source, R.id.aay, "field 'ti'", TextView.class);
        view = Utils.findRequiredView(source, R.id.i2, "field 'close' and method 'onClick'");
        target.close = Utils.castView(view, R.id.i2, "field 'close'", ImageView.class);
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.ivReduce = Utils.findRequiredViewAsType(source, R.id.t_, "field 'ivReduce'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SmallBajiDialog target = this.target;
        // A second unbind throws, because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.vMore = null;
        target.spaceAli = null;
        target.tvRecomend = null;
        target.ivJiao = null;
        target.bg = null;
        target.zfb = null;
        target.wx = null;
        target.time = null;
        target.ti = null;
        target.close = null;
        target.ivReduce = null;

        // Detaches each listener so the views no longer call into the dialog, then drops the
        // references held here.
        vMoreView.setOnClickListener(null);
        vMoreView = null;
        zfbView.setOnClickListener(null);
        zfbView = null;
        wxView.setOnClickListener(null);
        wxView = null;
        closeView.setOnClickListener(null);
        closeView = null;
    }
}
