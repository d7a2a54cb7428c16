/*
 * Gives typed access to the views of the ac_search layout, so callers can avoid repeated id
 * lookups. inflate builds the view tree from R.layout.ac_search and hands its root to bind. bind
 * finds nine required child views by id and passes them, with the root cast to LinearLayout, to
 * the private constructor. Every field is final and set once, so a binding stays tied to the tree
 * it was built from. bind throws rather than return a binding with a missing view.
 */
package com.talrera.voicebroadcast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrorel.agentclient.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public final class AcSearchBinding implements ViewBinding {
  /**
   * The view passed to bind; it is kept private and exposed only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clHistory;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final ImageView ivClearContent;

  @NonNull
  public final ImageView ivDelete;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final SwipeRefreshLayout swipe;

  @NonNull
  public final TagFlowLayout tagFlow;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvNotSearch;

  private AcSearchBinding(@NonNull LinearLayout rootView, @NonNull ConstraintLayout clHistory,
      @NonNull EditText etSearch, @NonNull ImageView ivClearContent, @NonNull ImageView ivDelete,
      @NonNull RecyclerView rvList, @NonNull SwipeRefreshLayout swipe,
      @NonNull TagFlowLayout tagFlow, @NonNull TextView tvCancel, @NonNull TextView tvNotSearch) {
    this.rootView = rootView;
    this.clHistory = clHistory;
    this.etSearch = etSearch;
    this.ivClearContent = ivClearContent;
    this.ivDelete = ivDelete;
    this.rvList = rvList;
    this.swipe = swipe;
    this.tagFlow = tagFlow;
    this.tvCancel = tvCancel;
    this.tvNotSearch = tvNotSearch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the root gets no layout params from a container
   * and the caller must place getRoot() somewhere itself.
   */
  @NonNull
  public static AcSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Because false is passed to the inflater, a given parent only supplies layout params during
   * inflation. Attaching happens afterwards through addView, and only when attachToParent is true;
   * a null parent with attachToParent true makes parent.addView throw a NullPointerException.
   */
  @NonNull
  public static AcSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ac_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each id is stored in id just before its lookup, and the first null result breaks out of the
   * labelled block with id still naming that view. For example, if cl_history is found but
   * et_search is not, id holds R.id.et_search and the exception message carries that view's
   * resource name. A root that is not a LinearLayout fails at the cast with ClassCastException.
   */
  @NonNull
  public static AcSearchBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cl_history;
      ConstraintLayout clHistory = ViewBindings.findChildViewById(rootView, id);
      if (clHistory == null) {
        break missingId;
      }

      id = R.id.et_search;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.iv_clear_content;
      ImageView ivClearContent = ViewBindings.findChildViewById(rootView, id);
      if (ivClearContent == null) {
        break missingId;
      }

      id = R.id.iv_delete;
      ImageView ivDelete = ViewBindings.findChildViewById(rootView, id);
      if (ivDelete == null) {
        break missingId;
      }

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

      id = R.id.tag_flow;
      TagFlowLayout tagFlow = ViewBindings.findChildViewById(rootView, id);
      if (tagFlow == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_not_search;
      TextView tvNotSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvNotSearch == null) {
        break missingId;
      }

      return new AcSearchBinding((LinearLayout) rootView, clHistory, etSearch, ivClearContent,
          ivDelete, rvList, swipe, tagFlow, tvCancel, tvNotSearch);
    }
    // Reached only through a break, so id is the first view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
