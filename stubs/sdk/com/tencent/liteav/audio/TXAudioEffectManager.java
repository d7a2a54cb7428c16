// Stand-in for LiteAV's TXAudioEffectManager (native on device): background music calls are accepted and play nothing.
package com.tencent.liteav.audio;

public class TXAudioEffectManager {
    public static class AudioMusicParam {
        public int id;
        public String path;
        public boolean publish;

        public AudioMusicParam(int id, String path) {
            this.id = id;
            this.path = path;
        }
    }

    public boolean startPlayMusic(AudioMusicParam param) {
        return true;
    }

    public void stopPlayMusic(int id) {
    }

    public void pausePlayMusic(int id) {
    }

    public void resumePlayMusic(int id) {
    }
}
