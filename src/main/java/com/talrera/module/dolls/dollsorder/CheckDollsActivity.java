/*
 * Shows the details of one order, identified by a submit id, and lets the user act on it. initData
 * works out the submit id from the intent and then starts three independent requests: an
 * announcement, an ad banner and the order itself. When the order arrives it is stored in the
 * shared `order` field. packageOrderDolls then splits multi-count exchangeable dolls into single
 * rows, updateView fills the header, status, logistics and receiver views, and setupDollList binds
 * the doll rows. Click handlers and the two EventBus handlers read `order` and `submitId`. After
 * address changes, exchanges or flush events they call requestData again, so every refresh goes
 * through that one path.
 */
package com.talrera.module.dolls.dollsorder;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.percentlayout.widget.PercentFrameLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenrorel.agentclient.R;
import com.talrera.bean.OrderDetailsInfo;
import com.talrera.bean.address.OrderEntity;
import com.talrera.bean.main.AdLiteral;
import com.talrera.bean.main.AdServiceInfo;
import com.talrera.bean.other.Announcement;
import com.talrera.bean.other.TryOrderInfo;
import com.talrera.bean.other.UserDollsEntity;
import com.talrera.compose.bean.BaseEntity;
import com.talrera.constant.MyConstants;
import com.talrera.module.app.App;
import com.talrera.module.app.AppConfig;
import com.talrera.module.app.MsgEvent;
import com.talrera.module.base.BaseActivity;
import com.talrera.module.common.CancelOrderDialog;
import com.talrera.module.common.MessageDialog;
import com.talrera.module.common.adapter.BaseViewHolder;
import com.talrera.module.common.adapter.RecyclerAdapter;
import com.talrera.module.dolls.ChangeDollsNewDialog;
import com.talrera.module.dolls.OrderAfterSaleDialog;
import com.talrera.module.kefu.KefuWeb;
import com.talrera.module.main.WebViewActivity;
import com.talrera.net.DollService;
import com.talrera.net.Tcallback;
import com.talrera.util.APPUtils;
import com.talrera.util.FormatUtils;
import com.talrera.util.ToastUtil;
import com.talrera.util.TransitionTime;
import com.talrera.util.image.ImageUtil;
import com.talrera.view.ShapeText;

import de.greenrobot.event.EventBus;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**
 * Implements the MVP view interface, but the screen's data comes from its own API calls.
 * requestData is the single refresh entry that dialogs and events loop back into.
 */
public class CheckDollsActivity extends BaseActivity<IDollsOrderMVP.Model, DollsOrderPresenter> implements IDollsOrderMVP.View {

    /**
     * Intent extra key read in initData into `type`. With NOTICE_ACTIVITY, the back button returns
     * a result before closing.
     */
    public static final String TYPE = "type";
    public static final int NOTICE_ACTIVITY = 1;
    public static final int USERDOLLS_ACTIVITY = 2;
    /**
     * Result extra key; the back button puts it as false when the screen was opened with
     * NOTICE_ACTIVITY.
     */
    public static final String IS_FINISH = "isFinish";
    /**
     * Set once in initData and sent with the order info, address confirm, delete, cancel and
     * support calls.
     */
    String submitId;
    private int type;

    @BindView(R.id.pw)
    View bnBack;
    //订单号
    @BindView(R.id.aj5)
    TextView tvOrderNo;
    //运单号
    @BindView(R.id.l6)
    TextView ems_no;
    /**
     * Bound to the same id that onViewClicked handles as "copy tracking or redeem code".
     */
    @BindView(R.id.j0)
    TextView copy_ems_no;
    /**
     * Shown and hidden together with resubmit_layout, so it is only visible when the order has a
     * linked resubmit id.
     */
    @BindView(R.id.j2)
    TextView copy_resubmit_no;
    @BindView(R.id.bn)
    TextView address_content;
    @BindView(R.id.bp)
    TextView address_time;
    @BindView(R.id.a9s)
    TextView state_content;
    //下单时间
    @BindView(R.id.adh)
    TextView tvCatchTime;
    //订单状态
    @BindView(R.id.aer)
    TextView tvCurState;
    //发货时间
    @BindView(R.id.alf)
    TextView tv_send_time;
    //花费
    @BindView(R.id.ag1)
    TextView tvExpressDesc;
    @BindView(R.id.ag2)
    TextView tvFee;
    //查看物流、修改地址、确认地址、联系客服
    @BindView(R.id.ng)
    View goto_logistics;
    @BindView(R.id.ai7)
    TextView tvModifyAddr;
    @BindView(R.id.am3)
    TextView tvSureAddr;
    @BindView(R.id.ahg)
    TextView tvKefu;
    @BindView(R.id.wh)
    View llPickCode;
    @BindView(R.id.ajj)
    TextView tvPickCode;
    @BindView(R.id.ajk)
    TextView tvPickPre;
    @BindView(R.id.aeq)
    TextView tv_credits;

