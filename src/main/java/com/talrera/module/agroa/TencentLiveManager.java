/*
 * Lazily created singleton that wraps the shared TRTCCloud instance to join a room as anchor with
 * local audio, show remote video and play local background music. init must run first: it creates
 * the SDK instance, the audio effect manager and the callback adapter, and registers this manager
 * as an observer of the activity lifecycle. joinRoom asks for audio permissions and then enters
 * the room. leaveRoom exits but keeps the SDK. exitRoom, which also runs on the activity's
 * ON_DESTROY, stops the music, exits and destroys the shared SDK instance, so init is needed again
 * afterwards.
 */
package com.talrera.module.agroa;

import android.os.Build;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.talrera.bean.account.Account;
import com.talrera.module.app.App;
import com.talrera.util.APPUtils;
import com.talrera.util.LogUtil;
import com.tencent.liteav.audio.TXAudioEffectManager;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.tencent.trtc.TRTCCloud;
import com.tencent.trtc.TRTCCloudDef;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class TencentLiveManager implements LifecycleObserver {
    /**
     * Created in init with the activity as its MyTRTCListener, and attached to the SDK only in
     * doEnterRoom.
     */
    private TRTCCloudImplListener listener;
    private TRTCCloud trtcCloud;
    /**
     * Set to true right after enterRoom is requested, not when the SDK confirms entry. leaveRoom
     * and exitRoom clear it.
     */
    private boolean joined;
    private TXAudioEffectManager audioEffectManager;

    // 单例
    private static volatile TencentLiveManager instance;

    /**
     * Double-checked locking; the volatile field makes another thread see a fully constructed
     * instance.
     */
    public static TencentLiveManager getInstance() {
        if (instance == null) {
            synchronized (TencentLiveManager.class) {
                if (instance == null) {
                    instance = new TencentLiveManager();
                }
            }
        }
        return instance;
    }

    public void init(FragmentActivity activity) {
        trtcCloud = TRTCCloud.sharedInstance(App.mContext.getApplicationContext());
        audioEffectManager = trtcCloud.getAudioEffectManager();
        // The cast throws ClassCastException unless the activity implements MyTRTCListener.
        listener = new TRTCCloudImplListener(activity, (MyTRTCListener) activity);
        // Ties exitRoom to this activity's destruction through onDestroy below.
        activity.getLifecycle().addObserver(this);
    }

    /**
     * Copies a bundled asset into the cache directory under the same name, replacing any earlier
     * copy, because the music player takes a file path. On an IOException the stack trace is
     * printed and the path is still returned.
     */
    private String copyAssetToCache(String assetName) {
        File outputFile = new File(App.mContext.getCacheDir(), assetName);
        try (InputStream source = App.mContext.getAssets().open(assetName);
             FileOutputStream out = new FileOutputStream(outputFile)) {
            byte[] buffer = new byte[1024];
            int len;
            while ((len = source.read(buffer)) > 0) {
                out.write(buffer, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return outputFile.getAbsolutePath();
    }

    /**
     * Music id 0 is the same id that pause, resume and stop act on, so a new track replaces the
     * old one. Nothing plays before init or after exitRoom.
     */
    public void playMusic(String localMusicPath) {
        if (audioEffectManager == null) {
            return;
        }
        // 停止之前的音乐
        audioEffectManager.stopPlayMusic(0);

        String path = copyAssetToCache(localMusicPath);
        // 仅本端播放，不推流
        TXAudioEffectManager.AudioMusicParam param = new TXAudioEffectManager.AudioMusicParam(0, path);
        param.publish = false;
        audioEffectManager.startPlayMusic(param);
    }

    public void pauseMusic() {
        if (audioEffectManager != null) {
            audioEffectManager.pausePlayMusic(0);
        }
    }

    public void resumeMusic() {
        if (audioEffectManager != null) {
            audioEffectManager.resumePlayMusic(0);
        }
    }

    public void stopMusic() {
        if (audioEffectManager != null) {
            audioEffectManager.stopPlayMusic(0);
        }
    }

    /**
     * Does nothing before init or after exitRoom.
     */
    public void muteSelfMic(boolean mute) {
        if (trtcCloud != null) {
            trtcCloud.muteLocalAudio(mute);
        }
    }

    public void joinRoom(FragmentActivity act, String roomId, boolean isMusic, String userSign, JoinListener callback) {
        List<String> permissions = new ArrayList<>();
        //先获取麦克风权限
        permissions.add("android.permission.RECORD_AUDIO");
        // BLUETOOTH_CONNECT is requested only on Android 12 (API 31) and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {//12
            permissions.add("android.permission.BLUETOOTH_CONNECT");
        }
        // Whether permission is granted or denied, both callbacks go on to doEnterRoom, so the
        // join does not depend on the user's answer.
        XXPermissions.with(act).permission(permissions).request(new OnPermissionCallback() {
            @Override
            public void onGranted(List<String> permissions, boolean all) {
                doEnterRoom(roomId, isMusic, userSign, callback);
            }

            @Override
            public void onDenied(List<String> permissions, boolean never) {
                doEnterRoom(roomId, isMusic, userSign, callback);
            }
        });
    }

    public void removeLiveVideoWhenOffline(String userId) {
        // 从 trtcCloud 中移除远程视频
        if (trtcCloud != null) {
            trtcCloud.stopRemoteView(userId, 0);
        }
    }

    /**
     * Unlike exitRoom, this keeps the SDK instance, the adapter's activity callback and any
     * playing music, so the room can be entered again without calling init.
     */
    public void leaveRoom(String userId) {
        joined = false;
        removeLiveVideoWhenOffline(userId);
        if (trtcCloud != null) {
            trtcCloud.stopLocalAudio();
            trtcCloud.exitRoom();
            // Detaches the adapter from the SDK; doEnterRoom attaches it again on the next join.
            trtcCloud.setListener(null);
        }
    }

    public void exitRoom() {
        joined = false;
        stopMusic();
        if (trtcCloud != null) {
            trtcCloud.stopLocalAudio();
            trtcCloud.exitRoom();
            // Clears the activity callback inside the adapter, in addition to detaching the
            // adapter from the SDK below.
            listener.removeListener();
            trtcCloud.setListener(null);
        }
        // Methods that null-check trtcCloud or audioEffectManager become no-ops from here until init
        // runs again.
        trtcCloud = null;
        audioEffectManager = null;
        TRTCCloud.destroySharedInstance();
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy() {
        exitRoom();
        LogUtil.d("腾讯直播：退出房间，离开频道");
    }

    /**
     * Renders the anchor's remote stream into the given view. Skipped before init or after
     * exitRoom.
     */
    public void addAnchorVideo(String anchorId, TXCloudVideoView cloudVideoView) {
        if (trtcCloud != null) {
            LogUtil.dx("腾讯直播：加载主播视图");
            trtcCloud.startRemoteView(anchorId, 0, cloudVideoView);
        }
    }

    /**
     * Needs init to have run, because trtcCloud is used here without a null check. The SDK app id
     * is read from manifest meta-data, and Integer.parseInt throws NumberFormatException if that
     * value is not a decimal integer.
     */
    private void doEnterRoom(String roomId, boolean isMusic, String userSign, JoinListener callback) {
        trtcCloud.setListener(listener);
        TRTCCloudDef.TRTCParams mTRTCParams = new TRTCCloudDef.TRTCParams();
        mTRTCParams.sdkAppId = Integer.parseInt(APPUtils.getMetaValue(App.mContext, "TENCENT_LIVE_APPID"));
        mTRTCParams.userId = Account.curUid();
        mTRTCParams.strRoomId = roomId;
        mTRTCParams.userSig = userSign;
        mTRTCParams.role = TRTCCloudDef.TRTCRoleAnchor; // 角色设置为主播
        int appScene;
        // In music mode, local video is muted and the room is entered with scene 1. Otherwise it
        // uses scene 3 with a mix transcoding config of 48 kHz stereo audio at 64 kbps.
        if (isMusic) {
            appScene = 1;
            trtcCloud.muteLocalVideo(0, true);
        } else {
            appScene = 3;
            TRTCCloudDef.TRTCTranscodingConfig config = new TRTCCloudDef.TRTCTranscodingConfig();
            config.audioSampleRate = 48000;// 音频采样率
            config.audioBitrate = 64;      // 音频码率
            config.audioChannels = 2;      // 双声道
            config.mode = 2;
            trtcCloud.setMixTranscodingConfig(config);
        }
        trtcCloud.startLocalAudio(TRTCCloudDef.TRTC_AUDIO_QUALITY_MUSIC);
        trtcCloud.enterRoom(mTRTCParams, appScene);
        // The callback gets joinSuccess(false) as soon as entry is requested. The real outcome
        // arrives later through the adapter's onEnterRoom, and joinFail is never called here.
        joined = true;
        if (callback != null) {
            callback.joinSuccess(false);
        }
    }

    //判断是否已经加入频道；
    public boolean isJoinSuccess() {
        // Both conditions are needed, because exitRoom nulls trtcCloud.
        return trtcCloud != null && joined;
    }

    public interface JoinListener {
        void joinFail();

        void joinSuccess(boolean isSelfJoin);
    }
}
