package com.talrera.module.tencent;

/**
 * The room callbacks of TRTCCloudImplListener in this package: the same interface as
 * com.talrera.module.agroa.MyTRTCListener, where audio availability is not needed.
 */
public interface MyTRTCListener extends com.talrera.module.agroa.MyTRTCListener {
    @Override
    default void onUserAudioAvailable(String userId, boolean available) {
    }
}
