/*
 * Shows the VIP membership screen and sells membership. initData shows the VIP status, either from
 * the cached account or from a user-info request, and loads the offer: perks, original price,
 * current price and duration. The buy button opens a payment chooser. WeChat is handed to a
 * WebPayAgent registered on EventBus; Alipay requests a signed order and passes it to the SDK on a
 * worker thread, with payHandler as the handler for the result. A success from payHandler, a
 * WeiXinPaySuccess event or an EVENT_HUAWEI_PAY2 message queries the order by outTradeNo and
 * updates the expiry display.
 */
package com.talrera.module.vip;

import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenrorel.agentclient.R;
import com.talrera.bean.AliPayBean;
import com.talrera.bean.EventTypes;
import com.talrera.bean.PayResult;
import com.talrera.bean.QueryProductOrderBean;
import com.talrera.bean.other.MyInfo;
import com.talrera.bean.other.VipInfo;
import com.talrera.common.share.core.ShareHelper;
import com.talrera.constant.MyConstants;
import com.talrera.flavor.FlavorHelper;
import com.talrera.module.app.App;
import com.talrera.module.app.AppConfig;
import com.talrera.module.app.MsgEvent;
import com.talrera.module.base.BaseActivity;
import com.talrera.module.coin.buycoin.IBuyCoinMVP;
import com.talrera.module.main.WebPayAgent;
import com.talrera.module.myinfo.act.IActCenterModel;
import com.talrera.module.vip.adapter.VipAdapter;
import com.talrera.util.APPUtils;
import com.talrera.util.DialogUtils;
import com.talrera.util.FormatUtils;
import com.talrera.util.LogUtil;
import com.talrera.util.ToastUtil;
import com.talrera.view.SystemBarTintManager;
import com.talrera.view.TitleBar;
import com.talrera.view.dialog.EasyDialog;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VipActivity extends BaseActivity {
    @BindView(R.id.a8m)
    TitleBar mTitleBar;
    @BindView(R.id.afy)
    TextView mTvRmb;
    @BindView(R.id.abs)
    TextView mTvEndTime;
    @BindView(R.id.aeg)
    TextView mTvOldPrice;
    @BindView(R.id.a28)
    RecyclerView mRv;
    @BindView(R.id.a1x)
    RelativeLayout mRlTop;

    private VipAdapter adapter;

    /**
     * Handed to VipAdapter when it is created; loadVipInfo later replaces the adapter's data with
     * the server's powers list.
     */
    private List<VipInfo.DataBean.PowersBean> powers = new ArrayList<>();
    private VipInfo vipInfo;
    private MyInfo userInfo;
    private SystemBarTintManager statusBarManager;
    /**
     * Registered on EventBus in initData and unregistered in onDestroy; payByWechat relies on it
     * having been created.
     */
    private WebPayAgent webPayAgent;

    @Override
    protected int getContentView() {
        return R.layout.c9;
    }

    @Override
    protected void initData() {
        mTitleBar.setTitle(getResources().getString(R.string.qf));
        mTitleBar.setBackgroundColor("#00ffffff");
        hideView(findViewById(R.id.topic_banner), findViewById(R.id.a4m)); // c9 also holds the topic screen's banner and grid
        mRv.setNestedScrollingEnabled(false);
        mTvOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        statusBarManager = new SystemBarTintManager(this);
        webPayAgent = new WebPayAgent(this);
        EventBus.getDefault().register(webPayAgent);
        // A cached realVip of 1 draws the VIP state without any request; any other value waits for
        // the server's user info.
        if (App.myAccount.data.realVip == 1) {
            refreshVipStatusView();
        } else {
            loadUserInfoAndShowVip();
        }
        // Three columns, and vertical scrolling is always refused, so together with the
        // nested-scrolling setting the grid never scrolls by itself.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mRv.setLayoutManager(gridLayoutManager);
        adapter = new VipAdapter(this, R.layout.ik, powers);
        mRv.setAdapter(adapter);
        // Must run after the adapter is set, because its response calls adapter.setNewData.
        loadVipInfo();
    }

    private void loadUserInfo() {
        // The result is not drawn here; a code-200 MyInfo is posted on EventBus for its
        // subscribers.
        App.retrofit.create(IActCenterModel.class).getUserInfoData(App.myAccount.data.sid).enqueue(new Callback<MyInfo>() {
            @Override
            public void onFailure(Call<MyInfo> call, Throwable t) {
                ToastUtil.showToast(VipActivity.this, t.getMessage());
            }

            @Override
            public void onResponse(Call<MyInfo> call, Response<MyInfo> response) {
                if (response != null && response.body() != null) {
                    if (response.body().getCode() == 200) {
                        EventBus.getDefault().post(response.body());
                    } else {
                        ToastUtil.showToast(VipActivity.this, response.body().getMsg());
                    }
                } else {
                    ToastUtil.showToast(VipActivity.this, "请求失败");
                }
            }
        });
    }

    private void loadVipInfo() {
        showLoadingProgress();
        // Source rule: a non-empty AppConfig.appname wins. With no app name, the R.string.jo text
        // is used when not a plugin, and a plugin keeps "duimian".
        String source = "duimian";
        if (TextUtils.isEmpty(AppConfig.appname)) {
            if (!AppConfig.isPlugin) {
                source = getString(R.string.jo);
            }
        } else {
            source = AppConfig.appname;
        }
        App.economicRetrofit.create(IBuyCoinMVP.Model.class).requestVipInfo(App.myAccount.data.sid, "Android", source).enqueue(new Callback<VipInfo>() {
            @Override
            public void onFailure(Call<VipInfo> call, Throwable t) {
                dismissLoadingProgress();
                LogUtil.i(t.getMessage());
            }

            @Override
            public void onResponse(Call<VipInfo> call, Response<VipInfo> response) {
                dismissLoadingProgress();
                if (response != null && response.body() != null) {
                    if (response.body().getCode() == 200) {
                        vipInfo = response.body();
                        adapter.setNewData(response.body().getData().getPowers());
                        mTvOldPrice.setText(getResources().getString(R.string.k6, String.valueOf(vipInfo.getData().getOriginal_price())));

                        // expire_time is in seconds and is cut to whole days. Example: 2592000
                        // gives 30 days and shows "/1个月"; 604800 gives 7 and shows "/7天". Months
                        // also truncate, so 45 days shows 1 month.
                        int timeDay = (int) (vipInfo.getData().getExpire_time() / 60 / 60 / 24);
                        if (timeDay >= 30) {
                            mTvRmb.setText(getResources().getString(R.string.kr, String.valueOf(vipInfo.getData().getNow_price() + "/" + (timeDay / 30) + "个月")));
                        } else {
                            mTvRmb.setText(getResources().getString(R.string.kr, String.valueOf(vipInfo.getData().getNow_price() + "/" + timeDay + "天")));
                        }

                    } else {
                        ToastUtil.showToast(VipActivity.this, response.body().getMsg());
                    }
                } else {
                    ToastUtil.showToast(VipActivity.this, "请求失败");
                }
            }
        });
    }

    private void loadUserInfoAndShowVip() {
        showLoadingProgress();
        App.retrofit.create(IActCenterModel.class).getUserInfoData(App.myAccount.data.sid).enqueue(new Callback<MyInfo>() {
            @Override
            public void onFailure(Call<MyInfo> call, Throwable t) {
                ToastUtil.showToast(VipActivity.this, "请求失败");
            }

            @Override
            public void onResponse(Call<MyInfo> call, Response<MyInfo> response) {
                dismissLoadingProgress();
                if (response != null && response.body() != null) {
                    if (response.body().getCode() == 200) {
                        userInfo = response.body();
                        showVipStatus(userInfo);
                    } else {
                        ToastUtil.showToast(VipActivity.this, response.body().getMsg());
                    }
                } else {
                    ToastUtil.showToast(VipActivity.this, "请求失败");
                }
            }
        });
    }

    /**
     * Same display as showVipStatus, but it reads realVip and vip_expiry_time from the cached
     * App.myAccount instead of a server response.
     */
    private void refreshVipStatusView() {
        if (App.myAccount.data.realVip == 1) {
            mRlTop.setBackground(ContextCompat.getDrawable(VipActivity.this, R.drawable.wh));
            statusBarManager.setStatusBarTintColor(getStatusColor());
            if (App.myAccount.data.vip_expiry_time != 0) {
                // The expiry is in seconds; multiplying by 1000L gives milliseconds in long
                // arithmetic, so the product cannot overflow an int.
                mTvEndTime.setText(getResources().getString(R.string.qg, FormatUtils.transformToDateY_M_D(App.myAccount.data.vip_expiry_time * 1000L)));
            } else {
                mTvEndTime.setText("0");
            }
        } else {
            mRlTop.setBackground(ContextCompat.getDrawable(VipActivity.this, R.drawable.wg));
            mTvEndTime.setText("未开通会员");
            statusBarManager.setStatusBarTintColor(ContextCompat.getColor(this, R.color.d7));
        }
    }

    private void showVipStatus(MyInfo userInfo) {
        MyInfo.DataBean data = userInfo.getData();
        // Here the server's getVip() decides the state, not the cached realVip.
        if (data.getVip() == 1) {
            mRlTop.setBackground(ContextCompat.getDrawable(VipActivity.this, R.drawable.wh));
            statusBarManager.setStatusBarTintColor(getStatusColor());
            if (data.getVip_expiry_time() != 0) {
                mTvEndTime.setText(getResources().getString(R.string.qg, FormatUtils.transformToDateY_M_D(data.getVip_expiry_time() * 1000L)));
            } else {
                mTvEndTime.setText("0");
            }
        } else {
            mRlTop.setBackground(ContextCompat.getDrawable(VipActivity.this, R.drawable.wg));
            mTvEndTime.setText("未开通会员");
            statusBarManager.setStatusBarTintColor(ContextCompat.getColor(this, R.color.d7));
        }
    }

    @OnClick({R.id.u7})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.u7:
                // Taps are ignored until loadVipInfo has stored an offer, because the vip id comes
                // from it.
                if (vipInfo == null || vipInfo.getData() == null) {
                    return;
                }
                String vipid = vipInfo.getData().getVip_id();
                DialogUtils.showChoicePay(this, true, new DialogUtils.IDialogSelect() {
                    @Override
                    public void onSelected(EasyDialog dlg, int id) {
                        // A repeated quick selection returns without dismissing the dialog.
                        if (APPUtils.isFastClick()) {
                            return;
                        }
                        switch (id) {
                            case 0://微信
                                // The dialog stays open when the install check fails.
                                if (ShareHelper.isWechatInstalled(VipActivity.this, true)) {
                                    payByWechat(vipid);
                                    dlg.dismissDialog();
                                    // Analytics events are sent only when ENABLE_DATA_DOT is set.
                                    if (AppConfig.ENABLE_DATA_DOT)
                                        MobclickAgent.onEvent(VipActivity.this, "coin_wechat");
                                }
                                break;
                            case 1://支付宝
                                payByAlipay(vipid);
                                dlg.dismissDialog();
                                if (AppConfig.ENABLE_DATA_DOT)
                                    MobclickAgent.onEvent(VipActivity.this, "coin_alipay");
                                break;
                        }
                    }
                });
                break;
        }
    }

    private void payByWechat(String vipid) {
        showLoadingProgress();
        String s = getString(R.string.jo);
        if (AppConfig.isPlugin) {
            s = AppConfig.appname;
        }
        // The goods type is set to "vip" before the request so the agent's order is for
        // membership.
        webPayAgent.setGoodsType("vip");
        webPayAgent.requestWXpayInfo(vipid);
    }

    private void payByAlipay(String vipid) {
        showLoadingProgress();
        String s = getString(R.string.jo);
        if (AppConfig.isPlugin) {
            s = AppConfig.appname;
        }
        // The request carries a fresh request id, the session id, the vip id, the download URL,
        // the platform, the current time in milliseconds, the source name s, and the goods type
        // "vip".
        App.economicRetrofit.create(IBuyCoinMVP.Model.class).requestAliPayInfo(APPUtils.getRequestId(), App.myAccount.data.sid, vipid, App.downLoadUrl, "Android", String.valueOf(System.currentTimeMillis()), s, "vip", "0").enqueue(new Callback<AliPayBean>() {
            @Override
            public void onFailure(Call<AliPayBean> call, Throwable t) {
                dismissLoadingProgress();
            }

            @Override
            public void onResponse(Call<AliPayBean> call, Response<AliPayBean> response) {
                dismissLoadingProgress();
                String alipay_orderinfo;
                // When data is null, the server's msg is shown instead of starting a payment.
                if (response.body().getData() != null) {
                    alipay_orderinfo = response.body().getData().getOrdersign();
                    // Stored so the queryVipOrder call from payHandler looks up this order.
                    outTradeNo = response.body().getData().getOut_trade_no();

                    final String finalAlipay_orderinfo = alipay_orderinfo;
                    // The SDK call runs off the main thread. It receives payHandler and
                    // SDK_PAY_FLAG, the value that handleMessage matches.
                    new Thread() {
                        public void run() {
                            // Single quotes in the server's sign are turned into double quotes
                            // before it is passed on.
                            String orderInfo = finalAlipay_orderinfo.replace("'", "\"");
                            FlavorHelper.payByAli(VipActivity.this, orderInfo, payHandler, SDK_PAY_FLAG);
                        }
                    }.start();
                } else {
                    ToastUtil.showToast(VipActivity.this, response.body().getMsg());
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        if (webPayAgent != null) {
            // Removes the agent registered in initData before the base class is torn down.
            EventBus.getDefault().unregister(webPayAgent);
        }
        super.onDestroy();
    }

    public void onEventMainThread(EventTypes.WeiXinPaySuccess weiXinPayEvent) {
        // Queries with the current outTradeNo, which this class sets only in the Alipay response
        // and in the EVENT_HUAWEI_PAY2 branch.
        queryVipOrder();
    }

    @Override
    public void onEventMainThread(MsgEvent event) {
        // Only this event type is handled here; its obj carries the trade number, which is stored
        // before the query.
        if (event.what == MyConstants.EVENT_HUAWEI_PAY2) {
            outTradeNo = (String) event.obj;
            queryVipOrder();
        }
    }

    private void showVipExpiry(QueryProductOrderBean queryProductOrderBean) {
        if (queryProductOrderBean != null) {
            // A non-zero expiry, in seconds, draws the VIP state with the date, posts fresh user
            // info and updates the cached account so refreshVipStatusView reads the new value.
            // Zero shows the non-member text and colour.
            long expiry_time = queryProductOrderBean.getData().getExpiryTime();
            if (expiry_time != 0) {
                mRlTop.setBackground(ContextCompat.getDrawable(VipActivity.this, R.drawable.wh));
                // expiry_time is a long, so multiplying by 1000 stays in long arithmetic.
                mTvEndTime.setText(getResources().getString(R.string.qg, FormatUtils.transformToDateY_M_D(expiry_time * 1000)));
                loadUserInfo();
                statusBarManager.setStatusBarTintColor(getStatusColor());
                App.myAccount.data.vip_expiry_time = expiry_time;
            } else {
                mRlTop.setBackground(ContextCompat.getDrawable(VipActivity.this, R.drawable.wh));
                mTvEndTime.setText("未开通会员");
                statusBarManager.setStatusBarTintColor(ContextCompat.getColor(this, R.color.d7));
                return;
            }
        } else {
            ToastUtil.showToast(VipActivity.this, "返回值不存在！");
        }
    }

    /**
     * Empty until an Alipay response or an EVENT_HUAWEI_PAY2 message supplies a trade number.
     */
    private String outTradeNo = "";

    //查询vip到期时间
    private void queryVipOrder() {
        // Looks up the "vip" order for the session by its trade number; only a code-200 body
        // reaches showVipExpiry.
        App.economicRetrofit.create(IBuyCoinMVP.Model.class).queryProductOrder(App.myAccount.data.sid, outTradeNo, "vip").enqueue(new Callback<QueryProductOrderBean>() {
            @Override
            public void onFailure(Call<QueryProductOrderBean> call, Throwable t) {
                ToastUtil.showToast(VipActivity.this, "请求失败");
            }

            @Override
            public void onResponse(Call<QueryProductOrderBean> call, Response<QueryProductOrderBean> response) {
                if (response != null && response.body() != null) {
                    if (response.body().getCode() == 200) {
                        showVipExpiry(response.body());
                    } else {
                        ToastUtil.showToast(VipActivity.this, response.body().getMsg());
                    }
                } else {
                    ToastUtil.showToast(VipActivity.this, "请求失败");
                }
            }
        });
    }

    public static final int SDK_PAY_FLAG = 22;
    /**
     * Created with no looper argument while the activity is set up, so its toasts and queries run
     * on the thread that built the activity.
     */
    private Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = null;
                    try {
                        // msg.obj is cast to a map of result fields without a type check.
                        payResult = new PayResult((Map<String, String>) msg.obj);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    String resultInfo = payResult.getResultStatus();

                    // "9000" is the only status that queries the order and reports success; every
                    // other status shows the cancel toast.
                    if (TextUtils.equals(resultInfo, "9000")) {
                        queryVipOrder();
                        ToastUtil.showToast(VipActivity.this, "支付成功");
                    } else {
                        ToastUtil.showToast(VipActivity.this, "支付取消");
                    }
                }
                break;
                default:
                    break;
            }
        }
    };

}
