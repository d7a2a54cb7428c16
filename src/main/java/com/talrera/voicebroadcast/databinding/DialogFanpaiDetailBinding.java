/*
 * Binds the dialog_fanpai_detail layout: a CusImageView (civ_doll), an ImageView (iv_bk), a
 * RecyclerView and two TextViews (tv_doll_name, tv_point) under a LinearLayout root. inflate
 * builds the tree and calls bind. bind must find all five views before the private constructor
 * runs, so a returned binding never holds a null view.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrorel.agentclient.R;
import com.talrera.view.CusImageView;

public final class DialogFanpaiDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CusImageView civDoll;

  @NonNull
  public final ImageView ivBk;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView tvDollName;

  @NonNull
  public final TextView tvPoint;

  private DialogFanpaiDetailBinding(@NonNull LinearLayout rootView, @NonNull CusImageView civDoll,
      @NonNull ImageView ivBk, @NonNull RecyclerView rvList, @NonNull TextView tvDollName,
      @NonNull TextView tvPoint) {
    this.rootView = rootView;
    this.civDoll = civDoll;
    this.ivBk = ivBk;
    this.rvList = rvList;
    this.tvDollName = tvDollName;
    this.tvPoint = tvPoint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with no parent and no attaching, so the root has no container layout params until
   * the caller adds it somewhere.
   */
  @NonNull
  public static DialogFanpaiDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFanpaiDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach; the parent only shapes layout params, and addView
    // attaches the root only when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_fanpai_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFanpaiDetailBinding bind(@NonNull View rootView) {
    // Each lookup first stores its id and then breaks out on null. With civ_doll present and iv_bk
    // absent, the checks stop at iv_bk and the message names it; rv_list and the TextViews are
    // never looked up.
    int id;
    missingId: {
      id = R.id.civ_doll;
      CusImageView civDoll = ViewBindings.findChildViewById(rootView, id);
      if (civDoll == null) {
        break missingId;
      }

      id = R.id.iv_bk;
      ImageView ivBk = ViewBindings.findChildViewById(rootView, id);
      if (ivBk == null) {
        break missingId;
      }

      id = R.id.rv_list;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.tv_doll_name;
      TextView tvDollName = ViewBindings.findChildViewById(rootView, id);
      if (tvDollName == null) {
        break missingId;
      }

      id = R.id.tv_point;
      TextView tvPoint = ViewBindings.findChildViewById(rootView, id);
      if (tvPoint == null) {
        break missingId;
      }

      return new DialogFanpaiDetailBinding((LinearLayout) rootView, civDoll, ivBk, rvList,
          tvDollName, tvPoint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
