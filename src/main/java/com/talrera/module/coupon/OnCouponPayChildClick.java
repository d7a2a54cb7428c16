package com.talrera.module.coupon;

import androidx.fragment.app.ExposedDialogFragment;

import com.talrera.bean.CouponBean;

/**
 * Click of a pay dialog: the dialog, the chosen coupon (may be null) and the pay channel.
 */
public interface OnCouponPayChildClick {
    void onClick(ExposedDialogFragment dialog, CouponBean.DataBean.ChargeCouponBean coupon, int payType);
}
