/*
 * Wraps the dialog_sure_catch_baojia layout, a LinearLayout root with two ShapeText views, in
 * typed fields. bind resolves negative from id zn and positive from id a11, the same ids the
 * sure-catch and picture-catch bindings use for their fields of those names. It throws naming the
 * first absent one rather than returning a binding with a null view.
 */
package com.talrera.voicebroadcast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrorel.agentclient.R;
import com.talrera.view.ShapeText;

public final class DialogSureCatchBaojiaBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ShapeText negative;

  @NonNull
  public final ShapeText positive;

  private DialogSureCatchBaojiaBinding(@NonNull LinearLayout rootView, @NonNull ShapeText negative,
      @NonNull ShapeText positive) {
    this.rootView = rootView;
    this.negative = negative;
    this.positive = positive;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSureCatchBaojiaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSureCatchBaojiaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only for layout parameters. With false the call returns
    // the layout root, and attaching is done separately by addView.
    View root = inflater.inflate(R.layout.dialog_sure_catch_baojia, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSureCatchBaojiaBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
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

      // Reached only when both lookups succeed; the cast requires the root to be a LinearLayout.
      return new DialogSureCatchBaojiaBinding((LinearLayout) rootView, negative, positive);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
