/*
 * Wraps an inflated layout whose root is a ConstraintLayout and exposes five of its child views as
 * typed final fields: a recycler list, a SmartRefreshLayout, a bottom spacer, a toolbar and a send
 * text view. Callers either use inflate, which inflates the layout and passes the root to bind, or
 * call bind on a view that already holds this layout. bind looks up every child before
 * constructing, so an instance exists only when all five views were found.
 */
package com.talrera.voicebroadcast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrorel.agentclient.R;
import com.talrera.view.AutoToolbar;
import com.talrera.view.MaxHeightRecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class AcChangeGoodsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaxHeightRecyclerView rv;

  @NonNull
  public final SmartRefreshLayout smartRefresh;

  @NonNull
  public final Space spaceBottom;

  @NonNull
  public final AutoToolbar toolbar;

  @NonNull
  public final TextView tvSend;

  private AcChangeGoodsBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaxHeightRecyclerView rv, @NonNull SmartRefreshLayout smartRefresh,
      @NonNull Space spaceBottom, @NonNull AutoToolbar toolbar, @NonNull TextView tvSend) {
    this.rootView = rootView;
    this.rv = rv;
    this.smartRefresh = smartRefresh;
    this.spaceBottom = spaceBottom;
    this.toolbar = toolbar;
    this.tvSend = tvSend;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AcChangeGoodsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AcChangeGoodsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params that suit it; attaching is done by
    // hand below, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.a6, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AcChangeGoodsBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, so breaking out of this block leaves id
    // naming the first view, in this order, that was not found, and later views are never
    // searched.
    missingId: {
      id = R.id.a4m;
      MaxHeightRecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.a75;
      SmartRefreshLayout smartRefresh = ViewBindings.findChildViewById(rootView, id);
      if (smartRefresh == null) {
        break missingId;
      }

      id = R.id.a7x;
      Space spaceBottom = ViewBindings.findChildViewById(rootView, id);
      if (spaceBottom == null) {
        break missingId;
      }

      id = R.id.abg;
      AutoToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.ald;
      TextView tvSend = ViewBindings.findChildViewById(rootView, id);
      if (tvSend == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new AcChangeGoodsBinding((ConstraintLayout) rootView, rv, smartRefresh, spaceBottom,
          toolbar, tvSend);
    }
    // Turns the numeric ID into its resource name so the exception message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
