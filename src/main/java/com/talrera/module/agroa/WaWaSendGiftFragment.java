/*
 * Shows incoming gift events for one room in two banner slots, and plays a full-screen animation
 * for some gift kinds. Each GiftIq from the bus is filtered by room and sender. It is then merged
 * into a banner that already shows the same sender and item, or shown in a free slot, or parked in
 * waitQueue until a GiftDismiss event replays it. Gifts with itemid 4, 5, 9 or 10 also go into
 * giftShowQueue, which plays one GIF-and-Lottie animation at a time and starts the next when each
 * one ends. While the game state reports playing, that queue is emptied instead of played.
 */
package com.talrera.module.agroa;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.fenrorel.agentclient.R;
import com.talrera.bean.EventTypes;
import com.talrera.bean.wawajiLive.GiftIq;
import com.talrera.bean.wawajiLive.GiftModel;
import com.talrera.module.app.App;
import com.talrera.module.base.BaseFragment;
import com.talrera.module.base.MyContext;

import de.greenrobot.event.EventBus;

import java.util.LinkedList;
import java.util.Queue;

/**
 * 送礼Top布局
 */
@Deprecated
public class WaWaSendGiftFragment extends BaseFragment {
    @BindView(R.id.n_)
    GiftLayout gl1;
    @BindView(R.id.na)
    GiftLayout gl2;

    @BindView(R.id.rt)
    ImageView ivGif;
    @BindView(R.id.ru)
    ImageView ivGif2;

    @BindView(R.id.si)
    LottieAnimationView ivLottie;

    //等待送礼队列
    public Queue<GiftIq> waitQueue = new LinkedList<>();
    //送礼真正动画队列，收到礼物添加
    public Queue<GiftModel> giftShowQueue = new LinkedList<>();

    //正在播放送礼动画
    private boolean animating;
    /**
     * Set both in newInstance and from the arguments in initData, so it is restored when the
     * fragment is re-created from its arguments.
     */
    private String roomId;

    private void showGift(GiftLayout layout, GiftModel gift) {
        layout.setData(gift);
        layout.startAnimation();
    }

