package com.talrera.module.dolls.dollsdetails;

import android.content.Context;

import com.fenrorel.agentclient.R;
import com.talrera.module.common.adapter.BaseViewHolder;
import com.talrera.module.common.adapter.RecyclerAdapter;

/**
 * The detail pictures of a doll, one image URL per row.
 */
public class DollsDetailsAdapter extends RecyclerAdapter<String> {

    public DollsDetailsAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setImageUrl(R.id.ra, item);
    }
}
