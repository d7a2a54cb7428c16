/*
 * Wraps the fr_doll_chip layout, a LinearLayout root containing a RecyclerView and a
 * SwipeRefreshLayout, in typed fields. bind resolves rv_list before swipe and throws naming the
 * first absent id, so a returned binding holds both views. The inflate overloads inflate the tree
 * and then call bind.
 */
package com.talrera.voicebroadcast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrorel.agentclient.R;

public final class FrDollChipBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final SwipeRefreshLayout swipe;

  private FrDollChipBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvList,
      @NonNull SwipeRefreshLayout swipe) {
    this.rootView = rootView;
    this.rvList = rvList;
    this.swipe = swipe;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrDollChipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FrDollChipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the return value as the layout root while a non-null parent still supplies
    // layout parameters. The root is attached in the next step only when attachToParent is true,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.fr_doll_chip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrDollChipBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rv_list;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.swipe;
      SwipeRefreshLayout swipe = ViewBindings.findChildViewById(rootView, id);
      if (swipe == null) {
        break missingId;
      }

      // Casting assumes the layout root is a LinearLayout.
      return new FrDollChipBinding((LinearLayout) rootView, rvList, swipe);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
