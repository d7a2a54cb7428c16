/*
 * Holds the views of the ac_give_wawa layout: a LinearLayout root with the cl_empty and cl_layout
 * containers, iv_rule, the list rv and tv_give. inflate builds the tree and hands it to bind,
 * which checks each child id in order and constructs the binding only after all are found, so
 * every public field is non-null.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrorel.agentclient.R;

public final class AcGiveWawaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clEmpty;

  @NonNull
  public final ConstraintLayout clLayout;

  @NonNull
  public final ImageView ivRule;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final TextView tvGive;

  private AcGiveWawaBinding(@NonNull LinearLayout rootView, @NonNull ConstraintLayout clEmpty,
      @NonNull ConstraintLayout clLayout, @NonNull ImageView ivRule, @NonNull RecyclerView rv,
      @NonNull TextView tvGive) {
    this.rootView = rootView;
    this.clEmpty = clEmpty;
    this.clLayout = clLayout;
    this.ivRule = ivRule;
    this.rv = rv;
    this.tvGive = tvGive;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AcGiveWawaBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root's layout params are not resolved against any container and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcGiveWawaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only to resolve the root's layout params; attaching is done by hand
    // below and needs a non-null parent.
    View root = inflater.inflate(R.layout.ac_give_wawa, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AcGiveWawaBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets the first failed lookup jump straight to the error, with id still
    // naming the view that was missing.
    missingId: {
      id = R.id.cl_empty;
      ConstraintLayout clEmpty = ViewBindings.findChildViewById(rootView, id);
      if (clEmpty == null) {
        break missingId;
      }

      id = R.id.cl_layout;
      ConstraintLayout clLayout = ViewBindings.findChildViewById(rootView, id);
      if (clLayout == null) {
        break missingId;
      }

      id = R.id.iv_rule;
      ImageView ivRule = ViewBindings.findChildViewById(rootView, id);
      if (ivRule == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.tv_give;
      TextView tvGive = ViewBindings.findChildViewById(rootView, id);
      if (tvGive == null) {
        break missingId;
      }

      // The layout's root must itself be a LinearLayout, otherwise this cast throws.
      return new AcGiveWawaBinding((LinearLayout) rootView, clEmpty, clLayout, ivRule, rv, tvGive);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example: with no tv_give child, the message ends in id/tv_give.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
