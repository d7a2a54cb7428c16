// Stand-in for HeyTap push's SptDataMessage: a pushed message with its content.
package com.heytap.mcssdk.mode;

public class SptDataMessage {
    private final String content;

    public SptDataMessage(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
