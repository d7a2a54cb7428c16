/*
 * Bundles the nine child views of layout fr_shangchi under a LinearLayout root: a FrameLayout, a
 * RecyclerView, a ShapeText, five TextViews and a plain View. inflate creates the tree from the
 * layout and calls bind. bind resolves all nine ids one by one and only then builds the binding,
 * so callers get either every view or an exception. The fields are final, so a binding stays tied
 * to the views it was built with.
 */
package com.talrera.voicebroadcast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenrorel.agentclient.R;
import com.talrera.view.ShapeText;

public final class FrShangchiBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout mv;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ShapeText stCoundown;

  @NonNull
  public final TextView tvAllNumTip;

  @NonNull
  public final TextView tvAward;

  @NonNull
  public final TextView tvBj;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvTips;

  /**
   * Typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View viewBottom;

  /**
   * Argument order follows the field order, which is the alphabetical order of the ids in bind.
   * The compiler cannot catch two same-typed TextViews being swapped here.
   */
  private FrShangchiBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout mv,
      @NonNull RecyclerView recyclerView, @NonNull ShapeText stCoundown,
      @NonNull TextView tvAllNumTip, @NonNull TextView tvAward, @NonNull TextView tvBj,
      @NonNull TextView tvDesc, @NonNull TextView tvTips, @NonNull View viewBottom) {
    this.rootView = rootView;
    this.mv = mv;
    this.recyclerView = recyclerView;
    this.stCoundown = stCoundown;
    this.tvAllNumTip = tvAllNumTip;
    this.tvAward = tvAward;
    this.tvBj = tvBj;
    this.tvDesc = tvDesc;
    this.tvTips = tvTips;
    this.viewBottom = viewBottom;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrShangchiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FrShangchiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but attachToParent false still gives layout params sized for parent;
    // the root is added only when asked.
    View root = inflater.inflate(R.layout.fr_shangchi, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrShangchiBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order and stop at the first failure. For example, a layout lacking
    // both tv_award and tv_desc reports only tv_award, because id is left at the id that failed.
    missingId: {
      id = R.id.mv;
      FrameLayout mv = ViewBindings.findChildViewById(rootView, id);
      if (mv == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.st_coundown;
      ShapeText stCoundown = ViewBindings.findChildViewById(rootView, id);
      if (stCoundown == null) {
        break missingId;
      }

      id = R.id.tv_all_num_tip;
      TextView tvAllNumTip = ViewBindings.findChildViewById(rootView, id);
      if (tvAllNumTip == null) {
        break missingId;
      }

      id = R.id.tv_award;
      TextView tvAward = ViewBindings.findChildViewById(rootView, id);
      if (tvAward == null) {
        break missingId;
      }

      id = R.id.tv_bj;
      TextView tvBj = ViewBindings.findChildViewById(rootView, id);
      if (tvBj == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.view_bottom;
      View viewBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewBottom == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; a different root throws
      // ClassCastException instead of the missing-view error.
      return new FrShangchiBinding((LinearLayout) rootView, mv, recyclerView, stCoundown,
          tvAllNumTip, tvAward, tvBj, tvDesc, tvTips, viewBottom);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
