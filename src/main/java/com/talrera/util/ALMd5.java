/*
 * Hashes text with MD5 and writes the digest out in hex; a null text throws.
 */
package com.talrera.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/** MD5 of a UTF-8 string as 32 lower-case hex digits. */
public class ALMd5 {
    public static String encode(String text) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            // Masking with 0xff turns each signed byte into 0 to 255, so byte -1 prints as ff, and
            // the 16 bytes give 32 digits.
            for (byte b : d) sb.append(String.format("%02x", b & 0xff));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
