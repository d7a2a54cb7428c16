/*
 * Binds a layout with a ConstraintLayout root to typed fields for its five required children:
 * base, message, negative, positive and title. inflate produces the view tree and hands it to
 * bind, so both entry points run the same checks. bind can also wrap a tree that was inflated
 * elsewhere. If any lookup comes back null, construction stops with a NullPointerException that
 * names the missing id, so a returned binding never holds null fields.
 */
package com.talrera.voicebroadcast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrorel.agentclient.R;
import com.talrera.view.ShapeText;
import com.talrera.view.ShapeView;

public final class DialogPictureSureBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ShapeView base;

  @NonNull
  public final TextView message;

  @NonNull
  public final ShapeText negative;

  @NonNull
  public final ShapeText positive;

  @NonNull
  public final TextView title;

  private DialogPictureSureBinding(@NonNull ConstraintLayout rootView, @NonNull ShapeView base,
      @NonNull TextView message, @NonNull ShapeText negative, @NonNull ShapeText positive,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.base = base;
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
  public static DialogPictureSureBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attachment, the root's layout params are not resolved against any
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPictureSureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.f4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPictureSureBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching, so breaking out of this labeled block leaves id at
    // the failed lookup. For example, if base is found but message is not, the exception names the
    // message id and the later three are never searched.
    missingId: {
      id = R.id.cq;
      ShapeView base = ViewBindings.findChildViewById(rootView, R.id.cq);
      if (base == null) {
        break missingId;
      }

      // This id and the title id below come from R classes of other packages, not from the app's
      // own R.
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

      return new DialogPictureSureBinding((ConstraintLayout) rootView, base, message, negative,
          positive, title);
    }
    // getResourceName turns the numeric id into its readable resource name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
