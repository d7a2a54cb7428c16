/*
 * Binds the dialog_fanshang_enter layout: a LinearLayout root holding a FrameLayout mv and a
 * TextView tvCount. inflate produces the view tree and hands it to bind. bind checks both children
 * before building the instance, so a returned binding never carries a null field.
 */
package com.talrera.voicebroadcast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrorel.agentclient.R;

public final class DialogFanshangEnterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout mv;

  @NonNull
  public final TextView tvCount;

  private DialogFanshangEnterBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout mv,
      @NonNull TextView tvCount) {
    this.rootView = rootView;
    this.mv = mv;
    this.tvCount = tvCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFanshangEnterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFanshangEnterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that bind always receives the layout's own root rather than
    // the parent. The parent is attached to afterwards, only when asked.
    View root = inflater.inflate(R.layout.dialog_fanshang_enter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFanshangEnterBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order, mv then tv_count. If both are missing, only mv is reported,
    // because the first null breaks out of the block.
    missingId: {
      id = R.id.mv;
      FrameLayout mv = ViewBindings.findChildViewById(rootView, id);
      if (mv == null) {
        break missingId;
      }

      id = R.id.tv_count;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      return new DialogFanshangEnterBinding((LinearLayout) rootView, mv, tvCount);
    }
    // getResourceName gives the name in package:type/entry form, which makes the exception text
    // name the absent view rather than its raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
