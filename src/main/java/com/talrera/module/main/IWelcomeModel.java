/*
 * Declares four Retrofit GET endpoints: a theme list for a platform, the launch advertisement
 * list, user activation, and a payment request. Each method returns an unexecuted Call, so the
 * caller decides between execute and enqueue. Every argument is sent as a URL query parameter, and
 * paths resolve against the base URL of the Retrofit instance that builds this interface.
 */
package com.talrera.module.main;

import com.google.gson.JsonObject;
import com.talrera.bean.BaseBean;
import com.talrera.bean.BaseData;
import com.talrera.bean.main.ADWelcomeBean;
import com.talrera.compose.bean.BaseEntity;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 欢迎页接口
 */
public interface IWelcomeModel {

    /**
     * 请求主题分类
     */
    @GET("show/thematic/theme")
    Call<JsonObject> requestTheme(@Query("platform") String platform);

    // 请求 APP 启动广告图
    @GET("show/popUp/coverList")
    Call<BaseEntity<ADWelcomeBean>> reqLaunchAD();

    /**
     * Sends device details, version, channel, key and sign as query values and parses the reply
     * into BaseBean.
     */
    @GET("client/activateuser/index")
    Call<BaseBean> activateUser(@Query("ipv6") String ipv6,
                                @Query("os") String os,
                                @Query("imei") String imei,
                                @Query("version") String version,
                                @Query("downfrom") String downfrom,
                                @Query("key") String key,
                                @Query("sign") String sign,
                                @Query("appname") String appname);

    @GET("pay/index")
    Call<BaseData> payIndex(@Query("chargeType") String chargeType,
                            @Query("platform") String platform,
                            @Query("appname") String appname,
                            @Query("productId") String productId,
                            @Query("productType") String productType,
                            @Query("couponId") String couponId,
                            @Query("username") String username,
                            @Query("banner_id") String banner_id,
                            @Query("seckill_id") String seckill_id,
                            @Query("site") String site,
                            @Query("otherPayName") String otherPayName,
                            @Query("machineId") String machineId,
                            @Query("sessionId") String sessionId,
                            @Query("addressId") String addressId,
                            @Query("comment") String comment,
                            @Query("orderIds") String orderIds,
                            @Query("activityOrderIdList") String activityOrderIdList);




}
