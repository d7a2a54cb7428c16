/*
 * Binds CouponActivity's pager, indicator and code view by id, and routes clicks on the rules view
 * to the activity's onClick through a debouncing listener; unbind reverses all of it.
 */
package com.talrera.module.coupon;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenrorel.agentclient.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class CouponActivity_ViewBinding implements Unbinder {
  private CouponActivity target;

  private View useRulesView;

  @UiThread
  public CouponActivity_ViewBinding(CouponActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CouponActivity_ViewBinding(final CouponActivity target, View source) {
    this.target = target;

    View view;
    target.mVp = Utils.findRequiredViewAsType(source, R.id.aqn, "field 'mVp'", ViewPager.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.od, "field 'indicator'", MagicIndicator.class);
    target.vCode = Utils.findRequiredView(source, R.id.ap6, "field 'vCode'");
    view = Utils.findRequiredView(source, R.id.akp, "method 'onClick'");
    useRulesView = view;
    // The debouncing listener drops rapid repeat taps before calling the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponActivity target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVp = null;
    target.indicator = null;
    target.vCode = null;

    // Removing the listener drops its reference to the activity.
    useRulesView.setOnClickListener(null);
    useRulesView = null;
  }
}
