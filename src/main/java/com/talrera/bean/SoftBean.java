/*
 * Declares an empty type; instances carry no state of their own.
 */
package com.talrera.bean;

public class SoftBean {
}
