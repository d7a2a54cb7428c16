/*
 * Declares the coin shop's three MVP parts. BasePresenter.of creates Model from a screen's first
 * type argument as a Retrofit service, so its relative paths resolve against App.retrofit's base
 * URL. A Presenter subclass calls Model and pushes the results to the screen through View.
 */
package com.talrera.module.coin.buycoin;

import com.talrera.bean.AliPayBean;
import com.talrera.bean.CouponBean;
import com.talrera.bean.PaySendCouponEntity;
import com.talrera.bean.PurchaseEntity;
import com.talrera.bean.PurchaseItem;
import com.talrera.bean.QueryProductOrderBean;
import com.talrera.bean.other.VipInfo;
import com.talrera.compose.bean.BaseEntity;
import com.talrera.module.base.BasePresenter;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Contract of the coin shop.
 */
public interface IBuyCoinMVP {
    /**
     * A null sessionId argument is dropped by Retrofit, which skips null query values, and App's
     * interceptor then adds the current session. Calls with no such parameter, such as
     * getUserCoupon, get the session the same way.
     */
    interface Model {
        /**
         * 用户可用的充值优惠券
         */
        @GET("charge/coupon/userCoupon")
        Call<BaseEntity<CouponBean.DataBean>> getUserCoupon();

        /**
         * 放弃支付后赠送的优惠券
         */
        @GET("charge/coupon/giveUpPaySendCoupon")
        Call<BaseEntity<PaySendCouponEntity>> getGiveUpPaySendCoupon(@Query("sessionId") String sessionId, @Query("productId") String productId);

        @GET("vip/vipInfo")
        Call<VipInfo> requestVipInfo(@Query("sessionId") String sessionId, @Query("platform") String platform, @Query("source") String source);

        /**
         * Each argument becomes a query parameter of the same name, and null ones are left out.
         */
        @GET("alipay/createOrder")
        Call<AliPayBean> requestAliPayInfo(@Query("requestId") String requestId, @Query("sessionId") String sessionId,
                                           @Query("productId") String productId, @Query("site") String site,
                                           @Query("platform") String platform, @Query("timestamp") String timestamp,
                                           @Query("source") String source, @Query("goodsType") String goodsType,
                                           @Query("couponId") String couponId);

        @GET("alipay/queryOrder")
        Call<QueryProductOrderBean> queryProductOrder(@Query("sessionId") String sessionId, @Query("outTradeNo") String outTradeNo,
                                                      @Query("goodsType") String goodsType);
    }

    interface View {
        void showNoNet(boolean noNet);

        void showPurcharseItem(List<PurchaseEntity> data);

        void showCardItem(List<PurchaseEntity> data);

        void showAliInfo(PurchaseItem data);
    }

    /**
     * Fixing the type arguments makes the inherited mModule a Model and mView a View.
     */
    abstract class Presenter extends BasePresenter<Model, View> {
        public abstract void requestPurcharseItem(String sessionId, String platform, String source);
    }
}
