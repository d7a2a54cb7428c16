/*
 * Wires AboutActivity to its layout: the constructor finds four views and writes them into the
 * activity's fields, then attaches click listeners to four more views that all forward to
 * onViewClicked. Those four views are kept in fields so that unbind can detach their listeners and
 * drop every reference. A binding is meant to be unbound once.
 */
package com.talrera.module.myinfo.about;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenrorel.agentclient.R;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  /**
   * Kept only so unbind can remove the listener; the other three click-view fields serve the same
   * purpose.
   */
  private View appStoreView;

  private View agreementView;

  private View publicNumView;

  private View weiboView;

  @UiThread
  public AboutActivity_ViewBinding(AboutActivity target) {
    // With no explicit root, views are searched from the window's decor view, so the content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    View view;
    // The required-view lookups throw if the id is absent from the layout, so a renamed or removed
    // view fails at bind time rather than later.
    target.tvCurVersion = Utils.findRequiredViewAsType(source, R.id.aes, "field 'tvCurVersion'", TextView.class);
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.sg, "field 'ivLogo'", ImageView.class);
    target.ll_company = Utils.findRequiredView(source, R.id.w0, "field 'll_company'");
    target.ll_public = Utils.findRequiredView(source, R.id.wk, "field 'll_public'");
    view = Utils.findRequiredView(source, R.id.a41, "method 'onViewClicked'");
    appStoreView = view;
    // The debouncing listener drops repeated taps that arrive before the next frame, so a double
    // tap does not open a destination twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.a3m, "method 'onViewClicked'");
    agreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.a4c, "method 'onViewClicked'");
    publicNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.a4_, "method 'onViewClicked'");
    weiboView = view;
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
    AboutActivity target = this.target;
    // A second unbind throws instead of silently passing, because target was nulled on the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCurVersion = null;
    target.ivLogo = null;
    target.ll_company = null;
    target.ll_public = null;

    appStoreView.setOnClickListener(null);
    appStoreView = null;
    agreementView.setOnClickListener(null);
    agreementView = null;
    publicNumView.setOnClickListener(null);
    publicNumView = null;
    weiboView.setOnClickListener(null);
    weiboView = null;
  }
}
