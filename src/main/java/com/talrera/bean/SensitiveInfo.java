/*
 * Carries a single public text string, null when never set.
 */
package com.talrera.bean;

public class SensitiveInfo {
    public String text;
}
