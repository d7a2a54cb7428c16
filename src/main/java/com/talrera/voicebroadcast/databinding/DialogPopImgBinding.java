/*
 * Gives typed access to a close ImageButton and an img ImageView inside a layout whose root is a
 * ConstraintLayout. Both inflate overloads end in bind, which finds close first and img second and
 * throws on the first one missing.
 */
package com.talrera.voicebroadcast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrorel.agentclient.R;

public final class DialogPopImgBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as ImageButton, so if the view under this id is of another type, the assignment in bind
   * fails with ClassCastException.
   */
  @NonNull
  public final ImageButton close;

  @NonNull
  public final ImageView img;

  private DialogPopImgBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton close,
      @NonNull ImageView img) {
    this.rootView = rootView;
    this.close = close;
    this.img = img;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPopImgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPopImgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is never attached during inflation, so the returned view is the layout root, and
    // bind receives that root rather than parent.
    View root = inflater.inflate(R.layout.f6, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPopImgBinding bind(@NonNull View rootView) {
    int id;
    // If close is missing, the break happens before img is searched, so only the first absent view
    // is ever reported.
    missingId: {
      id = R.id.i2;
      ImageButton close = ViewBindings.findChildViewById(rootView, R.id.i2);
      if (close == null) {
        break missingId;
      }

      id = R.id.o_;
      ImageView img = ViewBindings.findChildViewById(rootView, R.id.o_);
      if (img == null) {
        break missingId;
      }

      // Casting the root to ConstraintLayout here is what lets getRoot return that narrower type.
      return new DialogPopImgBinding((ConstraintLayout) rootView, close, img);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
