/*
 * Shows a dialog where the user picks a way to pay for coins (WeChat, Alipay or UnionPay) and
 * optionally a coupon. The caller builds it with newInstance and the chained setters.
 * onViewCreated then fills in the price, coupon and promo views and preselects a channel through
 * selectDefaultPayType, which fakes a click on a channel row so onViewClicked sets payChannel and
 * the check marks. A later pay-config reply can change popFoldWechat and run that selection again.
 * The coupon row opens CouponPayDialog over the same list and checked array, and the pay button
 * passes selectedCoupon and payChannel to the registered OnCouponPayChildClick.
 */
package com.talrera.module.coupon;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.ExposedDialogFragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenrorel.agentclient.R;
import com.talrera.bean.CouponBean;
import com.talrera.bean.account.Account;
import com.talrera.compose.bean.BaseEntity;
import com.talrera.compose.bean.PayConfigInfo;
import com.talrera.compose.net.Tcallback;
import com.talrera.module.app.App;
import com.talrera.module.base.CompatDialog;
import com.talrera.module.coin.buycoin.AlipayTipsDialog;
import com.talrera.net.DollService;
import com.talrera.util.APPUtils;
import com.talrera.view.ShapeText;

import java.util.ArrayList;
import java.util.List;

public class PayCoinDialog extends CompatDialog {
    @BindView(R.id.fi)
    ImageView checkAlipay;
    @BindView(R.id.fj)
    ImageView checkCpay;
    @BindView(R.id.fk)
    ImageView checkWx;
    @BindView(R.id.g_)
    ConstraintLayout clAlipay;
    @BindView(R.id.gm)
    ConstraintLayout clCpay;
    @BindView(R.id.h7)
    ConstraintLayout clMore;
    @BindView(R.id.ht)
    ConstraintLayout clWx;
    /**
     * Stays null unless newInstance got a non-empty coupon list. It marks the preselected index
     * and is shared with CouponPayDialog.
     */
    private SparseBooleanArray checkedCoupons;
    @BindView(R.id.j7)
    TextView cpayCount;
    /**
     * Set by newInstance and replaced by each pick in CouponPayDialog, including the id -1 "no
     * coupon" entry. It is handed to the pay listener unchanged.
     */
    private CouponBean.DataBean.ChargeCouponBean selectedCoupon;
    private OnCouponPayChildClick couponPayClickListener;
    @BindView(R.id.r0)
    ImageView ivCpayJiantou;
    @BindView(R.id.r1)
    ShapeText ivCpayTuijian;
    @BindView(R.id.s6)
    ImageView ivJiantou;
    @BindView(R.id.t_)
    ImageView ivReduce;
    private String aliPayActText;
    private String productId;
    @BindView(R.id.wq)
    LinearLayout llSelectPay;
    private boolean aliPayAct;
    private boolean unionPayAct;
    private String unionPayActText;
    private OnCloseListener mOnCloseListener;
    @BindView(R.id.a8l)
    ShapeText stAli;
    @BindView(R.id.a8m)
    ShapeText st_alipay_tips;
    @BindView(R.id.acf)
    TextView tvAlipay;
    @BindView(R.id.ae_)
    TextView tvCostTips;
    @BindView(R.id.aec)
    TextView tvCountCoupon;
    @BindView(R.id.akr)
    TextView tvRmb;
    private int zfbAward;
    /**
     * -1 means nothing is preselected. It is only set inside newInstance.
     */
    private int selectedCouponIndex = -1;
    private List<CouponBean.DataBean.ChargeCouponBean> coupons = new ArrayList<>();
    private boolean canUseCoupon = true;
    private String selectInfo;
    private String rmbText;
    // 100 = WeChat, 200 = Alipay, 300 = UnionPay
    private int payChannel;
    /**
     * 0 shows the WeChat row, 1 shows the folded "more" row instead, and any other value hides
     * both (see updateMoreViews). Overwritten from account data in onViewCreated and from the
     * server config reply.
     */
    private int popFoldWechat = 0;
    /**
     * Read only when the account pay type is All: 1 selects Alipay, 2 selects WeChat when it is
     * allowed, and any other value selects UnionPay.
     */
    private int defaultPayType = 1;

