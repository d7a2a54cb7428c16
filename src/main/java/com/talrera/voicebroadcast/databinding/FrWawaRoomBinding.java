/*
 * Gives typed, final references to the views of one inflated layout, so callers reach each view
 * through a field instead of an id lookup. The two inflate methods build the tree from R.layout.hb
 * and pass its root to bind. bind looks up each required child id in a fixed order. The first id
 * that is not found stops the lookups and is reported by resource name in a thrown
 * NullPointerException. Only when every lookup succeeds does bind call the private constructor,
 * and getRoot then hands back the top ConstraintLayout of the tree.
 */
package com.talrera.voicebroadcast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.legacy.widget.Space;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.fenrorel.agentclient.R;
import com.talrera.module.joystick.GameControlView;
import com.talrera.module.wawajiLive.PreviewSafeTXCloudVideoView;
import com.talrera.view.CircleClock;
import com.talrera.view.CusImageView;
import com.talrera.view.ExpandTextView;
import com.talrera.view.ShapeText;
import com.talrera.view.ShapeView;
import com.talrera.view.WelfareOfficerView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Every field is final and set once in the constructor, and bind is the only code here that calls
 * that constructor. A caller holding an instance can therefore rely on every listed view having
 * been found under the shown root at bind time. Nothing here keeps these references in step with
 * later changes to the tree, such as views removed after binding.
 */
public final class FrWawaRoomBinding implements ViewBinding {
    /**
     * Top of the inflated tree, returned by getRoot. bind passes the same object for the public
     * root field, so both names refer to one view.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Found under R.id.cq and typed as plain View, so only View methods are reachable without a
     * cast. The same holds for chipBase, chipSpace, chipTitle, ivAddressPress, spaceBase,
     * spaceFull and vChipSpace.
     */
    @NonNull
    public final View base;

    @NonNull
    public final CardView cdLive;

    @NonNull
    public final View chipBase;

    @NonNull
    public final CusImageView chipImg;

    @NonNull
    public final View chipSpace;

    @NonNull
    public final View chipTitle;

    @NonNull
    public final CusImageView civDollPlaying;

    /**
     * clAddress, clBottom, clChip, clMenu, clPeople, clPeopleInfo, clockFrame and rlPeopleInfo are
     * all typed ConstraintLayout. Each is a separate required lookup, so each id must exist below
     * the root.
     */
    @NonNull
    public final ConstraintLayout clAddress;

    @NonNull
    public final ConstraintLayout clBottom;

    @NonNull
    public final ConstraintLayout clChip;

    @NonNull
    public final ConstraintLayout clMenu;

    @NonNull
    public final ConstraintLayout clPeople;

    @NonNull
    public final ConstraintLayout clPeopleInfo;

    /**
     * Declared as WelfareOfficerView rather than ConstraintLayout like the other cl fields. If the
     * view under R.id.hs is of another class, bind fails with ClassCastException.
     */
    @NonNull
    public final WelfareOfficerView clWelfare;

    @NonNull
    public final ConstraintLayout clockFrame;

    @NonNull
    public final CircleImageView cvAvatar;

    @NonNull
    public final FrameLayout frameCatch;

    @NonNull
    public final ImageView ivAddressButton;

    @NonNull
    public final ImageView ivAddressClose;

    /**
     * Typed as plain View although the neighbouring iv fields are ImageView, so ImageView methods
     * need a cast here.
     */
    @NonNull
    public final View ivAddressPress;

    @NonNull
    public final ImageView ivAddressTip;

    @NonNull
    public final ImageView ivApply;

    @NonNull
    public final ImageView ivCamera;

    @NonNull
    public final ImageView ivChat;

    @NonNull
    public final ImageView ivChip;

    @NonNull
    public final ImageView ivCollection;

    @NonNull
    public final ImageView ivHighlight;

    @NonNull
    public final ImageView ivJiantou;

    @NonNull
    public final ImageView ivLock;

    @NonNull
    public final ImageView ivMenuDown;

    @NonNull
    public final ImageView ivMusic;

    @NonNull
    public final ImageView ivPlayRule;

    @NonNull
    public final ImageView ivQipao;

    @NonNull
    public final ImageView ivReadyGo;

    @NonNull
    public final ImageView ivTutorial;

