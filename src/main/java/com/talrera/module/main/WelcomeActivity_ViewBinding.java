/*
 * Connects WelcomeActivity's annotated fields to views found by id in a source view, and routes
 * clicks on the background and skip views to onViewClicked. The first constructor uses the
 * activity's decor view as the source. unbind clears the fields and both click listeners and may
 * run only once.
 */
package com.talrera.module.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenrorel.agentclient.R;
import com.talrera.module.main.welcome.ScalableVideoView;

public class WelcomeActivity_ViewBinding implements Unbinder {
  private WelcomeActivity activity;

  private View bgView;

  private View jumpView;

  @UiThread
  public WelcomeActivity_ViewBinding(WelcomeActivity activity) {
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public WelcomeActivity_ViewBinding(final WelcomeActivity activity, View source) {
    this.activity = activity;

    View view;
    // Butter Knife fails here if the view is missing, and castView checks that it is an ImageView.
    view = Utils.findRequiredView(source, R.id.aq2, "field 'viewBg' and method 'onViewClicked'");
    activity.viewBg = Utils.castView(view, R.id.aq2, "field 'viewBg'", ImageView.class);
    bgView = view;
    // DebouncingOnClickListener drops rapid repeated clicks before forwarding to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onViewClicked(p0);
      }
    });
    activity.tvJump = Utils.findRequiredViewAsType(source, R.id.ahf, "field 'tvJump'", TextView.class);
    activity.ivBottom = Utils.findRequiredViewAsType(source, R.id.q7, "field 'ivBottom'", ImageView.class);
    activity.video = Utils.findRequiredViewAsType(source, R.id.apt, "field 'video'", ScalableVideoView.class);
    activity.tvMaintain = Utils.findRequiredView(source, R.id.am6, "field 'tvMaintain'");
    view = Utils.findRequiredView(source, R.id.apf, "field 'vJump' and method 'onViewClicked'");
    activity.vJump = view;
    jumpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WelcomeActivity activity = this.activity;
    // A second call throws, because the activity reference is cleared on the first.
    if (activity == null) throw new IllegalStateException("Bindings already cleared.");
    this.activity = null;

    activity.viewBg = null;
    activity.tvJump = null;
    activity.ivBottom = null;
    activity.video = null;
    activity.tvMaintain = null;
    activity.vJump = null;

    // The listeners hold the activity, so they are removed as well as the stored views.
    bgView.setOnClickListener(null);
    bgView = null;
    jumpView.setOnClickListener(null);
    jumpView = null;
  }
}
