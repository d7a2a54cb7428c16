/*
 * Shows the tracking history of one shipped doll. The doll passed in supplies the courier name and
 * tracking number for the header and the copy button, plus the ids for the queryLogistics request.
 * Its trace steps fill a list, and an empty notice shows when there are none.
 */
package com.talrera.module.dolls.dollsorder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrorel.agentclient.R;
import com.talrera.bean.dolls.Logistic;
import com.talrera.bean.other.UserDollsEntity;
import com.talrera.compose.bean.BaseEntity;
import com.talrera.module.app.AppConfig;
import com.talrera.module.base.BaseActivity;
import com.talrera.module.common.adapter.BaseViewHolder;
import com.talrera.module.common.adapter.RecyclerAdapter;
import com.talrera.net.Tcallback;
import com.talrera.util.FormatUtils;
import com.talrera.util.ToastUtil;
import com.talrera.view.TitleBar;

/**
 * The tracking of a shipped parcel: the courier and tracking number of the "doll" extra and the
 * steps the server reports for them.
 */
public class LogisticsActivity extends BaseActivity {

    @Override
    protected int getContentView() {
        return R.layout.ac_logistics;
    }

    @Override
    protected void initData() {
        ((TitleBar) findViewById(R.id.title_bar)).setTitle("物流详情");
        // The extra is required; every later step reads from it.
        UserDollsEntity.Dolls doll = (UserDollsEntity.Dolls) getIntent().getSerializableExtra("doll");
        ((TextView) findViewById(R.id.tv_express)).setText(String.format("%s：%s", doll.sendName, doll.sendId));
        findViewById(R.id.tv_copy).setOnClickListener(v -> {
            // Copies only the tracking number, not the courier name.
            FormatUtils.copyText(this, doll.sendId);
            ToastUtil.showToast(this, "快递单号已复制到剪切板");
        });
        View vEmpty = findViewById(R.id.tv_empty);
        RecyclerView rvList = findViewById(R.id.rv_list);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        RecyclerAdapter<Logistic.Trace> adapter = new RecyclerAdapter<Logistic.Trace>(this, R.layout.item_logistics) {
            @Override
            protected void convert(BaseViewHolder holder, Logistic.Trace trace) {
                holder.setText(R.id.tv_time, trace.time);
                holder.setText(R.id.tv_context, trace.context);
            }
        };
        rvList.setAdapter(adapter);
        // The goods type is sent as a string; the app name comes from AppConfig.
        getApi().queryLogistics(AppConfig.appname, doll.submitId, String.valueOf(doll.goodsType), doll.sendId)
                .enqueue(new Tcallback<BaseEntity<Logistic>>(this) {
                    @Override
                    public void onCallback(BaseEntity<Logistic> entity, int code) {
                        // A failed request leaves the list as it was, which is empty on first
                        // load.
                        if (code > 0) adapter.setNewData(entity.data.list);
                        // Runs after success and failure alike, so a failed query also shows the
                        // empty notice.
                        vEmpty.setVisibility(adapter.getData().isEmpty() ? View.VISIBLE : View.GONE);
                    }
                });
    }
}
