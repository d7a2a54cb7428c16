/*
 * Wraps the dialog_sure_catch layout, a LinearLayout root with three ShapeText views, in typed
 * fields. The inflate overloads create the views and call bind, which looks up negative, positive
 * and stSure from ids zn, a11 and a9e in that order. The first id that finds nothing ends the
 * search and is reported by name in a NullPointerException, so a returned binding has all three
 * views.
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

public final class DialogSureCatchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ShapeText negative;

  @NonNull
  public final ShapeText positive;

  @NonNull
  public final ShapeText stSure;

  private DialogSureCatchBinding(@NonNull LinearLayout rootView, @NonNull ShapeText negative,
      @NonNull ShapeText positive, @NonNull ShapeText stSure) {
    this.rootView = rootView;
    this.negative = negative;
    this.positive = positive;
    this.stSure = stSure;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSureCatchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSureCatchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_sure_catch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSureCatchBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out skips the constructor and falls through to the error path with id set to the
    // failed lookup. For example, a layout lacking a9e produces a message naming a9e's resource
    // after zn and a11 were already found.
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

      id = R.id.a9e;
      ShapeText stSure = ViewBindings.findChildViewById(rootView, id);
      if (stSure == null) {
        break missingId;
      }

      return new DialogSureCatchBinding((LinearLayout) rootView, negative, positive, stSure);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
