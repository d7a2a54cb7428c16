/*
 * Shows one row per exchange plan. When the plan has a doll name, that name is the title and the
 * extra text is a second line; otherwise the extra text becomes the title. Plans without an icon
 * URL but with an index of 0 or more use one of the bundled drawables; all others load their icon
 * from a URL.
 */
package com.talrera.module.dolls;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenrorel.agentclient.R;
import com.talrera.bean.other.ExchangePlan;
import com.talrera.util.image.ImageUtil;

import java.util.List;

/**
 * The exchange plans of ChangeDollsDialog: icon, name, extra text and the selected mark.
 */
public class ChangeDollsDialogAdapter extends BaseQuickAdapter<ExchangePlan.Bean, BaseViewHolder> {

    /**
     * Bundled icons picked by imgShowIndex; any index past the end uses the last one.
     */
    private final int[] icons = {R.drawable.za, R.drawable.z_, R.drawable.z7, R.drawable.z8, R.drawable.z9, R.drawable.zb};

    public ChangeDollsDialogAdapter(int layoutResId, @Nullable List<ExchangePlan.Bean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, ExchangePlan.Bean item) {
        // Hidden only on the last row, so the view sits between rows and never after the final
        // one.
        holder.setVisible(R.id.apg, holder.getLayoutPosition() != getData().size() - 1);
        holder.getView(R.id.f1).setActivated(item.selected);
        boolean noDoll = TextUtils.isEmpty(item.excDollName);
        // With no doll name the extra text takes this slot and the second line below is blanked,
        // so the text is not shown twice.
        holder.setText(R.id.afi, noDoll ? item.extraComStr : item.excDollName);
        holder.setText(R.id.ag4, noDoll ? "" : item.extraComStr);
        // Passes true only when there is both a doll name and non-empty extra text.
        holder.setGone(R.id.ag4, !noDoll && !TextUtils.isEmpty(item.extraComStr));
        if (TextUtils.isEmpty(item.excDollIcon) && item.imgShowIndex >= 0) {
            // Math.min clamps large indexes: imgShowIndex 9 with six icons gives index 5, the last
            // drawable.
            holder.setImageResource(R.id.uf, icons[Math.min(icons.length - 1, item.imgShowIndex)]);
        } else {
            ImageUtil.loadImg(holder.getView(R.id.uf), item.excDollIcon);
        }
    }
}
