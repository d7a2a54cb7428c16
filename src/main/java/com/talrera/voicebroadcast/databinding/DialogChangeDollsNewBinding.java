/*
 * Binds the dialog_change_dolls_new layout: a RecyclerView list and two ShapeText views, st_left
 * and st_right, inside a LinearLayout root. inflate creates the tree and passes its root to bind.
 * bind resolves the three views by id in a fixed order and either returns a complete binding or
 * throws.
 */
package com.talrera.voicebroadcast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrorel.agentclient.R;
import com.talrera.view.ShapeText;

public final class DialogChangeDollsNewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final ShapeText stLeft;

  @NonNull
  public final ShapeText stRight;

  private DialogChangeDollsNewBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvList,
      @NonNull ShapeText stLeft, @NonNull ShapeText stRight) {
    this.rootView = rootView;
    this.rvList = rvList;
    this.stLeft = stLeft;
    this.stRight = stRight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogChangeDollsNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChangeDollsNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached by the inflater; a given parent only lends layout params, and
    // addView attaches the root only when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_change_dolls_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChangeDollsNewBinding bind(@NonNull View rootView) {
    // Lookups run rv_list, st_left, st_right, and the message names only the first one missing.
    // With st_left and st_right both absent, it mentions st_left alone; st_right is reported only
    // on a later call once st_left exists.
    int id;
    missingId: {
      id = R.id.rv_list;
      RecyclerView rvList = ViewBindings.findChildViewById(rootView, id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.st_left;
      ShapeText stLeft = ViewBindings.findChildViewById(rootView, id);
      if (stLeft == null) {
        break missingId;
      }

      id = R.id.st_right;
      ShapeText stRight = ViewBindings.findChildViewById(rootView, id);
      if (stRight == null) {
        break missingId;
      }

      return new DialogChangeDollsNewBinding((LinearLayout) rootView, rvList, stLeft, stRight);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
