/*
 * Wraps one shared simple-xml Persister, built with an indent of 0, to read and write IM packets.
 * Reading turns errors into null; writing rethrows them.
 */
package com.talrera.compose.im;

import android.util.Log;

import org.simpleframework.xml.core.Persister;
import org.simpleframework.xml.stream.Format;

import java.io.StringWriter;

/**
 * XML of the IM packets (simple-xml).
 */
public class IMUtils {
    private static final Persister persister = new Persister(new Format(0));

    /** Returns null when the XML does not parse. */
    public static <T> T parseXml(String xml, Class<T> type) {
        try {
            // The false argument reads non-strictly, so elements and attributes the class doesn't
            // map are ignored instead of failing the parse.
            return persister.read(type, xml, false);
        } catch (Exception e) {
            Log.w("IMUtils", "parse " + type.getSimpleName() + ": " + e.getMessage());
            return null;
        }
    }

    public static String toXml(Object packet) {
        StringWriter writer = new StringWriter();
        try {
            persister.write(packet, writer);
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
        return writer.toString();
    }
}
