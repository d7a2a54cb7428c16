/*
 * Shows one page-by-page list of orders, filtered by the status and order type given to
 * newInstance, and wires each row's buttons to order actions. The list adapter is built in
 * onCreate, which then reads the arguments, and it is attached to the RecyclerView later in
 * onViewCreated. Pull-to-refresh and load-more both go through request(), which asks the adapter
 * for the next page and hands the server's list back to it. Row actions either call the API
 * directly or open a dialog or activity. After a receipt is confirmed or the address dialog is
 * acknowledged, onRefresh reloads the list from the first page.
 */
package com.talrera.module.order;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fenrorel.agentclient.R;
import com.talrera.bean.OrderDetailsInfo;
import com.talrera.bean.OrderListBean;
import com.talrera.bean.OrderListBean.Orderlist;
import com.talrera.bean.OrderListBean.Orderlist.OrderDolls;
import com.talrera.bean.other.TryOrderInfo;
import com.talrera.bean.other.UserDollsEntity;
import com.talrera.compose.bean.BaseEntity;
import com.talrera.module.app.App;
import com.talrera.module.base.BaseActivity;
import com.talrera.module.base.RefreshFragment;
import com.talrera.module.common.CancelOrderDialog;
import com.talrera.module.common.MessageDialog;
import com.talrera.module.common.adapter.BaseViewHolder;
import com.talrera.module.common.adapter.OnLoadMoreListener;
import com.talrera.module.common.adapter.RecyclerAdapter;
import com.talrera.module.dolls.dollsorder.CheckDollsActivity;
import com.talrera.module.dolls.dollsorder.LogisticsActivity;
import com.talrera.module.dolls.dollsorder.OrderModifyAddrDialog;
import com.talrera.module.kefu.KefuWeb;
import com.talrera.module.main.HomeActivity;
import com.talrera.module.main.WebViewFragment;
import com.talrera.net.Tcallback;
import com.talrera.util.APPUtils;
import com.talrera.util.ToastUtil;
import com.talrera.view.ShapeText;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Implements OnLoadMoreListener so that the adapter, which gets this fragment through
 * setOnLoadMoreListener, calls onLoadMoreRequested when the user scrolls to the end.
 */
public class OrderChildFragment extends RefreshFragment implements OnLoadMoreListener {

    /**
     * Created in onCreate, before any view exists, so onRefresh has to tolerate it still being
     * null.
     */
    RecyclerAdapter<OrderListBean.Orderlist> orderAdapter;

    /**
     * Server-side status filter, taken from the "status" argument and sent unchanged in every
     * request.
     */
    private int status;
    /**
     * ORDERGRAB (0) or any other value; it picks the empty-state button and is also sent as the
     * type filter.
     */
    private int orderType = 0;

    public static final int ORDERGRAB = 0, ORDEREXCHANGE = 1;

