/*
 * Plays one highlight video in a page, taking the item from the field set by newInstance or, after
 * a rebuild, from the serialized arguments. onViewCreated loads the cover and creates a
 * TXVodPlayer that autoplays the URL only if the item's endTime has not passed. For an expired
 * item the player stays null, so every later player call does nothing. Player events, cover taps
 * and the pause and resume lifecycle all drive the same play icon: it is shown while paused and
 * hidden while playing.
 */
package com.talrera.module.hightlight

import android.os.Bundle
import android.view.View
import com.talrera.bean.other.HighlightEntity
import com.talrera.compose.kt.showToast
import com.talrera.module.base.BaseKtFragment
import com.talrera.util.image.ImageUtil
import com.talrera.voicebroadcast.databinding.FrHighlightBinding
import com.tencent.rtmp.ITXVodPlayListener
import com.tencent.rtmp.TXVodPlayer

class HighlightVideoFragment : BaseKtFragment<FrHighlightBinding>() {
    private lateinit var info: HighlightEntity.HighlightItem
    private var txVodPlayer: TXVodPlayer? = null
    private var isFirst = true
    /**
     * Compares whole seconds since the epoch with endTime, so endTime must be in seconds. The
     * check is strict: with endTime 1000 the video is still valid at second 1000 and expired from
     * 1001. Expiry also shows a toast.
     */
    private fun checkIsExpired(): Boolean {
        if (System.currentTimeMillis() / 1000 > info.endTime) {
            showToast(
                1, "视频已失效"
            )
            return true
        }
        return false
    }

    private fun enableVideoPlay(pause: Boolean = false) {
        if (pause) {
            txVodPlayer?.pause()
            show(viewBinding?.ivPlayIcon)
        } else {
            hide(viewBinding?.ivPlayIcon)
            txVodPlayer?.resume()
        }
    }

    override fun onDestroy() {
        txVodPlayer?.stopPlay(true)
        viewBinding?.video?.onDestroy()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        enableVideoPlay(true)
    }

    override fun onResume() {
        super.onResume()
        // The first resume is skipped because autoplay already starts playback. Every later
        // resume, such as after onPause paused the player, resumes it and hides the icon.
        if (!isFirst) {
            enableVideoPlay(false)
        }
        isFirst = false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Skipped when newInstance already set info; otherwise the cast needs the arguments to
        // hold an item under the "info" key.
        if (!::info.isInitialized) {
            info = arguments?.getSerializable("info") as HighlightEntity.HighlightItem
        }
        viewBinding?.let {
            ImageUtil.loadInto(
                this@HighlightVideoFragment, info.cover, it.ivCover
            )
            if (!checkIsExpired()) {
                txVodPlayer = TXVodPlayer(context).apply {
                    setPlayerView(it.video)
                    setAutoPlay(true)
                    setVodListener(object : ITXVodPlayListener {
                        override fun onPlayEvent(vodPlayer: TXVodPlayer?, event: Int, param: Bundle) {
                            when (event) {
                                // These player event codes hide the play icon and 2006 shows it.
                                // Any other event leaves the icon as it is.
                                2004, 2013 -> {
                                    hide(it.ivPlayIcon)
                                }
                                2006 -> {
                                    show(it.ivPlayIcon)
                                }
                                else -> {

                                }
                            }
                        }

                        override fun onNetStatus(vodPlayer: TXVodPlayer?, status: Bundle?) {

                        }
                    })
                    startVodPlay(info.videoUrl)
                }
            }
            // Tapping the cover toggles playback based on the player's own isPlaying state. After
            // expiry, a tap only shows the toast.
            it.ivCover.setOnClickListener { _ ->
                if (checkIsExpired()) return@setOnClickListener

                if (txVodPlayer?.isPlaying == true) {
                    txVodPlayer?.pause()
                    show(it.ivPlayIcon)
                } else {
                    txVodPlayer?.resume()
                    hide(it.ivPlayIcon)
                }
            }

        }

    }

    companion object {

        fun newInstance(info: HighlightEntity.HighlightItem): HighlightVideoFragment {
            val args = Bundle()
            args.putSerializable("info", info)
            val fragment = HighlightVideoFragment()
            fragment.arguments = args
            // info is set here, and a page rebuilt by its pager reads it back from the arguments.
            fragment.info = info
            return fragment
        }
    }


}
