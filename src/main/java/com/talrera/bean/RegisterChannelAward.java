/*
 * Holds awardPop, whose RegAwardInfo type declares no members of its own.
 */
package com.talrera.bean;

public class RegisterChannelAward {
    public RegAwardInfo awardPop;

    public static class RegAwardInfo {
    }
}
