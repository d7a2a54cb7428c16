/*
 * Binds the dialog_dolls_detail_full layout, exposing a MagicIndicator (indicator_bottom) and a
 * ViewPager (vp_dolls) under a LinearLayout root. inflate builds the tree and calls bind, which
 * finds both views by id and constructs the binding only when both are present. The binding itself
 * does not connect the indicator to the pager.
 */
package com.talrera.voicebroadcast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.fenrorel.agentclient.R;
import net.lucode.hackware.magicindicator.MagicIndicator;

public final class DialogDollsDetailFullBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MagicIndicator indicatorBottom;

  @NonNull
  public final ViewPager vpDolls;

  private DialogDollsDetailFullBinding(@NonNull LinearLayout rootView,
      @NonNull MagicIndicator indicatorBottom, @NonNull ViewPager vpDolls) {
    this.rootView = rootView;
    this.indicatorBottom = indicatorBottom;
    this.vpDolls = vpDolls;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDollsDetailFullBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDollsDetailFullBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root here; the parent only lends layout params, and
    // attaching happens through addView only when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_dolls_detail_full, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDollsDetailFullBinding bind(@NonNull View rootView) {
    int id;
    // indicator_bottom is checked first; if it is missing, the search stops and vp_dolls is never
    // looked up.
    missingId: {
      id = R.id.indicator_bottom;
      MagicIndicator indicatorBottom = ViewBindings.findChildViewById(rootView, id);
      if (indicatorBottom == null) {
        break missingId;
      }

      id = R.id.vp_dolls;
      ViewPager vpDolls = ViewBindings.findChildViewById(rootView, id);
      if (vpDolls == null) {
        break missingId;
      }

      return new DialogDollsDetailFullBinding((LinearLayout) rootView, indicatorBottom, vpDolls);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
