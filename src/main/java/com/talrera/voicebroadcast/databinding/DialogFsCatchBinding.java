/*
 * Binds the dialog_fs_catch layout, whose LinearLayout root holds an ImageView, a FrameLayout, a
 * ShapeText button and three TextViews. The inflate overloads create the tree and delegate to
 * bind. bind resolves the six children in declaration order and constructs the binding only after
 * all are found. The fields are final and set once, so one instance stays tied to the tree it was
 * bound to.
 */
package com.talrera.voicebroadcast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrorel.agentclient.R;
import com.talrera.view.ShapeText;

public final class DialogFsCatchBinding implements ViewBinding {
  /**
   * bind casts the inflated root to LinearLayout, so this field's type must match the layout's top
   * element.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBaojia;

  @NonNull
  public final FrameLayout mv;

  @NonNull
  public final ShapeText stButton;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView tvAllNumTip;

  @NonNull
  public final TextView tvTime;

  private DialogFsCatchBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivBaojia,
      @NonNull FrameLayout mv, @NonNull ShapeText stButton, @NonNull TextView title,
      @NonNull TextView tvAllNumTip, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.ivBaojia = ivBaojia;
    this.mv = mv;
    this.stButton = stButton;
    this.title = title;
    this.tvAllNumTip = tvAllNumTip;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFsCatchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFsCatchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated detached, and addView attaches it only when attachToParent is
    // true. A true flag with a null parent therefore fails on addView.
    View root = inflater.inflate(R.layout.dialog_fs_catch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFsCatchBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives one exit path for every failed lookup. After a break, id still holds
    // the view that returned null, for example st_button if that ShapeText is absent. That id is
    // turned into the error text below.
    missingId: {
      id = R.id.iv_baojia;
      ImageView ivBaojia = ViewBindings.findChildViewById(rootView, id);
      if (ivBaojia == null) {
        break missingId;
      }

      id = R.id.mv;
      FrameLayout mv = ViewBindings.findChildViewById(rootView, id);
      if (mv == null) {
        break missingId;
      }

      id = R.id.st_button;
      // The lookup's result is typed by the variable it is assigned to, so a view with this id
      // that is not a ShapeText fails with a ClassCastException rather than returning null.
      ShapeText stButton = ViewBindings.findChildViewById(rootView, id);
      if (stButton == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.tv_all_num_tip;
      TextView tvAllNumTip = ViewBindings.findChildViewById(rootView, id);
      if (tvAllNumTip == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      return new DialogFsCatchBinding((LinearLayout) rootView, ivBaojia, mv, stButton, title,
          tvAllNumTip, tvTime);
    }
    // Reached only through a break. A successful pass returns inside the block and never gets
    // here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
