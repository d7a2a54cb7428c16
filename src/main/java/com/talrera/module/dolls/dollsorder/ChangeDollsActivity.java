/*
 * Lets the user pick a replacement item for each order id of a single item passed in the launching
 * intent, and then submits those choices. start() packs the item and a submit id into the intent,
 * and initData() reads them back and seeds one empty request per order id. Tapping a row records
 * its index and opens ChangeDollsDialog. The chosen plan comes back as an ExchangePlan.Bean event,
 * which replaces the row at that index in both dollsList and sendChangeList. The send button
 * confirms through dialogs, posts the requests that have an order id as JSON, then posts refresh
 * events and closes.
 */
package com.talrera.module.dolls.dollsorder;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Space;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fenrorel.agentclient.R;
import com.talrera.bean.DollsExchangeInfo;
import com.talrera.bean.OrderDetailsInfo;
import com.talrera.bean.chekdolls.OrderInfo;
import com.talrera.bean.other.ExchangePlan;
import com.talrera.bean.other.SendChangeGoodsInfo;
import com.talrera.compose.bean.BaseEntity;
import com.talrera.constant.MyConstants;
import com.talrera.module.app.MsgEvent;
import com.talrera.module.base.BaseActivity;
import com.talrera.module.common.MessageDialog;
import com.talrera.module.common.adapter.RecyclerAdapter;
import com.talrera.module.dolls.ChangeDollsDialog;
import com.talrera.module.dolls.MyDollActivity;
import com.talrera.net.Tcallback;
import com.talrera.util.APPUtils;
import com.talrera.util.ToastUtil;
import com.talrera.view.MaxHeightRecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Iterator;

@Deprecated
public class ChangeDollsActivity extends BaseActivity implements BaseQuickAdapter.OnItemChildClickListener {

    @BindView(R.id.a4m)
    MaxHeightRecyclerView recyclerview;
    @BindView(R.id.a75)
    SmartRefreshLayout smartRefresh;
    @BindView(R.id.a7x)
    Space spaceBottom;
    @BindView(R.id.ald)
    TextView tvSend;
    /**
     * Set only by the first plan event; until then the send button shows a dialog and submits
     * nothing.
     */
    private boolean hasChange = false;
    /**
     * Index of the row tapped last; onEventMainThread writes the incoming plan into this index, so
     * each plan event applies to whichever row was opened most recently.
     */
    private int position;
    private String submitId;
    private ArrayList<OrderInfo.Data.Order.OrderDolls> dollsList;
    private RecyclerAdapter changeDollsAdapter;
    /**
     * Kept aligned by index with the rows: entry i is the request for row i, and entries still
     * without an order_id are dropped at submit.
     */
    private ArrayList<SendChangeGoodsInfo> sendChangeList = new ArrayList<>();

    private void getAllDollsOrder() {
        // The keys "dolls" and "submitId" must match the extras written by start().
        OrderDetailsInfo.OrderDolls dolls = (OrderDetailsInfo.OrderDolls) getIntent().getSerializableExtra("dolls");
        submitId = getIntent().getStringExtra("submitId");
        // Without the item extra, dollsList is never created and stays null.
        if (dolls != null) {
            dollsList = new ArrayList<>();
            String[] ids = dolls.orderIds;

            // Adds one empty placeholder request per order id, so three ids give three entries; a
            // null or empty array leaves the list empty.
            if (ids != null && ids.length > 0) {
                for (String order_id : ids) {

                    ExchangePlan.Bean bean = new ExchangePlan.Bean();
                    bean.excDollId = dolls.dollId + "";
                    bean.storageStatus = dolls.storageStatus;
                    bean.exchangeButton = dolls.exchangeButton;
                    bean.excDollName = dolls.name;

                    SendChangeGoodsInfo dollDataRequest = new SendChangeGoodsInfo();
                    sendChangeList.add(dollDataRequest);
                }
            }
        }
    }


    private void sendData() {
        // Returns without sending when APPUtils.isFastClick() reports true.
        if (APPUtils.isFastClick()) {
            return;
        }
        // Filters a shallow copy so the placeholders in sendChangeList keep their slots for later
        // plan events; with three slots and only one plan chosen, one request is sent and all
        // three remain.
        ArrayList<SendChangeGoodsInfo> clone = (ArrayList<SendChangeGoodsInfo>) sendChangeList.clone();

        Iterator<SendChangeGoodsInfo> iterator = clone.iterator();
        while (iterator.hasNext()) {
            SendChangeGoodsInfo next = iterator.next();
            if (TextUtils.isEmpty(next.order_id)) {
                iterator.remove();
            }
        }
        String postStr = JSON.toJSONString(clone);
        getApi().exchangeGoods(submitId, postStr).enqueue(new Tcallback<BaseEntity<DollsExchangeInfo>>() {
            @Override
            public void onCallback(BaseEntity<DollsExchangeInfo> info, int id) {
                // Only a positive id together with non-null data is handled; in any other case
                // nothing happens and the screen stays open.
                if (id > 0 && info.data != null) {
                    int count = info.data.count;
                    ToastUtil.showToast(ChangeDollsActivity.this, info.msg);
                    EventBus.getDefault().post(MsgEvent.obtain(MyConstants.EVENT_ORDER_FLUSH));
                    // The order-list refresh is always posted first; a positive count then posts
                    // the detail refresh as a bare constant, and a count of zero opens
                    // MyDollActivity instead.
                    if (count > 0) {
                        EventBus.getDefault().post(MyConstants.EVENT_FLUSH_ORDER_DETAIL);
                    } else {
                        Intent intent = new Intent(ChangeDollsActivity.this, MyDollActivity.class);
                        startActivity(intent);
                    }
                    finish();
                }
            }
        });

    }

