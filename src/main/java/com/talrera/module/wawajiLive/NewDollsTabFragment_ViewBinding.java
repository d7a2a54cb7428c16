/*
 * Binds the six views of the tab fragment (two indicators, two pagers and two constraint layouts)
 * from the source view into its fields by id, and clears them all again in unbind.
 * findRequiredViewAsType throws when a view is missing or has the wrong type, and the quoted field
 * name appears in that error.
 */
package com.talrera.module.wawajiLive;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenrorel.agentclient.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class NewDollsTabFragment_ViewBinding implements Unbinder {
  private NewDollsTabFragment target;

  @UiThread
  public NewDollsTabFragment_ViewBinding(NewDollsTabFragment target, View source) {
    this.target = target;

    // The order of these lookups does not matter, since each one writes a separate field.
    target.indicatorHead = Utils.findRequiredViewAsType(source, R.id.og, "field 'indicatorHead'", MagicIndicator.class);
    target.vpRecommend = Utils.findRequiredViewAsType(source, R.id.aqp, "field 'vpRecommend'", ViewPager.class);
    target.vpDolls = Utils.findRequiredViewAsType(source, R.id.aqo, "field 'vpDolls'", ViewPager.class);
    target.indicatorBottom = Utils.findRequiredViewAsType(source, R.id.oe, "field 'indicatorBottom'", MagicIndicator.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.a4e, "field 'root'", ConstraintLayout.class);
    target.clHead = Utils.findRequiredViewAsType(source, R.id.gy, "field 'clHead'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewDollsTabFragment target = this.target;
    // A second unbind call throws, because target was set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.indicatorHead = null;
    target.vpRecommend = null;
    target.vpDolls = null;
    target.indicatorBottom = null;
    target.root = null;
    target.clHead = null;
  }
}
