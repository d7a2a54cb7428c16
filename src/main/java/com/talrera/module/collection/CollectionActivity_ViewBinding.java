/*
 * Binds CollectionActivity's injected fields and its click handler to views in the activity
 * window, then undoes that on unbind. The one-argument constructor passes the window's decor view
 * to the two-argument one, which does the lookups. Each lookup is required, so a missing id fails
 * during binding rather than later as a null field.
 */
package com.talrera.module.collection;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenrorel.agentclient.R;

public class CollectionActivity_ViewBinding implements Unbinder {
  private CollectionActivity target;

  private View tvRightView;

  @UiThread
  public CollectionActivity_ViewBinding(CollectionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CollectionActivity_ViewBinding(final CollectionActivity target, View source) {
    this.target = target;

    View view;
    // One view backs both the tvRight field and the onViewClicked handler. It is also kept in
    // tvRightView so unbind can detach the listener after the field is cleared.
    view = Utils.findRequiredView(source, R.id.akp, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.akp, "field 'tvRight'", TextView.class);
    tvRightView = view;
    // The debouncing listener filters out rapid repeat taps, so a quick double tap toggles manage
    // mode only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.content = Utils.findRequiredViewAsType(source, com.bun.miitmdid.R.id.content, "field 'content'", FrameLayout.class);
    target.no_net = Utils.findRequiredViewAsType(source, R.id.zy, "field 'no_net'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectionActivity target = this.target;
    // Unbinding is one-shot: target is nulled right after this check, so a second call throws
    // instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRight = null;
    target.content = null;
    target.no_net = null;

    tvRightView.setOnClickListener(null);
    tvRightView = null;
  }
}
