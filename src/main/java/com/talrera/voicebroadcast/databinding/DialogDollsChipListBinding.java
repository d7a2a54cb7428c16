/*
 * Binds the dialog_dolls_chip_list layout: a CusImageView (civ_img), a RecyclerView (rv_list) and
 * two TextViews (tv_chip_count, tv_doll_name) under a LinearLayout root. inflate builds the view
 * tree and delegates to bind. bind resolves the four views by id in order and passes them to the
 * private constructor, so a binding only ever exists with every view present.
 */
package com.talrera.voicebroadcast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrorel.agentclient.R;
import com.talrera.view.CusImageView;

public final class DialogDollsChipListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CusImageView civImg;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView tvChipCount;

  @NonNull
  public final TextView tvDollName;

  private DialogDollsChipListBinding(@NonNull LinearLayout rootView, @NonNull CusImageView civImg,
      @NonNull RecyclerView rvList, @NonNull TextView tvChipCount, @NonNull TextView tvDollName) {
    this.rootView = rootView;
    this.civImg = civImg;
    this.rvList = rvList;
    this.tvChipCount = tvChipCount;
    this.tvDollName = tvDollName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with no parent and no attaching, so the root gets no layout
   * params from a container.
   */
  @NonNull
  public static DialogDollsChipListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDollsChipListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_dolls_chip_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDollsChipListBinding bind(@NonNull View rootView) {
    // id records the view being looked up. If civ_img, rv_list and tv_chip_count are found but
    // tv_doll_name is not, the message names tv_doll_name.
    int id;
    missingId: {
      id = R.id.civ_img;
      CusImageView civImg = ViewBindings.findChildViewById(rootView, id);
      if (civImg == null) {
        break missingId;
      }

      id = R.id.rv_list;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.tv_chip_count;
      TextView tvChipCount = ViewBindings.findChildViewById(rootView, id);
      if (tvChipCount == null) {
        break missingId;
      }

      id = R.id.tv_doll_name;
      TextView tvDollName = ViewBindings.findChildViewById(rootView, id);
      if (tvDollName == null) {
        break missingId;
      }

      // The root is cast last, so a missing child is reported before a wrong root type can raise
      // ClassCastException.
      return new DialogDollsChipListBinding((LinearLayout) rootView, civImg, rvList, tvChipCount,
          tvDollName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
