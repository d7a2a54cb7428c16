/*
 * Holds typed references to four required child views (base, close, ivImg and title) of one
 * inflated layout, plus its ConstraintLayout root. Either inflate overload builds the view tree
 * and passes its root to bind. bind looks up each child by id in a fixed order and stops at the
 * first one that is absent. Callers then use the public final fields for the children and getRoot
 * for the root.
 */
package com.talrera.voicebroadcast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrorel.agentclient.R;
import com.talrera.view.ShapeText;
import com.talrera.view.ShapeView;

public final class DialogPictureDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeView base;

  @NonNull
  public final ImageView close;

  @NonNull
  public final ImageView ivImg;

  @NonNull
  public final ShapeText title;

  private DialogPictureDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeView base, @NonNull ImageView close, @NonNull ImageView ivImg,
      @NonNull ShapeText title) {
    this.rootView = rootView;
    this.base = base;
    this.close = close;
    this.ivImg = ivImg;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPictureDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPictureDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent here with attachToRoot false lets parent supply layout params, while the
    // returned view stays the layout's own root instead of parent; attaching is done separately
    // below.
    View root = inflater.inflate(R.layout.f3, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, since calling addView on null throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPictureDetailBinding bind(@NonNull View rootView) {
    // Set to each id just before its lookup, so after a break it still names the view that was not
    // found.
    int id;
    missingId: {
      id = R.id.cq;
      ShapeView base = ViewBindings.findChildViewById(rootView, R.id.cq);
      if (base == null) {
        break missingId;
      }

      id = R.id.i2;
      ImageView close = ViewBindings.findChildViewById(rootView, R.id.i2);
      if (close == null) {
        break missingId;
      }

      id = R.id.s4;
      ImageView ivImg = ViewBindings.findChildViewById(rootView, R.id.s4);
      if (ivImg == null) {
        break missingId;
      }

      id = butterknife.R.id.title;
      ShapeText title = ViewBindings.findChildViewById(rootView, butterknife.R.id.title);
      if (title == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the inflated layout's root is not a
      // ConstraintLayout, so getRoot can return that type without checks.
      return new DialogPictureDetailBinding((ConstraintLayout) rootView, base, close, ivImg, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