    @BindView(R.id.a5t)
    ConstraintLayout sa_layout;
    //物流站
    @BindView(R.id.bo)
    View address_layout;
    @BindView(R.id.a6o)
    View send_layout;
    @BindView(R.id.abo)
    View tracking_number;
    @BindView(R.id.j9)
    View credits_layout;
    @BindView(R.id.a2x)
    View resubmit_layout;
    @BindView(R.id.a2w)
    TextView resubmit;
    @BindView(R.id.a2y)
    TextView resubmit_tag;

    /**
     * Only read in initData, where the submitId of its first list entry becomes the fallback id.
     */
    private UserDollsEntity mDollEntity;

    /**
     * Formats the order time and send time, which arrive in seconds and are multiplied by 1000
     * before formatting.
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");

    /**
     * Created lazily on the first successful load and reused afterwards; later loads clear it and
     * refill it.
     */
    private RecyclerAdapter<OrderDetailsInfo.OrderDolls> mDollAdp;

    //竖杠
    @BindView(R.id.vc)
    View line;

    /**
     * Null until the first successful response and replaced on every refresh; click handlers and
     * list rows read the current value.
     */
    public OrderDetailsInfo order;
    @BindView(R.id.acl)
    TextView tvAnnounce;
    @BindView(R.id.aop)
    PercentFrameLayout vAnnounce;

    //收货人真实姓名
    @BindView(R.id.ak3)
    TextView tvRealName;
    //收货人电话
    @BindView(R.id.aji)
    TextView tvPhoneNumber;
    //详细收货地址
    @BindView(R.id.ak6)
    TextView tvReceiveAddr;

    //问题说明
    @BindView(R.id.ajt)
    TextView tvProblemDesc;
    //修改地址和确定地址box
    @BindView(R.id.a94)
    ShapeText stOrder;
    @BindView(R.id.a9r)
    ImageView state_coin;

    //删除订单
    @BindView(R.id.adc)
    TextView tvCancelOrder;
    //发货
    @BindView(R.id.ald)
    TextView tvSend;

    @BindView(R.id.a4z)
    RecyclerView rvDoll;

    /**
     * A doll that is stored (status 1 or 2), can be exchanged and has count > 1 becomes count rows
     * of one each. Example: count 3, orderIds [a,b,c] keeps its own row at count 1 and gains
     * clones with [b] and [c]. The source row keeps its full id array, so its exchange button uses
     * a. This needs orderIds to hold at least count entries; any exception propagates to
     * requestData, which logs it.
     */
    private void packageOrderDolls() throws Exception {
        List<OrderDetailsInfo.OrderDolls> temp = new ArrayList<>();

        // Clones go into a separate list and are added after the loop, because adding to
        // orderDolls while iterating it would throw ConcurrentModificationException.
        for (OrderDetailsInfo.OrderDolls dolls : order.orderDolls) {
            int storageStatus = dolls.storageStatus;
            if ((storageStatus == 1 || storageStatus == 2) && dolls.exchangeButton > 0) {
                int count = dolls.count;
                if (count > 1) {
                    // Count is lowered before cloning, so every clone also carries count 1 and
                    // each row shows "x1".
                    dolls.count = 1;
                    for (int i = 1; i < count; i++) {
                        OrderDetailsInfo.OrderDolls tempDolls = dolls.clone();
                        // Clone i gets only the id at index i; index 0 stays with the source row.
                        tempDolls.orderIds = new String[]{dolls.orderIds[i]};
                        temp.add(tempDolls);
                    }
                }
            }
        }

        // 拆分出的单件娃娃并入列表
        if (!temp.isEmpty()) {
            // Clones are appended at the end, and the sort below moves them back next to their
            // source.
            order.orderDolls.addAll(temp);
            // Sorts by dollId, highest first. Collections.sort is stable, so the source row stays
            // ahead of its appended clones. Example: ids 7, 3 plus two clones of 7 become 7, 7, 7,
            // 3.
            Collections.sort(order.orderDolls,
                    new Comparator<OrderDetailsInfo.OrderDolls>() {
                        @Override
                        public int compare(OrderDetailsInfo.OrderDolls o1, OrderDetailsInfo.OrderDolls o2) {
                            // Positive when o2 has the larger id, which puts higher ids first.
                            return o2.dollId - o1.dollId;
                        }
                    });
        }
    }

