/*
 * Shows each audience user either as a username text or as an avatar image. An avatar value of
 * "-1" selects the text and hides the image. Any other value hides the text and loads the avatar
 * into the image. Both visibilities are set on every bind, because a recycled row keeps the
 * previous user's state.
 */
package com.talrera.module.wawajiLive;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.fenrorel.agentclient.R;
import com.talrera.bean.other.AudienceBaseInfo;
import com.talrera.module.common.adapter.BaseViewHolder;
import com.talrera.module.common.adapter.RecyclerAdapter;
import com.talrera.util.image.ImageUtil;

public class AudienceAdapter extends RecyclerAdapter<AudienceBaseInfo.AudienceUser> {


    public AudienceAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, AudienceBaseInfo.AudienceUser audienceUser) {
        // TextUtils.equals handles null, so a null avatar is not "-1" and goes to the image
        // branch.
        if (TextUtils.equals(audienceUser.getAvatar(),"-1")) {
            baseViewHolder.setVisible(R.id.a8x, true);
            baseViewHolder.setVisible(R.id.jl, false);
            baseViewHolder.setText(R.id.a8x, audienceUser.getUsername());
        } else {
            baseViewHolder.setVisible(R.id.a8x, false);
            baseViewHolder.setVisible(R.id.jl, true);
            ImageUtil.loadInto(mContext, audienceUser.getAvatar(), (ImageView) baseViewHolder.getView(R.id.jl));
        }
    }
}
