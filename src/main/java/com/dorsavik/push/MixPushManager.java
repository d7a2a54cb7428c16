package com.dorsavik.push;

/**
 * Stand-in for the mixed vendor push (OPPO/HeyTap and others, not served): no push channel is
 * registered here, so the push type and token are empty; notification clicks go to MessageClickAdapter.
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
}
