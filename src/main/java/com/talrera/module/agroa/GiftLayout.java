package com.talrera.module.agroa;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.fenrorel.agentclient.R;
import com.talrera.bean.EventTypes;
import com.talrera.bean.wawajiLive.GiftModel;
import com.talrera.view.MarqueeText;

import de.hdodenhof.circleimageview.CircleImageView;

import de.greenrobot.event.EventBus;

/**
 * One gift row of the anchor room: slides in, counts repeated gifts of the same sender and item,
 * and fades out three seconds after the last one, posting GiftDismiss. preMiss is true while it
 * fades out.
 */
public class GiftLayout extends FrameLayout {
    Space space;
    View vBg;
    CircleImageView cvAvatar;
    MarqueeText tvName;
    TextView tvGiftName;
    ImageView ivGift;
    TextView tvCount;
    ConstraintLayout clGift;
    private GiftModel data;
    private boolean preMiss;
    private final Runnable dismiss = this::dismiss;

    public GiftLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_gift_layout, this);
        new GiftLayout_ViewBinding(this);
        setVisibility(GONE);
    }

    public void setData(GiftModel gift) {
        data = gift;
        tvName.setText(gift.sendUserId);
        tvCount.setText("x" + gift.num);
    }

    public GiftModel getData() {
        return data;
    }

    public boolean isShowing() {
        return getVisibility() == VISIBLE;
    }

    public boolean isPreMiss() {
        return preMiss;
    }

    public void startAnimation() {
        preMiss = false;
        setVisibility(VISIBLE);
        setTranslationX(-getResources().getDisplayMetrics().widthPixels);
        animate().translationX(0).setDuration(300).start();
        removeCallbacks(dismiss);
        postDelayed(dismiss, 3000);
    }

    /** Another gift of the same sender and item: shows its count and keeps the row up longer. */
    public void addGiftNumHit(GiftModel gift) {
        data = gift;
        tvCount.setText("x" + gift.num);
        tvCount.setScaleX(1.5f);
        tvCount.setScaleY(1.5f);
        tvCount.animate().scaleX(1f).scaleY(1f).setDuration(200).start();
        removeCallbacks(dismiss);
        postDelayed(dismiss, 3000);
    }

    private void dismiss() {
        preMiss = true;
        animate().alpha(0f).setDuration(300).withEndAction(() -> {
            setVisibility(GONE);
            setAlpha(1f);
            preMiss = false;
            EventBus.getDefault().post(new EventTypes.GiftDismiss());
        }).start();
    }
}
