/*
 * Holds the data for entering a room: a RoomInfo with room, machine, play and display settings, a
 * RoomUser with the caller's status and counters, a RoomGamers with the current player's names,
 * and an optional ComplianceInfo. isGaming is the only logic, and it derives a playing state from
 * autoStart and the user's status. All nested classes are static and Serializable with public
 * fields and no declared version ids.
 */
package com.talrera.bean.other;

import java.io.Serializable;
import java.util.List;

public class EnterRoomInfo implements Serializable {

    /**
     * fromType is a public int that reads 0 when never set.
     */
    public int fromType;
    public RoomInfo roomInfo;
    public RoomUser user;
    public RoomGamers gamers;
    public boolean autoStart;//强制播放

    public boolean isGaming() {
        // True when autoStart is set, or when user.status is 3, 4 or 5. Because && binds tighter
        // than ||, autoStart alone is enough, and user is only read when autoStart is false; in
        // that case a null user throws. Examples: status 3 gives true; status 2 or 6 gives false.
        return autoStart || user.status > 2 && user.status < 6;
    }

    public static class RoomGamers implements Serializable {
        public String username;
        public String avatar;
        public String nick;

    }

    public static class RoomUser implements Serializable {
        /**
         * status is the value isGaming tests. Statuses 3 to 5 count as gaming.
         */
        public int status;
        /**
         * amount and flow are strings and are never parsed here.
         */
        public String amount;
        public String flow;
        public int leftTime;
        public String orderId;
        public int lastResult;
        public boolean muted; //是否被禁言
        public int mutePermission;//是否有被禁言的权限
        public int reviveAmount;
        public int subscribeRank;
        public int subscribeNum;
        public int callCheck;
        public int holdMachineType; // 是否守机类型 0：没有守住；1：守住了
    }

    public static class RoomInfo implements Serializable {

        public String rename;
        public String roomId;
        public String dollId;
        public String name;
        public String tencentSign;
        public String price; //供客户端直接显示。
        public String score;
        public String icon;
        public String userAddrNotice;
        public boolean collectionDoll; // 租借房间标识
        public boolean canCollect;

        public int videoType;  //3,rtc video
        public String sid1;
        public String tencentAppId;

        public String sid2;
        public int roomType;
        public String machineId;
        public String machineType;
        /**
         * catchType is an int here but a string in EnterRoomBaseInfo.EnterRoom, so values moved
         * between the two need converting.
         */
        public int catchType;
        public int screenRoomType;//兑娃房间游戏标识，0：普通房间，1：两镜以上的游戏
        public int cameraSwitch;
        public String anchorId;
        public String anchorTitle;
        public String tips;
        /**
         * message is a public list reference that may be null.
         */
        public List<String> message;
        public PlayTutorial playTutorial;      //玩法介绍
        public int roomAutoSelect;//该属性表示自动选放
        public int roomSupportSelect;//该属性表示房间是否支持选放 0：不支持, 1:支持
        public String mixDollNum;//获取该房间定制娃娃数
        public int isMix;//是否允许选放
        public String dollCover;      //娃娃封面
        public int isGrab;
        public int postageNum; //该字段表示当前房间的邮费，如果不为0，客户端的邮费要设置为这个值
        /**
         * complianceInfo may be null when not set. Check it before reading its fields.
         */
        public ComplianceInfo complianceInfo;
        public int callLeftTime;
        public int callLimitTime;//限时召唤时长开关字段 0:未开启 ; 大于0 为限时召唤时长（单位：s）
        public int roomFirstCatchShareAwardNumber;
        public String clickNum;
        public int shakePaws;
        public String gameSid;
        public String fragmentScore;
        public int showFwIcon;// 该属性控制飞舞图标是否显示,1是显示，0是不显示
        public int dollType;// 0 普通娃娃 2 一番赏 6 兑娃
        public int putCurrentNum;//今日上架娃娃数
        public int putTargetNum  ;//今日上架娃娃目标数
        public int isPutDoll; // 实时更新的上娃状态 0 准许上娃 1 不可上娃
        public int dayTrialNum; //当前用户试玩次数
        public int trialLimitNum;//上限 0 不开启试玩
        public int dollToDoll;//0 不开启 1开启三选一证明用户是兑换来的
        public String resetTip;//试玩提示语
        public String guaranteedDisplayPosition;//保底3次主播投次数及该轮此娃娃在当前娃娃条(从1开始)
        public int welfarePutDoll;//禁止投放时的投放按钮显示小贝壳 0:不显示；1：显示
        public String welfareTip;//toast提示
        public boolean shutUp;
        public int totalTradingValue;
        public int currentTradingValue;
        public int hitAward;
        public int shareFreePlay;//连赠权限
        public String fullBottomImg;//娃娃动画
        public int consecutiveCount;//连中3次提示 <3次直接返回 ，>=3 显示提示
        public int lightEyeType;
    }

    public static class ComplianceInfo implements Serializable {
        /**
         * frequency is kept as a string and never parsed here.
         */
        public String frequency;
        public String protocolUrl;
        public String protocolName;
        public String popePic;
        public String firstPopTxt;
        public String prizePoolDetail;
    }
}
