/*
 * Lists the three entries of NAMES in a RecyclerView. Each row's index in NAMES picks the matching
 * entry of TYPES, so both arrays must keep the same length and order. A tap starts InformActivity
 * with that index as "id" and the type string as "type".
 */
package com.talrera.module.notice;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrorel.agentclient.R;
import com.talrera.bean.im.Message;
import com.talrera.module.base.BaseActivity;
import com.talrera.module.common.adapter.BaseViewHolder;
import com.talrera.module.common.adapter.RecyclerAdapter;

import java.util.Arrays;

/**
 * Message center: the three kinds of stored messages (notices, activities, orders); a row opens
 * InformActivity with that kind.
 */
public class MsgCenterActivity extends BaseActivity {
    private static final String[] NAMES = {"通知消息", "活动消息", "订单消息"};
    /**
     * Index-aligned with NAMES.
     */
    private static final String[] TYPES = {Message.Inform, Message.Activity, Message.Order};

    @Override
    protected int getStatusColor() {
        return 0;
    }

    @Override
    protected int getContentView() {
        return R.layout.bm;
    }

    @Override
    protected void initData() {
        ((TextView) findViewById(R.id.amo)).setText("消息中心");
        // Sets the activity's own title; the visible header text is set on R.id.amo just above.
        setTitle("消息中心");
        RecyclerView rv = findViewById(R.id.a2i);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(new RecyclerAdapter<String>(this, R.layout.l7, Arrays.asList(NAMES)) {
            @Override
            protected void convert(BaseViewHolder holder, String name) {
                // The index comes from looking the name up, so equal names would all map to the
                // first one's kind; for example "活动消息" gives 1, which selects Message.Activity.
                int kind = Arrays.asList(NAMES).indexOf(name);
                holder.setText(R.id.amo, name);
                // kind is fixed per row when convert runs, so each listener opens its own row's
                // kind.
                holder.setOnItemClickListener(v -> startActivity(new Intent(MsgCenterActivity.this, InformActivity.class)
                        .putExtra("id", kind).putExtra("type", TYPES[kind])));
            }
        });
    }
}
