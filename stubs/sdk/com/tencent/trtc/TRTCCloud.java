// Stand-in for LiteAV's TRTCCloud (native on device): no media flows and no other user appears; entering a room with a user and room id
// reports onEnterRoom(elapsed ms > 0), otherwise onEnterRoom(-1); exitRoom reports onExitRoom(0).
package com.tencent.trtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.tencent.liteav.audio.TXAudioEffectManager;
import com.tencent.rtmp.ui.TXCloudVideoView;

public class TRTCCloud {
    private static TRTCCloud sInstance;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final TXAudioEffectManager audioEffectManager = new TXAudioEffectManager();
    private TRTCCloudListener listener;

    private TRTCCloud() {
    }

    public static synchronized TRTCCloud sharedInstance(Context context) {
        if (sInstance == null) sInstance = new TRTCCloud();
        return sInstance;
    }

    public static synchronized void destroySharedInstance() {
        sInstance = null;
    }

    public void setListener(TRTCCloudListener listener) {
        this.listener = listener;
    }

    public void enterRoom(TRTCCloudDef.TRTCParams params, int scene) {
        final long start = SystemClock.elapsedRealtime();
        // sdkAppId, userSig and the scene are not checked, so a bad signature still enters, unlike
        // TRTC, which then reports a negative code.
        final boolean valid = !TextUtils.isEmpty(params.userId) && !TextUtils.isEmpty(params.strRoomId);
        main.post(() -> {
            if (listener != null) listener.onEnterRoom(valid ? Math.max(1, SystemClock.elapsedRealtime() - start) : -1);
        });
    }

    public void exitRoom() {
        main.post(() -> {
            if (listener != null) listener.onExitRoom(0);
        });
    }

    public void muteLocalVideo(int streamType, boolean mute) {
    }

    public void startRemoteView(String userId, int streamType, TXCloudVideoView view) {
    }

    public void stopRemoteView(String userId, int streamType) {
    }

    public void startLocalAudio(int quality) {
    }

    public void stopLocalAudio() {
    }

    public void muteLocalAudio(boolean mute) {
    }

    public TXAudioEffectManager getAudioEffectManager() {
        return audioEffectManager;
    }

    public void setMixTranscodingConfig(TRTCCloudDef.TRTCTranscodingConfig config) {
    }
}
