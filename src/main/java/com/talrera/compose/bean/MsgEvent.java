package com.talrera.compose.bean;

/**
 * EventBus event of the compose screens (share, permissions); separate from module.app.MsgEvent.
 */
public class MsgEvent {
    public int what;
    public int arg;

    public static MsgEvent obtain(int what) {
        MsgEvent event = new MsgEvent();
        event.what = what;
        return event;
    }

    public static MsgEvent obtainInt(int what, int arg) {
        MsgEvent event = obtain(what);
        event.arg = arg;
        return event;
    }
}
