package com.talrera.module.app;

/**
 * The app's EventBus message: what identifies the event, obj and arg carry its data.
 */
public class MsgEvent {
    public int what;
    public Object obj;
    public int arg;

    public static MsgEvent obtain(int what) {
        MsgEvent event = new MsgEvent();
        event.what = what;
        return event;
    }

    public static MsgEvent obtain(int what, Object obj) {
        MsgEvent event = obtain(what);
        event.obj = obj;
        return event;
    }
}
