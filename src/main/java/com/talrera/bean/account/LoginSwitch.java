/*
 * Holds one read-only key-value pair, both strings, set from outside.
 */
package com.talrera.bean.account;

public class LoginSwitch {
    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
