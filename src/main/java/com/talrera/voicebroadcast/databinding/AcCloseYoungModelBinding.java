/*
 * Binds a ConstraintLayout-rooted layout that holds an ImageView, a TitleBar and two text views,
 * exposing each as a final field. Instances come only from the static inflate and bind methods.
 * bind checks all four children and either returns a complete binding or throws, naming the first
 * one it could not find.
 */
package com.talrera.voicebroadcast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrorel.agentclient.R;
import com.talrera.view.TitleBar;

public final class AcCloseYoungModelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tv1;

  @NonNull
  public final TextView tvClose;

  private AcCloseYoungModelBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivIcon,
      @NonNull TitleBar titleBar, @NonNull TextView tv1, @NonNull TextView tvClose) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.titleBar = titleBar;
    this.tv1 = tv1;
    this.tvClose = tvClose;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AcCloseYoungModelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcCloseYoungModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, then adds the root to parent only on request; passing
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.a8, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AcCloseYoungModelBinding bind(@NonNull View rootView) {
    int id;
    // Checked in the order ivIcon, titleBar, tv1, tvClose; id is reassigned before each search, so
    // a break leaves the failing ID for the message below.
    missingId: {
      id = R.id.s2;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.ab5;
      TitleBar titleBar = ViewBindings.findChildViewById(rootView, id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.ac1;
      TextView tv1 = ViewBindings.findChildViewById(rootView, id);
      if (tv1 == null) {
        break missingId;
      }

      id = R.id.adq;
      TextView tvClose = ViewBindings.findChildViewById(rootView, id);
      if (tvClose == null) {
        break missingId;
      }

      // Reached only when all four lookups returned non-null views; the root cast requires the
      // layout's top element to be a ConstraintLayout.
      return new AcCloseYoungModelBinding((ConstraintLayout) rootView, ivIcon, titleBar, tv1,
          tvClose);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, so callers get either a full binding or an exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
