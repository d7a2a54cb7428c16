/*
 * Holds mutable game state: the current GameStatus, room and screen type, the room and doll ids,
 * the clamp status, two WaWaListInfo records, and a map from room-and-doll keys to flow strings.
 * Callers move the game forward with setStatus. The is... queries answer either by equality or by
 * comparing status with the declaration order of GameStatus, so each range query covers every
 * constant between its two bounds. Flow strings are stored and looked up under roomId + "_" +
 * dollId, and setFlowKey, removeFlowKey and getFlowKey all build that key the same way.
 */
package com.talrera.module.wawajiLive;

import androidx.annotation.NonNull;

import com.talrera.bean.live.GameResultIq;
import com.talrera.bean.other.WaWaListInfo;

import java.util.HashMap;

public class GameState {

    /**
     * Declaration order matters here: isAtLeast and isBetween compare ordinals, so inserting or
     * reordering constants changes which states every range query includes.
     */
    public enum GameStatus {
        IDLE,
        WATCH,
        START,      //游戏开始中
        PLAY,       //游戏游玩中
        CATCHING,   //点击抓后，等待结果
        RESULT,     //结算中
        BAJI,       //八击
        BAJIRESULT, //八击结算中
    }

    public enum RoomType {
        NORMAL,
        HD_BIG,
        HD,
        AGROA_LIVE
    }

    public enum ScreenType {
        SMALL,
        MEDIUM,
        FULL

    }

    @Deprecated
    public enum BajiType {
        NONE,
        SMALL,
        NORMAL
    }

    public enum ClampStatus {
        START,
        MOVED,
        IDLE
    }

    public RoomType roomType = RoomType.NORMAL;
    public ScreenType screenType = ScreenType.FULL;
    public GameStatus status = GameStatus.IDLE;

    /**
     * 废弃此处的flow，flow和房间与娃娃挂钩
     *
     * @see #flowMap {@link #setFlowKey(WaWaListInfo, String)}
     * {@link #getFlowKey(Object)}
     */
    @Deprecated
    public String flow = "";
    public String roomId = "";
    public String dollId = "";
    public boolean hasReceiveChangeDollIq; //是否收到更换娃娃的iq
    public ClampStatus clampStatus = ClampStatus.IDLE;//机抓的状态
    public WaWaListInfo liveInfo; //直播间信息
    public String appealedFlow = ""; //申诉的对应的flow
    public WaWaListInfo gameInfo = new WaWaListInfo(); //游戏相关信息，离开游戏时重新创建一个
    /**
     * Maps roomId + "_" + dollId to a flow string; for room "12" and doll "7" the key is "12_7".
     * An entry stays until it is removed for that info, removed by clearLocalGameInfo, or wiped by
     * clearFlowKey.
     */
    public HashMap<String, String> flowMap = new HashMap<>();

    public void removeFlowKey(WaWaListInfo info) {
        flowMap.remove(info.getRoomId() + "_" + info.getDollId());
    }

    public void setFlowKey(WaWaListInfo info, String flow) {
        flowMap.put(info.getRoomId() + "_" + info.getDollId(), flow);
    }

    /**
     * Builds the same key from a WaWaListInfo, or from the hit ids of a GameResultIq. Any other
     * object, null included, falls back to the key "1". Returns null when nothing is stored under
     * the key.
     */
    public String getFlowKey(Object obj) {
        String key = "1";
        if (obj instanceof WaWaListInfo) {
            key = ((WaWaListInfo) obj).getRoomId() + "_" + ((WaWaListInfo) obj).getDollId();
        } else if (obj instanceof GameResultIq) {
            key = ((GameResultIq) obj).hit.roomid + "_" + ((GameResultIq) obj).hit.dollId;
        }
        return flowMap.get(key);
    }

    public void clearFlowKey() {
        flowMap.clear();
    }

    public void resetClampStatus() {
        clampStatus = ClampStatus.IDLE;
    }

    public void resetRoom() {
        roomId = "";
        dollId = "";
        hasReceiveChangeDollIq = false;
    }

    public void setStatus(GameStatus status) {
        this.status = status;
    }

    public void setRoomType(RoomType type) {
        roomType = type;
    }

    public void setScreenType(ScreenType type) {
        screenType = type;
    }

    public void clearLiveInfo() {
        liveInfo = null;
    }

    /**
     * The flow entry is removed first, while gameInfo still holds the old room and doll ids. After
     * the swap, the key would be built from the fresh empty info and would miss the old entry.
     */
    public void clearLocalGameInfo() {
        removeFlowKey(gameInfo);
        gameInfo = null;
        gameInfo = new WaWaListInfo();
    }

    /**
     * 是否大于等于目标状态
     * status >= tagetStatus
     */
    public boolean isAtLeast(@NonNull GameStatus tagetStatus) {
        // Ordinal comparison: with status CATCHING, isAtLeast(PLAY) is true and isAtLeast(RESULT)
        // is false.
        return this.status.compareTo(tagetStatus) >= 0;
    }

    //status >= startStatus && status < endStatus
    public boolean isBetween(@NonNull GameStatus startStatus, @NonNull GameStatus endStatus) {
        // Half-open range: isBetween(PLAY, RESULT) holds for PLAY and CATCHING but not for RESULT.
        return this.status.compareTo(startStatus) >= 0 && this.status.compareTo(endStatus) < 0;
    }

    //观望状态
    public boolean isWatching() {
        return this.status == GameStatus.WATCH;
    }

    //空闲状态
    public boolean isIdle() {
        return this.status == GameStatus.IDLE;
    }

    //开始状态
    public boolean isJustClickStarting() {
        return this.status == GameStatus.START;
    }

    //点击后~结束结算
    public boolean isClickStarting() {
        // True only for START and PLAY.
        return isBetween(GameStatus.START, GameStatus.CATCHING);
    }

    //点击后~开始结算
    public boolean isPlaying() {
        return isBetween(GameStatus.PLAY, GameStatus.RESULT);
    }

    //点击后~开始八击后结束结算
    public boolean isWholePlaying() {
        // True for START, PLAY, CATCHING and RESULT; BAJI and BAJIRESULT fall outside the range.
        return isBetween(GameStatus.START, GameStatus.BAJI);
    }


    //点击抓后、等待抓结果结算状态
    public boolean isCatching() {
        return this.status == GameStatus.CATCHING;
    }

    //点击抓后、结算状态
    public boolean isWaitingResult() {
        return this.status == GameStatus.CATCHING;
    }

    public RoomType getRoomType() {
        return roomType;
    }

    public ScreenType getScreenType() {
        return screenType;
    }


}
