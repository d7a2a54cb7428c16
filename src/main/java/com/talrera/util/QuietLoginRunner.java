package com.talrera.util;

/** The lock of the quiet (token) re-login: set while one runs, handed to ComposeManager.restartIM. */
public class QuietLoginRunner {
    public static final Lock lock = new Lock();

    public static boolean isLock() {
        return lock.locking;
    }

    public static class Lock {
        public volatile boolean locking;
    }
}
