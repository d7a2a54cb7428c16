/*
 * Adapts the TRTC SDK listener: room, first-frame, remote-user and video-availability callbacks
 * are passed on to a MyTRTCListener given by the caller. Errors and the current user's downlink
 * quality are only logged here. Every override calls the superclass first and forwards only while
 * the listener field is non-null, so removeListener stops delivery while the SDK keeps calling
 * this object. The activity is held weakly and serves only as a liveness check before error
 * logging.
 */
package com.talrera.module.tencent;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.talrera.bean.account.Account;
import com.talrera.compose.util.LogUtil;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

public class TRTCCloudImplListener extends TRTCCloudListener {
    /**
     * Weak, so this listener does not keep the activity alive; get() returns null once it has been
     * collected.
     */
    private WeakReference<FragmentActivity> activityRef;
    private MyTRTCListener listener;

    public TRTCCloudImplListener(FragmentActivity activity, MyTRTCListener listener) {
        super();
        this.activityRef = new WeakReference<>(activity);
        this.listener = listener;
    }


    @Override // 用户进入房间成功回调
    public void onEnterRoom(long elapsed) {
        super.onEnterRoom(elapsed);
        if (this.listener != null) {
            this.listener.onEnterRoom(elapsed);
        }
    }

    @Override // SDK错误回调
    public void onError(int errCode, String errMsg, Bundle extraInfo) {
        super.onError(errCode, errMsg, extraInfo);
        FragmentActivity mContext = activityRef.get();
        // Errors that arrive after the activity is gone are not logged.
        if (mContext == null) return;
        LogUtil.dx("腾讯直播加载onError: " + errMsg + "[" + errCode + "]");
    }

    @Override // 用户退出房间回调
    public void onExitRoom(int reason) {
        super.onExitRoom(reason);
        if (this.listener != null) {
            this.listener.onExitRoom(reason);
        }
    }

    @Override // 第一帧视频回调
    public void onFirstVideoFrame(String userId, int streamType, int width, int height) {
        super.onFirstVideoFrame(userId, streamType, width, height);
        if (this.listener != null) {
            this.listener.onFirstVideoFrame(userId, streamType, width, height);
        }
    }

    @Override // 网络质量回调
    public void onNetworkQuality(TRTCCloudDef.TRTCQuality localQuality, ArrayList<TRTCCloudDef.TRTCQuality> remoteQuality) {
        super.onNetworkQuality(localQuality, remoteQuality);
        // Logs only the entry whose userId matches the current account and stops at the first
        // match; a null or empty list logs nothing.
        if (null != remoteQuality && !remoteQuality.isEmpty()) {
            for (TRTCCloudDef.TRTCQuality quality : remoteQuality) {
                if (TextUtils.equals(quality.userId, Account.curUid())) {
                    LogUtil.d("腾讯直播下行网络质量：" + quality.quality);
                    break;
                }
            }
        }
    }

    @Override // 远端用户进入房间回调
    public void onRemoteUserEnterRoom(String userId) {
        super.onRemoteUserEnterRoom(userId);
        if (this.listener != null) {
            this.listener.onRemoteUserEnterRoom(userId);
        }
    }

    @Override // 远端用户退出房间回调
    public void onRemoteUserLeaveRoom(String userId, int reason) {
        super.onRemoteUserLeaveRoom(userId, reason);
        if (this.listener != null) {
            this.listener.onRemoteUserLeaveRoom(userId, reason);
        }
    }

    @Override // 用户是否有可用视频画面回调
    public void onUserVideoAvailable(String userId, boolean available) {
        super.onUserVideoAvailable(userId, available);
        if (this.listener != null) {
            this.listener.onUserVideoAvailable(userId, available);
        }
    }

    /**
     * From now on every forwarded callback is dropped; error and quality logging still run.
     */
    public void removeListener() {
        this.listener = null;
    }
}
