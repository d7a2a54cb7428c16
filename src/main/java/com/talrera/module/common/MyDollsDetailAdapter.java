/*
 * Recycler adapter over image strings: convert passes each item to the holder's setImageQuick for
 * the R.id.s4 view.
 */
package com.talrera.module.common;

import android.content.Context;

import com.fenrorel.agentclient.R;
import com.talrera.module.common.adapter.BaseViewHolder;
import com.talrera.module.common.adapter.RecyclerAdapter;

public class MyDollsDetailAdapter extends RecyclerAdapter<String> {

    public MyDollsDetailAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setImageQuick(R.id.s4, item);

    }

}
