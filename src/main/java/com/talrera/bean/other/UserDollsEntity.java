/*
 * Holds a list of Dolls entries with counts and coupon data, plus static helpers that turn status,
 * delivery type and source codes into icons, drawables and display text. The helpers index fixed
 * arrays by status, so the order of array entries is tied to the numeric status constants. Dolls
 * carries per-item data and a local selection flag. PurchaseItems is a nested charge option with
 * getters and setters.
 */
package com.talrera.bean.other;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.fenrorel.agentclient.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class UserDollsEntity implements Serializable {
    private static final long serialVersionUID = -6223688179370816810L;

    /**
     * Item status codes. Non-negative codes are used directly as array indexes by the helpers
     * below. Each negative code is checked or clamped before indexing, so no negative code reaches
     * an array.
     */
    public static final int UnDeliver = 0;
    public static final int Delivered = 1;
    public static final int Notsigned = 2;
    public static final int Signed = 3;
    public static final int Problem = 4;
    public static final int RETRY = 5;
    public static final int INVALID = 6;
    public static final int DEDUCTION = 7;
    public static final int Expired = -1;
    public static final int Lottery = -2;
    public static final int Flip = -4;
    public static final int Guaka = -5;
    /**
     * Source codes; getDollSource compares against 30 to 35 as literals, so changing a value here
     * does not change its label there.
     */
    public static int ChargePresent = 31;
    public static int KefuPresent = 32;
    public static int ActPresent = 33;
    public static int SignPresent = 34;
    public static int ChangeGoods = 35;
    public static int EnsurePresent = 30;

    public String more;

    /**
     * Expired returns its own drawable first. Any other status outside 0 to 6 is replaced with 1
     * before the seven-entry table is indexed, so DEDUCTION (7) and Lottery (-2) both show the
     * entry for Delivered. Statuses 1 and 2 share a drawable, as do 4 and 5, and 3 uses the same
     * drawable as Expired.
     */
    public static int getStatusIcon(int status){
        if(status == UserDollsEntity.Expired) return R.drawable.a21;
        int[] res = new int[]{R.drawable.a1z,R.drawable.a20,R.drawable.a20,R.drawable.a21,R.drawable.a1y,R.drawable.a1y,R.drawable.a22};
        if(status < 0 || status > 6) status = 1;
        return res[status];
    }

    /**
     * Guaka, Lottery and Flip get fixed labels and Expired gets an empty string before the
     * 14-entry table is used. For example, 3 gives the fourth label. The other negatives, such as
     * -3, and any status of 14 or above return the unknown-status text.
     */
    public static String getStatusString(int status){
        if(status == UserDollsEntity.Guaka){
            return "待发奖";
        }else if(status == UserDollsEntity.Lottery){
            return "未抽赏";
        }else if(status == UserDollsEntity.Flip){
            return "未选赏";
        }else if(status == UserDollsEntity.Expired){
            return "";
        }else{
            String[] res = new String[]{"寄存中","待发货","待收货","已完成","已兑换","过期自动兑换","已作废","已过期","问题订单","已重发","合成消耗","赠送中","已赠送","已消耗兑换指定商品"};
            // Status 8 is shown with the same label as status 2.
            if(status == 8) status = 2;
            if(status < 0 || status >= res.length) return "未知状态";
            return res[status];
        }
    }

    /**
     * Expired returns its own text whatever the deliverType. Otherwise deliverType picks one of
     * three seven-entry tables. Values of 0 or below use the default table. 1 uses a table where
     * only indexes 0, 3 and 6 have text, and index 3 depends on dispatch. 2 or more uses a similar
     * table whose index 3 is fixed.
     */
    public static String getStatusStringInfo(int status, int deliverType, boolean dispatch){
        if(status == UserDollsEntity.Expired) return "宝贝已过期";
        String[] res = new String[]{"宝贝正在准备中，请留意系统消息","宝贝正快马加鞭赶来，请保持电话畅通","宝贝正在派送中，请保持电话畅通",
                "宝贝已送达，期待再次为您服务","问题订单,请联系客服","订单异常，已重新发货，请查看新订单","订单已作废，如有问题请联系客服"};
        if(deliverType == 1){
            res = new String[] {
                    "宝贝正在准备中，请留意系统消息",
                    "",
                    "",
                    dispatch ?"兑换码已发放，请在对应平台兑换" : "第三方物流已发货，期待再次为您服务",
                    "",
                    "",
                    "订单已作废，如有问题请联系客服"
            };
        }else if(deliverType >= 2){
            res = new String[] {
                    "24小时后到账，请留意系统消息",
                    "",
                    "",
                    "商品已发放至账户，请查收！",
                    "",
                    "",
                    "订单已作废，如有问题请联系客服"
            };
        }
        // An out-of-range status falls back to index 1, which is empty for deliverType 1 and
        // above. For example, status 7 with deliverType 0 returns the second default message,
        // while the same status with deliverType 2 returns an empty string.
        if(status < 0 || status >= res.length) return res[1];
        return res[status];
    }

    /**
     * Maps source codes to labels, and 2 and 32 share one label. Any unlisted code, 0 included,
     * returns an empty string rather than null. Codes 37 and 41 have no named constant in this
     * class.
     */
    public static String getDollSource(int source){
        String dollSource = "";
        if (source == 30) {
            dollSource = "系统赠送";
        } else if (source == 31) {
            dollSource = "充值赠送";
        } else if (source == 2 || source == 32) {
            dollSource = "客服补单";
        } else if (source == 33) {
            dollSource = "运营活动";
        } else if (source == 34) {
            dollSource = "协商换货";
        } else if (source == 35) {
            dollSource = "换货";
        } else if (source == 37) {
            dollSource = "注册奖励";
        } else if (source == 41) {
            dollSource = "好友赠送";
        }
        return dollSource;
    }

    /**
     * Expired returns 0, meaning no drawable. Otherwise positive statuses other than Delivered and
     * Notsigned use fv, and the rest use fq. So 0, 1, 2 and negatives such as -2 give fq, while 3
     * through 7 give fv.
     */
    public static int getStatusDrawable(int status) {
        if(status == UserDollsEntity.Expired) return 0;
        return status>0&&(status!=UserDollsEntity.Delivered)&&(status!=UserDollsEntity.Notsigned)?R.drawable.fv:R.drawable.fq;
    }

    /**
     * One item entry. Its public fields hold item data, while selected and expireTime are private
     * with accessors. boxEnable starts true and boxChecked starts false.
     */
    public static class Dolls implements Serializable{

        private static final long serialVersionUID = -8729552310901968699L;
        /**
         * 是否可点击
         */
        public boolean boxEnable = true;
        public boolean boxChecked;
        public String exchangeDollName;
        public String exchangeDollDesc;
        public int gameId;
        public String roomId;
        public int stock;
        public int groupCount;//已选赏次数
        public int groupCountLocal;//本地已选赏次数
        public int to_score;//自动兑换成乐币
        public int score;
        public long leftDateTime; // 寄存剩余时间
        public long leftTime;
        public boolean isCustomFirst; // 是否显示客服升级标签
        public int specialCategory;//是否显示1.包邮标签
        public int isFreeDoll;// 1:显示免邮标签 0、没有标签
        /**
         * 邮费
         */
        public float sendMoney;

        /**
         * 是否支持免邮
         *
         * @return true：支持，false：不支持
         */
        public boolean freeExpress() {
            // Any positive isFreeDoll counts as free shipping, not only 1.
            return isFreeDoll > 0;
        }

        public String machineId;
        public String toname;
        public String catchId;
        public String orderId;
        public String dollId;

        /**
         * Gson fills dollName from the JSON key name and dollImage from image, so renaming these
         * fields does not change the keys read.
         */
        @SerializedName("name")
        public String dollName;
        public int exchange_score;
        @SerializedName("image")
        public String dollImage;
        public int status;
        public long sendTime;
        public long catchTime;
        public int canSubmit;
        public String sendName;
        public String sendId;
        public String sendCode;
        public String giverNick, chooseName, giverIcon, chooseId, chooseImage;
        private long expireTime;

        private boolean selected;

        @Deprecated
        public String comment;

        public String addr;
        public String price;//市场价
        public long receiveTime;//0为未收货
        public String phone;
        public String submitId;
        @Deprecated
        public int supplement_type; //补币类型 1.元气值,2.婴儿潮
        @Deprecated
        public int goodsType; //商品类型 1.婴儿潮赠品,2.普通商品
        @Deprecated
        public int is_expire;
        /**
         * 预售剩余时间
         */
        @Deprecated
        public long preSale;

        public int exchangeButton;//兑换按钮: 1 不显示 2 显示
        //0:历史原因 1：每日委婉催发     2：主动发货      3：申请补发
        public int originalType;
        public String originalDesc;

        /**
         * 物流省
         */
        public String province;
        /**
         * 物流市
         */
        public String city;
        /**
         * 物流区
         */
        public String area;

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public long getExpireTime() {
            return expireTime;
        }

        public void setExpireTime(long expireTime) {
            this.expireTime = expireTime;
        }

        @Deprecated
        public int overDay;

        public int storageStatus;
        public long addrTime;
        public int addressStatus;

        public int finished;// 是否可以评价 1：可以 0：不可以
        public int source;//进货方式

        public int appendStatus; //是否可以追缴，   1:可以，0.不可以
        public long preSaleTime;
        public int supportSelect; //1. 支持选赏 ，0.不支持
    }

    /**
     * Charge option whose fields are private with getters and setters, except the public zfbAward.
     * rmb is a float, while the other amounts are strings.
     */
    public static class PurchaseItems implements Serializable{
        //商品id
        private String productId;
        //商品图片
        private String picture;
        //商品选中图片
        private String pictureClick;
        //描述
        private String desc;
        //购买金额
        private float rmb;
        //赠送金额
        private String amount;
        //赠送币类型
        //1:USE_COUNT 2:PEI_QI 3:PAY_BUY 4:NOVICE_EXCLUSIVE 5:CHEST 6:POINT_LUCK 7:NEW_BIE 11:COMMON_COUPON;
        private String chargeType;
        //赠送币
        private String awardAmount;
        private String discount;
        //用户对应类型
        private int userType;
        /**
         * 支付宝赠送金额
         */
        public int zfbAward;

        public String getProductId() {
            return productId;
        }

        public String getPicture() {
            return picture;
        }

        public String getPictureClick() {
            return pictureClick;
        }

        public String getDesc() {
            return desc;
        }

        public float getRmb() {
            return rmb;
        }

        public String getAmount() {
            // Returns the text 0 when amount is null or empty, so the result is never null or
            // empty.
            return TextUtils.isEmpty(amount)?"0":amount;
        }

        public String getChargeType() {
            return chargeType;
        }

        public String getAwardAmount() {
            return awardAmount;
        }

        public String getDiscount() {
            return discount;
        }

        public int getUserType() {
            return userType;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public void setPicture(String picture) {
            this.picture = picture;
        }

        public void setPictureClick(String pictureClick) {
            this.pictureClick = pictureClick;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setRmb(float rmb) {
            this.rmb = rmb;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public void setChargeType(String chargeType) {
            this.chargeType = chargeType;
        }

        public void setAwardAmount(String awardAmount) {
            this.awardAmount = awardAmount;
        }

        public void setDiscount(String discount) {
            this.discount = discount;
        }

        public void setUserType(int userType) {
            this.userType = userType;
        }
    }
    @Deprecated
    public int couponCount;// 试玩优惠券个数
    public List<Integer> couponList;//可用优惠券列表
    /**
     * Gson reads this ArrayList of Dolls from the JSON key dollList rather than from the field
     * name.
     */
    @SerializedName("dollList")
    public ArrayList<Dolls> list;
    public int totalCount;
    public int canSubmitCount;
    public int canExchange; //是否可以兑换
    public int canGive;
    /**
     * 合成
     */
    public String catchMixDollNum;
}
