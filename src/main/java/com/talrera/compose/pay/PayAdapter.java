package com.talrera.compose.pay;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talrera.compose.bean.PayReq;
import com.talrera.compose.bean.QueryOrderResp;

/**
 * Steps of ComposeManager.payV2: the order was created (orderIdOrMsg is the order id) or not (the
 * error message), then the payment ended (paid, with the queried order) or not.
 */
public abstract class PayAdapter {

    public void onCreateOrder(@NonNull PayReq payReq, @Nullable String orderIdOrMsg, boolean success) {
    }

    public void onPayDone(boolean success, @Nullable String orderIdOrMsg, @Nullable QueryOrderResp resp) {
    }
}
