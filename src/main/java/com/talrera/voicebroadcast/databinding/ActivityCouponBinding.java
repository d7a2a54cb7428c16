/*
 * Gives typed, non-null access to five children of a ConstraintLayout view tree: two plain Views,
 * a MagicIndicator, a TextView and a ViewPager. bind walks the ids in field order and builds the
 * instance only when all of them are found; otherwise it throws with the missing resource name.
 * The inflate overloads only create the tree and delegate to bind.
 */
package com.talrera.voicebroadcast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.fenrorel.agentclient.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class ActivityCouponBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed only as View, so code that needs methods of a subclass has to cast it.
   */
  @NonNull
  public final View base;

  @NonNull
  public final MagicIndicator indicator;

  @NonNull
  public final TextView tvRight;

  /**
   * Also typed as plain View; the lookup accepts any view type carrying this id.
   */
  @NonNull
  public final View vCode;

  @NonNull
  public final ViewPager vpCoupon;

  private ActivityCouponBinding(@NonNull ConstraintLayout rootView, @NonNull View base,
      @NonNull MagicIndicator indicator, @NonNull TextView tvRight, @NonNull View vCode,
      @NonNull ViewPager vpCoupon) {
    this.rootView = rootView;
    this.base = base;
    this.indicator = indicator;
    this.tvRight = tvRight;
    this.vCode = vCode;
    this.vpCoupon = vpCoupon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCouponBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCouponBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCouponBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to the error below.
    int id;
    missingId: {
      // Checked first, so when several children are missing, this id is the one reported.
      id = R.id.cq;
      View base = ViewBindings.findChildViewById(rootView, id);
      if (base == null) {
        break missingId;
      }

      id = R.id.od;
      MagicIndicator indicator = ViewBindings.findChildViewById(rootView, id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.akp;
      TextView tvRight = ViewBindings.findChildViewById(rootView, id);
      if (tvRight == null) {
        break missingId;
      }

      id = R.id.ap6;
      View vCode = ViewBindings.findChildViewById(rootView, id);
      if (vCode == null) {
        break missingId;
      }

      id = R.id.aqn;
      ViewPager vpCoupon = ViewBindings.findChildViewById(rootView, id);
      if (vpCoupon == null) {
        break missingId;
      }

      return new ActivityCouponBinding((ConstraintLayout) rootView, base, indicator, tvRight, vCode,
          vpCoupon);
    }
    // Example: if every view except vpCoupon is found, id is R.id.aqn at the break and the message
    // ends with that resource's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
