/*
 * Butter Knife binding for WebViewFragment. The constructor copies five required views from the
 * inflated source into the fragment's fields and throws if one is missing or of the wrong class.
 * unbind() nulls those fields again and can succeed only once per binding.
 */
package com.talrera.module.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenrorel.agentclient.R;
import com.talrera.view.AutoToolbar;
import com.tencent.smtt.sdk.WebView;

public class WebViewFragment_ViewBinding implements Unbinder {
  private WebViewFragment target;

  @UiThread
  public WebViewFragment_ViewBinding(WebViewFragment target, View source) {
    // Kept so unbind() can reach the fragment; null afterwards marks the binding as cleared.
    this.target = target;

    target.mWebView = Utils.findRequiredViewAsType(source, R.id.aqs, "field 'mWebView'", WebView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.amo, "field 'tv_title'", TextView.class);
    target.no_net = Utils.findRequiredViewAsType(source, R.id.zy, "field 'no_net'", ConstraintLayout.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.pw, "field 'iv_back'", ImageView.class);
    target.rlHead = Utils.findRequiredViewAsType(source, R.id.a3w, "field 'rlHead'", AutoToolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebViewFragment target = this.target;
    // target is nulled right after this check, so a second unbind() fails here instead of doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWebView = null;
    target.tv_title = null;
    target.no_net = null;
    target.iv_back = null;
    target.rlHead = null;
  }
}
