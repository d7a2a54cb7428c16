// Stand-in for LiteAV's V2TXLivePlayer: the live stream player API.
package com.tencent.live2;

import com.tencent.rtmp.ui.TXCloudVideoView;

public abstract class V2TXLivePlayer {
    public abstract void setObserver(V2TXLivePlayerObserver observer);

    public abstract int setRenderView(TXCloudVideoView view);

    public abstract int setProperty(String key, Object value);

    public abstract int startLivePlay(String url);

    public abstract int stopPlay();

    /** 1 while playing, 0 otherwise */
    public abstract int isPlaying();

    public abstract int pauseVideo();

    public abstract int resumeVideo();

    public abstract int pauseAudio();

    public abstract int resumeAudio();

    public abstract int snapshot();
}
