/*
 * Binds PayCoinDialog's views by id into its fields and sends clicks on nine views to its
 * onViewClicked through debouncing listeners. Click-bound views are also kept here, so unbind can
 * clear both the dialog's fields and those listeners. unbind may run only once; a second call
 * throws.
 */
package com.talrera.module.coupon;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenrorel.agentclient.R;
import com.talrera.view.ShapeText;

public class PayCoinDialog_ViewBinding implements Unbinder {
    /**
     * Nulled by unbind. That is how a repeated unbind is detected.
     */
    private PayCoinDialog target;
    /**
     * These hold every view with a click listener so unbind can detach it. The close and pay
     * buttons exist only here, with no field in the dialog.
     */
    private View viewSelectPay;
    private View viewWx;
    private View viewAlipay;
    private View viewCpay;
    private View viewAlipayTips;
    private View viewCpayCount;
    private View viewMore;
    private View viewClose;
    private View viewPay;

    @UiThread
    public PayCoinDialog_ViewBinding(final PayCoinDialog payCoinDialog, View view) {
        this.target = payCoinDialog;
        // Required lookups throw if the id is missing from the layout or the view has another
        // type, so the layout must contain every bound id.
        payCoinDialog.tvRmb = Utils.findRequiredViewAsType(view, R.id.akr, "field 'tvRmb'", TextView.class);
        payCoinDialog.tvCountCoupon = Utils.findRequiredViewAsType(view, R.id.aec, "field 'tvCountCoupon'", TextView.class);
        payCoinDialog.ivJiantou = Utils.findRequiredViewAsType(view, R.id.s6, "field 'ivJiantou'", ImageView.class);
        // The description string names the field and method; it appears only in the exception text
        // when the lookup fails.
        this.viewSelectPay = Utils.findRequiredView(view, R.id.wq, "field 'llSelectPay' and method 'onViewClicked'");
        payCoinDialog.llSelectPay = Utils.castView(this.viewSelectPay, R.id.wq, "field 'llSelectPay'", LinearLayout.class);
        // DebouncingOnClickListener ignores a click that arrives before a previous debounced click
        // has been handled. All nine views share that guard, so two rows can't fire at once.
        this.viewSelectPay.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                payCoinDialog.onViewClicked(view2);
            }
        });
        this.viewWx = Utils.findRequiredView(view, R.id.ht, "field 'clWx' and method 'onViewClicked'");
        payCoinDialog.clWx = Utils.castView(this.viewWx, R.id.ht, "field 'clWx'", ConstraintLayout.class);
        this.viewWx.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                payCoinDialog.onViewClicked(view2);
            }
        });
        this.viewAlipay = Utils.findRequiredView(view, R.id.g_, "field 'clAlipay' and method 'onViewClicked'");
        payCoinDialog.clAlipay = Utils.castView(this.viewAlipay, R.id.g_, "field 'clAlipay'", ConstraintLayout.class);
        this.viewAlipay.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                payCoinDialog.onViewClicked(view2);
            }
        });
        this.viewCpay = Utils.findRequiredView(view, R.id.gm, "field 'clCpay' and method 'onViewClicked'");
        payCoinDialog.clCpay = Utils.castView(this.viewCpay, R.id.gm, "field 'clCpay'", ConstraintLayout.class);
        this.viewCpay.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                payCoinDialog.onViewClicked(view2);
            }
        });
        // These views are bound as fields only, with no click handling.
        payCoinDialog.tvAlipay = Utils.findRequiredViewAsType(view, R.id.acf, "field 'tvAlipay'", TextView.class);
        payCoinDialog.checkWx = Utils.findRequiredViewAsType(view, R.id.fk, "field 'checkWx'", ImageView.class);
        payCoinDialog.checkAlipay = Utils.findRequiredViewAsType(view, R.id.fi, "field 'checkAlipay'", ImageView.class);
        payCoinDialog.stAli = Utils.findRequiredViewAsType(view, R.id.a8l, "field 'stAli'", ShapeText.class);
        payCoinDialog.checkCpay = Utils.findRequiredViewAsType(view, R.id.fj, "field 'checkCpay'", ImageView.class);
        this.viewAlipayTips = Utils.findRequiredView(view, R.id.a8m, "field 'st_alipay_tips' and method 'onViewClicked'");
        payCoinDialog.st_alipay_tips = Utils.castView(this.viewAlipayTips, R.id.a8m, "field 'st_alipay_tips'", ShapeText.class);
        this.viewAlipayTips.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                payCoinDialog.onViewClicked(view2);
            }
        });
        this.viewCpayCount = Utils.findRequiredView(view, R.id.j7, "field 'cpayCount' and method 'onViewClicked'");
        payCoinDialog.cpayCount = Utils.castView(this.viewCpayCount, R.id.j7, "field 'cpayCount'", TextView.class);
        this.viewCpayCount.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                payCoinDialog.onViewClicked(view2);
            }
        });
        payCoinDialog.ivCpayTuijian = Utils.findRequiredViewAsType(view, R.id.r1, "field 'ivCpayTuijian'", ShapeText.class);
        payCoinDialog.ivCpayJiantou = Utils.findRequiredViewAsType(view, R.id.r0, "field 'ivCpayJiantou'", ImageView.class);
        this.viewMore = Utils.findRequiredView(view, R.id.h7, "field 'clMore' and method 'onViewClicked'");
        payCoinDialog.clMore = Utils.castView(this.viewMore, R.id.h7, "field 'clMore'", ConstraintLayout.class);
        this.viewMore.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                payCoinDialog.onViewClicked(view2);
            }
        });
        payCoinDialog.ivReduce = Utils.findRequiredViewAsType(view, R.id.t_, "field 'ivReduce'", ImageView.class);
        payCoinDialog.tvCostTips = Utils.findRequiredViewAsType(view, R.id.ae_, "field 'tvCostTips'", TextView.class);
        // The close button has a click handler but no field in the dialog.
        this.viewClose = Utils.findRequiredView(view, R.id.qq, "method 'onViewClicked'");
        this.viewClose.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                payCoinDialog.onViewClicked(view2);
            }
        });
        // Besides this debounce, the pay case in onViewClicked also checks APPUtils.isFastClick.
        this.viewPay = Utils.findRequiredView(view, R.id.am2, "method 'onViewClicked'");
        this.viewPay.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view2) {
                payCoinDialog.onViewClicked(view2);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PayCoinDialog payCoinDialog = this.target;
        if (payCoinDialog != null) {
            this.target = null;
            payCoinDialog.tvRmb = null;
            payCoinDialog.tvCountCoupon = null;
            payCoinDialog.ivJiantou = null;
            payCoinDialog.llSelectPay = null;
            payCoinDialog.clWx = null;
            payCoinDialog.clAlipay = null;
            payCoinDialog.clCpay = null;
            payCoinDialog.tvAlipay = null;
            payCoinDialog.checkWx = null;
            payCoinDialog.checkAlipay = null;
            payCoinDialog.stAli = null;
            payCoinDialog.checkCpay = null;
            payCoinDialog.st_alipay_tips = null;
            payCoinDialog.cpayCount = null;
            payCoinDialog.ivCpayTuijian = null;
            payCoinDialog.ivCpayJiantou = null;
            payCoinDialog.clMore = null;
            payCoinDialog.ivReduce = null;
            payCoinDialog.tvCostTips = null;
            this.viewSelectPay.setOnClickListener(null);
            this.viewSelectPay = null;
            this.viewWx.setOnClickListener(null);
            this.viewWx = null;
            this.viewAlipay.setOnClickListener(null);
            this.viewAlipay = null;
            this.viewCpay.setOnClickListener(null);
            this.viewCpay = null;
            this.viewAlipayTips.setOnClickListener(null);
            this.viewAlipayTips = null;
            this.viewCpayCount.setOnClickListener(null);
            this.viewCpayCount = null;
            this.viewMore.setOnClickListener(null);
            this.viewMore = null;
            this.viewClose.setOnClickListener(null);
            this.viewClose = null;
            this.viewPay.setOnClickListener(null);
            this.viewPay = null;
            return;
        }
        // Reached when target is already null, meaning unbind has run before.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
