/*
 * Groups room-entry data in one Serializable holder: an EnterRoom with room and machine fields, an
 * EnterSelf with the current user's queue and play state, plus postage and an optional
 * netRedsRoom. EnterRoom is a static nested class. EnterSelf and ChargeInfo are inner classes, so
 * each instance is bound to an enclosing EnterRoomBaseInfo and can only be created through one.
 * Logic is limited to EnterRoom.getScore, which replaces a missing score with "0", and
 * EnterRoom.isMix, which combines two flags. Everything else reads and writes fields directly.
 */
package com.talrera.bean.other;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

public class EnterRoomBaseInfo implements Serializable {

    /**
     * Fixed version id for the outer holder. The nested classes declare their own ids, apart from
     * ChargeInfo and NoviceHoldMachine.
     */
    private static final long serialVersionUID = -1740361888794360033L;
    public NetRedsRoom netRedsRoom;//战网配置，为null以后就不显示
    /**
     * postageNum is a primitive int, so it reads 0 when never set.
     */
    public int postageNum; //钻石邮费
    /**
     * room
     */
    private EnterRoom room;
    /**
     * self
     */
    private EnterSelf self;

    /**
     * 获取房间信息
     *
     * @return
     */
    public EnterRoom getRoom() {
        // room is null until setRoom runs, so check it before calling getScore or isMix on it.
        return room;
    }

    /**
     * 获取当前用户信息
     *
     * @return
     */
    public EnterSelf getSelf() {
        // self is null until setSelf runs.
        return self;
    }

    /**
     * 设置房间信息
     *
     * @param room
     */
    public void setRoom(EnterRoom room) {
        this.room = room;
    }

    /**
     * 设置当前用户信息
     *
     * @param self
     */
    public void setSelf(EnterSelf self) {
        this.self = self;
    }

    /**
     * 当前用户信息
     */
    public class EnterSelf implements Serializable {

        /**
         * EnterSelf is an inner class, so serializing one also serializes the enclosing
         * EnterRoomBaseInfo it points to.
         */
        private static final long serialVersionUID = -7893727604122249755L;
        /**
         * amount
         */
        private String amount;

        /**
         * 是否轮到当前用户
         */
        private boolean isNextUser;
        /**
         * next user time（预计等待）
         */
        private long nextUserTime;
        /**
         * is ordered
         */
        private boolean ordered;

        /**
         * 是否游玩，正在游玩
         */
        private boolean played;
        /**
         * rank
         */
        private String rank;
        /**
         * 被复活币数
         */
        private int revive_amount;

        /**
         * reversedDollId is public and has no accessor, unlike the private fields above.
         */
        public String reversedDollId;  //新预约，默认补集的娃娃

        /**
         * 获取amount
         *
         * @return
         */
        public String getAmount() {
            // amount is kept as a string and is never parsed here.
            return amount;
        }

        /**
         * 预计等待
         *
         * @return
         */
        public long getNextUserTime() {
            // nextUserTime is a long returned unchanged. This class does no countdown or clock
            // comparison.
            return nextUserTime;
        }

        /**
         * 等待数量
         *
         * @return
         */
        public String getRank() {
            // rank is a string, so order checks need parsing in the caller. No numeric form is
            // stored here.
            return rank;
        }

        /**
         * 获取被救币数
         *
         * @return
         */
        public int getRevive_amount() {
            return revive_amount;
        }

        /**
         * 是否轮到当前用户
         *
         * @return
         */
        public boolean isNextUser() {
            // The field is isNextUser, but its setter is setNextUser. Both touch the same boolean.
            return isNextUser;
        }

        /**
         * 是否预约
         *
         * @return
         */
        public boolean isOrdered() {
            // ordered and played are independent flags. Nothing here stops both from being true at
            // once.
            return ordered;
        }

        /**
         * 是否游玩
         *
         * @return
         */
        public boolean isPlayed() {
            return played;
        }

        /**
         * 设置amount
         *
         * @param amount
         */
        public void setAmount(String amount) {
            this.amount = amount;
        }


        /**
         * 设置next user
         *
         * @param next
         */
        public void setNextUser(boolean next) {
            isNextUser = next;
        }

        /**
         * 设置next user time
         *
         * @param nextUserTime
         */
        public void setNextUserTime(long nextUserTime) {
            this.nextUserTime = nextUserTime;
        }

