/*
 * Fills each row of the play-record list: doll picture, name, start time, a status label with its
 * color, and one extra view shown only for settled, unappealed records.
 */
package com.talrera.module.customerService.adpater;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenrorel.agentclient.R;
import com.talrera.bean.other.DollsRecordEntity;
import com.talrera.util.image.ImageUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class DollsRecordAdapter extends BaseQuickAdapter<DollsRecordEntity.PlayListBean, BaseViewHolder> {

    private Context context;
    /**
     * Indexed by result after clamping to the last entry, so results 0, 1, and 2 or more map to
     * the three texts.
     */
    private String[] resultTexts = {"未抓中", "成功抓中", "系统获赠"};
    /**
     * Indexed by status after clamping, e.g. status 3 gives index 3 and status 9 gives the last
     * index, 5.
     */
    private String[] statusTexts = {"未抓中", "申诉中", "已驳回", "已补币", "已补娃娃", "申诉中"};
    private SimpleDateFormat dateFormat;

    public DollsRecordAdapter(Context context, @LayoutRes int layoutResId, @Nullable List<DollsRecordEntity.PlayListBean> data) {
        super(layoutResId, data);
        this.context = context;
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    }

    @Override
    protected void convert(BaseViewHolder helper, DollsRecordEntity.PlayListBean item) {
        ImageUtil.loadImg((ImageView)helper.getView(R.id.jl), item.getIcon());
        helper.setText(R.id.aie, item.getDollName());
        Date date = new Date(Long.parseLong(item.getStartTime()) * 1000);
        helper.setText(R.id.af1, dateFormat.format(date));

        String text;
        // Negative results are checked before status, so an in-progress record never shows an
        // appeal label.
        if (item.getResult() == -2) {//判定中
            text = "判定中";
        } else if (item.getResult() == -1) {//抓取中
            text = "抓取中";
        } else if (item.getStatus() > 0) {//申诉相关状态
            text = statusTexts[Math.min(statusTexts.length-1, item.getStatus())];
        } else {//未抓中、抓中、系统获赠
            text = resultTexts[Math.min(resultTexts.length-1, item.getResult())];
        }
        helper.setText(R.id.alw, text);

        // Green for any positive result, otherwise grey when an appeal status is set, otherwise
        // red.
        helper.setTextColor(R.id.alw, item.getResult() > 0 ? 0xFF07B22D
                : item.getStatus() > 0 ? 0xFF909090 : 0xFFFF3D50);
        // Visible only when result is 0 or 1 and status is 0, e.g. result 1 with status 2 hides
        // it.
        helper.setVisible(R.id.c6, item.getResult() < 0 ||
                item.getResult() > 1 || item.getStatus() != 0 ? false : true);
    }
}
