/*
 * Connects SettingsActivity to its layout: it finds each view by id under a root view, casts it
 * into the matching activity field, and attaches a debouncing listener that forwards taps on nine
 * views to target.onClick. The one-argument constructor uses the activity window's decor view as
 * that root. unbind undoes the work by nulling the activity fields, detaching each stored listener
 * and dropping the view references. A second unbind throws.
 */
package com.talrera.module.myinfo.settings;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenrorel.agentclient.R;

public class SettingsActivity_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; a null value here marks the bindings as already released.
   */
  private SettingsActivity target;

  /**
   * Each view* field keeps a clickable view so unbind can remove its listener; for the about,
   * agreement, privacy, youth-mode, data-collection and third-party rows this is the only
   * reference, since the activity has no field for them.
   */
  private View viewAbout;

  private View viewBeiAn;

  private View viewThirdSdk;

  private View viewLogOut;

  private View viewDataCollection;

  private View viewPrivacy;

  private View viewUpdate;

  private View viewUserAgreement;

  private View viewYoungMode;

  @UiThread
  public SettingsActivity_ViewBinding(SettingsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingsActivity_ViewBinding(final SettingsActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent under source or the view is of another
    // type; the quoted text names the field in that error.
    target.mSwiBackMusic = Utils.findRequiredViewAsType(source, R.id.a_j, "field 'mSwiBackMusic'", SwitchCompat.class);
    target.mSwiSound = Utils.findRequiredViewAsType(source, R.id.a_m, "field 'mSwiSound'", SwitchCompat.class);
    target.swi_push = Utils.findRequiredViewAsType(source, R.id.a_l, "field 'swi_push'", SwitchCompat.class);
    target.swiFloat = Utils.findRequiredViewAsType(source, R.id.a_k, "field 'swiFloat'", SwitchCompat.class);
    // Views that are both a field and clickable are looked up once, cast into the field, kept for
    // unbind, and then given a listener.
    view = Utils.findRequiredView(source, R.id.ahw, "field 'mTvLogOut' and method 'onClick'");
    target.mTvLogOut = Utils.castView(view, R.id.ahw, "field 'mTvLogOut'", TextView.class);
    viewLogOut = view;
    // DebouncingOnClickListener drops taps that arrive before an earlier debounced tap has been
    // handled, across all views using it, so a double tap cannot open two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mTvSettingsDot = Utils.findRequiredViewAsType(source, R.id.alh, "field 'mTvSettingsDot'", TextView.class);
    view = Utils.findRequiredView(source, R.id.hq, "field 'clUpdate' and method 'onClick'");
    target.clUpdate = Utils.castView(view, R.id.hq, "field 'clUpdate'", ConstraintLayout.class);
    viewUpdate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvYoungClose = Utils.findRequiredViewAsType(source, R.id.ao4, "field 'tvYoungClose'", TextView.class);
    view = Utils.findRequiredView(source, R.id.acx, "field 'tvBeiAn' and method 'onClick'");
    target.tvBeiAn = Utils.castView(view, R.id.acx, "field 'tvBeiAn'", TextView.class);
    viewBeiAn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The about row has a method binding only, so it is looked up but never cast or stored on the
    // activity.
    view = Utils.findRequiredView(source, R.id.ac7, "method 'onClick'");
    viewAbout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ace, "method 'onClick'");
    viewUserAgreement = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ajs, "method 'onClick'");
    viewPrivacy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ao5, "method 'onClick'");
    viewYoungMode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ajg, "method 'onClick'");
    viewDataCollection = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.amd, "method 'onClick'");
    viewThirdSdk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingsActivity target = this.target;
    // Reading target into a local before clearing it lets the rest of unbind null the activity
    // fields while the guard blocks any later call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSwiBackMusic = null;
    target.mSwiSound = null;
    target.swi_push = null;
    target.swiFloat = null;
    target.mTvLogOut = null;
    target.mTvSettingsDot = null;
    target.clUpdate = null;
    target.tvYoungClose = null;
    target.tvBeiAn = null;

    // Clearing each listener drops the anonymous class that holds the activity, so the views no
    // longer keep it reachable.
    viewLogOut.setOnClickListener(null);
    viewLogOut = null;
    viewUpdate.setOnClickListener(null);
    viewUpdate = null;
    viewBeiAn.setOnClickListener(null);
    viewBeiAn = null;
    viewAbout.setOnClickListener(null);
    viewAbout = null;
    viewUserAgreement.setOnClickListener(null);
    viewUserAgreement = null;
    viewPrivacy.setOnClickListener(null);
    viewPrivacy = null;
    viewYoungMode.setOnClickListener(null);
    viewYoungMode = null;
    viewDataCollection.setOnClickListener(null);
    viewDataCollection = null;
    viewThirdSdk.setOnClickListener(null);
    viewThirdSdk = null;
  }
}
