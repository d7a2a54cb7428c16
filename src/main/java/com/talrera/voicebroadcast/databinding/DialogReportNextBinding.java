/*
 * Wraps a layout with a ConstraintLayout root that holds five required children: a ShapeView base,
 * negative and positive ShapeText views, a RecyclerView rvList and a TextView tvTitle. Both
 * inflate overloads produce the tree and delegate to bind. bind looks up the children in that
 * order and throws a NullPointerException naming the first id it cannot find. The binding only
 * exposes these views; it does not configure them.
 */
package com.talrera.voicebroadcast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrorel.agentclient.R;
import com.talrera.view.ShapeText;
import com.talrera.view.ShapeView;

public final class DialogReportNextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeView base;

  @NonNull
  public final ShapeText negative;

  @NonNull
  public final ShapeText positive;

  /**
   * Typed as RecyclerView, so bind throws ClassCastException if the view under this id is some
   * other type.
   */
  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView tvTitle;

  private DialogReportNextBinding(@NonNull ConstraintLayout rootView, @NonNull ShapeView base,
      @NonNull ShapeText negative, @NonNull ShapeText positive, @NonNull RecyclerView rvList,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.base = base;
    this.negative = negative;
    this.positive = positive;
    this.rvList = rvList;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogReportNextBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form is the same as passing a null parent and false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogReportNextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching, so the returned view is its root; a given parent
    // only supplies layout params.
    View root = inflater.inflate(R.layout.fb, parent, false);
    if (attachToParent) {
      // If attachToParent is true, parent must be non-null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogReportNextBinding bind(@NonNull View rootView) {
    int id;
    // A break from any null check jumps past the return to the throw below, with id still set to
    // that check's lookup; for example, a missing rvList means base, negative and positive were
    // found and the rvList id is reported.
    missingId: {
      id = R.id.cq;
      ShapeView base = ViewBindings.findChildViewById(rootView, R.id.cq);
      if (base == null) {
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

      id = R.id.a5_;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, R.id.a5_);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.amo;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, R.id.amo);
      if (tvTitle == null) {
        break missingId;
      }

      // All five views were found; the cast requires the root to be a ConstraintLayout so that
      // getRoot can return that type.
      return new DialogReportNextBinding((ConstraintLayout) rootView, base, negative, positive,
          rvList, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
