/*
 * The constructor runs once on the inflated layout. It first fills the plain view fields. Then,
 * for each of thirteen clickable views, it stores the view in a private viewXxx field, and in a
 * fragment field when there is one, and sets a debouncing listener that forwards to the fragment's
 * onViewClicked. unbind() nulls every fragment field, then clears each stored listener and
 * reference. A missing or wrongly typed view makes the constructor throw, and views after it are
 * left unbound.
 */
package com.talrera.module.myinfo;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenrorel.agentclient.R;
import com.talrera.module.main.DisplayAdsView;
import com.talrera.view.ComposeTextView;
import com.talrera.view.ShapeText;
import com.talrera.view.ShapeView;

/** Butter Knife binding: looks up MyInfoFragment's views and click handlers; unbind() releases them. */
public class MyInfoFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind(); null means the binding is already cleared.
   */
  private MyInfoFragment target;
  /**
   * Each clickable view is also kept in its own viewXxx field, because three of them (aoq, vz,
   * aj4) have no field on the fragment and unbind() still has to remove their listeners.
   */
  private View viewaoq;
  private View viewapd;
  private View viewgo;
  private View viewvz;
  private View viewgw;
  private View viewgk;
  private View viewaj4;
  private View viewhh;
  private View viewh9;
  /**
   * Holds the view of R.id.h_, which is also the fragment's clOrderDaifahuo.
   */
  private View viewhX;
  private View viewha;
  private View viewhb;
  private View viewg9;

  @UiThread
  public MyInfoFragment_ViewBinding(final MyInfoFragment target, View source) {
    this.target = target;

    // Reused for each clickable view below while its field and listener are set up.
    View view;
    // Each lookup throws IllegalStateException if the id is not in source or the view is not of
    // the given class; the quoted text only names the member in that message.
    target.ivJiantou = Utils.findRequiredViewAsType(source, R.id.s6, "field 'ivJiantou'", ImageView.class);
    target.tvChongfa = Utils.findRequiredViewAsType(source, R.id.adm, "field 'tvChongfa'", TextView.class);
    // rvService and rvAd are only bound here as RecyclerView; no adapter or layout manager is set
    // on them.
    target.rvService = Utils.findRequiredViewAsType(source, R.id.a5n, "field 'rvService'", RecyclerView.class);
    target.rvAd = Utils.findRequiredViewAsType(source, R.id.a4o, "field 'rvAd'", RecyclerView.class);
    target.svCoupon = Utils.findRequiredViewAsType(source, R.id.a_d, "field 'svCoupon'", ShapeView.class);
    target.cvAvatar = Utils.findRequiredViewAsType(source, R.id.jl, "field 'cvAvatar'", ImageView.class);
    target.cvAvatarVip = Utils.findRequiredViewAsType(source, R.id.jp, "field 'cvAvatarVip'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.aie, "field 'tvName'", TextView.class);
    target.tvCoupon = Utils.findRequiredViewAsType(source, R.id.aeg, "field 'tvCoupon'", TextView.class);
    target.tvCouponTip = Utils.findRequiredViewAsType(source, R.id.aek, "field 'tvCouponTip'", TextView.class);
    target.tvGold = Utils.findRequiredViewAsType(source, R.id.ah1, "field 'tvGold'", TextView.class);
    target.tvGoldTip = Utils.findRequiredViewAsType(source, R.id.ah2, "field 'tvGoldTip'", TextView.class);
    target.tvId = Utils.findRequiredViewAsType(source, R.id.ac6, "field 'tvId'", TextView.class);
    target.tvDoll = Utils.findRequiredViewAsType(source, R.id.afe, "field 'tvDoll'", TextView.class);
    target.tvDollTip = Utils.findRequiredViewAsType(source, R.id.afl, "field 'tvDollTip'", TextView.class);
    // vHead, like baseService, baseOrder and baseHead below, is bound as a plain View, so only its
    // presence is checked, not its class.
    target.vHead = Utils.findRequiredView(source, R.id.apc, "field 'vHead'");
    target.tvCoin = Utils.findRequiredViewAsType(source, R.id.ads, "field 'tvCoin'", ComposeTextView.class);
    target.dav = Utils.findRequiredViewAsType(source, R.id.js, "field 'dav'", DisplayAdsView.class);
    target.tvServer = Utils.findRequiredViewAsType(source, R.id.alg, "field 'tvServer'", TextView.class);
    target.tvScoreTip = Utils.findRequiredViewAsType(source, R.id.aky, "field 'tvScoreTip'", TextView.class);
    target.tvScore = Utils.findRequiredViewAsType(source, R.id.akw, "field 'tvScore'", TextView.class);
    // The order counts are bound as ShapeText, except tvFinishCount, which is bound as a
    // ShapeView; the layout's classes must match or binding throws.
    target.tvChongfaCount = Utils.findRequiredViewAsType(source, R.id.adn, "field 'tvChongfaCount'", ShapeText.class);
    target.tvDaifahuo = Utils.findRequiredViewAsType(source, R.id.aew, "field 'tvDaifahuo'", TextView.class);
    target.tvDaifahuoCount = Utils.findRequiredViewAsType(source, R.id.aex, "field 'tvDaifahuoCount'", ShapeText.class);
    target.tvDaishouhuo = Utils.findRequiredViewAsType(source, R.id.aey, "field 'tvDaishouhuo'", TextView.class);
    target.tvDaishouhuoCount = Utils.findRequiredViewAsType(source, R.id.aez, "field 'tvDaishouhuoCount'", ShapeText.class);
    target.tvFinish = Utils.findRequiredViewAsType(source, R.id.ag9, "field 'tvFinish'", TextView.class);
    target.tvOrderTip = Utils.findRequiredViewAsType(source, R.id.aj6, "field 'tvOrderTip'", TextView.class);
    target.tvFinishCount = Utils.findRequiredViewAsType(source, R.id.ag_, "field 'tvFinishCount'", ShapeView.class);
    target.baseService = Utils.findRequiredView(source, R.id.cv, "field 'baseService'");
    target.baseOrder = Utils.findRequiredView(source, R.id.cu, "field 'baseOrder'");
    target.baseHead = Utils.findRequiredView(source, R.id.cs, "field 'baseHead'");
    target.baseSpace = Utils.findRequiredViewAsType(source, R.id.cw, "field 'baseSpace'", Space.class);
    target.orderSpace = Utils.findRequiredViewAsType(source, R.id.a0b, "field 'orderSpace'", Space.class);
    target.spaceOrder = Utils.findRequiredViewAsType(source, R.id.a84, "field 'spaceOrder'", Space.class);
    target.spaceOrder2 = Utils.findRequiredViewAsType(source, R.id.a85, "field 'spaceOrder2'", Space.class);
    target.spaceOrder3 = Utils.findRequiredViewAsType(source, R.id.a86, "field 'spaceOrder3'", Space.class);
    target.seckillFrame = Utils.findRequiredViewAsType(source, R.id.a6g, "field 'seckillFrame'", FrameLayout.class);
    // No fragment field here, so viewaoq is the only reference the binding keeps to this view.
    view = Utils.findRequiredView(source, R.id.aoq, "method 'onViewClicked'");
    viewaoq = view;
    // Butter Knife's DebouncingOnClickListener ignores a click that arrives before the main thread
    // has finished with the previous one. This gate is shared by all such listeners, so a fast
    // double tap on one or two of these views calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All thirteen listeners pass the tapped view to the same method, which has to tell them
        // apart by its id.
        target.onViewClicked(p0);
      }
    });
    // One lookup serves both the field and the click; vHeadTop is a plain View, so no cast
    // follows.
    view = Utils.findRequiredView(source, R.id.apd, "field 'vHeadTop' and method 'onViewClicked'");
    target.vHeadTop = view;
    viewapd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.go, "field 'clDoll' and method 'onViewClicked'");
    // castView checks the view already found against ConstraintLayout and throws if it is another
    // class.
    target.clDoll = Utils.castView(view, R.id.go, "field 'clDoll'", ConstraintLayout.class);
    viewgo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Click-only, like aoq; aj4 below is the third such view.
    view = Utils.findRequiredView(source, R.id.vz, "method 'onViewClicked'");
    viewvz = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.gw, "field 'clGold' and method 'onViewClicked'");
    target.clGold = Utils.castView(view, R.id.gw, "field 'clGold'", ConstraintLayout.class);
    viewgw = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.gk, "field 'clCoupon' and method 'onViewClicked'");
    target.clCoupon = Utils.castView(view, R.id.gk, "field 'clCoupon'", ConstraintLayout.class);
    viewgk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.aj4, "method 'onViewClicked'");
    viewaj4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.hh, "field 'clScore' and method 'onViewClicked'");
    target.clScore = Utils.castView(view, R.id.hh, "field 'clScore'", ConstraintLayout.class);
    viewhh = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The four order-status rows h9, h_, ha and hb, and g9 after them, each get a ConstraintLayout
    // field and a listener.
    view = Utils.findRequiredView(source, R.id.h9, "field 'clOrderChongfa' and method 'onViewClicked'");
    target.clOrderChongfa = Utils.castView(view, R.id.h9, "field 'clOrderChongfa'", ConstraintLayout.class);
    viewh9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.h_, "field 'clOrderDaifahuo' and method 'onViewClicked'");
    target.clOrderDaifahuo = Utils.castView(view, R.id.h_, "field 'clOrderDaifahuo'", ConstraintLayout.class);
    viewhX = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ha, "field 'clOrderDaishouhuo' and method 'onViewClicked'");
    target.clOrderDaishouhuo = Utils.castView(view, R.id.ha, "field 'clOrderDaishouhuo'", ConstraintLayout.class);
    viewha = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.hb, "field 'clOrderFinish' and method 'onViewClicked'");
    target.clOrderFinish = Utils.castView(view, R.id.hb, "field 'clOrderFinish'", ConstraintLayout.class);
    viewhb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Last binding; if any earlier lookup throws, this view and any others still unbound get no
    // field value and no listener.
    view = Utils.findRequiredView(source, R.id.g9, "field 'cl_after_sale' and method 'onViewClicked'");
    target.cl_after_sale = Utils.castView(view, R.id.g9, "field 'cl_after_sale'", ConstraintLayout.class);
    viewg9 = view;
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
    // Copied to a local before the field is cleared, so the nulling below still reaches the
    // fragment.
    MyInfoFragment target = this.target;
    // A second unbind() finds target null and throws instead of touching the views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each of the 48 fragment fields the constructor set is nulled once here, in a different
    // order, so the fragment keeps no views of a layout that is gone.
    target.ivJiantou = null;
    target.tvChongfa = null;
    target.clScore = null;
    target.rvService = null;
    target.rvAd = null;
    target.clCoupon = null;
    target.clGold = null;
    target.clDoll = null;
    target.svCoupon = null;
    target.cvAvatar = null;
    target.cvAvatarVip = null;
    target.tvName = null;
    target.vHeadTop = null;
    target.tvCoupon = null;
    target.tvCouponTip = null;
    target.tvGold = null;
    target.tvGoldTip = null;
    target.tvId = null;
    target.tvDoll = null;
    target.tvDollTip = null;
    target.vHead = null;
    target.tvCoin = null;
    target.dav = null;
    target.tvServer = null;
    target.tvScoreTip = null;
    target.tvScore = null;
    target.tvChongfaCount = null;
    target.tvDaifahuo = null;
    target.tvDaifahuoCount = null;
    target.clOrderChongfa = null;
    target.clOrderDaifahuo = null;
    target.tvDaishouhuo = null;
    target.tvDaishouhuoCount = null;
    target.cl_after_sale = null;
    target.clOrderDaishouhuo = null;
    target.tvFinish = null;
    target.tvOrderTip = null;
    target.tvFinishCount = null;
    target.clOrderFinish = null;
    target.baseService = null;
    target.baseOrder = null;
    target.baseHead = null;
    target.baseSpace = null;
    target.orderSpace = null;
    target.spaceOrder = null;
    target.spaceOrder2 = null;
    target.spaceOrder3 = null;
    target.seckillFrame = null;

    // Each listener holds the fragment through the captured target, so listeners are removed as
    // well as the references; otherwise the views would keep the fragment reachable.
    viewaoq.setOnClickListener(null);
    viewaoq = null;
    viewapd.setOnClickListener(null);
    viewapd = null;
    viewgo.setOnClickListener(null);
    viewgo = null;
    viewvz.setOnClickListener(null);
    viewvz = null;
    viewgw.setOnClickListener(null);
    viewgw = null;
    viewgk.setOnClickListener(null);
    viewgk = null;
    viewaj4.setOnClickListener(null);
    viewaj4 = null;
    viewhh.setOnClickListener(null);
    viewhh = null;
    viewh9.setOnClickListener(null);
    viewh9 = null;
    viewhX.setOnClickListener(null);
    viewhX = null;
    viewha.setOnClickListener(null);
    viewha = null;
    viewhb.setOnClickListener(null);
    viewhb = null;
    viewg9.setOnClickListener(null);
    viewg9 = null;
  }
}
