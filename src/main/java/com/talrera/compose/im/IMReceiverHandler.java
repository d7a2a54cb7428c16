package com.talrera.compose.im;

/**
 * Receives what the IM server sends: chat and system messages (message stanzas) and the stanzas
 * IMClient has no packet class for.
 */
public abstract class IMReceiverHandler {

    public abstract void handleMsgReceived(String msgXml);

    public abstract void handleCustomMsgReceived(String msgContent);
}
