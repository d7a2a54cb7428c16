/*
 * Wraps the fr_fanshang_show layout, a LinearLayout root holding two RecyclerViews and two
 * TextViews, in typed fields. The inflate overloads create the tree and hand the root to bind,
 * which searches rv_head, rv_list, tv_other_sc and tv_other_tips in that order. The first search
 * that returns null stops the rest and is reported by resource name in a NullPointerException, so
 * every field of a returned binding is non-null.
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

public final class FrFanshangShowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvHead;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView tvOtherSc;

  @NonNull
  public final TextView tvOtherTips;

  private FrFanshangShowBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvHead,
      @NonNull RecyclerView rvList, @NonNull TextView tvOtherSc, @NonNull TextView tvOtherTips) {
    this.rootView = rootView;
    this.rvHead = rvHead;
    this.rvList = rvList;
    this.tvOtherSc = tvOtherSc;
    this.tvOtherTips = tvOtherTips;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrFanshangShowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FrFanshangShowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fr_fanshang_show, parent, false);
    // Attaching needs a non-null parent. The root was inflated without attaching, so bind receives
    // the layout root and not the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrFanshangShowBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each search, which lets the code after this block report the one
    // that failed. For example, if rv_head and rv_list resolve but tv_other_sc does not,
    // tv_other_tips is not searched and the message names tv_other_sc.
    missingId: {
      id = R.id.rv_head;
      RecyclerView rvHead = ViewBindings.findChildViewById(rootView, id);
      if (rvHead == null) {
        break missingId;
      }

      id = R.id.rv_list;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.tv_other_sc;
      TextView tvOtherSc = ViewBindings.findChildViewById(rootView, id);
      if (tvOtherSc == null) {
        break missingId;
      }

      id = R.id.tv_other_tips;
      TextView tvOtherTips = ViewBindings.findChildViewById(rootView, id);
      if (tvOtherTips == null) {
        break missingId;
      }

      return new FrFanshangShowBinding((LinearLayout) rootView, rvHead, rvList, tvOtherSc,
          tvOtherTips);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
