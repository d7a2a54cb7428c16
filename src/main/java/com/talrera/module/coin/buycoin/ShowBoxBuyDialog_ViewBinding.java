/*
 * Connects ShowBoxBuyDialog's @BindView fields and @OnClick method to an inflated layout. The
 * constructor finds each id, casts the view and assigns it to the target field, and routes clicks
 * on vMore, rlAlipay, rlWxpay and the close view to target.onViewClicked. unbind undoes this a
 * single time: it nulls the target fields and removes the four listeners, and a second call throws
 * IllegalStateException.
 */
package com.talrera.module.coin.buycoin;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.legacy.widget.Space;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenrorel.agentclient.R;
import com.talrera.view.ComposeTextView;

/**
 * Created by ButterKnife.bind in onCreateView.
 */
public class ShowBoxBuyDialog_ViewBinding implements Unbinder {
    private ShowBoxBuyDialog target;

    /**
     * These views are kept only so unbind can remove their click listeners.
     */
    private View vMoreView;
    private View rlAlipayView;
    private View rlWxpayView;
    /**
     * The close view (ap5) has no field on the target; it is bound for its click alone.
     */
    private View closeView;

    @UiThread
    public ShowBoxBuyDialog_ViewBinding(final ShowBoxBuyDialog target, View source) {
        this.target = target;

        View view;
        // The findRequired helpers throw when an id is missing from the layout or the view has the
        // wrong type, so every one of these views must exist.
        target.tvBalanceValue = Utils.findRequiredViewAsType(source, R.id.acs, "field 'tvBalanceValue'", ComposeTextView.class);
        target.rvBuy = Utils.findRequiredViewAsType(source, R.id.a4r, "field 'rvBuy'", RecyclerView.class);
        target.tag_seconds = Utils.findRequiredViewAsType(source, R.id.aa3, "field 'tag_seconds'", TextView.class);
        view = Utils.findRequiredView(source, R.id.aph, "field 'vMore' and method 'onViewClicked'");
        target.vMore = Utils.castView(view, R.id.aph, "field 'vMore'", TextView.class);
        vMoreView = view;
        // DebouncingOnClickListener drops a further click that arrives before the previous click's
        // reset runs; the 1000 ms guard in onViewClicked is a separate check.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        target.spaceAli = Utils.findRequiredViewAsType(source, R.id.a7v, "field 'spaceAli'", Space.class);
        target.tvRecomend = Utils.findRequiredViewAsType(source, R.id.ak9, "field 'tvRecomend'", TextView.class);
        target.ivJiao = Utils.findRequiredViewAsType(source, R.id.s7, "field 'ivJiao'", ImageView.class);

        view = Utils.findRequiredView(source, R.id.a3n, "field 'rlAlipay' and method 'onViewClicked'");
        target.rlAlipay = Utils.castView(view, R.id.a3n, "field 'rlAlipay'", ConstraintLayout.class);
        rlAlipayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.a4d, "field 'rlWxpay' and method 'onViewClicked'");
        target.rlWxpay = Utils.castView(view, R.id.a4d, "field 'rlWxpay'", ConstraintLayout.class);
        rlWxpayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        target.ivReduce = Utils.findRequiredViewAsType(source, R.id.t_, "field 'ivReduce'", ImageView.class);
        target.ivAlipay = Utils.findRequiredViewAsType(source, R.id.pl, "field 'ivAlipay'", ImageView.class);
        target.tvAlipay = Utils.findRequiredViewAsType(source, R.id.acf, "field 'tvAlipay'", TextView.class);

        view = Utils.findRequiredView(source, R.id.ap5, "method 'onViewClicked'");
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ShowBoxBuyDialog target = this.target;
        // Clearing target first makes a second unbind fail fast.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvBalanceValue = null;
        target.rvBuy = null;
        target.tag_seconds = null;
        target.vMore = null;
        target.spaceAli = null;
        target.tvRecomend = null;
        target.ivJiao = null;
        target.rlAlipay = null;
        target.rlWxpay = null;
        target.ivReduce = null;
        target.ivAlipay = null;
        target.tvAlipay = null;

        // Removing the listeners releases the captured target reference held by each view.
        vMoreView.setOnClickListener(null);
        vMoreView = null;
        rlAlipayView.setOnClickListener(null);
        rlAlipayView = null;
        rlWxpayView.setOnClickListener(null);
        rlWxpayView = null;
        closeView.setOnClickListener(null);
        closeView = null;
    }
}
