/*
 * Binds CouponFragment's views by id and routes clicks on the welfare image and its tag to the
 * fragment's onClick. findRequiredView and findRequiredViewAsType throw when a view is missing or
 * has the wrong type, naming the quoted field. unbind clears every bound field and detaches both
 * click listeners; a second call throws.
 */
package com.talrera.module.coupon.fragment;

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

public class CouponFragment_ViewBinding implements Unbinder {
  private CouponFragment target;

  /**
   * Kept so unbind can remove the listeners from the two clickable views.
   */
  private View ivWelfareView;
  private View stWelfareView;

  @UiThread
  public CouponFragment_ViewBinding(final CouponFragment target, View source) {
    this.target = target;

    View view;
    target.mRv = Utils.findRequiredViewAsType(source, R.id.a4m, "field 'mRv'", RecyclerView.class);
    target.mSwipeRefresh = Utils.findRequiredViewAsType(source, R.id.a_o, "field 'mSwipeRefresh'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.ug, "field 'ivWelfare' and method 'onClick'");
    target.ivWelfare = Utils.castView(view, R.id.ug, "field 'ivWelfare'", ImageView.class);
    ivWelfareView = view;
    // DebouncingOnClickListener drops a click that follows right after another, so a quick double
    // tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvWelfare = Utils.findRequiredViewAsType(source, R.id.anv, "field 'tvWelfare'", TextView.class);
    target.clWelfare = Utils.findRequiredViewAsType(source, R.id.hs, "field 'clWelfare'", ConstraintLayout.class);
    target.ivWelfareBg = Utils.findRequiredView(source, R.id.uh, "field 'ivWelfareBg'");
    view = Utils.findRequiredView(source, R.id.a9k, "field 'stWelfare' and method 'onClick'");
    target.stWelfare = Utils.castView(view, R.id.a9k, "field 'stWelfare'", ShapeText.class);
    stWelfareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later call hit the exception above; the nulled fields are
    // what the fragment's network callback checks.
    this.target = null;

    target.mRv = null;
    target.mSwipeRefresh = null;
    target.ivWelfare = null;
    target.tvWelfare = null;
    target.clWelfare = null;
    target.ivWelfareBg = null;
    target.stWelfare = null;

    ivWelfareView.setOnClickListener(null);
    ivWelfareView = null;
    stWelfareView.setOnClickListener(null);
    stWelfareView = null;
  }
}
