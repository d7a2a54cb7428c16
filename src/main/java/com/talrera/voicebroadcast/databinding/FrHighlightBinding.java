/*
 * Wraps the fr_highlight layout, a FrameLayout root holding two ImageViews and a TXCloudVideoView,
 * in typed fields. bind searches iv_cover, iv_play_icon and video in that order and throws a
 * NullPointerException naming the first that is absent, so a returned binding carries all three
 * views. The inflate overloads create the tree without attaching it and end in bind.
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
import com.tencent.rtmp.ui.TXCloudVideoView;

public final class FrHighlightBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView ivPlayIcon;

  @NonNull
  public final TXCloudVideoView video;

  private FrHighlightBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivCover,
      @NonNull ImageView ivPlayIcon, @NonNull TXCloudVideoView video) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.ivPlayIcon = ivPlayIcon;
    this.video = video;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrHighlightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FrHighlightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fr_highlight, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrHighlightBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so breaking out leaves the failed id for the message. With
    // iv_play_icon absent, video is never searched and the error names iv_play_icon.
    missingId: {
      id = R.id.iv_cover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.iv_play_icon;
      ImageView ivPlayIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayIcon == null) {
        break missingId;
      }

      id = R.id.video;
      TXCloudVideoView video = ViewBindings.findChildViewById(rootView, id);
      if (video == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so a layout whose root is a LinearLayout or any other
      // type throws ClassCastException here.
      return new FrHighlightBinding((FrameLayout) rootView, ivCover, ivPlayIcon, video);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
