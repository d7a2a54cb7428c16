package com.talrera.module.main;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.talrera.bean.EventTypes;
import com.talrera.compose.bean.PayReqV2;
import com.talrera.compose.bean.QueryOrderResp;
import com.talrera.compose.main.ComposeManager;
import com.talrera.compose.pay.PayAdapter;
import com.talrera.module.base.BaseActivity;
import com.talrera.util.ToastUtil;

import de.greenrobot.event.EventBus;

/**
 * Pays a VIP/coin product or an order's postage through ComposeManager.payV2 for its screen: a
 * paid WeChat order posts EventTypes.WeiXinPaySuccess, a paid Alipay one EventTypes.ALPaySuccess;
 * otherwise the reason is shown. The screen shows its loading dialog before paying; the agent
 * closes it.
 */
public class WebPayAgent {
    private static final int PAY_ALI = 0, PAY_WX = 1;
    private final BaseActivity activity;
    private String goodsType;

    public WebPayAgent(BaseActivity activity) {
        this.activity = activity;
    }

    /** "vip" buys VIP time, anything else coins. */
    public void setGoodsType(String goodsType) {
        this.goodsType = goodsType;
    }

    public void requestWXpayInfo(String goodsId) {
        pay(new PayReqV2(goodsId, "vip".equals(goodsType) ? "1" : "0", PAY_WX), new EventTypes.WeiXinPaySuccess());
    }

    public void payExpressAli(String orderId, int express, int address, String comment) {
        pay(postage(orderId, String.valueOf(express), String.valueOf(address), PAY_ALI), new EventTypes.ALPaySuccess());
    }

    public void payExpressWx(String orderId, String express, String address, String comment) {
        pay(postage(orderId, express, address, PAY_WX), new EventTypes.WeiXinPaySuccess());
    }

    /** Product type "2" is the postage of the orders in orderIdList, sent by the given express. */
    private static PayReqV2 postage(String orderId, String express, String address, int payType) {
        PayReqV2 req = new PayReqV2(express, "2", payType);
        req.orderIdList = orderId;
        req.addressId = address;
        return req;
    }

    private void pay(PayReqV2 req, Object paidEvent) {
        ComposeManager.payV2(activity, req, new PayAdapter() {
            @Override
            public void onPayDone(boolean success, @Nullable String msg, @Nullable QueryOrderResp resp) {
                activity.dismissLoadingProgress();
                if (success) EventBus.getDefault().post(paidEvent);
                else if (!TextUtils.isEmpty(msg)) ToastUtil.show(msg);
            }
        });
    }

    public void onEventMainThread(EventTypes.WeiXinPaySuccess event) {
        activity.dismissLoadingProgress();
    }
}
