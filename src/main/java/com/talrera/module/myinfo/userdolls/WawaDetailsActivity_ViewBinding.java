/*
 * Binds the detail screen's views into WawaDetailsActivity fields by resource id and wires four of
 * them to the activity's single onClick handler. The constructor looks up each view under the
 * given root and casts it to the field's type. For each clickable view it also keeps a private
 * reference and installs a debouncing listener. unbind must run once, after binding: it clears the
 * target, nulls every bound field and detaches the four listeners through the saved references,
 * since the target's own fields are already null by then.
 */
package com.talrera.module.myinfo.userdolls;

import android.view.View;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenrorel.agentclient.R;
import com.talrera.view.CusImageView;
import com.talrera.view.ShapeText;
import com.makeramen.roundedimageview.RoundedImageView;

public class WawaDetailsActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled; unbind sets it to null, which is how a repeated unbind
     * is detected.
     */
    private WawaDetailsActivity target;
    /**
     * These four hold the clickable views only so unbind can remove their listeners; the same
     * views also sit in target fields, which unbind nulls first.
     */
    private View viewTvShare;
    private View viewTvSubmit;
    private View viewBnCredit;
    private View viewTvGoExchange;

    @UiThread
    public WawaDetailsActivity_ViewBinding(WawaDetailsActivity target) {
        // Uses the window's decor view as the lookup root, so the activity's content view must
        // already be set or the required lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WawaDetailsActivity_ViewBinding(final WawaDetailsActivity target, View source) {
        this.target = target;

        // Reused for each clickable view: it is looked up once, cast into the field, remembered
        // for unbind and given a listener.
        View view;
        // Throws IllegalStateException naming the description text when the id is absent under
        // source; castView then throws if the view is not a TextView.
        view = Utils.findRequiredView(source, R.id.alj, "field 'tvShare' and method 'onClick'");
        target.tvShare = Utils.castView(view, R.id.alj, "field 'tvShare'", TextView.class);
        viewTvShare = view;
        // The debouncing listener drops a repeated click that arrives before its posted re-enable
        // runs, then forwards to onClick. All four clickable views share that method, so it must
        // tell them apart by the view's id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Plain fields are looked up and cast in one call; a missing view or a wrong type stops
        // binding with an exception, leaving later fields unset.
        target.ivWawa = Utils.findRequiredViewAsType(source, R.id.uf, "field 'ivWawa'", RoundedImageView.class);
        target.tvWawaName = Utils.findRequiredViewAsType(source, R.id.ans, "field 'tvWawaName'", TextView.class);
        target.tvWawaNo = Utils.findRequiredViewAsType(source, R.id.ant, "field 'tvWawaNo'", TextView.class);
        target.tvGrabTime = Utils.findRequiredViewAsType(source, R.id.ah4, "field 'tvGrabTime'", TextView.class);
        target.clCatch = Utils.findRequiredViewAsType(source, R.id.ge, "field 'clCatch'", ConstraintLayout.class);
        target.tvTimeShow = Utils.findRequiredViewAsType(source, R.id.amj, "field 'tvTimeShow'", TextView.class);
        target.clExpire = Utils.findRequiredViewAsType(source, R.id.gs, "field 'clExpire'", ConstraintLayout.class);
        target.tvWawaState = Utils.findRequiredViewAsType(source, R.id.anu, "field 'tvWawaState'", TextView.class);
        target.clState = Utils.findRequiredViewAsType(source, R.id.hj, "field 'clState'", ConstraintLayout.class);
        target.labelCredit = Utils.findRequiredViewAsType(source, R.id.ux, "field 'labelCredit'", TextView.class);
        target.tvCreditNo = Utils.findRequiredViewAsType(source, R.id.aeo, "field 'tvCreditNo'", TextView.class);
        target.clPoint = Utils.findRequiredViewAsType(source, R.id.hg, "field 'clPoint'", ConstraintLayout.class);
        target.spaceHead = Utils.findRequiredViewAsType(source, R.id.a82, "field 'spaceHead'", Space.class);
        target.spaceBottom = Utils.findRequiredViewAsType(source, R.id.a7x, "field 'spaceBottom'", Space.class);
        target.tvScrapDescText = Utils.findRequiredViewAsType(source, R.id.al0, "field 'tvScrapDescText'", TextView.class);
        target.tvScrapDesc = Utils.findRequiredViewAsType(source, R.id.akz, "field 'tvScrapDesc'", TextView.class);
        target.clDesc = Utils.findRequiredViewAsType(source, R.id.gn, "field 'clDesc'", ConstraintLayout.class);
        view = Utils.findRequiredView(source, R.id.am1, "field 'tvSubmit' and method 'onClick'");
        target.tvSubmit = Utils.castView(view, R.id.am1, "field 'tvSubmit'", TextView.class);
        viewTvSubmit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The credit button is a ShapeText rather than a TextView, so its cast differs from the
        // other clickable views.
        view = Utils.findRequiredView(source, R.id.de, "field 'bnCredit' and method 'onClick'");
        target.bnCredit = Utils.castView(view, R.id.de, "field 'bnCredit'", ShapeText.class);
        viewBnCredit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.tvCreditTips = Utils.findRequiredViewAsType(source, R.id.aep, "field 'tvCreditTips'", TextView.class);
        target.tvTimeEnd = Utils.findRequiredViewAsType(source, R.id.ami, "field 'tvTimeEnd'", TextView.class);
        target.tvGrab = Utils.findRequiredViewAsType(source, R.id.ah3, "field 'tvGrab'", TextView.class);
        target.tvGive = Utils.findRequiredViewAsType(source, R.id.agu, "field 'tvGive'", TextView.class);
        target.civAvatar = Utils.findRequiredViewAsType(source, R.id.g3, "field 'civAvatar'", CusImageView.class);
        target.tvGiveName = Utils.findRequiredViewAsType(source, R.id.agw, "field 'tvGiveName'", TextView.class);
        target.clGive = Utils.findRequiredViewAsType(source, R.id.gv, "field 'clGive'", ConstraintLayout.class);
        target.tvWawaDesc = Utils.findRequiredViewAsType(source, R.id.anq, "field 'tvWawaDesc'", TextView.class);
        target.clOriginal = Utils.findRequiredViewAsType(source, R.id.hc, "field 'clOriginal'", ConstraintLayout.class);
        target.tvGkTips = Utils.findRequiredViewAsType(source, R.id.agx, "field 'tvGkTips'", TextView.class);
        // Last clickable view; the two lookups after it finish the field set.
        view = Utils.findRequiredView(source, R.id.agz, "field 'tvGoExchange' and method 'onClick'");
        target.tvGoExchange = Utils.castView(view, R.id.agz, "field 'tvGoExchange'", TextView.class);
        viewTvGoExchange = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.clExchange2Large = Utils.findRequiredViewAsType(source, R.id.gr, "field 'clExchange2Large'", ConstraintLayout.class);
        target.tvFromName = Utils.findRequiredViewAsType(source, R.id.agm, "field 'tvFromName'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WawaDetailsActivity target = this.target;
        // A second call, or a call after the target was cleared, fails here instead of reaching
        // null references below.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the field resets so the binder no longer holds the activity.
        this.target = null;

        // Each field set in the constructor is nulled, so after unbind the activity keeps no view
        // references and reading any of them yields null.
        target.tvShare = null;
        target.ivWawa = null;
        target.tvWawaName = null;
        target.tvWawaNo = null;
        target.tvGrabTime = null;
        target.clCatch = null;
        target.tvTimeShow = null;
        target.clExpire = null;
        target.tvWawaState = null;
        target.clState = null;
        target.labelCredit = null;
        target.tvCreditNo = null;
        target.clPoint = null;
        target.spaceHead = null;
        target.spaceBottom = null;
        target.tvScrapDescText = null;
        target.tvScrapDesc = null;
        target.clDesc = null;
        target.tvSubmit = null;
        target.bnCredit = null;
        target.tvCreditTips = null;
        target.tvTimeEnd = null;
        target.tvGrab = null;
        target.tvGive = null;
        target.civAvatar = null;
        target.tvGiveName = null;
        target.clGive = null;
        target.tvWawaDesc = null;
        target.clOriginal = null;
        target.tvGkTips = null;
        target.tvGoExchange = null;
        target.clExchange2Large = null;
        target.tvFromName = null;

        // Listeners are removed through the saved references because target.tvShare and the other
        // clickable fields were already nulled above, leaving these as the only handles to the
        // views.
        viewTvShare.setOnClickListener(null);
        viewTvShare = null;
        viewTvSubmit.setOnClickListener(null);
        viewTvSubmit = null;
        viewBnCredit.setOnClickListener(null);
        viewBnCredit = null;
        viewTvGoExchange.setOnClickListener(null);
        viewTvGoExchange = null;
    }
}
