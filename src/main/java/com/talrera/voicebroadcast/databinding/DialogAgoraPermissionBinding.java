/*
 * Wraps the root LinearLayout of dialog_agora_permission and holds no child views, so bind does no
 * id lookups and only checks and casts the root it is given.
 */
package com.talrera.voicebroadcast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fenrorel.agentclient.R;

public final class DialogAgoraPermissionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private DialogAgoraPermissionBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAgoraPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAgoraPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_agora_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAgoraPermissionBinding bind(@NonNull View rootView) {
    // This explicit null check takes the place of the missing-view checks used elsewhere. A null
    // root throws NullPointerException with the message rootView, and a root that is not a
    // LinearLayout throws ClassCastException at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new DialogAgoraPermissionBinding((LinearLayout) rootView);
  }
}
