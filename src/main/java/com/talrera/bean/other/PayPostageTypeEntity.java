/*
 * Wraps one int postage pay type, readable through its getter.
 */
package com.talrera.bean.other;

public class PayPostageTypeEntity {
    private int payPostageType;

    public int getPayPostageType() {
        return payPostageType;
    }
}
