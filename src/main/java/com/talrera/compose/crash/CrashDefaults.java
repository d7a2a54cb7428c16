/*
 * Declares an empty final class; it has no fields or methods.
 */
package com.talrera.compose.crash;

public final class CrashDefaults {}
