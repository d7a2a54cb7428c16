/*
 * Looks up each view of the result dialog by id inside source and stores it in the matching field
 * of target; unbind later sets those fields back to null. A lookup that fails throws, and the
 * quoted field description appears in the error. The five clickable views share one debouncing
 * listener that forwards to target.onClick, so the dialog tells its buttons apart by the view it
 * receives.
 */
package com.talrera.view.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenrorel.agentclient.R;
import com.talrera.view.ComposeTextView;
import com.talrera.view.CusImageView;
import com.talrera.view.FrameAnimiImage;
import com.talrera.view.ShapeText;
import com.talrera.view.ShapeView;

/** Binds the result dialog's fields; clicks on qn, zn, a12, a11 and zo go to onClick. */
public class SuccessFailNewDialog_ViewBinding implements Unbinder {
    /**
     * Holds the dialog only from construction until unbind; null afterwards marks the bindings as
     * cleared.
     */
    private SuccessFailNewDialog target;

    @UiThread
    public SuccessFailNewDialog_ViewBinding(SuccessFailNewDialog target, View source) {
        this.target = target;
        // Shared by qn, a11, zn, zo and a12; the debouncing base class drops clicks that follow
        // each other too quickly before doClick runs.
        DebouncingOnClickListener click = new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        };
        View view;
        // Clickable views are first fetched as a plain View so that the same reference can receive
        // the listener once it has been cast into its field.
        view = Utils.findRequiredView(source, R.id.qn, "field 'ivClose' and method 'onClick'");
        target.ivClose = Utils.castView(view, R.id.qn, "field 'ivClose'", ImageView.class);
        view.setOnClickListener(click);
        // Views that take no clicks are found and cast in a single call.
        target.tvBaojiaTips = Utils.findRequiredViewAsType(source, R.id.acu, "field 'tvBaojiaTips'", TextView.class);
        target.base = Utils.findRequiredViewAsType(source, R.id.cq, "field 'base'", ImageView.class);
        target.base2 = Utils.findRequiredViewAsType(source, R.id.cr, "field 'base2'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.a11, "field 'positive' and method 'onClick'");
        target.positive = Utils.castView(view, R.id.a11, "field 'positive'", ShapeText.class);
        view.setOnClickListener(click);
        view = Utils.findRequiredView(source, R.id.zn, "field 'negative' and method 'onClick'");
        target.negative = Utils.castView(view, R.id.zn, "field 'negative'", ShapeText.class);
        view.setOnClickListener(click);
        view = Utils.findRequiredView(source, R.id.zo, "field 'negative2' and method 'onClick'");
        target.negative2 = Utils.castView(view, R.id.zo, "field 'negative2'", ShapeText.class);
        view.setOnClickListener(click);
        target.space = Utils.findRequiredViewAsType(source, R.id.a7t, "field 'space'", Space.class);
        target.space2 = Utils.findRequiredViewAsType(source, R.id.a7u, "field 'space2'", Space.class);
        target.spaceHead = Utils.findRequiredViewAsType(source, R.id.a82, "field 'spaceHead'", Space.class);
        target.civImg = Utils.findRequiredViewAsType(source, R.id.g6, "field 'civImg'", CusImageView.class);
        target.clSuccess = Utils.findRequiredViewAsType(source, R.id.hk, "field 'clSuccess'", ConstraintLayout.class);
        target.clOther = Utils.findRequiredViewAsType(source, R.id.hd, "field 'clOther'", ConstraintLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.amo, "field 'tvTitle'", TextView.class);
        target.tvTitle2 = Utils.findRequiredViewAsType(source, R.id.amp, "field 'tvTitle2'", TextView.class);
        target.tvMessage = Utils.findRequiredViewAsType(source, R.id.ai4, "field 'tvMessage'", TextView.class);
        target.ivAnimGuang = Utils.findRequiredViewAsType(source, R.id.pn, "field 'ivAnimGuang'", FrameAnimiImage.class);
        target.ivBaojia = Utils.findRequiredViewAsType(source, R.id.px, "field 'ivBaojia'", ImageView.class);
        target.ctvShang = Utils.findRequiredViewAsType(source, R.id.jf, "field 'ctvShang'", ComposeTextView.class);
        target.ivShang = Utils.findRequiredViewAsType(source, R.id.tn, "field 'ivShang'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.a12, "field 'positive2' and method 'onClick'");
        target.positive2 = Utils.castView(view, R.id.a12, "field 'positive2'", ShapeText.class);
        view.setOnClickListener(click);
        // Once this constructor returns without throwing, every field of target has been assigned.
        target.sv = Utils.findRequiredViewAsType(source, R.id.a__, "field 'sv'", ShapeView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SuccessFailNewDialog target = this.target;
        // A second call to unbind throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first, so the check above catches any later call.
        this.target = null;
        // Each of the 22 fields set in the constructor is nulled here; a new binding needs a line
        // in both places.
        target.ivClose = null;
        target.tvBaojiaTips = null;
        target.base = null;
        target.base2 = null;
        target.positive = null;
        target.negative = null;
        target.negative2 = null;
        target.space = null;
        target.space2 = null;
        target.spaceHead = null;
        target.civImg = null;
        target.clSuccess = null;
        target.clOther = null;
        target.tvTitle = null;
        target.tvTitle2 = null;
        target.tvMessage = null;
        target.ivAnimGuang = null;
        target.ivBaojia = null;
        target.ctvShang = null;
        target.ivShang = null;
        target.positive2 = null;
        target.sv = null;
    }
}
