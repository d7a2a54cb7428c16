/*
 * Binds PayExpressDialog's views: the constructor looks up tvPrice and both pay buttons as
 * required views and gives each button a DebouncingOnClickListener that forwards to onViewClicked,
 * so a rapid second tap is dropped. unbind clears the field, both listeners and the stored views,
 * and a second unbind throws.
 */
package com.talrera.module.dolls;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenrorel.agentclient.R;

public class PayExpressDialog_ViewBinding implements Unbinder {
  private PayExpressDialog target;

  /**
   * Kept so unbind can remove the listeners set in the constructor.
   */
  private View view7f090417;

  private View view7f090555;

  @UiThread
  public PayExpressDialog_ViewBinding(final PayExpressDialog target, View source) {
    this.target = target;

    View view;
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.a7e, "field 'tvPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.a22, "method 'onViewClicked'");
    view7f090417 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.a_n, "method 'onViewClicked'");
    view7f090555 = view;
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
    PayExpressDialog target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so any repeated unbind hits the check above.
    this.target = null;

    target.tvPrice = null;

    view7f090417.setOnClickListener(null);
    view7f090417 = null;
    view7f090555.setOnClickListener(null);
    view7f090555 = null;
  }
}
