/*
 * Groups the room list of one doll into three parts. Model holds the Retrofit requests, View the
 * callbacks for their replies, and Presenter the entry points the screen calls.
 */
package com.talrera.module.wawaList;

import com.talrera.bean.main.ReserveBaseInfo;
import com.talrera.bean.other.WaWaListBaseData;
import com.talrera.compose.bean.BaseEntity;
import com.talrera.module.base.BasePresenter;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Contract of the room list of one doll.
 */
public interface WaWaListMVP {
    interface Model {
        /**
         * 发起预约
         */
        @GET("game/game/subscribe")
        Call<ReserveBaseInfo> getReserveData(@Query("machineId") String machineId, @Query("type") int type, @Query("dollId") String dollId);

        /**
         * 娃娃的房间列表
         */
        @GET("show/room/roomList")
        Call<BaseEntity<WaWaListBaseData>> getWaWaData(@Query("pageNo") int pageNo, @Query("pageSize") int pageSize, @Query("dollId") String dollId);
    }

    interface View {
        /**
         * position is not a parameter of the Model's reserve request, so it only identifies the
         * row on the screen side.
         */
        void showReserveResult(ReserveBaseInfo info, int position);

        void showWaWaData(BaseEntity<WaWaListBaseData> data);
    }

    abstract class Presenter extends BasePresenter<Model, View> {
        /**
         * dollId is an int here but a String in the Model's getReserveData.
         */
        public abstract void getReserveData(String machineId, int type, int position, int dollId);

        public abstract void getWaWaData(int page, int pageSize, String dollId);
    }
}
