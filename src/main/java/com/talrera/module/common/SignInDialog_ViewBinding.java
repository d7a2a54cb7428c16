/*
 * Binds views from a sign-in dialog layout into SignInDialog's fields and routes clicks to it. The
 * constructor looks up each id in source and casts it to the field's type. For four clickable
 * views it installs a debounced listener that forwards to target.onViewClicked, which tells them
 * apart by view id. References to those four views are kept here so unbind can detach their
 * listeners. unbind may run once, after the constructor, and clears every bound field and
 * listener.
 */
package com.talrera.module.common;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenrorel.agentclient.R;

public class SignInDialog_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled first thing in unbind; a null value here means the bindings
   * were already cleared.
   */
  private SignInDialog target;

  private View viewIvSignIn;

  private View viewIvClose;

  private View viewTvNowRecharge;

  /**
   * Clickable view with no matching field on the dialog; it is kept only so unbind can remove its
   * listener.
   */
  private View viewExtraClick;

  @UiThread
  public SignInDialog_ViewBinding(SignInDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from source, and the description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.tr, "field 'ivSignIn' and method 'onViewClicked'");
    target.ivSignIn = Utils.castView(view, R.id.tr, "field 'ivSignIn'", ImageView.class);
    viewIvSignIn = view;
    // Each clickable view gets its own listener, but all four call the same onViewClicked, so a
    // new click target needs a case there keyed on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.view_bg = Utils.findRequiredViewAsType(source, R.id.aq2, "field 'view_bg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.qn, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = Utils.castView(view, R.id.qn, "field 'ivClose'", ImageView.class);
    viewIvClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tv_sign_title = Utils.findRequiredViewAsType(source, R.id.alr, "field 'tv_sign_title'", TextView.class);
    target.rv_four = Utils.findRequiredViewAsType(source, R.id.a52, "field 'rv_four'", RecyclerView.class);
    target.rv_three = Utils.findRequiredViewAsType(source, R.id.a5p, "field 'rv_three'", RecyclerView.class);
    target.cons_content = Utils.findRequiredViewAsType(source, R.id.id, "field 'cons_content'", ConstraintLayout.class);
    target.cons_result = Utils.findRequiredViewAsType(source, R.id.ii, "field 'cons_result'", ConstraintLayout.class);
    target.tv_amount = Utils.findRequiredViewAsType(source, R.id.acj, "field 'tv_amount'", TextView.class);
    target.tv_jinbi = Utils.findRequiredViewAsType(source, R.id.ahe, "field 'tv_jinbi'", TextView.class);
    target.tv_reward_amount = Utils.findRequiredViewAsType(source, R.id.akl, "field 'tv_reward_amount'", TextView.class);
    target.tv_reward_jinbi = Utils.findRequiredViewAsType(source, R.id.ako, "field 'tv_reward_jinbi'", TextView.class);
    target.tv_reward_desc = Utils.findRequiredViewAsType(source, R.id.akm, "field 'tv_reward_desc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.air, "field 'tv_now_recharge' and method 'onViewClicked'");
    target.tv_now_recharge = Utils.castView(view, R.id.air, "field 'tv_now_recharge'", TextView.class);
    viewTvNowRecharge = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Only the click handler is wired for this id; the dialog has no field for it.
    view = Utils.findRequiredView(source, R.id.qp, "method 'onViewClicked'");
    viewExtraClick = view;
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
    SignInDialog target = this.target;
    // A second unbind call lands here and throws rather than running the cleanup twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSignIn = null;
    target.view_bg = null;
    target.ivClose = null;
    target.tv_sign_title = null;
    target.rv_four = null;
    target.rv_three = null;
    target.cons_content = null;
    target.cons_result = null;
    target.tv_amount = null;
    target.tv_jinbi = null;
    target.tv_reward_amount = null;
    target.tv_reward_jinbi = null;
    target.tv_reward_desc = null;
    target.tv_now_recharge = null;

    // Listeners are removed so the views stop holding the anonymous classes that capture target.
    viewIvSignIn.setOnClickListener(null);
    viewIvSignIn = null;
    viewIvClose.setOnClickListener(null);
    viewIvClose = null;
    viewTvNowRecharge.setOnClickListener(null);
    viewTvNowRecharge = null;
    viewExtraClick.setOnClickListener(null);
    viewExtraClick = null;
  }
}
