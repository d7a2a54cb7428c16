/*
 * Decodes Base64 text to bytes using the Android decoder's default flags.
 */
package com.talrera.util;

public class Base64 {
    public static byte[] decode(String text) {
        return android.util.Base64.decode(text, android.util.Base64.DEFAULT);
    }
}
