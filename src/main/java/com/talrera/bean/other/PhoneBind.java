/*
 * Carries one flag telling whether a phone is bound.
 */
package com.talrera.bean.other;

public class PhoneBind {
    public boolean bind;
}
