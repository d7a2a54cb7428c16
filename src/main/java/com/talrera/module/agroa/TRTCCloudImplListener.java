/*
 * Adapts the TRTC SDK's callback class to MyTRTCListener. Seven of its overrides call the SDK base
 * method and then forward to the held listener, unless removeListener has cleared it. onError and
 * onNetworkQuality only log. The activity is held weakly so this object does not keep it alive,
 * and it is read only as a gate in onError.
 */
package com.talrera.module.agroa;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.talrera.bean.account.Account;
import com.talrera.util.LogUtil;
import com.tencent.trtc.TRTCCloudDef;
import com.tencent.trtc.TRTCCloudListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class TRTCCloudImplListener extends TRTCCloudListener {

    private WeakReference<FragmentActivity> activityRef;
    /**
     * Null after removeListener, and every forwarding method checks it, so SDK callbacks that
     * arrive after exitRoom are dropped.
     */
    private MyTRTCListener listener;

    public TRTCCloudImplListener(FragmentActivity activity, MyTRTCListener listener) {
        activityRef = new WeakReference<>(activity);
        this.listener = listener;
    }

    @Override
    public void onEnterRoom(long elapsed) {
        super.onEnterRoom(elapsed);
        if (null != listener) {
            listener.onEnterRoom(elapsed);
        }
    }

    @Override
    public void onError(int errCode, String errMsg, Bundle extraInfo) {
        super.onError(errCode, errMsg, extraInfo);
        FragmentActivity activity = activityRef.get();
        // Once the activity has been collected, errors are no longer logged.
        if (activity == null) {
            return;
        }
        LogUtil.dx("腾讯直播加载onError: " + errMsg + "[" + errCode + "]");
    }

    @Override
    public void onExitRoom(int reason) {
        super.onExitRoom(reason);
        if (null != listener) {
            listener.onExitRoom(reason);
        }
    }

    @Override
    public void onFirstVideoFrame(String userId, int streamType, int width, int height) {
        super.onFirstVideoFrame(userId, streamType, width, height);
        if (null != listener) {
            listener.onFirstVideoFrame(userId, streamType, width, height);
        }
    }

    @Override
    public void onNetworkQuality(TRTCCloudDef.TRTCQuality localQuality, ArrayList<TRTCCloudDef.TRTCQuality> remoteQuality) {
        super.onNetworkQuality(localQuality, remoteQuality);
        // When the SDK reports no remote entries, there is nothing to log.
        if (remoteQuality == null || remoteQuality.isEmpty()) {
            return;
        }
        for (TRTCCloudDef.TRTCQuality r : remoteQuality) {
            // Logs the quality only for the entry whose userId equals the current account, and
            // stops at the first match. If no entry matches, nothing is logged.
            if (TextUtils.equals(r.userId, Account.curUid())) {
                LogUtil.d("腾讯直播下行网络质量：" + r.quality);
                break;
            }
        }
    }

    @Override
    public void onRemoteUserEnterRoom(String userId) {
        super.onRemoteUserEnterRoom(userId);
        if (null != listener) {
            listener.onRemoteUserEnterRoom(userId);
        }
    }

    @Override
    public void onRemoteUserLeaveRoom(String userId, int reason) {
        super.onRemoteUserLeaveRoom(userId, reason);
        if (null != listener) {
            listener.onRemoteUserLeaveRoom(userId, reason);
        }
    }

    @Override
    public void onUserAudioAvailable(String userId, boolean available) {
        super.onUserAudioAvailable(userId, available);
        if (null != listener) {
            listener.onUserAudioAvailable(userId, available);
        }
    }

    @Override
    public void onUserVideoAvailable(String userId, boolean available) {
        super.onUserVideoAvailable(userId, available);
        if (null != listener) {
            listener.onUserVideoAvailable(userId, available);
        }
    }

    /**
     * TencentLiveManager.exitRoom calls this before it unsets the SDK listener.
     */
    public void removeListener() {
        listener = null;
    }
}
