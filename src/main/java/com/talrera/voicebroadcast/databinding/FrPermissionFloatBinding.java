/*
 * Gives typed access to layout fr_permission_float: its LinearLayout root and a single ShapeText
 * child. The static inflate methods create the views and delegate to bind, which also serves for
 * views already on screen.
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

public final class FrPermissionFloatBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ShapeText stTips;

  private FrPermissionFloatBinding(@NonNull LinearLayout rootView, @NonNull ShapeText stTips) {
    this.rootView = rootView;
    this.stTips = stTips;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrPermissionFloatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FrPermissionFloatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the root; addView does that below, only when asked, after the
    // root has taken its layout params from parent.
    View root = inflater.inflate(R.layout.fr_permission_float, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrPermissionFloatBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.st_tips;
      ShapeText stTips = ViewBindings.findChildViewById(rootView, id);
      if (stTips == null) {
        break missingId;
      }

      return new FrPermissionFloatBinding((LinearLayout) rootView, stTips);
    }
    // Reached only after a failed lookup. getResourceName turns the numeric id into its
    // package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
