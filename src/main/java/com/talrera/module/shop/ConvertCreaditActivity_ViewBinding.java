/*
 * Binds the view fields of ConvertCreaditActivity by id from a source view and routes clicks on
 * three of those views to its onViewClicked. The three clickable views are also kept here, so that
 * unbind can detach their listeners after nulling every bound field. The one-argument constructor
 * searches the activity's window decor view. Calling unbind a second time throws an
 * IllegalStateException.
 */
package com.talrera.module.shop;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenrorel.agentclient.R;
import com.talrera.view.ShapeText;

public class ConvertCreaditActivity_ViewBinding implements Unbinder {
  private ConvertCreaditActivity target;

  /**
   * Kept only so that unbind can remove the click listener; the same holds for the two fields
   * below.
   */
  private View viewTvConvert;

  private View viewIvWelfare;

  private View viewStWelfare;

  @UiThread
  public ConvertCreaditActivity_ViewBinding(ConvertCreaditActivity target) {
    // The decor view is the search root, so the activity's content view must already be set before
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConvertCreaditActivity_ViewBinding(final ConvertCreaditActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is not found in the source, and the typed variant also
    // checks the view's class.
    target.rvCredit = Utils.findRequiredViewAsType(source, R.id.a4w, "field 'rvCredit'", RecyclerView.class);
    target.tvCredit = Utils.findRequiredViewAsType(source, R.id.aen, "field 'tvCredit'", TextView.class);
    target.vFrame = Utils.findRequiredView(source, R.id.apa, "field 'vFrame'");
    // One view serves as both the tvConvert field and a click target, so it is looked up once and
    // then cast.
    view = Utils.findRequiredView(source, R.id.ae7, "field 'tvConvert' and method 'onViewClicked'");
    target.tvConvert = Utils.castView(view, R.id.ae7, "field 'tvConvert'", TextView.class);
    viewTvConvert = view;
    // The debouncing listener drops repeat clicks that arrive while one is still being handled,
    // then calls onViewClicked with the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvWelfare = Utils.findRequiredViewAsType(source, R.id.anv, "field 'tvWelfare'", TextView.class);
    target.clWelfare = Utils.findRequiredViewAsType(source, R.id.hs, "field 'clWelfare'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.ug, "field 'ivWelfare' and method 'onViewClicked'");
    target.ivWelfare = Utils.castView(view, R.id.ug, "field 'ivWelfare'", ImageView.class);
    viewIvWelfare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivWelfareBg = Utils.findRequiredView(source, R.id.uh, "field 'ivWelfareBg'");
    view = Utils.findRequiredView(source, R.id.a9k, "field 'stWelfare' and method 'onViewClicked'");
    target.stWelfare = Utils.castView(view, R.id.a9k, "field 'stWelfare'", ShapeText.class);
    viewStWelfare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ConvertCreaditActivity target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvCredit = null;
    target.tvCredit = null;
    target.vFrame = null;
    target.tvConvert = null;
    target.tvWelfare = null;
    target.clWelfare = null;
    target.ivWelfare = null;
    target.ivWelfareBg = null;
    target.stWelfare = null;

    // Detaching the listeners stops these views from calling back into the activity after
    // unbinding.
    viewTvConvert.setOnClickListener(null);
    viewTvConvert = null;
    viewIvWelfare.setOnClickListener(null);
    viewIvWelfare = null;
    viewStWelfare.setOnClickListener(null);
    viewStWelfare = null;
  }
}
