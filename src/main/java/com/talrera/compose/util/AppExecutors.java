package com.talrera.compose.util;

import java.util.concurrent.Executor;

/** The compose layer's name for com.talrera.repository.AppExecutors. */
public class AppExecutors {
    public static Executor diskIO() {
        return com.talrera.repository.AppExecutors.diskIO();
    }
}
