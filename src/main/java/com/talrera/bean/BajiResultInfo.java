/*
 * Holds bajiOrderId, two flags and tempOrderId, an insertion-ordered set that drops duplicate ids.
 */
package com.talrera.bean;

import java.util.LinkedHashSet;

public class BajiResultInfo {
    public String bajiOrderId;
    public LinkedHashSet<String> tempOrderId = new LinkedHashSet<>();
    public boolean shouldWait;
    public boolean needRectify;
}
