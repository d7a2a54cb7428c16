/*
 * Binds a layout with a ConstraintLayout root to five required children: an EditText etReason,
 * negative and positive ShapeText views, and the tvContent and tvTitle TextViews. inflate builds
 * the view tree and passes its root to bind. bind resolves each id in order and throws a
 * NullPointerException naming the first one that is missing. The binding holds no other state, and
 * each field keeps the same view for as long as the binding exists.
 */
package com.talrera.voicebroadcast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrorel.agentclient.R;
import com.talrera.view.ShapeText;

public final class DialogReportCommentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as EditText, so bind requires the view under this id to be an EditText, or the
   * assignment throws ClassCastException.
   */
  @NonNull
  public final EditText etReason;

  @NonNull
  public final ShapeText negative;

  @NonNull
  public final ShapeText positive;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTitle;

  private DialogReportCommentBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText etReason, @NonNull ShapeText negative, @NonNull ShapeText positive,
      @NonNull TextView tvContent, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.etReason = etReason;
    this.negative = negative;
    this.positive = positive;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogReportCommentBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so the root is neither given parent layout params
    // nor attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogReportCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout root; attaching, if requested, is
    // done by the addView below.
    View root = inflater.inflate(R.layout.fa, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogReportCommentBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every search, so after a break it holds the failed lookup; with etReason
    // present but no negative view, the message names the negative id.
    missingId: {
      id = R.id.lw;
      EditText etReason = ViewBindings.findChildViewById(rootView, R.id.lw);
      if (etReason == null) {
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

      id = R.id.ae4;
      TextView tvContent = ViewBindings.findChildViewById(rootView, R.id.ae4);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.amo;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, R.id.amo);
      if (tvTitle == null) {
        break missingId;
      }

      // The root cast throws ClassCastException unless the inflated layout's top view is a
      // ConstraintLayout.
      return new DialogReportCommentBinding((ConstraintLayout) rootView, etReason, negative,
          positive, tvContent, tvTitle);
    }
    // getResourceName gives the error text a readable name instead of the bare integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
