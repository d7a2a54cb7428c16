/*
 * Finds the QR-code image view in WXPublicNumActivity's layout and assigns it to the activity's
 * field, and unbind clears it. The lookup throws when the id is missing, and a second unbind call
 * throws because the target has already been cleared.
 */
package com.talrera.module.myinfo.about;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenrorel.agentclient.R;

public class WXPublicNumActivity_ViewBinding implements Unbinder {
  private WXPublicNumActivity target;

  @UiThread
  public WXPublicNumActivity_ViewBinding(WXPublicNumActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WXPublicNumActivity_ViewBinding(WXPublicNumActivity target, View source) {
    this.target = target;

    target.mIvQrcode = Utils.findRequiredViewAsType(source, R.id.t4, "field 'mIvQrcode'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WXPublicNumActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvQrcode = null;
  }
}
