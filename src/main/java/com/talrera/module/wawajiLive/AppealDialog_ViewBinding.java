/*
 * Butter Knife binding for AppealDialog, created when onCreateView calls ButterKnife.bind. The
 * constructor finds each view in the inflated root and assigns it to the dialog's field, and it
 * wires both buttons to onViewClicked through debouncing listeners. Required lookups throw if a
 * view is missing or has the wrong type, and the message names the field. unbind undoes all of
 * this.
 */
package com.talrera.module.wawajiLive;

import android.view.View;
import android.widget.EditText;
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
import com.talrera.view.ShapeText;
import com.talrera.view.ShapeView;

public class AppealDialog_ViewBinding implements Unbinder {
  private AppealDialog target;

  /**
   * The button views are kept here so unbind can detach their listeners after the dialog's fields
   * are cleared.
   */
  private View negativeView;

  private View positiveView;

  @UiThread
  public AppealDialog_ViewBinding(AppealDialog target, View source) {
    this.target = target;

    View view;
    target.rvReason = Utils.findRequiredViewAsType(source, R.id.a5f, "field 'rvReason'", RecyclerView.class);
    target.etReason = Utils.findRequiredViewAsType(source, R.id.lw, "field 'etReason'", EditText.class);
    target.bg = Utils.findRequiredViewAsType(source, R.id.d3, "field 'bg'", ShapeView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.amo, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.zn, "field 'negative' and method 'onViewClicked'");
    target.negative = Utils.castView(view, R.id.zn, "field 'negative'", ShapeText.class);
    negativeView = view;
    // A debouncing listener ignores further clicks until a re-enable it posts to the main thread
    // runs, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.a11, "field 'positive' and method 'onViewClicked'");
    target.positive = Utils.castView(view, R.id.a11, "field 'positive'", ShapeText.class);
    positiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // space, contentFrame and fullContent are looked up after the buttons; the order only affects
    // which missing view is reported first.
    target.space = Utils.findRequiredViewAsType(source, R.id.a7t, "field 'space'", Space.class);
    target.contentFrame = Utils.findRequiredViewAsType(source, R.id.it, "field 'contentFrame'", ConstraintLayout.class);
    target.fullContent = Utils.findRequiredViewAsType(source, R.id.n1, "field 'fullContent'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppealDialog target = this.target;
    // A second unbind throws, because the target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvReason = null;
    target.etReason = null;
    target.bg = null;
    target.tvTitle = null;
    target.negative = null;
    target.positive = null;
    target.space = null;
    target.contentFrame = null;
    target.fullContent = null;

    // Removing the listeners stops later taps from reaching the dialog whose fields are now null.
    negativeView.setOnClickListener(null);
    negativeView = null;
    positiveView.setOnClickListener(null);
    positiveView = null;
  }
}
