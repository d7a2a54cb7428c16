package com.dorsavik.push;

import android.os.Handler;
import android.os.Looper;

import de.greenrobot.event.EventBus;

/**
 * Stand-in for the mixed vendor push (OPPO/HeyTap and others, not served): no push channel is
 * registered here, so the push type and token are empty; notification clicks go to MessageClickAdapter.
 * A registration ends at once without a channel; its end is posted as PushEvent what 100.
 */
public class MixPushManager {
    private static final MixPushManager INSTANCE = new MixPushManager();
    private String pushType = "";
    private String pushToken = "";
    private final MessageClickAdapter adapter = new MessageClickAdapter();

    public static MixPushManager getInstance() {
        return INSTANCE;
    }

    public String getPushType() {
        return pushType;
    }

    public String getPushToken() {
        return pushToken;
    }

    public MessageClickAdapter getAdapter() {
        return adapter;
    }

    /** Registers for push; the end of the registration is posted on the main thread. */
    void register() {
        new Handler(Looper.getMainLooper()).post(() -> {
            PushEvent ended = new PushEvent();
            ended.what = 100;
            EventBus.getDefault().post(ended);
        });
    }
}