    @NonNull
    public final ImageView ivVip;

    @NonNull
    public final ImageView ivYgChange;

    @NonNull
    public final ImageView ivYgSwitch;

    /**
     * The four Lottie fields are only located by bind. Nothing in this class loads, starts or
     * stops an animation on them, so that is left to the caller.
     */
    @NonNull
    public final LottieAnimationView lottieChip;

    @NonNull
    public final LottieAnimationView lottieChipStar;

    @NonNull
    public final LottieAnimationView lottieGame;

    @NonNull
    public final LottieAnimationView lottieQipao;

    @NonNull
    public final CusImageView preview;

    /**
     * Typed as GameControlView, not a layout class, despite the rl prefix it shares with
     * rlPeopleInfo.
     */
    @NonNull
    public final GameControlView rlBottom2;

    @NonNull
    public final ConstraintLayout rlPeopleInfo;

    /**
     * Same object as rootView. bind casts its argument to ConstraintLayout for this field and
     * again for the constructor's first parameter, so changes made through root also show through
     * getRoot.
     */
    @NonNull
    public final ConstraintLayout root;

    /**
     * bind sets no adapter or layout manager on either RecyclerView; both arrive as the layout
     * leaves them.
     */
    @NonNull
    public final RecyclerView rvChat;

    @NonNull
    public final RecyclerView rvPeople;

    @NonNull
    public final CircleClock settleClock;

    /**
     * Space here is the androidx.legacy.widget class, shared by all four Space fields. spaceBase
     * and spaceFull, despite their names, are plain View.
     */
    @NonNull
    public final Space spAddressBottom;

    @NonNull
    public final Space spAddressTop;

    @NonNull
    public final Space spQp;

    @NonNull
    public final View spaceBase;

    @NonNull
    public final View spaceFull;

    @NonNull
    public final Space spaceQipao;

    /**
     * stCatchCount, stPostagePlaying, stSummerTips, tvLock and tvMachineDownTip are declared as
     * ShapeText rather than TextView. Code reaching them through these fields sees ShapeText's
     * type, whatever their tv or st prefix suggests.
     */
    @NonNull
    public final ShapeText stCatchCount;

    @NonNull
    public final ShapeText stPostagePlaying;

    @NonNull
    public final ShapeText stSummerTips;

    @NonNull
    public final ShapeView svAddress;

    @NonNull
    public final ExpandTextView tvAnnounce;

    @NonNull
    public final TextView tvCatchEnd;

    @NonNull
    public final TextView tvChipCount;

    @NonNull
    public final AppCompatTextView tvFpjCount;

    @NonNull
    public final TextView tvGaming;

    @NonNull
    public final ShapeText tvLock;

    @NonNull
    public final ShapeText tvMachineDownTip;

    @NonNull
    public final TextView tvPeopleName;

    /**
     * If a layout holds another view class under R.id.aob, bind fails with ClassCastException
     * rather than the missing-view exception.
     */
    @NonNull
    public final PreviewSafeTXCloudVideoView txVideoView;

    @NonNull
    public final View vChipSpace;

