/*
 * Connects a WawaLiveAgoraActivity to the views of its inflated layout, and undoes that connection
 * later. The constructor looks up each view by resource id under a root view and writes it into
 * the matching activity field. For 22 of those views it also attaches a click listener that
 * forwards to the activity's single onClick method. The binding keeps its own references to those
 * 22 views so unbind can detach their listeners after the activity's fields are cleared. Build the
 * binding once the layout is in place, then call unbind exactly once; a second unbind throws.
 */
package com.talrera.module.agroa;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.fenrorel.agentclient.R;
import com.talrera.view.ComposeTextView;
import com.talrera.view.CusImageView;
import com.talrera.view.ExpandTextView;
import com.talrera.view.LikeFullLayout;
import com.talrera.view.LikeView;
import com.talrera.view.ShapeText;
import com.talrera.view.ShapeView;
import com.tencent.rtmp.ui.TXCloudVideoView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Holds the activity and the clickable views between binding and unbinding. It implements the
 * ButterKnife Unbinder contract, so the owner can release everything with one call.
 */
public class WawaLiveAgoraActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity, non-null from construction until unbind. Unbind sets it to null and uses
   * that null to detect a repeated call.
   */
  private WawaLiveAgoraActivity target;

  /**
   * Each view* field keeps a view that received a click listener, apart from the activity's own
   * field, so unbind can still reach it after clearing target. Every one is non-null between
   * construction and unbind.
   */
  private View viewIvBack;

  private View viewIvShare;

  private View viewCivDoll;

  private View viewIvWelfrareClose;

  private View viewClWelfare;

  private View viewIvMenuDown;

  private View viewIvMusic;

  private View viewIvCollection;

  private View viewIvApply;

  private View viewIvPlayRule;

  private View viewIvTutorial;

  private View viewIvMic;

  private View viewIvAddressClose;

  private View viewClCatchDoll;

  private View viewSvCoin;

  private View viewIvFudai;

  private View viewIvGift;

  private View viewTvOpenMsg;

  private View viewIvMsg;

  private View viewTvMessageSend;

  private View viewViewFront;

  private View viewIvAddressPress;

  /**
   * Binds against the activity's window decor view, so every lookup searches the whole window.
   * Call it on the main thread after the activity's content view is set; otherwise the required
   * views are absent and the lookups throw.
   */
  @UiThread
  public WawaLiveAgoraActivity_ViewBinding(WawaLiveAgoraActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds against any given root view. Each lookup is required: if an id is missing under source,
   * or the view found is not of the requested class, ButterKnife throws IllegalStateException
   * naming the field from the description string. Lookups run top to bottom, so a failure part way
   * leaves the earlier fields and listeners already set on target.
   */
  @UiThread
  public WawaLiveAgoraActivity_ViewBinding(final WawaLiveAgoraActivity target, View source) {
    this.target = target;

    // Scratch variable reused for each clickable view. It holds the raw lookup result just long
    // enough to cast it into the activity field, remember it in a binding field and attach the
    // listener.
    View view;
    // findRequiredViewAsType combines the lookup and a checked cast. The quoted string only feeds
    // the error message when the lookup or the cast fails.
    target.clVideo = Utils.findRequiredViewAsType(source, R.id.hr, "field 'clVideo'", LikeFullLayout.class);
    target.audioWatch = Utils.findRequiredViewAsType(source, R.id.c9, "field 'audioWatch'", TXCloudVideoView.class);
    target.preview = Utils.findRequiredViewAsType(source, R.id.a16, "field 'preview'", ImageView.class);
    target.ivLoading = Utils.findRequiredViewAsType(source, R.id.sc, "field 'ivLoading'", ImageView.class);
    target.tvLoading = Utils.findRequiredViewAsType(source, R.id.aht, "field 'tvLoading'", TextView.class);
    // Stored as a plain View with no cast, so any widget type at this id satisfies the binding.
    target.vToolbar = Utils.findRequiredView(source, R.id.apk, "field 'vToolbar'");
    // For clickable views the description names both the field and the onClick method, so a
    // missing id reports that neither the field nor the handler could be bound.
    view = Utils.findRequiredView(source, R.id.pw, "field 'ivBack' and method 'onClick'");
    // castView checks the type of the view already found rather than searching again; a mismatch
    // throws with the field name.
    target.ivBack = Utils.castView(view, R.id.pw, "field 'ivBack'", ImageView.class);
    // Kept so unbind can detach the listener even after target.ivBack has been cleared.
    viewIvBack = view;
    // DebouncingOnClickListener is ButterKnife's listener that ignores a click arriving before the
    // re-enable it posts to the main thread after the previous accepted click. This stops a rapid
    // double tap from running onClick twice; doClick runs only for accepted clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All 22 listeners call the same onClick and pass the clicked view. The activity therefore
        // gets no per-view callback and must tell the source apart from the view it is given.
        target.onClick(v);
      }
    });
    target.tvDollName = Utils.findRequiredViewAsType(source, R.id.afi, "field 'tvDollName'", TextView.class);
    target.clTitle = Utils.findRequiredViewAsType(source, R.id.hl, "field 'clTitle'", ConstraintLayout.class);
    target.stId = Utils.findRequiredViewAsType(source, R.id.a8x, "field 'stId'", ShapeText.class);
    view = Utils.findRequiredView(source, R.id.tp, "field 'ivShare' and method 'onClick'");
    target.ivShare = Utils.castView(view, R.id.tp, "field 'ivShare'", ImageView.class);
    viewIvShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.cvAvatar = Utils.findRequiredViewAsType(source, R.id.jl, "field 'cvAvatar'", CircleImageView.class);
    target.tvPeopleName = Utils.findRequiredViewAsType(source, R.id.aje, "field 'tvPeopleName'", TextView.class);
    target.tvGaming = Utils.findRequiredViewAsType(source, R.id.agn, "field 'tvGaming'", TextView.class);
    target.lottieGame = Utils.findRequiredViewAsType(source, R.id.xf, "field 'lottieGame'", LottieAnimationView.class);
    target.clPeopleInfo = Utils.findRequiredViewAsType(source, R.id.hf, "field 'clPeopleInfo'", ConstraintLayout.class);
    target.rvPeople = Utils.findRequiredViewAsType(source, R.id.a5c, "field 'rvPeople'", RecyclerView.class);
    target.tvPeopleCount = Utils.findRequiredViewAsType(source, R.id.ajd, "field 'tvPeopleCount'", TextView.class);
    target.clPeople = Utils.findRequiredViewAsType(source, R.id.he, "field 'clPeople'", ConstraintLayout.class);
    // Cast to CusImageView here, so the view at this id must be that class or a subclass.
    view = Utils.findRequiredView(source, R.id.g4, "field 'civDoll' and method 'onClick'");
    target.civDoll = Utils.castView(view, R.id.g4, "field 'civDoll'", CusImageView.class);
    viewCivDoll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvHot = Utils.findRequiredViewAsType(source, R.id.ah7, "field 'tvHot'", TextView.class);
    target.clHot = Utils.findRequiredViewAsType(source, R.id.h0, "field 'clHot'", ConstraintLayout.class);
    target.ivWelfare = Utils.findRequiredViewAsType(source, R.id.ug, "field 'ivWelfare'", ImageView.class);
    target.tvWelfareTop = Utils.findRequiredViewAsType(source, R.id.anx, "field 'tvWelfareTop'", TextView.class);
    target.tvWelfareBottom = Utils.findRequiredViewAsType(source, R.id.anw, "field 'tvWelfareBottom'", TextView.class);
    view = Utils.findRequiredView(source, R.id.uj, "field 'ivWelfrareClose' and method 'onClick'");
    target.ivWelfrareClose = Utils.castView(view, R.id.uj, "field 'ivWelfrareClose'", ImageView.class);
    viewIvWelfrareClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // This container and the close icon bound just above each get their own listener, and both end
    // in the same onClick.
    view = Utils.findRequiredView(source, R.id.hs, "field 'clWelfare' and method 'onClick'");
    target.clWelfare = Utils.castView(view, R.id.hs, "field 'clWelfare'", ConstraintLayout.class);
    viewClWelfare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sl, "field 'ivMenuDown' and method 'onClick'");
    target.ivMenuDown = Utils.castView(view, R.id.sl, "field 'ivMenuDown'", ImageView.class);
    viewIvMenuDown = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.so, "field 'ivMusic' and method 'onClick'");
    target.ivMusic = Utils.castView(view, R.id.so, "field 'ivMusic'", ImageView.class);
    viewIvMusic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.qu, "field 'ivCollection' and method 'onClick'");
    target.ivCollection = Utils.castView(view, R.id.qu, "field 'ivCollection'", ImageView.class);
    viewIvCollection = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.pq, "field 'ivApply' and method 'onClick'");
    target.ivApply = Utils.castView(view, R.id.pq, "field 'ivApply'", ImageView.class);
    viewIvApply = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.t0, "field 'ivPlayRule' and method 'onClick'");
    target.ivPlayRule = Utils.castView(view, R.id.t0, "field 'ivPlayRule'", ImageView.class);
    viewIvPlayRule = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.u9, "field 'ivTutorial' and method 'onClick'");
    target.ivTutorial = Utils.castView(view, R.id.u9, "field 'ivTutorial'", ImageView.class);
    viewIvTutorial = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sm, "field 'ivMic' and method 'onClick'");
    target.ivMic = Utils.castView(view, R.id.sm, "field 'ivMic'", ImageView.class);
    viewIvMic = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Bound without a listener. Only views whose description mentions method 'onClick' receive
    // one.
    target.clMenu = Utils.findRequiredViewAsType(source, R.id.h6, "field 'clMenu'", ConstraintLayout.class);
    target.svAddress = Utils.findRequiredViewAsType(source, R.id.a_a, "field 'svAddress'", ShapeView.class);
    view = Utils.findRequiredView(source, R.id.ph, "field 'ivAddressClose' and method 'onClick'");
    target.ivAddressClose = Utils.castView(view, R.id.ph, "field 'ivAddressClose'", ImageView.class);
    viewIvAddressClose = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvAnnounce = Utils.findRequiredViewAsType(source, R.id.acl, "field 'tvAnnounce'", ExpandTextView.class);
    target.clAddress = Utils.findRequiredViewAsType(source, R.id.g8, "field 'clAddress'", ConstraintLayout.class);
    target.likeView = Utils.findRequiredViewAsType(source, R.id.vb, "field 'likeView'", LikeView.class);
    target.rlCatchDoll = Utils.findRequiredViewAsType(source, R.id.a3r, "field 'rlCatchDoll'", ImageView.class);
    target.tvCatchCount = Utils.findRequiredViewAsType(source, R.id.adf, "field 'tvCatchCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.gf, "field 'clCatchDoll' and method 'onClick'");
    target.clCatchDoll = Utils.castView(view, R.id.gf, "field 'clCatchDoll'", ConstraintLayout.class);
    viewClCatchDoll = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Accepted as a ShapeView. Click wiring works the same for any View subclass, since
    // setOnClickListener is defined on View.
    view = Utils.findRequiredView(source, R.id.a_c, "field 'svCoin' and method 'onClick'");
    target.svCoin = Utils.castView(view, R.id.a_c, "field 'svCoin'", ShapeView.class);
    viewSvCoin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ivBuyLebi = Utils.findRequiredViewAsType(source, R.id.qa, "field 'ivBuyLebi'", ImageView.class);
    target.tvYue = Utils.findRequiredViewAsType(source, R.id.ao6, "field 'tvYue'", TextView.class);
    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.s_, "field 'ivLeft'", ImageView.class);
    target.ivUp = Utils.findRequiredViewAsType(source, R.id.u_, "field 'ivUp'", ImageView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.tb, "field 'ivRight'", ImageView.class);
    target.ivBottom = Utils.findRequiredViewAsType(source, R.id.q7, "field 'ivBottom'", ImageView.class);
    target.ivGo = Utils.findRequiredViewAsType(source, R.id.rx, "field 'ivGo'", ImageView.class);
    // Like vToolbar, stored as a plain View with no type check.
    target.spaceGo = Utils.findRequiredView(source, R.id.a81, "field 'spaceGo'");
    target.tvBeginText = Utils.findRequiredViewAsType(source, R.id.acw, "field 'tvBeginText'", TextView.class);
    target.tvYue2 = Utils.findRequiredViewAsType(source, R.id.ao8, "field 'tvYue2'", ComposeTextView.class);
    target.rlBottom2 = Utils.findRequiredViewAsType(source, R.id.a3q, "field 'rlBottom2'", ConstraintLayout.class);
    target.tvCatchEnd = Utils.findRequiredViewAsType(source, R.id.adg, "field 'tvCatchEnd'", TextView.class);
    target.ivReadyGo = Utils.findRequiredViewAsType(source, R.id.t7, "field 'ivReadyGo'", ImageView.class);
    target.frameCatch = Utils.findRequiredViewAsType(source, R.id.mz, "field 'frameCatch'", FrameLayout.class);
    target.tvLoadingGame = Utils.findRequiredViewAsType(source, R.id.ahu, "field 'tvLoadingGame'", TextView.class);
    target.txVideoView = Utils.findRequiredViewAsType(source, R.id.aob, "field 'txVideoView'", TXCloudVideoView.class);
    target.stPostagePlaying = Utils.findRequiredViewAsType(source, R.id.a97, "field 'stPostagePlaying'", ShapeText.class);
    view = Utils.findRequiredView(source, R.id.rr, "field 'ivFudai' and method 'onClick'");
    target.ivFudai = Utils.castView(view, R.id.rr, "field 'ivFudai'", ImageView.class);
    viewIvFudai = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.stFdTime = Utils.findRequiredViewAsType(source, R.id.a8u, "field 'stFdTime'", ShapeText.class);
    view = Utils.findRequiredView(source, R.id.rw, "field 'ivGift' and method 'onClick'");
    target.ivGift = Utils.castView(view, R.id.rw, "field 'ivGift'", ImageView.class);
    viewIvGift = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.aj0, "field 'tvOpenMsg' and method 'onClick'");
    target.tvOpenMsg = Utils.castView(view, R.id.aj0, "field 'tvOpenMsg'", ImageView.class);
    viewTvOpenMsg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.rvChat = Utils.findRequiredViewAsType(source, R.id.a4u, "field 'rvChat'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.sn, "field 'ivMsg' and method 'onClick'");
    target.ivMsg = Utils.castView(view, R.id.sn, "field 'ivMsg'", ImageView.class);
    viewIvMsg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.editMessage = Utils.findRequiredViewAsType(source, R.id.kw, "field 'editMessage'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ai5, "field 'tvMessageSend' and method 'onClick'");
    target.tvMessageSend = Utils.castView(view, R.id.ai5, "field 'tvMessageSend'", ShapeText.class);
    viewTvMessageSend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.clChatBottom = Utils.findRequiredViewAsType(source, R.id.gg, "field 'clChatBottom'", ConstraintLayout.class);
    target.aeFudai = Utils.findRequiredViewAsType(source, R.id.br, "field 'aeFudai'", LottieAnimationView.class);
    target.aeAixin = Utils.findRequiredViewAsType(source, R.id.bq, "field 'aeAixin'", LottieAnimationView.class);
    // viewFront and ivAddressPress are the only clickable views bound without castView. They reach
    // the activity as plain View, so any widget type at these ids is accepted.
    view = Utils.findRequiredView(source, R.id.aq6, "field 'viewFront' and method 'onClick'");
    target.viewFront = view;
    viewViewFront = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Bound without a listener, while the ivAddressPress view bound next is the one that takes
    // clicks.
    target.ivAddressButton = Utils.findRequiredViewAsType(source, R.id.pg, "field 'ivAddressButton'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.pi, "field 'ivAddressPress' and method 'onClick'");
    target.ivAddressPress = view;
    viewIvAddressPress = view;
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
    // Copied into a local before this.target is cleared, so the rest of the method can still write
    // the activity's fields.
    WawaLiveAgoraActivity target = this.target;
    // A second call finds target already null and throws instead of doing nothing, which exposes a
    // double unbind right away.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other step, so the guard above trips on any later call even if a step
    // below throws.
    this.target = null;

    // Nulling every field drops the activity's references to the views. Any later access through
    // these fields then fails with a NullPointerException instead of reaching a view from the old
    // layout.
    target.clVideo = null;
    target.audioWatch = null;
    target.preview = null;
    target.ivLoading = null;
    target.tvLoading = null;
    target.vToolbar = null;
    target.ivBack = null;
    target.tvDollName = null;
    target.clTitle = null;
    target.stId = null;
    target.ivShare = null;
    target.cvAvatar = null;
    target.tvPeopleName = null;
    target.tvGaming = null;
    target.lottieGame = null;
    target.clPeopleInfo = null;
    target.rvPeople = null;
    target.tvPeopleCount = null;
    target.clPeople = null;
    target.civDoll = null;
    target.tvHot = null;
    target.clHot = null;
    target.ivWelfare = null;
    target.tvWelfareTop = null;
    target.tvWelfareBottom = null;
    target.ivWelfrareClose = null;
    target.clWelfare = null;
    target.ivMenuDown = null;
    target.ivMusic = null;
    target.ivCollection = null;
    target.ivApply = null;
    target.ivPlayRule = null;
    target.ivTutorial = null;
    target.ivMic = null;
    target.clMenu = null;
    target.svAddress = null;
    target.ivAddressClose = null;
    target.tvAnnounce = null;
    target.clAddress = null;
    target.likeView = null;
    target.rlCatchDoll = null;
    target.tvCatchCount = null;
    target.clCatchDoll = null;
    target.svCoin = null;
    target.ivBuyLebi = null;
    target.tvYue = null;
    target.ivLeft = null;
    target.ivUp = null;
    target.ivRight = null;
    target.ivBottom = null;
    target.ivGo = null;
    target.spaceGo = null;
    target.tvBeginText = null;
    target.tvYue2 = null;
    target.rlBottom2 = null;
    target.tvCatchEnd = null;
    target.ivReadyGo = null;
    target.frameCatch = null;
    target.tvLoadingGame = null;
    target.txVideoView = null;
    target.stPostagePlaying = null;
    target.ivFudai = null;
    target.stFdTime = null;
    target.ivGift = null;
    target.tvOpenMsg = null;
    target.rvChat = null;
    target.ivMsg = null;
    target.editMessage = null;
    target.tvMessageSend = null;
    target.clChatBottom = null;
    target.aeFudai = null;
    target.aeAixin = null;
    target.viewFront = null;
    target.ivAddressButton = null;
    target.ivAddressPress = null;

    // Each anonymous listener holds the final target captured in the constructor, so removing it
    // drops the view's path back to the activity. The view field is then nulled so the binding
    // itself keeps no view.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewIvShare.setOnClickListener(null);
    viewIvShare = null;
    viewCivDoll.setOnClickListener(null);
    viewCivDoll = null;
    viewIvWelfrareClose.setOnClickListener(null);
    viewIvWelfrareClose = null;
    viewClWelfare.setOnClickListener(null);
    viewClWelfare = null;
    viewIvMenuDown.setOnClickListener(null);
    viewIvMenuDown = null;
    viewIvMusic.setOnClickListener(null);
    viewIvMusic = null;
    viewIvCollection.setOnClickListener(null);
    viewIvCollection = null;
    viewIvApply.setOnClickListener(null);
    viewIvApply = null;
    viewIvPlayRule.setOnClickListener(null);
    viewIvPlayRule = null;
    viewIvTutorial.setOnClickListener(null);
    viewIvTutorial = null;
    viewIvMic.setOnClickListener(null);
    viewIvMic = null;
    viewIvAddressClose.setOnClickListener(null);
    viewIvAddressClose = null;
    viewClCatchDoll.setOnClickListener(null);
    viewClCatchDoll = null;
    viewSvCoin.setOnClickListener(null);
    viewSvCoin = null;
    viewIvFudai.setOnClickListener(null);
    viewIvFudai = null;
    viewIvGift.setOnClickListener(null);
    viewIvGift = null;
    viewTvOpenMsg.setOnClickListener(null);
    viewTvOpenMsg = null;
    viewIvMsg.setOnClickListener(null);
    viewIvMsg = null;
    viewTvMessageSend.setOnClickListener(null);
    viewTvMessageSend = null;
    viewViewFront.setOnClickListener(null);
    viewViewFront = null;
    // Last pair. After it the binding holds no references, and any further unbind throws from the
    // guard because target is null.
    viewIvAddressPress.setOnClickListener(null);
    viewIvAddressPress = null;
  }
}
