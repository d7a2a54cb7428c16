/*
 * Groups the home screen's MVP types. Model is a Retrofit interface for the home endpoints.
 * Presenter is an abstract BasePresenter typed on Model and View. View takes each response
 * together with its result code. The sign-in reward and sensitive-word requests have Model methods
 * but no Presenter or View counterpart here.
 */
package com.talrera.module.main;

import com.talrera.bean.ActivitySignEntity;
import com.talrera.bean.ActivitySignRewardEntity;
import com.talrera.bean.DollTypeInfo;
import com.talrera.bean.SensitiveInfo;
import com.talrera.bean.main.BannerBaseInfo;
import com.talrera.bean.main.IconEntity;
import com.talrera.bean.main.MainBaseDolls;
import com.talrera.compose.bean.BaseEntity;
import com.talrera.module.base.BasePresenter;

import java.util.Date;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Contract of the home screen: its endpoints, its presenter and the view it fills.
 */
public interface IMainMVP {

    interface Model {
        /**
         * Paths are relative to the Retrofit base URL; every call returns a Call that the caller
         * must enqueue or execute.
         */
        @GET("show/banner/list")
        Call<BaseEntity<BannerBaseInfo>> getBanner();

        @GET("show/home/icon")
        Call<IconEntity> getHomeIcon();

        @GET("show/home/dollType")
        Call<BaseEntity<DollTypeInfo>> getWaWaType();

        @GET("show/home/dollList")
        Call<BaseEntity<MainBaseDolls>> getWaWaData(@Query("pageNo") int pageNo, @Query("pageSize") int pageSize, @Query("dollType") String dollType);

        @GET("activity/sign/info")
        Call<BaseEntity<ActivitySignEntity>> getActivitySignData();

        @GET("activity/sign/reward")
        Call<BaseEntity<ActivitySignRewardEntity>> getActivitySignReward(@Query("signId") String signId, @Query("imei") String imei);

        @GET("sys/sensitiveWords")
        Call<BaseEntity<SensitiveInfo>> getSensitiveWorld();
    }

    abstract class Presenter extends BasePresenter<Model, View> {
        public abstract void getBanner();

        public abstract void getHomeIcon();

        public abstract void getWaWaType();

        public abstract void getActivitySignData();

        /**
         * The Model request has no name query, so any use of dollName is up to the implementing
         * presenter.
         */
        public abstract void getWaWaData(String dollType, int curPage, int pageSize, String dollName);
    }

    interface View {
        /**
         * Besides the banner data and code, this receives a Date from the server.
         */
        void showBanner(BaseEntity<BannerBaseInfo> data, int code, Date serverDate);

        void showIcon(IconEntity iconEntity, int code);

        void showWaWaType(BaseEntity<DollTypeInfo> typeInfo, int code);

        void showWaWaData(BaseEntity<MainBaseDolls> dolls, int code);

        void showActivitySignData(BaseEntity<ActivitySignEntity> data, int code);
    }
}
