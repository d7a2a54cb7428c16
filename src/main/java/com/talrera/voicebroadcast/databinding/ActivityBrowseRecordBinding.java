/*
 * Binds a ConstraintLayout view tree to typed fields for its RecyclerView, AutoToolbar and
 * TextView children, all of them required. Callers inflate through either overload or pass an
 * existing root to bind; in each case bind does the lookups. A missing child ends in a
 * NullPointerException carrying its resource name, never in a binding with a null field.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrorel.agentclient.R;
import com.talrera.view.AutoToolbar;

public final class ActivityBrowseRecordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvRecord;

  @NonNull
  public final AutoToolbar toolbar;

  /**
   * Non-null by construction, because bind returns only after this view's lookup succeeds.
   */
  @NonNull
  public final TextView tvClean;

  private ActivityBrowseRecordBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvRecord, @NonNull AutoToolbar toolbar, @NonNull TextView tvClean) {
    this.rootView = rootView;
    this.rvRecord = rvRecord;
    this.toolbar = toolbar;
    this.tvClean = tvClean;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBrowseRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBrowseRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent, since addView is called on it directly.
    View root = inflater.inflate(R.layout.bs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBrowseRecordBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      id = R.id.a5i;
      RecyclerView rvRecord = ViewBindings.findChildViewById(rootView, id);
      if (rvRecord == null) {
        break missingId;
      }

      // The toolbar id is the same one used by the other bindings in this package; the search
      // covers only this root's children, so equal ids in other trees do not clash.
      id = R.id.abg;
      AutoToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.adp;
      TextView tvClean = ViewBindings.findChildViewById(rootView, id);
      if (tvClean == null) {
        break missingId;
      }

      // The cast assumes a ConstraintLayout root; a different root type throws ClassCastException
      // after all three lookups have already passed.
      return new ActivityBrowseRecordBinding((ConstraintLayout) rootView, rvRecord, toolbar,
          tvClean);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
