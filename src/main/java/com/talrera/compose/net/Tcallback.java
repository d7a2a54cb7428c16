package com.talrera.compose.net;

import androidx.lifecycle.LifecycleOwner;

/**
 * The compose name of com.talrera.net.Tcallback: same class, same behaviour.
 */
public abstract class Tcallback<T> extends com.talrera.net.Tcallback<T> {

    public Tcallback() {
    }

    public Tcallback(LifecycleOwner ctx) {
        super(ctx);
    }
}
