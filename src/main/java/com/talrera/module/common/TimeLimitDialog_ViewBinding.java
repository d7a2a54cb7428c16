/*
 * Wires TimeLimitDialog's @BindView fields and its onViewClicked handler to views found under
 * source. Three views (vAlipay, vWxpay, vMore) are both fields and click targets, the close view
 * is a click target only, and the rest are plain fields. Each click target keeps a reference here
 * so unbind can detach its listener. unbind may be called once; a second call throws.
 */
package com.talrera.module.common;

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

public class TimeLimitDialog_ViewBinding implements Unbinder {
  /**
   * Nulled at the start of unbind; a null target marks the bindings as cleared.
   */
  private TimeLimitDialog target;

  private View viewVAlipay;

  private View viewVWxpay;

  private View viewVMore;

  private View viewClose;

  @UiThread
  public TimeLimitDialog_ViewBinding(TimeLimitDialog target, View source) {
    this.target = target;

    View view;
    target.vBg = Utils.findRequiredViewAsType(source, R.id.aow, "field 'vBg'", ImageView.class);
    // findRequiredView fails with an exception if the id is absent, using the description string
    // to name the field and method.
    view = Utils.findRequiredView(source, R.id.aom, "field 'vAlipay' and method 'onViewClicked'");
    target.vAlipay = Utils.castView(view, R.id.aom, "field 'vAlipay'", ImageView.class);
    viewVAlipay = view;
    // The debounced listener drops rapid repeat clicks, and each accepted click forwards to
    // onViewClicked, which branches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.apo, "field 'vWxpay' and method 'onViewClicked'");
    target.vWxpay = Utils.castView(view, R.id.apo, "field 'vWxpay'", ImageView.class);
    viewVWxpay = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.aph, "field 'vMore' and method 'onViewClicked'");
    target.vMore = Utils.castView(view, R.id.aph, "field 'vMore'", TextView.class);
    viewVMore = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.spaceAli = Utils.findRequiredViewAsType(source, R.id.a7v, "field 'spaceAli'", Space.class);
    target.tvRecomend = Utils.findRequiredViewAsType(source, R.id.ak9, "field 'tvRecomend'", TextView.class);
    target.ivJiao = Utils.findRequiredViewAsType(source, R.id.s7, "field 'ivJiao'", ImageView.class);
    target.ivReduce = Utils.findRequiredViewAsType(source, R.id.t_, "field 'ivReduce'", ImageView.class);
    // No field is declared for the close id, so only its listener is installed; onViewClicked
    // dismisses the dialog for it.
    view = Utils.findRequiredView(source, R.id.qn, "method 'onViewClicked'");
    viewClose = view;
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
    TimeLimitDialog target = this.target;
    // Guards against double unbinding; TimeLimitDialog.onDestroyView nulls its Unbinder so it
    // never reaches this twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vBg = null;
    target.vAlipay = null;
    target.vWxpay = null;
    target.vMore = null;
    target.spaceAli = null;
    target.tvRecomend = null;
    target.ivJiao = null;
    target.ivReduce = null;

    // Listeners are detached so the views stop referencing the anonymous classes that capture
    // target.
    viewVAlipay.setOnClickListener(null);
    viewVAlipay = null;
    viewVWxpay.setOnClickListener(null);
    viewVWxpay = null;
    viewVMore.setOnClickListener(null);
    viewVMore = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
  }
}
