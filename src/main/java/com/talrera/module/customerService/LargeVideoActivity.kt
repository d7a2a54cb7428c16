/*
 * Plays the video URL passed in the "data" extra with a Tencent VOD player, and a play button
 * toggles pause and resume. The button's activated flag holds the user's intent to play. A click
 * flips it, the end of playback clears it, and onResume resumes only while it is set. onPause
 * always pauses, and onDestroy stops the player before releasing the player view.
 */
package com.talrera.module.customerService

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.talrera.voicebroadcast.databinding.AcLargeVideoBinding
import com.dorsavik.ukaka.module.base.BaseKtActivity
import com.tencent.rtmp.ITXVodPlayListener
import com.tencent.rtmp.TXLiveConstants
import com.tencent.rtmp.TXVodPlayer

/**
 * 大图视频
 */
class LargeVideoActivity : BaseKtActivity<AcLargeVideoBinding>() {

    /**
     * The player is null until initData runs with a non-null binding, so every lifecycle method
     * uses safe calls.
     */
    private var txVodPlayer: TXVodPlayer? = null
    private var videoUrl: String? = null

    override fun initData() {
        super.initData()
        viewBinding?.let {
            videoUrl = intent.getStringExtra("data")
            txVodPlayer = TXVodPlayer(this)
            txVodPlayer?.setPlayerView(it.video)
            txVodPlayer?.setAutoPlay(false)
            txVodPlayer?.setVodListener(object : ITXVodPlayListener {
                override fun onPlayEvent(player: TXVodPlayer?, event: Int, param: Bundle?) {
                    // playback finished: show the play button again
                    if (event == TXLiveConstants.PLAY_EVT_PLAY_END) it.ivPlay.isActivated = false
                }

                override fun onNetStatus(player: TXVodPlayer?, status: Bundle?) {
                }
            })
            // Autoplay is off, so loading the URL does not start playback. The first tap sets
            // activated and calls resume.
            txVodPlayer?.startVodPlay(videoUrl)
            it.ivPlay.setOnClickListener { _ ->
                it.ivPlay.isActivated = !it.ivPlay.isActivated
                if (txVodPlayer?.isPlaying == true) txVodPlayer?.pause() else txVodPlayer?.resume()
            }
            it.ivClose.setOnClickListener {
                finish()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        txVodPlayer?.stopPlay(true)
        viewBinding?.video?.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        txVodPlayer?.pause()
    }

    override fun onResume() {
        super.onResume()
        viewBinding?.let {
            // After a play-end event the flag is false, so returning to the screen does not
            // restart the video.
            if (it.ivPlay.isActivated) txVodPlayer?.resume()
        }
    }

    companion object {
        @JvmStatic
        fun start(context: Context, path: String) {
            val intent = Intent(context, LargeVideoActivity::class.java)
            intent.putExtra("data", path)
            context.startActivity(intent)
        }
    }
}