    /**
     * Fetches the bulletin list and shows only the entry matching the order-info page key. Any id
     * of 0 or more counts as a response here. A failed call hides the bar; a response with no
     * matching entry leaves the bar as it was.
     */
    private void reqAnnouncement() {
        DollService dollService = App.retrofit.create(DollService.class);
        dollService.reqAnnounce().enqueue(new Tcallback<BaseEntity<Announcement>>() {
            @Override
            public void onCallback(BaseEntity<Announcement> announcementBaseEntity, int id) {
                if (id > -1) {
                    List<Announcement.Bean> bulletinList = announcementBaseEntity.data.getBulletinList();
                    Announcement.Bean announce = Announcement.getAnnounce("app://orderInfoPage", bulletinList);
                    if (announce == null) return;
                    vAnnounce.setVisibility(View.VISIBLE);
                    // Shows the title and message joined by a full-width colon.
                    tvAnnounce.setText(announce.getTitle() + "：" + announce.getMessage());
                } else {
                    vAnnounce.setVisibility(View.GONE);
                }
            }
        });

    }

    /**
     * Shows the loading progress, fetches the order by submitId and, on success (id > 0), renders
     * everything. On failure only the progress is dismissed, and the content container keeps its
     * previous visibility.
     */
    private void requestData() {
        showLoadingProgress();
        getApi().reqOrderInfo(submitId).enqueue(new Tcallback<BaseEntity<OrderDetailsInfo>>() {
            @Override
            public void onCallback(BaseEntity<OrderDetailsInfo> response, int id) {
                dismissLoadingProgress();
                if (id > 0) {
                    order = response.data;
                    try {
                        // The split must run before updateView and setupDollList so the rows
                        // reflect it. A failure is logged, and rendering goes on with the list in
                        // whatever state it reached.
                        packageOrderDolls();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    updateView();
                    setupDollList();
                    // The content container is only made visible here, after the first successful
                    // render.
                    findViewById(R.id.content).setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * On the first call, builds the adapter, attaches it with a linear layout manager and loads
     * the rows. Later calls clear the existing adapter and load the new order's rows.
     */
    private void setupDollList() {
        if (mDollAdp == null) {
            mDollAdp = new RecyclerAdapter<OrderDetailsInfo.OrderDolls>(this, R.layout.kv) {
                @Override
                protected void convert(BaseViewHolder helper, final OrderDetailsInfo.OrderDolls item) {
                    // Uses the item's image URL when present, otherwise a fixed drawable.
                    if (!TextUtils.isEmpty(item.image))
                        helper.setImageQuick(R.id.r_, item.image);
                    else
                        helper.setImageResource(R.id.r_, R.drawable.ki);

                    helper.setText(R.id.afe, item.name);
                    // Rows split by packageOrderDolls show "x1".
                    helper.setText(R.id.aea, "x" + item.count);
                    // The storage badge shows only for storage status 1 or 2; status 1 gets one
                    // icon and status 2 the other.
                    helper.setVisible(R.id.s9, item.storageStatus == 2 || item.storageStatus == 1);
                    helper.setImageResource(R.id.s9, item.storageStatus == 1 ? R.drawable.qh : R.drawable.qi);
                    // The after-sales tag appears only for a positive status, with values 1 to 5
                    // mapped to fixed labels. Status 1 (apply) gets its own background and text
                    // colour; every other status shares one style.
                    if (item.afterSalesStatus > 0) {
                        helper.setVisible(R.id.acc, true);
                        switch (item.afterSalesStatus) {
                            case 1: // 申请售后
                                helper.setText(R.id.acc, "申请售后");
                                break;
                            case 2: // 售后中
                                helper.setText(R.id.acc, "售后中");
                                break;
                            case 3: // 售后成功
                                helper.setText(R.id.acc, "售后成功");
                                break;
                            case 4: // 售后关闭
                                helper.setText(R.id.acc, "售后关闭");
                                break;
                            case 5: // 申请中
                                helper.setText(R.id.acc, "申请中");
                                break;
                        }

                        if (item.afterSalesStatus == 1) {
                            helper.setBackgroundRes(R.id.acc, R.drawable.ge);
                            helper.setTextColor(R.id.acc, getResources().getColor(R.color.b9));
                        } else {
                            helper.setBackgroundRes(R.id.acc, R.drawable.fs);
                            helper.setTextColor(R.id.acc, getResources().getColor(R.color.s8));
                        }
                        helper.setOnClickListener(R.id.acc, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Status 1 starts an application. Several order ids are joined
                                // with a trailing comma into the dialog, for example [a,b] becomes
                                // "a,b,". A single id opens the apply web page with that id
                                // appended. Any other status opens the after-sales detail page
                                // using afterSalesOrderSn.
                                if (item.afterSalesStatus == 1) {
                                    String orderIds[] = item.orderIds;
                                    if (orderIds != null) {
                                        if (orderIds.length > 1) {
                                            String mAllOrders = "";
                                            for (String str : orderIds) {
                                                mAllOrders += str + ",";
                                            }
                                            OrderAfterSaleDialog.newInstance(mAllOrders).showAllowingLoss(getSupportFragmentManager(), null);
                                        } else {
                                            WebViewActivity.toWebView(CheckDollsActivity.this, AppConfig.APPLY_SALE_URL + item.orderIds[0]);
                                        }
                                    }
                                } else {
                                    WebViewActivity.toWebView(CheckDollsActivity.this, AppConfig.APPLY_SALE_Detail_URL + item.afterSalesOrderSn);
                                }
                            }
                        });
                    } else {
                        helper.setVisible(R.id.acc, false);
                    }
                    // Storage status 0 means not stored, so the exchange button and the time text
                    // are hidden.
                    if (item.storageStatus == 0) {
                        helper.setVisible(R.id.vx, false);
                        helper.setVisible(R.id.amh, false);
                    } else {
                        helper.setVisible(R.id.afe, true);
                        // The exchange button appears only when the server sets exchangeButton >
                        // 0, the same condition packageOrderDolls uses for splitting.
                        helper.setVisible(R.id.vx, item.exchangeButton > 0);
                        helper.setVisible(R.id.amh, true);
                        helper.setText(R.id.afe, item.name);
                        // Stored dolls show a fixed string. Otherwise the send time (seconds,
                        // times 1000) is shown, or the text is hidden when it is 0.
                        if (item.storageStatus == 1) {//寄存中
                            helper.setText(R.id.amh, getString(R.string.lv));
                        } else {
                            if (item.sendTime > 0) {
                                helper.setText(R.id.amh, getString(R.string.cv, TransitionTime.formartTime(item.sendTime * 1000L)));
                            } else helper.setVisible(R.id.amh, false);
                        }
                        helper.setOnClickListener(R.id.vx, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Passes the doll id as text, the row's first order id and the
                                // order's submit id. After a split, each row has a distinct first
                                // id, so each opens the dialog for its own unit.
                                ChangeDollsNewDialog
                                        .newInstance(item.dollId + "", item.orderIds[0], order.submitId, null)
                                        .showAllowingLoss(getSupportFragmentManager(), null);
                            }
                        });
                    }
                }
            };
            // Turns off nested scrolling for the list so it moves with the surrounding page
            // instead of scrolling on its own.
            rvDoll.setLayoutManager(new LinearLayoutManager(this));
            rvDoll.setAdapter(mDollAdp);
            rvDoll.setNestedScrollingEnabled(false);
            mDollAdp.onLoadSuccess(order.orderDolls, false);
        } else {
            mDollAdp.clear();
            mDollAdp.onLoadSuccess(order.orderDolls, false);
        }
    }

    @Override
    public void handleSetAddress(OrderEntity data) {

    }

    @Override
    public void hideLoadView() {
        dismissLoadingProgress();
    }

    @Override
    public void showAddrInfo(List<UserDollsEntity.Dolls> dollEntity) {

    }

    /**
     * 更新整个界面的数据
     */
    private void updateView() {
        // Guards against a render before any order has loaded.
        if (order == null) return;
        tvOrderNo.setText(order.submitId);
        // addrTime is in seconds, so it is scaled to milliseconds for Date.
        tvCatchTime.setText(format.format(new Date(order.addrTime * 1000L)));

        // The resubmit row and its copy button show only when the order has a linked resubmit id.
        if (TextUtils.isEmpty(order.reSubmitId)) {
            resubmit_layout.setVisibility(View.GONE);
            copy_resubmit_no.setVisibility(View.GONE);
        } else {
            resubmit_layout.setVisibility(View.VISIBLE);
            copy_resubmit_no.setVisibility(View.VISIBLE);
            // Status 4 labels the linked id as the resend order; any other status labels it as the
            // original order number. The copy toast for this row follows the same rule.
            if (order.status == 4) {
                resubmit_tag.setText("重发订单");
            } else {
                resubmit_tag.setText("原订单号");
            }
            resubmit.setText(order.reSubmitId);
        }

        // Appends the return price in full-width parentheses when present. For example, priceStr
        // "A" with returnPriceStr "B" becomes "A（B）".
        String priceStr = order.priceStr;
        if (!TextUtils.isEmpty(order.returnPriceStr)) {
            priceStr += String.format("（%s）", order.returnPriceStr);
        }
        // Pay type 4 relabels the fee row as points spent. Other types keep the layout's label.
        if (order.payType == 4) {
            tvExpressDesc.setText("消耗积分");
        }
        tvFee.setText(priceStr);
        // A positive showLogistic shows the logistics area in one of three forms: a pickup code,
        // an exchange redeem code, or a courier tracking number with the courier name and send
        // time. A value of 1 also hides the link to the logistics page, and the address area click
        // then returns early.
        if (order.showLogistic > 0) {
            address_content.setText(order.logisticsInfo);
            address_time.setText(this.order.acceptTime);
            address_layout.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(order.pickupCode)) {
                showView(llPickCode);
                tvPickPre.setText(order.pickupCodePre);
                tvPickCode.setText(order.pickupCode);
            } else if (order.sendCode.equals("exchange")) {
                tracking_number.setVisibility(View.VISIBLE);
                address_content.setVisibility(View.GONE);
                ems_no.setText("兑换码：" + order.sendId);
                address_time.setText(FormatUtils.transformToDateY_M_D_H_M_S(order.sendTime * 1000L));
                address_layout.setVisibility(View.VISIBLE);
            } else {
                tracking_number.setVisibility(View.VISIBLE);
                ems_no.setText("快递单号：" + order.sendId);
                address_content.setText(order.sendName);
                try {
                    // Any exception from formatting the send time is logged, and the view keeps
                    // the acceptTime set above.
                    address_time.setText(FormatUtils.transformToDateY_M_D_H_M_S(order.sendTime * 1000L));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (order.showLogistic == 1) {
                goto_logistics.setVisibility(View.GONE);
            }
        } else {
            address_layout.setVisibility(View.GONE);
            // With no logistics area, the separator line is hidden too.
            line.setVisibility(View.GONE);
        }
        // A send time of 0 hides the send row. Status 6 relabels the row as the cancel time; every
        // other status labels it as the ship time.
        if (order.sendTime == 0) {
            send_layout.setVisibility(View.GONE);
        } else {
            if (order.status == 6) {
                tvSend.setText("取消时间");
            } else tvSend.setText("发货时间");
            tv_send_time.setText(format.format(new Date(order.sendTime * 1000L)));
        }
        // A status 0 order that has a resubmit id gets fixed state text and icon. Every other case
        // takes text, icon and description from OrderDetailsInfo by status.
        if (order.status == 0 && !TextUtils.isEmpty(order.reSubmitId)) {
            tvCurState.setText("待发货 |  重发订单");
            state_content.setText("宝贝正在准备中，请留意系统消息");
            state_coin.setImageResource(R.drawable.a1z);
        } else {
            tvCurState.setText(OrderDetailsInfo.getStatusString(order.status));
            state_coin.setImageResource(OrderDetailsInfo.getStatusIcon(order.status));
            state_content.setText(OrderDetailsInfo.getStatusStringInfo(order.status));
        }
        // The address buttons exist only at status 0. A nonzero modifyAddress hides both.
        // Otherwise "modify" is shown, and "confirm" is shown only when there is no controlled
        // text. Other statuses hide both buttons and the cancel button, then status 6 shows that
        // button again as "delete order".
        if (order.status == 0) {
            if (order.modifyAddress != 0) {
                hideView(tvModifyAddr, tvSureAddr);
            } else {
                showView(tvModifyAddr);
                if (!TextUtils.isEmpty(order.controlled)) {
                    hideView(tvSureAddr);
                } else {
                    showView(tvSureAddr);
                }
            }
        } else {
            hideView(tvSureAddr, tvModifyAddr, tvCancelOrder);
            if (order.status == 6) {
                showView(tvCancelOrder);
                tvCancelOrder.setText("删除订单");
            }
        }
        // Support is hidden for status 6; otherwise it follows the account's hasKefu flag.
        if (order.status == 6) {
            hideView(tvKefu);
        } else {
            tvKefu.setVisibility(App.myAccount.data.hasKefu ? View.VISIBLE : View.GONE);
        }
        // This runs after the support visibility is decided. The box is hidden only when support
        // is hidden and the status is 1 to 5. Example: status 6 hides support, but 6 is outside
        // that range, so the box stays visible for the delete button.
        if (tvKefu.getVisibility() == View.GONE && (order.status > 0 && order.status < 6)) {
            hideView(stOrder);
        } else {
            showView(stOrder);
        }
        // The receiver section and separator are hidden when there is no receiver name, except for
        // goods type 2.
        if (TextUtils.isEmpty(order.toname) && !(order.goodsType == 2)) {
            sa_layout.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
        }
        //收货人名称
        if (order.goodsType == 2) {
            // Goods type 2 uses the account nickname as the name, hides the phone row and shows
            // the phone value as the recharge account.
            tvRealName.setText(App.myAccount.data.nick);
        } else {
            tvRealName.setText(order.toname);
        }
        //收货人电话号码
        if (order.goodsType != 2) {
            tvPhoneNumber.setVisibility(View.VISIBLE);
            tvPhoneNumber.setText(order.phone);
        } else {
            tvPhoneNumber.setVisibility(View.GONE);
        }
        //展示收货地址
        if (order.goodsType == 2) {
            tvReceiveAddr.setText("充值账号：" + order.phone);
        } else {
            tvReceiveAddr.setText(order.addr);
        }
        // This must run after the status block above, because it overwrites state_content with the
        // controlled text.
        if (!TextUtils.isEmpty(order.controlled)) {
            state_content.setText(order.controlled);
        }
        // The problem description shows only when the server sends statusExplain.
        if (!TextUtils.isEmpty(order.statusExplain)) {
            tvProblemDesc.setText(order.statusExplain);
            showView(tvProblemDesc);
        } else {
            hideView(tvProblemDesc);
        }
    }


    /**
     * Resolves submitId, wires the back button, then starts the announcement, ad and order
     * requests. They run independently, and only the order request shows progress.
     */
    @Override
    protected void initData() {
        Intent intent = getIntent();
        Serializable dolls;
        if ((dolls = intent.getSerializableExtra("dolls")) != null) {
            mDollEntity = (UserDollsEntity) dolls;
        }
        String sub_id = intent.getStringExtra("submitId");

        // A non-empty "submitId" extra wins. Otherwise the first entry of the "dolls" entity is
        // used, or "" when neither is given. Example: no extra plus a dolls list whose first
        // submitId is X gives X.
        submitId = mDollEntity != null ?
                mDollEntity.list.get(0).submitId : "";
        submitId = TextUtils.isEmpty(sub_id) ? submitId : sub_id;
        type = intent.getIntExtra(TYPE, 0);

        bnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Screens opened with NOTICE_ACTIVITY get RESULT_OK with IS_FINISH false before
                // the activity finishes.
                if (type == NOTICE_ACTIVITY) {
                    Intent intent = new Intent();
                    intent.putExtra(IS_FINISH, false);
                    setResult(RESULT_OK, intent);
                    finish();
                }
                finish();
            }
        });
        reqAnnouncement();
        reqAdService();
        requestData();
    }

