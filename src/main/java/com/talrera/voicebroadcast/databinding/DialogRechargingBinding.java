/*
 * Exposes a LinearLayout, llRecharging, and a TextView, tvMessage, from a layout with a
 * ConstraintLayout root. inflate builds the tree and passes the root to bind. bind looks up both
 * views and throws if either is missing, so a constructed binding always holds both.
 */
package com.talrera.voicebroadcast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrorel.agentclient.R;

public final class DialogRechargingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as LinearLayout, so if the layout puts a different view type under this id, the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayout llRecharging;

  @NonNull
  public final TextView tvMessage;

  private DialogRechargingBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout llRecharging, @NonNull TextView tvMessage) {
    this.rootView = rootView;
    this.llRecharging = llRecharging;
    this.tvMessage = tvMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRechargingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRechargingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; attaching is left to the branch below, so inflate returns the
    // layout root itself.
    View root = inflater.inflate(R.layout.f9, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRechargingBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block acts as a single exit for failed lookups, and id records which lookup was
    // running when the break happened.
    missingId: {
      id = R.id.wn;
      LinearLayout llRecharging = ViewBindings.findChildViewById(rootView, R.id.wn);
      if (llRecharging == null) {
        break missingId;
      }

      id = R.id.ai4;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, R.id.ai4);
      if (tvMessage == null) {
        break missingId;
      }

      // Both lookups succeeded here, and the root is cast to ConstraintLayout to match the field
      // type.
      return new DialogRechargingBinding((ConstraintLayout) rootView, llRecharging, tvMessage);
    }
    // The numeric id is turned into a resource name so the exception message reads as a name
    // instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
