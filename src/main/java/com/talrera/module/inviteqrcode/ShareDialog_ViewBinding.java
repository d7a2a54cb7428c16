/*
 * Connects ShareDialog to its layout in the form ButterKnife's Unbinder expects. The constructor
 * looks up six required views, stores five of them in the dialog's fields, and routes each click
 * through a debouncing listener to ShareDialog.onClick. unbind undoes this once by nulling the
 * fields and detaching the listeners.
 */
package com.talrera.module.inviteqrcode;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenrorel.agentclient.R;

public class ShareDialog_ViewBinding implements Unbinder {
  /**
   * Held until unbind. It is null afterwards, which marks the binding as cleared.
   */
  private ShareDialog target;

  /**
   * Each view is kept so unbind can detach its click listener.
   */
  private View viewWxPengyouquan;

  private View viewWxHaoyou;

  private View viewQqZone;

  private View viewSinaWeibo;

  private View viewDismissArea;

  private View viewClose;

  @UiThread
  public ShareDialog_ViewBinding(final ShareDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.x5, "field 'llWxPengyouquan' and method 'onClick'");
    target.llWxPengyouquan = Utils.castView(view, R.id.x5, "field 'llWxPengyouquan'", LinearLayout.class);
    viewWxPengyouquan = view;
    // DebouncingOnClickListener drops clicks that come too close together, so a double tap does
    // not start two shares.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.x2, "field 'llWxHaoyou' and method 'onClick'");
    target.llWxHaoyou = Utils.castView(view, R.id.x2, "field 'llWxHaoyou'", LinearLayout.class);
    viewWxHaoyou = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.wl, "field 'llQqZone' and method 'onClick'");
    target.llQqZone = Utils.castView(view, R.id.wl, "field 'llQqZone'", LinearLayout.class);
    viewQqZone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.wt, "field 'llSinaWeibo' and method 'onClick'");
    target.llSinaWeibo = Utils.castView(view, R.id.wt, "field 'llSinaWeibo'", LinearLayout.class);
    viewSinaWeibo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.apv, "field 'view' and method 'onClick'");
    target.view = view;
    viewDismissArea = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // R.id.i2 has no field. Only its click is bound.
    view = Utils.findRequiredView(source, R.id.i2, "method 'onClick'");
    viewClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareDialog target = this.target;
    // A second unbind throws instead of failing later on null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llWxPengyouquan = null;
    target.llWxHaoyou = null;
    target.llQqZone = null;
    target.llSinaWeibo = null;
    target.view = null;

    // Listeners are removed so the views no longer hold the dialog.
    viewWxPengyouquan.setOnClickListener(null);
    viewWxPengyouquan = null;
    viewWxHaoyou.setOnClickListener(null);
    viewWxHaoyou = null;
    viewQqZone.setOnClickListener(null);
    viewQqZone = null;
    viewSinaWeibo.setOnClickListener(null);
    viewSinaWeibo = null;
    viewDismissArea.setOnClickListener(null);
    viewDismissArea = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
  }
}
