/*
 * Binds the fragment's two AgroaCatchLayout fields to child views of the given root, and fails if
 * either id is missing or has another type. unbind nulls both fields and throws on a second call,
 * because the target reference is cleared the first time.
 */
package com.talrera.module.agroa;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenrorel.agentclient.R;

public class WaWaAgroaCatchFragment_ViewBinding implements Unbinder {
  private WaWaAgroaCatchFragment target;

  @UiThread
  public WaWaAgroaCatchFragment_ViewBinding(WaWaAgroaCatchFragment target, View source) {
    this.target = target;

    target.cBgin = Utils.findRequiredViewAsType(source, R.id.ev, "field 'cBgin'", AgroaCatchLayout.class);
    target.cResult = Utils.findRequiredViewAsType(source, R.id.ex, "field 'cResult'", AgroaCatchLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WaWaAgroaCatchFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cBgin = null;
    target.cResult = null;
  }
}