    private FrWawaRoomBinding(@NonNull ConstraintLayout rootView, @NonNull View base,
            @NonNull CardView cdLive, @NonNull View chipBase, @NonNull CusImageView chipImg,
            @NonNull View chipSpace, @NonNull View chipTitle, @NonNull CusImageView civDollPlaying,
            @NonNull ConstraintLayout clAddress, @NonNull ConstraintLayout clBottom,
            @NonNull ConstraintLayout clChip, @NonNull ConstraintLayout clMenu,
            @NonNull ConstraintLayout clPeople, @NonNull ConstraintLayout clPeopleInfo,
            @NonNull WelfareOfficerView clWelfare, @NonNull ConstraintLayout clockFrame,
            @NonNull CircleImageView cvAvatar, @NonNull FrameLayout frameCatch,
            @NonNull ImageView ivAddressButton, @NonNull ImageView ivAddressClose,
            @NonNull View ivAddressPress, @NonNull ImageView ivAddressTip, @NonNull ImageView ivApply,
            @NonNull ImageView ivCamera, @NonNull ImageView ivChat, @NonNull ImageView ivChip,
            @NonNull ImageView ivCollection, @NonNull ImageView ivHighlight,
            @NonNull ImageView ivJiantou, @NonNull ImageView ivLock, @NonNull ImageView ivMenuDown,
            @NonNull ImageView ivMusic, @NonNull ImageView ivPlayRule, @NonNull ImageView ivQipao,
            @NonNull ImageView ivReadyGo, @NonNull ImageView ivTutorial, @NonNull ImageView ivVip,
            @NonNull ImageView ivYgChange, @NonNull ImageView ivYgSwitch,
            @NonNull LottieAnimationView lottieChip, @NonNull LottieAnimationView lottieChipStar,
            @NonNull LottieAnimationView lottieGame, @NonNull LottieAnimationView lottieQipao,
            @NonNull CusImageView preview, @NonNull GameControlView rlBottom2,
            @NonNull ConstraintLayout rlPeopleInfo, @NonNull ConstraintLayout root,
            @NonNull RecyclerView rvChat, @NonNull RecyclerView rvPeople,
            @NonNull CircleClock settleClock, @NonNull Space spAddressBottom,
            @NonNull Space spAddressTop, @NonNull Space spQp, @NonNull View spaceBase,
            @NonNull View spaceFull, @NonNull Space spaceQipao, @NonNull ShapeText stCatchCount,
            @NonNull ShapeText stPostagePlaying, @NonNull ShapeText stSummerTips,
            @NonNull ShapeView svAddress, @NonNull ExpandTextView tvAnnounce,
            @NonNull TextView tvCatchEnd, @NonNull TextView tvChipCount,
            @NonNull AppCompatTextView tvFpjCount, @NonNull TextView tvGaming,
            @NonNull ShapeText tvLock, @NonNull ShapeText tvMachineDownTip,
            @NonNull TextView tvPeopleName, @NonNull PreviewSafeTXCloudVideoView txVideoView,
            @NonNull View vChipSpace) {
        // The assignments only store references. No view is changed, measured or attached, so
        // their order carries no meaning.
        this.rootView = rootView;
        this.base = base;
        this.cdLive = cdLive;
        this.chipBase = chipBase;
        this.chipImg = chipImg;
        this.chipSpace = chipSpace;
        this.chipTitle = chipTitle;
        this.civDollPlaying = civDollPlaying;
        this.clAddress = clAddress;
        this.clBottom = clBottom;
        this.clChip = clChip;
        this.clMenu = clMenu;
        this.clPeople = clPeople;
        this.clPeopleInfo = clPeopleInfo;
        this.clWelfare = clWelfare;
        this.clockFrame = clockFrame;
        this.cvAvatar = cvAvatar;
        this.frameCatch = frameCatch;
        this.ivAddressButton = ivAddressButton;
        this.ivAddressClose = ivAddressClose;
        this.ivAddressPress = ivAddressPress;
        this.ivAddressTip = ivAddressTip;
        this.ivApply = ivApply;
        this.ivCamera = ivCamera;
        this.ivChat = ivChat;
        this.ivChip = ivChip;
        this.ivCollection = ivCollection;
        this.ivHighlight = ivHighlight;
        this.ivJiantou = ivJiantou;
        this.ivLock = ivLock;
        this.ivMenuDown = ivMenuDown;
        this.ivMusic = ivMusic;
        this.ivPlayRule = ivPlayRule;
        this.ivQipao = ivQipao;
        this.ivReadyGo = ivReadyGo;
        this.ivTutorial = ivTutorial;
        this.ivVip = ivVip;
        this.ivYgChange = ivYgChange;
        this.ivYgSwitch = ivYgSwitch;
        this.lottieChip = lottieChip;
        this.lottieChipStar = lottieChipStar;
        this.lottieGame = lottieGame;
        this.lottieQipao = lottieQipao;
        this.preview = preview;
        this.rlBottom2 = rlBottom2;
        this.rlPeopleInfo = rlPeopleInfo;
        this.root = root;
        this.rvChat = rvChat;
        this.rvPeople = rvPeople;
        this.settleClock = settleClock;
        this.spAddressBottom = spAddressBottom;
        this.spAddressTop = spAddressTop;
        this.spQp = spQp;
        this.spaceBase = spaceBase;
        this.spaceFull = spaceFull;
        this.spaceQipao = spaceQipao;
        this.stCatchCount = stCatchCount;
        this.stPostagePlaying = stPostagePlaying;
        this.stSummerTips = stSummerTips;
        this.svAddress = svAddress;
        this.tvAnnounce = tvAnnounce;
        this.tvCatchEnd = tvCatchEnd;
        this.tvChipCount = tvChipCount;
        this.tvFpjCount = tvFpjCount;
        this.tvGaming = tvGaming;
        this.tvLock = tvLock;
        this.tvMachineDownTip = tvMachineDownTip;
        this.tvPeopleName = tvPeopleName;
        this.txVideoView = txVideoView;
        this.vChipSpace = vChipSpace;
    }

