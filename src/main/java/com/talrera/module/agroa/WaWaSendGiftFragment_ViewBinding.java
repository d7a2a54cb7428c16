/*
 * Binds five views of WaWaSendGiftFragment from a root view through ButterKnife, then nulls them
 * on unbind. The kept fragment reference marks whether bindings are live, so a second unbind can
 * be detected.
 */
package com.talrera.module.agroa;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.fenrorel.agentclient.R;

public class WaWaSendGiftFragment_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run.
   */
  private WaWaSendGiftFragment fragment;

  @UiThread
  public WaWaSendGiftFragment_ViewBinding(WaWaSendGiftFragment target, View source) {
    this.fragment = target;

    // findRequiredViewAsType throws if the id is absent or the view has the wrong type. The quoted
    // string names the field in that error.
    target.gl2 = Utils.findRequiredViewAsType(source, R.id.na, "field 'gl2'", GiftLayout.class);
    target.gl1 = Utils.findRequiredViewAsType(source, R.id.n_, "field 'gl1'", GiftLayout.class);
    target.ivGif = Utils.findRequiredViewAsType(source, R.id.rt, "field 'ivGif'", ImageView.class);
    target.ivLottie = Utils.findRequiredViewAsType(source, R.id.si, "field 'ivLottie'", LottieAnimationView.class);
    target.ivGif2 = Utils.findRequiredViewAsType(source, R.id.ru, "field 'ivGif2'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WaWaSendGiftFragment target = this.fragment;
    // A repeated unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the views so the binding counts as released even while the fields are being
    // nulled.
    this.fragment = null;

    target.gl2 = null;
    target.gl1 = null;
    target.ivGif = null;
    target.ivLottie = null;
    target.ivGif2 = null;
  }
}
