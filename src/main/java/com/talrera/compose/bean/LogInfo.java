package com.talrera.compose.bean;

/**
 * A log line posted on EventBus for the crash log store.
 */
public class LogInfo {
    public String message;

    public LogInfo(String message) {
        this.message = message;
    }
}
