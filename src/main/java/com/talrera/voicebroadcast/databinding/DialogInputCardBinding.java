/*
 * Binds the dialog_input_card layout: a ConstraintLayout root containing a LinearLayout base, an
 * EditText, a ShapeText and two TextViews. The inflate overloads delegate to bind. bind resolves
 * the five children and builds the instance only when all are found. The shape resembles
 * DialogInputCardAgainBinding, but with a different root type plus the base and tvSecond fields,
 * so the two classes are not interchangeable.
 */
package com.talrera.voicebroadcast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrorel.agentclient.R;
import com.talrera.view.ShapeText;

public final class DialogInputCardBinding implements ViewBinding {
  /**
   * The root type here is ConstraintLayout, and bind's cast requires the layout's top element to
   * match.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout base;

  @NonNull
  public final EditText etNumber;

  @NonNull
  public final ShapeText stKj;

  @NonNull
  public final TextView tvSecond;

  @NonNull
  public final TextView tvTitle;

  private DialogInputCardBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout base,
      @NonNull EditText etNumber, @NonNull ShapeText stKj, @NonNull TextView tvSecond,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.base = base;
    this.etNumber = etNumber;
    this.stKj = stKj;
    this.tvSecond = tvSecond;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInputCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInputCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout params during inflation. Attachment is a separate
    // addView that needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_input_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInputCardBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id, so the exception names the first absent view in this order:
    // base, et_number, st_kj, tv_second, tv_title.
    missingId: {
      id = R.id.base;
      LinearLayout base = ViewBindings.findChildViewById(rootView, id);
      if (base == null) {
        break missingId;
      }

      id = R.id.et_number;
      EditText etNumber = ViewBindings.findChildViewById(rootView, id);
      if (etNumber == null) {
        break missingId;
      }

      id = R.id.st_kj;
      ShapeText stKj = ViewBindings.findChildViewById(rootView, id);
      if (stKj == null) {
        break missingId;
      }

      id = R.id.tv_second;
      TextView tvSecond = ViewBindings.findChildViewById(rootView, id);
      if (tvSecond == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all five lookups returned views. The constructor therefore receives no
      // nulls, and the fields can be final and non-null.
      return new DialogInputCardBinding((ConstraintLayout) rootView, base, etNumber, stKj, tvSecond,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
