/*
 * Holds one int, muted, which reads 0 when never set.
 */
package com.talrera.bean;

public class OtherInfo {
    public int muted;
}
