/*
 * Models a coupon response in three layers: a code and message envelope, a DataBean with three
 * integer counters and a coupon list, and ListBean entries that each describe one coupon. Every
 * layer is a plain getter/setter holder with no logic, so values read back exactly as set, and
 * unset fields read as 0, 0L or null. CouponEntity and DataBean declare fixed serialVersionUID
 * values. ListBean declares none, so its serialized identity is computed from its current fields
 * and changes when fields are added or removed.
 */
package com.talrera.bean.other;

import java.io.Serializable;
import java.util.List;

/**
 * 优惠券实体
 */
public class CouponEntity implements Serializable {

    /**
     * This fixed id keeps serialized CouponEntity objects readable only while the field layout
     * stays compatible. Change it only when an incompatible change to the fields is intended.
     */
    private static final long serialVersionUID = 5174891576569375918L;
    /**
     * code
     */
    private int code;
    /**
     * data
     */
    private DataBean data;
    /**
     * msg
     */
    private String msg;

    /**
     * 获取code
     *
     * @return
     */
    public int getCode() {
        // code is returned as received. Nothing in this class interprets it, so deciding which
        // values mean success is up to the callers.
        return code;
    }

    /**
     * 获取信息
     *
     * @return
     */
    public DataBean getData() {
        // data is null until setData runs, so check it before reading its counters or list.
        return data;
    }

    /**
     * 获取消息
     *
     * @return
     */
    public String getMsg() {
        // msg is returned unchanged and may be null when never set.
        return msg;
    }

    /**
     * 设置code
     *
     * @param code
     */
    public void setCode(int code) {
        this.code = code;
    }

    /**
     * 设置信息
     *
     * @param data
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * 设置消息
     *
     * @param msg
     */
    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * 实体信息
     */
    public static class DataBean implements Serializable {

        /**
         * This is DataBean's own version id, separate from the outer class. Serializing a
         * CouponEntity also serializes its DataBean and every ListBean in the list.
         */
        private static final long serialVersionUID = 1841707258406506294L;
        /**
         * expire
         */
        private int expire;
        /**
         * list
         */
        private List<ListBean> list;
        /**
         * nouse
         */
        private int nouse;
        /**
         * used
         */
        private int used;

        /**
         * 获取expire
         *
         * @return
         */
        public int getExpire() {
            // expire, nouse and used are independent counters. Nothing ties them to each other or
            // to list.size(), so they need not add up to the number of entries in list.
            return expire;
        }

        /**
         * 获取list
         *
         * @return
         */
        public List<ListBean> getList() {
            // Returns the stored list reference, so edits made through it change this DataBean. It
            // is null when never set.
            return list;
        }

        /**
         * 获取nouse
         *
         * @return
         */
        public int getNouse() {
            // nouse is read and written only through these accessors. It stays 0 unless setNouse
            // is called.
            return nouse;
        }

        /**
         * 获取used
         *
         * @return
         */
        public int getUsed() {
            return used;
        }

        /**
         * 设置expire
         *
         * @param expire
         */
        public void setExpire(int expire) {
            this.expire = expire;
        }

        /**
         * 设置list
         *
         * @param list
         */
        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * 设置nouse
         *
         * @param nouse
         */
        public void setNouse(int nouse) {
            this.nouse = nouse;
        }

        /**
         * 设置used
         *
         * @param used
         */
        public void setUsed(int used) {
            this.used = used;
        }

        /**
         * 优惠券实体
         */
        public static class ListBean implements Serializable {

            /**
             * ListBean implements Serializable, so a DataBean serializes together with its list
             * entries. willExpire starts at 0, so an entry without the
             * field reads as normal.
             */
            public int willExpire = 0;//0：正常，1：还有1天到期，2：还有一小时到期
            /**
             * award
             */
            private int award;
            /**
             * condition
             */
            private int condition;
            /**
             * coupon id
             */
            private int couponId;
            /**
             * desc
             */
            private String desc;
            /**
             * desc top
             */
            private String descTop;
            /**
             * end
             */
            private long end;

