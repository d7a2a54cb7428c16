/*
 * Binds a ConstraintLayout-rooted layout to five required children: ivImage, message, negative,
 * positive and title. inflate creates the tree and always ends in bind, which resolves the ids in
 * field order. The first id that bind cannot find aborts it with a NullPointerException naming
 * that id. A binding that is returned has every field set, and each field keeps pointing at the
 * same view for its lifetime.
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
import com.talrera.view.ShapeText;

public final class DialogQiangguangBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final TextView message;

  @NonNull
  public final ShapeText negative;

  @NonNull
  public final ShapeText positive;

  @NonNull
  public final TextView title;

  private DialogQiangguangBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivImage,
      @NonNull TextView message, @NonNull ShapeText negative, @NonNull ShapeText positive,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.ivImage = ivImage;
    this.message = message;
    this.negative = negative;
    this.positive = positive;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogQiangguangBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root keeps no layout params from any container until someone adds it
    // to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogQiangguangBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when parent is given, so inflate returns the layout root; that
    // root, not parent, is what bind needs.
    View root = inflater.inflate(R.layout.f8, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogQiangguangBinding bind(@NonNull View rootView) {
    int id;
    // id follows the search; for example, a layout with ivImage and message but no negative view
    // breaks out with id set to the negative id.
    missingId: {
      id = R.id.s3;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, R.id.s3);
      if (ivImage == null) {
        break missingId;
      }

      // The message and title ids are read from R classes of other packages, while the rest come
      // from the app's R.
      id = com.bun.miitmdid.R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, com.bun.miitmdid.R.id.message);
      if (message == null) {
        break missingId;
      }

      id = R.id.zn;
      ShapeText negative = ViewBindings.findChildViewById(rootView, R.id.zn);
      if (negative == null) {
        break missingId;
      }

      id = R.id.a11;
      ShapeText positive = ViewBindings.findChildViewById(rootView, R.id.a11);
      if (positive == null) {
        break missingId;
      }

      id = butterknife.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, butterknife.R.id.title);
      if (title == null) {
        break missingId;
      }

      // The cast fails with ClassCastException unless the root of the layout is a
      // ConstraintLayout.
      return new DialogQiangguangBinding((ConstraintLayout) rootView, ivImage, message, negative,
          positive, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
