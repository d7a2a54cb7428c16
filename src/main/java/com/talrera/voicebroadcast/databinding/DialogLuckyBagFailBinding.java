/*
 * Binds the dialog_lucky_bag_fail layout: a LinearLayout root with one ImageView, iv_button.
 * inflate creates the tree and bind returns the binding once iv_button is found, or throws naming
 * it.
 */
package com.talrera.voicebroadcast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrorel.agentclient.R;

public final class DialogLuckyBagFailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivButton;

  private DialogLuckyBagFailBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivButton) {
    this.rootView = rootView;
    this.ivButton = ivButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLuckyBagFailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLuckyBagFailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation followed by an optional addView. attachToParent true with a null parent
    // fails on that call.
    View root = inflater.inflate(R.layout.dialog_lucky_bag_fail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLuckyBagFailBinding bind(@NonNull View rootView) {
    int id;
    // The only failure case is a missing iv_button, which breaks out and is named in the message
    // below.
    missingId: {
      id = R.id.iv_button;
      ImageView ivButton = ViewBindings.findChildViewById(rootView, id);
      if (ivButton == null) {
        break missingId;
      }

      return new DialogLuckyBagFailBinding((LinearLayout) rootView, ivButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