    public static void start(Context context, OrderDetailsInfo.OrderDolls dolls, String submitId) {
        Intent intent = new Intent(context, ChangeDollsActivity.class);
        intent.putExtra("dolls", dolls);
        intent.putExtra("submitId", submitId);
        context.startActivity(intent);
    }


    @Override
    protected int getContentView() {
        return R.layout.a6;
    }


    @Override
    protected void initData() {
        getAllDollsOrder();
        smartRefresh.setEnableRefresh(false);
        smartRefresh.setEnableOverScrollBounce(true);
        smartRefresh.setEnableOverScrollDrag(true);
    }

    @Override
    public void onBackPressed() {
        // Only the dialog's cancel listener calls super.onBackPressed, so closing the dialog any
        // other way keeps this screen open.
        MessageDialog.newCleanIns().setTitle("确认取消换货申请？").setButton("取消换货", "继续换货").setOnCancelListener(v -> {
            super.onBackPressed();
        }).showAllowingLoss(getSupportFragmentManager(), null);
    }

    @OnClick(R.id.ald)
    public void onViewClicked() {
        if (!hasChange) {
            MessageDialog.newCleanIns().setTitle("您还未选择换货方案，无法提交换货？").singleButton().setButton("", "继续换货").showAllowingLoss(getSupportFragmentManager(), null);
            return;
        }

        // A row with planId -1 brings up a confirm dialog whose cancel listener submits anyway; if
        // every row has a plan, the data is sent directly.
        boolean b = false;
        for (OrderInfo.Data.Order.OrderDolls item : dollsList) {
            if (item.planId == -1) {
                //还有缺货的
                b = true;
                break;
            }
        }
        if (b) {
            MessageDialog.newCleanIns().setTitle("部分缺货商品还未换货，是否继续？").setButton("直接提交", "继续换货").setOnCancelListener(v -> {
                sendData();
            }).showAllowingLoss(getSupportFragmentManager(), null);

        } else {
            sendData();
        }

    }


    //修改每一个换货数据
    public void onEventMainThread(ExchangePlan.Bean change) {
        hasChange = true;
        //刷新列表
        OrderInfo.Data.Order.OrderDolls orderDolls = dollsList.get(position);
        // Builds a new row instead of editing the old one; only original_doll_id and orderId carry
        // over, and every other field comes from the plan.
        OrderInfo.Data.Order.OrderDolls data = new OrderInfo.Data.Order.OrderDolls();
        data.original_doll_id = orderDolls.original_doll_id;
        // If getExcDollId throws, the trace is printed and doll_id keeps the new object's default.
        try {
            data.doll_id = change.getExcDollId();
        } catch (Exception e) {
            e.printStackTrace();
        }
        data.dollname = change.getExcDollName();
        data.image1 = change.getExcDollIcon();
        data.extraComStr = change.getExtraComStr();
        data.orderId = orderDolls.orderId;
        data.planId = change.getPlanId();
        data.imgShowIndex = change.getImgShowIndex();
        data.isSelectedScheme = change.isSelectedScheme;
        dollsList.set(position, data);
        changeDollsAdapter.notifyItemChanged(position);


        // Replaces the request at the same index; List.set needs sendChangeList to already hold at
        // least position + 1 entries, otherwise it throws IndexOutOfBoundsException.
        SendChangeGoodsInfo sendChangeGoodsInfo = new SendChangeGoodsInfo();
        sendChangeGoodsInfo.doll_id = data.doll_id;
        sendChangeGoodsInfo.order_id = orderDolls.orderId;
        sendChangeGoodsInfo.plan_id = change.getPlanId();
        sendChangeGoodsInfo.setting_id = change.settingId;
        sendChangeList.set(position, sendChangeGoodsInfo);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        this.position = position;
        // Passes the tapped row's original item id as a string, its order id, its current plan id
        // and the constant 1.
        ChangeDollsDialog.newInstance(dollsList.get(position).original_doll_id + "", dollsList.get(position).orderId, dollsList.get(position).planId, 1).showAllowingLoss(getSupportFragmentManager(), "change");
    }
}
