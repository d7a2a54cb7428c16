/*
 * Wraps the empty_not_net_404 layout, whose ConstraintLayout root has no child exposed as a field,
 * so bind only checks and casts the root it is given. Both inflate overloads end in bind.
 */
package com.talrera.voicebroadcast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.fenrorel.agentclient.R;

public final class EmptyNotNet404Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private EmptyNotNet404Binding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyNotNet404Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptyNotNet404Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.empty_not_net_404, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyNotNet404Binding bind(@NonNull View rootView) {
    // This check is the only validation here, since there are no children to look up; a null root
    // fails with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // A root that is not a ConstraintLayout throws ClassCastException.
    return new EmptyNotNet404Binding((ConstraintLayout) rootView);
  }
}
