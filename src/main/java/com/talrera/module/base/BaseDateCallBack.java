/*
 * Receives result data with its code and the server's date.
 */
package com.talrera.module.base;

import java.util.Date;

public interface BaseDateCallBack<T> {
    void onResult(T data, int code, Date serverDate);
}
