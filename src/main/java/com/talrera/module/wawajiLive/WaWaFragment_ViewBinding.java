/*
 * Connects a WaWaFragment to the views of its inflated layout and later disconnects them. The
 * constructor walks the layout once and stores each view it finds in a field of the fragment.
 * Required lookups fail at bind time when a view is absent, while optional ones leave the field
 * null. Many views also get a debounced click listener, and every such listener forwards to the
 * fragment's single onViewClicked method, so that method must tell the views apart itself. Views
 * carrying listeners are kept here so that unbind, which may run only once, can detach the
 * listeners and null the fragment's fields.
 */
package com.talrera.module.wawajiLive;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.fenrorel.agentclient.R;
import com.talrera.module.joystick.GameControlView;
import com.talrera.view.CircleClock;
import com.talrera.view.CusImageView;
import com.talrera.view.ExpandTextView;
import com.talrera.view.ShapeText;
import com.talrera.view.ShapeView;
import com.talrera.view.WelfareOfficerView;
import com.tencent.rtmp.ui.TXCloudVideoView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * One instance binds one fragment to one view tree. After unbind it holds no references and cannot
 * be bound again; a further unbind throws.
 */
public class WaWaFragment_ViewBinding implements Unbinder {
  /**
   * The bound fragment, set by the constructor and cleared by unbind. A null value marks this
   * binding as already released.
   */
  private WaWaFragment target;

  /**
   * Each of these fields keeps a view that received a click listener, so unbind can remove that
   * listener later. A field stays null when its optional view was absent from the layout.
   */
  private View clPeopleInfoView;
  private View menuDownView;
  private View cameraView;
  private View musicView;
  private View collectionView;
  private View applyView;
  private View tutorialView;
  private View jiantouView;
  private View catchDollView;
  private View playRuleView;
  private View chipView;
  private View dollPlayingView;
  private View bgGuideView;
  private View baoClipWindowView;
  private View addressPressView;
  private View messageSendView;
  private View viewFrontView;
  private View buyLebiView;
  private View endGameView;
  private View shousuoView;
  private View clockFrameView;
  private View ygChangeView;
  private View ygSwitchView;
  private View highlightView;
  private View zkNameView;
  // Views bound only for click handling, without a field on the fragment
  private View firstClickOnlyView;
  private View secondClickOnlyView;
  private View thirdClickOnlyView;
  private View fourthClickOnlyView;
  private View fifthClickOnlyView;
  private View sixthClickOnlyView;
  private View seventhClickOnlyView;

