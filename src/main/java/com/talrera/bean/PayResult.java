/*
 * Reads resultStatus out of a raw result map once, at construction.
 */
package com.talrera.bean;

import java.util.Map;

public class PayResult {
    private String resultStatus;

    /**
     * A null map, or one without the key, leaves resultStatus null.
     */
    public PayResult(Map<String, String> rawResult) {
        if (rawResult != null) resultStatus = rawResult.get("resultStatus");
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
