/*
 * Binds a ConstraintLayout view tree to its RecyclerView, SwipeRefreshLayout, two TextViews and an
 * AutoToolbar. Both inflate overloads end in bind, which looks up the children in field order and
 * either returns a complete binding or throws a NullPointerException naming the first id not
 * found. The title id is read from the butterknife library's R class instead of the app's, so the
 * layout's title view must carry that exact id value.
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

public final class ActivityDollsSelectorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final SwipeRefreshLayout swipeLayout;

  /**
   * Found with butterknife.R.id.title rather than an id from the imported R class.
   */
  @NonNull
  public final TextView title;

  @NonNull
  public final TextView titleRight;

  @NonNull
  public final AutoToolbar toolbar;

  private ActivityDollsSelectorBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView rv,
      @NonNull SwipeRefreshLayout swipeLayout, @NonNull TextView title,
      @NonNull TextView titleRight, @NonNull AutoToolbar toolbar) {
    this.rootView = rootView;
    this.rv = rv;
    this.swipeLayout = swipeLayout;
    this.title = title;
    this.titleRight = titleRight;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDollsSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDollsSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.bw, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDollsSelectorBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.a4m;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.a_o;
      SwipeRefreshLayout swipeLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeLayout == null) {
        break missingId;
      }

      // Written out in full because only the app's R is imported; the lookup succeeds only if the
      // layout gives the view this same id value.
      id = butterknife.R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.aba;
      TextView titleRight = ViewBindings.findChildViewById(rootView, id);
      if (titleRight == null) {
        break missingId;
      }

      id = R.id.abg;
      AutoToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Arguments follow the constructor's order, which matches field order rather than lookup
      // order for the root.
      return new ActivityDollsSelectorBinding((ConstraintLayout) rootView, rv, swipeLayout, title,
          titleRight, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
