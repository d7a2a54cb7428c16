/*
 * Builds a typed handle over a ConstraintLayout view tree with five required children: a nested
 * no-network section, a RecyclerView, a SwipeRefreshLayout, an AutoToolbar and a TextView.
 * Inflation always goes through bind, which resolves the children in field order and either
 * returns a complete binding or throws, naming the first id it could not find. The nested section
 * is wrapped in its own EmptyNotNet404Binding, so callers reach its inner views through noNet.
 */
package com.talrera.voicebroadcast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrorel.agentclient.R;
import com.talrera.view.AutoToolbar;

public final class ActivityAppealRecordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Holds a binding object rather than a view; the included section's root view is reached through
   * that binding, not through this field directly.
   */
  @NonNull
  public final EmptyNotNet404Binding noNet;

  @NonNull
  public final RecyclerView recycleView;

  @NonNull
  public final SwipeRefreshLayout swipeLayout;

  @NonNull
  public final AutoToolbar toolbar;

  @NonNull
  public final TextView tvText;

  private ActivityAppealRecordBinding(@NonNull ConstraintLayout rootView,
      @NonNull EmptyNotNet404Binding noNet, @NonNull RecyclerView recycleView,
      @NonNull SwipeRefreshLayout swipeLayout, @NonNull AutoToolbar toolbar,
      @NonNull TextView tvText) {
    this.rootView = rootView;
    this.noNet = noNet;
    this.recycleView = recycleView;
    this.swipeLayout = swipeLayout;
    this.toolbar = toolbar;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAppealRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAppealRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false lets the inflater build layout params for the root from
    // that parent without adding it; attaching is done by the explicit addView below.
    View root = inflater.inflate(R.layout.bq, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAppealRecordBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.zy;
      View noNet = ViewBindings.findChildViewById(rootView, id);
      if (noNet == null) {
        break missingId;
      }
      // The included view is handed to EmptyNotNet404Binding.bind as soon as it is found, before
      // the remaining ids here are checked.
      EmptyNotNet404Binding binding_noNet = EmptyNotNet404Binding.bind(noNet);

      id = R.id.a2j;
      RecyclerView recycleView = ViewBindings.findChildViewById(rootView, id);
      if (recycleView == null) {
        break missingId;
      }

      id = R.id.a_o;
      SwipeRefreshLayout swipeLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeLayout == null) {
        break missingId;
      }

      id = R.id.abg;
      AutoToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.am7;
      TextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      return new ActivityAppealRecordBinding((ConstraintLayout) rootView, binding_noNet,
          recycleView, swipeLayout, toolbar, tvText);
    }
    // id still holds the last value assigned before the break; for example, if the RecyclerView
    // lookup fails, id is R.id.a2j and the message ends with that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