            /**
             * has send
             */
            private int hasSend;
            /**
             * id
             */
            private int id;
            /**
             * left times
             */
            private int leftTimes;
            /**
             * name
             */
            private String name;
            /**
             * start
             */
            private long start;
            /**
             * total times
             */
            private int totalTimes;
            /**
             * type
             */
            private String type;
            /**
             * businessCoupon, nextGoldTime and nextGoldCoin are public fields with no accessors.
             * They are read and written directly, unlike the private fields above.
             */
            public String businessCoupon;
            public long nextGoldTime;//如果是金币券，这个是时间
            public int nextGoldCoin;//如果是金币券，这个是金币

            /**
             * 获取award
             *
             * @return
             */
            public int getAward() {
                // award and condition are stored as plain ints. No relation between them is
                // checked here.
                return award;
            }

            /**
             * 获取限制条件
             *
             * @return
             */
            public int getCondition() {
                return condition;
            }

            /**
             * 获取优惠券ID
             *
             * @return
             */
            public int getCouponId() {
                // couponId is a separate field from id, which getId returns. Each has its own
                // setter, so setting one never changes the other.
                return couponId;
            }

            /**
             * 获取券描述信息
             *
             * @return
             */
            public String getDesc() {
                return desc;
            }

            /**
             * 获取显示描述
             *
             * @return
             */
            public String getDescTop() {
                return descTop;
            }

            /**
             * 获取结束时间
             *
             * @return
             */
            public long getEnd() {
                // end is returned unchanged. This class never compares it with start, so any
                // end-before-start check has to happen in callers.
                return end;
            }

            /**
             * 获取派发的数量
             *
             * @return
             */
            public int getHasSend() {
                // hasSend is read and written only through getHasSend and setHasSend. It stays 0
                // when never set.
                return hasSend;
            }


            /**
             * 获取id
             *
             * @return
             */
            public int getId() {
                return id;
            }

            /**
             * 获取剩余张数
             *
             * @return
             */
            public int getLeftTimes() {
                // leftTimes and totalTimes are stored independently. Nothing enforces leftTimes <=
                // totalTimes or keeps either one non-negative.
                return leftTimes;
            }

            /**
             * 获取券名称
             *
             * @return
             */
            public String getName() {
                return name;
            }

            /**
             * 获取开始时间
             *
             * @return
             */
            public long getStart() {
                return start;
            }

            /**
             * 获取总张数
             *
             * @return
             */
            public int getTotalTimes() {
                return totalTimes;
            }

            /**
             * 获取券类型
             *
             * @return
             */
            public String getType() {
                // type is a free-form string. Compare it with equals, not ==, because separately
                // created strings with equal text are different objects.
                return type;
            }

            /**
             * 设置award
             *
             * @param award
             */
            public void setAward(int award) {
                this.award = award;
            }

            /**
             * 设置限制条件
             *
             * @param condition
             */
            public void setCondition(int condition) {
                this.condition = condition;
            }

            /**
             * 设置优惠券ID
             *
             * @param couponId
             */
            public void setCouponId(int couponId) {
                this.couponId = couponId;
            }

            /**
             * 设置券描述信息
             *
             * @param desc
             */
            public void setDesc(String desc) {
                this.desc = desc;
            }

            /**
             * 设置显示描述
             *
             * @param descTop
             */
            public void setDescTop(String descTop) {
                this.descTop = descTop;
            }

            /**
             * 设置结束时间
             *
             * @param end
             */
            public void setEnd(long end) {
                // end is stored as given, with no validation or unit conversion.
                this.end = end;
            }

            /**
             * 设置获取的数量
             *
             * @param hasSend
             */
            public void setHasSend(int hasSend) {
                this.hasSend = hasSend;
            }

            /**
             * 设置ID
             *
             * @param id
             */
            public void setId(int id) {
                this.id = id;
            }

            /**
             * 设置剩余张数
             *
             * @param leftTimes
             */
            public void setLeftTimes(int leftTimes) {
                this.leftTimes = leftTimes;
            }

            /**
             * 设置券名称
             *
             * @param name
             */
            public void setName(String name) {
                this.name = name;
            }

            /**
             * 设置开始时间
             *
             * @param start
             */
            public void setStart(long start) {
                this.start = start;
            }

            /**
             * 设置总张数
             *
             * @param totalTimes
             */
            public void setTotalTimes(int totalTimes) {
                this.totalTimes = totalTimes;
            }

            /**
             * 设置券类型
             *
             * @param type
             */
            public void setType(String type) {
                this.type = type;
            }


        }
    }
}
