package com.talrera.util;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/** The chat filter: the word list comes from the server or the bundled asset. */
public class SensitiveWordsUtils {
    private static final Set<String> words = new HashSet<>();

    public static synchronized void init(List<String> list) {
        words.clear();
        for (String w : list) {
            if (w != null && !w.trim().isEmpty()) words.add(w.trim());
        }
    }

    public static synchronized boolean contains(String text) {
        if (text == null) return false;
        for (String w : words) {
            if (text.contains(w)) return true;
        }
        return false;
    }
}
