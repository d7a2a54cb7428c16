/*
 * Wraps a layout rooted at a ConstraintLayout, giving typed access to a check image, a
 * CusImageView, name and extra text views, and a line view. inflate inflates the layout and passes
 * it to bind. bind resolves each child by ID in a fixed order and throws on the first one it
 * cannot find, so a constructed binding holds every view.
 */
package com.talrera.voicebroadcast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrorel.agentclient.R;
import com.talrera.view.CusImageView;

public final class AcChangeGoodsItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView cbDoll;

  /**
   * Same object as rootView: bind assigns the root itself here rather than looking up a child.
   */
  @NonNull
  public final ConstraintLayout clItem;

  @NonNull
  public final CusImageView ivWawa;

  @NonNull
  public final TextView tvDollName;

  @NonNull
  public final TextView tvExtra;

  @NonNull
  public final View vLine;

  private AcChangeGoodsItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView cbDoll,
      @NonNull ConstraintLayout clItem, @NonNull CusImageView ivWawa,
      @NonNull TextView tvDollName, @NonNull TextView tvExtra, @NonNull View vLine) {
    this.rootView = rootView;
    this.cbDoll = cbDoll;
    this.clItem = clItem;
    this.ivWawa = ivWawa;
    this.tvDollName = tvDollName;
    this.tvExtra = tvExtra;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AcChangeGoodsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcChangeGoodsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so addView below is the only attach step; parent may be null only
    // when attachToParent is false.
    View root = inflater.inflate(R.layout.a7, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AcChangeGoodsItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.f1;
      ImageView cbDoll = ViewBindings.findChildViewById(rootView, id);
      if (cbDoll == null) {
        break missingId;
      }

      // The root fills clItem with no ID lookup, so it can never be reported missing; a root that
      // is not a ConstraintLayout throws ClassCastException here instead.
      ConstraintLayout clItem = (ConstraintLayout) rootView;

      id = R.id.uf;
      CusImageView ivWawa = ViewBindings.findChildViewById(rootView, id);
      if (ivWawa == null) {
        break missingId;
      }

      id = R.id.afi;
      TextView tvDollName = ViewBindings.findChildViewById(rootView, id);
      if (tvDollName == null) {
        break missingId;
      }

      id = R.id.ag4;
      TextView tvExtra = ViewBindings.findChildViewById(rootView, id);
      if (tvExtra == null) {
        break missingId;
      }

      id = R.id.apg;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      return new AcChangeGoodsItemBinding((ConstraintLayout) rootView, cbDoll, clItem, ivWawa,
          tvDollName, tvExtra, vLine);
    }
    // id still holds the last ID tried, which is the missing one; for example, if tvExtra is
    // absent it is R.id.ag4, and the three views before it were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
