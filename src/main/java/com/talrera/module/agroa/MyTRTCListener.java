/*
 * Callback contract for room and stream events. TRTCCloudImplListener forwards each SDK callback
 * of the same name to it, with the same arguments.
 */
package com.talrera.module.agroa;

public interface MyTRTCListener {

    //加入房间成功
    void onEnterRoom(long elapsed);

    //退出房间
    void onExitRoom(int reason);

    void onFirstVideoFrame(String userId, int streamType, int width, int height);

    void onRemoteUserEnterRoom(String userId);

    //其他主播退出房间
    void onRemoteUserLeaveRoom(String userId, int reason);

    void onUserAudioAvailable(String userId, boolean available);

    void onUserVideoAvailable(String userId, boolean available);
}
