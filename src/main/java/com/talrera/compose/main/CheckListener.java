package com.talrera.compose.main;

/**
 * Continues a sign-in once the device id is known.
 */
public interface CheckListener {
    void doNext(String imei);
}
