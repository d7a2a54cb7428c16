/*
 * Binds GiveDollTipDialog's eight view fields to the inflated layout and routes clicks on the
 * recharge view to the dialog's onViewClicked. unbind reverses both and may run only once.
 */
package com.talrera.module.coin.buycoin;

import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenrorel.agentclient.R;

public class GiveDollTipDialog_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind to mark the binding as cleared.
   */
  private GiveDollTipDialog target;

  /**
   * Kept only so unbind can detach the recharge listener.
   */
  private View tvRechargeView;

  @UiThread
  public GiveDollTipDialog_ViewBinding(final GiveDollTipDialog target, View source) {
    this.target = target;

    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.amo, "field 'tvTitle'", TextView.class);
    target.close = Utils.findRequiredViewAsType(source, R.id.i2, "field 'close'", ImageView.class);
    target.ivDoll = Utils.findRequiredViewAsType(source, R.id.r_, "field 'ivDoll'", ImageView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.ae4, "field 'tvContent'", TextView.class);
    target.tvDollList = Utils.findRequiredViewAsType(source, R.id.afh, "field 'tvDollList'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.a65, "field 'scrollView'", ScrollView.class);
    View view;
    // Only the recharge view gets a listener here; the close image is bound as a field but
    // receives no click handling from this class.
    view = Utils.findRequiredView(source, R.id.ak8, "field 'tvRecharge' and method 'onViewClicked'");
    target.tvRecharge = Utils.castView(view, R.id.ak8, "field 'tvRecharge'", TextView.class);
    tvRechargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
    target.clBg = Utils.findRequiredViewAsType(source, R.id.gb, "field 'clBg'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GiveDollTipDialog target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.close = null;
    target.ivDoll = null;
    target.tvContent = null;
    target.tvDollList = null;
    target.scrollView = null;
    target.tvRecharge = null;
    target.clBg = null;

    // The listener captures the dialog, so it is removed before the view reference is dropped.
    tvRechargeView.setOnClickListener(null);
    tvRechargeView = null;
  }
}
