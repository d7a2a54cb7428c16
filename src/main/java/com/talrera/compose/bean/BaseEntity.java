package com.talrera.compose.bean;

import java.io.Serializable;
import java.util.Date;

/**
 * Envelope of every server answer: code, msg, data and the server time from the Date header.
 */
public class BaseEntity<T> implements Serializable {
    public int code;
    public String msg;
    public T data;
    public Date date;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }

    public Date getDate() {
        return date;
    }
}
