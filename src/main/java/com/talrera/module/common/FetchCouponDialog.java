package com.talrera.module.common;

import android.content.Intent;
import android.widget.LinearLayout;

import com.talrera.module.coupon.CouponActivity;

/**
 * Shown when an order has no coupon to use: points the user to the coupon screen.
 */
public class FetchCouponDialog extends PopupDialog {

    public static FetchCouponDialog newInstance() {
        return new FetchCouponDialog();
    }

    @Override
    protected void build(LinearLayout card) {
        card.addView(text("暂无可用的优惠券", 18, 0xFF333333, true));
        card.addView(text("领取优惠券后可抵扣邮费", 14, 0xFF666666, false));
        addButtons(card, button("知道了", false, v -> dismissAllowingStateLoss()), button("去看看", true, v -> {
            startActivity(new Intent(requireContext(), CouponActivity.class));
            dismissAllowingStateLoss();
        }));
    }
}
