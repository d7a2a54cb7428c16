/*
 * Binds each activity entry to a row: it loads the entry's image into an ImageView and toggles an
 * ended marker according to the entry's end time.
 */
package com.talrera.module.myinfo.act;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenrorel.agentclient.R;
import com.talrera.bean.other.ActListInfo;
import com.talrera.util.image.ImageUtil;

import java.util.List;

public class ActAdapter extends BaseQuickAdapter<ActListInfo.ActListInnerInfo, BaseViewHolder> {
    @Override
    protected void convert(BaseViewHolder helper, final ActListInfo.ActListInnerInfo item) {
        ImageView iv = ((ImageView) helper.getView(R.id.pf));
        ImageUtil.loadInto(mContext, item.fileid, iv);
        // endTime is multiplied by 1000 to compare with milliseconds, so it is treated as seconds;
        // an endTime of 1,700,000,000 becomes 1,700,000,000,000 ms. The marker appears only once
        // the current time is strictly past that instant.
        helper.setVisible(R.id.ac8, System.currentTimeMillis() - item.endTime * 1000L > 0);
    }

    public ActAdapter(int layoutResId, @Nullable List<ActListInfo.ActListInnerInfo> data) {
        super(layoutResId, data);
    }
}
