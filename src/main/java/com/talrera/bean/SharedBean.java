/*
 * Holds coinAmount as a string, so numeric use requires parsing.
 */
package com.talrera.bean;

public class SharedBean {
    public String coinAmount;
}