    public interface OnCloseListener {
        void close();
    }

    /**
     * Selects the first view and deselects the rest. Callers pass the chosen channel's check mark
     * first, so exactly one of the three marks ends up selected.
     */
    private void setSelectedExclusive(ImageView... imageViewArr) {
        for (int i = 0; i < imageViewArr.length; i++) {
            if (i == 0) {
                imageViewArr[i].setSelected(true);
            } else {
                imageViewArr[i].setSelected(false);
            }
        }
    }

    private void updateMoreViews() {
        int i = this.popFoldWechat;
        if (i == 0) {
            showView(this.clWx);
            hideView(this.clMore);
        } else if (i == 1) {
            showView(this.clMore);
            hideView(this.clWx);
        } else {
            hideView(this.clMore);
            hideView(this.clWx);
        }
    }

    /**
     * Picks a channel with performClick so the same onViewClicked branch that sets payChannel
     * runs; setting the check marks directly would leave payChannel unchanged. Example:
     * PayType.All, defaultPayType 2, WeChat allowed but popFoldWechat 1 gives a folded WeChat row,
     * so Alipay is clicked instead.
     */
    private void selectDefaultPayType() {
        Account.PayType payType = Account.getPayType();
        if (payType == Account.PayType.All) {
            if (Account.payWx()) {
                updateMoreViews();
            } else {
                hideView(this.clWx);
            }
            int i = this.defaultPayType;
            if (i == 1) {
                this.clAlipay.performClick();
            } else if (i != 2) {
                this.clCpay.performClick();
            } else if (Account.payWx() && this.popFoldWechat == 0) {
                this.clWx.performClick();
            } else {
                this.clAlipay.performClick();
            }
        } else if (payType == Account.PayType.Zfb) {
            hideView(this.clWx);
            this.clAlipay.performClick();
        } else if (payType == Account.PayType.Wx) {
            updateMoreViews();
            hideView(this.clAlipay);
            this.clWx.performClick();
        } else {
            // Any other pay type leaves only the UnionPay row visible.
            hideView(this.clAlipay, this.clWx);
            this.clCpay.performClick();
        }
    }

    /**
     * Condition is divided by 100 for display. Values below 100 or off a multiple of 100 keep
     * decimals (50 -> "0.5", 150 -> "1.5"), and others are shown as whole numbers (300 -> "3"). The
     * id -1 entry shows its name instead.
     */
    private void updateCouponText(CouponBean.DataBean.ChargeCouponBean chargeCouponBean) {
        if (chargeCouponBean.getId() == -1) {
            this.tvCountCoupon.setText(chargeCouponBean.getName());
        } else if (chargeCouponBean.getCondition() < 100 || chargeCouponBean.getCondition() % 100 != 0) {
            this.tvCountCoupon.setText(getString(R.string.df, String.valueOf(chargeCouponBean.getCondition() / 100.0f), String.valueOf(chargeCouponBean.getAward())));
        } else {
            this.tvCountCoupon.setText(getString(R.string.df, String.valueOf(chargeCouponBean.getCondition() / 100), String.valueOf(chargeCouponBean.getAward())));
        }
    }

