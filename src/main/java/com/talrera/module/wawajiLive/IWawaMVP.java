/*
 * Holds the room's Retrofit request that reports leaving a room, with the room id and doll id sent
 * as query parameters.
 */
package com.talrera.module.wawajiLive;

import com.talrera.compose.bean.BaseEntity;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Contract of the claw-machine room.
 */
public interface IWawaMVP {
    interface Model {
        /**
         * 退出房间
         */
        @GET("show/room/out")
        Call<BaseEntity<String>> outRoom(@Query("roomId") String roomId, @Query("dollId") String dollId);
    }
}
