package com.talrera.compose.im;

/**
 * Marks the screens that own the IM session (splash, sign-in, home).
 */
public interface ImSessionCallback {
}
