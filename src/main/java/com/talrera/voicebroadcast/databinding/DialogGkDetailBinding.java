/*
 * Binds the dialog_gk_detail layout: a LinearLayout root with a ComposeTextView, two ImageViews, a
 * RecyclerView, a ShapeText and two TextViews. inflate builds the tree and bind resolves the seven
 * children by id. bind then passes them with the cast root to the private constructor. Either
 * every field is set or an exception names the first missing id, so callers never need null checks
 * on the fields.
 */
package com.talrera.voicebroadcast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrorel.agentclient.R;
import com.talrera.view.ComposeTextView;
import com.talrera.view.ShapeText;

public final class DialogGkDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ComposeTextView ctShangType;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final ImageView ivShangIcon;

  /**
   * Only the reference is held here. No adapter or layout manager is set on it in this class.
   */
  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final ShapeText stCount;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvScore;

  private DialogGkDetailBinding(@NonNull LinearLayout rootView,
      @NonNull ComposeTextView ctShangType, @NonNull ImageView ivImage,
      @NonNull ImageView ivShangIcon, @NonNull RecyclerView rvList, @NonNull ShapeText stCount,
      @NonNull TextView tvName, @NonNull TextView tvScore) {
    this.rootView = rootView;
    this.ctShangType = ctShangType;
    this.ivImage = ivImage;
    this.ivShangIcon = ivShangIcon;
    this.rvList = rvList;
    this.stCount = stCount;
    this.tvName = tvName;
    this.tvScore = tvScore;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogGkDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGkDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still uses parent, when given, to build the root's layout
    // params. addView then performs the attach, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_gk_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGkDetailBinding bind(@NonNull View rootView) {
    int id;
    // The seven lookups run in constructor-argument order, and the first null ends the scan. If
    // both iv_shang_icon and tv_score are absent, iv_shang_icon is reported because it is checked
    // third and tv_score seventh.
    missingId: {
      id = R.id.ct_shang_type;
      ComposeTextView ctShangType = ViewBindings.findChildViewById(rootView, id);
      if (ctShangType == null) {
        break missingId;
      }

      id = R.id.iv_image;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.iv_shang_icon;
      ImageView ivShangIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivShangIcon == null) {
        break missingId;
      }

      id = R.id.rv_list;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.st_count;
      ShapeText stCount = ViewBindings.findChildViewById(rootView, id);
      if (stCount == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_score;
      TextView tvScore = ViewBindings.findChildViewById(rootView, id);
      if (tvScore == null) {
        break missingId;
      }

      // The root cast to LinearLayout happens only after every child is found, so a layout with
      // the wrong root type is caught here rather than earlier.
      return new DialogGkDetailBinding((LinearLayout) rootView, ctShangType, ivImage, ivShangIcon,
          rvList, stCount, tvName, tvScore);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
