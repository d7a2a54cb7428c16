/*
 * Holds a response with a status code, a message and a nested Data of product id, Alipay award
 * amount and image URLs; ServerApi.reqSmallBajiItem reuses only the nested Data, wrapped in
 * BaseEntity.
 */
package com.talrera.net;

public class FirstGameWindow {

    public int code;
    public Data data;
    public String msg;

    public static class Data {
        public String productId;//商品id

        public int zfbAward;//支付宝奖励金额

        public String image;//商品大图片url

        public String aliImage;//支付宝使用的商品大图片url

        public String smallImageAli;//支付宝小程序使用的商品小图片url

        public String smallImageWeiXin;//微信小程序使用的商品小图片url
    }
}
