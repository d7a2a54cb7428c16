/*
 * Fills BrowseRecordActivity's sectioned grid. Header entries get only their date label through
 * convertHead. Record entries get amount, free-state label, icon, name, price and struck-through
 * original price through convert.
 */
package com.talrera.module.browseRecord;

import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenrorel.agentclient.R;
import com.talrera.bean.BrowseRecordEntity;
import com.talrera.bean.BrowseRecordShowEntity;
import com.talrera.util.image.ImageUtil;

import java.util.List;

public class BrowseRecordAdapter extends BaseSectionQuickAdapter<BrowseRecordShowEntity<BrowseRecordEntity>, BaseViewHolder> {

    /**
     * Same list reference that the superclass holds as its data.
     */
    private List<BrowseRecordShowEntity<BrowseRecordEntity>> entities;

    public BrowseRecordAdapter(int layoutResId, int sectionHeadResId, List<BrowseRecordShowEntity<BrowseRecordEntity>> data) {
        super(layoutResId, sectionHeadResId, data);
        entities = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, BrowseRecordShowEntity<BrowseRecordEntity> item) {
        // Registers the child click that the activity's onItemChildClick handles.
        helper.addOnClickListener(R.id.ie);
        BrowseRecordEntity entity = item.t;
        helper.setText(R.id.ai2, mContext.getString(R.string.so, entity.getAmount()));
        // The amount label is hidden when the amount is the string "1".
        helper.setVisible(R.id.ai2, !"1".equals(entity.getAmount()));

        // isFree must parse as an int. Values 0, 1 and 2 pick a label, and any other value leaves
        // it blank. Both free views are disabled only for 2 and activated only for 1. Example: "1"
        // gives the second label, enabled and activated.
        int freeStates = Integer.parseInt(entity.getIsFree());
        String str = "";
        if (freeStates == 0) {
            str = mContext.getString(R.string.ez);
        } else if (freeStates == 1) {
            str = mContext.getString(R.string.f0);
        } else if (freeStates == 2) {
            str = mContext.getString(R.string.f1);
        }
        TextView tvFree = helper.getView(R.id.alw);
        tvFree.setEnabled(freeStates != 2);
        tvFree.setActivated(freeStates == 1);
        helper.setText(R.id.alw, str);
        TextView tvFreeTry = helper.getView(R.id.a9w);
        tvFreeTry.setEnabled(freeStates != 2);
        tvFreeTry.setActivated(freeStates == 1);

        ImageUtil.loadImg((ImageView) helper.getView(R.id.r_), entity.getIcon());
        helper.setText(R.id.afi, entity.getDollName());
        helper.setText(R.id.ajr, entity.getPrice() + "币/次");

        // A positive original price activates the price view and shows the original struck
        // through. Otherwise the view is INVISIBLE, so it still keeps its space in the cell.
        helper.getView(R.id.ajr).setActivated(entity.getOriginal_price() > 0);
        TextView tvOriginalPrice = helper.getView(R.id.aj7);
        tvOriginalPrice.setVisibility(entity.getOriginal_price() > 0 ? View.VISIBLE : View.INVISIBLE);
        if (entity.getOriginal_price() > 0) {
            tvOriginalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            tvOriginalPrice.setText(entity.getOriginal_price() + "币/次");
        }

    }

    @Override
    protected void convertHead(BaseViewHolder helper, BrowseRecordShowEntity<BrowseRecordEntity> item) {
        // Header rows only carry the date label set by the activity's formatDate.
        helper.setText(R.id.amh, item.header);
    }
}