    private void showNextGift() {
        // While the game is playing, pending animations are discarded, not deferred.
        if (MyContext.gameState.isPlaying()) {
            giftShowQueue.clear();
            return;
        }
        // Only one animation runs at a time; the end listener below continues the chain.
        if (animating)
            return;

        GiftModel giftModel = giftShowQueue.poll();
        if (giftModel == null) {
            return;
        }

        animating = true;
        boolean type = true;//true 为 zhuashen，显示在 ivGif2；false 为 jiangbei，显示在 ivGif
        String pathName = "zhuashen.json";
        int folderId = R.drawable.a48;
        String folderPath = "zhuashen/";

        // itemid 5 or 10 selects the zhuashen assets, shown in ivGif2. Any other itemid selects
        // the jiangbei assets, shown in ivGif.
        if (!TextUtils.equals(giftModel.itemid, "5") && !TextUtils.equals(giftModel.itemid, "10")) {
            folderId = R.drawable.pg;
            pathName = "jiangbei.json";
            folderPath = "jiangbei/";
            type = false;
        }

        Glide.with(this).asGif().load(folderId).into(type ? ivGif2 : ivGif);
        ivLottie.setAnimation(pathName);
        ivLottie.setImageAssetsFolder(folderPath);

        // The listener removes itself on end, so each animation has one listener and showNextGift
        // runs once per finished animation.
        ivLottie.addAnimatorListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                animating = false;
                ivGif.setImageDrawable(null);
                ivGif2.setImageDrawable(null);
                ivLottie.removeAnimatorListener(this);
                ivLottie.cancelAnimation();
                showNextGift();
            }
        });

        ivLottie.playAnimation();
    }

    /**
     * Handles a gift that gl1 cannot take. If gl2 is free, the gift shows there. If gl2 shows the
     * same sender and item and is not in preMiss, the count is added to it. Otherwise the gift is
     * queued.
     */
    private void routeGiftToSecondLayout(GiftIq info) {
        if (gl2.isShowing()) {
            if (gl2.isPreMiss()) {
                GiftModel gift = info.gift;
                // This raises the count back by one, because the replay decrements it again in
                // onEventMainThread.
                gift.num++;
                gift.isAddQueen = true;
                waitQueue.add(info);
            } else {
                if (isSameGiftFrom(info.gift, gl2.getData())) {
                    gl2.addGiftNumHit(info.gift);
                } else {
                    GiftModel gift = info.gift;
                    gift.num++;
                    gift.isAddQueen = true;
                    waitQueue.add(info);
                }
            }
        } else {
            showGift(gl2, info.gift);
        }
    }

    public WaWaSendGiftFragment() {
    }

    @Override
    protected int setContentView() {
        return R.layout.hf;
    }

    public static WaWaSendGiftFragment newInstance(String roomid) {
        Bundle args = new Bundle();
        args.putString("roomId", roomid);
        WaWaSendGiftFragment fragment = new WaWaSendGiftFragment();
        fragment.setArguments(args);
        fragment.roomId = roomid;
        return fragment;
    }

    /**
     * True for itemid 4, 5, 9 and 10; only these gifts get a full-screen animation.
     */
    public boolean isAddToGiftQuene(GiftModel gift) {
        return TextUtils.equals(gift.itemid, "4") || TextUtils.equals(gift.itemid, "5") ||
                TextUtils.equals(gift.itemid, "9") || TextUtils.equals(gift.itemid, "10");
    }

    @Override
    public void onDestroy() {
        ivLottie.cancelAnimation();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    public void onEventMainThread(GiftIq info) {
        GiftModel gift = info.gift;

        if (!TextUtils.equals(gift.roomId, roomId)) {
            return;
        }

        // A gift from this account is handled only when isMySend is set; the account's own gifts
        // without that flag are dropped.
        if (TextUtils.equals(gift.sendUserId, App.myAccount.data.userId)) {
            if (!gift.isMySend) {//自己送的礼物
                return;
            }
        }
        // A first arrival and a replay from waitQueue both have isAddQueen false, so both are
        // decremented here. The increment before queueing offsets this: for example 3 becomes 2,
        // is queued as 3, and is replayed as 2.
        if (!gift.isAddQueen) {
            gift.num--;
        }
        // Clamps the count so that a gift arriving with num 0 never shows a negative count.
        if (gift.num < 0) {
            gift.num = 0;
        }

        // Slot choice: gl1 is tried first, and if it is busy the gift goes to
        // routeGiftToSecondLayout. If only gl2 is busy, a matching gl2 absorbs the count;
        // otherwise gl1 takes the gift.
        if (gl1.isShowing()) {
            if (gl1.isPreMiss()) {
                routeGiftToSecondLayout(info);
            } else {
                if (isSameGiftFrom(gift, gl1.getData())) {
                    gl1.addGiftNumHit(gift);
                } else {
                    routeGiftToSecondLayout(info);
                }
            }
        } else if (gl2.isShowing()) {
            if (gl2.isPreMiss()) {
                showGift(gl1, gift);
            } else {
                if (isSameGiftFrom(gift, gl2.getData())) {
                    gl2.addGiftNumHit(gift);
                } else {
                    showGift(gl1, gift);
                }
            }
        } else {
            showGift(gl1, gift);
        }

        // A gift that routeGiftToSecondLayout has just queued has isAddQueen set, so it returns
        // here before animating or posting. It does both later, when it is replayed.
        if (MyContext.gameState.isPlaying()) {
            giftShowQueue.clear();
        } else {
            if (gift.isAddQueen) {
                return;
            }

            if (isAddToGiftQuene(gift)) {
                giftShowQueue.add(gift);
            }

            // Starts the chain when the queue holds one gift. showNextGift returns while an
            // animation is running, so a size of 1 during playback starts nothing.
            if (giftShowQueue.size() == 1) {
                showNextGift();
            }
        }

        // Bus 礼物发送消息
        EventBus.getDefault().post(new EventTypes.GiftMessageArea(gift));
    }

    /**
     * Matches on sender and item only, not on count or room.
     */
    public boolean isSameGiftFrom(GiftModel gift1, GiftModel gift2) {
        return TextUtils.equals(gift1.sendUserId, gift2.sendUserId) && TextUtils.equals(gift1.itemid, gift2.itemid);
    }

    /**
     * Replays one parked gift per dismiss event. Clearing isAddQueen sends the replay through the
     * decrement and animation path like a fresh arrival.
     */
    public void onEventMainThread(EventTypes.GiftDismiss event) {
        if (!waitQueue.isEmpty()) {
            GiftIq gift = waitQueue.poll();
            if (null != gift) {
                gift.gift.isAddQueen = false;
                onEventMainThread(gift);
            }
        }
    }

    @Override
    protected void initData() {
        if (getArguments() != null) {
            roomId = getArguments().getString("roomId");
        }
        // The fragment registers on the bus here, so events posted before initData are not
        // received; onDestroy unregisters it.
        EventBus.getDefault().register(this);
    }
}
