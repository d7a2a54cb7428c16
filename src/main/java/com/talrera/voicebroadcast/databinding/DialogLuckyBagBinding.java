/*
 * Binds the dialog_lucky_bag layout: a FrameLayout root holding a ShapeView, a TextView and four
 * ShapeText views, two of them with ids negative and positive. inflate builds the tree and bind
 * resolves all six children. The instance is created only when every child exists, so the public
 * fields are never null. Otherwise the first absent id is reported.
 */
package com.talrera.voicebroadcast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrorel.agentclient.R;
import com.talrera.view.ShapeText;
import com.talrera.view.ShapeView;

public final class DialogLuckyBagBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as ShapeView. A view with id base of another type in the layout would fail bind with a
   * ClassCastException.
   */
  @NonNull
  public final ShapeView base;

  @NonNull
  public final TextView message;

  @NonNull
  public final ShapeText negative;

  @NonNull
  public final ShapeText positive;

  @NonNull
  public final ShapeText stHasJoin;

  @NonNull
  public final ShapeText stTime;

  private DialogLuckyBagBinding(@NonNull FrameLayout rootView, @NonNull ShapeView base,
      @NonNull TextView message, @NonNull ShapeText negative, @NonNull ShapeText positive,
      @NonNull ShapeText stHasJoin, @NonNull ShapeText stTime) {
    this.rootView = rootView;
    this.base = base;
    this.message = message;
    this.negative = negative;
    this.positive = positive;
    this.stHasJoin = stHasJoin;
    this.stTime = stTime;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLuckyBagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLuckyBagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated without attaching, and the explicit addView below handles
    // attachToParent. That keeps bind's argument the layout root and not the parent.
    View root = inflater.inflate(R.layout.dialog_lucky_bag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLuckyBagBinding bind(@NonNull View rootView) {
    int id;
    // Six lookups in fixed order: base, message, negative, positive, st_has_join, st_time. The
    // first one returning null decides which id the exception names.
    missingId: {
      id = R.id.base;
      ShapeView base = ViewBindings.findChildViewById(rootView, id);
      if (base == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.negative;
      ShapeText negative = ViewBindings.findChildViewById(rootView, id);
      if (negative == null) {
        break missingId;
      }

      id = R.id.positive;
      ShapeText positive = ViewBindings.findChildViewById(rootView, id);
      if (positive == null) {
        break missingId;
      }

      id = R.id.st_has_join;
      ShapeText stHasJoin = ViewBindings.findChildViewById(rootView, id);
      if (stHasJoin == null) {
        break missingId;
      }

      id = R.id.st_time;
      ShapeText stTime = ViewBindings.findChildViewById(rootView, id);
      if (stTime == null) {
        break missingId;
      }

      // The FrameLayout cast comes last, after every child has been found.
      return new DialogLuckyBagBinding((FrameLayout) rootView, base, message, negative, positive,
          stHasJoin, stTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
