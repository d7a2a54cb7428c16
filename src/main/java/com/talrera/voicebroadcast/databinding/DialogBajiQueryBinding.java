/*
 * Binds the dialog_baji_query layout, exposing a LottieAnimationView (ae_ufo) and a ShapeText
 * (st_button) under a LinearLayout root. inflate builds the tree and hands it to bind, which looks
 * up both views in order and builds the binding only when both exist.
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

import com.airbnb.lottie.LottieAnimationView;
import com.fenrorel.agentclient.R;
import com.talrera.view.ShapeText;

public final class DialogBajiQueryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LottieAnimationView aeUfo;

  @NonNull
  public final ShapeText stButton;

  private DialogBajiQueryBinding(@NonNull LinearLayout rootView, @NonNull LottieAnimationView aeUfo,
      @NonNull ShapeText stButton) {
    this.rootView = rootView;
    this.aeUfo = aeUfo;
    this.stButton = stButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBajiQueryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBajiQueryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false stops the inflater from attaching the root; addView attaches it below, and only on
    // request.
    View root = inflater.inflate(R.layout.dialog_baji_query, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBajiQueryBinding bind(@NonNull View rootView) {
    // ae_ufo is checked before st_button, so when both are missing the exception names ae_ufo; id
    // tracks whichever lookup failed first.
    int id;
    missingId: {
      id = R.id.ae_ufo;
      LottieAnimationView aeUfo = ViewBindings.findChildViewById(rootView, id);
      if (aeUfo == null) {
        break missingId;
      }

      id = R.id.st_button;
      ShapeText stButton = ViewBindings.findChildViewById(rootView, id);
      if (stButton == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a LinearLayout; any other root type throws
      // ClassCastException here, after all lookups have succeeded.
      return new DialogBajiQueryBinding((LinearLayout) rootView, aeUfo, stButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
