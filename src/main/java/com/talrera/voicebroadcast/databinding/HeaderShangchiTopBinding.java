/*
 * Holds the three TextViews of layout header_shangchi_top and its LinearLayout root. inflate
 * creates the views and calls bind. bind fetches tv_bj, tv_text and tv_tips in that order and
 * builds the holder only when all three exist. Nothing is cached between calls, so each inflate
 * gives a fresh, independent view tree.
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

public final class HeaderShangchiTopBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvBj;

  @NonNull
  public final TextView tvText;

  @NonNull
  public final TextView tvTips;

  private HeaderShangchiTopBinding(@NonNull LinearLayout rootView, @NonNull TextView tvBj,
      @NonNull TextView tvText, @NonNull TextView tvTips) {
    this.rootView = rootView;
    this.tvBj = tvBj;
    this.tvText = tvText;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderShangchiTopBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): no parent supplies the root's layout params, and
    // nothing attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderShangchiTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.header_shangchi_top, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderShangchiTopBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out with id still set to that view's id. For example, if tv_text is
    // absent, the exception message contains the resource name of tv_text.
    missingId: {
      id = R.id.tv_bj;
      TextView tvBj = ViewBindings.findChildViewById(rootView, id);
      if (tvBj == null) {
        break missingId;
      }

      id = R.id.tv_text;
      TextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      return new HeaderShangchiTopBinding((LinearLayout) rootView, tvBj, tvText, tvTips);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
