/*
 * Carries the data for one doll-machine room entry: room and machine ids, doll name, image and
 * price, machine status, audience counts, and fields for the live stream, scheduling and rewards.
 * Gson maps JSON keys to fields by name, and a SerializedName annotation adds a second accepted
 * key for roomImg. Some fields are public and read directly, while the private ones sit behind
 * getters and setters, several with non-null defaults. The only derived value is isAdvanceNotice,
 * which reads status.
 */
package com.talrera.bean.other;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class WaWaListInfo implements Serializable {

    /**
     * Kept fixed so that instances written by Java serialization still read back after fields are
     * added or removed; changing it makes older serialized data fail with InvalidClassException.
     */
    private static final long serialVersionUID = 6676578531569582603L;
    public String catchType;//娃娃机类型，2：cb机
    public String roomId;//房间id
    public String machineId;
    public int dollId;//娃娃id
    /**
     * Starts as "0", and dollName, dollImage and orderd start as empty strings, so their getters
     * return non-null unless a setter or the parsed data writes null. Gson keeps these defaults
     * when the JSON lacks the key, because it builds the object through the implicit no-arg
     * constructor.
     */
    private String price = "0";//价格
    private String dollName = "";//娃娃名字
    private String dollImage = "";//娃娃图片链接
    private String sid1;
    private String sid2;
    private String game_sid;
    /**
     * Stays 0 when the JSON has no status key, which makes isAdvanceNotice report true.
     */
    private int status;// 娃娃机状态 0：离线 1：空闲 2：排队 3：游戏中/下抓/有人操作且排队人数小于等于2/在娃娃机继续游戏 8：夹中
    private String orderd = "";//已经兑换成的积分数量
    private String audience = "0";// 观众人数
    private String cover;//封面
    @Deprecated
    private boolean isStart;//是否支持购买， true: 在游戏中，false: 准备抓
    public String roomName;
    /**
     * Gson reads either "roomImg" or "roomImage" into this field and writes it back as "roomImg";
     * if one JSON object carries both keys, the one that appears later wins.
     */
    @SerializedName(alternate = "roomImage", value = "roomImg")
    public String roomImg;
    public int tradingNum;//历史成交量
    public int roomFirstCatchShareAwardNumber;//首抓分享领取奖励个数
    public boolean autoStart;// 是否自动开抓
    public long startTime;// 开抓时间
    public String flow;// 直播flow
    public String orderId;// 宝箱ordreId
    public int fromType;
    public String logFlow;
    public String dollDescImages;//娃娃详情页图片列表(多张)
    public String sceneId;//分区id
    public int subscribeStatus;//预约状态 1-未订阅 2-订阅成功 3-开始提醒
    public String anchorImage;//主播头像
    public String audienceNum;//人数
    public int score;// 百中币
    public String anchorId;// 主播id
    public long bajiLeftTime;// 霸机时间
    public int rtcScene;//1：王者组队音游，0：其他
    public int getDollId() {
        return dollId;
    }

    public String getSid1() {
        return sid1;
    }

    public String getSid2() {
        return sid2;
    }

    public String getGame_sid() {
        return game_sid;
    }

    public String getPrice() {
        return price;
    }

    public String getDollName() {
        return dollName;
    }

    public String getDollImage() {
        return dollImage;
    }

    public String getOrderd() {
        return orderd;
    }

    public String getAudience() {
        return audience;
    }

    /**
     * True only for status 0, the value listed as offline above; every other status, 8 included,
     * gives false.
     */
    public boolean isAdvanceNotice() {
        return status == 0;
    }

    public int getStatus() {
        return status;
    }

    public String getCover() {
        return cover;
    }

    /**
     * The accessors are named isStart and setStart, but Gson goes by the field name, so the JSON
     * key is "isStart".
     */
    public boolean isStart() {
        return isStart;
    }


    public String getRoomId() {
        return roomId;
    }

    public String getMachineId() {
        return machineId;
    }

    public void setDollId(int dollId) {
        this.dollId = dollId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setDollName(String dollName) {
        this.dollName = dollName;
    }

    public void setDollImage(String dollImage) {
        this.dollImage = dollImage;
    }

    public void setSid1(String sid1) {
        this.sid1 = sid1;
    }

    public void setSid2(String sid2) {
        this.sid2 = sid2;
    }

    public void setGame_sid(String game_sid) {
        this.game_sid = game_sid;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setOrderd(String orderd) {
        this.orderd = orderd;
    }

    public void setAudience(String audience) {
        this.audience = audience;
    }

    public void setMachineId(String machineId) {
        this.machineId = machineId;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setStart(boolean start) {
        isStart = start;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes and numbers are not, so a null String prints
        // as 'null' and an empty one as ''.
        return "WaWaListInfo{" +
                "catchType='" + catchType + '\'' +
                ", roomId='" + roomId + '\'' +
                ", dollId=" + dollId +
                ", price='" + price + '\'' +
                ", dollName='" + dollName + '\'' +
                ", dollImage='" + dollImage + '\'' +
                ", sid1='" + sid1 + '\'' +
                ", sid2='" + sid2 + '\'' +
                ", game_sid='" + game_sid + '\'' +
                ", status=" + status +
                ", orderd='" + orderd + '\'' +
                ", audience='" + audience + '\'' +
                ", machineId='" + machineId + '\'' +
                ", cover='" + cover + '\'' +
                ", isStart=" + isStart +
                ", roomName='" + roomName + '\'' +
                ", roomImg='" + roomImg + '\'' +
                ", roomFirstCatchShareAwardNumber=" + roomFirstCatchShareAwardNumber +
                ", startTime=" + startTime +
                ", flow='" + flow + '\'' +
                ", dollDescImages='" + dollDescImages + '\'' +
                ", sceneId='" + sceneId + '\'' +
                ", subscribeStatus=" + subscribeStatus +
                ", anchorImage='" + anchorImage + '\'' +
                ", audienceNum='" + audienceNum + '\'' +
                ", score=" + score +
                ", anchorId='" + anchorId + '\'' +
                '}';
    }
}
