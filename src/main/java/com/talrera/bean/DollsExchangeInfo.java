/*
 * Carries a single int count, which reads 0 when never set.
 */
package com.talrera.bean;

public class DollsExchangeInfo {
    public int count;
}