    /**
     * Copies the coupons into the dialog's own list and appends the id -1 entry. indexOf matches
     * by equals; when the selected coupon isn't found, the last (no-coupon) entry is checked
     * instead. Example: 3 coupons and a selection not among them give index 3. A null or empty
     * list leaves coupons empty and checkedCoupons null.
     */
    public static PayCoinDialog newInstance(CouponBean.DataBean.ChargeCouponBean selectedCoupon, List<CouponBean.DataBean.ChargeCouponBean> couponBeans) {
        Bundle bundle = new Bundle();
        PayCoinDialog payCoinDialog = new PayCoinDialog();
        payCoinDialog.setArguments(bundle);
        payCoinDialog.selectedCoupon = selectedCoupon;
        if (couponBeans != null && couponBeans.size() > 0) {
            payCoinDialog.coupons.addAll(couponBeans);
            // Trailing entry with id -1 lets the user choose not to use a coupon
            CouponBean.DataBean.ChargeCouponBean chargeCouponBean = new CouponBean.DataBean.ChargeCouponBean();
            chargeCouponBean.setName("不使用充值券");
            chargeCouponBean.setId(-1);
            payCoinDialog.coupons.add(chargeCouponBean);
            payCoinDialog.checkedCoupons = new SparseBooleanArray(payCoinDialog.coupons.size());
            if (selectedCoupon != null) {
                int indexOf = payCoinDialog.coupons.indexOf(selectedCoupon);
                payCoinDialog.selectedCouponIndex = indexOf;
                if (indexOf < 0) {
                    payCoinDialog.selectedCouponIndex = payCoinDialog.coupons.size() - 1;
                }
                payCoinDialog.checkedCoupons.put(payCoinDialog.selectedCouponIndex, true);
            }
        }
        return payCoinDialog;
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        // Style 1 is DialogFragment.STYLE_NO_TITLE.
        setStyle(1, R.style.iq);
    }

    /**
     * Each of these ids is wired to this method in PayCoinDialog_ViewBinding. Each case handles
     * one clickable view.
     */
    @OnClick({R.id.qq, R.id.wq, R.id.a8m, R.id.am2, R.id.g_, R.id.gm, R.id.ht, R.id.j7, R.id.h7})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.g_:
                this.payChannel = 200;
                setSelectedExclusive(this.checkAlipay, this.checkWx, this.checkCpay);
                return;
            case R.id.gm:
                this.payChannel = 300;
                setSelectedExclusive(this.checkCpay, this.checkAlipay, this.checkWx);
                return;
            // Unfolds the WeChat row but does not select it. The user must tap the row itself.
            case R.id.h7:
                this.popFoldWechat = 0;
                showView(this.clWx);
                hideView(this.clMore);
                return;
            case R.id.ht:
                this.payChannel = 100;
                setSelectedExclusive(this.checkWx, this.checkAlipay, this.checkCpay);
                return;
            case R.id.j7:
                // Shows the UnionPay promo text set through setUnionPayActText.
                AlipayTipsDialog.newInstance(this.unionPayActText).showAllowingLoss(getChildFragmentManager(), null);
                return;
            case R.id.qq:
                dismissAllowingStateLoss();
                OnCloseListener onCloseListener = this.mOnCloseListener;
                if (onCloseListener != null) {
                    onCloseListener.close();
                    return;
                }
                return;
            case R.id.wq:
                // When coupons are disabled, tapping the coupon row does nothing.
                if (!this.canUseCoupon) {
                    return;
                }
                // The picker shares this dialog's list and checked array. A pick stores the
                // coupon, refreshes the coupon text and dismisses only the picker.
                CouponPayDialog.newInstance(this.coupons, this.checkedCoupons).setOnCouponPayChildClick(new OnCouponPayChildClick() {
                    @Override
                    public void onClick(ExposedDialogFragment exposedDialogFragment, CouponBean.DataBean.ChargeCouponBean chargeCouponBean, int i) {
                        PayCoinDialog.this.selectedCoupon = chargeCouponBean;
                        PayCoinDialog.this.updateCouponText(chargeCouponBean);
                        exposedDialogFragment.dismissAllowingStateLoss();
                    }
                }).showAllowingLoss(getChildFragmentManager(), null);
                return;
            case R.id.a8m:
                AlipayTipsDialog.newInstance(this.aliPayActText).showAllowingLoss(getChildFragmentManager(), null);
                return;
            case R.id.am2:
                // Drops repeated taps on the pay button that come in quick succession.
                if (APPUtils.isFastClick()) {
                    return;
                }
                OnCouponPayChildClick onCouponPayChildClick = this.couponPayClickListener;
                if (onCouponPayChildClick != null) {
                    // Passes this dialog so the listener can dismiss it. payChannel is the code
                    // (100/200/300) set by the last channel-row click.
                    onCouponPayChildClick.onClick(this, this.selectedCoupon, this.payChannel);
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle bundle) {
        super.onViewCreated(view, bundle);
        // The cost tips view is shown only when the download URL equals this exact value; it is
        // never hidden here.
        if (TextUtils.equals(App.downLoadUrl, "hj.oppo.com")) {
            showView(this.tvCostTips);
        }
        // Read before selectDefaultPayType so the first selection already respects the account's
        // fold flag.
        this.popFoldWechat = App.myAccount.data.switchData.popFoldWechat;
        TextView textView = this.tvRmb;
        textView.setText(getContext().getString(R.string.lj, APPUtils.subZeroAndDot(this.rmbText)));
        this.tvCountCoupon.setText(this.selectInfo);
        int i = this.zfbAward;
        // The bonus badge text is set only for a positive award; otherwise the layout's text
        // stays.
        if (i > 0) {
            this.stAli.setText(String.format("加送%d币", Integer.valueOf(i)));
        }
        APPUtils.handleDiscountPay(this.ivReduce, getChildFragmentManager());
        selectDefaultPayType();
        // Runs after the first selection, so a differing server flag resets the chosen channel to
        // the default.
        loadWechatConfig();
        if (this.aliPayAct) {
            showView(this.st_alipay_tips);
        } else {
            hideView(this.st_alipay_tips);
        }
        // The UnionPay promo views are only ever shown here, never hidden.
        if (this.unionPayAct) {
            showView(this.ivCpayTuijian, this.cpayCount, this.ivCpayJiantou);
        }
    }