        /**
         * 设置已预约
         *
         * @param ordered
         */
        public void setOrdered(boolean ordered) {
            this.ordered = ordered;
        }

        /**
         * 设置是否游玩
         *
         * @param played
         */
        public void setPlayed(boolean played) {
            this.played = played;
        }

        /**
         * 设置等待数量
         *
         * @param rank
         */
        public void setRank(String rank) {
            this.rank = rank;
        }

        /**
         * 设置被救分数
         *
         * @param revive_amount
         */
        public void setRevive_amount(int revive_amount) {
            this.revive_amount = revive_amount;
        }

    }

    /**
     * 房间信息
     */
    public static class EnterRoom implements Serializable {

        /**
         * EnterRoom's own fixed version id. EnterRoom is static, so it serializes without any
         * enclosing object.
         */
        private static final long serialVersionUID = 1071106991136451058L;
        public String anchorId;//主播id
        public String anchorTitle;//主播title
        public String fullBottomImg;//通用背景图
        /**
         * catchType is a string here, but EnterRoomInfo.RoomInfo stores it as an int, so values
         * moved between the two need converting.
         */
        public String catchType;
        public int cameraSwitch;
        public String doll_id;
        public String doll_name;
        public String doll_coverl;
        public String hitAward;//如果hitAward有值，则显示抓中有礼图标
        public int is_put_doll;//如果该值为1，则把投娃娃的button灰掉，提示正在投放
        public int left_time;//如果left_time大于0,则设置一个定时器，然后显示让用户等待
        /**
         * score stays public, so direct field reads bypass the "0" fallback in getScore.
         */
        public String score;
        public String flow;
        public String total_trading_value;
        public int current_trading_value;
        public int callLeftTime;
        public int callLimitTime;
        public int shakePaws;
        public int roomSupportSelect;
        public int roomAutoSelect;
        public String tencentSign;
        public String icon;
        public int isCollectionDoll;
        public int isGrab;
        public int isShutUp;
        public int isTrial;
        public int onePutDoll;
        public PlayTutorial playTutorial;
        public int roomFirstCatchShareAwardNumber;
        /**
         * is mix
         */
        public int isMix;//是否允许选放
        /**
         * mixDollNum is a string and is never parsed here.
         */
        public String mixDollNum;//定制娃娃数
        /**
         * 获取分数
         *
         * @return
         */
        public String getScore() {
            // A null or empty score becomes the string "0", so callers can parse the result
            // without a null check. Example: score = "" gives "0", and score = "12" gives "12"
            // unchanged.
            if (TextUtils.isEmpty(score)) return "0";
            return score;
        }
        /**
         * 1为vip，0不是vip
         */
        public int vipLevel;
        /**
         * id
         */
        private String id;
        /**
         * machine id
         */
        private String machineId;
        /**
         * status
         */
        private String status;
        /**
         * nick
         */
        private String nick;
        /**
         * avatar
         */
        private String avatar;
        /**
         * price
         */
        private String price;
        /**
         * gameid
         */
        private String game_sid;
        /**
         * reserve
         */
        private String reserve;
        /**
         * sid1
         */
        private String sid1;
        /**
         * sid2
         */
        private String sid2;
        /**
         * username
         */
        private String username;

        public boolean isMix() {
            // True only when isMix is exactly 1 and roomAutoSelect is exactly 0. Examples: isMix =
            // 1 with roomAutoSelect = 0 gives true; isMix = 1 with roomAutoSelect = 1 gives false;
            // isMix = 2 with roomAutoSelect = 0 gives false.
            return isMix == 1 && roomAutoSelect == 0;
        }

        /**
         * gamingDollId, clickNum and userAddrNotice are public strings with no accessors.
         */
        public String gamingDollId; //当前游戏娃娃id
        public String clickNum;
        public String userAddrNotice;

        /**
         * message is a public list reference and may be null. Nothing here copies it or guards it.
         */
        public List<String> message;

        /**
         * vip特权相关
         */
        public int vip_price;//vip定义的房间价格
        public int vip_special;//是否是vip特权房间

        /**
         * canCollect is a primitive boolean, so it reads false when never set.
         */
        public boolean canCollect;//是否可以收藏
        /**
         * 获取头像
         *
         * @return
         */
        public String getAvatar() {
            return avatar;
        }

        /**
         * 获取gameid
         *
         * @return
         */
        public String getGame_sid() {
            return game_sid;
        }

