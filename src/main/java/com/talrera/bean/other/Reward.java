/*
 * Carries one reward message text.
 */
package com.talrera.bean.other;

public class Reward {
    public String msg;
}
