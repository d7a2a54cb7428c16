/*
 * Connects CheckDollsActivity to its layout. The constructor looks up each required view under a
 * root view, stores it in the activity's fields, and attaches click handlers that all call the
 * activity's single onViewClicked(View) method. Each clickable view is also kept in a field of
 * this object, so unbind() can detach its listener later. Construction has to happen on the UI
 * thread after the activity's layout exists. unbind() may succeed only once: it nulls the
 * activity's view fields and removes the listeners, so the views stop holding the activity.
 */
package com.talrera.module.dolls.dollsorder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.percentlayout.widget.PercentFrameLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenrorel.agentclient.R;
import com.talrera.view.ShapeText;

public class CheckDollsActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity. It is cleared at the start of unbind(), and that null is how a second
     * unbind() call is detected.
     */
    private CheckDollsActivity target;

    /**
     * These fields exist only so unbind() can remove the listener set in the constructor. Each is
     * assigned at the same point as its click handler, so all nine are non-null from construction
     * until unbind().
     */
    private View view7f0b0491;
    private View view7f0b03de;
    private View view7f0b040d;
    private View view7f0b03e1;
    private View view7f0b04ee;
    private View view7f0b0147;
    private View view7f0b0111;
    private View view7f0b0597;
    private View view7f0b008b;

    /**
     * Searches the window's decor view, which covers the whole activity window. The layout must
     * already be set, or the required lookups below throw.
     */
    @UiThread
    public CheckDollsActivity_ViewBinding(CheckDollsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Every lookup under source is required. A layout that lacks any of these ids makes
     * construction throw, rather than leaving a null field for the activity to trip over later.
     */
    @UiThread
    public CheckDollsActivity_ViewBinding(final CheckDollsActivity target, View source) {
        this.target = target;

        View view;
        // The quoted string is only the description ButterKnife puts into the exception message
        // when the view is missing. It does not affect which view is found.
        target.bnBack = Utils.findRequiredView(source, R.id.pw, "field 'bnBack'");
        // findRequiredViewAsType also casts to the given class. A view of the wrong type under
        // this id therefore fails here instead of at its first use in the activity.
        target.rvDoll = Utils.findRequiredViewAsType(source, R.id.a4z, "field 'rvDoll'", RecyclerView.class);
        target.tvOrderNo = Utils.findRequiredViewAsType(source, R.id.aj5, "field 'tvOrderNo'", TextView.class);
        target.tvCatchTime = Utils.findRequiredViewAsType(source, R.id.adh, "field 'tvCatchTime'", TextView.class);
        target.tv_credits = Utils.findRequiredViewAsType(source, R.id.aeq, "field 'tv_credits'", TextView.class);
        // Bound as a plain View with no type check, so any view class in the layout is accepted.
        // The activity can only call View methods on it without casting.
        target.credits_layout = Utils.findRequiredView(source, R.id.j9, "field 'credits_layout'");
        target.tvCurState = Utils.findRequiredViewAsType(source, R.id.aer, "field 'tvCurState'", TextView.class);
        // For a clickable view, the view is found once, then cast into the activity field, then
        // kept locally for both the listener and unbind(). The description names both the field
        // and the method so a failure points at either use.
        view = Utils.findRequiredView(source, R.id.ai7, "field 'tvModifyAddr' and method 'onViewClicked'");
        target.tvModifyAddr = Utils.castView(view, R.id.ai7, "field 'tvModifyAddr'", TextView.class);
        view7f0b0491 = view;
        // DebouncingOnClickListener drops a repeat click that arrives before the main thread has
        // moved on, so a quick double tap reaches onViewClicked once. Every handler passes the
        // clicked View, which is the only thing the activity can use to tell these buttons apart.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.state_coin = Utils.findRequiredViewAsType(source, R.id.a9r, "field 'state_coin'", ImageView.class);
        target.state_content = Utils.findRequiredViewAsType(source, R.id.a9s, "field 'state_content'", TextView.class);
        target.tvRealName = Utils.findRequiredViewAsType(source, R.id.ak3, "field 'tvRealName'", TextView.class);
        target.sa_layout = Utils.findRequiredViewAsType(source, R.id.a5t, "field 'sa_layout'", ConstraintLayout.class);
        target.tvPhoneNumber = Utils.findRequiredViewAsType(source, R.id.aji, "field 'tvPhoneNumber'", TextView.class);
        target.tvReceiveAddr = Utils.findRequiredViewAsType(source, R.id.ak6, "field 'tvReceiveAddr'", TextView.class);
        target.tvFee = Utils.findRequiredViewAsType(source, R.id.ag2, "field 'tvFee'", TextView.class);
        target.tvAnnounce = Utils.findRequiredViewAsType(source, R.id.acl, "field 'tvAnnounce'", TextView.class);
        target.vAnnounce = Utils.findRequiredViewAsType(source, R.id.aop, "field 'vAnnounce'", PercentFrameLayout.class);
        target.address_content = Utils.findRequiredViewAsType(source, R.id.bn, "field 'address_content'", TextView.class);
        target.ems_no = Utils.findRequiredViewAsType(source, R.id.l6, "field 'ems_no'", TextView.class);
        view = Utils.findRequiredView(source, R.id.j0, "field 'copy_ems_no' and method 'onViewClicked'");
        target.copy_ems_no = Utils.castView(view, R.id.j0, "field 'copy_ems_no'", TextView.class);
        view7f0b03de = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Kept as a plain View, the same as credits_layout, with no cast.
        target.tracking_number = Utils.findRequiredView(source, R.id.abo, "field 'tracking_number'");
        target.address_time = Utils.findRequiredViewAsType(source, R.id.bp, "field 'address_time'", TextView.class);
        view = Utils.findRequiredView(source, R.id.bo, "field 'address_layout' and method 'onViewClicked'");
        // address_layout receives the raw view without castView, so any layout class in the XML
        // satisfies this field.
        target.address_layout = view;
        view7f0b040d = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.send_layout = Utils.findRequiredView(source, R.id.a6o, "field 'send_layout'");
        target.tv_send_time = Utils.findRequiredViewAsType(source, R.id.alf, "field 'tv_send_time'", TextView.class);
        // Stored as a plain View; nothing here checks its class.
        target.line = Utils.findRequiredView(source, R.id.vc, "field 'line'");
        target.tvExpressDesc = Utils.findRequiredViewAsType(source, R.id.ag1, "field 'tvExpressDesc'", TextView.class);
        target.resubmit_layout = Utils.findRequiredView(source, R.id.a2x, "field 'resubmit_layout'");
        view = Utils.findRequiredView(source, R.id.j2, "field 'copy_resubmit_no' and method 'onViewClicked'");
        target.copy_resubmit_no = Utils.castView(view, R.id.j2, "field 'copy_resubmit_no'", TextView.class);
        view7f0b03e1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.resubmit = Utils.findRequiredViewAsType(source, R.id.a2w, "field 'resubmit'", TextView.class);
        target.resubmit_tag = Utils.findRequiredViewAsType(source, R.id.a2y, "field 'resubmit_tag'", TextView.class);
        // Stored uncast and given no click handler here, so taps on it reach the activity only if
        // the activity attaches its own listener.
        target.goto_logistics = Utils.findRequiredView(source, R.id.ng, "field 'goto_logistics'");
        view = Utils.findRequiredView(source, R.id.am3, "field 'tvSureAddr' and method 'onViewClicked'");
        target.tvSureAddr = Utils.castView(view, R.id.am3, "field 'tvSureAddr'", TextView.class);
        view7f0b04ee = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // This handler, like the others, shares onViewClicked. Adding a new clickable view means
        // handling its id there and clearing its listener in unbind().
        view = Utils.findRequiredView(source, R.id.adc, "field 'tvCancelOrder' and method 'onViewClicked'");
        target.tvCancelOrder = Utils.castView(view, R.id.adc, "field 'tvCancelOrder'", TextView.class);
        view7f0b0147 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ahg, "field 'tvKefu' and method 'onViewClicked'");
        target.tvKefu = Utils.castView(view, R.id.ahg, "field 'tvKefu'", TextView.class);
        view7f0b0111 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvSend = Utils.findRequiredViewAsType(source, R.id.ald, "field 'tvSend'", TextView.class);
        target.stOrder = Utils.findRequiredViewAsType(source, R.id.a94, "field 'stOrder'", ShapeText.class);
        target.clWelfare = Utils.findRequiredViewAsType(source, R.id.hs, "field 'clWelfare'", ConstraintLayout.class);
        // An ImageView is clickable here, so the cast must match the layout's ImageView or a
        // subclass.
        view = Utils.findRequiredView(source, R.id.ug, "field 'ivWelfare' and method 'onViewClicked'");
        target.ivWelfare = Utils.castView(view, R.id.ug, "field 'ivWelfare'", ImageView.class);
        view7f0b0597 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvProblemDesc = Utils.findRequiredViewAsType(source, R.id.ajt, "field 'tvProblemDesc'", TextView.class);
        target.llPickCode = Utils.findRequiredView(source, R.id.wh, "field 'llPickCode'");
        target.tvPickPre = Utils.findRequiredViewAsType(source, R.id.ajk, "field 'tvPickPre'", TextView.class);
        target.tvPickCode = Utils.findRequiredViewAsType(source, R.id.ajj, "field 'tvPickCode'", TextView.class);
        // This view gets a click handler but has no activity field. Only view7f0b008b keeps it,
        // and unbind() needs that reference to remove the listener.
        view = Utils.findRequiredView(source, R.id.j1, "method 'onViewClicked'");
        view7f0b008b = view;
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
        CheckDollsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling these fields drops the activity's references into the view tree. Any activity
        // code that may run after unbind() must null-check them.
        target.bnBack = null;
        target.rvDoll = null;
        target.tvOrderNo = null;
        target.tvCatchTime = null;
        target.tv_credits = null;
        target.credits_layout = null;
        target.tvCurState = null;
        target.tvModifyAddr = null;
        target.state_coin = null;
        target.state_content = null;
        target.tvRealName = null;
        target.sa_layout = null;
        target.tvPhoneNumber = null;
        target.tvReceiveAddr = null;
        target.tvFee = null;
        target.tvAnnounce = null;
        target.vAnnounce = null;
        target.address_content = null;
        target.ems_no = null;
        target.copy_ems_no = null;
        target.tracking_number = null;
        target.address_time = null;
        target.address_layout = null;
        target.send_layout = null;
        target.tv_send_time = null;
        target.line = null;
        target.tvExpressDesc = null;
        target.resubmit_layout = null;
        target.copy_resubmit_no = null;
        target.resubmit = null;
        target.resubmit_tag = null;
        target.goto_logistics = null;
        target.tvSureAddr = null;
        target.tvCancelOrder = null;
        target.tvKefu = null;
        target.tvSend = null;
        target.stOrder = null;
        target.clWelfare = null;
        target.ivWelfare = null;
        target.tvProblemDesc = null;
        target.llPickCode = null;
        target.tvPickPre = null;
        target.tvPickCode = null;

        // Each anonymous listener captured target, so the listeners are removed from the views
        // themselves. Otherwise a view that outlives the activity would still reach it through the
        // listener.
        view7f0b0491.setOnClickListener(null);
        view7f0b0491 = null;
        view7f0b03de.setOnClickListener(null);
        view7f0b03de = null;
        view7f0b040d.setOnClickListener(null);
        view7f0b040d = null;
        view7f0b03e1.setOnClickListener(null);
        view7f0b03e1 = null;
        view7f0b04ee.setOnClickListener(null);
        view7f0b04ee = null;
        view7f0b0147.setOnClickListener(null);
        view7f0b0147 = null;
        view7f0b0111.setOnClickListener(null);
        view7f0b0111 = null;
        view7f0b0597.setOnClickListener(null);
        view7f0b0597 = null;
        view7f0b008b.setOnClickListener(null);
        view7f0b008b = null;
    }
}
