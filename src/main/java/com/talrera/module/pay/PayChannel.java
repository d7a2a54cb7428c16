/*
 * Base for payment channels, typed by the response data of order creation. A subclass's
 * createOrder calls this createOrder to turn payReq into a JSON body and then sends it.
 * orderCallback stores the returned order id in the static currentOrderId, then passes the data to
 * onOrderCreated or reports failure. checkOrderAfterPay polls pay/queryOrder for that id up to
 * five times. On a confirmed order it posts a success event and calls the PayCallback. The
 * constructor adds a lifecycle observer that unregisters the channel from EventBus on destroy and,
 * for the ChinaPay type, calls onPayResult on each resume.
 */
package com.talrera.module.pay;

import android.text.TextUtils;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.alibaba.fastjson.JSON;
import com.talrera.bean.BajiResultInfo;
import com.talrera.bean.BaseEntity;
import com.talrera.bean.QueryOrderBean;
import com.talrera.bean.pay.PayReq;
import com.talrera.constant.MyConstants;
import com.talrera.module.app.App;
import com.talrera.module.app.MsgEvent;
import com.talrera.module.base.BaseActivity;
import com.talrera.module.wawajiLive.WaWaFragment;
import com.talrera.module.wawajiLive.WaWaLiveRoomActivity;
import com.talrera.net.Tcallback;
import com.talrera.repository.AppExecutors;
import com.talrera.util.APPUtils;
import com.talrera.util.ToastUtil;

