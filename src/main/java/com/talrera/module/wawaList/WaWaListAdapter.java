/*
 * Binds each WaWaListInfo into a list cell in two stages. It first applies alternating side
 * padding by position, then posts the rest of the binding so it runs after layout. The posted step
 * sizes the game button from the measured cell, fills in the machine id, a colored status label,
 * the cover image, the audience count and the trading badge, and registers child clicks. The
 * static lastRefreshTime is shared by all instances and appended to every cover URL, so image URLs
 * change at most once a minute and not on every bind.
 */
package com.talrera.module.wawaList;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fenrorel.agentclient.R;
import com.talrera.bean.other.WaWaListInfo;
import com.talrera.module.app.App;
import com.talrera.util.ALDisplayMetricsManager;
import com.talrera.util.image.ImageUtil;

import java.util.List;

public class WaWaListAdapter extends BaseQuickAdapter<WaWaListInfo, BaseViewHolder> {

    private Context context;

    /**
     * Set on every bind to the cover URL just built, so after a pass it holds the URL of the most
     * recently bound cell; being static it is shared across adapters.
     */
    public static String preview;
    /**
     * Starts at 0, so the first bind always passes the 60000 ms check below and sets it to the
     * current time.
     */
    static long lastRefreshTime = 0L;

    public WaWaListAdapter(Context context, int layoutResId, @Nullable List<WaWaListInfo> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, WaWaListInfo item) {

        // Advances the timestamp only after more than 60000 ms, e.g. binds at t=0 s and t=45 s
        // share one value, while a bind at t=61 s gets a new one and so a new cover URL.
        if (System.currentTimeMillis() - lastRefreshTime > 60000) {
            lastRefreshTime = System.currentTimeMillis();
        }
        // Shifts the layout position down by one, so position 1 becomes 0 (even) and position 2
        // becomes 1 (odd).
        int position = holder.getLayoutPosition() - 1;
        ConstraintLayout layout = holder.getView(R.id.a47);

        // Odd cells get 3dp left and 6dp right, even cells 6dp left and 3dp right, so neighbouring
        // cells each leave 3dp on their shared side; top is 6dp, bottom 0.
        if (position % 2 != 0) {
            layout.setPadding(
                    ALDisplayMetricsManager.dip2px(context, 3),
                    ALDisplayMetricsManager.dip2px(context, 6),
                    ALDisplayMetricsManager.dip2px(context, 6),
                    0);
        } else {
            layout.setPadding(
                    ALDisplayMetricsManager.dip2px(context, 6),
                    ALDisplayMetricsManager.dip2px(context, 6),
                    ALDisplayMetricsManager.dip2px(context, 3),
                    0);
        }
        // Deferred so bindItemViews reads the layout's real width and height; on a freshly
        // inflated view they would still be 0 here.
        layout.post(new Runnable() {
            @Override
            public void run() {
                bindItemViews(layout, holder, item, position);
            }
        });
    }

    /**
     * Runs after layout and reads the cell size, so it must not be called directly from convert.
     */
    private void bindItemViews(ConstraintLayout layout, BaseViewHolder holder, WaWaListInfo item, int position) {
        // Shown only when tradingNum is positive; the text replaces every "{x}" in the account's
        // alias template with the count.
        holder.setGone(R.id.ad6, item.tradingNum > 0);
        holder.setText(R.id.ad6, App.myAccount.data.switchData.clawGrabAlias.replace("{x}", item.tradingNum + ""));

        int w = layout.getWidth();
        int h = layout.getHeight();

        RelativeLayout.LayoutParams params;
        TextView tvGame = holder.getView(R.id.ao9);
        params = (RelativeLayout.LayoutParams) tvGame.getLayoutParams();
        // The game button takes 38% of the cell width and 10% of its height, e.g. a 300x400 px
        // cell gives 114x40 px.
        params.width = (int) (w * 0.38f);
        params.height = (int) (h * 0.1f);
        tvGame.setLayoutParams(params);

        holder.setText(R.id.ad0, context.getString(R.string.si, item.getMachineId()));

        final int status = item.getStatus();

        String deviceState = "";
        String deviceStateColor = "#4FE713";
        // Status 0 keeps the default green, 1 and 2 share one label in red, 3 is gray; any other
        // value leaves an empty label in green.
        switch (status) {
            case 0:
                deviceState = context.getString(R.string.ez);
                break;
            case 1:
            case 2:
                deviceState = context.getString(R.string.f0);
                deviceStateColor = "#FF624D";
                break;
            case 3:
                deviceState = context.getString(R.string.f1);
                deviceStateColor = "#686868";
                break;
        }
        String msg = context.getString(R.string.sn, deviceState);
        SpannableString ss = new SpannableString(msg);
        // Colors from just after the first ':' to the end; if msg has no ':' indexOf returns -1,
        // so the span starts at 0 and colors the whole text.
        ss.setSpan(new ForegroundColorSpan(Color.parseColor(deviceStateColor)), msg.indexOf(":") + 1, msg.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        holder.setText(R.id.alw, ss);

        preview = item.getCover() + "?" + lastRefreshTime;
        ImageUtil.loadImg((ImageView) holder.getView(R.id.ot), item.getCover() + "?" + lastRefreshTime);
        holder.setText(R.id.ajc, context.getString(R.string.sm, item.getAudience()));

        // Only status 0 gets the idle background and string; every other status shows the in-game
        // label.
        if (status == 0) {
            holder.setBackgroundRes(R.id.ao9, R.drawable.h8);
            holder.setText(R.id.ao9, context.getString(R.string.q0));
        } else {
            holder.setBackgroundRes(R.id.ao9, R.drawable.h_);
            holder.setText(R.id.ao9, "游戏中");
        }
        // Taps on these two child views go to the adapter's child click listener and not the row
        // click.
        holder
                .addOnClickListener(R.id.vo)
                .addOnClickListener(R.id.ao9);
    }
}