    /**
     * Asks the server for the pay config of productId. When the result code is positive and its
     * fold flag differs from the current one, stores it and reruns selectDefaultPayType. That
     * refreshes the visible rows and re-clicks the default channel, replacing any choice the user
     * made meanwhile.
     */
    private void loadWechatConfig() {
        App.retrofit.create(DollService.class).reqWechatConfig("", this.productId).enqueue(new Tcallback<BaseEntity<PayConfigInfo>>() {
            @Override
            public void onCallback(BaseEntity<PayConfigInfo> baseEntity, int i) {
                if (i > 0) {
                    PayConfigInfo payConfigInfo = baseEntity.data;
                    int i2 = payConfigInfo.popFoldWechat;
                    if (PayCoinDialog.this.popFoldWechat != i2) {
                        PayCoinDialog.this.popFoldWechat = i2;
                        PayCoinDialog.this.selectDefaultPayType();
                    }
                }
            }
        });
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.f0;
    }

    /**
     * Each setter stores a value and returns this for chaining. onViewCreated reads these fields,
     * so they must be set before the dialog's view is created.
     */
    public PayCoinDialog setAliPayAct(boolean z) {
        this.aliPayAct = z;
        return this;
    }

    public PayCoinDialog setAliPayActText(String str) {
        this.aliPayActText = str;
        return this;
    }

    public PayCoinDialog setCanUseCoupon(boolean z) {
        this.canUseCoupon = z;
        return this;
    }

    public PayCoinDialog setDefaultPayType(int i) {
        this.defaultPayType = i;
        return this;
    }

    public PayCoinDialog setOnCloseListener(OnCloseListener onCloseListener) {
        this.mOnCloseListener = onCloseListener;
        return this;
    }

    public PayCoinDialog setOnCouponPayChildClick(OnCouponPayChildClick onCouponPayChildClick) {
        this.couponPayClickListener = onCouponPayChildClick;
        return this;
    }

    public PayCoinDialog setProductId(String str) {
        this.productId = str;
        return this;
    }

    public PayCoinDialog setRmbText(String str) {
        this.rmbText = str;
        return this;
    }

    public PayCoinDialog setSelectInfo(String str) {
        this.selectInfo = str;
        return this;
    }

    public PayCoinDialog setUnionPayAct(boolean z) {
        this.unionPayAct = z;
        return this;
    }

    public PayCoinDialog setUnionPayActText(String str) {
        this.unionPayActText = str;
        return this;
    }

    public PayCoinDialog setZfbAward(int i) {
        this.zfbAward = i;
        return this;
    }
}
