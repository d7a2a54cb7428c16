/*
 * Fills the shared card from one UserCouponIq. Without a coupon it dismisses before adding
 * anything, so the card stays empty. Both buttons close the popup, and the use button first opens
 * the wallet link.
 */
package com.talrera.module.common;

import android.widget.LinearLayout;

import com.talrera.bean.im.UserCouponIq;
import com.talrera.util.APPUtils;
import com.talrera.util.FormatUtils;

/**
 * Home popup of a coupon just sent to the user: name, value, condition and end time, with a button
 * to the coin shop.
 */
public class UserCouponDialog extends PopupDialog {
    private UserCouponIq coupon;

    public static UserCouponDialog newInstance(UserCouponIq coupon) {
        UserCouponDialog dialog = new UserCouponDialog();
        dialog.coupon = coupon;
        return dialog;
    }

    @Override
    protected void build(LinearLayout card) {
        if (coupon == null) {
            dismissAllowingStateLoss();
            return;
        }
        card.addView(text("恭喜获得优惠券", 18, 0xFF333333, true));
        card.addView(text(coupon.coupon_name, 15, 0xFF333333, false));
        card.addView(text(coupon.coupon_extra, 32, 0xFFFF5172, true));
        // The condition is divided by 100 before formatting; a condition of 2000 gives 20.
        card.addView(text(String.format("满%s元可用", coupon.coupon_condition / 100), 13, 0xFF666666, false));
        // coupon_end is multiplied by 1000 before FormatUtils formats it as a date and time.
        card.addView(text("有效期至 " + FormatUtils.transformToDateYMDHM(1000 * coupon.coupon_end), 12, 0xFF999999, false));
        addButtons(card, button("知道了", false, v -> dismissAllowingStateLoss()), button("去使用", true, v -> {
            APPUtils.jumpUrl(getActivity(), "app://myWallet");
            dismissAllowingStateLoss();
        }));
    }
}
