/*
 * Carries one int queue rank.
 */
package com.talrera.bean.other;

public class YuyueInfo {
    public int subscribeRank;
}
