/*
 * Finds the seven views of YoungModelPasswordActivity under a root view, which by default is the
 * window's decor view, and assigns each to the matching field with a type check. No click
 * listeners are set here, because the activity attaches its own in initData. unbind nulls every
 * field, and a second call throws.
 */
package com.talrera.module.myinfo.settings;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talrera.view.PwdEditText;
import com.talrera.view.ShapeText;

public class YoungModelPasswordActivity_ViewBinding implements Unbinder {
  private YoungModelPasswordActivity target;

  @UiThread
  public YoungModelPasswordActivity_ViewBinding(YoungModelPasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public YoungModelPasswordActivity_ViewBinding(YoungModelPasswordActivity target, View source) {
    this.target = target;

    // The title id comes from the butterknife.R imported here, matching the activity's @BindView,
    // while the other ids are written with the app's full R class name.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, com.fenrorel.agentclient.R.id.af8, "field 'tvDesc'", TextView.class);
    target.tv_forget = Utils.findRequiredViewAsType(source, com.fenrorel.agentclient.R.id.agg, "field 'tv_forget'", TextView.class);
    target.etPassword = Utils.findRequiredViewAsType(source, com.fenrorel.agentclient.R.id.lq, "field 'etPassword'", PwdEditText.class);
    target.etPassword2 = Utils.findRequiredViewAsType(source, com.fenrorel.agentclient.R.id.lr, "field 'etPassword2'", PwdEditText.class);
    target.tvNext = Utils.findRequiredViewAsType(source, com.fenrorel.agentclient.R.id.aik, "field 'tvNext'", ShapeText.class);
    target.tvComplete = Utils.findRequiredViewAsType(source, com.fenrorel.agentclient.R.id.ae0, "field 'tvComplete'", ShapeText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YoungModelPasswordActivity target = this.target;
    // The target is read before it is cleared, so a repeated unbind finds null and throws instead
    // of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.tvDesc = null;
    target.tv_forget = null;
    target.etPassword = null;
    target.etPassword2 = null;
    target.tvNext = null;
    target.tvComplete = null;
  }
}