    /**
     * EventBus handler called on the main thread: a flush-order-detail event reloads the order.
     */
    public void onEventMainThread(Integer obj) {
        if (obj == MyConstants.EVENT_FLUSH_ORDER_DETAIL) {
            requestData();
        }
    }


    /**
     * Dispatches every bound click by view id. Most branches read `order`, which is set by
     * requestData.
     */
    @OnClick({R.id.bo, R.id.j0, R.id.j2, R.id.j1, R.id.adc, R.id.am3, R.id.ai7, R.id.ahg, R.id.ug})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.bo://物流站
                try {
                    // showLogistic 1 means there is no logistics page to open. The try catches the
                    // case where `order` is not loaded yet, and logs it.
                    if (this.order.showLogistic == 1) {
                        return;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Passes only the send fields and goods type to LogisticsActivity inside a fresh
                // Dolls object.
                UserDollsEntity.Dolls doll = new UserDollsEntity.Dolls();
                doll.sendCode = order.sendCode;
                doll.sendId = order.sendId;
                doll.sendName = order.sendName;
                doll.goodsType = order.goodsType;
                intent = new Intent(this, LogisticsActivity.class);
                intent.putExtra("doll", doll);
                startActivity(intent);
                break;
            case R.id.j0://复制物流单号
                // Copies the view text as shown, including the label prefix that updateView writes
                // before the code. The toast wording depends on whether sendCode is "exchange".
                if (!TextUtils.isEmpty(ems_no.getText())) {
                    FormatUtils.copyText(this, ems_no.getText().toString());
                    if (!order.sendCode.equals("exchange")) {
                        ToastUtil.showToast(this, "快递单号已复制到剪切板");
                    } else {
                        ToastUtil.showToast(this, "兑换码已复制到剪切板");
                    }
                } else {
                    ToastUtil.showToast(this, "复制异常");
                }
                break;
            // Copies the displayed order number, or reports a copy error when it is empty.
            case R.id.j1:
                if (!TextUtils.isEmpty(tvOrderNo.getText())) {
                    FormatUtils.copyText(this, tvOrderNo.getText().toString());
                    ToastUtil.showToast(this, "订单号已复制到剪切板");
                } else {
                    ToastUtil.showToast(this, "复制异常");
                }
                break;
            // Copies the linked resubmit id, with the toast wording chosen by status 4 the same
            // way as the row label.
            case R.id.j2:
                if (!TextUtils.isEmpty(resubmit.getText())) {
                    FormatUtils.copyText(this, resubmit.getText().toString());
                    if (order.status == 4) {
                        ToastUtil.showToast(this, "重发订单号已复制到剪切板");
                    } else {
                        ToastUtil.showToast(this, "原订单号已复制到剪切板");
                    }
                } else {
                    ToastUtil.showToast(this, "复制异常");
                }
                break;
            // Confirms the address after a dialog by calling orderModifyAddr with 0 and the submit
            // id. On success it reloads this screen and posts a list flush event so the order list
            // refreshes too.
            case R.id.am3: //确认地址
                MessageDialog.newCleanIns()
                        .setTitle("是否确认地址？")
                        .setMsg("确认收货地址无误，我们会优先安排出库发货哦～")
                        .setButton("再确认下", "确定无误")
                        .setOnClickListener(v -> {
                            getApi().orderModifyAddr(0, submitId).enqueue(new Tcallback<BaseEntity<String>>() {
                                @Override
                                public void onCallback(BaseEntity<String> esBaseEntity, int id) {
                                    if (id > 0) {
                                        ToastUtil.show("确认地址成功");
                                        requestData();
                                        EventBus.getDefault().post(MyConstants.EVENT_FLUSH_ORDER_LIST);
                                    }

                                }
                            }.acceptNullData(true));
                        })
                        .show(getSupportFragmentManager(), null);
                break;
            // The modify dialog reports completion through its listener, which reloads this screen
            // and the order list.
            case R.id.ai7://修改地址
                OrderModifyAddrDialog.newInstance(order.submitId)
                        .setOnKownClickListener(new OrderModifyAddrDialog.OnKnowClickListener() {
                            @Override
                            public void onClick() {
                                requestData();
                                EventBus.getDefault().post(MyConstants.EVENT_FLUSH_ORDER_LIST);
                            }
                        })
                        .show(getSupportFragmentManager(), null);
                break;
            case R.id.ahg://联系客服
                // Support receives the submit id in a bundle so the chat can refer to this order.
                Bundle bundle = new Bundle();
                bundle.putSerializable("submitId", submitId);
                KefuWeb.newInstance(this).launchKefu(bundle);
                break;
            case R.id.adc:
                // Status 6 orders are deleted after confirmation; on success the list is refreshed
                // and this screen closes. Other statuses first query the server with
                // relatedOrderId and submitId, then open the cancel dialog with the returned
                // state.
                if (order.status == 6) {
                    MessageDialog.newCleanIns()
                            .setTitle("是否删除订单？")
                            .setMsg("删除之后将无法查看该订单")
                            .setButton("取消删除", "确定删除")
                            .setOnClickListener((v) -> {
                                getApi().orderDelete(submitId).enqueue(new Tcallback<BaseEntity<JSONObject>>() {
                                    @Override
                                    public void onCallback(BaseEntity<JSONObject> esBaseEntity, int id) {
                                        if (id > 0) {
                                            ToastUtil.show("删除订单成功");
                                            EventBus.getDefault().post(MyConstants.EVENT_FLUSH_ORDER_LIST);
                                            finish();
                                        }
                                    }
                                }.acceptNullData(true));
                            })
                            .showAllowingLoss(getSupportFragmentManager(), null);
                } else {
                    getApi().reqTyrOrderCancel(order.relatedOrderId, submitId).enqueue(new Tcallback<BaseEntity<TryOrderInfo>>() {
                        @Override
                        public void onCallback(BaseEntity<TryOrderInfo> response, int id) {
                            if (id > 0)
                                CancelOrderDialog.newInstance(
                                        submitId, response.data.state, order.relatedOrderId)
                                        .showAllowingLoss(getSupportFragmentManager(), null);
                        }
                    });
                }
                break;
            // Opens the link of the ad loaded by reqAdService. The cover is only made visible once
            // that ad is set with a big image.
            case R.id.ug: // 点击封面
                APPUtils.jumpUrl(this, adInfo.link);
                break;

        }
    }

