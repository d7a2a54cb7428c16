/*
 * Carries one int order state.
 */
package com.talrera.bean.other;

public class TryOrderInfo {
    public int state;
}
