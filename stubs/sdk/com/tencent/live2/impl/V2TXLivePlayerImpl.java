// Stand-in for LiteAV's V2TXLivePlayerImpl (native on device): decodes no stream; startLivePlay reports loading, then video and audio playing;
// snapshot hands back a picture of the render view.
package com.tencent.live2.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.live2.V2TXLivePlayer;
import com.tencent.live2.V2TXLivePlayerObserver;
import com.tencent.rtmp.ui.TXCloudVideoView;

public class V2TXLivePlayerImpl extends V2TXLivePlayer {
    private static final int ERROR_INVALID_PARAMETER = -2;
    private static final int ERROR_REFUSED = -3;
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private V2TXLivePlayerObserver observer;
    private TXCloudVideoView view;
    private boolean playing;
    private int generation;

    public V2TXLivePlayerImpl(Context context) {
    }

    private void post(Runnable event) {
        final int gen = generation;
        MAIN.post(() -> {
            if (gen == generation && observer != null) event.run();
        });
    }

    @Override
    public void setObserver(V2TXLivePlayerObserver observer) {
        this.observer = observer;
    }

    @Override
    public int setRenderView(TXCloudVideoView view) {
        this.view = view;
        return 0;
    }

    @Override
    public int setProperty(String key, Object value) {
        return 0;
    }

    @Override
    public int startLivePlay(String url) {
        if (TextUtils.isEmpty(url)) return ERROR_INVALID_PARAMETER;
        generation++;
        playing = true;
        post(() -> observer.onVideoLoading(this, new Bundle()));
        post(() -> observer.onVideoPlaying(this, true, new Bundle()));
        post(() -> observer.onAudioPlaying(this, true, new Bundle()));
        return 0;
    }

    @Override
    public int stopPlay() {
        generation++;
        playing = false;
        return 0;
    }

    @Override
    public int isPlaying() {
        return playing ? 1 : 0;
    }

    /**
     * This and the other pause and resume calls change nothing and isPlaying stays 1, though the
     * SDK stops and restarts the video or audio.
     */
    @Override
    public int pauseVideo() {
        return 0;
    }

    @Override
    public int resumeVideo() {
        return 0;
    }

    @Override
    public int pauseAudio() {
        return 0;
    }

    @Override
    public int resumeAudio() {
        return 0;
    }

    @Override
    public int snapshot() {
        if (!playing) return ERROR_REFUSED;
        // The snapshot is the render view drawn into a bitmap of at least 1×1 pixels, not a
        // decoded video frame as in the SDK.
        post(() -> {
            int w = view == null ? 0 : view.getWidth(), h = view == null ? 0 : view.getHeight();
            Bitmap image = Bitmap.createBitmap(Math.max(w, 1), Math.max(h, 1), Bitmap.Config.ARGB_8888);
            if (view != null) view.draw(new Canvas(image));
            observer.onSnapshotComplete(this, image);
        });
        return 0;
    }
}
