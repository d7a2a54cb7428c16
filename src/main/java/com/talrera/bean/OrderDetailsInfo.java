/*
 * Public fields for one shipping order with its list of OrderDolls. Three static lookups turn an
 * int status into a label, a hint sentence or a drawable id. Each lookup first folds any status of
 * 7 or more into 3, then indexes a seven-entry array, so input must be 0 or more.
 */
package com.talrera.bean;

import androidx.annotation.NonNull;

import com.fenrorel.agentclient.R;

import java.io.Serializable;
import java.util.List;

public class OrderDetailsInfo implements Serializable {


    /**
     * 有寄送记录的时间
     */
    public long sendTime;
    public String sendId;
    public String logisticsInfo;
    public String statusExplain;
    public String sendCode;
    public String reSubmitId;
    public String pickupCodePre;
    public String submitId;
    public long addrTime;
    public String toname;
    public String phone;
    public String addr;
    public double price;
    public String priceStr;
    public String returnPriceStr;
    public String controlled;
    public int payType;
    public String sendName;
    public int goodsType;
    public int status;
    public int orderType;
    public int showLogistic;
    public int count;
    public int modifyAddress;
    public List<OrderDolls> orderDolls;
    public String relatedOrderId;
    public String pickupCode;
    public String goodsScore;
    public String acceptTime;

    /**
     * Example: status 9 folds to 3 and returns "问题件"; status 6 returns "已取消"; a negative status
     * throws ArrayIndexOutOfBoundsException.
     */
    public static String getStatusString(int status) {
        if (status >= 7) {
            status = 3;
        }
        String[] strs = new String[] {
            "待发货",
            "待收货",
            "已完成",
            "问题件",
            "已重发",
            "已作废",
            "已取消"
        };
        return strs[status];
    }

    /**
     * Uses the same folding and indexing as getStatusString but returns the longer hint, so status
     * 8 gives the same text as status 3.
     */
    public static String getStatusStringInfo(int status) {
        if (status >= 7) {
            status = 3;
        }
        String[] strs = new String[] {
            "正在帮你准备货物，请留意系统消息",
            "已发货，请保持手机畅通",
            "已送达，更多精美娃娃等你来抓",
            "订单状态异常，详情请咨询在线客服",
            "订单异常，已重新发货，请查看新订单",
            "订单已作废，如有问题请联系客服",
            "再去抓一个，把有缘的宝贝带回家"
        };
        return strs[status];
    }

    /**
     * Indexes 3, 5 and 6 share R.drawable.a22, so status 8 folds to 3 and also returns a22.
     */
    public static int getStatusIcon(int status) {


        if (status >= 7) {
            status = 3;
        }
        int[] strs = new int[] {
            R.drawable.a1z,
            R.drawable.a20,
            R.drawable.a21,
            R.drawable.a22,
            R.drawable.a1y,
            R.drawable.a22,
            R.drawable.a22,

        };
        return strs[status];
    }

    public static class OrderDolls implements Serializable, Cloneable {

        public int afterSalesFromType;
        public int dollId;
        public int storageStatus;
        public String image;
        public String name;
        public int count;
        public int goodsType;

        public int afterSalesStatus;
        public int exchangeButton;
        public long sendTime;

        public String[] orderIds;
        public String afterSalesOrderSn = "";

        @Override
        @NonNull
        public OrderDolls clone() throws CloneNotSupportedException {
            return (OrderDolls) super.clone();
        }
    }
}
