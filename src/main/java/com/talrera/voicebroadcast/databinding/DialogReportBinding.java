/*
 * Binds a layout with a ConstraintLayout root to seven required children: the base container, the
 * llSilence row, the negative and positive ShapeText views, and three TextViews (tvContent,
 * tvPermanent and tvSix). inflate creates the view tree and bind finds each child by id in field
 * order. The first child that cannot be found aborts bind with a NullPointerException carrying its
 * resource name. Callers get the children through the final fields and the root through getRoot.
 */
package com.talrera.voicebroadcast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrorel.agentclient.R;
import com.talrera.view.ShapeText;

public final class DialogReportBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as ConstraintLayout rather than ShapeView, so bind requires the view under this id to be
   * a ConstraintLayout or the assignment throws ClassCastException.
   */
  @NonNull
  public final ConstraintLayout base;

  @NonNull
  public final LinearLayout llSilence;

  @NonNull
  public final ShapeText negative;

  @NonNull
  public final ShapeText positive;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvPermanent;

  @NonNull
  public final TextView tvSix;

  private DialogReportBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout base,
      @NonNull LinearLayout llSilence, @NonNull ShapeText negative, @NonNull ShapeText positive,
      @NonNull TextView tvContent, @NonNull TextView tvPermanent, @NonNull TextView tvSix) {
    this.rootView = rootView;
    this.base = base;
    this.llSilence = llSilence;
    this.negative = negative;
    this.positive = positive;
    this.tvContent = tvContent;
    this.tvPermanent = tvPermanent;
    this.tvSix = tvSix;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogReportBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, the same as calling the three-argument form with
    // null and false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root parent-based layout params, yet still
    // returns that root rather than parent.
    View root = inflater.inflate(R.layout.f_, parent, false);
    if (attachToParent) {
      // Precondition: parent must be non-null whenever attachToParent is true, or this throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogReportBinding bind(@NonNull View rootView) {
    int id;
    // The seven lookups run in field order, and each one sets id first; for example, if the three
    // TextViews are missing, the error names only tvContent's id, because the later ones are never
    // reached.
    missingId: {
      id = R.id.cq;
      ConstraintLayout base = ViewBindings.findChildViewById(rootView, R.id.cq);
      if (base == null) {
        break missingId;
      }

      id = R.id.ws;
      LinearLayout llSilence = ViewBindings.findChildViewById(rootView, R.id.ws);
      if (llSilence == null) {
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

      id = R.id.ajf;
      TextView tvPermanent = ViewBindings.findChildViewById(rootView, R.id.ajf);
      if (tvPermanent == null) {
        break missingId;
      }

      id = R.id.als;
      TextView tvSix = ViewBindings.findChildViewById(rootView, R.id.als);
      if (tvSix == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed; the cast requires the root itself to be a
      // ConstraintLayout.
      return new DialogReportBinding((ConstraintLayout) rootView, base, llSilence, negative,
          positive, tvContent, tvPermanent, tvSix);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