    /**
     * A finished exchange (for example from the exchange dialog's flow) reloads the order, which
     * also rebuilds the split rows.
     */
    @Override
    public void onEventMainThread(MsgEvent msgEvent) {
        if (msgEvent.what == MyConstants.EVENT_CHANGE_GOODS_FINISH) {
            requestData();
        }
    }

    /**
     * The first ad returned for this page; clicks on the cover use its link.
     */
    private AdServiceInfo.AdServiceInnerInfo adInfo;
    @BindView(R.id.ug)
    ImageView ivWelfare;
    @BindView(R.id.hs)
    ConstraintLayout clWelfare;

    //请求封面广告
    private void reqAdService() {
        App.retrofit.create(DollService.class)
                .reqAdService("ly", AdLiteral.Position.OrderDetail.ordinal(), AdLiteral.Scene.Page.ordinal(), null)
                .enqueue(new Tcallback<BaseEntity<AdServiceInfo>>() {
                    @Override
                    public void onCallback(BaseEntity<AdServiceInfo> entity, int id) {
                        if (id <= 0) return;
                        List<AdServiceInfo.AdServiceInnerInfo> adInfoList = entity.data.adList;
                        if (adInfoList == null || adInfoList.isEmpty()) return;
                        adInfo = adInfoList.get(0);

                        if (!TextUtils.isEmpty(adInfo.adBigImage)) {
                            showView(clWelfare);
                            ImageUtil.loadInto(CheckDollsActivity.this, adInfo.adBigImage, ivWelfare);
                        }
                    }
                });
    }

    /**
     * Supplies the layout that BaseActivity inflates for this screen.
     */
    @Override
    protected int getContentView() {
        return R.layout.be;
    }
}
