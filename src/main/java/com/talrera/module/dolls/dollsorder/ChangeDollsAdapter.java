/*
 * Binds each order row's image, name and status labels according to its storage_status. Status 0
 * shows either a stock image picked by imgShowIndex or the chosen item's image and name, plus
 * extraComStr. Any other status shows the row's own image and name, followed by a stock-status or
 * send-time label. Taps on each row's ap1 view are reported to the adapter's child-click listener.
 */
package com.talrera.module.dolls.dollsorder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenrorel.agentclient.R;
import com.talrera.bean.chekdolls.OrderInfo;
import com.talrera.module.app.App;
import com.talrera.util.TransitionTime;
import com.talrera.util.image.ImageUtil;

import java.util.List;

public class ChangeDollsAdapter extends BaseQuickAdapter<OrderInfo.Data.Order.OrderDolls, BaseViewHolder> {

    private Context context;


    /**
     * Same list as the one passed to the superclass; its size is used to tell which row is the
     * last.
     */
    private List<OrderInfo.Data.Order.OrderDolls> data;

    public ChangeDollsAdapter(Context context, int layoutResId, @Nullable List<OrderInfo.Data.Order.OrderDolls> data) {
        super(layoutResId, data);
        this.context = context;
        this.data = data;
    }


    @Override
    protected void convert(BaseViewHolder holder, OrderInfo.Data.Order.OrderDolls item) {
        int pos = holder.getLayoutPosition();
        // Hides the ap1-g divider only on the last row; setVisible(false) keeps the view's space.
        holder.setVisible(R.id.apg, pos != (data.size() - 1));
        holder.addOnClickListener(R.id.ap1);
        // adj's visibility follows storage_status == 2, and later labels check that visibility to
        // decide on a leading comma.
        holder.setGone(R.id.adj,item.storage_status == 2);
        ImageView imageView = (ImageView) holder.getView(R.id.uf);
        if (item.storage_status == 0) {
            String extraComStr = item.extraComStr;
            // An empty doll_id means no real item has been chosen yet, so a stock image and
            // extraComStr are shown instead.
            if (TextUtils.isEmpty(item.doll_id)) {
                // res has six entries, so indices 0 to 5 pick an image; a negative index leaves
                // whatever image the recycled view held.
                if (item.imgShowIndex >= 0){
                    imageView.setImageResource(res[item.imgShowIndex]);
                }
                holder.setGone(R.id.amh, false);
                holder.setVisible(R.id.afi, true);
                holder.setText(R.id.afi, item.extraComStr);
            } else {
                // The amh label is visible only when extraComStr is non-empty.
                holder.setGone(R.id.amh, !TextUtils.isEmpty(extraComStr));
                holder.setText(R.id.amh, extraComStr);
                if (!TextUtils.isEmpty(item.image1)) {
                    ImageUtil.loadImg(imageView, item.image1);
                } else {
                    // Falls back to drawable ki when there is no image URL.
                    holder.setImageDrawable(R.id.uf, ContextCompat.getDrawable(context, R.drawable.ki));
                }
                holder.setVisible(R.id.afi, true);
                holder.setText(R.id.afi, item.dollname);
            }

        } else {
            if (!TextUtils.isEmpty(item.image1)) {
                ImageUtil.loadImg(imageView, item.image1);
            } else {
                holder.setImageDrawable(R.id.uf, ContextCompat.getDrawable(context, R.drawable.ki));
            }
            holder.setGone(R.id.amh, true);
            holder.setText(R.id.afi, item.dollname);
            if (item.storage_status == 1) {
                // Prefixes a comma when adj is visible, so the two labels read as one list.
                holder.setText(R.id.amh, (holder.getView(R.id.adj).getVisibility() == View.VISIBLE ? "," : "") + App.mContext.getString(R.string.lv));
            } else {
                // send_time is parsed as seconds and scaled to milliseconds, for example "120"
                // becomes 120000; text that is not a number throws NumberFormatException.
                holder.setText(R.id.amh, (holder.getView(R.id.adj).getVisibility() == View.VISIBLE ? "," : "") + App.mContext.getString(R.string.cv,
                        TransitionTime.formartTime(Long.parseLong(item.send_time) * 1000L)));

            }
        }
    }


    /**
     * Stock images, selected by imgShowIndex for rows with no doll_id.
     */
    private int[] res = new int[]{R.drawable.za, R.drawable.z_, R.drawable.z7, R.drawable.z8, R.drawable.z9, R.drawable.zb};


}
