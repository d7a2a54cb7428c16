/*
 * Binds each PurchaseEntity to a card row: amount and price text, an optional tag, a multi-line
 * description and one of four image pairs chosen by row position. Taps on the card are forwarded
 * to the owning BuyCoinFragment's onItemClick.
 */
package com.talrera.module.coin.buycoin;

import android.text.TextUtils;
import android.view.View;

import com.fenrorel.agentclient.R;
import com.talrera.bean.PurchaseEntity;
import com.talrera.module.common.adapter.BaseViewHolder;
import com.talrera.module.common.adapter.RecyclerAdapter;
import com.talrera.util.APPUtils;

public class BuyCoinCardAdapter extends RecyclerAdapter<PurchaseEntity> {

    /**
     * Held so card taps can reach the fragment; its context is also used to build the adapter.
     */
    private BuyCoinFragment fragment;

    public BuyCoinCardAdapter(BuyCoinFragment fragment) {
        super(fragment.getContext(), R.layout.ir);
        this.fragment = fragment;
    }

    @Override
    protected void convert(BaseViewHolder helper, PurchaseEntity item) {
        helper.setText(R.id.adj, String.format("%s币", item.getAmount() + ""));
        helper.setText(R.id.akr, String.format("¥%s", APPUtils.subZeroAndDot(String.valueOf(item.getRmb()))));

        // Both branches set the tag view and its companion view, so a recycled row never keeps the
        // previous item's tag.
        if (!TextUtils.isEmpty(item.getBuyTag())) {
            helper.setVisible(R.id.amo, true);
            helper.setVisible(R.id.tx, true);
            helper.setText(R.id.amo, item.getBuyTag());
        } else {
            helper.setVisibleNotGone(R.id.amo, false);
            helper.setVisibleNotGone(R.id.tx, false);
        }

        if (!TextUtils.isEmpty(item.getDesc())) {
            // Each '#' in the description becomes a line break, so "a#b" shows as two lines. An
            // empty description clears the text so the row does not keep an old value.
            helper.setText(R.id.af8, item.getDesc().replace("#", "\n"));
        } else {
            helper.setText(R.id.af8, "");
        }

        // Image pairs cycle every four rows: position 5 gives 5 % 4 = 1, the second pair.
        if (helper.getLayoutPosition() % 4 == 0) {
            helper.setImageResource(R.id.q1, R.drawable.q7);
            helper.setImageResource(R.id.qt, R.drawable.q8);
        } else if (helper.getLayoutPosition() % 4 == 1) {
            helper.setImageResource(R.id.q1, R.drawable.q9);
            helper.setImageResource(R.id.qt, R.drawable.q_);
        } else if (helper.getLayoutPosition() % 4 == 2) {
            helper.setImageResource(R.id.q1, R.drawable.qa);
            helper.setImageResource(R.id.qt, R.drawable.qb);
        } else if (helper.getLayoutPosition() % 4 == 3) {
            helper.setImageResource(R.id.q1, R.drawable.qc);
            helper.setImageResource(R.id.qt, R.drawable.qd);
        }

        helper.setOnItemClickListener(view -> handleCardClick(item, view));
    }

    private void handleCardClick(PurchaseEntity item, View view) {
        fragment.onItemClick(item);
    }

}
