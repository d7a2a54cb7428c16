/*
 * A serializable pair of an int code and a msg string.
 */
package com.talrera.bean;

import java.io.Serializable;

public class BaseBean implements Serializable {
    public int code;
    public String msg;
}
