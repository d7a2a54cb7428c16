package com.talrera.module.tencent

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.talrera.bean.account.Account
import com.talrera.bean.other.EnterRoomInfo
import com.talrera.compose.util.LogUtil
import com.talrera.module.app.App
import com.talrera.util.APPUtils
import com.tencent.liteav.audio.TXAudioEffectManager
import com.tencent.rtmp.ui.TXCloudVideoView
import com.tencent.trtc.TRTCCloud
import com.tencent.trtc.TRTCCloudDef
import java.io.File

/**
 * TRTC video of the claw-machine rooms (videoType 5): the machine streams as the user whose id is
 * the room id. init binds the room fragment, which must implement MyTRTCListener; its ON_DESTROY
 * leaves the room and releases the shared TRTCCloud.
 */
object TencentLiveManager : LifecycleObserver {
    private var trtcCloud: TRTCCloud? = null
    private var listener: TRTCCloudImplListener? = null
    private var roomId: String? = null

    fun init(fragment: Fragment, roomInfo: EnterRoomInfo.RoomInfo) {
        val cloud = TRTCCloud.sharedInstance(App.mContext.applicationContext)
        trtcCloud = cloud
        roomId = roomInfo.roomId
        listener = TRTCCloudImplListener(fragment.requireActivity(), fragment as MyTRTCListener)
        cloud.setListener(listener)
        fragment.lifecycle.addObserver(this)
    }

    fun joinRoom(roomInfo: EnterRoomInfo.RoomInfo) {
        val cloud = trtcCloud ?: return
        cloud.setListener(listener)
        val params = TRTCCloudDef.TRTCParams()
        params.sdkAppId = APPUtils.getMetaValue(App.mContext, "TENCENT_LIVE_APPID").toInt()
        params.userId = Account.curUid()
        params.strRoomId = roomInfo.roomId
        params.userSig = roomInfo.tencentSign
        params.role = TRTCCloudDef.TRTCRoleAnchor
        // Only the machine's picture is watched; no camera is sent.
        cloud.muteLocalVideo(0, true)
        cloud.enterRoom(params, 1)
    }

    fun leaveChannel(anchorId: String?) {
        val cloud = trtcCloud ?: return
        cloud.stopRemoteView(anchorId, 0)
        cloud.exitRoom()
    }

    fun addAnchorVideo(anchorId: String, videoView: TXCloudVideoView) {
        LogUtil.dx("腾讯直播：加载主播视图")
        trtcCloud?.startRemoteView(anchorId, 0, videoView)
    }

    /** Plays an asset sound locally only; a new sound replaces the one playing. */
    fun playMusic(assetName: String) {
        val effects = trtcCloud?.audioEffectManager ?: return
        effects.stopPlayMusic(0)
        val file = File(App.mContext.cacheDir, assetName)
        if (!file.exists()) {
            App.mContext.assets.open(assetName).use { input -> file.outputStream().use { input.copyTo(it) } }
        }
        val param = TXAudioEffectManager.AudioMusicParam(0, file.absolutePath)
        param.publish = false
        effects.startPlayMusic(param)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy(owner: androidx.lifecycle.LifecycleOwner) {
        owner.lifecycle.removeObserver(this)
        leaveChannel(roomId)
        listener?.removeListener()
        trtcCloud?.setListener(null)
        trtcCloud = null
        listener = null
        TRTCCloud.destroySharedInstance()
        LogUtil.d("腾讯直播：退出房间，离开频道")
    }
}
