package com.talrera.util;

import com.alibaba.fastjson.JSON;

public class JsonUtils {
    /** True when text parses as a JSON array. */
    public static boolean isValidArray(String text) {
        try {
            return text != null && JSON.parseArray(text) != null;
        } catch (Exception e) {
            return false;
        }
    }
}
