/*
 * Binds the dialog_lucky_bag_win layout: a LinearLayout root holding a FrameAnimiImage, an
 * ImageView and a TextView. inflate produces the view tree and passes it to bind. bind resolves
 * the three children in order and returns the binding only when all are present, so none of its
 * fields is null. It shares the iv_button id with DialogLuckyBagFailBinding but binds a different
 * layout.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrorel.agentclient.R;
import com.talrera.view.FrameAnimiImage;

public final class DialogLuckyBagWinBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Held as FrameAnimiImage. A view with this id of another type in the layout fails the lookup
   * with a ClassCastException.
   */
  @NonNull
  public final FrameAnimiImage ivAnimGuang;

  @NonNull
  public final ImageView ivButton;

  @NonNull
  public final TextView tvGold;

  private DialogLuckyBagWinBinding(@NonNull LinearLayout rootView,
      @NonNull FrameAnimiImage ivAnimGuang, @NonNull ImageView ivButton, @NonNull TextView tvGold) {
    this.rootView = rootView;
    this.ivAnimGuang = ivAnimGuang;
    this.ivButton = ivButton;
    this.tvGold = tvGold;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLuckyBagWinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLuckyBagWinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false so the return value is the layout root. Attachment to parent is a
    // separate, optional step.
    View root = inflater.inflate(R.layout.dialog_lucky_bag_win, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLuckyBagWinBinding bind(@NonNull View rootView) {
    int id;
    // Checked order: iv_anim_guang, iv_button, tv_gold. With only tv_gold missing, both earlier
    // lookups succeed and the break leaves id at tv_gold for the message below.
    missingId: {
      id = R.id.iv_anim_guang;
      FrameAnimiImage ivAnimGuang = ViewBindings.findChildViewById(rootView, id);
      if (ivAnimGuang == null) {
        break missingId;
      }

      id = R.id.iv_button;
      ImageView ivButton = ViewBindings.findChildViewById(rootView, id);
      if (ivButton == null) {
        break missingId;
      }

      id = R.id.tv_gold;
      TextView tvGold = ViewBindings.findChildViewById(rootView, id);
      if (tvGold == null) {
        break missingId;
      }

      return new DialogLuckyBagWinBinding((LinearLayout) rootView, ivAnimGuang, ivButton, tvGold);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
