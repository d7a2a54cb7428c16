package com.talrera;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * On a phone the runtime gives every app process a default uncaught-exception handler before the
 * Application starts (the crash reporter chains to it); the JVM has none, so the tests set one that
 * prints the exception and ends only the thread.
 */
public class RuntimeExceptionHandler implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        if (Thread.getDefaultUncaughtExceptionHandler() == null) {
            Thread.setDefaultUncaughtExceptionHandler((thread, e) -> e.printStackTrace());
        }
    }
}
