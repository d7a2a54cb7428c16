package com.dorsavik.push;

/**
 * Push event on EventBus; what 100 ends the handling of a notification click.
 */
public class PushEvent {
    public int what;
}
