/*
 * Binds each coupon row and the empty-list view for one coupon tab, using the tab code set through
 * setTypeUI. On 2001 a row can be clicked and opens a screen chosen from the coupon type. On 2002
 * and on any other code, rows show a used or expired look with no click. The constructor keeps the
 * context as a CouponActivity, whose adInfo supplies the empty view's ad image and link.
 */
package com.talrera.module.coupon.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.fenrorel.agentclient.R;
import com.talrera.bean.other.CouponEntity;
import com.talrera.module.base.BaseActivity;
import com.talrera.module.coin.buycoin.BuyActivity;
import com.talrera.module.common.adapter.BaseViewHolder;
import com.talrera.module.common.adapter.RecyclerAdapter;
import com.talrera.module.coupon.CouponActivity;
import com.talrera.module.dolls.MyDollActivity;
import com.talrera.module.main.HomeActivity;
import com.talrera.util.APPUtils;
import com.talrera.util.FormatUtils;
import com.talrera.view.ShapeText;

public class CouponAdapter extends RecyclerAdapter<CouponEntity.DataBean.ListBean> {

    // 2001 = not used, 2002 = used, anything else = expired
    private int type;
    private CouponActivity activity;

    public CouponAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
        // Any context other than a CouponActivity throws ClassCastException here.
        activity = (CouponActivity) context;
    }

    /**
     * Starts the target screen, then finishes the host when it is a BaseActivity, so back does not
     * return to the coupon list.
     */
    private void startActivityAndFinish(Intent intent, View v) {
        mContext.startActivity(intent);
        if (mContext instanceof BaseActivity) {
            ((BaseActivity) mContext).finish();

        }
    }

    @Override
    protected void convert(BaseViewHolder holder, CouponEntity.DataBean.ListBean listBean) {
        ShapeText st = holder.getView(R.id.aco);
        int textSize16 = mContext.getResources().getDimensionPixelSize(R.dimen.rk);
        // The 1000L scaling runs in long arithmetic, so a value such as 1700000000 times 1000
        // cannot overflow int.
        String time = mContext.getResources().getString(R.string.q1, FormatUtils.transformToDateYMDHM(listBean.getStart() * 1000L),
                FormatUtils.transformToDateYMDHM(listBean.getEnd() * 1000L));
        // The background, the 363:129 ratio and the time margin are reset on every bind because
        // holders are reused and the gold branch changes all three; without the reset, a recycled
        // gold row would keep its layout.
        holder.setImageResource(R.id.cq, R.drawable.v6);
        View ivBackground = holder.getView(R.id.cq);
        View time1 = holder.getView(R.id.af1);
        ConstraintLayout.LayoutParams ivLP = (ConstraintLayout.LayoutParams) ivBackground.getLayoutParams();
        ivLP.dimensionRatio = "363:129";
        ConstraintLayout.LayoutParams timeLP = (ConstraintLayout.LayoutParams) time1.getLayoutParams();
        timeLP.topMargin = mContext.getResources().getDimensionPixelSize(R.dimen.zc);
        String value;
        String unit;
        String msg;
        // topMargin ends up as the title's text size and textSize16 as the unit's text size. Both
        // start at R.dimen.rk, and only charge and gold switch them to R.dimen.tp and R.dimen.po.
        int topMargin = textSize16;
        boolean other = false;
        boolean tag = false;
        // Each known type sets the intent's class; an unknown type leaves it without a component,
        // and that later decides whether the row can be clicked.
        Intent intent = new Intent();
        if (TextUtils.equals(listBean.getType(), "charge")) {
            value = listBean.getAward() + "";
            unit = "金币";
            textSize16 = mContext.getResources().getDimensionPixelSize(R.dimen.po);
            topMargin = mContext.getResources().getDimensionPixelSize(R.dimen.tp);
            // The condition is divided by 100 as a float, so condition 5000 with award 20 reads
            // 单次充值满50.0元送20金币.
            msg = "单次充值满" + listBean.getCondition() / 100f + "元送" + listBean.getAward() + "金币";
            intent.setClass(mContext, BuyActivity.class);
        } else if (TextUtils.equals(listBean.getType(), "revive")) {
            value = "免费玩";
            // The remaining-times label shows only while leftTimes is above zero; with totalTimes
            // 3 and leftTimes 1, the unit reads 3次 and the label reads （还剩1次）.
            other = listBean.getLeftTimes() > 0;
            unit = listBean.getTotalTimes() + "次";
            String times = String.format("（还剩%d次）", listBean.getLeftTimes());
            holder.setText(R.id.a31, times);

            msg = listBean.getDesc();
            intent.setClass(mContext, HomeActivity.class);
        } else if (TextUtils.equals(listBean.getType(), "gold")) {
            // Gold rows use their own background, a 350:123 ratio and no time margin, and they
            // show the tag only when descTop has text.
            ivLP.dimensionRatio = "350:123";
            timeLP.topMargin = 0;
            holder.setImageResource(R.id.cq ,R.drawable.v8);
            if (!TextUtils.isEmpty(listBean.getDescTop())){
                tag = true;
                st.setText(listBean.getDescTop());
            }
            textSize16 = mContext.getResources().getDimensionPixelSize(R.dimen.po);
            topMargin = mContext.getResources().getDimensionPixelSize(R.dimen.tp);
            value = listBean.getAward() + "";
            unit = "金币";
            msg = listBean.getDesc();
            intent.setClass(mContext, HomeActivity.class);
        } else if (TextUtils.equals(listBean.getType(), "express")) {
            value = "包邮";
            unit = "一次";
            msg = "不可叠加使用";
            intent.setClass(mContext, MyDollActivity.class);
        } else {
            value = "";
            unit = "";
            msg = "";
        }
        holder.setText(R.id.title, value);
        holder.setTextSize(R.id.title, topMargin);

        holder.setText(R.id.ams, unit);
        holder.setTextSize(R.id.ams, textSize16);
        st.setVisibility(tag ? View.VISIBLE : View.INVISIBLE);
        holder.setText(R.id.an9, listBean.getName());
        holder.setVisible(R.id.a31, other);
        holder.setText(R.id.afz, msg);
        // TextUtils.isEmpty counts null as empty, so a null description from getDesc hides the
        // line.
        holder.setVisible(R.id.afz, !TextUtils.isEmpty(msg));
        holder.setVisible(R.id.any, listBean.willExpire > 0);
        holder.setVisible(R.id.ads, listBean.nextGoldTime > 0);
        holder.setText(R.id.ads, String.format("下次到账：%s", FormatUtils.transformToDateYMDHMSS(listBean.nextGoldTime * 1000L)));

        // Only the unused tab gets clicks, and only for types that set a target; passing null
        // clears a listener a recycled holder may still carry.
        if (type == 2001) {
            if (intent.getComponent() != null) {
                holder.setOnItemClickListener(rootView -> startActivityAndFinish(intent, rootView));
            } else {
                holder.setOnItemClickListener(null);
            }
        } else if (type == 2002) {
            holder.setImageResource(R.id.cq, R.drawable.v7);
            holder.setOnItemClickListener(null);
            holder.setText(R.id.alv, "已使用");
            // Used coupons that aren't gold replace the start-to-end range with one string built
            // from the end time; gold keeps the range.
            time = !TextUtils.equals(listBean.getType(), "gold") ? mContext.getResources().getString(R.string.ru,
                    FormatUtils.transformToDateYMDHM(listBean.getEnd() * 1000L)) : time;
        } else {
            holder.setImageResource(R.id.cq, R.drawable.v7);
            holder.setOnItemClickListener(null);
            holder.setText(R.id.alv, "已失效");

            holder.setTextColor(R.id.title, ContextCompat.getColor(mContext, R.color.d5));
            holder.setTextColor(R.id.ams, ContextCompat.getColor(mContext, R.color.d5));
            holder.setTextColor(R.id.an9, ContextCompat.getColor(mContext, R.color.d5));
            holder.setTextColor(R.id.a31, ContextCompat.getColor(mContext, R.color.d5));
            holder.setTextColor(R.id.afz, ContextCompat.getColor(mContext, R.color.d5));
            st.setColor(ContextCompat.getColor(mContext, R.color.d5));
        }
        holder.setText(R.id.af1, time);

        holder.setVisible(R.id.ag4, !TextUtils.isEmpty(listBean.businessCoupon));
        holder.setText(R.id.ag4, String.format("说明：%s", listBean.businessCoupon));
    }

    @Override
    protected void convertEmpty(BaseViewHolder holder) {
        super.convertEmpty(holder);
        holder.setVisible(R.id.l4, true);
        holder.setVisible(R.id.l5, true);
        holder.setImageResource(R.id.l4, R.drawable.v9);
        String tip;
        if (type == 2001) {
            tip = "暂无优惠券";
        } else if (type == 2002) {
            tip = "暂无已使用的优惠券";
        } else {
            tip = "暂无已失效的优惠券";
        }
        holder.setText(R.id.l5, tip);
        boolean show = false;

        if (type == 2001) {
            if (activity.adInfo != null && !TextUtils.isEmpty(activity.adInfo.adBigImage)) {
                show = true;
            }
        }
        holder.setVisible(R.id.ug, show);
        if (show) {
            holder.setImageUrl(R.id.ug, activity.adInfo.adBigImage);
        }
        // The listener is set on every empty bind; jumpToAdLink reads activity.adInfo.link when
        // the click happens, not when the view is bound.
        holder.setOnClickListener(R.id.ug, v -> jumpToAdLink(v));

    }

    private void jumpToAdLink(View v) {
        APPUtils.jumpUrl(mContext, activity.adInfo.link);
    }

    /**
     * convert and convertEmpty read type, so this must be set before rows bind; CouponFragment
     * sets it at the start of each refresh.
     */
    public void setTypeUI(int type) {
        this.type = type;
    }
}