        /**
         * 获取id
         *
         * @return
         */
        public String getId() {
            // id and machineId are separate private fields, each with its own getter and setter.
            return id;
        }

        /**
         * 获取机器id
         *
         * @return
         */
        public String getMachineId() {
            return machineId;
        }

        /**
         * 获取nick
         *
         * @return
         */
        public String getNick() {
            return nick;
        }

        /**
         * 获取price
         *
         * @return
         */
        public String getPrice() {
            // price is a string returned as stored, with no numeric fallback like the one in
            // getScore.
            return price;
        }

        /**
         * 获取reserve
         *
         * @return
         */
        public String getReserve() {
            return reserve;
        }

        /**
         * 获取sid1
         *
         * @return
         */
        public String getSid1() {
            return sid1;
        }

        /**
         * 获取sid2
         *
         * @return
         */
        public String getSid2() {
            return sid2;
        }

        /**
         * 获取status
         *
         * @return
         */
        public String getStatus() {
            return status;
        }

        /**
         * 获取username
         *
         * @return
         */
        public String getUsername() {
            return username;
        }

        /**
         * 设置主播头像
         *
         * @param avatar
         */
        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        /**
         * 设置game id
         *
         * @param gameSid
         */
        public void setGame_sid(String gameSid) {
            // The parameter gameSid is written into the game_sid field. The underscore naming is
            // kept in the accessor names.
            game_sid = gameSid;
        }

        /**
         * 设置id
         *
         * @param id
         */
        public void setId(String id) {
            this.id = id;
        }

        /**
         * 设置机器id
         *
         * @param machineId
         */
        public void setMachineId(String machineId) {
            this.machineId = machineId;
        }

        /**
         * 设置nick
         *
         * @param nick
         */
        public void setNick(String nick) {
            this.nick = nick;
        }

        /**
         * 设置price
         *
         * @param price
         */
        public void setPrice(String price) {
            this.price = price;
        }

        /**
         * 设置reserve
         *
         * @param reserve
         */
        public void setReserve(String reserve) {
            this.reserve = reserve;
        }

        /**
         * 设置分数
         *
         * @param score
         */
        public void setScore(String score) {
            this.score = score;
        }

        /**
         * 设置sid1
         *
         * @param sid1
         */
        public void setSid1(String sid1) {
            this.sid1 = sid1;
        }

        /**
         * 设置sid2
         *
         * @param sid2
         */
        public void setSid2(String sid2) {
            this.sid2 = sid2;
        }

        /**
         * 设置status
         *
         * @param status
         */
        public void setStatus(String status) {
            this.status = status;
        }

        /**
         * 设置username
         *
         * @param username
         */
        public void setUsername(String username) {
            this.username = username;
        }
    }

    /**
     * ChargeInfo is an inner class with no serialVersionUID, so its version id is computed from
     * its fields. Each instance needs an enclosing EnterRoomBaseInfo.
     */
    public class ChargeInfo implements Serializable {

        /**
         * noviceHoldMachine is null until setNoviceHoldMachine runs.
         */
        private NoviceHoldMachine noviceHoldMachine;

        private String chargeIcon;//首冲的图片地址 null：不需要显示 不为null：显示

        public String getChargeIcon() {
            return chargeIcon;
        }

        public void setChargeIcon(String chargeIcon) {
            this.chargeIcon = chargeIcon;
        }

        public NoviceHoldMachine getNoviceHoldMachine() {
            return noviceHoldMachine;
        }

        public void setNoviceHoldMachine(NoviceHoldMachine noviceHoldMachine) {
            this.noviceHoldMachine = noviceHoldMachine;
        }

        /**
         * NoviceHoldMachine is an inner class of ChargeInfo, so creating one needs a ChargeInfo,
         * which in turn needs an EnterRoomBaseInfo.
         */
        public class NoviceHoldMachine implements Serializable {

            private String machineId;

            private String productId;

            private String windowImage;

            /**
             * machineId, productId and windowImage are plain strings with paired accessors and no
             * checks.
             */
            public String getMachineId() {
                return machineId;
            }

            public void setMachineId(String machineId) {
                this.machineId = machineId;
            }

            public String getProductId() {
                return productId;
            }

            public void setProductId(String productId) {
                this.productId = productId;
            }

            public String getWindowImage() {
                return windowImage;
            }

            public void setWindowImage(String windowImage) {
                this.windowImage = windowImage;
            }
        }
    }
}
