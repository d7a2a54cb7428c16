package com.talrera.module.common;

import android.widget.LinearLayout;

import com.talrera.bean.other.ExpireCoupon;
import com.talrera.util.APPUtils;
import com.talrera.util.FormatUtils;

/**
 * Home popup of a coupon about to expire: its value, condition and end time, with a button to the
 * coin shop where it can be used.
 */
public class CouponDialog extends PopupDialog {
    private ExpireCoupon coupon;

    public static CouponDialog newInstance(ExpireCoupon coupon) {
        CouponDialog dialog = new CouponDialog();
        dialog.coupon = coupon;
        return dialog;
    }

    @Override
    protected void build(LinearLayout card) {
        if (coupon == null) {
            dismissAllowingStateLoss();
            return;
        }
        card.addView(text("优惠券即将过期", 18, 0xFF333333, true));
        card.addView(text(coupon.getName(), 15, 0xFF333333, false));
        card.addView(text(coupon.getExtra() + "", 32, 0xFFFF5172, true));
        card.addView(text(String.format("满%s元可用", coupon.getCondition() / 100), 13, 0xFF666666, false));
        card.addView(text("有效期至 " + FormatUtils.transformToDateYMDHM(1000 * coupon.getEnd()), 12, 0xFF999999, false));
        addButtons(card, button("知道了", false, v -> dismissAllowingStateLoss()), button("去使用", true, v -> {
            APPUtils.jumpUrl(getActivity(), "app://myWallet");
            dismissAllowingStateLoss();
        }));
    }
}