import de.greenrobot.event.EventBus;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public abstract class PayChannel<T> {
    /**
     * Channel codes compared with payReq.payType: WxH5 and WxMini change the recording rule, and
     * ChinaPay enables the result check on resume.
     */
    public static final int Ali = 0;
    public static final int Wexin = 1;
    public static final int WxH5 = 2;
    public static final int WxMini = 3;
    public static final int ChinaPay = 22;
    /**
     * Product type codes held as strings; HoldMachine is compared with payReq.productType in
     * recordOrderToWawaFragment.
     */
    public static final String Coin = "0";
    public static final String Vip = "1";
    public static final String Express = "2";
    public static final String HoldMachine = "3";
    public static final String ExpressCoin = "4";


    /**
     * Static, so every channel instance reads the order created last. It is set on order creation
     * and cleared after a confirmed poll or a failed ChinaPay result.
     */
    protected static String currentOrderId;
    protected final PayReq payReq;
    protected final BaseActivity activity;
    protected final PayService payService;
    protected PayCallback payCallback;
    protected RequestBody requestBody;
    /**
     * Success needs both a positive retCode and a positive entity.code. entity.msg then holds the
     * order id; on failure it is the error text, and a null or empty text shows no toast.
     */
    protected Tcallback<BaseEntity<T>> orderCallback = new Tcallback<BaseEntity<T>>() {
        @Override
        public void onCallback(BaseEntity<T> entity, int retCode) {
            if (retCode > 0 && entity.code > 0) {
                PayChannel.currentOrderId = entity.msg;
                onOrderCreated(entity.data);
            } else {
                onPayFailed(entity.msg);
            }
        }
    };
    /**
     * A copy taken at each poll, so the success callback still reports the id after currentOrderId
     * has been cleared.
     */
    private String checkingOrderId;
    /**
     * Counts the polls in the current series; it goes back to 0 after a confirmed order or after
     * the fifth attempt.
     */
    private int checkRetryCount = 0;

    public PayChannel(BaseActivity activity, PayService payService, PayReq payReq) {
        this.payService = payService;
        this.payReq = payReq;
        this.activity = activity;
        // The observer holds this channel, so the channel stays reachable for as long as the
        // activity's lifecycle keeps the observer.
        activity.getLifecycle().addObserver(new UnregisterObserver(PayChannel.this, payReq.payType));
    }

    protected void createOrder() {
        // payReq is turned into a map and then into JSON. The body is only stored in requestBody,
        // so a subclass must call this before it sends the request.
        String body = JSON.toJSONString(APPUtils.toMap(payReq));
        MediaType MEDIA_TYPE_TEXT = MediaType.parse("application/json; charset=utf-8");
        requestBody = RequestBody.create(MEDIA_TYPE_TEXT, body);
    }

    protected abstract void onPayResult();

    protected abstract void onOrderCreated(T data);

    // Queries the order status after a short delay
    protected void checkOrderAfterPay() {
        // The first poll waits 500 ms; each later retry waits 1000 ms through
        // checkOrderAfterDelay.
        AppExecutors.mainThread().post(new Runnable() {
            @Override
            public void run() {
                checkPayResult();
            }
        }, 500);
    }

    private void checkPayResult() {
        // The count is raised before the request is sent, so showToast receives true only on the
        // fifth attempt.
        checkRetryCount++;
        checkingOrderId = currentOrderId;
        App.economicRetrofit.create(PayService.class).checkOrder(checkingOrderId).enqueue(new Tcallback<BaseEntity<QueryOrderBean.Data>>() {
            @Override
            public void onCallback(BaseEntity<QueryOrderBean.Data> entity, int retCode) {
                // Any positive retCode ends the series. entity.data goes both into the
                // EVENT_H5_PAY_SUCCESS event and to onPayDone.
                if (retCode > 0) {
                    activity.dismissLoadingProgress();
                    checkRetryCount = 0;
                    EventBus.getDefault().post(MsgEvent.obtain(MyConstants.EVENT_H5_PAY_SUCCESS, entity.data));
                    currentOrderId = null;
                    if (payCallback != null) {
                        payCallback.onPayDone(true, checkingOrderId, entity.data);
                    }
                } else {
                    // Example: attempts 1 to 4 fail and each schedules another after 1000 ms. When
                    // attempt 5 fails, the count is 5, which is not below 5, so polling stops and
                    // only the loading dialog is closed, with no callback.
                    if (checkRetryCount < 5) {
                        checkOrderAfterDelay(1000);
                    } else {
                        activity.dismissLoadingProgress();
                        checkRetryCount = 0;
                    }
                }
            }
        }.showToast(checkRetryCount == 5));
    }

    protected void checkOrderAfterDelay(long delay) {
        AppExecutors.mainThread().post(new Runnable() {
            @Override
            public void run() {
                checkPayResult();
            }
        }, delay);
    }

    protected void onCreateOrderError(String msg) {
        activity.dismissLoadingProgress();
    }

    protected void onPayFailed(String msg) {
        activity.dismissLoadingProgress();
        // The cancel event is posted either way; hasError is true only when a non-empty message
        // was shown as a toast.
        boolean hasError = false;
        if (!TextUtils.isEmpty(msg)) {
            hasError = true;
            ToastUtil.show(msg);
        }
        EventBus.getDefault().post(MsgEvent.obtain(MyConstants.EVENT_CANCEL_WXPAY, hasError));
    }

    protected void recordOrderToWawaFragment() {
        // For WxH5 and WxMini the product type must be "holdMachineCoin"; for other channels it
        // must equal HoldMachine. Otherwise nothing is recorded.
        boolean isLiveRoom = payReq.payType == WxH5 || payReq.payType == WxMini;
        if (isLiveRoom && !TextUtils.equals(payReq.productType, "holdMachineCoin")) return;
        if (!isLiveRoom && !TextUtils.equals(payReq.productType, HoldMachine)) return;
        // The id is recorded only when the host is WaWaLiveRoomActivity with a fragment tagged
        // "wawa". The id becomes bajiOrderId and is also added to tempOrderId.
        if (activity instanceof WaWaLiveRoomActivity) {
            WaWaFragment wawaFragment = (WaWaFragment) activity.getSupportFragmentManager().findFragmentByTag("wawa");
            if (wawaFragment != null) {
                BajiResultInfo bajiResultInfo = wawaFragment.bajiResultInfo;
                bajiResultInfo.bajiOrderId = currentOrderId;
                bajiResultInfo.tempOrderId.add(currentOrderId);
            }
        }
    }

    public void setPayCallback(PayCallback callback) {
        this.payCallback = callback;
    }

    public static class UnregisterObserver implements LifecycleObserver {

        int payType;
        PayChannel<?> channel;

        public UnregisterObserver(PayChannel<?> channel, int payType) {
            this.channel = channel;
            this.payType = payType;
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        public void onDestroy() {
            // Unregisters only when the channel is registered, so destroying an activity whose
            // channel never subscribed does nothing.
            if (EventBus.getDefault().isRegistered(channel)) {
                EventBus.getDefault().unregister(channel);
            }
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
        public void onResume() {
            // Resume is how a ChinaPay result is picked up after its activity closes; all other
            // channel types ignore resume.
            if (payType == ChinaPay) {
                channel.onPayResult();
            }
        }
    }
}
