/*
 * Lists stored in-app messages of one kind, chosen by the "id" and "type" intent extras, and
 * reacts to taps on them. initData picks a title and one of two row adapters. loadMessages then
 * queries LitePal on the disk executor for the current user's messages of that type, newest id
 * first, and hands them to the adapter on the main thread. A tap either opens a URL or, for
 * address-edit messages, fetches the order with reqOrder and opens the order, doll-detail or
 * commit screen depending on its state. Each tap is also reported as a "MessageClick" event, and
 * an order-commit event reloads the list.
 */
package com.talrera.module.notice;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.fenrorel.agentclient.R;
import com.talrera.bean.account.Account;
import com.talrera.bean.im.Message;
import com.talrera.bean.other.UserDollsEntity;
import com.talrera.compose.bean.BaseEntity;
import com.talrera.constant.MyConstants;
import com.talrera.module.app.App;
import com.talrera.module.app.MsgEvent;
import com.talrera.module.base.BaseActivity;
import com.talrera.module.common.adapter.BaseViewHolder;
import com.talrera.module.common.adapter.RecyclerAdapter;
import com.talrera.module.dolls.dollsorder.CheckDollsActivity;
import com.talrera.module.dolls.dollsorder.CommitOrderActivity;
import com.talrera.module.dolls.dollsorder.DollOrderInfoEntity;
import com.talrera.module.dolls.dollsorder.IDollsOrderMVP;
import com.talrera.module.myinfo.userdolls.WawaDetailsActivity;
import com.talrera.net.Tcallback;
import com.talrera.repository.AppExecutors;
import com.talrera.util.APPUtils;
import com.talrera.util.DateUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.litepal.LitePal;

public class InformActivity extends BaseActivity {

    @BindView(R.id.a2i)
    RecyclerView rv;
    @BindView(R.id.amo)
    TextView tvTitle;
    /**
     * Built by initData before the RecyclerView gets it; loadMessages and its callbacks use it
     * without a null check, so they rely on that order.
     */
    private RecyclerAdapter<Message> adapter;
    /**
     * Used as an index into the three titles, compared against Message type ids, and used in
     * loadMessages to decide whether untyped messages belong to the list.
     */
    private int msgType;
    /**
     * Bound into the query as the systemMessageType value and compared with Message.Order and
     * Message.Activity for the click event.
     */
    private String typeName;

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
        String[] str = new String[]{"通知消息", "活动消息", "订单消息"};
        // With no "id" extra the list defaults to notice messages.
        msgType = getIntent().getIntExtra("id", Message.Idinform);
        typeName = getIntent().getStringExtra("type");
        // The type id indexes the three-title array directly, so it must lie in 0..2.
        tvTitle.setText(str[msgType]);
        setTitle(str[msgType]);
        // Order messages get a layout with a doll name and a different button rule; every other
        // type uses the notice adapter.
        if (msgType == Message.Idorder) {
            initOrderAdapter();
        } else {
            initNoticeAdapter();
        }

        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(adapter);

