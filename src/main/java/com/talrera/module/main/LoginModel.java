/*
 * Retrofit service for login endpoints, with paths relative to the base URL of whichever Retrofit
 * creates it. login and quietLogin post to the same third-party path but decode the reply as
 * Account and as BaseEntity of Data respectively; phoneLogin takes Object values, the others
 * strings.
 */
package com.talrera.module.main;

import com.talrera.bean.Data;
import com.talrera.bean.account.Account;
import com.talrera.compose.bean.BaseEntity;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface LoginModel {

    /**
     * 第三方登录
     */
    @POST("user/login/thirdLogin")
    Call<Account> login(@Body HashMap<String, String> params);

    /**
     * 手机登录
     */
    @POST("user/login/phoneLogin")
    Call<Account> phoneLogin(@Body HashMap<String, Object> params);

    /**
     * 获取手机验证码
     */
    @GET("user/sys/sendSmsCode")
    Call<BaseEntity<String>> code(@Query("phone") String phone, @Query("type") int type);

    @GET("sys/outLogin")
    Call<BaseEntity<String>> outLogin(@Query("username") String username, @Query("imei") String imei);

    @POST("user/login/thirdLogin")
    Call<BaseEntity<Data>> quietLogin(@Body HashMap<String, String> params);

}