  /**
   * Must run on the main thread because it reads and changes views. Binding proceeds in source
   * order. If a required view is missing, the constructor stops at that lookup with an exception:
   * fields and listeners handled before it are already set, and later ones are untouched.
   */
  @UiThread
  public WaWaFragment_ViewBinding(WaWaFragment target, View source) {
    this.target = target;

    // Scratch reference, reused for each view that needs both a field assignment and a click
    // listener.
    View view;
    // Required lookup. If the id is absent, or the view is not a ShapeText, binding fails here
    // with an error naming 'stCatchCount'. So this field is never null after a completed
    // constructor.
    target.stCatchCount = Utils.findRequiredViewAsType(source, R.id.a8q, "field 'stCatchCount'", ShapeText.class);
    // Optional lookup. A layout without this id leaves tvBaojia null, so fragment code must
    // null-check it before use.
    target.tvBaojia = Utils.findOptionalViewAsType(source, R.id.act, "field 'tvBaojia'", TextView.class);
    target.ivQipao = Utils.findRequiredViewAsType(source, R.id.t3, "field 'ivQipao'", ImageView.class);
    target.tvFpjCount = Utils.findRequiredViewAsType(source, R.id.agh, "field 'tvFpjCount'", AppCompatTextView.class);
    target.rvPeople = Utils.findOptionalViewAsType(source, R.id.a5c, "field 'rvPeople'", RecyclerView.class);
    target.preview = Utils.findOptionalViewAsType(source, R.id.a16, "field 'preview'", ImageView.class);
    target.cdLive = Utils.findOptionalViewAsType(source, R.id.f5, "field 'cdLive'", CardView.class);
    target.mixNumInfo = Utils.findOptionalViewAsType(source, R.id.yg, "field 'mixNumInfo'", TextView.class);
    target.cvAvatar = Utils.findOptionalViewAsType(source, R.id.jl, "field 'cvAvatar'", CircleImageView.class);
    target.tvPeopleName = Utils.findOptionalViewAsType(source, R.id.aje, "field 'tvPeopleName'", TextView.class);
    target.lottieGame = Utils.findOptionalViewAsType(source, R.id.xf, "field 'lottieGame'", LottieAnimationView.class);
    target.ivVip = Utils.findOptionalViewAsType(source, R.id.ud, "field 'ivVip'", ImageView.class);
    // Optional clickable pattern: findViewById returns null when the id is absent from this
    // layout, and the check below then skips attaching the listener, so nothing is dereferenced.
    view = source.findViewById(R.id.hf);
    target.clPeopleInfo = Utils.castView(view, R.id.hf, "field 'clPeopleInfo'", ConstraintLayout.class);
    if (view != null) {
      clPeopleInfoView = view;
      // The anonymous listener captures target, so the view keeps a reference to the fragment
      // until unbind removes the listener. The debouncing base class suppresses a burst of
      // repeated clicks so the handler does not run several times for one quick double tap.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // Every listener passes the clicked view to the same handler, so onViewClicked has to
          // branch on that view or its id to know which control was pressed.
          target.onViewClicked(p0);
        }
      });
    }
    target.tvCatchEnd = Utils.findOptionalViewAsType(source, R.id.adg, "field 'tvCatchEnd'", TextView.class);
    view = source.findViewById(R.id.sl);
    target.ivMenuDown = Utils.castView(view, R.id.sl, "field 'ivMenuDown'", ImageView.class);
    if (view != null) {
      menuDownView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }
    view = source.findViewById(R.id.qb);
    target.ivCamera = Utils.castView(view, R.id.qb, "field 'ivCamera'", ImageView.class);
    if (view != null) {
      cameraView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }
    view = source.findViewById(R.id.so);
    target.ivMusic = Utils.castView(view, R.id.so, "field 'ivMusic'", ImageView.class);
    if (view != null) {
      musicView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }
    view = source.findViewById(R.id.qu);
    target.ivCollection = Utils.castView(view, R.id.qu, "field 'ivCollection'", ImageView.class);
    if (view != null) {
      collectionView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }
    view = source.findViewById(R.id.pq);
    target.ivApply = Utils.castView(view, R.id.pq, "field 'ivApply'", ImageView.class);
    if (view != null) {
      applyView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }
    // Optional CircleClock; the layout must use that class or a subclass under this id when the
    // view is present.
    target.settleClock = Utils.findOptionalViewAsType(source, R.id.a6p, "field 'settleClock'", CircleClock.class);
    view = source.findViewById(R.id.u9);
    target.ivTutorial = Utils.castView(view, R.id.u9, "field 'ivTutorial'", ImageView.class);
    if (view != null) {
      tutorialView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }
    view = source.findViewById(R.id.s6);
    target.ivJiantou = Utils.castView(view, R.id.s6, "field 'ivJiantou'", ImageView.class);
    if (view != null) {
      jiantouView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }
    target.rvChat = Utils.findOptionalViewAsType(source, R.id.a4u, "field 'rvChat'", RecyclerView.class);
    view = source.findViewById(R.id.a3r);
    // The cast checks the found view against ImageView, so a view of another type under this id
    // makes binding fail here.
    target.rlCatchDoll = Utils.castView(view, R.id.a3r, "field 'rlCatchDoll'", ImageView.class);
    if (view != null) {
      catchDollView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }
    // Because many of these lookups are optional, the same binding accepts layouts that omit some
    // views. For each omitted view the field is null and no listener exists, and fragment code
    // touching it must allow for that.
    target.tvCatchCount = Utils.findOptionalViewAsType(source, R.id.adf, "field 'tvCatchCount'", TextView.class);
    target.tvYue = Utils.findOptionalViewAsType(source, R.id.ao6, "field 'tvYue'", TextView.class);
    target.tvRoomNum = Utils.findOptionalViewAsType(source, R.id.akt, "field 'tvRoomNum'", TextView.class);
    target.tvRevive = Utils.findOptionalViewAsType(source, R.id.akj, "field 'tvRevive'", TextView.class);
    target.tvPoint = Utils.findOptionalViewAsType(source, R.id.ajn, "field 'tvPoint'", TextView.class);
    target.llBottom1 = Utils.findOptionalViewAsType(source, R.id.vw, "field 'llBottom1'", ConstraintLayout.class);
    target.ivLeft = Utils.findOptionalViewAsType(source, R.id.s_, "field 'ivLeft'", ImageView.class);
    target.ivUp = Utils.findOptionalViewAsType(source, R.id.u_, "field 'ivUp'", ImageView.class);
    target.ivRight = Utils.findOptionalViewAsType(source, R.id.tb, "field 'ivRight'", ImageView.class);
    target.ivBottom = Utils.findOptionalViewAsType(source, R.id.q7, "field 'ivBottom'", ImageView.class);
    // Bound as the joystick control type GameControlView, so the layout must declare that class or
    // a subclass here if the view exists.
    target.rlBottom2 = Utils.findOptionalViewAsType(source, R.id.a3q, "field 'rlBottom2'", GameControlView.class);
    target.clBottom = Utils.findOptionalViewAsType(source, R.id.gc, "field 'clBottom'", ConstraintLayout.class);
    target.ivReadyGo = Utils.findOptionalViewAsType(source, R.id.t7, "field 'ivReadyGo'", ImageView.class);
    target.civImg = Utils.findOptionalViewAsType(source, R.id.g6, "field 'civImg'", ImageView.class);
    target.clPeople = Utils.findOptionalViewAsType(source, R.id.he, "field 'clPeople'", ConstraintLayout.class);
    // Required clickable pattern: findRequiredView fails instead of returning null, so the
    // listener is attached without a null check. Unbind likewise clears it without one.
    view = Utils.findRequiredView(source, R.id.t0, "field 'ivPlayRule'");
    target.ivPlayRule = Utils.castView(view, R.id.t0, "field 'ivPlayRule'", ImageView.class);
    playRuleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The chip views from here through clChip are all required lookups, so any layout inflated for
    // this fragment must contain each of them with a matching type.
    target.ivChip = Utils.findRequiredViewAsType(source, R.id.qi, "field 'ivChip'", ImageView.class);
    target.tvChipCount = Utils.findRequiredViewAsType(source, R.id.adl, "field 'tvChipCount'", TextView.class);
    target.chipImg = Utils.findRequiredViewAsType(source, R.id.fu, "field 'chipImg'", CusImageView.class);
    target.lottieChip = Utils.findRequiredViewAsType(source, R.id.xd, "field 'lottieChip'", LottieAnimationView.class);
    target.lottieChipStar = Utils.findRequiredViewAsType(source, R.id.xe, "field 'lottieChipStar'", LottieAnimationView.class);
    view = Utils.findRequiredView(source, R.id.gi, "field 'clChip'");
    target.clChip = Utils.castView(view, R.id.gi, "field 'clChip'", ConstraintLayout.class);
    chipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Required ExpandTextView: a plain TextView under this id would fail the type check and stop
    // binding.
    target.tvAnnounce = Utils.findRequiredViewAsType(source, R.id.acl, "field 'tvAnnounce'", ExpandTextView.class);
    target.clAddress = Utils.findRequiredViewAsType(source, R.id.g8, "field 'clAddress'", ConstraintLayout.class);
    // Required WelfareOfficerView. Like the other required fields, it is guaranteed non-null
    // between construction and unbind.
    target.clWelfare = Utils.findRequiredViewAsType(source, R.id.hs, "field 'clWelfare'", WelfareOfficerView.class);
    target.lottieQipao = Utils.findRequiredViewAsType(source, R.id.xi, "field 'lottieQipao'", LottieAnimationView.class);
    target.stSzhua = Utils.findRequiredViewAsType(source, R.id.a9f, "field 'stSzhua'", ShapeText.class);
    view = Utils.findRequiredView(source, R.id.g5, "field 'civDollPlaying'");
    target.civDollPlaying = Utils.castView(view, R.id.g5, "field 'civDollPlaying'", CusImageView.class);
    dollPlayingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.stPostagePlaying = Utils.findRequiredViewAsType(source, R.id.a97, "field 'stPostagePlaying'", ShapeText.class);
    target.ivDianpian = Utils.findOptionalViewAsType(source, R.id.r9, "field 'ivDianpian'", ImageView.class);
    target.tvDollName = Utils.findOptionalViewAsType(source, R.id.afi, "field 'tvDollName'", AppCompatTextView.class);
    target.vBgGuide2 = Utils.findOptionalViewAsType(source, R.id.aoy, "field 'vBgGuide2'", TextView.class);
    // The result is stored in vBgGuide as a plain View with no type check; when present, it gets
    // the same click dispatch as the others.
    view = source.findViewById(R.id.aox);
    target.vBgGuide = view;
    if (view != null) {
      bgGuideView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }
    // vBgGuide3 and vToolbar come straight from findViewById: there is no type check and no
    // listener, and each is null when its id is absent.
    target.vBgGuide3 = source.findViewById(R.id.aoz);
    target.vToolbar = source.findViewById(R.id.apk);
    view = source.findViewById(R.id.cn);
    target.baoClipWindow = Utils.castView(view, R.id.cn, "field 'baoClipWindow'", ConstraintLayout.class);
    if (view != null) {
      baoClipWindowView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }
    target.progressText = Utils.findOptionalViewAsType(source, R.id.a1e, "field 'progressText'", TextView.class);
    target.tvPeopleCount = Utils.findOptionalViewAsType(source, R.id.ajd, "field 'tvPeopleCount'", TextView.class);
    target.rvRecommend = Utils.findOptionalViewAsType(source, R.id.a5g, "field 'rvRecommend'", RecyclerView.class);
    // Optional DrawerLayout. Layouts without a drawer leave this null, so drawer operations need a
    // guard.
    target.drawer = Utils.findOptionalViewAsType(source, R.id.kn, "field 'drawer'", DrawerLayout.class);
    target.ivAddressButton = Utils.findRequiredViewAsType(source, R.id.pg, "field 'ivAddressButton'", ImageView.class);
    target.ivAddressTip = Utils.findRequiredViewAsType(source, R.id.pj, "field 'ivAddressTip'", ImageView.class);
    // Required and clickable, but stored without a cast, so any view type is accepted under this
    // id.
    view = Utils.findRequiredView(source, R.id.pi, "field 'ivAddressPress'");
    target.ivAddressPress = view;
    addressPressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These two required text views must exist in every layout; a missing one aborts binding
    // before the later fields are set.
    target.tvMachineDownTip = Utils.findRequiredViewAsType(source, R.id.ai1, "field 'tvMachineDownTip'", TextView.class);
    target.tvGaming = Utils.findRequiredViewAsType(source, R.id.agn, "field 'tvGaming'", TextView.class);
    target.stGkDjs = Utils.findOptionalViewAsType(source, R.id.a8v, "field 'stGkDjs'", ShapeText.class);
    target.tvSureTips = Utils.findOptionalViewAsType(source, R.id.am5, "field 'tvSureTips'", TextView.class);
    // Optional input field; together with the send button below, it is present only in layouts
    // that offer chat input.
    target.editMessage = Utils.findOptionalViewAsType(source, R.id.kw, "field 'editMessage'", EditText.class);
    view = source.findViewById(R.id.ai5);
    target.tvMessageSend = Utils.castView(view, R.id.ai5, "field 'tvMessageSend'", ShapeText.class);
    if (view != null) {
      messageSendView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }
    target.clChatBottom = Utils.findOptionalViewAsType(source, R.id.gg, "field 'clChatBottom'", ConstraintLayout.class);
    // viewFront is stored as a plain View; its listener is attached only when the id exists.
    view = source.findViewById(R.id.aq6);
    target.viewFront = view;
    if (view != null) {
      viewFrontView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }
    target.ivDollShousuo = Utils.findOptionalViewAsType(source, R.id.rd, "field 'ivDollShousuo'", ImageView.class);
    target.stJp = Utils.findOptionalViewAsType(source, R.id.a8y, "field 'stJp'", ShapeText.class);
    target.svCoin = Utils.findOptionalViewAsType(source, R.id.a_c, "field 'svCoin'", ShapeView.class);
    view = source.findViewById(R.id.qa);
    target.ivBuyLebi = Utils.castView(view, R.id.qa, "field 'ivBuyLebi'", ImageView.class);
    if (view != null) {
      buyLebiView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }
    view = source.findViewById(R.id.rk);
    target.ivEndGame = Utils.castView(view, R.id.rk, "field 'ivEndGame'", ImageView.class);
    if (view != null) {
      endGameView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }
    target.tvSureSecond = Utils.findOptionalViewAsType(source, R.id.am4, "field 'tvSureSecond'", TextView.class);
    // vShousuo follows the same optional, untyped pattern as viewFront.
    view = source.findViewById(R.id.api);
    target.vShousuo = view;
    if (view != null) {
      shousuoView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }
    target.ivRun = Utils.findOptionalViewAsType(source, R.id.te, "field 'ivRun'", ImageView.class);
    target.stSummerTips = Utils.findRequiredViewAsType(source, R.id.a9d, "field 'stSummerTips'", ShapeText.class);
    // Required clickable; unbind therefore clears this listener unconditionally.
    view = Utils.findRequiredView(source, R.id.i0, "field 'clockFrame'");
    target.clockFrame = Utils.castView(view, R.id.i0, "field 'clockFrame'", ConstraintLayout.class);
    clockFrameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvLock = Utils.findRequiredViewAsType(source, R.id.ahv, "field 'tvLock'", TextView.class);
    target.ivLock = Utils.findRequiredViewAsType(source, R.id.sf, "field 'ivLock'", ImageView.class);
    // Both toggles here are required and clickable, so layouts must provide them.
    view = Utils.findRequiredView(source, R.id.un, "field 'ivYgChange'");
    target.ivYgChange = Utils.castView(view, R.id.un, "field 'ivYgChange'", ImageView.class);
    ygChangeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ur, "field 'ivYgSwitch'");
    target.ivYgSwitch = Utils.castView(view, R.id.ur, "field 'ivYgSwitch'", ImageView.class);
    ygSwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Required TXCloudVideoView from the Tencent RTMP SDK; the layout must declare that class or a
    // subclass under this id.
    target.txVideoView = Utils.findRequiredViewAsType(source, R.id.aob, "field 'txVideoView'", TXCloudVideoView.class);
    view = Utils.findRequiredView(source, R.id.s0, "field 'ivHighlight'");
    target.ivHighlight = Utils.castView(view, R.id.s0, "field 'ivHighlight'", ImageView.class);
    highlightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Optional clickable; ivZkName is null and no listener exists when the id is absent.
    view = source.findViewById(R.id.us);
    target.ivZkName = Utils.castView(view, R.id.us, "field 'ivZkName'", ImageView.class);
    if (view != null) {
      zkNameView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }
    // Each of these lookups is optional. When a view is found it is remembered only in this
    // binding, so unbind can detach its listener; the fragment learns of it only through
    // onViewClicked.
    view = source.findViewById(R.id.qg);
    if (view != null) {
      firstClickOnlyView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }
    view = source.findViewById(R.id.r8);
    if (view != null) {
      secondClickOnlyView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }
    view = source.findViewById(R.id.ph);
    if (view != null) {
      thirdClickOnlyView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }
    view = source.findViewById(R.id.pw);
    if (view != null) {
      fourthClickOnlyView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }
    view = source.findViewById(R.id.tp);
    if (view != null) {
      fifthClickOnlyView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }
    view = source.findViewById(R.id.tc);
    if (view != null) {
      sixthClickOnlyView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }
    view = source.findViewById(R.id.t8);
    if (view != null) {
      seventhClickOnlyView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClicked(p0);
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    // Kept in a local because the field is cleared before the fragment's fields are nulled.
    WaWaFragment target = this.target;
    // A second call finds target already null and throws, so callers must unbind exactly once per
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so this binding no longer holds the fragment even while the remaining steps
    // run.
    this.target = null;

    // Every field set by the constructor is nulled here, optional ones included. This drops the
    // fragment's references to the old view tree; fragment code reading these fields after unbind
    // sees null.
    target.stCatchCount = null;
    target.tvBaojia = null;
    target.ivQipao = null;
    target.tvFpjCount = null;
    target.rvPeople = null;
    target.preview = null;
    target.cdLive = null;
    target.mixNumInfo = null;
    target.cvAvatar = null;
    target.tvPeopleName = null;
    target.lottieGame = null;
    target.ivVip = null;
    target.clPeopleInfo = null;
    target.tvCatchEnd = null;
    target.ivMenuDown = null;
    target.ivCamera = null;
    target.ivMusic = null;
    target.ivCollection = null;
    target.ivApply = null;
    target.settleClock = null;
    target.ivTutorial = null;
    target.ivJiantou = null;
    target.rvChat = null;
    target.rlCatchDoll = null;
    target.tvCatchCount = null;
    target.tvYue = null;
    target.tvRoomNum = null;
    target.tvRevive = null;
    target.tvPoint = null;
    target.llBottom1 = null;
    target.ivLeft = null;
    target.ivUp = null;
    target.ivRight = null;
    target.ivBottom = null;
    target.rlBottom2 = null;
    target.clBottom = null;
    target.ivReadyGo = null;
    target.civImg = null;
    target.clPeople = null;
    target.ivPlayRule = null;
    target.ivChip = null;
    target.tvChipCount = null;
    target.chipImg = null;
    target.lottieChip = null;
    target.lottieChipStar = null;
    target.clChip = null;
    target.tvAnnounce = null;
    target.clAddress = null;
    target.clWelfare = null;
    target.lottieQipao = null;
    target.stSzhua = null;
    target.civDollPlaying = null;
    target.stPostagePlaying = null;
    target.ivDianpian = null;
    target.tvDollName = null;
    target.vBgGuide2 = null;
    target.vBgGuide = null;
    target.vBgGuide3 = null;
    target.vToolbar = null;
    target.baoClipWindow = null;
    target.progressText = null;
    target.tvPeopleCount = null;
    target.rvRecommend = null;
    target.drawer = null;
    target.ivAddressButton = null;
    target.ivAddressTip = null;
    target.ivAddressPress = null;
    target.tvMachineDownTip = null;
    target.tvGaming = null;
    target.stGkDjs = null;
    target.tvSureTips = null;
    target.editMessage = null;
    target.tvMessageSend = null;
    target.clChatBottom = null;
    target.viewFront = null;
    target.ivDollShousuo = null;
    target.stJp = null;
    target.svCoin = null;
    target.ivBuyLebi = null;
    target.ivEndGame = null;
    target.tvSureSecond = null;
    target.vShousuo = null;
    target.ivRun = null;
    target.stSummerTips = null;
    target.clockFrame = null;
    target.tvLock = null;
    target.ivLock = null;
    target.ivYgChange = null;
    target.ivYgSwitch = null;
    target.txVideoView = null;
    target.ivHighlight = null;
    target.ivZkName = null;

    // Optional clickable views need this guard, because their fields stay null when the layout
    // lacked the id.
    if (clPeopleInfoView != null) {
      clPeopleInfoView.setOnClickListener(null);
      clPeopleInfoView = null;
    }
    if (menuDownView != null) {
      menuDownView.setOnClickListener(null);
      menuDownView = null;
    }
    if (cameraView != null) {
      cameraView.setOnClickListener(null);
      cameraView = null;
    }
    if (musicView != null) {
      musicView.setOnClickListener(null);
      musicView = null;
    }
    if (collectionView != null) {
      collectionView.setOnClickListener(null);
      collectionView = null;
    }
    if (applyView != null) {
      applyView.setOnClickListener(null);
      applyView = null;
    }
    if (tutorialView != null) {
      tutorialView.setOnClickListener(null);
      tutorialView = null;
    }
    if (jiantouView != null) {
      jiantouView.setOnClickListener(null);
      jiantouView = null;
    }
    if (catchDollView != null) {
      catchDollView.setOnClickListener(null);
      catchDollView = null;
    }
    // Required clickable views were always assigned by a completed constructor, so no null check
    // is needed. Example: playRuleView comes from findRequiredView, which either returned a view
    // or aborted binding.
    playRuleView.setOnClickListener(null);
    playRuleView = null;
    chipView.setOnClickListener(null);
    chipView = null;
    dollPlayingView.setOnClickListener(null);
    dollPlayingView = null;
    if (bgGuideView != null) {
      bgGuideView.setOnClickListener(null);
      bgGuideView = null;
    }
    if (baoClipWindowView != null) {
      baoClipWindowView.setOnClickListener(null);
      baoClipWindowView = null;
    }
    // Required as well, so the listener is cleared directly.
    addressPressView.setOnClickListener(null);
    addressPressView = null;
    if (messageSendView != null) {
      messageSendView.setOnClickListener(null);
      messageSendView = null;
    }
    if (viewFrontView != null) {
      viewFrontView.setOnClickListener(null);
      viewFrontView = null;
    }
    if (buyLebiView != null) {
      buyLebiView.setOnClickListener(null);
      buyLebiView = null;
    }
    if (endGameView != null) {
      endGameView.setOnClickListener(null);
      endGameView = null;
    }
    if (shousuoView != null) {
      shousuoView.setOnClickListener(null);
      shousuoView = null;
    }
    // These four required views are cleared unconditionally, for the same reason as playRuleView.
    clockFrameView.setOnClickListener(null);
    clockFrameView = null;
    ygChangeView.setOnClickListener(null);
    ygChangeView = null;
    ygSwitchView.setOnClickListener(null);
    ygSwitchView = null;
    highlightView.setOnClickListener(null);
    highlightView = null;
    if (zkNameView != null) {
      zkNameView.setOnClickListener(null);
      zkNameView = null;
    }
    // The click-only views are optional, so each is guarded before its listener is removed.
    if (firstClickOnlyView != null) {
      firstClickOnlyView.setOnClickListener(null);
      firstClickOnlyView = null;
    }
    if (secondClickOnlyView != null) {
      secondClickOnlyView.setOnClickListener(null);
      secondClickOnlyView = null;
    }
    if (thirdClickOnlyView != null) {
      thirdClickOnlyView.setOnClickListener(null);
      thirdClickOnlyView = null;
    }
    if (fourthClickOnlyView != null) {
      fourthClickOnlyView.setOnClickListener(null);
      fourthClickOnlyView = null;
    }
    if (fifthClickOnlyView != null) {
      fifthClickOnlyView.setOnClickListener(null);
      fifthClickOnlyView = null;
    }
    if (sixthClickOnlyView != null) {
      sixthClickOnlyView.setOnClickListener(null);
      sixthClickOnlyView = null;
    }
    // Clearing the listener removes the view's reference to the fragment; nulling the field drops
    // this binding's reference to the view.
    if (seventhClickOnlyView != null) {
      seventhClickOnlyView.setOnClickListener(null);
      seventhClickOnlyView = null;
    }
  }
}
