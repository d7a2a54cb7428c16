/*
 * Binds WaWaLiveRoomActivity's annotated view fields to the views with matching ids under a root
 * view. It also attaches debounced click listeners to the five views whose clicks go to the
 * activity's onClick. Those five views are kept in their own fields so that unbind can detach the
 * listeners after the activity's fields are nulled. unbind may run only once per binding; a second
 * call throws.
 */
package com.talrera.module.wawajiLive;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenrorel.agentclient.R;
import com.talrera.view.CustomNestedScrollView;

public class WaWaLiveRoomActivity_ViewBinding implements Unbinder {
  private WaWaLiveRoomActivity target;

  private View viewBaoClipWindow;

  private View viewIvBack;

  private View viewIvShare;

  private View viewBgGuide;

  private View viewIvZkName;

  @UiThread
  public WaWaLiveRoomActivity_ViewBinding(WaWaLiveRoomActivity target) {
    // For an activity, the root is the window's decor view, so every id is looked up across the
    // whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WaWaLiveRoomActivity_ViewBinding(final WaWaLiveRoomActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException when the id is missing under the root, and
    // the typed forms also fail when the view is not of the named class. The quoted field name
    // appears in that message.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.a65, "field \'scrollView\'", CustomNestedScrollView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.aie, "field \'tvName\'", AppCompatTextView.class);
    target.progressText = Utils.findRequiredViewAsType(source, R.id.a1e, "field \'progressText\'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cn, "field \'baoClipWindow\' and method \'onClick\'");
    target.baoClipWindow = Utils.castView(view, R.id.cn, "field \'baoClipWindow\'", ConstraintLayout.class);
    viewBaoClipWindow = view;
    // The debounced listener keeps rapid repeat taps from each being forwarded. Every handler
    // calls the same onClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.vBgGuide2 = Utils.findRequiredViewAsType(source, R.id.aoy, "field \'vBgGuide2\'", TextView.class);
    view = Utils.findRequiredView(source, R.id.aox, "field \'vBgGuide\' and method \'onClick\'");
    target.vBgGuide = view;
    viewBgGuide = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.vBgGuide3 = Utils.findRequiredView(source, R.id.aoz, "field \'vBgGuide3\'");
    target.space = Utils.findRequiredView(source, R.id.a7t, "field \'space\'");
    target.tvLoadingGame = Utils.findRequiredViewAsType(source, R.id.ahu, "field \'tvLoadingGame\'", TextView.class);
    target.llVideo = Utils.findRequiredView(source, R.id.x0, "field \'llVideo\'");
    target.llAddFooter = Utils.findRequiredView(source, R.id.vq, "field \'llAddFooter\'");
    target.space2 = Utils.findRequiredView(source, R.id.a7u, "field \'space2\'");
    view = Utils.findRequiredView(source, R.id.pw, "field \'ivBack\' and method \'onClick\'");
    target.ivBack = view;
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tp, "field \'ivShare\' and method \'onClick\'");
    target.ivShare = view;
    viewIvShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvBaojia = Utils.findRequiredViewAsType(source, R.id.act, "field \'tvBaojia\'", TextView.class);
    view = Utils.findRequiredView(source, R.id.us, "field \'ivZkName\' and method \'onClick\'");
    target.ivZkName = Utils.castView(view, R.id.us, "field \'ivZkName\'", ImageView.class);
    viewIvZkName = view;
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
    WaWaLiveRoomActivity target = this.target;
    // Because target is cleared first, a second call fails here instead of touching fields that
    // are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scrollView = null;
    target.tvName = null;
    target.progressText = null;
    target.baoClipWindow = null;
    target.vBgGuide2 = null;
    target.vBgGuide = null;
    target.vBgGuide3 = null;
    target.space = null;
    target.tvLoadingGame = null;
    target.llVideo = null;
    target.llAddFooter = null;
    target.space2 = null;
    target.ivBack = null;
    target.ivShare = null;
    target.tvBaojia = null;
    target.ivZkName = null;

    // Removing the listeners means these views no longer reach the activity through their click
    // handlers after unbinding.
    viewBaoClipWindow.setOnClickListener(null);
    viewBaoClipWindow = null;
    viewBgGuide.setOnClickListener(null);
    viewBgGuide = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewIvShare.setOnClickListener(null);
    viewIvShare = null;
    viewIvZkName.setOnClickListener(null);
    viewIvZkName = null;
  }
}
