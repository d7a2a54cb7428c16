/*
 * Declares HTTP GET endpoints as Retrofit calls: pop-up window list, home timed icon, regression
 * award, fan group and user info. Each path is resolved against the client's base URL, and each
 * @Query argument is appended as a query parameter.
 */
package com.talrera.module.myinfo.act;

import com.talrera.bean.HomeTimeOutIconEntity;
import com.talrera.bean.other.FansGroupInfo;
import com.talrera.bean.other.MyInfo;
import com.talrera.bean.other.MainActBaseInfo;
import com.talrera.compose.bean.BaseEntity;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface IActCenterModel {

    @GET("show/popUp/windowList")
    Call<BaseEntity<MainActBaseInfo>> getMainActData(@Query("lastTime") String lastTime);

    @GET("show/home/homeTimeOutIcon")
    Call<BaseEntity<HomeTimeOutIconEntity>> getHomeTimeOutIcon();

    @GET("show/popUp/regressionAward")
    Call<BaseEntity<String>> getRegressionAward(@Query("welfareId") String id);

    @GET("user/user/fans")
    Call<BaseEntity<FansGroupInfo>> getFansGroup();

    /**
     * Unlike the other endpoints, the response body is read directly as MyInfo rather than wrapped
     * in BaseEntity.
     */
    @GET("user/user/info")
    Call<MyInfo> getUserInfoData(@Query("sid") String sid);
}
