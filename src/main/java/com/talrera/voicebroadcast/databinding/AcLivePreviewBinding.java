/*
 * Holds the eight required children of ac_live_preview under its LinearLayout root: the avatar and
 * doll images, the ShapeView sv_preview, and five text views for anchor name, live status, live
 * time, subtitle and title. inflate creates the tree and defers to bind. bind looks the ids up one
 * by one in that order and constructs the binding only after the last one is found. A missing id
 * ends the search with a NullPointerException that names it.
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
import com.talrera.view.CusImageView;
import com.talrera.view.ShapeView;

public final class AcLivePreviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CusImageView civAvatar;

  @NonNull
  public final CusImageView civDoll;

  @NonNull
  public final ShapeView svPreview;

  @NonNull
  public final TextView tvAnchorName;

  @NonNull
  public final TextView tvLiveStatus;

  @NonNull
  public final TextView tvLiveTime;

  @NonNull
  public final TextView tvSubTitle;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private: instances come only from bind, after every lookup has succeeded.
   */
  private AcLivePreviewBinding(@NonNull LinearLayout rootView, @NonNull CusImageView civAvatar,
      @NonNull CusImageView civDoll, @NonNull ShapeView svPreview, @NonNull TextView tvAnchorName,
      @NonNull TextView tvLiveStatus, @NonNull TextView tvLiveTime, @NonNull TextView tvSubTitle,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.civAvatar = civAvatar;
    this.civDoll = civDoll;
    this.svPreview = svPreview;
    this.tvAnchorName = tvAnchorName;
    this.tvLiveStatus = tvLiveStatus;
    this.tvLiveTime = tvLiveTime;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AcLivePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing a null parent and false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcLivePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching; attachment, if asked for, is done just below and requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.ac_live_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AcLivePreviewBinding bind(@NonNull View rootView) {
    int id;
    // When several ids are missing, only the first in this order is reported, for example
    // civ_avatar before tv_title.
    missingId: {
      id = R.id.civ_avatar;
      CusImageView civAvatar = ViewBindings.findChildViewById(rootView, id);
      if (civAvatar == null) {
        break missingId;
      }

      id = R.id.civ_doll;
      CusImageView civDoll = ViewBindings.findChildViewById(rootView, id);
      if (civDoll == null) {
        break missingId;
      }

      id = R.id.sv_preview;
      ShapeView svPreview = ViewBindings.findChildViewById(rootView, id);
      if (svPreview == null) {
        break missingId;
      }

      id = R.id.tv_anchor_name;
      TextView tvAnchorName = ViewBindings.findChildViewById(rootView, id);
      if (tvAnchorName == null) {
        break missingId;
      }

      id = R.id.tv_live_status;
      TextView tvLiveStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvLiveStatus == null) {
        break missingId;
      }

      id = R.id.tv_live_time;
      TextView tvLiveTime = ViewBindings.findChildViewById(rootView, id);
      if (tvLiveTime == null) {
        break missingId;
      }

      id = R.id.tv_sub_title;
      TextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }

      // tv_title is the last lookup, so reaching the return means all eight children were found.
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; any other root type throws ClassCastException.
      return new AcLivePreviewBinding((LinearLayout) rootView, civAvatar, civDoll, svPreview,
          tvAnchorName, tvLiveStatus, tvLiveTime, tvSubTitle, tvTitle);
    }
    // Example: a missing tv_live_time gives a message ending in id/tv_live_time.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
