package com.talrera.emotion;

public class StringUtils {

    /** The name without its last suffix: "smile.png" gives "smile"; a name without a dot stays. */
    public static String removeSuffix(String name) {
        int dot = name.lastIndexOf('.');
        return dot < 0 ? name : name.substring(0, dot);
    }
}
