/*
 * Connects a MainFragment to its inflated view tree. The constructor looks up each required view
 * by resource id, casts it to the field's type, stores it on the fragment and attaches click
 * handlers to three views. All three clickable views route to the fragment's single onViewClicked,
 * which receives the clicked view to tell them apart. unbind reverses this by nulling the
 * fragment's view fields and detaching the click listeners. A binding can be cleared only once,
 * and a second unbind call throws.
 */
package com.talrera.module.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.legacy.widget.Space;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.fenrorel.agentclient.R;
import com.talrera.view.ComposeTextView;
import com.talrera.view.CusImageView;
import com.talrera.view.CusRefreshLayout;
import com.talrera.view.FallingView;
import com.talrera.view.GuideNavigator;
import com.talrera.view.ShapeText;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class MainFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind, which sets it to null; that null is how a repeated unbind is detected.
   */
  private MainFragment target;

  /**
   * Kept only so unbind can detach the listener from the same view later.
   */
  private View ivKefuView;

  private View stSearchView;

  private View vzView;

  @UiThread
  public MainFragment_ViewBinding(final MainFragment target, View source) {
    this.target = target;

    // Reused for the three click targets, which need both the found view and a listener, plus a
    // fragment field where there is one.
    View view;
    // Each findRequiredView call throws an IllegalStateException naming the field when the id is
    // absent from source, so a layout missing any of these ids fails at bind time instead of
    // leaving a null field.
    target.mBanner = Utils.findRequiredViewAsType(source, R.id.cm, "field 'mBanner'", ViewPager.class);
    target.llGuideGroup = Utils.findRequiredViewAsType(source, R.id.w7, "field 'llGuideGroup'", LinearLayout.class);
    target.dollPager = Utils.findRequiredViewAsType(source, R.id.aqm, "field 'dollPager'", ViewPager.class);
    target.cateIndicator = Utils.findRequiredViewAsType(source, R.id.ez, "field 'cateIndicator'", MagicIndicator.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.c4, "field 'appBarLayout'", AppBarLayout.class);
    target.bannerFrame = Utils.findRequiredViewAsType(source, R.id.cl, "field 'bannerFrame'", ConstraintLayout.class);
    target.tvCoin = Utils.findRequiredViewAsType(source, R.id.ads, "field 'tvCoin'", ComposeTextView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.a_o, "field 'mRefreshLayout'", CusRefreshLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.aie, "field 'tvName'", TextView.class);
    target.iv_app = Utils.findRequiredViewAsType(source, R.id.pp, "field 'iv_app'", ImageView.class);
    target.dav = Utils.findRequiredViewAsType(source, R.id.js, "field 'dav'", DisplayAdsView.class);
    target.fv = Utils.findRequiredViewAsType(source, R.id.n3, "field 'fv'", FallingView.class);
    target.rvIcon = Utils.findRequiredViewAsType(source, R.id.a55, "field 'rvIcon'", RecyclerView.class);
    // clIcon, cons_live, card_left, card_right, view_indicator_bg and spaceIcon are bound as plain
    // View with no cast, so their concrete class is not checked here.
    target.clIcon = Utils.findRequiredView(source, R.id.h1, "field 'clIcon'");
    target.sp_icon = Utils.findRequiredViewAsType(source, R.id.a7l, "field 'sp_icon'", Space.class);
    target.cons_live = Utils.findRequiredView(source, R.id.ih, "field 'cons_live'");
    target.card_left = Utils.findRequiredView(source, R.id.eq, "field 'card_left'");
    target.card_right = Utils.findRequiredView(source, R.id.er, "field 'card_right'");
    target.tv_count_down_left = Utils.findRequiredViewAsType(source, R.id.aed, "field 'tv_count_down_left'", TextView.class);
    target.tv_count_down_right = Utils.findRequiredViewAsType(source, R.id.aee, "field 'tv_count_down_right'", TextView.class);
    target.iv_left = Utils.findRequiredViewAsType(source, R.id.s_, "field 'iv_left'", ImageView.class);
    target.iv_right = Utils.findRequiredViewAsType(source, R.id.tb, "field 'iv_right'", ImageView.class);
    target.view_indicator_bg = Utils.findRequiredView(source, R.id.aq8, "field 'view_indicator_bg'");
    target.cons_topic = Utils.findRequiredViewAsType(source, R.id.in, "field 'cons_topic'", ConstraintLayout.class);
    // The description names both the field and the method, so a missing-view error points at both
    // uses.
    view = Utils.findRequiredView(source, R.id.s8, "field 'ivKefu' and method 'onViewClicked'");
    target.ivKefu = Utils.castView(view, R.id.s8, "field 'ivKefu'", ImageView.class);
    ivKefuView = view;
    // DebouncingOnClickListener drops further clicks that arrive before the next frame, shared
    // across all such listeners, so a rapid double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.a9a, "field 'stSearch' and method 'onViewClicked'");
    target.stSearch = Utils.castView(view, R.id.a9a, "field 'stSearch'", ShapeText.class);
    stSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.spaceIcon = Utils.findRequiredView(source, R.id.a83, "field 'spaceIcon'");
    target.guideNavigator = Utils.findRequiredViewAsType(source, R.id.oh, "field 'guideNavigator'", GuideNavigator.class);
    target.civImg = Utils.findRequiredViewAsType(source, R.id.g6, "field 'civImg'", CusImageView.class);
    // Bound only for its click; no fragment field receives this view.
    view = Utils.findRequiredView(source, R.id.vz, "method 'onViewClicked'");
    vzView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The field is copied to a local and nulled before any views are released, so the binding
    // counts as cleared from this point on.
    MainFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBanner = null;
    target.llGuideGroup = null;
    target.dollPager = null;
    target.cateIndicator = null;
    target.appBarLayout = null;
    target.bannerFrame = null;
    target.tvCoin = null;
    target.mRefreshLayout = null;
    target.tvName = null;
    target.iv_app = null;
    target.dav = null;
    target.fv = null;
    target.rvIcon = null;
    target.clIcon = null;
    target.sp_icon = null;
    target.cons_live = null;
    target.card_left = null;
    target.card_right = null;
    target.tv_count_down_left = null;
    target.tv_count_down_right = null;
    target.iv_left = null;
    target.iv_right = null;
    target.view_indicator_bg = null;
    target.cons_topic = null;
    target.ivKefu = null;
    target.stSearch = null;
    target.spaceIcon = null;
    target.guideNavigator = null;
    target.civImg = null;

    // Listeners are detached through the stored views, not the fragment fields, because those
    // fields were nulled just above.
    ivKefuView.setOnClickListener(null);
    ivKefuView = null;
    stSearchView.setOnClickListener(null);
    stSearchView = null;
    vzView.setOnClickListener(null);
    vzView = null;
  }
}
