// Stand-in for HeyTap push's AppMessage: a pushed message with its content.
package com.heytap.mcssdk.mode;

public class AppMessage {
    private final String content;

    public AppMessage(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
