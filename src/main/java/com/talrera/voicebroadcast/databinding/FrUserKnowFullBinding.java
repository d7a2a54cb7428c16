/*
 * Binds layout fr_user_know_full, whose LinearLayout root holds one WebView from the
 * com.tencent.smtt.sdk package, not android.webkit. inflate and bind follow the usual path: build
 * or take the tree, look the child up by id, and wrap both.
 */
package com.talrera.voicebroadcast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrorel.agentclient.R;
import com.tencent.smtt.sdk.WebView;

public final class FrUserKnowFullBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The view with id web_view must be of this class; otherwise the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final WebView webView;

  private FrUserKnowFullBinding(@NonNull LinearLayout rootView, @NonNull WebView webView) {
    this.rootView = rootView;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrUserKnowFullBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FrUserKnowFullBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is created detached, and addView attaches it afterwards only if attachToParent is
    // true.
    View root = inflater.inflate(R.layout.fr_user_know_full, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrUserKnowFullBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.web_view;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      return new FrUserKnowFullBinding((LinearLayout) rootView, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
