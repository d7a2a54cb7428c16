// Stand-in for LiteAV's TRTCCloudDef: TRTC parameters and constants.
package com.tencent.trtc;

public class TRTCCloudDef {
    public static final int TRTCRoleAnchor = 20;
    public static final int TRTC_AUDIO_QUALITY_MUSIC = 3;

    public static class TRTCParams {
        public int sdkAppId;
        public String userId;
        public String userSig;
        public String strRoomId;
        public int role;
    }

    public static class TRTCTranscodingConfig {
        public int mode;
        public int audioSampleRate;
        public int audioBitrate;
        public int audioChannels;
    }

    public static class TRTCQuality {
        public String userId;
        public int quality;
    }
}
