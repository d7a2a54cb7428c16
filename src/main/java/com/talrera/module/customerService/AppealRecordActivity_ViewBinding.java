/*
 * Connects AppealRecordActivity's view fields and click method to its layout. The constructors
 * look up each id in a root view, cast it to the field's type and assign it. The two clickable
 * views, ivWelfare and stWelfare, are also kept here so their debounced listeners, which call
 * onViewClicked, can be removed later. unbind may run only once: it nulls every bound field and
 * listener, and a second call throws.
 */
package com.talrera.module.customerService;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenrorel.agentclient.R;
import com.talrera.view.ShapeText;

public class AppealRecordActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null target marks the bindings as cleared.
   */
  private AppealRecordActivity target;

  private View ivWelfareView;

  private View stWelfareView;

  @UiThread
  public AppealRecordActivity_ViewBinding(AppealRecordActivity target) {
    // Uses the activity's decor view as the search root, so the content view must already be set
    // or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AppealRecordActivity_ViewBinding(final AppealRecordActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws with the quoted field description if the id is missing or the view has
    // the wrong type, so a layout change shows up as soon as the screen binds.
    target.mTvText = Utils.findRequiredViewAsType(source, R.id.am7, "field 'mTvText'", TextView.class);
    target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.a2j, "field 'mRecycleView'", RecyclerView.class);
    target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.a_o, "field 'swipeLayout'", SwipeRefreshLayout.class);
    target.no_net = Utils.findRequiredViewAsType(source, R.id.zy, "field 'no_net'", ConstraintLayout.class);
    target.clWelfare = Utils.findRequiredViewAsType(source, R.id.hs, "field 'clWelfare'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.ug, "field 'ivWelfare' and method 'onViewClicked'");
    target.ivWelfare = Utils.castView(view, R.id.ug, "field 'ivWelfare'", ImageView.class);
    ivWelfareView = view;
    // The debounced listener drops rapid repeat taps before calling onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivWelfareBg = Utils.findRequiredView(source, R.id.uh, "field 'ivWelfareBg'");
    target.tvWelfare = Utils.findRequiredViewAsType(source, R.id.anv, "field 'tvWelfare'", TextView.class);
    view = Utils.findRequiredView(source, R.id.a9k, "field 'stWelfare' and method 'onViewClicked'");
    target.stWelfare = Utils.castView(view, R.id.a9k, "field 'stWelfare'", ShapeText.class);
    stWelfareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AppealRecordActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvText = null;
    target.mRecycleView = null;
    target.swipeLayout = null;
    target.no_net = null;
    target.clWelfare = null;
    target.ivWelfare = null;
    target.ivWelfareBg = null;
    target.tvWelfare = null;
    target.stWelfare = null;

    // The listeners are removed so these views no longer hold the activity through the anonymous
    // classes.
    ivWelfareView.setOnClickListener(null);
    ivWelfareView = null;
    stWelfareView.setOnClickListener(null);
    stWelfareView = null;
  }
}
