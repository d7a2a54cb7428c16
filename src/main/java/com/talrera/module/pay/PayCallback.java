package com.talrera.module.pay;

import com.talrera.bean.QueryOrderBean;

/**
 * Result of a pay channel: whether the order was paid, its id and the checked order (may be null).
 */
public interface PayCallback {
    void onPayDone(boolean success, String orderId, QueryOrderBean.Data data);
}
