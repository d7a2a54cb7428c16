package com.talrera.compose.util;

import com.talrera.util.ALMd5;

/** The compose layer's MD5: 32 lower-case hex digits of the UTF-8 text. */
public class MD5 {
    public static String hexDigest(String text) {
        return ALMd5.encode(text);
    }
}
