/*
 * Declares the Retrofit endpoints for order details and the address book, plus the callbacks a
 * shipping-order screen implements. Model is turned into a live client through
 * App.retrofit.create; every request is a GET with query parameters.
 */
package com.talrera.module.dolls.dollsorder;

import com.talrera.bean.address.AddressEntity;
import com.talrera.bean.address.OrderEntity;
import com.talrera.bean.other.UserDollsEntity;
import com.talrera.compose.bean.BaseEntity;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Contract of the shipping-order screens and their address book.
 */
public interface IDollsOrderMVP {

    /**
     * Each method returns a Call, so callers choose enqueue or execute themselves.
     */
    interface Model {
        @GET("order/order/queryOrderInfo")
        Call<BaseEntity<DollOrderInfoEntity>> queryOrderInfo(@Query("orderId") String orderId);

        /**
         * Returns the whole address list in one reply, with no paging.
         */
        @GET("user/address/addressList")
        Call<BaseEntity<List<AddressEntity.DataBean.Address>>> reqAddressList();

        /**
         * Adds an address when addressId is null, otherwise changes that address.
         */
        @GET("user/address/saveAddress")
        Call<BaseEntity<AddressEntity.DataBean.Address>> saveAddress(@Query("addressId") Integer addressId, @Query("toName") String toName,
                                                                     @Query("phone") String phone, @Query("province") String province,
                                                                     @Query("city") String city, @Query("area") String area,
                                                                     @Query("town") String town, @Query("addr") String addr);

        /**
         * The delete reply carries no useful data; callers accept a null body.
         */
        @GET("user/address/delAddress")
        Call<BaseEntity<String>> delAddress(@Query("addressId") int addressId);
    }

    /**
     * Callbacks the order screens implement to show the chosen address, loading state and dolls.
     */
    interface View {
        void handleSetAddress(OrderEntity data);

        void hideLoadView();

        void showAddrInfo(List<UserDollsEntity.Dolls> dolls);
    }
}
