/*
 * Binds purchase options into list rows and forwards a tapped row's entity to the owning
 * BuyCoinFragment's onItemClick.
 */
package com.talrera.module.coin.buycoin;

import android.text.TextUtils;
import android.view.View;

import com.fenrorel.agentclient.R;
import com.talrera.bean.PurchaseEntity;
import com.talrera.module.common.adapter.BaseViewHolder;
import com.talrera.module.common.adapter.RecyclerAdapter;

public class BuyCoinAdapter extends RecyclerAdapter<PurchaseEntity> {

    private BuyCoinFragment fragment;

    public BuyCoinAdapter(BuyCoinFragment fragment) {
        // The context is read from the fragment at construction, so the fragment must already be
        // attached.
        super(fragment.getContext(), R.layout.is);
        this.fragment = fragment;
    }


    @Override
    protected void convert(BaseViewHolder holder, final PurchaseEntity o) {
        String desc = o.getDesc();
        // The description view is hidden when the text is empty and shown again otherwise, because
        // rows are reused.
        if(TextUtils.isEmpty(desc)){
            holder.setVisible(R.id.af8, false);
        }else{
            holder.setVisible(R.id.af8, true);
            holder.setText(R.id.af8, desc);
        }
        holder.setComposeText(R.id.adx, o.getAmount() + "");
        holder.setText(R.id.ajr, String.format("¥ %s", o.getRmb() + ""));
        // An empty picture URL falls back to a local drawable.
        if (!TextUtils.isEmpty(o.getPicture())) {
            holder.setImageUrl(R.id.qs, o.getPicture());
        } else {
            holder.setImageResource(R.id.qs, R.drawable.q5);
        }

        // The extra icon is shown only when its URL is not empty.
        if (!TextUtils.isEmpty(o.icon)) {
            holder.setVisible(R.id.tw, true);
            holder.setImageUrl(R.id.tw, o.icon);
        } else {
            holder.setVisible(R.id.tw, false);
        }
        // The listener is set again on every bind, so it always carries this row's entity.
        holder.setOnItemClickListener(v -> handleItemClick(o, v));
    }

    private void handleItemClick(PurchaseEntity entity, View view) {
        fragment.onItemClick(entity);
    }
}
