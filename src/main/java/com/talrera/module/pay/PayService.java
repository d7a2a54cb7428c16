/*
 * Retrofit endpoints for payments. Two POSTs create an order from a JSON body, one returning
 * prepay data and one a string. Two GETs look up an order's status by orderNum.
 */
package com.talrera.module.pay;

import com.talrera.bean.BaseEntity;
import com.talrera.bean.QueryOrderBean;
import com.talrera.bean.pay.PrepayResp;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface PayService {

    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("pay/createPay")
    Call<BaseEntity<PrepayResp>> createOrder(@Body RequestBody request);

    @Headers("Content-Type: application/json;charset=UTF-8")
    @POST("pay/index")
    Call<BaseEntity<String>> createOrderWxH5(@Body RequestBody requestBody);

    @GET("pay/queryHoldOrder")
    Call<BaseEntity<QueryOrderBean.Data>> checkHoldOrder(@Query("orderNum") String orderNum);

    /**
     * PayChannel polls this endpoint with the static current order id.
     */
    @GET("pay/queryOrder")
    Call<BaseEntity<QueryOrderBean.Data>> checkOrder(@Query("orderNum") String orderNum);
}
