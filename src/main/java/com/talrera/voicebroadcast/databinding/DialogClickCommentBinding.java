/*
 * Binds the dialog_click_comment layout, holding the ShapeText views negative and positive and the
 * TextView tv_content under a LinearLayout root. Both inflate overloads build the tree and call
 * bind. bind finds all three views by id and only then constructs the binding, so no field is ever
 * null.
 */
package com.talrera.voicebroadcast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrorel.agentclient.R;
import com.talrera.view.ShapeText;

public final class DialogClickCommentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ShapeText negative;

  @NonNull
  public final ShapeText positive;

  @NonNull
  public final TextView tvContent;

  private DialogClickCommentBinding(@NonNull LinearLayout rootView, @NonNull ShapeText negative,
      @NonNull ShapeText positive, @NonNull TextView tvContent) {
    this.rootView = rootView;
    this.negative = negative;
    this.positive = positive;
    this.tvContent = tvContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogClickCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogClickCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching; a non-null parent only supplies layout params, and
    // attaching is left to addView when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_click_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogClickCommentBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup jumps past the return with id still set, so the message names the view
    // that stopped the search; for example, it names negative when only negative is missing.
    missingId: {
      id = R.id.negative;
      ShapeText negative = ViewBindings.findChildViewById(rootView, id);
      if (negative == null) {
        break missingId;
      }

      id = R.id.positive;
      ShapeText positive = ViewBindings.findChildViewById(rootView, id);
      if (positive == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      return new DialogClickCommentBinding((LinearLayout) rootView, negative, positive, tvContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
