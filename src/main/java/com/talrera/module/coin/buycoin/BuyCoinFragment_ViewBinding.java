/*
 * Connects BuyCoinFragment's view fields to the views in its layout and wires six of those views
 * to the fragment's onViewClicked; unbind then undoes all of it. The constructor must run on the
 * inflated root before the fragment touches any bound field. Each lookup is required, so a layout
 * lacking one of the ids fails at bind time rather than leaving a null field. unbind clears the
 * fragment's fields and the click listeners, and can run only once per binding.
 */
package com.talrera.module.coin.buycoin;

import android.view.View;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenrorel.agentclient.R;
import com.talrera.view.AnnounceView;
import com.talrera.view.AutoToolbar;
import com.talrera.view.ComposeTextView;
import com.talrera.view.ObservableScrollView;
import com.talrera.view.ShapeText;
import com.talrera.view.UPMarqueeView;

public class BuyCoinFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null here marks the binding as already cleared.
   */
  private BuyCoinFragment target;

  /**
   * Each of these six references keeps a clicked view so unbind can detach its listener, including
   * the two that have no field on the fragment.
   */
  private View ivExplainView;

  private View ivBillView;

  private View ivWelfareView;

  private View stWelfareView;

  private View viewQ4;

  private View viewRm;

  @UiThread
  public BuyCoinFragment_ViewBinding(final BuyCoinFragment target, View source) {
    this.target = target;

    target.head = Utils.findRequiredView(source, R.id.ns, "field 'head'");
    target.spaceBottom = Utils.findRequiredViewAsType(source, R.id.a7x, "field 'spaceBottom'", Space.class);
    target.space = Utils.findRequiredViewAsType(source, R.id.a7t, "field 'space'", Space.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.abg, "field 'toolbar'", AutoToolbar.class);
    target.tvCoinTips = Utils.findRequiredViewAsType(source, R.id.adw, "field 'tvCoinTips'", TextView.class);
    // Reused for each view that is both a field and a click target. It is looked up once as a
    // plain View, cast for the field, saved for unbind, then given a listener.
    View view;
    view = Utils.findRequiredView(source, R.id.rl, "field 'ivExplain' and method 'onViewClicked'");
    target.ivExplain = Utils.castView(view, R.id.rl, "field 'ivExplain'", ImageView.class);
    ivExplainView = view;
    // Every listener passes the clicked view itself, so the fragment's single onViewClicked tells
    // the six targets apart by the view it receives. The debouncing base class drops rapid repeat
    // clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.q3, "field 'ivBill' and method 'onViewClicked'");
    target.ivBill = Utils.castView(view, R.id.q3, "field 'ivBill'", ImageView.class);
    ivBillView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvCoin = Utils.findRequiredViewAsType(source, R.id.ads, "field 'tvCoin'", ComposeTextView.class);
    target.rvCard = Utils.findRequiredViewAsType(source, R.id.a4s, "field 'rvCard'", RecyclerView.class);
    target.rvBuy = Utils.findRequiredViewAsType(source, R.id.a4r, "field 'rvBuy'", RecyclerView.class);
    target.ctvCoin = Utils.findRequiredViewAsType(source, R.id.jb, "field 'ctvCoin'", ComposeTextView.class);
    target.innerToolbar = Utils.findRequiredViewAsType(source, R.id.ok, "field 'innerToolbar'", AutoToolbar.class);
    target.nestedSc = Utils.findRequiredViewAsType(source, R.id.zq, "field 'nestedSc'", ObservableScrollView.class);
    target.vAnnounce = Utils.findRequiredViewAsType(source, R.id.aop, "field 'vAnnounce'", AnnounceView.class);
    target.tvWelfare = Utils.findRequiredViewAsType(source, R.id.anv, "field 'tvWelfare'", TextView.class);
    target.clWelfare = Utils.findRequiredViewAsType(source, R.id.hs, "field 'clWelfare'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.ug, "field 'ivWelfare' and method 'onViewClicked'");
    target.ivWelfare = Utils.castView(view, R.id.ug, "field 'ivWelfare'", ImageView.class);
    ivWelfareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Looked up as a plain View with no type check, unlike its neighbours.
    target.ivWelfareBg = Utils.findRequiredView(source, R.id.uh, "field 'ivWelfareBg'");
    view = Utils.findRequiredView(source, R.id.a9k, "field 'stWelfare' and method 'onViewClicked'");
    target.stWelfare = Utils.castView(view, R.id.a9k, "field 'stWelfare'", ShapeText.class);
    stWelfareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.upMarqueeView = Utils.findRequiredViewAsType(source, R.id.aoh, "field 'upMarqueeView'", UPMarqueeView.class);
    // q4 and rm are click targets only: the fragment gets no field for them, and these bindings
    // keep the sole references used to clear their listeners.
    view = Utils.findRequiredView(source, R.id.q4, "method 'onViewClicked'");
    viewQ4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.rm, "method 'onViewClicked'");
    viewRm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets this.target be nulled first, so a second unbind call hits the check
    // below and throws instead of clearing again.
    BuyCoinFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fragment's fields drops its hold on the view tree; reading them after unbind
    // gives null.
    target.head = null;
    target.spaceBottom = null;
    target.space = null;
    target.toolbar = null;
    target.tvCoinTips = null;
    target.ivExplain = null;
    target.ivBill = null;
    target.tvCoin = null;
    target.rvCard = null;
    target.rvBuy = null;
    target.ctvCoin = null;
    target.innerToolbar = null;
    target.nestedSc = null;
    target.vAnnounce = null;
    target.tvWelfare = null;
    target.clWelfare = null;
    target.ivWelfare = null;
    target.ivWelfareBg = null;
    target.stWelfare = null;
    target.upMarqueeView = null;

    // Listeners are removed before the references are dropped, since each anonymous listener holds
    // the fragment.
    ivExplainView.setOnClickListener(null);
    ivExplainView = null;
    ivBillView.setOnClickListener(null);
    ivBillView = null;
    ivWelfareView.setOnClickListener(null);
    ivWelfareView = null;
    stWelfareView.setOnClickListener(null);
    stWelfareView = null;
    viewQ4.setOnClickListener(null);
    viewQ4 = null;
    viewRm.setOnClickListener(null);
    viewRm = null;
  }
}