    /**
     * Meets the ViewBinding contract by returning the exact view given to bind. inflate has
     * already added that view to its parent when asked.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Shortcut with no parent. Without a parent the inflater builds no layout params for the root
     * from its XML, so the root gets its parent's defaults when the caller adds it later without
     * params.
     */
    @NonNull
    public static FrWawaRoomBinding inflate(@NonNull LayoutInflater inflater) {
        // attachToParent is false here, so the null parent never reaches addView.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FrWawaRoomBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is passed false even when attaching. With true the inflater would return
        // the parent instead of the layout root, and bind would receive the parent. The parent is
        // still passed so that the root's layout params are built for it.
        View root = inflater.inflate(R.layout.hb, parent, false);
        // Attaching needs a non-null parent; with a null parent and true, addView is called on
        // null.
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding happens after attaching, so if a view is missing the root has already been added
        // to parent when the exception is thrown.
        return bind(root);
    }

    /**
     * Accepts a tree inflated anywhere, not just by inflate, as long as every required id exists
     * below rootView and rootView itself is a ConstraintLayout. A missing id fails as
     * NullPointerException; a view of the wrong class fails as ClassCastException.
     */
    @NonNull
    public static FrWawaRoomBinding bind(@NonNull View rootView) {
        // Each lookup leaves the block with the id of the first missing view, which is then reported.
        int id;
        // id is declared outside the block so the value set just before a failing lookup survives
        // the break. Success returns from inside the block, so the code after it runs only after a
        // break.
        missingId: {
            // The first miss ends the lookups. If the views for R.id.f5 and R.id.g8 were both
            // absent, the message would name only the f5 entry, because the cdLive check breaks
            // before clAddress is tried.
            id = R.id.cq;
            // ViewBindings.findChildViewById searches only the descendants of rootView, never
            // rootView itself, and returns null when no descendant carries the id.
            View base = ViewBindings.findChildViewById(rootView, id);
            if (base == null) {
                break missingId;
            }

            id = R.id.f5;
            // The lookup's result type is generic, so the cast to CardView happens at this
            // assignment. A view of another class under this id throws ClassCastException here
            // instead of breaking to the missing-view report.
            CardView cdLive = ViewBindings.findChildViewById(rootView, id);
            if (cdLive == null) {
                break missingId;
            }

            id = R.id.fs;
            View chipBase = ViewBindings.findChildViewById(rootView, id);
            if (chipBase == null) {
                break missingId;
            }

            id = R.id.fu;
            CusImageView chipImg = ViewBindings.findChildViewById(rootView, id);
            if (chipImg == null) {
                break missingId;
            }

            id = R.id.fw;
            View chipSpace = ViewBindings.findChildViewById(rootView, id);
            if (chipSpace == null) {
                break missingId;
            }

            id = R.id.fx;
            View chipTitle = ViewBindings.findChildViewById(rootView, id);
            if (chipTitle == null) {
                break missingId;
            }

            id = R.id.g5;
            CusImageView civDollPlaying = ViewBindings.findChildViewById(rootView, id);
            if (civDollPlaying == null) {
                break missingId;
            }

            // Each ConstraintLayout lookup can fail in two ways: by breaking when the id is
            // absent, or by a cast error when the id belongs to some other view class.
            id = R.id.g8;
            ConstraintLayout clAddress = ViewBindings.findChildViewById(rootView, id);
            if (clAddress == null) {
                break missingId;
            }

            id = R.id.gc;
            ConstraintLayout clBottom = ViewBindings.findChildViewById(rootView, id);
            if (clBottom == null) {
                break missingId;
            }

            id = R.id.gi;
            ConstraintLayout clChip = ViewBindings.findChildViewById(rootView, id);
            if (clChip == null) {
                break missingId;
            }

            id = R.id.h6;
            ConstraintLayout clMenu = ViewBindings.findChildViewById(rootView, id);
            if (clMenu == null) {
                break missingId;
            }

            id = R.id.he;
            ConstraintLayout clPeople = ViewBindings.findChildViewById(rootView, id);
            if (clPeople == null) {
                break missingId;
            }

            id = R.id.hf;
            ConstraintLayout clPeopleInfo = ViewBindings.findChildViewById(rootView, id);
            if (clPeopleInfo == null) {
                break missingId;
            }

            id = R.id.hs;
            WelfareOfficerView clWelfare = ViewBindings.findChildViewById(rootView, id);
            if (clWelfare == null) {
                break missingId;
            }

            id = R.id.i0;
            ConstraintLayout clockFrame = ViewBindings.findChildViewById(rootView, id);
            if (clockFrame == null) {
                break missingId;
            }

            id = R.id.jl;
            CircleImageView cvAvatar = ViewBindings.findChildViewById(rootView, id);
            if (cvAvatar == null) {
                break missingId;
            }

            id = R.id.mz;
            FrameLayout frameCatch = ViewBindings.findChildViewById(rootView, id);
            if (frameCatch == null) {
                break missingId;
            }

            id = R.id.pg;
            ImageView ivAddressButton = ViewBindings.findChildViewById(rootView, id);
            if (ivAddressButton == null) {
                break missingId;
            }

            id = R.id.ph;
            ImageView ivAddressClose = ViewBindings.findChildViewById(rootView, id);
            if (ivAddressClose == null) {
                break missingId;
            }

            id = R.id.pi;
            // No cast beyond View happens here, so any view class under R.id.pi is accepted,
            // unlike the ImageView lookups around it.
            View ivAddressPress = ViewBindings.findChildViewById(rootView, id);
            if (ivAddressPress == null) {
                break missingId;
            }

            id = R.id.pj;
            ImageView ivAddressTip = ViewBindings.findChildViewById(rootView, id);
            if (ivAddressTip == null) {
                break missingId;
            }

            id = R.id.pq;
            ImageView ivApply = ViewBindings.findChildViewById(rootView, id);
            if (ivApply == null) {
                break missingId;
            }

            id = R.id.qb;
            ImageView ivCamera = ViewBindings.findChildViewById(rootView, id);
            if (ivCamera == null) {
                break missingId;
            }

            id = R.id.qg;
            ImageView ivChat = ViewBindings.findChildViewById(rootView, id);
            if (ivChat == null) {
                break missingId;
            }

            id = R.id.qi;
            ImageView ivChip = ViewBindings.findChildViewById(rootView, id);
            if (ivChip == null) {
                break missingId;
            }

            id = R.id.qu;
            ImageView ivCollection = ViewBindings.findChildViewById(rootView, id);
            if (ivCollection == null) {
                break missingId;
            }

            id = R.id.s0;
            ImageView ivHighlight = ViewBindings.findChildViewById(rootView, id);
            if (ivHighlight == null) {
                break missingId;
            }

            id = R.id.s6;
            ImageView ivJiantou = ViewBindings.findChildViewById(rootView, id);
            if (ivJiantou == null) {
                break missingId;
            }

            id = R.id.sf;
            ImageView ivLock = ViewBindings.findChildViewById(rootView, id);
            if (ivLock == null) {
                break missingId;
            }

            id = R.id.sl;
            ImageView ivMenuDown = ViewBindings.findChildViewById(rootView, id);
            if (ivMenuDown == null) {
                break missingId;
            }

            id = R.id.so;
            ImageView ivMusic = ViewBindings.findChildViewById(rootView, id);
            if (ivMusic == null) {
                break missingId;
            }

            id = R.id.t0;
            ImageView ivPlayRule = ViewBindings.findChildViewById(rootView, id);
            if (ivPlayRule == null) {
                break missingId;
            }

            id = R.id.t3;
            ImageView ivQipao = ViewBindings.findChildViewById(rootView, id);
            if (ivQipao == null) {
                break missingId;
            }

            id = R.id.t7;
            ImageView ivReadyGo = ViewBindings.findChildViewById(rootView, id);
            if (ivReadyGo == null) {
                break missingId;
            }

            id = R.id.u9;
            ImageView ivTutorial = ViewBindings.findChildViewById(rootView, id);
            if (ivTutorial == null) {
                break missingId;
            }

            id = R.id.ud;
            ImageView ivVip = ViewBindings.findChildViewById(rootView, id);
            if (ivVip == null) {
                break missingId;
            }

            id = R.id.un;
            ImageView ivYgChange = ViewBindings.findChildViewById(rootView, id);
            if (ivYgChange == null) {
                break missingId;
            }

            id = R.id.ur;
            ImageView ivYgSwitch = ViewBindings.findChildViewById(rootView, id);
            if (ivYgSwitch == null) {
                break missingId;
            }

            id = R.id.xd;
            LottieAnimationView lottieChip = ViewBindings.findChildViewById(rootView, id);
            if (lottieChip == null) {
                break missingId;
            }

            id = R.id.xe;
            LottieAnimationView lottieChipStar = ViewBindings.findChildViewById(rootView, id);
            if (lottieChipStar == null) {
                break missingId;
            }

            id = R.id.xf;
            LottieAnimationView lottieGame = ViewBindings.findChildViewById(rootView, id);
            if (lottieGame == null) {
                break missingId;
            }

            id = R.id.xi;
            LottieAnimationView lottieQipao = ViewBindings.findChildViewById(rootView, id);
            if (lottieQipao == null) {
                break missingId;
            }

            id = R.id.a16;
            CusImageView preview = ViewBindings.findChildViewById(rootView, id);
            if (preview == null) {
                break missingId;
            }

            // Any view under R.id.a3q that is not a GameControlView fails at this assignment with
            // ClassCastException.
            id = R.id.a3q;
            GameControlView rlBottom2 = ViewBindings.findChildViewById(rootView, id);
            if (rlBottom2 == null) {
                break missingId;
            }

            id = R.id.a44;
            ConstraintLayout rlPeopleInfo = ViewBindings.findChildViewById(rootView, id);
            if (rlPeopleInfo == null) {
                break missingId;
            }

            // Not a lookup, so it cannot break out; it runs only after every lookup above has
            // succeeded. A root that is not a ConstraintLayout fails here with ClassCastException.
            // If R.id.cq were also absent, the missing-id exception would come first, because that
            // check runs earlier.
            ConstraintLayout root = (ConstraintLayout) rootView;

            // Lookups resume after the root cast in field order, so a missing rvChat is reported
            // only when nothing earlier was missing.
            id = R.id.a4u;
            RecyclerView rvChat = ViewBindings.findChildViewById(rootView, id);
            if (rvChat == null) {
                break missingId;
            }

            id = R.id.a5c;
            RecyclerView rvPeople = ViewBindings.findChildViewById(rootView, id);
            if (rvPeople == null) {
                break missingId;
            }

            id = R.id.a6p;
            CircleClock settleClock = ViewBindings.findChildViewById(rootView, id);
            if (settleClock == null) {
                break missingId;
            }

            // The lookup needs the androidx.legacy Space class under this id. A platform
            // android.widget.Space with the same id is a different class and fails the cast at
            // this assignment.
            id = R.id.a7e;
            Space spAddressBottom = ViewBindings.findChildViewById(rootView, id);
            if (spAddressBottom == null) {
                break missingId;
            }

            id = R.id.a7f;
            Space spAddressTop = ViewBindings.findChildViewById(rootView, id);
            if (spAddressTop == null) {
                break missingId;
            }

            id = R.id.a7n;
            Space spQp = ViewBindings.findChildViewById(rootView, id);
            if (spQp == null) {
                break missingId;
            }

            id = R.id.a7w;
            View spaceBase = ViewBindings.findChildViewById(rootView, id);
            if (spaceBase == null) {
                break missingId;
            }

            id = R.id.a7z;
            View spaceFull = ViewBindings.findChildViewById(rootView, id);
            if (spaceFull == null) {
                break missingId;
            }

            id = R.id.a88;
            Space spaceQipao = ViewBindings.findChildViewById(rootView, id);
            if (spaceQipao == null) {
                break missingId;
            }

            id = R.id.a8q;
            ShapeText stCatchCount = ViewBindings.findChildViewById(rootView, id);
            if (stCatchCount == null) {
                break missingId;
            }

            id = R.id.a97;
            ShapeText stPostagePlaying = ViewBindings.findChildViewById(rootView, id);
            if (stPostagePlaying == null) {
                break missingId;
            }

            id = R.id.a9d;
            ShapeText stSummerTips = ViewBindings.findChildViewById(rootView, id);
            if (stSummerTips == null) {
                break missingId;
            }

            id = R.id.a_a;
            ShapeView svAddress = ViewBindings.findChildViewById(rootView, id);
            if (svAddress == null) {
                break missingId;
            }

            id = R.id.acl;
            ExpandTextView tvAnnounce = ViewBindings.findChildViewById(rootView, id);
            if (tvAnnounce == null) {
                break missingId;
            }

            id = R.id.adg;
            TextView tvCatchEnd = ViewBindings.findChildViewById(rootView, id);
            if (tvCatchEnd == null) {
                break missingId;
            }

            id = R.id.adl;
            TextView tvChipCount = ViewBindings.findChildViewById(rootView, id);
            if (tvChipCount == null) {
                break missingId;
            }

            // Typed AppCompatTextView, so a plain TextView under R.id.agh fails the cast here. The
            // TextView lookups accept either class, since AppCompatTextView extends TextView.
            id = R.id.agh;
            AppCompatTextView tvFpjCount = ViewBindings.findChildViewById(rootView, id);
            if (tvFpjCount == null) {
                break missingId;
            }

            id = R.id.agn;
            TextView tvGaming = ViewBindings.findChildViewById(rootView, id);
            if (tvGaming == null) {
                break missingId;
            }

            id = R.id.ahv;
            ShapeText tvLock = ViewBindings.findChildViewById(rootView, id);
            if (tvLock == null) {
                break missingId;
            }

            id = R.id.ai1;
            ShapeText tvMachineDownTip = ViewBindings.findChildViewById(rootView, id);
            if (tvMachineDownTip == null) {
                break missingId;
            }

            id = R.id.aje;
            TextView tvPeopleName = ViewBindings.findChildViewById(rootView, id);
            if (tvPeopleName == null) {
                break missingId;
            }

            id = R.id.aob;
            PreviewSafeTXCloudVideoView txVideoView = ViewBindings.findChildViewById(rootView, id);
            if (txVideoView == null) {
                break missingId;
            }

            // Last lookup. Reaching the return below means every required id was found, so no
            // constructor argument is null.
            id = R.id.ap3;
            View vChipSpace = ViewBindings.findChildViewById(rootView, id);
            if (vChipSpace == null) {
                break missingId;
            }

            // The root is cast again for the first argument. The earlier cast of the same object
            // has already succeeded, so this one cannot fail, and rootView and root end up as one
            // object.
            return new FrWawaRoomBinding((ConstraintLayout) rootView, base, cdLive, chipBase, chipImg,
                    chipSpace, chipTitle, civDollPlaying, clAddress, clBottom, clChip, clMenu, clPeople,
                    clPeopleInfo, clWelfare, clockFrame, cvAvatar, frameCatch, ivAddressButton,
                    ivAddressClose, ivAddressPress, ivAddressTip, ivApply, ivCamera, ivChat, ivChip,
                    ivCollection, ivHighlight, ivJiantou, ivLock, ivMenuDown, ivMusic, ivPlayRule,
                    ivQipao, ivReadyGo, ivTutorial, ivVip, ivYgChange, ivYgSwitch, lottieChip,
                    lottieChipStar, lottieGame, lottieQipao, preview, rlBottom2, rlPeopleInfo, root,
                    rvChat, rvPeople, settleClock, spAddressBottom, spAddressTop, spQp, spaceBase,
                    spaceFull, spaceQipao, stCatchCount, stPostagePlaying, stSummerTips, svAddress,
                    tvAnnounce, tvCatchEnd, tvChipCount, tvFpjCount, tvGaming, tvLock, tvMachineDownTip,
                    tvPeopleName, txVideoView, vChipSpace);
        }
        // Reached only through a break, with id holding the first missing id. getResourceName
        // turns it into the full package:type/entry name, so the message names the id rather than
        // a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view surfaces as NullPointerException, not as a dedicated exception type.
        // Callers that want to recover from a layout mismatch must catch that type.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
