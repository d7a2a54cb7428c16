/*
 * Declares the Retrofit endpoints for doll details, reservations, themed lists, recommendations,
 * reports, task rewards and payments. Every method is a GET whose arguments become URL query
 * parameters, and each returns an unstarted Call that callers enqueue with a callback such as
 * Tcallback or NetDateCallback. Paths are relative, so they resolve against the base URL of the
 * Retrofit instance that builds this interface.
 */
package com.talrera.net;

import com.talrera.bean.AliPayBean;
import com.talrera.bean.BaseBean;
import com.talrera.bean.MixDollDetail;
import com.talrera.bean.WeiXinPayInfoBean;
import com.talrera.bean.other.FastPurchaseItem;
import com.talrera.bean.other.Recommend;
import com.talrera.bean.other.Reward;
import com.talrera.bean.other.ThematicDollList;
import com.talrera.bean.other.UserReserveInfo;
import com.talrera.bean.other.UserThematic;
import com.talrera.compose.bean.BaseEntity;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Calls typed BaseEntity<...> satisfy the instanceof check in Tcallback.onResponse. The two
 * seckill methods take the same five parameters and differ only in path and return bean. Free-text
 * values such as the report content travel in the query string, URL-encoded by Retrofit.
 */
public interface ServerApi {

    // 混合娃娃详情
    @GET("show/room/mixDollInfo")
    Call<BaseEntity<MixDollDetail.Data>> getMixDollDetails(@Query("dollId") String dollId);

    // 用户选择混合娃娃
    @GET("order/order/userChooseMixDoll")
    Call<BaseBean> getUserChooseMixDoll(@Query("catchId") String catchId, @Query("chooseId") String chooseId);

    // 用户预约信息
    @GET("roomController/getUserReserveInfo")
    Call<UserReserveInfo> getUserReserveInfo(@Query("userId") String userId);

    // 用户专题
    @GET("show/thematic/userThematic")
    Call<UserThematic> userThematic(@Query("sessionId") String sessionId);

    // 专题娃娃列表
    @GET("show/thematic/thematicDollList")
    Call<ThematicDollList> thematicDollList(@Query("thematicId") String thematicId, @Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    // 房间推荐
    @GET("roomController/roomRecommend")
    Call<Recommend> roomRecommend(@Query("type") String type);

    // 举报评论
    @GET("roomController/reportRoomUser")
    Call<BaseBean> reportRoomUser(@Query("sessionId") String sessionId, @Query("roomId") String roomId,
                            @Query("reportedId") String reportedId, @Query("content") String content);

    // 领取任务奖励
    @GET("activity/task/receiveReward")
    Call<Reward> reward(@Query("taskId") String taskId);

    // 购买小抱机
    @GET("charge/purchaseItem/smallHoldMachineItem")
    Call<BaseEntity<FirstGameWindow.Data>> reqSmallBajiItem(@Query("os") String os);

    // 秒杀 - 支付宝
    @GET("alipay/secKillCreateOrder")
    Call<AliPayBean> secKillCreateOrder(@Query("sessionId") String sessionId, @Query("banner_id") String bannerId,
                                        @Query("seckill_id") String seckill_id, @Query("platform") String platform,
                                        @Query("site") String site);
    // 秒杀 - 微信
    @GET("wx/secKillUnifiedorder")
    Call<WeiXinPayInfoBean> secKillUnifiedorder(@Query("sessionId") String sessionId, @Query("banner_id") String bannerId,
                                                @Query("seckill_id") String seckill_id, @Query("platform") String platform,
                                                @Query("site") String site);

    // 快速购买商品
    @GET("activity/fastPurchaseItem")
    Call<FastPurchaseItem> fastPurchaseItem(@Query("sessionId") String sessionId, @Query("version") String version);

}