    /**
     * The values go into the arguments bundle under "status" and "type", which are the keys
     * onCreate reads back, so they survive fragment recreation.
     */
    public static OrderChildFragment newInstance(int status , int type){
        Bundle bundle = new Bundle();
        bundle.putInt("status",status);
        bundle.putInt("type",type);
        OrderChildFragment fragment = new OrderChildFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        (orderAdapter = new RecyclerAdapter<OrderListBean.Orderlist>(getContext(), R.layout.jt) {
            @Override
            protected void convertEmpty(BaseViewHolder holder) {
                holder.setVisible(R.id.l4, true);
                holder.setVisible(R.id.l5, true);
                holder.setVisible(R.id.kt, true);
                holder.setImageResource(R.id.l4, R.drawable.uc);
                holder.setText(R.id.l5, "空荡荡的，什么都没");

                holder.setText(R.id.kt, orderType == ORDERGRAB ? "去抓娃娃" : "去积分商城");
                holder.setOnClickListener(R.id.kt, v -> {
                    if (orderType == ORDERGRAB)
                        onGoToHomeClick(v);
                    else
                        onOpenShopClick(v);
                });
            }

            @Override
            protected void convert(BaseViewHolder holder, final OrderListBean.Orderlist orderlist) {
                if (orderlist == null) return;
                // 隐藏不能修改地址的 文案标题
                holder.setVisible(R.id.am3, orderlist.status == 0 && orderlist.getModifyAddress() == 0);

                holder.setVisible(R.id.acb, !TextUtils.isEmpty(orderlist.controlled));

                ShapeText shapeText = holder.getView(R.id.acb);

                // The label defaults to the l_ drawable and red 0xFFFF3939, and only the exact
                // string "#777777" switches it to gray; any other color string keeps the red
                // style.
                if (!TextUtils.isEmpty(orderlist.controlled)) {
                    Drawable drawable = mContext.getResources().getDrawable(R.drawable.l_);
                    int color = 0xFFFF3939;

                    if (TextUtils.equals(orderlist.controlledColor, "#777777")) {
                        // 灰色
                        drawable = mContext.getResources().getDrawable(R.drawable.l9);
                        color = 0xff777777;
                    }
                    shapeText.setTextColor(color);
                    shapeText.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                    holder.setText(R.id.acb, orderlist.controlled);
                }

                // Status 6 leaves only the primary button, labelled for deletion. Any other status
                // shows that button only at status 1, shows the service button from the account
                // flag, and turns the secondary button into cancel at status 0 or into logistics,
                // visible only when getShowLogistic() == 2.
                if (orderlist.status == 6) {
                    holder.setVisible(R.id.ae1, true);
                    holder.setVisible(R.id.ahg, false);
                    holder.setVisible(R.id.ahz, false);
                    holder.setVisible(R.id.am3, false);
                    holder.setText(R.id.ae1, "删除订单");
                } else {
                    holder.setText(R.id.ae1, "确认收货");
                    holder.setVisible(R.id.ahg, App.myAccount.data.hasKefu);
                    holder.setVisible(R.id.ae1, orderlist.status == 1); // 发货等收货
                    if (orderlist.status == 0) {    // 等待发货
                        holder.setVisible(R.id.ahz, true);
                        holder.setText(R.id.ahz, "取消订单");
                    } else {
                        holder.setText(R.id.ahz, "查看物流");
                        holder.setVisible(R.id.ahz, orderlist.getShowLogistic() == 2);
                    }
                }
                // A positive order type marks a points order: the price is shown as points spent,
                // while the item count and freight line are hidden.
                boolean isPoints = orderlist.getOrderType() > 0;
                holder.getView(R.id.ape).setActivated(isPoints);

                // 重发订单
                if (!TextUtils.isEmpty(orderlist.getReSubmitid())) {
                    holder.setVisible(R.id.akf, true);
                    if (orderlist.getStatus() == 4) {
                        holder.setText(R.id.akf, "重发订单号：" + orderlist.getReSubmitid());
                    } else {
                        holder.setText(R.id.akf, "重发订单|原订单号：" + orderlist.getReSubmitid());
                    }
                } else {
                    holder.setVisible(R.id.akf, false);
                }

                holder.setText(R.id.aj5, "订单号：" + orderlist.getSubmitId());
                holder.setText(R.id.ae9, isPoints ? String.format("消耗积分：%1$s积分", orderlist.getPrice()) : "");
                holder.setText(R.id.anp, !isPoints ? getString(R.string.lo, String.valueOf(orderlist.getCount())) : "");
                holder.setVisible(R.id.anr, !isPoints);
                // Listeners are rebound on every bind so that a recycled holder acts on the order
                // it now shows, not on the one it showed before.
                holder.setOnClickListener(R.id.ahz, v -> onOrderActionClick(orderlist, v));
                holder.setOnClickListener(R.id.ahg, v -> onKefuClick(orderlist, v));
                holder.setOnClickListener(R.id.am3, v -> onModifyAddressClick(orderlist, v));
                holder.setOnClickListener(R.id.ae1, v -> onOrderPrimaryClick(orderlist, holder, v));
                // Each bind creates a fresh layout manager and item adapter for this order's
                // items; nested scrolling is turned off so the outer list handles all scrolling.
                LinearLayoutManager manager = new LinearLayoutManager(getContext());
                RecyclerView view = holder.getView(R.id.a4z);
                view.setNestedScrollingEnabled(false);
                view.setLayoutManager(manager);
                // One formatter is shared by every item row of this order and yields only
                // year-month-day.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                RecyclerAdapter<Orderlist.OrderDolls> adapter = new RecyclerAdapter<Orderlist.OrderDolls>(getContext(), R.layout.jw, orderlist.getOrderDolls()) {
                    @Override
                    protected void convert(BaseViewHolder holder, OrderDolls s) {
                        holder.itemView.setOnClickListener(v -> openCheckDolls(orderlist, v));
                        if (!TextUtils.isEmpty(s.getImage())) {
                            holder.setImageQuick(R.id.r_, s.getImage());
                        } else {
                            holder.setImageResource(R.id.r_, R.drawable.ki);
                        }
                        holder.setText(R.id.afe, s.getName());
                        holder.setText(R.id.aea, "×" + s.getCount());
                        holder.setVisible(R.id.di, s.exchangeButton > 0);

                        // 商品的发货状态  1 商品已断货  2 显示预计发货时间
                        int storageStatus = s.storageStatus;
                        // The icon shows only for storage status 1 or 2, using qh for 1 and qi
                        // otherwise.
                        holder.setVisible(R.id.s9, storageStatus == 2 || storageStatus == 1);
                        holder.setImageResource(R.id.s9, s.storageStatus == 1 ? R.drawable.qh : R.drawable.qi);

                        String text = "";
                        // sendTime is in seconds. The L suffix makes the product a long, so
                        // 3,000,000 × 1000 gives 3,000,000,000 ms instead of wrapping as an int
                        // would.
                        if (storageStatus == 2 && s.sendTime > 0) {
                            holder.setVisible(R.id.af8, true);
                            text = "预计发货时间：" + sdf.format(s.sendTime * 1000L);
                        } else if (storageStatus == 1) {
                            holder.setVisible(R.id.af8, true);
                            text = "商品已断货，请选择更换方案";
                        } else {
                            holder.setVisible(R.id.af8, false);
                        }
                        // Writing the empty string when the line is hidden keeps a recycled row
                        // from holding stale text.
                        holder.setText(R.id.af8, text);
                    }

                    // Builds one Dolls entry per item in the order. Each entry gets the
                    // order-level fields (submit id, price, status, carrier data) plus that item's
                    // name and image, with finished fixed at -1. groupCountLocal is the count
                    // minus one, so an item bought ×3 stores 2.
                    private void openCheckDolls(Orderlist orderlist, View v) {
                        UserDollsEntity doll = new UserDollsEntity();
                        ArrayList<UserDollsEntity.Dolls> arr = new ArrayList<>();
                        for (int j = 0; j < orderlist.getOrderDolls().size(); j++) {//拼接订单详情里面的商品详情
                            UserDollsEntity.Dolls d = new UserDollsEntity.Dolls();
                            d.submitId = orderlist.getSubmitId();
                            d.sendMoney = Float.parseFloat(orderlist.getPrice());
                            d.finished = -1;
                            d.status = orderlist.getStatus();
                            d.sendId = orderlist.getSendId();
                            d.sendCode = orderlist.getSendCode();
                            d.sendName = orderlist.getSendName();

                            d.dollName = orderlist.getOrderDolls().get(j).getName();
                            d.dollImage = orderlist.getOrderDolls().get(j).getImage();
                            d.groupCountLocal = orderlist.getOrderDolls().get(j).getCount() - 1;
                            arr.add(d);
                        }
                        doll.list = arr;
                        // The whole list is handed to CheckDollsActivity under the "dolls" extra,
                        // whichever item row was tapped.
                        Intent intent = new Intent(getContext(), CheckDollsActivity.class);
                        intent.putExtra("dolls", doll);
                        getContext().startActivity(intent);
                    }
                };
                view.setAdapter(adapter);
                // Status text comes from OrderDetailsInfo, keyed by the numeric status.
                holder.setText(R.id.alw, OrderDetailsInfo.getStatusString(orderlist.getStatus()));
                // For goods orders the freight line depends on payType: 3 formats the price
                // through lk inside lp, 2 shows coupon deduction, 0 shows free shipping, and any
                // other value shows the price followed by the gold-coin suffix.
                if (isPoints) {
                    holder.setVisible(R.id.anr, false);
                } else {
                    holder.setVisible(R.id.anr, true);
                    if (orderlist.getPayType() == 3) {
                        holder.setText(R.id.anr, getContext().getResources().getString(R.string.lp, getString(R.string.lk, orderlist.getPrice())));
                    } else if (orderlist.getPayType() == 2) {
                        holder.setText(R.id.anr, getContext().getResources().getString(R.string.lp, "包邮券抵扣"));
                    } else {
                        if (orderlist.getPayType() == 0) {
                            holder.setText(R.id.anr, getContext().getResources().getString(R.string.lp, "免运费"));
                        } else {
                            holder.setText(R.id.anr, getContext().getResources().getString(R.string.lp, orderlist.getPrice() + "金币"));
                        }
                    }
                }
            }

            private void onModifyAddressClick(Orderlist orderlist, View v) {
                showModifyAddressDialog(orderlist.getSubmitId());
            }

            private void onGoToHomeClick(View view) {
                startActivity(new Intent(mContext, HomeActivity.class).putExtra("pos", 0));
            }

            private void onOpenShopClick(View view) {
                WebViewFragment.OpenShop(mContext);
            }

            // The submit id travels in a bundle to the customer-service screen; mContext is cast
            // to BaseActivity, so the adapter must have been built with such a context.
            private void onKefuClick(Orderlist orderlist, View v) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("submitId", orderlist.getSubmitId());
                KefuWeb.newInstance((BaseActivity) mContext).launchKefu(bundle);
            }

            // At status 0 the server is asked first, and the cancel dialog opens only on a
            // positive code, carrying the returned state and the related order id. Every other
            // status opens the logistics screen with just the carrier id, name and code.
            private void onOrderActionClick(Orderlist orderlist, View v) {
                if (orderlist.status == 0) { // 未发货
                    getApi().reqTyrOrderCancel(orderlist.relatedOrderId, orderlist.getSubmitId())
                            .enqueue(new Tcallback<BaseEntity<TryOrderInfo>>() {
                                @Override
                                public void onCallback(BaseEntity<TryOrderInfo> response, int code) {
                                    if (code > 0) {
                                        CancelOrderDialog.newInstance(orderlist.getSubmitId(), response.data.state,
                                                orderlist.relatedOrderId)
                                                .showAllowingLoss(getChildFragmentManager(), null);
                                    }
                                }
                            });
                } else { // 已发货
                    UserDollsEntity.Dolls dolls = new UserDollsEntity.Dolls();
                    dolls.sendId = orderlist.getSendId();
                    dolls.sendName = orderlist.getSendName();
                    dolls.sendCode = orderlist.getSendCode();
                    Intent intent = new Intent(getContext(), LogisticsActivity.class);
                    intent.putExtra("doll", dolls);
                    startActivity(intent);
                }
            }

            private void onOrderPrimaryClick(Orderlist orderlist, BaseViewHolder holder, View v) {
                // Status 6 asks for confirmation before deleting; every other status goes to the
                // confirm-receipt dialog.
                if (orderlist.status == 6) {
                    MessageDialog.newCleanIns()
                            .setTitle("是否删除订单？")
                            .setMsg("删除之后将无法查看该订单")
                            .setButton("取消删除", "确定删除")
                            .setOnClickListener(view -> deleteOrder(orderlist, holder, view))
                            .showAllowingLoss(getChildFragmentManager(), null);
                } else {
                    showConfirmReceiptDialog(orderlist.getSubmitId());
                }
            }

            // On success the row is removed locally at the holder's current layout position
            // instead of reloading the whole list.
            private void deleteOrder(Orderlist orderlist, BaseViewHolder holder, View v) {
                getApi().orderDelete(orderlist.getSubmitId())
                        .enqueue(new Tcallback<BaseEntity<JSONObject>>() {
                            @Override
                            public void onCallback(BaseEntity<JSONObject> response, int code) {
                                if (code > 0) {
                                    ToastUtil.show("删除订单成功");
                                    orderAdapter.remove(holder.getLayoutPosition());
                                }
                            }
                        }.acceptNullData(true));
            }
        }).setOnLoadMoreListener(this);

        // The arguments are dereferenced without a check, so the fragment has to be created
        // through newInstance.
        Bundle bundle1 = getArguments();

        status = bundle1.getInt("status");
        orderType = bundle1.getInt("type");
    }

    @Override
    public void onLoadMoreRequested() {
        // Passing false makes the adapter append the next page, while onRefresh passes true before
        // the same request.
        orderAdapter.setRefresh(false);
        request();
    }

    @Override
    public void onRefresh() {
        // onRefresh can be reached before onCreate has built the adapter, and it does nothing in
        // that case.
        if (orderAdapter != null) {
            orderAdapter.setRefresh(true);
            request();
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        RecyclerView recyclerView = view.findViewById(R.id.a2i);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // The footer is inflated with the list as its parent but not attached to it, so the list's
        // layout params apply, and the adapter places it after the rows.
        View footView = getLayoutInflater().inflate(R.layout.pa, recyclerView, false);
        TextView tv = footView.findViewById(R.id.ae4);
        tv.setText("仅展示最近半年的订单");
        orderAdapter.setFootView(footView);
        recyclerView.setAdapter(orderAdapter);

        // Pull distance needed to trigger a refresh, 160 dp converted to pixels for the current
        // screen density.
        setTriggerDistance(APPUtils.getDpx(getContext(), 160));
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.oj, container, false);
    }

    /**
     * Reloads from the first page using the status and orderType already held; it takes no new
     * values itself.
     */
    public void refreshOnTypeChanged() {
        onRefresh();
    }


    @Override
    protected void request() {
        // Paging is driven by the adapter's getNextPage and getPageSize. endRefresh runs before
        // the code check, so the refresh indicator stops even on failure. Codes of -1 or lower go
        // to onLoadError; any other code, including 0, passes the returned list to onLoadSuccess.
        getApi().requestAllNewOrder(null, status, orderType, orderAdapter.getNextPage(), orderAdapter.getPageSize())
                .enqueue(new Tcallback<BaseEntity<OrderListBean>>() {
                    @Override
                    public void onCallback(BaseEntity<OrderListBean> response, int code) {
                        endRefresh();
                        if (code <= -1) {
                            orderAdapter.onLoadError();
                            return;
                        }
                        orderAdapter.onLoadSuccess(response.data.getOrderlist());
                    }
                });
    }


    /**
     * Unlike the delete prompt, this dialog uses show rather than showAllowingLoss.
     */
    private void showConfirmReceiptDialog(String submit) {
        MessageDialog.newCleanIns()
                .setTitle("确认收货")
                .setMsg("确认收货后，订单交易完成。")
                .setButton("取消", "确认收货")
                .setOnClickListener(v -> confirmReceipt(submit, v))
                .show(getChildFragmentManager(), null);
    }

    /**
     * On success the whole list is refreshed, so the order's new status and buttons are rebuilt
     * from server data.
     */
    private void confirmReceipt(String submit, View v) {
        getApi()
                .confirmOrder(submit)
                .enqueue(new Tcallback<BaseEntity<String>>() {
                    @Override
                    public void onCallback(BaseEntity<String> response, int code) {
                        if (code > 0) {
                            ToastUtil.show("确认收货成功");
                            onRefresh();
                        }
                    }
                }.acceptNullData(true));
    }


    /**
     * When the dialog's acknowledge button is clicked, the list is reloaded so that it reflects
     * the address state.
     */
    private void showModifyAddressDialog(String submitId) {
        OrderModifyAddrDialog.newInstance(submitId)
                .setOnKownClickListener(new OrderModifyAddrDialog.OnKnowClickListener() {
                    @Override
                    public void onClick() {
                        onRefresh();
                    }
                })
                .show(getChildFragmentManager(), null);
    }

    /**
     * fragment and position must be set before the callback fires, since both are dereferenced on
     * success. It then sets the modify-address flag to 1 on the row at that position and redraws
     * only that row, which hides its address entry.
     */
    static class ConfirmAddressCallback extends Tcallback<BaseEntity<String>> {
        OrderChildFragment fragment;
        int position;

        @Override
        public void onCallback(BaseEntity<String> objectBaseEntity, int code) {
            if (code > 0) {
                ToastUtil.show("确认地址成功");
                fragment.orderAdapter.getData().get(position).setModifyAddress(1);
                fragment.orderAdapter.notifyItemChanged(position);
            }
        }
    }
}
