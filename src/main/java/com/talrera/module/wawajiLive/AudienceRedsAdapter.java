/*
 * Binds audience avatars into circular image views. The item at position 0 gets no left margin and
 * each later item 3dp, so the first avatar lines up with the list edge. An empty or null avatar
 * shows a default drawable, and any other value is loaded as an image.
 */
package com.talrera.module.wawajiLive;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenrorel.agentclient.R;
import com.talrera.bean.other.AudienceBaseInfo;
import com.talrera.util.ALDisplayMetricsManager;
import com.talrera.util.image.ImageUtil;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class AudienceRedsAdapter extends BaseQuickAdapter<AudienceBaseInfo.AudienceUser, BaseViewHolder> {

    private Context context;

    /**
     * Holds the same list reference that was passed to super.
     */
    private List<AudienceBaseInfo.AudienceUser> users;

    /**
     * Set to false in the constructor and not changed here, so the margin step runs on every bind.
     */
    private boolean skipMargins;

    public AudienceRedsAdapter(Context context, int layoutResId, @Nullable List<AudienceBaseInfo.AudienceUser> data) {
        super(layoutResId, data);
        this.context = context;
        this.users = data;
        skipMargins = false;
    }

    @Override
    protected void convert(BaseViewHolder holder, AudienceBaseInfo.AudienceUser item) {
        int pos = holder.getLayoutPosition();
        CircleImageView imageView = holder.getView(R.id.jl);

        // Both branches set leftMargin, so a recycled view moved from position 0 to a later
        // position gets its 3dp back.
        if (!skipMargins) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) imageView.getLayoutParams();

            if (pos == 0) {
                params.leftMargin = 0;
            } else {
                params.leftMargin = ALDisplayMetricsManager.dip2px(context, 3);
            }

            imageView.setLayoutParams(params);
        }

        // TextUtils.isEmpty is true for null and for "", and both show the default drawable.
        if (TextUtils.isEmpty(item.getAvatar())) {
            imageView.setImageResource(R.drawable.a0w);
        } else {
            ImageUtil.loadImg(imageView, item.getAvatar());
        }
    }

}
