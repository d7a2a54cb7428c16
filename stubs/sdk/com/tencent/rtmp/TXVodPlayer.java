// Stand-in for LiteAV's TXVodPlayer (native on device): plays no video; reports "prepared" for a URL, and "begin" when playback starts (auto-play or resume).
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * No PLAY_EVT_PLAY_END or network status is ever sent here, unlike the SDK player, so callers
 * never see playback end.
 */
public class TXVodPlayer {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private ITXVodPlayListener listener;
    private boolean autoPlay = true;
    private boolean prepared;
    private boolean playing;
    private int generation;

    public TXVodPlayer(Context context) {
    }

    public void setPlayerView(TXCloudVideoView view) {
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setVodListener(ITXVodPlayListener listener) {
        this.listener = listener;
    }

    private void report(int event) {
        final int gen = generation;
        MAIN.post(() -> {
            if (gen == generation && listener != null) listener.onPlayEvent(this, event, new Bundle());
        });
    }

    public int startVodPlay(String playUrl) {
        if (TextUtils.isEmpty(playUrl)) return -1;
        generation++;
        prepared = true;
        playing = autoPlay;
        report(TXLiveConstants.PLAY_EVT_VOD_PLAY_PREPARED);
        if (autoPlay) report(TXLiveConstants.PLAY_EVT_PLAY_BEGIN);
        return 0;
    }

    public void pause() {
        playing = false;
    }

    public void resume() {
        if (!prepared || playing) return;
        playing = true;
        report(TXLiveConstants.PLAY_EVT_PLAY_BEGIN);
    }

    public int stopPlay(boolean isNeedClearLastImg) {
        generation++;
        prepared = false;
        playing = false;
        return 0;
    }

    public boolean isPlaying() {
        return playing;
    }
}
