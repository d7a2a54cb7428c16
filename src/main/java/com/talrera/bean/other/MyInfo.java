/*
 * Serializable holder that combines public profile fields with a private code, msg and data
 * envelope. The profile fields are phone, balance, score, coupon count, bound third-party accounts
 * and two order-status blocks. The envelope is read only through getters, and the class defines no
 * setters for it.
 */
package com.talrera.bean.other;

import java.io.Serializable;
import java.util.List;

public class MyInfo implements Serializable {
    public String phone;
    public String coin;
    public int score;
    public boolean afterSales;// 是否可以申请线上售后
    public int couponNum;
    public String modifyInfoLimitDesc;
    public int modifyInfoLimit;//当前用户能否修改昵称
    public List<BindThirdList> bindThirdList;
    public DollOrderStatus dollOrderStatus;
    public ScoreOrderStatus scoreOrderStatus;

    /**
     * 待评价订单
     */
    public int noSubmitCatchCount;

    /**
     * Envelope of IActCenterModel.getUserInfoData (VipActivity): code, msg and the VIP state in data.
     */
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * vip and vip_expiry_time have getters only, and nothing in this class assigns them.
     */
    public static class DataBean implements Serializable {
        private int vip;
        private long vip_expiry_time;

        public int getVip() {
            return vip;
        }

        public long getVip_expiry_time() {
            return vip_expiry_time;
        }
    }

    /**
     * ScoreOrderStatus and DollOrderStatus declare the same four counters but are separate types,
     * so one cannot be passed where the other is expected.
     */
    public static class ScoreOrderStatus implements Serializable{
        public int reSend;
        public int finish;
        public int sendIn;
        public int waitSend;
    }

    public static class DollOrderStatus implements Serializable{
        public int reSend;
        public int finish;
        public int sendIn;
        public int waitSend;
    }

    public static class BindThirdList implements Serializable{
        public String type;
        public String thirdNick;
    }

}
