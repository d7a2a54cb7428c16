/*
 * Serializable page of orders. more tells whether further pages exist, and orderlist holds
 * Orderlist entries. Each entry has status, payment, logistics and address flags, price as a
 * String, submit ids and a nested list of OrderDolls. Most fields are private with getter and
 * setter pairs; a few are public and are read directly.
 */
package com.talrera.bean;

import java.io.Serializable;
import java.util.List;

public class OrderListBean implements Serializable{

    /**
     * 是否还有更多
     */
    private boolean more;

    private List<Orderlist> orderlist;

    public boolean isMore() {
        return more;
    }

    public void setMore(boolean more) {
        this.more = more;
    }

    public List<Orderlist> getOrderlist() {
        return orderlist;
    }

    public void setOrderlist(List<Orderlist> orderlist) {
        this.orderlist = orderlist;
    }

    /**
     * Static and Serializable; status is both a public field and reached through getStatus and
     * setStatus, so either path changes the same value.
     */
    public static class Orderlist implements Serializable{
        private String sendId;

        /**
         * 订单状态
         */
        public int status;
        private String sendName;
        private int payType;
        /***
         * 是否显示物流信息
         */
        private int showLogistic;
        /**
         * 订单中的娃娃数量
         */
        private int count;
        /**
         * Kept as a String, while OrderDetailsInfo keeps price as a double next to priceStr.
         */
        private String price;
        private int orderType;
        private List<OrderDolls> orderDolls;
        /**
         * 购买订单号
         */
        public String relatedOrderId;
        public String controlled;
        public String controlledColor;
        private String submitId;
        private String reSubmitId;
        /**
         * 是否显示修改地址
         */
        private int modifyAddress;

        public String getSendId() {
            return sendId;
        }

        public void setSendId(String sendId) {
            this.sendId = sendId;
        }

        /**
         * This int can be turned into a label with OrderDetailsInfo.getStatusString, which folds 7
         * and above into 3.
         */
        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getSendName() {
            return sendName;
        }

        public void setSendName(String sendName) {
            this.sendName = sendName;
        }

        public int getPayType() {
            return payType;
        }

        public void setPayType(int payType) {
            this.payType = payType;
        }

        public int getShowLogistic() {
            return showLogistic;
        }

        public void setShowLogistic(int showLogistic) {
            this.showLogistic = showLogistic;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public int getOrderType() {
            return orderType;
        }

        public void setOrderType(int orderType) {
            this.orderType = orderType;
        }

        public List<OrderDolls> getOrderDolls() {
            return orderDolls;
        }

        public void setOrderDolls(List<OrderDolls> orderDolls) {
            this.orderDolls = orderDolls;
        }

        public String getSubmitId() {
            return submitId;
        }

        public void setSubmitId(String submitId) {
            this.submitId = submitId;
        }

        /**
         * Reads reSubmitId; the accessor name ends in a lowercase i.
         */
        public String getReSubmitid() {
            return reSubmitId;
        }

        /**
         * Writes reSubmitId even though the parameter is named submitId; submitId itself is set
         * only through setSubmitId.
         */
        public void setReSubmitid(String submitId) {
            this.reSubmitId = submitId;
        }

        public int getModifyAddress() {
            return modifyAddress;
        }

        public void setModifyAddress(int modifyAddress) {
            this.modifyAddress = modifyAddress;
        }

        /**
         * Returns sendCode, which is declared further down; Java lets a method use a field
         * declared later in the class.
         */
        public String getSendCode() {
            return sendCode;
        }

        public void setSendCode(String sendCode) {
            this.sendCode = sendCode;
        }

        private String sendCode;

        /**
         * A separate type from OrderDetailsInfo.OrderDolls, with fewer fields and no clone.
         */
        public static class OrderDolls implements Serializable{

            private int count;
            public int storageStatus;
            private int dollId;
            private String image;
            private String name;
            private int goodsType;

            /**
             * sendTime, storageStatus and exchangeButton are public and have no accessors, unlike
             * the private fields around them.
             */
            public long sendTime;

            public int exchangeButton;


            public int getCount() {
                return count;
            }

            public void setCount(int count) {
                this.count = count;
            }

            public int getDollId() {
                return dollId;
            }

            public void setDollId(int dollId) {
                this.dollId = dollId;
            }

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getGoodsType() {
                return goodsType;
            }

            public void setGoodsType(int goodsType) {
                this.goodsType = goodsType;
            }
        }
    }
}
