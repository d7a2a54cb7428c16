/*
 * Retrofit endpoints used for payment orders, resolved against the Retrofit base URL.
 */
package com.talrera.compose.pay;

import com.talrera.compose.bean.BaseEntity;
import com.talrera.compose.bean.PayReq;
import com.talrera.compose.bean.PayReqV2;
import com.talrera.compose.bean.QueryOrderResp;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Order calls of ComposeManager.payV2.
 */
public interface PayService {

    /**
     * Sends the request as the JSON body, and the reply carries the created PayReq.
     */
    @POST("pay/createPayV2")
    Call<BaseEntity<PayReq>> createOrderV2(@Body PayReqV2 req);

    /**
     * Both queries send the order number as the orderNum query parameter.
     */
    @GET("pay/queryOrderV2")
    Call<BaseEntity<QueryOrderResp>> checkOrderV2(@Query("orderNum") String orderNum);

    @GET("pay/queryHoldOrderV2")
    Call<BaseEntity<QueryOrderResp>> checkHoldOrderV2(@Query("orderNum") String orderNum);
}
