/*
 * Grid adapter of the VIP powers that fills each row with a power's icon, loaded from its URL, and
 * its name; the caller chooses the row layout.
 */
package com.talrera.module.vip.adapter;

import android.content.Context;

import com.fenrorel.agentclient.R;
import com.talrera.bean.other.VipInfo;
import com.talrera.module.common.adapter.BaseViewHolder;
import com.talrera.module.common.adapter.RecyclerAdapter;

import java.util.List;

/**
 * The VIP powers grid: each power's icon and name.
 */
public class VipAdapter extends RecyclerAdapter<VipInfo.DataBean.PowersBean> {

    public VipAdapter(Context context, int layoutResId, List<VipInfo.DataBean.PowersBean> data) {
        super(context, layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VipInfo.DataBean.PowersBean item) {
        // Both ids are looked up inside the caller's row layout, so that layout must contain them.
        helper.setImageUrl(R.id.m2, item.getIcon());
        helper.setText(R.id.a47, item.getName());
    }
}
