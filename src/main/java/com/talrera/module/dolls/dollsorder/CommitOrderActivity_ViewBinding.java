/*
 * Connects CommitOrderActivity to its layout. The constructor finds every required view under a
 * root view, casts it to the field's type, and stores it on the activity. Eight of those views
 * also get click handlers that all go to the activity's single onViewClicked(View). Each clickable
 * view is also held in a field of this object so unbind() can remove its listener. The constructor
 * runs on the UI thread once the layout exists. unbind() succeeds only once, and it nulls the
 * activity's fields and listeners.
 */
package com.talrera.module.dolls.dollsorder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenrorel.agentclient.R;
import com.talrera.view.AnnounceView;
import com.talrera.view.ShapeText;
import com.talrera.view.ShapeView;

public class CommitOrderActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity. It becomes null inside unbind(), which is what makes a repeated unbind()
     * throw.
     */
    private CommitOrderActivity target;

    /**
     * These fields exist only to reach the clickable views again in unbind(). All eight are set in
     * the constructor next to their listeners and stay non-null until unbind().
     */
    private View view7f0b0071;
    private View view7f0b0288;
    private View view7f0b0227;
    private View view7f0b035d;
    private View view7f0b0358;
    private View view7f0b03e9;
    private View view7f0b0435;
    private View view7f0b0597;

    @UiThread
    public CommitOrderActivity_ViewBinding(CommitOrderActivity target) {
        // Uses the window's decor view as the search root, so the content view must already be set
        // before this is constructed.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CommitOrderActivity_ViewBinding(final CommitOrderActivity target, View source) {
        this.target = target;

        View view;
        // The cast targets AnnounceView, so the layout must place that custom class, or a subclass
        // of it, under this id.
        target.vAnnounce = Utils.findRequiredViewAsType(source, R.id.aop, "field 'vAnnounce'", AnnounceView.class);
        // Cast to ImageView, so the layout must hold an ImageView or a subclass of it here.
        target.svBase = Utils.findRequiredViewAsType(source, R.id.a_b, "field 'svBase'", ImageView.class);
        target.tvInputReceiveAddr = Utils.findRequiredViewAsType(source, R.id.aha, "field 'tvInputReceiveAddr'", TextView.class);
        target.tvReceiveAddr = Utils.findRequiredViewAsType(source, R.id.ak6, "field 'tvReceiveAddr'", TextView.class);
        target.tvRealName = Utils.findRequiredViewAsType(source, R.id.ak3, "field 'tvRealName'", TextView.class);
        target.tvPhoneNumber = Utils.findRequiredViewAsType(source, R.id.aji, "field 'tvPhoneNumber'", TextView.class);
        // The view is found once, cast into clAddress, then kept for the listener and for
        // unbind(). The description covers both the field and the method for the error message.
        view = Utils.findRequiredView(source, R.id.g8, "field 'clAddress' and method 'onViewClicked'");
        target.clAddress = Utils.castView(view, R.id.g8, "field 'clAddress'", ConstraintLayout.class);
        view7f0b0071 = view;
        // The debouncing listener drops a repeat click that arrives before the main thread moves
        // on, so a fast double tap runs onViewClicked once. Every handler passes the clicked View
        // so the activity can tell the eight apart.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.rvDoll = Utils.findRequiredViewAsType(source, R.id.a4z, "field 'rvDoll'", RecyclerView.class);
        target.tvUseCoupon = Utils.findRequiredViewAsType(source, R.id.ana, "field 'tvUseCoupon'", TextView.class);
        target.tvLeftCoupon = Utils.findRequiredViewAsType(source, R.id.ahl, "field 'tvLeftCoupon'", TextView.class);
        target.ivCouponCheck = Utils.findRequiredViewAsType(source, R.id.qx, "field 'ivCouponCheck'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.dd, "field 'bnCoupon' and method 'onViewClicked'");
        target.bnCoupon = Utils.castView(view, R.id.dd, "field 'bnCoupon'", ConstraintLayout.class);
        view7f0b0288 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvFreeCount = Utils.findRequiredViewAsType(source, R.id.agj, "field 'tvFreeCount'", TextView.class);
        target.tvExpressFee = Utils.findRequiredViewAsType(source, R.id.ag2, "field 'tvExpressFee'", TextView.class);
        // A ConstraintLayout used as a button: the whole container receives clicks.
        view = Utils.findRequiredView(source, R.id.d_, "field 'bnChooseExpress' and method 'onViewClicked'");
        target.bnChooseExpress = Utils.castView(view, R.id.d_, "field 'bnChooseExpress'", ConstraintLayout.class);
        view7f0b0227 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.aj2, "field 'tvOrderCommitPostage' and method 'onViewClicked'");
        // Cast to ShapeText, so a plain TextView in the layout would fail this check.
        target.tvOrderCommitPostage = Utils.castView(view, R.id.aj2, "field 'tvOrderCommitPostage'", ShapeText.class);
        view7f0b035d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.a7h, "field 'spBuyPostage' and method 'onViewClicked'");
        // Cast to the custom ShapeView; the same check applies to svTotal below.
        target.spBuyPostage = Utils.castView(view, R.id.a7h, "field 'spBuyPostage'", ShapeView.class);
        view7f0b0358 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvFreeText = Utils.findRequiredViewAsType(source, R.id.agl, "field 'tvFreeText'", TextView.class);
        target.tvCharge = Utils.findRequiredViewAsType(source, R.id.adk, "field 'tvCharge'", TextView.class);
        target.svTotal = Utils.findRequiredViewAsType(source, R.id.a_i, "field 'svTotal'", ShapeView.class);
        target.tokenTotal = Utils.findRequiredViewAsType(source, R.id.abf, "field 'tokenTotal'", TextView.class);
        target.tvCount = Utils.findRequiredViewAsType(source, R.id.aea, "field 'tvCount'", TextView.class);
        // Like the other clickable views, this one is routed to the shared onViewClicked. A new
        // clickable view needs its own branch there and its own listener cleanup in unbind().
        view = Utils.findRequiredView(source, R.id.aj1, "field 'tvOrderCommit' and method 'onViewClicked'");
        target.tvOrderCommit = Utils.castView(view, R.id.aj1, "field 'tvOrderCommit'", ShapeText.class);
        view7f0b03e9 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.vExpressIndy = Utils.findRequiredViewAsType(source, R.id.ap_, "field 'vExpressIndy'", ImageView.class);
        target.clHasAddress = Utils.findRequiredViewAsType(source, R.id.gx, "field 'clHasAddress'", ConstraintLayout.class);
        target.stLogistics = Utils.findRequiredViewAsType(source, R.id.a92, "field 'stLogistics'", ShapeText.class);
        target.ivJainTou = Utils.findRequiredViewAsType(source, R.id.s6, "field 'ivJainTou'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.tl, "field 'ivSelectAll' and method 'onViewClicked'");
        target.ivSelectAll = Utils.castView(view, R.id.tl, "field 'ivSelectAll'", ImageView.class);
        view7f0b0435 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The lookup requires a NestedScrollView or a subclass of it.
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.a65, "field 'scrollView'", NestedScrollView.class);
        view = Utils.findRequiredView(source, R.id.sj, "field 'ivMark' and method 'onViewClicked'");
        target.ivMark = Utils.castView(view, R.id.sj, "field 'ivMark'", ImageView.class);
        // In this class view7f0b0597 holds ivMark. It is a separate field from the same-named
        // field in other binding classes.
        view7f0b0597 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CommitOrderActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping these references stops the activity from reaching the view tree after teardown.
        // Activity code that runs later must expect these fields to be null.
        target.vAnnounce = null;
        target.svBase = null;
        target.tvInputReceiveAddr = null;
        target.tvReceiveAddr = null;
        target.tvRealName = null;
        target.tvPhoneNumber = null;
        target.clAddress = null;
        target.rvDoll = null;
        target.tvUseCoupon = null;
        target.tvLeftCoupon = null;
        target.ivCouponCheck = null;
        target.bnCoupon = null;
        target.tvFreeCount = null;
        target.tvExpressFee = null;
        target.bnChooseExpress = null;
        target.tvOrderCommitPostage = null;
        target.spBuyPostage = null;
        target.tvFreeText = null;
        target.tvCharge = null;
        target.svTotal = null;
        target.tokenTotal = null;
        target.tvCount = null;
        target.tvOrderCommit = null;
        target.vExpressIndy = null;
        target.clHasAddress = null;
        target.stLogistics = null;
        target.ivJainTou = null;
        target.ivSelectAll = null;
        target.scrollView = null;
        target.ivMark = null;

        // Each listener captured target, so the listeners are removed from the views as well.
        // Otherwise a view that is still alive would keep the activity reachable.
        view7f0b0071.setOnClickListener(null);
        view7f0b0071 = null;
        view7f0b0288.setOnClickListener(null);
        view7f0b0288 = null;
        view7f0b0227.setOnClickListener(null);
        view7f0b0227 = null;
        view7f0b035d.setOnClickListener(null);
        view7f0b035d = null;
        view7f0b0358.setOnClickListener(null);
        view7f0b0358 = null;
        view7f0b03e9.setOnClickListener(null);
        view7f0b03e9 = null;
        view7f0b0435.setOnClickListener(null);
        view7f0b0435 = null;
        view7f0b0597.setOnClickListener(null);
        view7f0b0597 = null;
    }
}