        loadMessages();
    }

    @Override
    public void onEventMainThread(MsgEvent event) {
        // Re-queries after an order is committed, so rows whose state changed are rebound.
        if (event.what == MyConstants.EVENT_ORDER_COMMIt) {
            loadMessages();
        }
    }

    private void initNoticeAdapter() {
        adapter = new RecyclerAdapter<Message>(this, R.layout.l7){
            @Override
            protected void convert(BaseViewHolder holder, final Message item) {
                // at holds seconds; multiplying by 1000 gives the milliseconds DateUtils.parse
                // takes, so "60" becomes 60000.
                holder.setText(R.id.af1, DateUtils.parse(Long.parseLong(item.at) * 1000));
                holder.setText(R.id.amo, item.subject);
                if (TextUtils.isEmpty(item.body)) {
                    holder.setText(R.id.ae4, "");
                } else {
                    // String.replace is literal, so the $ and ^ in the marker are not regex
                    // symbols; each marker becomes a line break.
                    holder.setText(R.id.ae4, item.body.replace("#hh$^", "\n"));
                }

                //活动的按钮
                holder.setText(R.id.an_, item.button);

                // The image view is shown, and only then loaded, when there is a picture URL.
                final boolean showImg = !TextUtils.isEmpty(item.picture);
                holder.setVisible(R.id.su, showImg);
                if (showImg) {
                    holder.setImageUrl(R.id.su, item.picture);
                }

                final boolean showBt = !TextUtils.isEmpty(item.url);
                holder.setVisible(R.id.aoi, showBt);

                // Clears any listener left from the item this recycled holder showed before, so a
                // row without a button is not clickable.
                holder.setOnItemClickListener(null);
                // A clicked address-edit notice relabels its button and opens CheckDollsActivity
                // directly with the order id as submitId, skipping reqOrder.
                if(showBt && item.isClick && item.url.contains("editAddr")) {
                    holder.setText(R.id.an_, "查看订单详情");
                    holder.setOnItemClickListener(view -> openCheckDolls(item, view));
                } else if(showBt){
                    // Any other notice with a URL goes through the shared handler.
                    holder.setOnItemClickListener(view -> onNoticeItemClick(item,view));
                }
            }

            @Override
            protected void convertEmpty(BaseViewHolder holder) {
                holder.setVisible(R.id.l4, true);
                holder.setVisible(R.id.l5, true);
                holder.setImageResource(R.id.l4, R.drawable.vw);
                holder.setText(R.id.l5, "暂无消息");
            }
            private void onNoticeItemClick(Message message,View view){
                handleMessageClick(message);
            }
            private void openCheckDolls(Message item, View view){
                InformActivity.this.startActivity(new Intent(mContext, CheckDollsActivity.class)
                        .putExtra("submitId", item.orderid)
                );
            }
        };
    }

    private void initOrderAdapter() {
        adapter = new RecyclerAdapter<Message>(this, R.layout.l8){
            @Override
            protected void convert(BaseViewHolder holder, final Message item) {
                holder.setText(R.id.af1, DateUtils.parse(Long.parseLong(item.at) * 1000));
                holder.setText(R.id.amo, item.subject);
                holder.setText(R.id.ae4, TextUtils.isEmpty(item.body) ? "" : item.body.replace("#hh$^", "\n"));

                //订单的按钮
                holder.setText(R.id.an_, item.button);

                // Picture and doll name are shown only together; when either is missing both views
                // are hidden.
                final boolean showImg = !TextUtils.isEmpty(item.picture) && !TextUtils.isEmpty(item.dollName);
                if (showImg) {
                    holder.setImageUrl(R.id.su, item.picture);
                    holder.setText(R.id.afi, item.dollName);
                }
                holder.setVisible(R.id.su, showImg);
                holder.setVisible(R.id.afi, showImg);

                // Unlike notices, an order message already clicked shows no button and gets no
                // click listener.
                final boolean showBt = !TextUtils.isEmpty(item.url) && !item.isClick;
                holder.setVisible(R.id.aoi, showBt);

                holder.setOnItemClickListener(null);
                if(showBt) {
                    holder.setOnItemClickListener(view -> onOrderItemClick(item, view));
                }
            }

            @Override
            protected void convertEmpty(BaseViewHolder holder) {
                holder.setVisible(R.id.l4, true);
                holder.setVisible(R.id.l5, true);
                holder.setImageResource(R.id.l4, R.drawable.vw);
                holder.setText(R.id.l5, "暂无消息");
            }
            private void onOrderItemClick(Message message,View view){
                handleMessageClick(message);
            }
        };
    }

    private void handleMessageClick(Message message){
        // Address-edit links look up the order first; any other URL is passed to APPUtils.jumpUrl.
        if (message.url.contains("editAddr")) {
            reqOrder(message.orderid);
        } else {
            APPUtils.jumpUrl(this, message.url);
        }
        String eventType="";
        // The event type follows typeName, not msgType; any typeName other than the order and
        // activity constants is logged as a notice.
        if(TextUtils.equals(Message.Order, typeName)){
            eventType="订单信息";
        }else if(TextUtils.equals(Message.Activity, typeName)){
            eventType="活动消息";
        }else{
            eventType="通知消息";
        }
        Map<String,Object> eventExtras=new HashMap<>();
        eventExtras.put("event_type",eventType);
        eventExtras.put("event_content",message.subject);//"内容标题"
        eventExtras.put("target_url",message.url);//"点击目标跳转链接"
        eventExtras.put("send_type","站内信");
        APPUtils.eventPoint("MessageClick",eventExtras);
    }
    private void loadMessages() {
        AppExecutors.diskIO().execute(new Runnable() {
            @Override
            public void run() {
                String where="";
                // Notice lists also include messages with no systemMessageType, so rows stored
                // without a type still appear there.
                if(msgType == Message.Idinform){
                    //通知消息，要加上空
                    where="systemMessageType is null or systemMessageType = ?";
                } else {
                    where="systemMessageType = ?";

                }
                // The user id and typeName are bound; the null match for notices needs no argument
                // of its own.
                List<Message> messages= LitePal.where("to = ? and (" + where + ")", Account.curUid()+"@mk", typeName)
                        .order("id desc")
                        .find(Message.class);
                // The adapter notifies its list, so it is filled on the main thread.
                AppExecutors.mainThread().execute(new Runnable() {
                    @Override
                    public void run() {
                        // Clearing first makes a reload replace the rows instead of appending
                        // duplicates; a null result leaves the list empty.
                        adapter.clear();
                        if (messages != null) {
                            adapter.addData(messages);
                        }
                        refreshAdapter();
                    }
                });
            }

            private void refreshAdapter() {
                adapter.notifyDataSetChanged();
            }
        });
    }

    public void reqOrder(String orderId) {
        App.retrofit.create(IDollsOrderMVP.Model.class)
                .queryOrderInfo(orderId)
                .enqueue(new Tcallback<BaseEntity<DollOrderInfoEntity>>() {
                    @Override
                    public void onCallback(BaseEntity<DollOrderInfoEntity> entity, int code) {
                        // A non-positive code ends here without any navigation.
                        if (code <= 0) return;
                        // Only the first doll of the order is used; an order with no dolls does
                        // nothing.
                        if (APPUtils.isListEmpty(entity.data.dollList)) {
                            return;
                        }
                        UserDollsEntity.Dolls dolls = entity.data.dollList.get(0);
                        // With no submitId, status 0 opens CommitOrderActivity for the order with
                        // 1 as its last argument, and any other status opens the doll details with
                        // the doll in the intent. With a submitId, the check screen opens with the
                        // goods type passed as a string.
                        if(TextUtils.isEmpty(dolls.submitId)) {
                            if (dolls.status == 0) {
                                CommitOrderActivity.launch(InformActivity.this, orderId, 1);
                            } else {
                                InformActivity.this.startActivity(new Intent(InformActivity.this, WawaDetailsActivity.class)
                                        .putExtra("doll", dolls)
                                );
                            }
                        } else {
                            InformActivity.this.startActivity(new Intent(InformActivity.this, CheckDollsActivity.class)
                                    .putExtra("goods_type", dolls.goodsType + "")
                                    .putExtra("submitId", dolls.submitId)
                            );
                        }
                    }
                });
    }
}
