/*
 * Wraps ac_large_appeal_pic: a FrameLayout root holding a CusImageView named image and a close
 * ImageView, iv_close. Both inflate forms go through bind, which looks up image and then iv_close
 * and throws on the first one missing, so a returned binding always has both.
 */
package com.talrera.voicebroadcast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrorel.agentclient.R;
import com.talrera.view.CusImageView;

public final class AcLargeAppealPicBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CusImageView image;

  @NonNull
  public final ImageView ivClose;

  private AcLargeAppealPicBinding(@NonNull FrameLayout rootView, @NonNull CusImageView image,
      @NonNull ImageView ivClose) {
    this.rootView = rootView;
    this.image = image;
    this.ivClose = ivClose;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AcLargeAppealPicBinding inflate(@NonNull LayoutInflater inflater) {
    // Standalone inflation: the view tree comes back unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcLargeAppealPicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ac_large_appeal_pic, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AcLargeAppealPicBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // image is checked before iv_close, so when both are absent the error names image.
      id = R.id.image;
      CusImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a FrameLayout.
      return new AcLargeAppealPicBinding((FrameLayout) rootView, image, ivClose);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
