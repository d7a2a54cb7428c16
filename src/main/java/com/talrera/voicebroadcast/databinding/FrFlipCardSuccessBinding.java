/*
 * Wraps the fr_flip_card_success layout, a LinearLayout root with six children: a CusImageView,
 * two ImageViews, two ShapeText views and a TextView. bind searches them one by one and builds the
 * binding only when all six are found. Otherwise it throws a NullPointerException carrying the
 * resource name of the first absent id. Both inflate overloads inflate the tree without attaching
 * it and finish in bind.
 */
package com.talrera.voicebroadcast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrorel.agentclient.R;
import com.talrera.view.CusImageView;
import com.talrera.view.ShapeText;

public final class FrFlipCardSuccessBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CusImageView civImg;

  @NonNull
  public final ImageView ivBj;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ShapeText negative;

  @NonNull
  public final ShapeText positive;

  @NonNull
  public final TextView tvTitle;

  private FrFlipCardSuccessBinding(@NonNull LinearLayout rootView, @NonNull CusImageView civImg,
      @NonNull ImageView ivBj, @NonNull ImageView ivClose, @NonNull ShapeText negative,
      @NonNull ShapeText positive, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.civImg = civImg;
    this.ivBj = ivBj;
    this.ivClose = ivClose;
    this.negative = negative;
    this.positive = positive;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrFlipCardSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FrFlipCardSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fr_flip_card_success, parent, false);
    if (attachToParent) {
      // Only reached when attachToParent is true, which needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrFlipCardSuccessBinding bind(@NonNull View rootView) {
    int id;
    // Because id holds the last id tried when a break occurs, the message names exactly one view.
    // For a layout lacking both qn and tv_title, only qn is reported, since the search stops
    // there.
    missingId: {
      id = R.id.civ_img;
      CusImageView civImg = ViewBindings.findChildViewById(rootView, id);
      if (civImg == null) {
        break missingId;
      }

      id = R.id.iv_bj;
      ImageView ivBj = ViewBindings.findChildViewById(rootView, id);
      if (ivBj == null) {
        break missingId;
      }

      // ivClose, negative and positive are resolved from ids qn, zn and a11 rather than from ids
      // matching their field names, while the other three fields use matching ids.
      id = R.id.qn;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.zn;
      ShapeText negative = ViewBindings.findChildViewById(rootView, id);
      if (negative == null) {
        break missingId;
      }

      id = R.id.a11;
      ShapeText positive = ViewBindings.findChildViewById(rootView, id);
      if (positive == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; another type throws ClassCastException.
      return new FrFlipCardSuccessBinding((LinearLayout) rootView, civImg, ivBj, ivClose, negative,
          positive, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
